/*
 * Fills its own layout with a list of eight entries, each pairing a label with an icon, and shows
 * them through a DietAdapter on the inflated XRecyclerView. The constructor inflates the layout
 * and finds the list before calling initData, which needs that lookup done first.
 */
package com.quatatec.doudouyima.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.adapter.DietAdapter;
import com.quatatec.doudouyima.module.chat.bean.DietEntity;

import java.util.ArrayList;

public class SportView extends LinearLayout {
        private XRecyclerView xRecyclerView;
        private ArrayList<DietEntity> dietEntities;
        private DietAdapter dietAdapter;


    public SportView(Context context) {
        this(context, null);
    }

    public SportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout as its children, so the
        // returned view is this one and the id lookup searches inside it.
        View view = View.inflate(context, R.layout.frament_diet, this);
        xRecyclerView = view.findViewById(R.id.recycle_view);
        initData();
    }

    public void initData() {
        Log.e("devuser","initVariable");

        // Each call builds a fresh list and adapter and replaces whatever adapter the list had.
        dietEntities = new ArrayList<>();
        dietAdapter = new DietAdapter(getContext());
        String[] tabNames = {"开心","生气","无聊","嘚瑟","委屈","疑惑","难过","敬请期待"};
        int[] resIds = {R.mipmap.icon_happy,R.mipmap.icon_angry,
                R.mipmap.icon_bored,R.mipmap.icon_boast,
                R.mipmap.icon_chagrin,R.mipmap.icon_doubt,
                R.mipmap.icon_sad,R.mipmap.icon_more_dot };
        // Names and icons are matched by index and the loop is bounded by the names, so an icon
        // array shorter than the names would throw.
        for (int i = 0; i < tabNames.length; i++) {
            DietEntity dietEntity = new DietEntity();
            dietEntity.setName(tabNames[i]);
            dietEntity.setResID(resIds[i]);
            dietEntities.add(dietEntity);
        }
        dietAdapter.setData(dietEntities);
        xRecyclerView.setAdapter(dietAdapter);
    }
}
