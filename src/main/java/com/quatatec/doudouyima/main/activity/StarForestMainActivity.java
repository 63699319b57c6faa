/*
 * Drives a star's forest screen: a header with the star's rank and tree counts, a five-slot tree
 * list, a news list, a scrolling danmaku barrage and three ranking tabs. initViews builds the
 * pager, news adapter, danmaku helper and collapse listener from the intent extras that
 * initVariable stores, so those extras must already be read. loadData and pull-to-refresh fire
 * four presenter requests, and the presenter feeds results back through the public show methods,
 * addDanmuView and refreshFinish. The app bar offset both restyles the toolbar and gates
 * refreshing. Clicks go to the presenter and are logged through addStatisticParam.
 */
package com.quatatec.doudouyima.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.anbetter.danmuku.DanMuView;
import com.google.android.material.appbar.AppBarLayout;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commonbase.widget.radius.RadiusFrameLayout;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.CommonPagerAdapter;
import com.quatatec.doudouyima.main.adapter.LineIndicatorAdapter;
import com.quatatec.doudouyima.main.adapter.StarForestCategoryAdapter;
import com.quatatec.doudouyima.main.adapter.StarForestNewsAdapter;
import com.quatatec.doudouyima.main.bean.StarBean;
import com.quatatec.doudouyima.main.bean.StarForestDanmuEntity;
import com.quatatec.doudouyima.main.bean.StarForestNewsEntity;
import com.quatatec.doudouyima.main.bean.StarForestTopEntity;
import com.quatatec.doudouyima.main.bean.StarForestTreeEntity;
import com.quatatec.doudouyima.main.fragment.StarForestRankFragment;
import com.quatatec.doudouyima.main.presenter.StarForestMainPresenter;
import com.quatatec.doudouyima.main.utils.DanMuHelper;
import com.quatatec.doudouyima.module.main.utils.FontUtils;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.mine.bean.StarCategoryBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星的树林页面
 */
