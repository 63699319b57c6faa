package com.quatatec.doudouyima.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieTask;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.BitmapUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.utils.NetworkUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commonbase.widget.viewpagerindicator.FixPagerIndicator;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonservice.config.ShareBuilder;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonservice.utils.MathUtils;
import com.quatatec.commonservice.utils.NotchUtils;
import com.quatatec.commonservice.utils.QRCodeUtil;
import com.quatatec.commonservice.utils.rxhelper.RxScheduler;
import com.quatatec.commonservice.utils.rxhelper.Task;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.main.adapter.CommonPagerAdapter;
import com.quatatec.doudouyima.main.adapter.LineIndicatorAdapter;
import com.quatatec.doudouyima.main.bean.ForestHomeBaseInfoBean;
import com.quatatec.doudouyima.main.bean.ForestHomeWaterDropBean;
import com.quatatec.doudouyima.main.bean.ForestNoticeItemBean;
import com.quatatec.doudouyima.main.bean.ForestWaterTaskBean;
import com.quatatec.doudouyima.main.bean.ForestWateringSuccessBean;
import com.quatatec.doudouyima.main.bean.PlantSuccessEntity;
import com.quatatec.doudouyima.main.dialog.ForestNoticeDialog;
import com.quatatec.doudouyima.main.fragment.ForestRankFragment;
import com.quatatec.doudouyima.main.presenter.ForestHomePresenter;
import com.quatatec.doudouyima.main.utils.ChatShareUtils;
import com.quatatec.doudouyima.module.main.utils.FontUtils;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.main.utils.forest.ForestAnimUtils;
import com.quatatec.doudouyima.main.utils.forest.ForestLottiePathUtils;
import com.quatatec.doudouyima.main.utils.forest.ForestStatisticsUtils;
import com.quatatec.doudouyima.main.widget.ForestHomeWaterDropView;
import com.quatatec.doudouyima.module.main.widget.SpreadView;
import com.quatatec.doudouyima.main.widget.VerticalSeekBar;
import com.quatatec.doudouyima.module.mine.widget.LoadImageView;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 森林主页
 */
