/*
 * Builds a LinearLayout that inflates a list layout and fills its XRecyclerView, through a
 * DietAdapter, with eight fixed entries, each a text label paired with an icon. The constructors
 * chain to the three-argument one, which inflates, finds the recycler view and then calls
 * initData.
 */
package com.quatatec.doudouyima.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.adapter.DietAdapter;
import com.quatatec.doudouyima.module.chat.bean.DietEntity;

import java.util.ArrayList;

public class SportView extends LinearLayout {

    private View view;
    private XRecyclerView xRecyclerView;
    private DietAdapter dietAdapter;
    private ArrayList<DietEntity> dietEntities;

    public SportView(Context context) {
        this(context, null);
    }

    public SportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // view is this SportView and findViewById searches the inflated children.
        view = inflate(context, R.layout.frament_diet, this);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.recycle_view);

        initData();
    }


    public void initData() {
        Log.e("jdoe", "initVariable");
        dietEntities = new ArrayList<>();
        dietAdapter = new DietAdapter(getContext());
        // names and resIds are paired by index and the loop runs names.length times, so both
        // arrays must keep the same length.
        String[] names = new String[]{"开心", "生气", "无聊", "嘚瑟", "委屈", "疑惑", "难过", "敬请期待"};
        int[] resIds = new int[]{R.mipmap.icon_happy, R.mipmap.icon_angry, R.mipmap.icon_bored, R.mipmap.icon_boast,
                R.mipmap.icon_chagrin, R.mipmap.icon_doubt, R.mipmap.icon_sad, R.mipmap.icon_more_dot};

        for (int i = 0; i < names.length; i++) {
            DietEntity dietEntity = new DietEntity();
            dietEntity.setName(names[i]);
            dietEntity.setResID(resIds[i]);
            dietEntities.add(dietEntity);
        }
        dietAdapter.setData(dietEntities);
        // Calling initData again builds a fresh list and adapter and replaces the previous adapter
        // on the recycler view.
        xRecyclerView.setAdapter(dietAdapter);
    }
}