@Route(path = "/main/star/forest")
public class StarForestMainActivity extends BaseAppActivity<StarForestMainActivity, StarForestMainPresenter> implements PullRefreshLayout.OnRefreshListener {
    /**
     * Collapse fraction at which the toolbar switches styles; with a scroll range of 500px, an
     * offset of -200 gives 0.4 and the dark style.
     */
    private static float MINI_BLACK_OFFSET = 0.4f;
    @BindView(R.id.forest_iv_go_back)
    ImageView mIvBack;
    @BindView(R.id.forest_tv_title)
    TextView mTvTitle;
    @BindView(R.id.pager_indicator_rank)
    MagicIndicator mIndicator;
    @BindView(R.id.forest_toolbar)
    View mToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.view_pager_rank)
    ViewPager mViewPager;
    @BindView(R.id.image_plant)
    ImageView imagePlant;
    @BindView(R.id.image_invite)
    ImageView imageInvite;
    @BindView(R.id.image_chat)
    ImageView imageChat;
    @BindView(R.id.danmaku_container_broadcast)
    DanMuView danMuContainer;
    @BindView(R.id.image_send_barrage)
    ImageView imageSendBarrage;
    @BindView(R.id.image_star_portrait)
    RadiusImageView imageStarPortrait;
    @BindView(R.id.icon_star_rank_top)
    ImageView iconStarRankTop;
    @BindView(R.id.text_rank)
    TextView textRank;
    @BindView(R.id.text_week_number)
    TextView textWeekNumber;
    @BindView(R.id.text_number_total)
    TextView textNumberTotal;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_desc)
    TextView textDesc;
    @BindView(R.id.text_left_bottom)
    TextView textLeftBottom;
    @BindView(R.id.text_center_bottom)
    TextView textCenterBottom;
    @BindView(R.id.text_right_bottom)
    TextView textRightBottom;
    @BindView(R.id.text_left_top)
    TextView textLeftTop;
    @BindView(R.id.text_right_top)
    TextView textRightTop;
    @BindView(R.id.image_portrait_plant)
    RadiusImageView imagePortraitPlant;
    @BindView(R.id.image_portrait_chat)
    RadiusImageView imagePortraitChat;
    @BindView(R.id.recycler_view_news)
    XRecyclerView recyclerViewNews;
    @BindView(R.id.refresh_layout)
    PullRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_parent_news)
    RadiusFrameLayout layoutParentNews;
    @BindView(R.id.text_show_rank)
    TextView textShowRank;


    /**
     * Intent extras; mExtraStarId keys every presenter request, and both star names are attached
     * to every statistics event.
     */
    private String mExtraStarName;
    private String mExtraStarId;
    private String mExtraTreeId;
    private String mTreeStarName;

    /**
     * Filled only by showTopInfo, so it stays null until the first top info arrives; the chat
     * click checks for that.
     */
    private StarForestTopEntity starInfo;
    private boolean starIsMale;
    private String starPortraitUrl;
    private StarForestNewsAdapter starForestNewsAdapter;

    private CommonPagerAdapter mPagerAdapter;
    private LineIndicatorAdapter mPagerIndicator;

    /**
     * Remembers the current toolbar style so colors and the status bar change only when the
     * threshold is crossed, not on every offset event.
     */
    private boolean mCurIsWhite = true;
    /**
     * Mirrors whether refresh is enabled so setRefreshEnable runs only when the state flips.
     */
    private boolean mCurCanRefresh = true;

    /**
     * Stays 1 in this class, so each refresh requests the first danmaku page.
     */
    private int pageNo = 1;
    /**
     * Current danmaku batch, replayed each time the container reports it has used up its queue.
     */
    private List<StarForestDanmuEntity.ListBean> danmuList = new ArrayList<>();

    private DanMuHelper danMuHelper;
    /**
     * Only the first batch that arrives is pushed at once; later batches replace the list and are
     * shown on the next replay.
     */
    private boolean isAddDanmuData = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_star_forest_main;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initVariable(Intent intent) {
        if (intent != null) {
            mExtraStarId = intent.getStringExtra("start_id");
            mExtraStarName = intent.getStringExtra("start_name");
            mExtraTreeId = intent.getStringExtra("forest_tree_id");
            mTreeStarName = intent.getStringExtra("forest_tree_star_name");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTvTitle.setText(mExtraStarName + "的森林");

        setStatusBarTranslucent(false);
        hideTitleBar();
        mRefreshLayout.setHeadViewWhiteStyle();
        initViewPager();
        initNewsAdapter();
        //设置刷新
        mRefreshLayout.setHeadViewWhiteStyle();
        mRefreshLayout.setOnRefreshListener(this);
        // Paging is off, which is why onLoadMore does nothing.
        mRefreshLayout.setLoadMoreEnable(false);

        //仅在顶部完全展开时允许下拉刷新
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            showToolBarView(verticalOffset);
            if (verticalOffset == 0) {
                if (!mCurCanRefresh) {
                    mCurCanRefresh = true;
                    mRefreshLayout.setRefreshEnable(true);
                }
            } else {
                if (mCurCanRefresh) {
                    mCurCanRefresh = false;
                    mRefreshLayout.setRefreshEnable(false);
                }
            }
        });

        initDanmuView();

        initTextStyle();
    }

    private void initTextStyle() {
        List<TextView> textViews = new ArrayList<>();
        textViews.add(textRank);
        textViews.add(textWeekNumber);
        textViews.add(textNumberTotal);
        // Only the three numeric stats get the DIN font.
        FontUtils.setFontStyleBatch(textViews, "fonts/DIN-Bold.otf");
    }

    @Override
    protected void setListener() {

    }

    private void initDanmuView() {
        danMuContainer.prepare();
        // The helper is tied to the prepared container here and released in onDestroy, so show
        // methods must not run before initViews.
        danMuHelper = new DanMuHelper(this);
        danMuHelper.add(danMuContainer);
    }

    private void initNewsAdapter() {
        starForestNewsAdapter = new StarForestNewsAdapter(this);
        recyclerViewNews.setAdapter(starForestNewsAdapter);
    }

    private void initViewPager() {
        // With exactly three pages, a limit of 3 keeps every rank fragment alive when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        ArrayList<Fragment> items = new ArrayList<>();

        StarCategoryBean categoryBean = new StarCategoryBean();
        categoryBean.setClassId("1");
        // Tab order is week, month, then an empty period; onPageSelected relies on this order,
        // logging position 2 as the total tab.
        items.add(StarForestRankFragment.getInstance(mExtraStarId, "week", mExtraStarName, mTreeStarName));
        items.add(StarForestRankFragment.getInstance(mExtraStarId, "month", mExtraStarName, mTreeStarName));
        items.add(StarForestRankFragment.getInstance(mExtraStarId, "", mExtraStarName, mTreeStarName));
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setData(items);
        mViewPager.setAdapter(mPagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new StarForestCategoryAdapter(mViewPager));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 match the three fragments; other positions log nothing.
                if (position == 0) {
                    StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.FANS_WEEK_CLICK));
                } else if (position == 1) {
                    StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.FANS_MONTH_CLICK));
                } else if (position == 2) {
                    StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.FANS_TOTAL_CLICK));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        commonNavigator.setAdjustMode(true);
        mIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scroll and selection.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void showToolBarView(int verticalOffset) {
        // Scale runs from 0 when expanded to 1 when fully collapsed.
        float scale = Math.abs(verticalOffset) * 1.0f / mAppBarLayout.getTotalScrollRange();
        // Below the threshold the toolbar fades in with the scale, so a scale of 0.2 gives alpha
        // 0.2. At or above it, the toolbar becomes opaque once, on the transition.
        if (scale < MINI_BLACK_OFFSET) {
            if (!mCurIsWhite) {
                mCurIsWhite = true;
                mTvTitle.setTextColor(Color.WHITE);
                mIvBack.setColorFilter(Color.WHITE);
                setStatusBarTranslucent(false);
            }
            mToolbar.setAlpha(scale);
        } else {
            if (mCurIsWhite) {
                mCurIsWhite = false;
                mTvTitle.setTextColor(0xCC000000);
                mIvBack.setColorFilter(0xCC000000);
                setStatusBarTranslucent(true);
                mToolbar.setAlpha(1.0f);
            }
        }
    }

    @Override
    protected void loadData() {
        refreshCurrentView();
    }

    private void refreshCurrentView() {
        // The four requests are independent; each result arrives through its own show method, and
        // the presenter stops the spinner through refreshFinish.
        mPresenter.requestStarInfo(mExtraStarId);
        mPresenter.requestTreeList(mExtraStarId);
        mPresenter.requestNewsList(mExtraStarId);
        mPresenter.requestDanmuData(mExtraStarId, pageNo);
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        refreshCurrentView();
        //利用EventBus 通知其他界面，本页面进行了下拉刷新操作
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_REFRESH_STAR_RANK));
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {

    }

    public void showTopInfo(StarForestTopEntity result) {
        // A null result leaves the previous header untouched.
        if (result == null) {
            return;
        }
        // Cached for the plant and chat clicks, which need the gender, portrait and star data.
        this.starInfo = result;
        starIsMale = result.isMale();
        starPortraitUrl = result.getStarUrl();
        textName.setText(result.getStarName());

        // The two small avatars request a 40-size image; the header portrait requests 150.
        ImageLoader.displayImage(ImageUtils.resizeImageUrl(result.getStarUrl(), 40), imagePortraitPlant, R.mipmap.icon_chat_default_portrait);
        ImageLoader.displayImage(ImageUtils.resizeImageUrl(result.getStarUrl(), 40), imagePortraitChat, R.mipmap.icon_chat_default_portrait);
        ImageLoader.displayImage(ImageUtils.resizeImageUrl(result.getStarUrl(), 150), imageStarPortrait, R.mipmap.icon_chat_default_portrait);

        int rankNum = result.getRowNum();
        // Ranks above 3 drop the badge and label and get a thin grey border. Any other rank, such
        // as 2, gets a white border, badge image level 2 and the presenter's label style.
        if (rankNum > 3) {
            textShowRank.setVisibility(View.GONE);
            iconStarRankTop.setVisibility(View.GONE);
            imageStarPortrait.setBorderWidth(0.5f);
            imageStarPortrait.setBorderColor(ContextCompat.getColor(this, R.color.color_DDE2E1));
        } else {
            imageStarPortrait.setBorderWidth(2.0f);
            imageStarPortrait.setBorderColor(Color.WHITE);
            iconStarRankTop.setImageLevel(rankNum);
            mPresenter.changeDescStyle(rankNum, textShowRank);
        }

        // An empty declaration hides the text view; the text is still set afterwards.
        if (TextUtils.isEmpty(result.getTreeDeclaration())) {
            textDesc.setVisibility(View.GONE);
        }
        textDesc.setText(result.getTreeDeclaration());
        textRank.setText(String.valueOf(result.getRowNum()));
        textWeekNumber.setText(result.getTreeWeekCount());
        textNumberTotal.setText(result.getTreeTotalCount());
    }

    public void showTreeList(StarForestTreeEntity result) {
        if (result == null || result.getList() == null) {
            return;
        }
        // The presenter receives the slots in this order: bottom left, center and right, then top
        // left and right.
        List<TextView> treeTextList = new ArrayList<>();
        treeTextList.add(textLeftBottom);
        treeTextList.add(textCenterBottom);
        treeTextList.add(textRightBottom);
        treeTextList.add(textLeftTop);
        treeTextList.add(textRightTop);
        mPresenter.setTreeListInfo(treeTextList, result.getList());

    }

    public void showNewsList(StarForestNewsEntity result) {
        if (result == null || result.getList() == null) {
            return;
        }
        List<StarForestNewsEntity.ListBean> list = result.getList();
        // Data is set before the checks, so an empty list also clears earlier items.
        starForestNewsAdapter.setData(list);

        if (list.size() == 0) {
            mPresenter.showNewsEmptyView(recyclerViewNews);
        }
        // Only a list of exactly 10 items gets the footer that opens the news page; 9 or 11 items
        // get none. The container padding is cleared when the footer is added.
        if (list.size() == 10) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.item_star_forest_news_footer, null);
            footerView.setOnClickListener(v -> mPresenter.turnH5NewsPage(mExtraStarId, mExtraStarName));
            recyclerViewNews.setFooterView(footerView);
            layoutParentNews.setPadding(0, 0, 0, 0);
        }
    }

    public void showDanmuMessage(StarForestDanmuEntity result) {
        if (result == null || result.getList() == null) {
            return;
        }
        // Replaces rather than appends, so a refresh does not duplicate replayed messages.
        danmuList.clear();
        danmuList.addAll(result.getList());
        if (isAddDanmuData) {
            isAddDanmuData = false;
            showDanmuList(danmuList);
        }
        // Registered again on every result; the lambda reads the field, so each replay uses the
        // latest list.
        danMuContainer.setOnDanmuConsumerListener(() -> {
            //弹幕消耗完后重新添加当前列表
            showDanmuList(danmuList);
        });
    }

    /**
     * 添加弹幕 - 用于批量添加时调用
     *
     * @param danmuList 弹幕
     */
    private void showDanmuList(List<StarForestDanmuEntity.ListBean> danmuList) {
        // Messages are queued in list order.
        for (int i = 0; i < danmuList.size(); i++) {
            danMuHelper.addDanMu(danmuList.get(i));
        }
    }

    @OnClick({R.id.forest_iv_go_back, R.id.image_plant, R.id.image_invite, R.id.image_chat, R.id.image_send_barrage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forest_iv_go_back:
                finish();
                break;
            case R.id.image_plant:
                // If top info has not loaded yet, this passes false and null for gender and
                // portrait.
                mPresenter.requestCurrentPlantInfo(mExtraStarId, mExtraStarName, starIsMale, starPortraitUrl);
                StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.WITH_PLANT_TREE_CLICK));
                break;
            case R.id.image_invite:
                mPresenter.getInviteRecord(mExtraStarId, mExtraStarName, mExtraTreeId);
                // Adds the invitation_type pair on top of the two base keys.
                StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.FOREST_STAR_INVITATION_CLICK, "invitation_type", "forest_star"));
                break;
            case R.id.image_chat:
                // Chat needs the star's id, name and avatar, so it is refused until top info is
                // loaded.
                if (starInfo == null) {
                    ToastUtils.showShort("明星信息加载失败");
                    return;
                }
                StarBean starBean = new StarBean();
                starBean.setAvatarUrl(starInfo.getStarUrl());
                starBean.setStarId(starInfo.getStarId());
                starBean.setStarName(starInfo.getStarName());
                mPresenter.requestFriendList(starBean);
                StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.WITH_CHAT_CLICK));
                break;
            case R.id.image_send_barrage:
                mPresenter.showBottomInputDialog(mExtraStarId);
                StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.SEND_BARRAGE_CLICK));
                break;
        }
    }

    public void addDanmuView(StarForestDanmuEntity.ListBean listBean) {
        // Kept in the replay list so the new message reappears on later cycles; shown at the front
        // right away.
        danmuList.add(listBean);
        danMuHelper.addDanMuAtFirst(listBean);

        StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.SEND_BARRAGE_DATA_CLICK));
    }

    public void refreshFinish() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the helper once the activity is destroyed.
        danMuHelper.release();
    }

    /**
     * Fills a fresh JSON extension on the passed event and returns that same event. Extra
     * arguments are read as key, value pairs, and an odd trailing key gets an empty value, so
     * ("a", "b", "c") yields a:b and c:"" next to the two star names. org.json's put drops a key
     * whose value is null, so a missing star name leaves its key out.
     */
    public NormalStatisticsEvent addStatisticParam(NormalStatisticsEvent statisticsEvent, String... pro) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tree_star_name", mTreeStarName);
            jsonObject.put("star_forest_name", mExtraStarName);
            //额外参数按 key, value 成对传入
            int proIndex = 0;
            while (proIndex < pro.length) {
                String proKey = pro[proIndex++];
                String value = "";
                if (proIndex < pro.length) {
                    value = pro[proIndex++];
                }
                jsonObject.put(proKey, value);
            }
        } catch (JSONException e) {
            // A JSON failure only prints; the event still gets whatever was put before it.
            e.printStackTrace();
        }
        statisticsEvent.setExtension(jsonObject);
        return statisticsEvent;
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        // Identifies this screen for page-level statistics.
        return PageStatisticsEvent.STAR_FOREST_PAGE;
    }
}
