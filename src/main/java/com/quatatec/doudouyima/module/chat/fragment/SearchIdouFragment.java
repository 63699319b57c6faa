/*
 * Shows a paged list of idols for one label and routes a tapped idol to a chat or to a setup
 * screen. Each request asks UserApi.getListIdol for 20 items at pageNum; pull-to-refresh resets
 * pageNum to 1, auto-load increments it, and loadIdou's callbacks merge pages into arrayList and
 * hand that list to the adapter. When the fragment becomes visible with a login token, it asks the
 * presenter for the idol count. getIdolCount turns a count result into the needDO flag. The click
 * handler reads that flag to choose between the unlock dialog, whose rewarded ad asks the
 * presenter to unlock, and the setup screen.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.ChatActvity;
import com.quatatec.doudouyima.module.chat.activity.SetAidouHeadSecondActivity;
import com.quatatec.doudouyima.module.chat.adapter.SearchAidouAdapter;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.IdouCountBean;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.presenter.SearchIdouFragmentPresenter;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.MultipleStatusView;

import java.util.ArrayList;

/**
 * 搜索爱豆列表
 */
public class SearchIdouFragment extends BaseAppFragment<SearchIdouFragment,SearchIdouFragmentPresenter> {
    @BindView(R.id.swipe_refesh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.x_recycle_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.fragment_ad)
    FrameLayout fragment_ad;
    private SearchAidouAdapter searchAidouAdapter;
    /**
     * Holds every page loaded so far, in request order; the adapter gets this same list and the
     * click handlers index it by adapter position.
     */
    private ArrayList<IdolBean.DataBean.ListBean> arrayList;
    private String labelName;
    /**
     * 1-based page sent with each request: refresh sets it to 1, load-more raises it before the
     * call, and a failed later page lowers it again.
     */
    private int pageNum = 1;
    /**
     * Set by getIdolCount when the idol count has reached the total count; while true, tapping an
     * unselected idol opens the unlock dialog instead of the setup screen.
     */
    private boolean needDO = false;
    /**
     * Stores the label under the key "name", the same key initVariable reads back into labelName.
     */
    public static SearchIdouFragment newInstance(String labelName){
        SearchIdouFragment fragment = new SearchIdouFragment();
        Bundle bundle=new Bundle();
        bundle.putString("name",labelName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // The count is checked only when the page turns visible and a nonempty token exists;
        // otherwise needDO keeps its last value, false at start.
        if(isVisibleToUser){
            if(!StringUtil.isEmpty(LoginHelper.getToken())){
                mPresenter.getIdolCount(LoginHelper.getToken());
            }
        }
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // labelName comes from the "name" key only when a bundle is passed here; without one it
        // stays null and is sent to getListIdol as is.
        if (savedInstanceState != null) {
            labelName = savedInstanceState.getString("name");
        }
        searchAidouAdapter = new SearchAidouAdapter(getContext());
        arrayList = new ArrayList<>();
    }

    @Override
    protected void initViews(FrameLayout fl, Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    protected void setListener() {
        xRecyclerView.setAdapter(searchAidouAdapter);
        //刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onSuccess clear arrayList before adding, so the
                // refreshed page replaces the old rows.
                pageNum = 1;
                loadIdou();
            }
        });
        //加载
        xRecyclerView.setAutoLoadEnabled(true);
        xRecyclerView.setOnLoadListener(view->{
            // pageNum advances before the request. onFailure steps it back and offers a retry,
            // so the next load asks for the same page again.
            pageNum++;
            loadIdou();
        });
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Three outcomes: an already selected idol opens the chat; otherwise a reached
                // limit shows the unlock dialog; otherwise the setup screen opens with the list
                // entry.
                if(searchAidouAdapter.getData().get(position).isSelect()){
                    Intent intent = new Intent(getContext(), ChatActvity.class);
                    // Copies the chat fields of the tapped entry into a SelectedAidou.DataBean,
                    // which ChatActvity receives under the key "data".
                    SelectedAidou.DataBean data=new SelectedAidou.DataBean();
                    IdolBean.DataBean.ListBean listBean=(IdolBean.DataBean.ListBean)arrayList.get(position);
                    data.setChatId(listBean.getChatId());
                    data.setHead(listBean.getHead());
                    data.setNick(listBean.getNick());
                    data.setIdolId(listBean.getIdolId());
                    data.setCallHim(listBean.getCallHim());
                    data.setCallMe(listBean.getCallMe());
                    data.setRelation(listBean.getRelation());
                    intent.putExtra("data", data);
                    startActivity(intent);
                    // The statistics position is 1-based, so the first row reports "1".
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_faxiaoxi_button_1_click.putExtension("position",""+(position + 1)));
                    // The host activity closes after the chat starts, so going back does not
                    // return to this list.
                    getActivity().finish();
                }else {
                    if (needDO){
                        showPop();
                    }else {
                        // Both branches start SetAidouHeadSecondActivity with the entry under
                        // "selectIdou"; they differ only in which statistics event is sent.
                        if (searchAidouAdapter.getData().get(position).isCreatr()) {
                            TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_chuangjian_click);
                            Intent intent = new Intent(getContext(), SetAidouHeadSecondActivity.class);
                            intent.putExtra("selectIdou", arrayList.get(position));
                            startActivity(intent);
                        } else {
                            TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_jiahaoyou_button_1_click.putExtension("position",""+(position + 1)));
                            Intent intent = new Intent(getContext(), SetAidouHeadSecondActivity.class);
                            intent.putExtra("selectIdou", arrayList.get(position));
                            startActivity(intent);
                        }
                    }
                }

            }
            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load uses pageNum as it stands, which is 1 on a new fragment.
        loadIdou();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_aidou_search;
    }

    /**
     * 加载爱豆
     */
    public void loadIdou(){
        // Sends the page number, page size 20, labelName, an empty string, the stored token (empty
        // if none) and the device id; the callbacks below handle the result.
        HttpHelper.execute(this, EHttp.create(UserApi.class).getListIdol(pageNum,20,labelName,"", SPUtils.get("token", ""), DeviceUtils.getDeviceID()), new ApiCallback<IdolBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Only later pages roll back. For example, if load-more moves pageNum from 2 to 3
                // and the request fails, pageNum returns to 2, so the next load-more asks for page
                // 3 again. A failed first page leaves pageNum at 1.
                if (pageNum > 1) {
                    pageNum--;
                    xRecyclerView.onLoadFailed();
                }
                // Stops the refresh spinner on failure, as onSuccess does on success, so a refresh
                // never stays spinning after a reply.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A host-lookup failure shows the no-network state, code "500" shows a
                // server-error toast, and any other failure shows the server's own message.
                if (e.getMessage().contains("No address associated with hostname")){
                    ToastUtils.showShort("网络异常");
                    multipleStatusView.showNoNetwork();
                }else if (code.equals("500")){
                    ToastUtils.showShort("服务器异常");
                }else {
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(IdolBean.DataBean result) {
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                multipleStatusView.showContent();
                // A null result or an empty list goes to the else branch, which empties arrayList
                // and the adapter whatever pageNum is.
                if (result!=null&&result.getList().size()>0){
                    // 第一页时替换旧数据
                    if (pageNum == 1) {
                        arrayList.clear();
                    }
                    arrayList.addAll(result.getList());
                    searchAidouAdapter.setData(arrayList);
                    // Tells the list whether more pages exist. For example, with total 45, two
                    // pages give 40 < 45 and pass true; the third page brings 45 and passes false.
                    if (arrayList.size()<result.getTotal()){
                        xRecyclerView.onLoadSuccess(true);
                    }else {
                        xRecyclerView.onLoadSuccess(false);
                    }
                }else {
                    arrayList.clear();
                    searchAidouAdapter.clear();
                    searchAidouAdapter.setData(arrayList);
                }

            }
        });
    }

    /**
     * Compares the two counts and sets needDO: idolCount 3 with totalCount 3 gives true, and 2
     * with 3 gives false. A null result leaves needDO unchanged.
     */
    public void getIdolCount(IdouCountBean result){
        if (result!=null){
            Log.e("SearchIdouFragment","result.getTotalCount()=="+result.getTotalCount()+
                    "result.getIdolCount()"+result.getIdolCount());
            if (result.getIdolCount()>=result.getTotalCount()){
                needDO = true;
            }else {
               needDO=false;
            }
        }

    }
    /**
     * Builds and shows a centred dialog from idou_unlock_dialog. Its unlock button plays a
     * rewarded ad in fragment_ad, and its close image just dismisses the dialog.
     */
    private void showPop(){
        Dialog mCameraDialog = new Dialog(getContext(),R.style.BottomDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.idou_unlock_dialog, null);
        TextView tv_unlock= view.findViewById(R.id.btn_unlock);
        ImageView closeImage=view.findViewById(R.id.image_close);
        mCameraDialog.setContentView(view);
        tv_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Of the ad callbacks, only onReward acts: it asks the presenter to unlock more
                // idols with the current token.
                MidasAdUtils.showMidasAd(getActivity(), "contacts_addrolepage", fragment_ad, new OnXNAdListener() {
                    @Override
                    public void onReward(AdData adData) {
                        mPresenter.unLockIdolCount(LoginHelper.getToken());
                    }

                    @Override
                    public void onAdShow(AdData adData) {

                    }

                    @Override
                    public void onError(String s, String s1) {

                    }

                    @Override
                    public void onAdClick(AdData adData) {

                    }

                    @Override
                    public void onAdClose(AdData adData) {

                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });
                // The dialog closes as soon as the ad is requested, without waiting for any ad
                // callback.
                mCameraDialog.dismiss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        //获取Dialog所在的窗体
        Window dialogWindow = mCameraDialog.getWindow();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The dialog content takes 90% of the screen width, truncated to an int; a 1080-pixel-wide
        // screen gives 972.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        view.setLayoutParams(layoutParams);
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        // A transparent window background leaves only the inflated layout visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mCameraDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        mCameraDialog.show();//显示对话框
    }
}
