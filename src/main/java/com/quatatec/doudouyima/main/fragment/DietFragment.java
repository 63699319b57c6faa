/*
 * Shows a fixed set of eight labelled icons in a five-column grid. initVariable builds the entries
 * and hands them to the adapter. setListener later attaches the grid layout and that adapter to
 * the recycler view, so the adapter must exist before setListener runs. Nothing is loaded through
 * the presenter.
 */
package com.quatatec.doudouyima.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.adapter.DietAdapter;
import com.quatatec.doudouyima.module.chat.bean.DietEntity;
import com.quatatec.doudouyima.main.presenter.DietFragmentPresenter;

import java.util.ArrayList;

public class DietFragment extends BaseAppFragment<DietFragment, DietFragmentPresenter> {

    @BindView(R.id.recycle_view)
    XRecyclerView recyclerView;

    private DietAdapter dietAdapter;
    private ArrayList<DietEntity> dietEntities;

    @Override
    protected int getLayoutResId() {
        return R.layout.frament_diet;
    }

    @Override
    protected void initVariable(Bundle arguments) {
        Log.e("DietFragment", "initVariable");
        dietEntities = new ArrayList<>();
        dietAdapter = new DietAdapter(getContext());

        // The two arrays are paired by index and must stay the same length. The loop walks
        // name.length, so an extra icon is ignored and a missing one throws
        // ArrayIndexOutOfBoundsException.
        String[] name = new String[]{"开心", "生气", "无聊", "嘚瑟", "委屈", "疑惑", "难过", "敬请期待"};
        int[] resId = new int[]{R.mipmap.icon_happy, R.mipmap.icon_angry, R.mipmap.icon_bored, R.mipmap.icon_boast, R.mipmap.icon_chagrin, R.mipmap.icon_doubt, R.mipmap.icon_sad, R.mipmap.icon_more_dot};

        for (int i = 0; i < name.length; i++) {
            DietEntity dietEntity = new DietEntity();
            dietEntity.setName(name[i]);
            dietEntity.setResID(resId[i]);
            dietEntities.add(dietEntity);
        }
        dietAdapter.setData(dietEntities);

    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        Log.e("DietFragment", "setListener");

        // With five columns the eight entries fill one full row and then a second row of three.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(dietAdapter);
    }

    @Override
    protected void loadData() {

    }
}
