/*
 * Shows a paged, searchable list of idols fetched through the presenter, and opens
 * SetAidouHeadActivity for an idol the user picks to add. initVariable reads the stored device id
 * and token and hands one shared list to the adapter. setListener wires item clicks and load-more,
 * and loadData requests page 1. The presenter reports back through getSucessListIdol. A search
 * event restarts paging from page 1 with the new name.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.activity.SelectAidouActivity;
import com.quatatec.doudouyima.module.chat.activity.SetAidouHeadActivity;
import com.quatatec.doudouyima.module.chat.adapter.SearchAidouAdapter;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.SceneMessage;
import com.quatatec.doudouyima.module.chat.presenter.HotRecommendFragmentPresenter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索
 */
@BindEventBus
public class HotRecommendFragment extends BaseAppFragment<HotRecommendFragment, HotRecommendFragmentPresenter> {
    @BindView(R.id.x_recycle_view)
    XRecyclerView xRecyclerView;
    private SearchAidouAdapter searchAidouAdapter;
    private ArrayList<IdolBean.DataBean.ListBean> arrayList;
    private String mLable,mName,mDeviceld;
    private int mTotal,pageNum=1;
    private String token;

    /**
     * Puts the label and the idol total into the arguments bundle under the keys "label" and
     * "total".
     */
    public static HotRecommendFragment newInstance(String label,int total) {
        HotRecommendFragment fragment = new HotRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        bundle.putInt("total",total);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // When there is no saved state, mLable stays null and mTotal stays 0, so the 30-item limit
        // check passes.
        if (savedInstanceState != null) {
            mLable = savedInstanceState.getString("label");
            mTotal = savedInstanceState.getInt("total");
        }
        // The device id and token read here go with every getListIdol request this fragment makes.
        mDeviceld= (String) SPUtils.get("deviceld");
        token= (String) SPUtils.get("token");

        searchAidouAdapter = new SearchAidouAdapter(getContext());
        // The adapter holds this same list instance, which getSucessListIdol later grows, so click
        // positions index straight into arrayList.
        arrayList = new ArrayList<>();
        searchAidouAdapter.setData(arrayList);
    }

    @Override
    protected void initViews(FrameLayout layout, Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    protected void setListener() {
        xRecyclerView.setAdapter(searchAidouAdapter);
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item already selected only shows a toast. Otherwise mTotal must be below 30:
                // a total of 30 blocks the add, 29 lets it through.
                if (!searchAidouAdapter.getItemData(position).isSelect()){
                    if (mTotal>=30){
                        ToastUtils.showShort("最多只能创建30个");
                        return;
                    }
                    // Both branches flip the add flag; deselecting removes the id from, and selecting
                    // adds the id, as a string, to the list shared through SelectAidouActivity; the
                    // contains check keeps each id in it once.
                    if (searchAidouAdapter.getItemData(position).isAdd()) {
                        searchAidouAdapter.getItemData(position).setAdd(false);
                        if (SelectAidouActivity.idollds.contains("" + searchAidouAdapter.getItemData(position).getIdolId())) {
                            SelectAidouActivity.idollds.remove("" + searchAidouAdapter.getItemData(position).getIdolId());
                        }
                    } else {
                        searchAidouAdapter.getItemData(position).setAdd(true);
                        if (!SelectAidouActivity.idollds.contains("" + searchAidouAdapter.getItemData(position).getIdolId())) {
                            SelectAidouActivity.idollds.add("" + searchAidouAdapter.getItemData(position).getIdolId());
                        }
                    }
                    searchAidouAdapter.notifyDataSetChanged();
                    // Passes the clicked arrayList entry as the "selectIdou" extra; the
                    // Serializable cast fails at runtime if the bean does not implement it.
                    Intent intent=new Intent(getContext(), SetAidouHeadActivity.class);
                    intent.putExtra("selectIdou",(Serializable) arrayList.get(position));
                    startActivity(intent);
                }else {
                    ToastUtils.showShort("已添加了不能再添加了");
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        // 设置加载更多监听器
        xRecyclerView.setAutoLoadEnabled(true);
        // Each load-more raises pageNum before requesting, so pages 2, 3 and so on are fetched, 10
        // at a time, with the current search name.
        xRecyclerView.setOnLoadListener(view -> {
            Log.d("OkHttp", "setOnLoadListener");
            pageNum++;
            mPresenter.getListIdol(pageNum, 10, mLable, mName,token,mDeviceld);
        });
    }

    @Override
    protected void loadData() {
        // The first load asks for page 1 with no name filter.
        mPresenter.getListIdol(1, 10, mLable, null,token,mDeviceld);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_aidou_search;
    }

    /**
     * Page 1 empties the list first, so a new search replaces the old rows, while later pages
     * append. Loading continues while the list is shorter than the total. For example, with a
     * total of 25: after page 1 the size is 10, so onLoadSuccess(true) is called; after page 3 the
     * size is 25, so auto-load is switched off.
     */
    public void getSucessListIdol(IdolBean.DataBean model,Integer pageNum){
        if (pageNum == 1)
            arrayList.clear();
        if (null != model && model.getList().size() > 0) {
            arrayList.addAll(model.getList());
            searchAidouAdapter.setData(arrayList);
            if (arrayList.size() < model.getTotal()) {
                xRecyclerView.onLoadSuccess(true); // 上滑 加载成功
            } else {
                xRecyclerView.setAutoLoadEnabled(false,false); // 关闭
                xRecyclerView.onLoadSuccess(false);
            }
        }else {
            // A null or empty result clears the adapter and shows a "nothing found" toast,
            // whichever page was requested.
            searchAidouAdapter.clear();
            ToastUtils.showShort("没有搜索到");
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Resets pageNum and turns auto-load back on, since 184 may have switched it off, before
        // asking for page 1 with the new name.
        if (event.getCode() == EventCode.EVENT_CODE_SEARCH_CODE) {
            SceneMessage sceneMessage = (SceneMessage) event.getData();
            mName=sceneMessage.getMessage();
            pageNum = 1;
            xRecyclerView.setAutoLoadEnabled(true);
            mPresenter.getListIdol(1, 10, mLable, mName,token,mDeviceld);
        }
    }
}
