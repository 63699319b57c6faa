/*
 * Lists the feed items of one channel and opens an item's share link in NewActivity when it is
 * tapped. newInstance stores the channel name and id as arguments. initVariable reads them back,
 * creates the adapter and requests content straight away. getContentSuccess replaces the list data
 * and, when AppConfig.advertisement_flag is set, inserts placeholder rows first.
 */
package com.quatatec.doudouyima.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatatec.commoncore.base.BaseView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.activity.NewActivity;
import com.quatatec.doudouyima.main.adapter.ClassiferItemAdapter;
import com.quatatec.doudouyima.main.bean.FeedContent;
import com.quatatec.doudouyima.main.presenter.Item2FragmentPresenter;

import java.util.ArrayList;

public class Item2Fragment extends BaseAppFragment<Item2Fragment, Item2FragmentPresenter> implements BaseView {
    private XRecyclerView recycleView;

    private ClassiferItemAdapter classiferItemAdapter;
    private String name;
    private String id;
    private ArrayList<FeedContent.DataBeanX.DataBean> dataBeans;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_item_1;
    }

    /**
     * Packs the channel name and id into the arguments, which initVariable reads back under the
     * same keys.
     */
    public static Item2Fragment newInstance(String name, String id) {
        Item2Fragment item1Fragment = new Item2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putString("id",id);
        item1Fragment.setArguments(bundle );
        return item1Fragment;
    }

    @Override
    protected void initVariable(Bundle arguments) {
        if(arguments!=null){
            name = arguments.getString("name");
            id =getArguments().getString("id");
        }
        // The list and adapter are created before loadData runs, and before initViews attaches the
        // adapter to the view.
        dataBeans = new ArrayList<>();
        classiferItemAdapter = new ClassiferItemAdapter(getContext());
        loadData();
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        recycleView = rootView.findViewById(R.id.recycle_view);
        // Vertical scrolling is switched off for this list, so it never scrolls on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(classiferItemAdapter);
        recycleView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                {
                    Intent intent = new Intent();
                    // The item at the clicked position in the adapter's data supplies the share
                    // link. That link is passed to NewActivity under the key "url".
                    intent.putExtra("url", classiferItemAdapter.getData().get(position).getShareLink());
                    intent.setClass(getActivity(), NewActivity.class);
                    startActivity(intent);
                }

            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);

    }

    @Override
    protected void loadData() {
        Log.e("liuhailong","id == " + id);
        // Sends the channel id together with the fixed values 10 and 1. Without arguments the id
        // is null.
        mPresenter.getChannelList(id, 10, 1);
    }


    public void getContentSuccess(FeedContent.DataBeanX data) {
        // A null or empty result is ignored, and the items already shown stay.
        if(data!=null&& data.getData()!=null&& data.getData().size() > 0 ){
            dataBeans.clear();
            dataBeans.addAll(data.getData());
            if (AppConfig.advertisement_flag) {
                addAd();
            }
            // Placeholders are inserted before setData, so the adapter receives the combined list.
            classiferItemAdapter.setData(dataBeans);
        }

    }

    /**
     * Inserts an empty DataBean with view type 2 at positions 2, 7 and 10 of the growing list,
     * while the loop bound grows with each insert. With 10 items, the inserts come at i=2, then 7,
     * then 10, giving 13 rows. With 3 items only one insert happens, giving [a, b, placeholder,
     * c]. With 2 or fewer items, nothing is inserted.
     */
    private  void addAd(){
        for(int i = 0 ; i < dataBeans.size(); i ++ ){
            if(i == 2 || 7 == i || 10 == i){
                FeedContent.DataBeanX.DataBean dataBean = new FeedContent.DataBeanX.DataBean();
                dataBean.setViewType(2);
                dataBeans.add(i,dataBean);
            }
        }
    }

}
