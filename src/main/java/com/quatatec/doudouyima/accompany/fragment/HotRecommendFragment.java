/*
 * Lists idols for one label, lets the list be searched, and lets the user mark idols to add by
 * recording their ids in the shared SelectAidouActivity.idollds. loadData requests page 1 with 10
 * entries for the label and no keyword; a search event repeats that request with the event's
 * message as keyword. Both answers land in getSucessListIdol, which replaces the shown list. A tap
 * on an item that is not already selected flips its add flag, updates the shared id list and opens
 * SetAidouHeadActivity with that item.
 */
package com.quatatec.doudouyima.accompany.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.activity.SelectAidouActivity;
import com.quatatec.doudouyima.accompany.activity.SetAidouHeadActivity;
import com.quatatec.doudouyima.module.chat.adapter.SearchAidouAdapter;
import com.quatatec.doudouyima.accompany.bean.EBMessage;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.presenter.HotRecommendFragmentPresenter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热门推荐
 */
@BindEventBus
public class HotRecommendFragment extends BaseAppFragment<HotRecommendFragment, HotRecommendFragmentPresenter> {


    @BindView(R.id.x_recycle_view)
    XRecyclerView xRecyclerView;
    private SearchAidouAdapter searchAidouAdapter;
    private String token;
    private String mDeviceld;
    private String mLable;
    /**
     * Backing list handed to the adapter; getSucessListIdol refills it in place rather than
     * replacing it.
     */
    private ArrayList<IdolBean.DataBean.ListBean> arrayList;
    /**
     * The label is stored under "label", the key initVariable reads.
     */
    public static HotRecommendFragment newInstance(String lable) {
        HotRecommendFragment fragment = new HotRecommendFragment();
        Bundle args = new Bundle();
        args.putString("label", lable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_aidou_search;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Bundle args) {
        // Without a label, mLable stays null and is sent as null to getListIdol.
        if (args.getString("label") != null) {
            mLable = args.getString("label");
        }
        mDeviceld = (String) SPUtils.get("deviceld");
        token = (String) SPUtils.get("token");
        searchAidouAdapter = new SearchAidouAdapter(getContext());
        arrayList = new ArrayList<>();
        searchAidouAdapter.setData(arrayList);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    protected void setListener() {
        xRecyclerView.setAdapter(searchAidouAdapter);
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Only items not already selected react. Both branches flip isAdd; deselecting removes
                // the id from, and selecting adds the id, as a string, to SelectAidouActivity.idollds.
                // The contains check keeps each id in it only once.
                if (!searchAidouAdapter.getItemData(position).isSelect()) {
                    if (searchAidouAdapter.getItemData(position).isAdd()) {
                        searchAidouAdapter.getItemData(position).setAdd(false);
                        if (SelectAidouActivity.idollds.contains("" + searchAidouAdapter.getItemData(position).getIdolId())) {
                            SelectAidouActivity.idollds.remove("" +  searchAidouAdapter.getItemData(position).getIdolId());
                        }

                    } else {
                        searchAidouAdapter.getItemData(position).setAdd(true);
                        if (!SelectAidouActivity.idollds.contains("" + searchAidouAdapter.getItemData(position).getIdolId())) {
                            SelectAidouActivity.idollds.add("" + searchAidouAdapter.getItemData(position).getIdolId());
                        }

                    }
                    // The adapter is redrawn to show the flipped flag. SetAidouHeadActivity then
                    // opens with the arrayList entry at the tapped position, whether the item was
                    // just added or just removed.
                    searchAidouAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(getContext(), SetAidouHeadActivity.class);
                    intent.putExtra("selectIdou", (Serializable) arrayList.get(position));
                    startActivity(intent);
                }

            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                // Returning false leaves the long press unhandled.
                return false;
            }
        });

    }

    @Override
    protected void loadData() {
        // Takes the first page only, with 10 entries and no search keyword.
        mPresenter.getListIdol(1, 10, mLable, null, token, mDeviceld);
    }

    /**
     * A null result keeps the current list; otherwise the entries are replaced by the result's
     * list and given to the adapter again.
     */
    public void getSucessListIdol(IdolBean.DataBean result) {
        if (result != null) {
            arrayList.clear();
            arrayList.addAll(result.getList());
            searchAidouAdapter.setData(arrayList);
        }
    }
    @Override
    public void onReceiveEvent(EventMessage event) {
        // Only search events are handled, and each search starts again from page 1 with the same
        // label.
        if (event.getCode() == EventCode.EVENT_CODE_SEARCH_CODE){
            EBMessage ebMessage = (EBMessage) event.getData();
            mPresenter.getListIdol(1, 10, mLable, ebMessage.getMessage(), token, mDeviceld);
        }

    }
}