@BindEventBus
@Route(path = "/forest/home")
public class ForestHomeActivity extends BaseAppActivity<ForestHomeActivity, ForestHomePresenter>
        implements PullRefreshLayout.OnRefreshListener, ForestHomeWaterDropView.OnWaterDropClickListener {

    /**
     * Plant result passed in by the router. While it is non-null, the next star-avatar load or
     * base-info load plays the planting animation, and showAnimPlantTree sets it back to null so
     * that animation plays once. It also decides whether the "again" button calls selectPlantTree
     * and whether showPlantTreeFailure shows its toast.
     */
    @Autowired(name = "plant_success")
    PlantSuccessEntity mPantSuccess;
    /**
     * Star id from the route. It is handed to the three rank fragments when they are created and
     * again on onNewIntent, and every selectPlantTree call sends it.
     */
    @Autowired(name = "start_id")
    String mStarId = "";

    @BindView(R.id.forest_refresh_layout)
    GetPullRefreshLayout mRefreshLayout;
    @BindView(R.id.forest_iv_go_back)
    ImageView mIvBack;
    @BindView(R.id.forest_tv_title)
    TextView mTvTitle;
    @BindView(R.id.forest_toolbar)
    View mToolbar;
    @BindView(R.id.forest_app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_title_thumb)
    TextView mTvThumbTitle;
    @BindView(R.id.iv_forest_album_news)
    View mViewNewAlbum;//相册更新
    @BindView(R.id.iv_forest_dynamic_news)
    View mViewNewDynamic;//动态更新
    @BindView(R.id.iv_star_avatar)
    LoadImageView mIvStarAvatar;
    @BindView(R.id.iv_user_avatar)
    LoadImageView mIvUserAvatar;
    @BindView(R.id.view_lottie_cloud)
    LottieAnimationView mViewCloudLottie;
    @BindView(R.id.view_lottie_star_people)
    LottieAnimationView mViewStarLottie;
    @BindView(R.id.view_lottie_user_people)
    LottieAnimationView mViewUserLottie;
    @BindView(R.id.view_lottie_tree)
    LottieAnimationView mViewTreeLottie;
    /**
     * Custom view that shows the collectable drops and reports taps through onWaterDropClick;
     * onDestroy calls its finish().
     */
    @BindView(R.id.forest_water_drop_view)
    ForestHomeWaterDropView mWaterDropView;
    @BindView(R.id.iv_forest_watering)
    View mWaterKettle;
    /**
     * Kettle count text, read back by getMyKettleWater as the user's current water. It is written
     * by base info, by watering success and by drop collection, so it must always hold a plain
     * integer.
     */
    @BindView(R.id.iv_forest_watering_surplus_count)
    TextView mTvWaterKettleCount;
    @BindView(R.id.tv_forest_more_water)
    TextView mTvMoreWater;
    /**
     * Current tree water text, read back by getMyTreeWater to choose the tree level and its Lottie
     * assets. It is written from base info and from watering success.
     */
    @BindView(R.id.water_progress_tv_current)
    TextView mWaterProgressTv;
    @BindView(R.id.water_progress_tv_all)
    TextView mWaterProgressAllCount;
    @BindView(R.id.water_progress_bar)
    ProgressBar mWaterProgressBar;
    /**
     * The alpha and visibility of the star and user bubbles are checked by the timer, so a figure
     * never starts walking while its bubble is on screen.
     */
    @BindView(R.id.tv_star_bubble)
    TextView mTvStarBubble;
    @BindView(R.id.tv_user_bubble)
    TextView mTvUserBubble;
    @BindView(R.id.tv_tree_bubble)
    TextView mTvTreeBubble;
    @BindView(R.id.forest_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.forest_pager_indicator)
    FixPagerIndicator mIndicator;
    @BindView(R.id.lay_tree_board)
    View mTreeBoard;
    /**
     * The visibility of the grown-tree views is also used as state. showTreeStatus reads it to
     * learn whether the layout is already in the grown or withered mode before it switches.
     */
    @BindView(R.id.iv_forest_tree_ok)
    View mViewOkTree;
    @BindView(R.id.iv_forest_tree_ok_share)
    View mViewOkTreeShare;
    @BindView(R.id.iv_forest_tree_ok_again)
    View mViewOkTreeAgain;
    @BindView(R.id.iv_forest_notice)
    View mViewNotice;
    @BindView(R.id.tv_tree_board_name)
    TextView mTreeName;

    private CommonPagerAdapter mPagerAdapter;
    private LineIndicatorAdapter mPagerIndicator;
    /**
     * The json/folder pairs come from ForestLottiePathUtils, with index 0 for the json and 1 for
     * the image folder. The star and user folder strings double as animation state: the timer
     * checks for "standby", the walking end checks for "walking", and finishWalkingAnim sets them
     * to null.
     */
    private String mCloudImageAssetsFolder, mStarImageAssetsFolder, mUserImageAssetsFolder, mTreeImageAssetsFolder, mTreeImageAssetsJson, mTreeId;
    /**
     * mCurIsWhite records the toolbar's colour mode, so showToolBarView changes colours and the
     * status bar once per crossing and not on every offset callback. The gender flags are filled
     * from base info and pick both the Lottie figures and the body images in the dialogs.
     */
    private boolean mCurIsWhite = true, mStarIsBoy = false, mUserIsBoy = false;
    /**
     * Zero means no amount has been chosen yet. The first base-info load then derives one, and the
     * watering dialog overwrites it when the user drags the slider.
     */
    private int mCurWateringEverCount = 0;  //每次浇水的水滴数
    /**
     * Handle for the walking timer, disposed in both finish and onDestroy.
     */
    private Disposable mSubscribe;
    /**
     * The avatar URLs hold the unresized URLs last applied, so a refresh reloads an avatar only
     * when the URL changes. mShareImagePath is written on the IO thread and read on the UI thread
     * of the same share task.
     */
    private String mStarAvatarUrl, mUserAvatarUrl, mShareImagePath = null;
    /**
     * mIsFirst stays true until the first base info has been applied. mIsUserRefresh is true only
     * between a pull-to-refresh and the next base-info result, and it forces the state dialogs to
     * show again.
     */
    private boolean mIsFirstWater = true, mIsFirst = true, mIsUserRefresh = false;
    private static final int WATERING_MIN_COUNT = 10;
    /**
     * Base durations in milliseconds that the other delays are derived from. For example, the
     * timer first fires after 5000 and then every 21000, a walk lasts 5000, and the kettle shake
     * uses 1000 twice.
     */
    private static int TIME_WATERING = 2000, TIMER_INTERVAL = 10000;
    /**
     * Created on the main thread, so every delayed post runs on the UI thread. finish removes all
     * of its pending callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Last value the progress animator applied. It skips repeated frames that carry the same
     * integer.
     */
    private int mCurWateringProgress = 0;
    /**
     * The avatar flags turn true once an avatar image has loaded. After that, upDateAvatarAnim may
     * copy the image into the figure animations. isDialogClickSure records whether the rename
     * dialog was confirmed, for the statistics call on dismiss.
     */
    private boolean mNeedUpdateStarAvatar = false, mNeedUpdateUserAvatar = false, isDialogClickSure = false;
    /**
     * Kept so that refreshFragment, refreshFragmentStarId and refreshFragmentTreeId can reach the
     * three rank pages.
     */
    private ArrayList<Fragment> mListFragments;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forest_home;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.FOREST_HOME_PAGE;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The base title bar is hidden because the layout has its own toolbar, whose alpha and
        // colours follow the app bar offset in setListener.
        hideTitleBar();
        setStatusBarTranslucent(false);
        // Picks the day or night background, which also colours mRefreshLayout, so it must come
        // after the views are bound.
        initForestBg();
        initViewPager();
        // The refresh header is white on a transparent background, so the day or night colour set
        // by initForestBg shows through. Load-more is off because onLoadMore does nothing.
        mRefreshLayout.setHeadViewWhiteStyle();
        mRefreshLayout.setHeaderViewBackground(Color.TRANSPARENT);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setLoadMoreEnable(false);

        //每次浇水的水滴数
        mCurWateringEverCount = SPUtils.get("sp_forest_ever_count", 0);
        //第一次浇水
        mIsFirstWater = SPUtils.get("sp_forest_first_watering", true);
        //榜单高度固定为屏幕高度
        int screenHeight = DisplayUtils.getScreenHeight();
        // The rank pager gets a fixed height equal to the screen, so each list has a full page to
        // scroll inside the collapsing layout.
        mViewPager.getLayoutParams().height = screenHeight;

        FontUtils.setFontStyle(mTvThumbTitle);
        FontUtils.setFontStyle(mTvMoreWater);
        FontUtils.setFontStyle(mWaterProgressTv);
        FontUtils.setFontStyle(mWaterProgressAllCount);
        FontUtils.setFontStyle(mTvWaterKettleCount);
        // The paint is null-checked before the fake-bold flag is set on the kettle count.
        if (mTvWaterKettleCount.getPaint() != null) {
            mTvWaterKettleCount.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent that carries a star id expands the header and passes mStarId to the rank
        // fragments. The data reload itself comes from onResume, which runs after onNewIntent.
        if (intent.hasExtra("start_id")) {
            mAppBarLayout.setExpanded(true);
            refreshFragmentStarId();
        }
    }

    /**
     * 初始化背景
     */
    private void initForestBg() {
        ImageView ivBg = findViewById(R.id.iv_forest_bg);
        // The current hour is parsed to an int. Hours 7 through 18 use the day background and
        // clouds; any other hour, 6 and 19 included, uses night.
        String hourStr = TimeUtils.getHour(System.currentTimeMillis());
        int hour = MathUtils.toInt(hourStr);
        if (hour < 19 && hour > 6) {
            ivBg.setBackgroundResource(R.drawable.bg_forest_bg);
            mRefreshLayout.setBackgroundColor(0xFF0DB1FF);
            showAnimForestBg(false);
        } else {
            ivBg.setBackgroundResource(R.drawable.bg_forest_bg_night);
            mRefreshLayout.setBackgroundColor(0xFF001931);
            showAnimForestBg(true);
        }
    }

    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Rank types 1, 2 and 3 match the order of the week, month and total titles below. The
        // indicator shows titles by index, so the two must stay aligned.
        fragments.add(ForestRankFragment.getInstance(1, mStarId));
        fragments.add(ForestRankFragment.getInstance(2, mStarId));
        fragments.add(ForestRankFragment.getInstance(3, mStarId));
        mListFragments = fragments;

        // A limit of 3 with three pages keeps every rank fragment alive, so the refresh loops
        // always reach an attached fragment.
        mViewPager.setOffscreenPageLimit(3);
        String[] titles = {"周榜", "月榜", "总榜"};

        //初始化Adapter
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setData(fragments);

        //适配ViewPagerIndicator
        mPagerIndicator = new LineIndicatorAdapter(this, titles);
        mPagerIndicator.setColor(0xCC000000);
        mPagerIndicator.setTextColorId(R.color.black);
        mPagerIndicator.setSize(20, 2);
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setSmoothScrollEnable(true);
        mIndicator.bindViewPager(mViewPager);
        mIndicator.setIndicatorAdapter(mPagerIndicator);

        //切换榜单时统计
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 report the week, month and total rank statistics, in the
                // same order as the fragments.
                if (position == 0) {
                    ForestStatisticsUtils.clickRankWeek(mPresenter.getStarName());
                } else if (position == 1) {
                    ForestStatisticsUtils.clickRankMonth(mPresenter.getStarName());
                } else if (position == 2) {
                    ForestStatisticsUtils.clickRankTotal(mPresenter.getStarName());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //用于调整toolBarView显示的view的透明度
    private void showToolBarView(float alpha) {
        // Below full opacity the toolbar stays in white mode and its alpha follows the scroll. At
        // 1 it switches once to dark text and a dark back icon. Because the offset listener scales
        // alpha to at most 0.4 below 250 px, the toolbar jumps from 0.4 to fully opaque when it
        // crosses that point.
        if (alpha < 1.0f) {
            if (!mCurIsWhite) {
                mCurIsWhite = true;
                mTvTitle.setTextColor(Color.WHITE);
                mIvBack.setColorFilter(Color.WHITE);
                setStatusBarTranslucent(false);
            }
            mToolbar.setAlpha(alpha);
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
    protected void setListener() {
        mWaterDropView.setOnWaterDropClickListener(this);
        // A long press opens the watering-amount dialog, or the no-water tip when the kettle is
        // empty. It returns true to consume the event, so the click listener below does not also
        // fire.
        mWaterKettle.setOnLongClickListener(v -> {
            int myKettleWater = getMyKettleWater();
            if (myKettleWater > 0) {
                showWateringSetDialog(false, myKettleWater);
            } else {
                showNoWaterDropTipsDialog();
            }
            return true;
        });
        mWaterKettle.setOnClickListener(v -> {
            // A tap waters at once with the saved amount per watering. The presenter gets the tree
            // water and kettle water parsed from the on-screen texts and later calls
            // wateringForTreeSuccess or showWateringFailureGrowUp.
            int myKettleWater = getMyKettleWater();
            if (myKettleWater > 0) {
                int curTreeWater = getMyTreeWater();
                //执行浇水
                mPresenter.wateringForTree(mCurWateringEverCount, curTreeWater, myKettleWater);
            } else {
                showNoWaterDropTipsDialog();
            }
        });

        // Returning true for every event keeps the touch sequence coming to this listener, so
        // ACTION_UP reaches it. Only the release position goes to the presenter, which checks
        // whether it hit the figure's body.
        mViewStarLottie.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mPresenter.isTouchInBodyThenStartActivity(v, event, true);
            }
            return true;
        });

        mViewUserLottie.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mPresenter.isTouchInBodyThenStartActivity(v, event, false);
            }
            return true;
        });
        // The figures' one-shot animations (watering, planting, the end of walking) fall back to
        // the looping standby on end. The tree's click, upgrade and grow animations do the same.
        mViewStarLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showAnimStarStandby();
            }
        });
        mViewUserLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showAnimUserStandby();
            }
        });
        mViewTreeLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showAnimTreeStandby();
            }
        });

        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            // Pull-to-refresh is allowed only while the app bar is fully expanded, so a refresh
            // gesture cannot fight the collapse scroll.
            if (offset == 0) {
                mRefreshLayout.setRefreshEnable(true);
            } else {
                mRefreshLayout.setRefreshEnable(false);
            }

            // The offset is mapped to toolbar alpha. For example, an offset of -125 gives 125 *
            // 0.4 / 250 = 0.2, and any offset of 250 or more gives 1.
            int value = Math.abs(offset);
            if (value < 250) {
                showToolBarView(value * 0.4F / 250);
            } else {
                showToolBarView(1);
            }
        });

        // Runs whether or not the load succeeded. It marks the star avatar as ready for
        // upDateAvatarAnim, then plays the pending planting animation if a plant result is
        // waiting, or else the standby loop.
        mIvStarAvatar.setLoadImageListener(success -> {
            mNeedUpdateStarAvatar = true;
            if (mPantSuccess != null) {
                showAnimPlantTree(mPantSuccess);
            } else {
                showAnimStarStandby();
            }
        });
        // Marks the user avatar as ready and restarts the standby loop, so the new avatar is
        // painted into it.
        mIvUserAvatar.setLoadImageListener(success -> {
            mNeedUpdateUserAvatar = true;
            showAnimUserStandby();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null layout marks this as a programmatic refresh, so mIsUserRefresh stays false and
        // the state dialogs show only on a real state change.
        onRefresh(null);
    }

    @Override
    protected void loadData() {
        // Starts the walking timer and asks the presenter for the notice list once per load.
        startTimer();
        mPresenter.getNoticeListData(); // 通知列表接口
    }


    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Records whether the refresh came from a pull, which getForestHomeBaseInfoSuccess and
        // showTreeStatus then use.
        if (pullRefreshLayout == null) {
            mIsUserRefresh = false;
        } else {
            mIsUserRefresh = true;
        }
        // Base info and water drops are requested together. The refresh spinner stops in the
        // water-drop callbacks, whether they succeed or fail.
        mPresenter.getForestHomeBaseInfo();
        mPresenter.getForestHomeWaterInfo();

        refreshFragment();
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {

    }

    /**
     * 排行榜更新
     */
    private void refreshFragment() {
        // Asks every rank page to reload. Items that are not ForestRankFragment are skipped.
        if (mListFragments != null) {
            for (Fragment f : mListFragments) {
                if (f instanceof ForestRankFragment) {
                    ((ForestRankFragment) f).onRefresh();
                }
            }
        }
    }

    /**
     * Passes the current mStarId to each rank page, without triggering a reload here.
     */
    private void refreshFragmentStarId() {
        if (mListFragments != null) {
            for (Fragment f : mListFragments) {
                if (f instanceof ForestRankFragment) {
                    ((ForestRankFragment) f).setStarId(mStarId);
                }
            }
        }
    }

    /**
     * Passes the new tree id and the presenter's star name to each rank page. It is called only
     * when base info reports a different tree id.
     */
    private void refreshFragmentTreeId() {
        if (mListFragments != null) {
            for (Fragment f : mListFragments) {
                if (f instanceof ForestRankFragment) {
                    ((ForestRankFragment) f).setTreeId(mTreeId);
                    ((ForestRankFragment) f).setTreeStarName(mPresenter.getStarName());
                }
            }
        }
    }

    /**
     * Maps tree water to a level from 1 to 6 by fixed thresholds. For example, 49 gives 1, 50 and
     * 399 give 2, 8000 gives 4, and 16250 or more gives 6. The level picks the tree's Lottie
     * assets and the height of the tree bubble.
     */
    private int getTreeLevel(int treeWater) {
        if (treeWater < 50) {
            return 1;
        }
        if (treeWater < 400) {
            return 2;
        }
        if (treeWater < 8000) {
            return 3;
        }
        if (treeWater < 12000) {
            return 4;
        }
        if (treeWater < 16250) {
            return 5;
        }
        return 6;
    }

    /**
     * Back and the tree tap are bound separately from onClicks because they need neither a network
     * connection nor loaded base info.
     */
    @OnClick({R.id.forest_iv_go_back, R.id.view_lottie_tree_click})
    public void onClickCanNoNetWork(View view) {
        switch (view.getId()) {
            case R.id.forest_iv_go_back:
                finish();
                break;
            case R.id.view_lottie_tree_click:
                showAnimTreeClick();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_tree_board_name, //保护罩的树昵称
                     R.id.iv_forest_album, //相册
                     R.id.iv_forest_certificate, //证书
                     R.id.iv_forest_welfare, //福利
                     R.id.iv_forest_get_drop, //任务
                     R.id.iv_forest_treasure,//宝藏
                     R.id.iv_forest_dynamic,//动态
                     R.id.iv_forest_invite,//邀请
                     R.id.iv_forest_notice,//通知
                     R.id.iv_forest_tree_ok_again,//再种一颗
                     R.id.iv_forest_tree_ok_share//长出来啦，右下角分享

    })
    public void onClicks(View view) {
        // Every button here opens a page or calls the presenter, so each one first needs a
        // connection and loaded base info.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.str_no_network));
            return;
        }
        if (!canEnable()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_tree_board_name:
                modifyTreeNameDialog();  //点击名字修改
                ForestStatisticsUtils.clickTreeCard(mPresenter.getStarName());
                break;
            case R.id.iv_forest_album:
                mPresenter.refreshAlbumStatus(); //点击相册刷新
                ForestHomePresenter.goToAlbum(this);//去相册主页
                ForestStatisticsUtils.clickAlbum(mPresenter.getStarName());
                break;
            case R.id.iv_forest_certificate:
                startActivity("/main/my_certificate_activity");
                break;
            case R.id.iv_forest_welfare:
                ForestHomePresenter.goToWelfare(this); //福利
                ForestStatisticsUtils.clickRankWelfare(mPresenter.getStarName());
                break;
            case R.id.iv_forest_get_drop:
                ForestHomePresenter.goToGetWater(this, mPresenter.getTreeId()); //去领水滴页面
                ForestStatisticsUtils.clickTask(mPresenter.getStarName());
                break;
            case R.id.iv_forest_treasure:
                ForestHomePresenter.goToTreasure(this); //去藏宝阁
                ForestStatisticsUtils.clickTreasure(mPresenter.getStarName());
                break;
            case R.id.iv_forest_dynamic:
                mPresenter.refreshDynamicStatus(); //点击动态刷新状态
                ForestHomePresenter.goToDynamic(this);//去动态主页
                ForestStatisticsUtils.clickDynamic(mPresenter.getStarName());
                break;
            case R.id.iv_forest_invite:
                mPresenter.getInviteRecord();  //获取邀请记录
                ForestStatisticsUtils.clickInvite(mPresenter.getStarName());
                break;
            case R.id.iv_forest_notice: //通知页
                ForestHomePresenter.goToNotice(this);
                break;
            case R.id.iv_forest_tree_ok_again:
                // The tree is replanted only when no planting result is waiting to be animated.
                if (mPantSuccess == null) {
                    mPresenter.selectPlantTree(mStarId); //再种一颗
                }
                break;
            case R.id.iv_forest_tree_ok_share://养成分享
                // Shares with the presenter's cached base info, which canEnable has just checked
                // is non-null.
                showGrowInfoShareDialog(mPresenter.getForestBaseInfo());
                break;
        }
    }

    @Override
    public void finish() {
        // The timer and all delayed handler posts are stopped at finish, so no animation or dialog
        // starts while the activity is closing. onDestroy disposes again, which does nothing once
        // mSubscribe is null.
        super.finish();
        if (mSubscribe != null) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscribe != null) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
        // Lets the drop view end its own work before the activity goes away.
        mWaterDropView.finish();
    }

    private int getMyKettleWater() {
        // The kettle count comes from the displayed text, so the text view is the only copy of
        // this number in the activity.
        return MathUtils.toInt(mTvWaterKettleCount.getText());
    }

    private int getMyTreeWater() {
        // The current tree water also comes from its displayed text.
        return MathUtils.toInt(mWaterProgressTv.getText());
    }

    /**
     * 是否可用
     */
    private boolean canEnable() {
        // The activity counts as ready once the presenter holds non-null base info. Several
        // methods read that info without their own null check and depend on this guard, or on
        // being reached only after a base-info success.
        return mPresenter.getForestBaseInfo() != null;
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // The first tick comes after 5000 ms, then one every 21000 ms, observed on the main
        // thread. On each tick, each figure that is idle (folder null or standby) and has no
        // visible bubble either starts walking or, if its avatar has not loaded, retries the
        // avatar load. Walking waits for the avatar because upDateAvatarAnim paints the avatar
        // snapshot into the walking animation.
        mSubscribe = Observable
                             .interval(TIMER_INTERVAL / 2, TIMER_INTERVAL * 2 + 1000, TimeUnit.MILLISECONDS)
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(mTime -> {
                                 if (canEnable()) {
                                     if ((mStarImageAssetsFolder == null || mStarImageAssetsFolder.contains("standby"))
                                                 && (mTvStarBubble.getAlpha() == 0 || mTvStarBubble.getVisibility() != View.VISIBLE)) {
                                         if (mIvStarAvatar.isLoadSuccess()) {
                                             showAnimStarWalking();
                                         } else {
                                             ImageLoader.displayCircleImage(mStarAvatarUrl, mIvStarAvatar);
                                         }
                                     }
                                     if ((mUserImageAssetsFolder == null || mUserImageAssetsFolder.contains("standby"))
                                                 && (mTvUserBubble.getAlpha() == 0 || mTvUserBubble.getVisibility() != View.VISIBLE)) {
                                         if (mIvUserAvatar.isLoadSuccess()) {
                                             showAnimUserWalking();
                                         } else {
                                             ImageLoader.displayCircleImage(mUserAvatarUrl, mIvUserAvatar);
                                         }
                                     }
                                 }
                             });
    }

    /**
     * 点击水滴
     */
    @Override
    public void onWaterDropClick(View view, String type, String typeName, List<String> ids) {
        // Nothing is collected until base info has loaded. Otherwise the presenter collects the
        // drop and clickWaterDropSuccess adds it to the kettle count.
        if (!canEnable()) {
            return;
        }
        //水滴点击事件
        mPresenter.clickWaterDrop(type, typeName, ids);
        //点击以后结束抖动等动画
        mWaterDropView.endFloatAnim(type);
        //动画执行
        int[] water = new int[2];
        // Screen positions of the drop and the kettle give the start and end points of the flight
        // animation.
        view.getLocationOnScreen(water);
        int[] kettle = new int[2];
        mWaterKettle.getLocationOnScreen(kettle);
        //x偏移根据水滴位置百分比*0.8*水桶宽度
        int xDiff = (int) ((1.0 - view.getLeft() * 1.0 / DisplayUtils.getScreenWidth()) * 0.8 * mWaterKettle.getWidth());
        kettle[0] += xDiff;
        // The target is moved down by an eighth of the kettle height, so the drop lands inside its
        // top.
        kettle[1] += mWaterKettle.getHeight() / 8;
        ForestAnimUtils.clickWaterDrop(view, water, kettle, 800, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is hidden only if the activity is not finishing, and only then is the
                // drop view told that the collect animation has ended.
                if (view != null && !isFinishing()) {
                    view.setVisibility(View.GONE);
                    mWaterDropView.endFloatAnim(type);
                    mWaterDropView.onGetWaterAnimEnd(type);
                }
            }
        });
        // Shakes the kettle with 1000 and 1000, derived from TIMER_INTERVAL, in time with the
        // drop's arrival.
        ForestAnimUtils.kettleAnim(mWaterKettle, TIMER_INTERVAL / 10, TIMER_INTERVAL / 10);
    }

    /**
     * 背景云朵动画
     */
    private void showAnimForestBg(boolean isNight) {
        // The composition loads asynchronously from assets and is applied in the listener with an
        // endless repeat. The image folder is stored first so the listener sets the matching
        // images.
        String[] path = ForestLottiePathUtils.getCloudPath(isNight);
        LottieTask<LottieComposition> bg = LottieCompositionFactory.fromAsset(getContext(), path[0]);
        mCloudImageAssetsFolder = path[1];
        bg.addListener(result -> {
            mViewCloudLottie.setComposition(result);
            mViewCloudLottie.setImageAssetsFolder(mCloudImageAssetsFolder);
            mViewCloudLottie.setRepeatCount(LottieDrawable.INFINITE);
            mViewCloudLottie.playAnimation();
        });
    }

    /**
     * 浇水时多余的水滴飞回水桶
     */
    private void showAnimMoreWaterToKettle(int moreWater) {
        // Cancels any earlier flight of the label, shows the extra water count and flies it into
        // the kettle.
        ForestAnimUtils.cancelAnim(mTvMoreWater, true);
        mTvMoreWater.setVisibility(View.VISIBLE);
        mTvMoreWater.setText(String.valueOf(moreWater));
        //动画执行
        int[] water = new int[2];
        mTvMoreWater.getLocationOnScreen(water);
        int[] kettle = new int[2];
        mWaterKettle.getLocationOnScreen(kettle);

        int size = mTvMoreWater.getWidth();
        // The target is shifted by half the label width to the right and up, so the number lands
        // centred over the kettle.
        kettle[0] += size / 2;
        kettle[1] -= size / 2;
        ForestAnimUtils.clickWaterDrop(mTvMoreWater, water, kettle, 800, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mTvMoreWater != null && !isFinishing()) {
                    mTvMoreWater.setVisibility(View.INVISIBLE);
                }
            }
        });
        ForestAnimUtils.kettleAnim(mWaterKettle, TIMER_INTERVAL / 10, TIMER_INTERVAL / 10);
    }

    /**
     * 获取主页数据成功
     *
     * @param data 数据
     */
    public void getForestHomeBaseInfoSuccess(@NotNull ForestHomeBaseInfoBean data) {
        mStarIsBoy = data.isStarBoy();
        mUserIsBoy = data.isUserBoy();
        // The previous tree water is read before the text is overwritten, so showAnimTreeUpgrade
        // can compare the old and new levels.
        int lastTreeWater = getMyTreeWater();

        //每次浇水的水滴数
        if (mCurWateringEverCount == 0) {
            // Only when no amount was saved: a fifth of the kettle water, with a floor of 10. For
            // example, 37 drops give 7, which is raised to 10, and 120 drops give 24.
            mCurWateringEverCount = data.getWaterCount() / 5;
            if (mCurWateringEverCount < 10) {
                mCurWateringEverCount = 10;
            }
        }
        // The rank pages are updated only when the tree id really changes, such as after a
        // replant.
        if (!TextUtils.equals(mTreeId, data.getTreeId())) {
            mTreeId = data.getTreeId();
            refreshFragmentTreeId();
        }

        mTvTitle.setText(mPresenter.getTitle(data));
        mTvThumbTitle.setText(String.format("共同种下的第%d棵树", data.getTreeNum()));
        mViewNewAlbum.setVisibility(data.isPhoto() ? View.VISIBLE : View.GONE);
        mViewNewDynamic.setVisibility(data.isDynamic() ? View.VISIBLE : View.GONE);
        mTreeName.setText(data.getTreeName());
        mTvWaterKettleCount.setText(String.valueOf(data.getWaterCount()));

        mWaterProgressTv.setText(String.valueOf(data.getTreeCurExp()));
        mWaterProgressAllCount.setText("/" + data.getTreeMaxExp());
        // An integer percentage for the progress bar. For example, 30 of 400 gives 3000 / 400 = 7.
        int progress = data.getTreeCurExp() * 100 / data.getTreeMaxExp();
        mWaterProgressBar.setProgress(progress);

        String userUrl = data.getAvatarUrl();
        // The unresized URL is stored for comparison, and a 150 px version is loaded.
        if (!TextUtils.equals(mUserAvatarUrl, userUrl)) {
            mUserAvatarUrl = userUrl;
            userUrl = ImageUtils.resizeImageUrl(userUrl, 150);
            ImageLoader.displayImage(mPresenter.getAvatarOptions(mIvUserAvatar, userUrl));
        }
        String starUrl = data.getStarAvatarUrl();
        // If the star avatar changed, the planting animation waits for the star's load listener,
        // so it can use the new avatar. If it did not change, the animation plays now.
        boolean change = !TextUtils.equals(mStarAvatarUrl, starUrl);
        if (change) {
            mStarAvatarUrl = starUrl;
            starUrl = ImageUtils.resizeImageUrl(starUrl, 150);
            ImageLoader.displayImage(mPresenter.getAvatarOptions(mIvStarAvatar, starUrl));
        }
        if (mPantSuccess != null && !change) {
            showAnimPlantTree(mPantSuccess);
        }
        // The first load without a pending plant only starts the tree loop. Later loads compare
        // old and new water, so the tree plays an upgrade animation when the level changes.
        if (mIsFirst && mPantSuccess == null) {
            showAnimTreeStandby();
        } else {
            showAnimTreeUpgrade(lastTreeWater, data.getTreeCurExp());
        }
        showTreeStatus(data);
        // Both flags are cleared after showTreeStatus has used them, so the next programmatic
        // refresh does not force its dialogs.
        mIsFirst = false;
        mIsUserRefresh = false;
    }

    /**
     * 浇水后，进度条动画
     */
    private void changeWateringProgress(int progress) {
        // Gains under 10 points, or any drop, are applied at once. Larger gains animate from the
        // current value over 1000 ms after a 200 ms delay. For example, from 20 to 55 the animator
        // runs 0 to 35 and the bar shows 20 + value.
        int cur = mWaterProgressBar.getProgress();
        int add = progress - cur;
        if (add < 10) {
            mWaterProgressBar.setProgress(progress);
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(add);
            animator.setDuration(TIME_WATERING / 2);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                int value = (Integer) animation.getAnimatedValue();
                if (value != mCurWateringProgress) {
                    mCurWateringProgress = value;
                    mWaterProgressBar.setProgress(cur + value);
                }
            });
            animator.setStartDelay(TIME_WATERING / 10);
            animator.start();
        }
    }

    /**
     * 获取主页数据失败
     */
    public void getForestHomeBaseInfoFailure() {

    }

    /**
     * Gives a snapshot of the loaded star or user avatar view, or null if it has not been laid
     * out.
     */
    public Bitmap getAvatarBitmap(boolean isStar) {
        if (isStar) {
            return loadBitmapFromView(mIvStarAvatar);
        }
        return loadBitmapFromView(mIvUserAvatar);
    }

    /**
     * Replaces the Lottie image asset "image_0" of a figure with its avatar snapshot, but only
     * after that avatar's image has loaded. Each figure animation calls it once its composition is
     * set.
     */
    public void upDateAvatarAnim(boolean isStar){
        if (isStar) {
            if (mNeedUpdateStarAvatar) {
                Bitmap bitmap = getAvatarBitmap(true);
                mViewStarLottie.updateBitmap("image_0", bitmap);
            }
        } else {
            if (mNeedUpdateUserAvatar) {
                Bitmap bitmap = getAvatarBitmap(false);
                mViewUserLottie.updateBitmap("image_0", bitmap);
            }
        }
    }

    /**
     * Draws the view into a new ARGB bitmap, shifted by its scroll offset so the visible area is
     * captured. A view with zero width or height gives null.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bitmap = null;
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            c.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(c);
        }
        return bitmap;
    }

    private void showTreeStatus(@NotNull ForestHomeBaseInfoBean data) {
        // The previous state comes from what is on screen. The grown mode shows the ok-tree view.
        // The withered mode hides it but shows the "again" button.
        boolean oldIsOk = mViewOkTree.getVisibility() == View.VISIBLE;
        boolean oldIsWithered = !oldIsOk && mViewOkTreeAgain.getVisibility() == View.VISIBLE;
        boolean isWithered = data.isWithered();
        boolean isOk = data.isOk();
        // A tree that is not ok and not yet full is either withered or growing. A full or ok tree
        // falls through to the grown branch.
        if (!isOk && data.getTreeCurExp() < data.getTreeMaxExp()) {
            if (isWithered) {
                // The withered dialog appears on a pull refresh, or on the first switch into the
                // withered state. The layout work below runs only on the first
                // switch into the withered state.
                if (mIsUserRefresh || !oldIsWithered) {
                    showTreeWitheredDialog();
                }
                if (oldIsWithered) {
                    return;
                }
                // The bubbles and button below set up the withered layout. The progress views and
                // tree board are hidden because there is nothing left to water.
                mTvStarBubble.setText("长时间不浇水 小树会枯萎哦~");
                ForestAnimUtils.bubbleAnim(mTvStarBubble, -1);
                mTvUserBubble.setText("再种一颗吧");
                ForestAnimUtils.bubbleAnim(mTvUserBubble, -1);
                mViewOkTreeAgain.setVisibility(View.VISIBLE);
                mViewOkTreeShare.setVisibility(View.GONE);
                mWaterProgressBar.setVisibility(View.INVISIBLE);
                mWaterProgressTv.setVisibility(View.GONE);
                mWaterProgressAllCount.setVisibility(View.GONE);
                mTreeBoard.setVisibility(View.GONE);
                mViewOkTree.setVisibility(View.GONE);
            } else {
                // A visible progress bar means the growing layout is already in place, so nothing
                // has to change.
                if (mWaterProgressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                mViewOkTree.setVisibility(View.GONE);
                mViewOkTreeShare.setVisibility(View.GONE);
                mViewOkTreeAgain.setVisibility(View.GONE);
                mTreeBoard.setVisibility(View.VISIBLE);
                mWaterProgressBar.setVisibility(View.VISIBLE);
                mWaterProgressTv.setVisibility(View.VISIBLE);
                mWaterProgressAllCount.setVisibility(View.VISIBLE);
                // The tree board sits 12.5 dp above its anchor in the growing layout, and 80 dp in
                // the grown layout.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTreeBoard.getLayoutParams();
                params.bottomMargin = DisplayUtils.dp2px(12.5F);
            }
        } else {
            if (mIsUserRefresh || !oldIsOk) {
                // The grow-info dialog shows at once on first load or after a pull, and otherwise
                // after 4000 ms, which leaves time for the watering animations.
                showGrowInfoDialog(data, mIsFirst || mIsUserRefresh ? 0 : TIME_WATERING * 2);
            }
            if (oldIsOk) {
                return;
            }
            // The layout switch waits 3000 ms after watering, so the tree's upgrade animation is
            // not covered by the board.
            int duration = 0;
            if (!mIsFirst) {
                duration = TIME_WATERING * 3 / 2;
            }
            mHandler.postDelayed(() -> {
                if (!isFinishing()) {
                    // Runs on the presenter's latest base info, because a refresh may have changed
                    // the state during the delay.
                    ForestHomeBaseInfoBean data1 = mPresenter.getForestBaseInfo();
                    if (data1.isOk() || data1.getTreeCurExp() >= data1.getTreeMaxExp()) {
                        mTreeBoard.setVisibility(View.VISIBLE);
                        mViewOkTree.setVisibility(View.VISIBLE);
                        mViewOkTreeShare.setVisibility(View.VISIBLE);
                        mViewOkTreeAgain.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) mTreeBoard.getLayoutParams();
                        params1.bottomMargin = DisplayUtils.dp2px(80);
                        mWaterProgressBar.setVisibility(View.INVISIBLE);
                        mWaterProgressTv.setVisibility(View.GONE);
                        mWaterProgressAllCount.setVisibility(View.GONE);
                    }
                }
            }, duration);
        }
    }

    /**
     * 获取水滴数据成功
     *
     * @param data 数据
     */
    public void getForestHomeWaterInfoSuccess(List<ForestHomeWaterDropBean> data) {
        // The water-drop response ends the pull-to-refresh spinner, even though base info may
        // still be loading.
        mRefreshLayout.finishRefresh();
        mWaterDropView.setData(data);
    }

    /**
     * 获取水滴数据失败
     */
    public void getForestHomeWaterInfoFailure(String msg) {
        ToastUtils.showShort(msg);
        mRefreshLayout.finishRefresh();
    }

    /**
     * 收取水滴后加水成功
     *
     * @param waterCount 水滴数量
     */
    public void clickWaterDropSuccess(int waterCount, String waterType, List<String> waterIds) {
        // Adds the collected amount to the displayed kettle count. The drop view then removes the
        // collected drops by type and ids.
        int all = getMyKettleWater() + waterCount;
        mTvWaterKettleCount.setText(String.valueOf(all));
        mWaterDropView.getWaterSuccess(waterType, waterIds);
    }

    public void modifyTreeNameSuccess(String treeName) {
        ToastUtils.showShort("修改成功");
        mTreeName.setText(treeName);
    }

    /**
     * 树升级动画
     */
    private void showAnimTreeUpgrade(int lastWater, int curWater) {
        // Plays only when the level changes and the old level is below the highest one
        // ForestLottiePathUtils has. The upgrade asset is chosen by the old level; for example,
        // 390 to 420 water goes from level 2 to 3 and plays level 2's upgrade.
        int lastLevel = getTreeLevel(lastWater);
        int curLevel = getTreeLevel(curWater);
        if (curLevel == lastLevel) {
            return;
        }
        if (lastLevel >= ForestLottiePathUtils.getTreeMaxLevel()) {
            return;
        }
        String[] path = ForestLottiePathUtils.getTreePath(lastLevel, "upgrade");
        if (path != null) {
            // The json path is stored in a field because it is read inside the delayed runnable. A
            // later call overwrites it.
            mTreeImageAssetsJson = path[0];
            mTreeImageAssetsFolder = path[1];
            // Starts 1000 ms later, so the upgrade follows the watering animation.
            mHandler.postDelayed(() -> {
                if (!isFinishing()) {
                    LottieTask<LottieComposition> tree = LottieCompositionFactory.fromAsset(getContext(), mTreeImageAssetsJson);
                    tree.addListener(result -> {
                        mViewTreeLottie.setComposition(result);
                        mViewTreeLottie.setRepeatCount(0);
                        mViewTreeLottie.setImageAssetsFolder(mTreeImageAssetsFolder);
                        mViewTreeLottie.playAnimation();
                    });
                }
            }, TIME_WATERING / 2);
        }
    }

    private void showAnimPlantTree(PlantSuccessEntity info) {
        //树
        String[] treePath = ForestLottiePathUtils.getTreePath(1, "grow");
        mTreeImageAssetsFolder = treePath[1];
        LottieTask<LottieComposition> tree = LottieCompositionFactory.fromAsset(getContext(), treePath[0]);
        tree.addListener(result -> {
            mViewTreeLottie.setComposition(result);
            mViewTreeLottie.setRepeatCount(0);
            mViewTreeLottie.setImageAssetsFolder(mTreeImageAssetsFolder);
            mViewTreeLottie.playAnimation();
        });
        // The star's words appear in a bubble only on a first plant, shown after a 2000 ms delay.
        if (info.isFirstPlant()) {
            mTvStarBubble.setText(info.getStarWords());
            ForestAnimUtils.bubbleAnim(mTvStarBubble, TIME_WATERING);
        }
        //明星
        finishWalkingAnim(mViewStarLottie, false);
        String[] starPath = ForestLottiePathUtils.getPeoplePath(mStarIsBoy, true, "planting");
        mStarImageAssetsFolder = starPath[1];
        LottieTask<LottieComposition> star = LottieCompositionFactory.fromAsset(getContext(), starPath[0]);
        star.addListener(result -> {
            mViewStarLottie.setComposition(result);
            mViewStarLottie.setImageAssetsFolder(mStarImageAssetsFolder);
            // A repeat count of 1 plays the planting animation twice before the end listener
            // switches back to standby.
            mViewStarLottie.setRepeatCount(1);
            mViewStarLottie.playAnimation();
            upDateAvatarAnim(true);
        });

        //用户
        finishWalkingAnim(mViewUserLottie, true);
        String[] userPath = ForestLottiePathUtils.getPeoplePath(mUserIsBoy, false, "planting");
        mUserImageAssetsFolder = userPath[1];
        LottieTask<LottieComposition> user = LottieCompositionFactory.fromAsset(getContext(), userPath[0]);
        user.addListener(result -> {
            mViewUserLottie.setComposition(result);
            mViewUserLottie.setRepeatCount(1);
            mViewUserLottie.setImageAssetsFolder(mUserImageAssetsFolder);
            mViewUserLottie.playAnimation();
            upDateAvatarAnim(false);
        });

        // Cleared so the planting animation is not played again by the next base-info or avatar
        // load.
        mPantSuccess = null;
    }

    private void showAnimTreeClick() {
        if (!canEnable()) {
            return;
        }
        int curWater = getMyTreeWater();
        // The tap reaction uses the level from the current tree water and plays once.
        String[] path = ForestLottiePathUtils.getTreePath(getTreeLevel(curWater), "click");
        if (path != null) {
            mTreeImageAssetsFolder = path[1];
            LottieTask<LottieComposition> tree = LottieCompositionFactory.fromAsset(getContext(), path[0]);
            tree.addListener(result -> {
                mViewTreeLottie.setComposition(result);
                mViewTreeLottie.setRepeatCount(0);
                mViewTreeLottie.setImageAssetsFolder(mTreeImageAssetsFolder);
                mViewTreeLottie.playAnimation();
            });
        }
    }

    private void showAnimTreeStandby() {
        ForestHomeBaseInfoBean info = mPresenter.getForestBaseInfo();
        // A withered tree shows a still image and the Lottie view is disabled instead of loading a
        // composition.
        if (info.isWithered()) {
            mViewTreeLottie.setImageResource(R.drawable.icon_forest_tree_withered);
            mViewTreeLottie.setEnabled(false);
            return;
        }
        mViewTreeLottie.setEnabled(true);
        int curWater = getMyTreeWater();
        // The path may be null for a level that has no standby asset; then the current animation
        // stays.
        String[] path = ForestLottiePathUtils.getTreePath(getTreeLevel(curWater), "standby");
        if (path != null) {
            mTreeImageAssetsFolder = path[1];
            LottieTask<LottieComposition> tree = LottieCompositionFactory.fromAsset(getContext(), path[0]);
            tree.addListener(result -> {
                mViewTreeLottie.setComposition(result);
                mViewTreeLottie.setImageAssetsFolder(mTreeImageAssetsFolder);
                mViewTreeLottie.setRepeatCount(LottieDrawable.INFINITE);
                mViewTreeLottie.playAnimation();
            });
        }
    }

    private void showAnimStarWatering() {
        // Every figure animation first stops walking, so a running move animation cannot later
        // switch it back to standby.
        finishWalkingAnim(mViewStarLottie, false);
        String[] path = ForestLottiePathUtils.getPeoplePath(mStarIsBoy, true, "watering");
        mStarImageAssetsFolder = path[1];
        LottieTask<LottieComposition> star = LottieCompositionFactory.fromAsset(getContext(), path[0]);
        star.addListener(result -> {
            mViewStarLottie.setComposition(result);
            mViewStarLottie.setImageAssetsFolder(mStarImageAssetsFolder);
            // Played once; the star's end listener then returns to the standby loop.
            mViewStarLottie.setRepeatCount(0);
            mViewStarLottie.playAnimation();
            upDateAvatarAnim(true);
        });
    }

    private void showAnimUserWatering() {
        finishWalkingAnim(mViewUserLottie, true);
        String[] path = ForestLottiePathUtils.getPeoplePath(mUserIsBoy, false, "watering");
        mUserImageAssetsFolder = path[1];
        LottieTask<LottieComposition> star = LottieCompositionFactory.fromAsset(getContext(), path[0]);
        star.addListener(result -> {
            mViewUserLottie.setComposition(result);
            mViewUserLottie.setRepeatCount(0);
            mViewUserLottie.setImageAssetsFolder(mUserImageAssetsFolder);
            mViewUserLottie.playAnimation();
            upDateAvatarAnim(false);
        });
    }

    private void showAnimStarStandby() {
        // The standby loop also refreshes the star's avatar in the new composition.
        finishWalkingAnim(mViewStarLottie, false);
        String[] path = ForestLottiePathUtils.getPeoplePath(mStarIsBoy, true, "standby");
        mStarImageAssetsFolder = path[1];
        LottieTask<LottieComposition> star = LottieCompositionFactory.fromAsset(getContext(), path[0]);
        star.addListener(result -> {
            mViewStarLottie.setComposition(result);
            mViewStarLottie.setImageAssetsFolder(mStarImageAssetsFolder);
            mViewStarLottie.setRepeatCount(LottieDrawable.INFINITE);
            mViewStarLottie.playAnimation();
            upDateAvatarAnim(true);
        });
    }

    private void showAnimUserStandby() {
        // Same as the star's standby, but for the user figure, whose resting orientation is
        // flipped.
        finishWalkingAnim(mViewUserLottie, true);
        String[] path = ForestLottiePathUtils.getPeoplePath(mUserIsBoy, false, "standby");
        mUserImageAssetsFolder = path[1];
        LottieTask<LottieComposition> star = LottieCompositionFactory.fromAsset(getContext(), path[0]);
        star.addListener(result -> {
            mViewUserLottie.setComposition(result);
            mViewUserLottie.setImageAssetsFolder(mUserImageAssetsFolder);
            mViewUserLottie.setRepeatCount(LottieDrawable.INFINITE);
            mViewUserLottie.playAnimation();
            upDateAvatarAnim(false);
        });
    }

    private void showAnimStarWalking() {
        finishWalkingAnim(mViewStarLottie, false);
        String[] path = ForestLottiePathUtils.getPeoplePath(mStarIsBoy, true, "walking");
        mStarImageAssetsFolder = path[1];
        LottieTask<LottieComposition> star = LottieCompositionFactory.fromAsset(getContext(), path[0]);
        star.addListener(result -> {
            mViewStarLottie.setComposition(result);
            mViewStarLottie.setRepeatCount(LottieDrawable.INFINITE);
            mViewStarLottie.setImageAssetsFolder(mStarImageAssetsFolder);
            mViewStarLottie.playAnimation();
            upDateAvatarAnim(true);
        });
        // The star walks a fifth of its width to the left for 5000 ms, facing the other way. For
        // example, a 300 px view moves 60 px.
        int tranX = mViewStarLottie.getWidth() / 5;
        mViewStarLottie.setRotationY(180);
        ForestAnimUtils.movePeopleView(mViewStarLottie, -tranX, TIMER_INTERVAL / 2, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isFinishing()) {
                    // Returns to standby only if walking is still the current state, since another
                    // animation may have replaced it. The resting orientation is always restored.
                    if (mStarImageAssetsFolder != null && mStarImageAssetsFolder.contains("walking")) {
                        showAnimStarStandby();
                    }
                    mViewStarLottie.setRotationY(0);
                }
            }
        });
    }

    private void showAnimUserWalking() {
        finishWalkingAnim(mViewUserLottie, true);
        String[] path = ForestLottiePathUtils.getPeoplePath(mUserIsBoy, false, "walking");
        mUserImageAssetsFolder = path[1];
        LottieTask<LottieComposition> star = LottieCompositionFactory.fromAsset(getContext(), path[0]);
        star.addListener(result -> {
            mViewUserLottie.setComposition(result);
            mViewUserLottie.setRepeatCount(LottieDrawable.INFINITE);
            mViewUserLottie.setImageAssetsFolder(mUserImageAssetsFolder);
            mViewUserLottie.playAnimation();
            upDateAvatarAnim(false);
        });
        // The user figure mirrors the star: it rests turned by 180, faces forward while walking to
        // the right, and turns back at the end.
        int tranX = mViewUserLottie.getWidth() / 5;
        mViewUserLottie.setRotationY(0);
        ForestAnimUtils.movePeopleView(mViewUserLottie, tranX, TIMER_INTERVAL / 2, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isFinishing()) {
                    if (mUserImageAssetsFolder != null && mUserImageAssetsFolder.contains("walking")) {
                        showAnimUserStandby();
                    }
                    mViewUserLottie.setRotationY(180);
                }
            }
        });
    }

    /**
     * Cancels the figure's move animation and sets its folder state to null, so a pending
     * walking-end callback does not start standby. The figure is reset to its resting orientation,
     * 180 for the user and 0 for the star.
     */
    private void finishWalkingAnim(View view, boolean isUser) {
        ForestAnimUtils.cancelAnim(view, true);
        if (isUser) {
            mUserImageAssetsFolder = null;
            mViewUserLottie.setRotationY(180);
        } else {
            mStarImageAssetsFolder = null;
            mViewStarLottie.setRotationY(0);
        }
    }

    /**
     * 浇水失败时弹出种树提示
     */
    public void showWateringFailureGrowUp() {
        // Called by the presenter when watering fails; offers to plant a new tree.
        showPlantWateringDialog();
    }

    /**
     * 树浇水成功
     */
    public void wateringForTreeSuccess(int lastTreeWater, int moreWater, @NotNull ForestWateringSuccessBean info) {
        // The presenter's cached base info is updated first, because showTreeStatus and the
        // delayed layout switch read it.
        ForestHomeBaseInfoBean data = mPresenter.getForestBaseInfo();
        data.setTreeCurExp(info.getWaterNow());
        data.setWaterCount(info.getWaterCount());
        mTvWaterKettleCount.setText(String.valueOf(info.getWaterCount()));
        mWaterProgressTv.setText(String.valueOf(info.getWaterNow()));
        // A float percentage, cut to an int. For example, 230 of 400 gives 57.5, which becomes 57.
        int progress = (int) (info.getWaterNow() * 100F / data.getTreeMaxExp());
        changeWateringProgress(progress);
        showTreeStatus(data);

        if (moreWater > 0) {
            //多余的水
            mHandler.postDelayed(() -> {
                if (!isFinishing()) {
                    showAnimMoreWaterToKettle(moreWater);
                }
            }, TIME_WATERING / 2);
        }
        showAnimTreeUpgrade(lastTreeWater, info.getWaterNow());
        showAnimUserWatering();
        // The star waters too only when the response reports star water greater than 0.
        if (MathUtils.toInt(info.getWaterStar()) > 0) {
            showAnimStarWatering();
        }

        //气泡显示
        String content = info.getContent();
        // A star message goes in the star's bubble; any other message goes in the tree bubble,
        // with a 2000 ms delay.
        if (info.isStar()) {
            mTvStarBubble.setText(content);
            ForestAnimUtils.bubbleAnim(mTvStarBubble, -1);
        } else {
            showTreeBubble(content, TIME_WATERING);
        }

        if (mIsFirstWater) {
            // The first watering ever opens the guide version of the amount dialog after 2000 ms,
            // with 1000 as the kettle value it displays. The flag is saved so the guide is not
            // shown again.
            showWateringSetDialog(true, 1000, TIME_WATERING);
            mIsFirstWater = false;
            SPUtils.put("sp_forest_first_watering", false);
        }
    }

    private void showTreeBubble(String content, int delay) {
        // The bubble is shown and made fully opaque before bubbleAnim runs.
        mTvTreeBubble.setVisibility(View.VISIBLE);
        mTvTreeBubble.setText(content);
        mTvTreeBubble.setAlpha(1.0F);

        //树气泡高度处理
        ForestHomeBaseInfoBean data = mPresenter.getForestBaseInfo();
        int treeWater = data.getTreeCurExp();
        int treeLevel = getTreeLevel(treeWater);
        // A taller tree pushes the bubble higher: 60 dp plus 17 dp per level. For example, level 3
        // gives 111 dp.
        int bottom = DisplayUtils.dp2px(17.0F) * treeLevel;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTvTreeBubble.getLayoutParams();
        params.bottomMargin = DisplayUtils.dp2px(60.0F) + bottom;
        ForestAnimUtils.bubbleAnim(mTvTreeBubble, delay);
    }

    /**
     * 相册已刷新
     */
    public void refreshAlbumStatus() {
        // Presenter callback once the album has been marked seen; hides the update dot.
        mViewNewAlbum.setVisibility(View.GONE);
    }

    /**
     * 动态已刷新
     */
    public void refreshDynamicStatus() {
        mViewNewDynamic.setVisibility(View.GONE);
    }

    /**
     * 种树成功
     */
    public void showPlantTreeSuccess(@NotNull PlantSuccessEntity info) {
        // Reloads the screen, and the stored plant result then drives the planting animation when
        // the reload arrives.
        mPresenter.getForestHomeBaseInfo();
        mPresenter.getForestHomeWaterInfo();
        mPantSuccess = info;
    }

    /**
     * 种树失败
     */
    public void showPlantTreeFailure(String errorMsg) {
        // The failure toast is skipped while a plant result is still pending.
        if (mPantSuccess == null) {
            ToastUtils.showShort(errorMsg);
        }
    }

    /**
     * 修改树昵称弹窗
     */
    private void modifyTreeNameDialog() {
        // Reset for each dialog, so the dismiss statistics report only this dialog's confirmation.
        isDialogClickSure = false;
        Dialog dialog = new Dialog(this, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forest_tree_name, null);
        view.findViewById(R.id.tv_dialog_sure).setOnClickListener(v -> {
            isDialogClickSure = true;
            EditText nameEdit = view.findViewById(R.id.edt_tree_name);
            Editable name = nameEdit.getText();
            // Names that are empty or only whitespace are rejected with a toast and the dialog
            // stays open. An accepted name is sent untrimmed.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.toString().trim())) {
                mPresenter.modifyTreeName(mPresenter.getTreeId(), name.toString());
                dialog.dismiss();
            } else {
                ToastUtils.showShort(getString(R.string.str_input_tree_name));
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialog1 -> {
            // The keyboard is hidden 200 ms after dismiss, and whether the user confirmed is
            // reported.
            hideSoftInput();
            ForestStatisticsUtils.clickTreeCardDialog(mPresenter.getStarName(), isDialogClickSure);
        });
        dialog.show();

        EditText editText = view.findViewById(R.id.edt_tree_name);
        // Asks for the keyboard after the dialog is shown, so the edit field is attached when it
        // gains focus.
        KeyboardUtils.showSoftInput(editText);
    }

    private void hideSoftInput() {
        mHandler.postDelayed(() -> KeyboardUtils.hideSoftInput(this), 200);
    }

    /**
     * 无水滴提示
     */
    private void showNoWaterDropTipsDialog() {
        Dialog dialog = new Dialog(this, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forest_no_water_drop, null);
        // Confirming opens the page for earning drops for the current tree.
        view.findViewById(R.id.tv_dialog_sure).setOnClickListener(v -> {
            ForestHomePresenter.goToGetWater(this, mPresenter.getTreeId());
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 邀请好友种树弹窗
     */
    //邀请得水弹窗
    public void showInvitePlantTreeDialog(@NotNull ForestWaterTaskBean data) {
        Dialog dialog = new Dialog(this, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forest_plant_tree, null);
        TextView tvInviteCount = view.findViewById(R.id.tv_all_people);
        TextView tvWaterCount = view.findViewById(R.id.tv_all_count);
        tvInviteCount.setText(data.getInviteNum());
        tvWaterCount.setText(data.getInviteWaterNum());
        // Each share button shares the invite link to its channel and closes the dialog. The
        // invite count labels open the invite history and leave the dialog open.
        view.findViewById(R.id.iv_share_wx).setOnClickListener(v1 -> {
            exeInviteShare(DialogUtils.SHARE_WX);
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_share_wx_zone).setOnClickListener(v1 -> {
            exeInviteShare(DialogUtils.SHARE_WX_ZONE);
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_share_qq).setOnClickListener(v1 -> {
            exeInviteShare(DialogUtils.SHARE_QQ);
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_share_qq_zone).setOnClickListener(v1 -> {
            exeInviteShare(DialogUtils.SHARE_QQ_ZONE);
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_all_people).setOnClickListener(v -> ForestHomePresenter.goToInviteHistory(this));
        view.findViewById(R.id.tv_all_people_title).setOnClickListener(v -> ForestHomePresenter.goToInviteHistory(this));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void exeInviteShare(int type) {
        // The share text includes the star's name, and the link carries the current tree id as
        // treeId, so the page opened from the share shows this tree.
        ForestHomeBaseInfoBean baseBean = mPresenter.getForestBaseInfo();
        String starName = baseBean.getStarName();
        String shareTitle = String.format("我在和%s合种一棵树，内蒙古栽种，你也一起玩吧~", starName);
        String shareContent = "爱豆陪陪--和爱豆种一片森林";
        String shareUrl = H5Api.FOREST_SHARE_INDEX + "?treeId=" + mPresenter.getTreeId();
        ShareBuilder build = new ShareBuilder(this, shareTitle, shareContent, shareUrl,
                "https://cdn.example/share/forest_share.png", R.drawable.icon_forest_share_image, false, "", false, false);
        DialogUtils.share(build, type);
        ForestStatisticsUtils.clickInviteDialog(mPresenter.getStarName(), type);

    }

    /**
     * 成长信息
     */
    private void showGrowInfoDialog(@NotNull ForestHomeBaseInfoBean data, int delay) {
        // Delays the grow-info dialog and skips it if the activity is finishing by then.
        mHandler.postDelayed(() -> {
            if (!isFinishing()) {
                showGrowInfoDialog(data);
            }
        }, delay);
    }

    private void showGrowInfoDialog(@NotNull ForestHomeBaseInfoBean data) {
        Dialog dialog = new Dialog(this, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forest_grow_into, null);
        ImageView leftAvatar = view.findViewById(R.id.iv_grow_left_avatar);
        ImageView leftBody = view.findViewById(R.id.iv_grow_left_body);
        ImageView rightAvatar = view.findViewById(R.id.iv_grow_right_avatar);
        ImageView rightBody = view.findViewById(R.id.iv_grow_right_body);
        // Both avatars load at 150 px, and the body images follow the gender flags from base info.
        String resizeStar = ImageUtils.resizeImageUrl(data.getStarAvatarUrl(), 150);
        ImageLoader.displayCircleImage(resizeStar, leftAvatar);
        String resizeUser = ImageUtils.resizeImageUrl(data.getAvatarUrl(), 150);
        ImageLoader.displayCircleImage(resizeUser, rightAvatar);
        if (mStarIsBoy) {
            leftBody.setImageResource(R.mipmap.image_body_left_boy);
        } else {
            leftBody.setImageResource(R.mipmap.image_body_left_girl);
        }
        if (mUserIsBoy) {
            rightBody.setImageResource(R.mipmap.image_body_right_boy);
        } else {
            rightBody.setImageResource(R.mipmap.image_body_right_girl);
        }
        TextView treeName = view.findViewById(R.id.iv_grow_tree_name);
        TextView treeCode = view.findViewById(R.id.tv_grow_tree_code);

        TextView treeCount = view.findViewById(R.id.tv_grow_count);
        FontUtils.setFontStyle(treeCount);
        treeName.setText(data.getTreeName());
        treeCode.setText(data.getTreeId());
        String format = "%s&%s种下的第%d棵树";
        String content = String.format(format, data.getStarName(), data.getNickName(), data.getTreeNum());
        // The span covers the tree number. lastIndexOf finds the number itself, even when a name
        // contains the same digits, because only fixed text follows it. For example, "…第12棵树" sets
        // the span over "12".
        int index = content.lastIndexOf("" + data.getTreeNum());
        int end = String.valueOf(data.getTreeNum()).length() + index;
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF974F09"));
        spannableString.setSpan(colorSpan, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        treeCount.setText(spannableString);
        // The size span is added after the first setText, and the text is set again so the number
        // is shown enlarged.
        spannableString.setSpan(new RelativeSizeSpan(1.4f), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        treeCount.setText(spannableString);
        view.findViewById(R.id.tv_grow_tree_share).setOnClickListener(v -> {
            showGrowInfoShareDialog(data);
        });
        // "Again" closes the dialog before asking the presenter to start a new tree.
        view.findViewById(R.id.tv_grow_tree_again).setOnClickListener(v -> {
            dialog.dismiss();
            mPresenter.selectPlantTree(mStarId); //再种一棵
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showGrowInfoShareDialog(@NotNull ForestHomeBaseInfoBean data) {
        Dialog dialog = new Dialog(this, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forest_grow_into_share, null);
        ImageView leftAvatar = view.findViewById(R.id.iv_grow_left_avatar);
        ImageView leftBody = view.findViewById(R.id.iv_grow_left_body);
        ImageView rightAvatar = view.findViewById(R.id.iv_grow_right_avatar);
        ImageView rightBody = view.findViewById(R.id.iv_grow_right_body);
        String resizeStar = ImageUtils.resizeImageUrl(data.getStarAvatarUrl(), 150);
        ImageLoader.displayCircleImage(resizeStar, leftAvatar);
        String resizeUser = ImageUtils.resizeImageUrl(data.getAvatarUrl(), 150);
        ImageLoader.displayCircleImage(resizeUser, rightAvatar);
        if (mStarIsBoy) {
            leftBody.setImageResource(R.mipmap.image_body_left_boy);
        } else {
            leftBody.setImageResource(R.mipmap.image_body_left_girl);
        }
        if (mUserIsBoy) {
            rightBody.setImageResource(R.mipmap.image_body_right_boy);
        } else {
            rightBody.setImageResource(R.mipmap.image_body_right_girl);
        }
        TextView treeName = view.findViewById(R.id.iv_grow_tree_name);
        TextView treeCode = view.findViewById(R.id.tv_grow_tree_code);
        TextView treeCount = view.findViewById(R.id.tv_grow_count);
        FontUtils.setFontStyle(treeCount);
        treeName.setText(data.getTreeName());
        treeCode.setText(data.getTreeId());
        String format = "%s&%s种下的第%d棵树";
        String content = String.format(format, data.getStarName(), data.getNickName(), data.getTreeNum());
        int index = content.lastIndexOf("" + data.getTreeNum());
        int end = String.valueOf(data.getTreeNum()).length() + index;
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF974F09"));
        spannableString.setSpan(colorSpan, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        treeCount.setText(spannableString);
        spannableString.setSpan(new RelativeSizeSpan(1.4f), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        treeCount.setText(spannableString);

        // The QR code encodes the same tree-specific share link used by invites, so the saved
        // image opens this tree.
        ImageView share = view.findViewById(R.id.iv_forest_code);
        String url = H5Api.FOREST_SHARE_INDEX + "?treeId=" + mPresenter.getTreeId();
        Bitmap qrImage = QRCodeUtil.createQRCodeBitmap(true, url, 100, 2);
        share.setImageBitmap(qrImage);
        dialog.setContentView(view);
        // The window is made full-screen after setContentView, so the shadow fills the screen
        // around the card.
        dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View shareView = view.findViewById(R.id.lay_forest_layout_content);
        // Tapping the shadow closes the dialog. The content's empty click listener swallows taps
        // on the card so they do not reach the shadow.
        view.findViewById(R.id.lay_forest_shadow).setOnClickListener(v -> dialog.dismiss());
        shareView.setOnClickListener(v -> {

        });
        // Each channel renders the card view to an image and shares it. Download first asks for
        // storage permission and uses type -1.
        view.findViewById(R.id.share_wx).setOnClickListener(v -> {
            shareGrowInfoShare(shareView, DialogUtils.SHARE_WX);
        });
        view.findViewById(R.id.share_wx_zone).setOnClickListener(v -> {
            shareGrowInfoShare(shareView, DialogUtils.SHARE_WX_ZONE);
        });
        view.findViewById(R.id.share_qq).setOnClickListener(v -> {
            shareGrowInfoShare(shareView, DialogUtils.SHARE_QQ);
        });
        view.findViewById(R.id.share_qq_zone).setOnClickListener(v -> {
            shareGrowInfoShare(shareView, DialogUtils.SHARE_QQ_ZONE);
        });
        view.findViewById(R.id.share_download).setOnClickListener(v -> {
            checkShareFilePermission(shareView, -1);
        });

    }

    private void checkShareFilePermission(View view, int type) {
        // The image is written only once storage write permission is granted. A denial opens a
        // dialog that points to the settings.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> shareGrowInfoShare(view, type))
                .onDenied(permissions -> DialogUtils.showDialogToOpenSetting(ForestHomeActivity.this, "前去设置打开文件读写权限"))
                .start();
    }

    /**
     * 成长信息分享
     */
    private void shareGrowInfoShare(View view, int type) {
        // Snapshots the card on the UI thread, writes the file on the IO thread, then acts on the
        // UI thread. A negative type shows a download toast, a positive one shares the image file,
        // and an empty path does nothing.
        mShareImagePath = null;
        Bitmap outBitmap = BitmapUtils.view2Bitmap(view, 0);
        RxScheduler.doTask(new Task<Bitmap>(outBitmap) {
            @Override
            public void doOnIOThread() {
                // A channel type above zero is passed to the save helper as its flag; a download
                // passes false.
                mShareImagePath = ChatShareUtils.saveBitmapToFile(outBitmap, (type > 0));
            }

            @Override
            public void doOnUIThread() {
                if (!TextUtils.isEmpty(mShareImagePath)) {
                    if (type < 0) {
                        ToastUtils.showShort("下载成功");
                    } else {
                        ShareBuilder shareBuilder = new ShareBuilder((Activity) mContext, "", "", "", "", R.mipmap.logo,
                                true, mShareImagePath, false, true);
                        DialogUtils.share(shareBuilder, type);
                    }
                }
            }
        });
    }

    /**
     * 种植提示弹窗
     */
    private void showPlantWateringDialog() {
        Dialog dialog = new Dialog(this, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forest_plant_water_tips, null);
        // Confirming plants a new tree for the current star.
        view.findViewById(R.id.tv_dialog_sure).setOnClickListener(v -> {
            mPresenter.selectPlantTree(mStarId);//再种一颗
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 树枯萎弹窗
     */
    private void showTreeWitheredDialog() {
        Dialog dialog = new Dialog(this, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forest_tree_withered, null);
        // Confirming plants a new tree to replace the withered one.
        view.findViewById(R.id.tv_dialog_sure).setOnClickListener(v -> {
            mPresenter.selectPlantTree(mStarId);//再种一颗
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 浇水蓄力弹窗
     *
     * @param isGuide 是否引导
     */
    private void showWateringSetDialog(boolean isGuide, int myKettleWater, int delay) {
        // Delays the dialog and skips it if the activity is finishing by then.
        mHandler.postDelayed(() -> {
            if (!isFinishing()) {
                showWateringSetDialog(isGuide, myKettleWater);
            }
        }, delay);
    }

    private void showWateringSetDialog(boolean isGuide, int myKettleWater) {
        // With no water there is nothing to set, so no dialog appears.
        if (myKettleWater <= 0) {
            return;
        }

        final int myHasWater = myKettleWater;
        Dialog dialog = new Dialog(this, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forest_watering_set, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Immersive full-screen flags hide the status and navigation bars, so screen coordinates
        // line up with the kettle overlay.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
        view.findViewById(R.id.lay_forest_water_set).setOnClickListener(v -> dialog.dismiss());

        int notch = NotchUtils.getNotchHeight(this);
        int[] location = new int[2];
        mWaterKettle.getLocationOnScreen(location);
        // The dialog's kettle is placed at the real kettle's screen y minus the notch height, so
        // it sits over the original.
        int y = location[1] - notch;
        View kettle = view.findViewById(R.id.dialog_iv_forest_kettle);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) kettle.getLayoutParams();

        params.topMargin = y;

        TextView tvWaterCount = view.findViewById(R.id.dialog_iv_forest_watering_surplus_count);
        tvWaterCount.setText(String.valueOf(myKettleWater));
        TextView tvSetCount = view.findViewById(R.id.tv_set_water_count);
        SpreadView spreadCircle = view.findViewById(R.id.spreadCircle);
        RelativeLayout rvHand = view.findViewById(R.id.rv_hand);
        ProgressBar progressBar = view.findViewById(R.id.dialog_water_progress_bar);
        VerticalSeekBar seekBar = view.findViewById(R.id.forest_kettle_seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the slider percent to a drop count with a floor of 10. For example, with
                // 200 drops, 30 % gives 60, and 3 % gives 6, which is raised to 10 and shown as 10
                // * 100 / 200 = 5 %.
                int setCount = (int) (myHasWater * progress / 100F);
                if (setCount < 10) {
                    setCount = 10;
                    progress = setCount * 100 / myKettleWater;
                    if (progress < 1) {
                        progress = 1;
                    }
                }
                // The display changes only when the count differs from the saved amount. In guide
                // mode the saved amount is left alone.
                if (setCount != mCurWateringEverCount) {
                    progressBar.setProgress(progress);
                    tvSetCount.setText(progress == 100 ? "全部" : String.valueOf(setCount));
                    if (!isGuide) {
                        mCurWateringEverCount = setCount;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Sets the starting position from the saved amount. For example, 60 of 200 starts at 30 %,
        // and 300 of 200 shows "all" at 100 %.
        int progress = mCurWateringEverCount * 100 / myKettleWater;
        if (progress >= 100) {
            tvSetCount.setText("全部");
            progressBar.setProgress(100);
            seekBar.setProgress(100);
        } else {
            progress = progress < 1 ? 1 : progress;
            tvSetCount.setText(String.valueOf(mCurWateringEverCount));
            progressBar.setProgress(progress);
            seekBar.setProgress(progress);
        }

        // With 10 drops or fewer the floor leaves nothing to choose, so the slider is hidden.
        if (myHasWater <= 10) {
            seekBar.setVisibility(View.GONE);
        }

        // The guide hides the controls and plays the hand animation over the kettle's screen
        // position.
        if (isGuide) {
            tvSetCount.setVisibility(View.GONE);
            rvHand.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            showWaterSetGuideAnim(view, progressBar, rvHand, location, spreadCircle);
        }

        dialog.show();
        // The chosen amount is saved whenever the dialog closes.
        dialog.setOnDismissListener(dialog1 -> {
            SPUtils.put("sp_forest_ever_count", mCurWateringEverCount);
        });
    }

    //浇水设置引导动画
    private void showWaterSetGuideAnim(View view, ProgressBar progressBar, RelativeLayout rvHand, int[] location, SpreadView spreadCircle) {
        // Plays the hand and spreading-circle guide at the kettle's position.
        ForestAnimUtils.showGuideAnim(rvHand, location, spreadCircle);

        View tvTip = view.findViewById(R.id.tv_set_guide_tip);
        tvTip.setVisibility(View.VISIBLE);
        // The tip slides by -51 dp, and the progress bar appears when the slide ends.
        ForestAnimUtils.translationRelationX(tvTip, 1000, -DisplayUtils.dp2px(51), 2000, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // After 3000 ms the bar fills from 0 to 100 over 3000 ms, to show what dragging does.
        ValueAnimator animator = ValueAnimator.ofInt(100);
        animator.setDuration(3000);
        animator.addUpdateListener(animation -> {
            if (progressBar != null) {
                int value = (int) animation.getAnimatedValue();
                progressBar.setProgress(value);
            }
        });
        animator.setStartDelay(3000);
        animator.start();
    }

    // 显示通知列表弹框
    public void showNoticeDialog(List<ForestNoticeItemBean> list) {
        // Posting waits for layout, so the notice icon's size and screen position are valid. Its
        // centre becomes the end point of the dialog's closing animation.
        mViewNotice.post(() -> {
            int[] position = new int[2];
            mViewNotice.getLocationOnScreen(position);
            position[0] = position[0] + mViewNotice.getWidth() / 2;
            position[1] = position[1] + mViewNotice.getHeight() / 2;
            ForestNoticeDialog.Companion.setEndAnimPosition(position);
        });
        // Returns null when there is nothing to show, so the cancel listener is set only on a real
        // dialog.
        ForestNoticeDialog dialog = ForestNoticeDialog.Companion.showDataIfNeed(getSupportFragmentManager(), list);
        if (dialog != null) {
            dialog.setCancelListener(() -> {
                // On cancel the notice icon pulses for 500 ms around its centre.
                mViewNotice.setPivotX(mViewNotice.getWidth() / 2);
                mViewNotice.setPivotY(mViewNotice.getHeight() / 2);
                ForestAnimUtils.kettleAnim(mViewNotice, 500, 0);
            });
        }
    }
}
