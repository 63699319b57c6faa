/*
 * Screen for picking an idol character to chat with: a search box drives a paged list from the
 * presenter, and when the box is empty a tab strip over a pager of category fragments is shown
 * instead. Presenter callbacks (getSucessListIdol, onFailure, getIdolCount) feed results back into
 * the activity. The fields pageNum and name are shared by the text watcher, the load-more
 * listener, onResume and the failure handler, so each request asks for the right page of the right
 * query. Tapping a selected row opens chat; tapping any other row opens setup, unless the idol
 * limit is reached, in which case a reward-ad unlock dialog appears.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;
import com.quatatec.commoncore.widget.smartindicator.adapter.IndicatorAdapter;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.BaseScrollBar;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.IScrollBar;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.LineScrollBar;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;
import com.quatatec.commoncore.widget.smartindicator.tabview.TextTabView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.quatatec.doudouyima.module.chat.adapter.SearchAidouAdapter;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.IdouCountBean;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.fragment.SearchIdouFragment;
import com.quatatec.doudouyima.module.chat.presenter.SelectAidouPresenter;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.mine.utils.TextViewUtil;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.MultipleStatusView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class SelectAidouActivity extends BaseAppActivity<SelectAidouActivity, SelectAidouPresenter> {
    @BindView(R.id.et_search_name)
    EditText editTextSearchName;

    @BindView(R.id.tv_delect)
    ImageView imageViewDelect;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multiple_status_view;
    @BindView(R.id.contacts)
    XRecyclerView contacts;

    private SearchAidouAdapter searchAidouAdapter;
    /**
     * Page last requested, 1-based; reset to 1 on each new query and stepped back when a later
     * page fails.
     */
    private int pageNum = 1;
    /**
     * Current search text, or null when the box is empty; reused by load-more, onResume and the
     * reward callback.
     */
    private String name;
    /**
     * Rows backing the adapter; the same list instance is passed to setData, and click handling
     * indexes into it by position.
     */
    private ArrayList<IdolBean.DataBean.ListBean> arrayList;
    private String mToken;
    public static ArrayList<String> idollds;
    private String deviceld;

    @BindView(R.id.tabIndicator)
    SmartIndicator tabIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    /**
     * Filled with four titles in initVariable; each entry gets one tab and one fragment.
     */
    private List<String> mTabList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.fragment_ad)
    FrameLayout fragment_ad;

    @BindView(R.id.scrollerLayout)
    LinearLayout linearLayout;


    @BindView(com.quatatec.unitionadproxy.R.id.tv_title)
    TextView tv_title;

    private int mTotalIdou;
    /**
     * Set by getIdolCount when the used count is at or above the allowed total; while true,
     * tapping an unselected row opens the unlock dialog instead of the setup screen.
     */
    private boolean needDO=false;
    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.tianjiajuese_view_page;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_aidou;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {

        idollds = new ArrayList<>();
        mToken = (String) SPUtils.get("token");
        deviceld = (String) SPUtils.get("deviceld", "");
        searchAidouAdapter = new SearchAidouAdapter(getContext());
        arrayList = new ArrayList<>();
        searchAidouAdapter.setData(arrayList);
        mTabList.add("推荐");
        mTabList.add("国内");
        mTabList.add("日韩");
        mTabList.add("二次元");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextViewUtil.setTextDefalutBold(tv_title);
        // The back arrow reports the event, opens the main screen, posts bus code 100025 and then
        // closes this screen.
        setLeftButton(R.mipmap.icon_arrow_left_gray, v -> {
            TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_fanhui_click);
            startActivity(new Intent(this, MainActivity.class));
            EventBusUtils.post(new EventMessage<>(100025));
            finish();

        });
    }

    @Override
    public void onBackPressed() {
        // Unlike the arrow, system back only reports the event and does not start the main screen.
        super.onBackPressed();
        TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_fanhui_click);
    }

    @Override
    protected void setListener() {
        contacts.setAdapter(searchAidouAdapter);
        contacts.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A selected row already has a chat, so its fields are copied into a
                // SelectedAidou.DataBean and sent as the "data" extra, and this screen finishes.
                // Positions are reported 1-based, e.g. row 0 is sent as "1".
                if (searchAidouAdapter.getData().get(position).isSelect()) {
                    Intent intent = new Intent(getContext(), ChatActvity.class);
                    SelectedAidou.DataBean dataBean = new SelectedAidou.DataBean();
                    IdolBean.DataBean.ListBean listBean = arrayList.get(position);
                    dataBean.setChatId(listBean.getChatId());
                    dataBean.setHead(listBean.getHead());
                    dataBean.setIdolId(listBean.getIdolId());
                    dataBean.setNick(listBean.getNick());
                    dataBean.setCallHim(listBean.getCallHim());
                    dataBean.setCallMe(listBean.getCallMe());
                    dataBean.setRelation(listBean.getRelation());
                    intent.putExtra("data", dataBean);
                    startActivity(intent);
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_faxiaoxi_button_1_click.putExtension("position", position + 1 + ""));
                    finish();
                } else {
                    //是否解锁
                    if(needDO){
                        // At the limit, only the unlock dialog is shown and no screen is opened.
                        showPop();
                    }else {
                        // isCreatr marks the placeholder row that getSucessListIdol adds for an
                        // empty search, so it is reported as a create click rather than an
                        // add-friend click.
                        if (searchAidouAdapter.getData().get(position).isCreatr()) {
                            TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_chuangjian_click);
                        } else {
                            TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_jiahaoyou_button_1_click.putExtension("position", position + 1 + ""));
                        }
                        // Passes the tapped row, placeholder included, to the setup screen as a
                        // Serializable extra; this screen stays open underneath.
                        Intent intent = new Intent(getContext(), SetAidouHeadSecondActivity.class);
                        intent.putExtra("selectIdou", (Serializable) arrayList.get(position));
                        startActivity(intent);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        editTextSearchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_sousuokuang_click);
            }
        });
        editTextSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change, including setText from the clear button and from the
                // reward callback, so each change restarts the query at page 1.
                TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_shuruneirong_click);
                Log.e("liuhailong", "editable.toString()" + editable.toString());
                // Non-empty text switches from the tab pager to the search list and queries with
                // that text; empty text switches back and queries with a null name.
                if (!StringUtil.isEmpty(editable.toString())) {
                    Log.e("liuhailong", "editable.toString()" + editable.toString());
                    linearLayout.setVisibility(View.GONE);
                    multiple_status_view.setVisibility(View.VISIBLE);
                    imageViewDelect.setVisibility(View.VISIBLE);
                    name = editable.toString();
                    pageNum = 1;
                    mPresenter.getListIdol(pageNum, 10, null, editable.toString(), mToken, deviceld);
                } else {
                    Log.e("liuhailong", "editable.toString() else " + editable.toString());
                    linearLayout.setVisibility(View.VISIBLE);
                    multiple_status_view.setVisibility(View.GONE);
                    imageViewDelect.setVisibility(View.GONE);
                    name = null;
                    pageNum = 1;
                    mPresenter.getListIdol(1, 10, null, name, mToken, deviceld);
                }
            }
        });
        contacts.setAutoLoadEnabled(true);
        // Load-more advances pageNum before the request. For example, with pages 1 and 2 loaded,
        // loading page 3 sets pageNum to 3, and if that request fails onFailure returns it to 2.
        contacts.setOnLoadListener(v -> {
            pageNum++;
            mPresenter.getListIdol(pageNum, 10, null, name, mToken, deviceld);
        });


        tabIndicator.setAdapter(new IndicatorAdapter() {
            @Override
            public int getTabCount() {
                return mTabList.size();
            }

            @Override
            public ITabView getTabView(Context context, int position, LinearLayout parent) {
                String title = mTabList.get(position);
                TextTabView tabView = new TextTabView();
                tabView.setText(title);
                // Unselected tabs use grey regular text at size 14; the selected tab uses darker
                // bold text at size 15. Each tab has 12dp side padding.
                tabView.setNormalTextColor(0xFF9196A1);
                tabView.setSelectedTextColor(0xFF262A33);
                tabView.setNormalTextSize(14);
                tabView.setSelectedTextSize(15);
                tabView.setNormalTypeface(Typeface.DEFAULT);
                tabView.setSelectedTypeface(Typeface.DEFAULT_BOLD);
                int padding12 = DisplayUtils.dp2px(12);
                tabView.setPadding(padding12, 0, padding12, 0);
                return tabView;
            }

            @Override
            public IScrollBar getScrollBar(Context context) {
                LineScrollBar scrollBar = new LineScrollBar(context);
                scrollBar.setRoundRadius(DisplayUtils.dp2px(3));
                scrollBar.setHeight(DisplayUtils.dp2px(5));
                scrollBar.setWidthFix(DisplayUtils.dp2px(10));
                scrollBar.setGravity(BaseScrollBar.Gravity.BOTTOM, DisplayUtils.dp2px(-5));
                scrollBar.setColor(0xFFFF898A);
                return scrollBar;
            }

            @Override
            public void onAttachToIndicator(Context context, SmartIndicator indicator) {

            }
        });
        tabIndicator.setOnTabSelectedListener(new SmartIndicator.OnTabSelectedListener() {
            @Override
            public void onSelected(View tabView, int position) {
                // The tab position is reported 1-based.
                TalkingDataUtils.onEvent(NormalStatisticsEvent.tianjiajuese_juesefenlei_tab_1_click.putExtension("position", (position + 1) + ""));
            }

            @Override
            public void onDeselected(View tabView, int position) {

            }
        });
        imageViewDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the watcher's empty branch, which restores the tabs
                // and reloads with a null name.
                editTextSearchName.setText("");
                imageViewDelect.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取使用aidou总数
        mPresenter.getIdolCount(mToken);
        // pageNum is reset because the reload below replaces the list from page 1; the count
        // request above refreshes needDO.
        pageNum = 1;

        // An empty name is sent as null, the same value the text watcher sends for an empty box.
        if (!StringUtil.isEmpty(name)) {
            mPresenter.getListIdol(1, 10, null, name, mToken, deviceld);
        } else {
            mPresenter.getListIdol(1, 10, null, null, mToken, deviceld);
        }
    }

    @Override
    protected void loadData() {
        // Fragments must exist before the pager adapter is set, since getCount and getItem read
        // mFragments.
        initTabInfo();
        initViewPage();
    }

    private void initTabInfo() {
        // Cleared first so that a repeated call does not add a second set of fragments.
        mFragments.clear();
        for (int i = 0; i < mTabList.size(); i++) {
            SearchIdouFragment procedureFragment = SearchIdouFragment.newInstance(mTabList.get(i));
            mFragments.add(procedureFragment);
        }
        // The offscreen limit equals the fragment count (4 here), so every category page stays
        // attached while swiping.
        viewPager.setOffscreenPageLimit(mFragments.size());
    }

    private void initViewPage() {
        // restoreState is overridden to do nothing, so the adapter ignores any state the pager
        // hands back to it.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // Bound after the adapter is set, so the indicator can follow the pager's pages.
        tabIndicator.bindViewPager(viewPager);
    }


    /**
     * Merges one page of results. The second argument is compared with 1 like a page number, and a
     * value of 1 clears earlier rows so the new page replaces them.
     */
    public void getSucessListIdol(IdolBean.DataBean dataBean, Integer integer) {
        if (integer == 1) {
            arrayList.clear();
        }
        multiple_status_view.showContent();
        // An empty first page becomes a single placeholder row carrying the typed text, marked as
        // not selected and as a create row, and auto-load is turned off.
        if (integer <= 1 && (dataBean == null || dataBean.getList().size() <= 0)) {
            arrayList.clear();
            searchAidouAdapter.clear();
            IdolBean.DataBean.ListBean listBean = new IdolBean.DataBean.ListBean();
            listBean.setName(editTextSearchName.getText().toString());
            listBean.setSelect(false);
            listBean.setCreatr(true);
            arrayList.add(listBean);
            searchAidouAdapter.setData(arrayList);
            contacts.setAutoLoadEnabled(false,true);
        } else {
            // When the box has text, each row gets that text as its span label.
            if (editTextSearchName.getText().toString().length() > 0) {
                for (int i = 0; i < dataBean.getList().size(); i++) {
                    dataBean.getList().get(i).setSpaneLable(editTextSearchName.getText().toString());
                }
            }
            arrayList.addAll(dataBean.getList());
            searchAidouAdapter.setData(arrayList);
            // More rows are offered while fewer than the total are held. With a total of 25 and
            // pages of 10, after page 2 the list holds 20, which is less than 25, so loading
            // continues; after page 3 it holds 25, so loading stops.
            if (arrayList.size() < dataBean.getTotal()) {
                contacts.onLoadSuccess(true);

            } else {
                contacts.onLoadSuccess(false);
            }
        }
    }

    public void unLockIdolCountSucess(String str) {
    }

    public void onFailure(String errCode) {
        // A failed load-more gives its page back and offers a retry of that same page.
        if (pageNum > 1) {
            pageNum--;
            contacts.onLoadFailed();
        }
        // Error code "-1" switches the status view to its no-network state; other codes leave it
        // as it is.
        if (errCode.equals("-1")) {
            multiple_status_view.showNoNetwork();
        }
    }
  /**
   * A used count at or above the total sets needDO, e.g. 3 of 3 gives true and 2 of 3 gives false.
   * When true, the reward ad for the add-role slot is preloaded unless the activity is already
   * destroyed. A null result leaves needDO unchanged.
   */
  public void getIdolCount(IdouCountBean result){
        if(result!=null){
            Log.e("liuhailong","result.getTotalCount()=="+result.getTotalCount()+"result.getIdolCount()"+result.getIdolCount());
          needDO =  result.getIdolCount()>=result.getTotalCount();
          if(needDO && !ActivityUtils.isDestroyed(this)){
              MidasAdUtils.preLoadMidasAd("contacts_addrolepage");
          }
        }
    }
    /**
     * Builds a new unlock dialog on each call. Its unlock button starts the reward ad inside
     * fragment_ad and dismisses the dialog at once, while the close icon only dismisses it.
     */
    private void showPop() {
        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.idou_unlock_dialog, null);
        TextView tv = rootView.findViewById(R.id.btn_unlock);
        ImageView imgView = rootView.findViewById(R.id.image_close);
        dialog.setContentView(rootView);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MidasAdUtils.showMidasAd(SelectAidouActivity.this, "contacts_addrolepage", fragment_ad, new OnXNAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onError(String adId, String error) {

                    }

                    @Override
                    public void onAdShow(AdData adData) {

                    }

                    @Override
                    public void onAdClick(AdData adData) {

                    }

                    @Override
                    public void onAdClose(AdData adData) {

                    }

                    @Override
                    public void onReward(AdData adData) {
                        // On reward, the search text is set again, which reruns the text watcher's
                        // query; then unLockIdolCount is called with the token.
                        editTextSearchName.setText(name);
                        mPresenter.unLockIdolCount(mToken);
                    }
                });
                dialog.dismiss();
            }
        });
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The dialog content is 90% of the screen width, e.g. 1080 px gives 972 px.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        rootView.setLayoutParams(layoutParams);
        //获得窗体对象
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        //设置弹出动画.
        window.setWindowAnimations(R.style.BottomDialog_Animation);

        //显示
        dialog.show();
    }
    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // Another screen's add-idol event closes this one.
        if (event.getCode() == EventCode.EVENT_CODE_ADD_IDOU) {
            finish();
        }
    }
}
