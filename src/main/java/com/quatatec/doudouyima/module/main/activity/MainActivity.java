/*
 * Runs the app's main screen: a ViewPager of tab fragments with a bottom indicator, plus
 * bottom-sheet dialogs for quick period, mood, diet and sport records and a chat comment input.
 * initVariable builds the pager and tab adapters and the fixed option lists, initViews finds the
 * pager, and loadData asks the presenter to build the fragments, which comes back through
 * loadFragmentDataSuccess. Launch extras (tab_name, tab_index) are injected in initVariable and
 * again in onNewIntent, but selectTabByExtras acts only once mTabList is filled, so the tab is
 * picked after the fragments exist. Event-bus messages set the chat id used by records, open the
 * comment input, switch to the record tab or log the user out. The record dialog's handlers share
 * the contents and sceneIds buffers and the chatId and deviceId fields when they build each
 * PeriodInfoEntity.
 */
package com.quatatec.doudouyima.module.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.constants.SharePreferenceKey;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.widget.viewpagerindicator.FixPagerIndicator;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnDialogListener;
import com.quatatec.doudouyima.module.chat.adapter.DietAdapter;
import com.quatatec.doudouyima.module.chat.adapter.FoodPagerAdapter;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.module.chat.bean.DietEntity;
import com.quatatec.doudouyima.module.chat.bean.SceneMessage;
import com.quatatec.doudouyima.module.main.adapter.HeadAdapter;
import com.quatatec.doudouyima.module.main.adapter.MainTabAdapter;
import com.quatatec.doudouyima.module.main.bean.BottomTabInfo;
import com.quatatec.doudouyima.module.main.bean.RecodeEntity;
import com.quatatec.doudouyima.module.main.bean.SendMessge;
import com.quatatec.doudouyima.module.main.dialog.ExitAppDialog;
import com.quatatec.doudouyima.module.main.dialog.InterstitialAdDialog;
import com.quatatec.doudouyima.module.main.dialog.PermissionNotifyDialog;
import com.quatatec.doudouyima.module.main.presenter.MainPresenter;
import com.quatatec.doudouyima.module.record.adpater.PeriodInfoAdapter;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.push.JCustomerNotificationUtils;
import com.quatatec.doudouyima.utils.SportUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页：底部 tab 加可切换的页面。tab 由应用配置下发（{@link BottomTabInfo}，见 ConfigUtils），
 * 每个 tab id 对应一个页面（首页、星球、聊天、记录、我的、打卡），由 {@link MainPresenter#initFragment()} 创建。
 * <p>
 * 打开方式：{@link #start(Context, String)} 按 tab 名称打开并切到该 tab；路由 /main/main 可带 tab_index（从 1 开始）
 * 或 tab_name。已在栈中时复用同一个页面（onNewIntent 切 tab）。启动参数里带推送消息时（通知点开后经开屏转来），
 * 交给推送 SDK 按消息打开目标页面。返回键弹出退出确认（{@link ExitAppDialog}）。
 * <p>
 * Main screen with the tab pager and the bottom dialogs for quick records. Every record these
 * dialogs send goes two ways: to the presenter with sendMessage, and to the event bus with code
 * 10000005.
 */
@BindEventBus
@Route(path = "/main/main")
public class MainActivity extends BaseAppActivity<MainActivity, MainPresenter> {

    private static final String TAG = "MainActivity";

    /**
     * 启动参数：要切到的 tab 名称（{@link BottomTabInfo#tabId}）
     */
    public static final String EXTRA_TAB_NAME = "tab_name";

    /**
     * Tab position from the route extra, counted from 1. A value of 0 means no index was given,
     * and onNewIntent puts it back to 0 before injecting again.
     */
    @Autowired(name = "tab_index")
    int mTabIndex = 0;

    /**
     * 要切到的 tab 名称，如“打卡”“聊天”“星球”；为空或没有该 tab 时不切换
     */
    @Autowired(name = EXTRA_TAB_NAME)
    String mTabName;

    /**
     * Root layout whose global layout changes are watched in setListener to tell whether the soft
     * keyboard is open.
     */
    @BindView(R.id.ll_root)
    LinearLayout llroot;

    private ViewPager mViewPager;
    private FixPagerIndicator mIndicator;
    private FoodPagerAdapter mPagerAdapter;
    private MainTabAdapter mTabAdapter;
    /**
     * 当前显示的 tab，与页面一一对应
     */
    private final List<BottomTabInfo> mTabList = new ArrayList<>();
    /**
     * Record dialog built by show(). The layout listener dismisses it once the keyboard gap falls
     * to 200 px or less. showPopInput uses its own local dialog, so that listener leaves the
     * comment input alone.
     */
    private Dialog bottomDialog;
    private XRecyclerView xRecyclerViewHead, xRecyclerViewFlow, xRecyclerViewPain, xRecyclerViewRecodeMood;
    private XRecyclerView xRecyclerViewDiet, xRecyclerViewMood, recycle_sport;
    private TextView tv_modify_men, tv_mile, diet, sport, tvDietName;
    private LinearLayout ll_level_two, ll_level_one, linearLayoutRecode, ll_sport, ll_sport_mile, ll_sport_hour, ll_parent_container;
    private EditText et_mile, et_hour, et_minute;
    private ImageView image_send, image_send_time;
    private ArrayList<DietEntity> dietEntities;
    private ArrayList<DietEntity> sportEntities;
    private HeadAdapter headAdapter;
    private ArrayList<RecodeEntity> recodeEntities;
    private PeriodInfoAdapter adapterRecodeFlow, adapterRecodePain, adapterRecodeMood;
    private ArrayList<PeriodInfoEntity> arrayList;
    private ArrayList<PeriodInfoEntity> arrayListMood;
    private ArrayList<PeriodInfoEntity> arrayListPain;
    private DietAdapter adapterMood, adapterSport,dietSport;
    /**
     * Chat id taken from event 10000002 by parsing its message text. It stays null until that
     * event arrives, and it is copied into each PeriodInfoEntity the dialogs build.
     */
    private Integer chatId;
    /**
     * Text and id buffers filled by taps on the flow, pain and mood rows and read when the confirm
     * button is pressed. Both are created once in initVariable and only appended to in this class,
     * so entries build up across taps and across openings of the dialog.
     */
    private StringBuffer contents,sceneIds;
    private String deviceId;
    private DietAdapter adapterDiet;
    private ArrayList<DietEntity> breakFastEntities,lunchEntities,dinnerEntities,afternooEntities;
    private ArrayList<DietEntity> dEntities;
    /**
     * Sport entry last tapped in the sport grid. The two send buttons branch on its name, so a
     * sport must be tapped before either send button is used.
     */
    private DietEntity mDietEntity;
    /**
     * Position of the meal category opened to its second level, stored when a category with id 0
     * is tapped.
     */
    private int tempPostion=0;

    /**
     * 打开首页并切到名为 tabName 的 tab（如 TaskListAdapter 的“打卡”“聊天”“星球”）。
     * 首页已在栈中时回到它（其上的页面关闭），由 onNewIntent 切 tab。
     *
     * @param tabName {@link BottomTabInfo#tabId}，为空时只回到首页
     */
    public static void start(Context context, String tabName) {
        // A null context returns without starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB_NAME, tabName);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the stack has the activities above
        // it closed and receives the intent in onNewIntent, instead of a second instance being
        // created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs NEW_TASK or the platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        // Injects tab_index and tab_name before anything else, so they are ready when the
        // presenter later hands over the tabs.
        injectExtras();
        // 只有当前 tab 的页面处于 resume，其余页面停在 start
        mPagerAdapter = new FoodPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTabAdapter = new MainTabAdapter(getLayoutInflater());
        sceneIds=new StringBuffer();
        contents=new StringBuffer();
        // Device id read from preferences under the key as written. It goes into the records sent
        // from the mood grid and from the confirm button.
        deviceId= (String) SPUtils.get("deviceld");
        ///初始化表情&情绪
        dietEntities = new ArrayList<>();
        adapterMood = new DietAdapter(getBaseContext());
        String[] strings = {"开心", "生气", "无聊", "嘚瑟", "委屈", "疑惑", "难过", "敬请期待"};
        int[] resID = {R.mipmap.icon_happy, R.mipmap.icon_angry, R.mipmap.icon_bored, R.mipmap.icon_boast, R.mipmap.icon_chagrin, R.mipmap.icon_doubt, R.mipmap.icon_sad, R.mipmap.icon_more_dot};
        for (int i = 0; i < strings.length; i++) {
            DietEntity dietEntity = new DietEntity();
            dietEntity.setName(strings[i]);
            dietEntity.setResID(resID[i]);
            // Mood ids run from 117 + 0 = 117 for the first face to 117 + 7 = 124 for the last
            // entry. The mood grid sends this id as sceneIds.
            dietEntity.setId(117+i);
            dietEntities.add(dietEntity);
        }
        adapterMood.setData(dietEntities);
        ///初始化运动
        adapterSport = new DietAdapter(getContext());
        sportEntities = new ArrayList<>();
        String[] strings_sport = {"散步", "跑步", "有氧运动", "健身", "仰卧起坐", "蹲起", "跳绳", "引体向上"};
        int[] resID_sport = {R.mipmap.icon_walking, R.mipmap.icon_running, R.mipmap.icon_aerobics, R.mipmap.icon_fitness,
                R.mipmap.icon_sit_up, R.mipmap.icon_squat, R.mipmap.icon_rope_skipping, R.mipmap.icon_pull_up};
        // The bound is the length of the mood array. Both it and strings_sport hold 8 entries, so
        // i indexes the sport arrays within range.
        for (int i = 0; i < strings.length; i++) {
            DietEntity dietEntity = new DietEntity();
            dietEntity.setName(strings_sport[i]);
            // Sport entries get no id here. The send buttons pick the record by name through
            // SportUtils instead.
            dietEntity.setResID(resID_sport[i]);
            sportEntities.add(dietEntity);
        }
        adapterSport.setData(sportEntities);
        // dietSport is the meal-category grid. The recycle_sport handler treats an id of 0 as a
        // category that opens a second level. These six entries get no setId call, while the meal
        // items carry ids from 25 up and are sent directly.
        dietSport=new DietAdapter(getContext());
        ///初始化饮食
        dEntities=new ArrayList<>();
        String[] diet = {"早餐", "午餐", "晚餐", "下午茶", "零食", "水果"};
        int[] resDiet = {R.mipmap.icon_brackfast, R.mipmap.icon_launch, R.mipmap.icon_dinner, R.mipmap.icon_afternoon_tea, R.mipmap.icon_snacks,R.mipmap.icon_fruit};
        for (int i=0;i<diet.length;i++){
            DietEntity dietEntity = new DietEntity();
            dietEntity.setName(diet[i]);
            dietEntity.setResID(resDiet[i]);
            dEntities.add(dietEntity);
        }
        dietSport.addData(dEntities);
        ///早餐
        breakFastEntities=new ArrayList<>();
        String[] breakfast={"肉蛋奶蔬","粗粮组合","全麦面包","轻食沙拉","豆浆油条","包子粥点","咖啡果汁","水果","其他","没吃"};
        int[]breakResid={R.mipmap.icon_milk_eggs,R.mipmap.icon_coarse_grains_combination,R.mipmap.icon_whole_wheat_bread,R.mipmap.icon_salad,
                R.mipmap.icon_dough_stick,R.mipmap.icon_stuffed_bun,R.mipmap.icon_coffe,R.mipmap.icon_origin,R.mipmap.icon_diet_other,R.mipmap.icon_not_eat};
        // Breakfast ids run from 25 + 0 = 25 to 25 + 9 = 34.
        for (int i=0;i<breakfast.length;i++){
            DietEntity dietEntity = new DietEntity();
            dietEntity.setName(breakfast[i]);
            dietEntity.setResID(breakResid[i]);
            dietEntity.setId(25+i);
            breakFastEntities.add(dietEntity);
        }
        ///中餐
        lunchEntities=new ArrayList<>();
        String[] lunch={"肉蛋奶蔬","粗粮组合","白米饭面","轻食沙拉","酸奶水果","火锅串串","日韩料理","汉堡披萨","炸鸡烧烤","没吃"};
        int[]lunchResid={R.mipmap.icon_milk_eggs,R.mipmap.icon_coarse_grains_combination,R.mipmap.icon_rice,R.mipmap.icon_salad,
                R.mipmap.icon_yogurt_fruit,R.mipmap.icon_hot_pot,R.mipmap.icon_cuisine,R.mipmap.icon_pizz,R.mipmap.icon_barbecue,R.mipmap.icon_not_eat};
        for (int i=0;i<lunch.length;i++){
            DietEntity dietEntity = new DietEntity();
            dietEntity.setName(lunch[i]);
            dietEntity.setResID(lunchResid[i]);
            // Lunch ids run from 35 to 44, ten entries.
            dietEntity.setId(35+i);
            lunchEntities.add(dietEntity);
        }
        //晚餐
        dinnerEntities=new ArrayList<>();
        String[] dinner={"肉蛋奶蔬","粗粮组合","白米饭面","轻食沙拉","酸奶水果","火锅串串","日韩料理","汉堡披萨","炸鸡烧烤","没吃"};
        int[]dinnerResid={R.mipmap.icon_milk_eggs,R.mipmap.icon_coarse_grains_combination,R.mipmap.icon_rice,R.mipmap.icon_salad,
                R.mipmap.icon_yogurt_fruit,R.mipmap.icon_hot_pot,R.mipmap.icon_cuisine,R.mipmap.icon_pizz,R.mipmap.icon_chicken,R.mipmap.icon_not_eat};
        // The bound comes from the lunch array, which has the same 10 entries as the dinner array.
        // Dinner ids run from 46 + 0 = 46 to 46 + 9 = 55.
        for (int i=0;i<lunch.length;i++){
            DietEntity dietEntity = new DietEntity();
            dietEntity.setName(dinner[i]);
            dietEntity.setResID(dinnerResid[i]);
            dietEntity.setId(46+i);
            dinnerEntities.add(dietEntity);
        }

        ///下午茶
        afternooEntities=new ArrayList<>();
        String[] afternoon={"甜品糕点","奶茶果饮","咖啡","炸鸡炸串","卤味熟食","水果","其他","没吃"};
        int[]afternoonResid={R.mipmap.icon_sweet,R.mipmap.icon_tea,R.mipmap.icon_coffe,R.mipmap.icon_barbecue,R.mipmap.icon_cooked_food,R.mipmap.icon_origin,R.mipmap.icon_diet_other,R.mipmap.icon_not_eat};
        for (int i=0;i<afternoon.length;i++){
            DietEntity dietEntity = new DietEntity();
            dietEntity.setName(afternoon[i]);
            dietEntity.setResID(afternoonResid[i]);
            // Afternoon-tea ids run from 57 to 64, eight entries.
            dietEntity.setId(57+i);
            afternooEntities.add(dietEntity);
        }

        //////初始化头部
        headAdapter = new HeadAdapter(getContext());
        recodeEntities = new ArrayList<>();
        // Three header tabs for the record dialog: index 0 opens the period panel, 1 the mood grid
        // and 2 the sport and diet panel. Only the first starts selected, and initViewPop uses
        // that to pick the first visible panel.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                RecodeEntity recodeEntity = new RecodeEntity();
                recodeEntity.setSelect(true);
                recodeEntities.add(recodeEntity);
            } else {
                RecodeEntity recodeEntity = new RecodeEntity();
                recodeEntities.add(recodeEntity);
            }
        }
        headAdapter.setData(recodeEntities);

        ///初始化经量
        adapterRecodeFlow = new PeriodInfoAdapter(getContext());
        arrayList = new ArrayList<>();
        String[] arrFlow = {"月经量很少", "月经量偏少", "月经量正常", "月经量偏多", "月经量很多"};
        for (int i = 0; i < 5; i++) {
            PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
            // Flow levels get ids 10 to 14, from the lightest to the heaviest.
            periodInfoEntity.setId(10+i);
            periodInfoEntity.setSelect(false);
            periodInfoEntity.setType("flow");
            periodInfoEntity.setScene_name(arrFlow[i]);
            arrayList.add(periodInfoEntity);
        }

        adapterRecodeFlow.setData(arrayList);

        ////疼痛

        arrayListPain=new ArrayList<>();
        adapterRecodePain = new PeriodInfoAdapter(getContext());
        String[] arrPain={"基本不痛","轻微痛","很痛","非常痛","痛死了"};
        for (int i=0;i<arrPain.length;i++){
            PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
            periodInfoEntity.setScene_name(arrPain[i]);
            periodInfoEntity.setSelect(false);
            periodInfoEntity.setType("pain");
            // Pain levels get ids 15 to 19.
            periodInfoEntity.setId(15+i);
            arrayListPain.add(periodInfoEntity);
        }
        adapterRecodePain.setData(arrayListPain);

        //////情绪
        arrayListMood=new ArrayList<>();
        adapterRecodeMood = new PeriodInfoAdapter(getContext());
        String[] arrMood = {"超开心", "挺开心的", "心情一般", "不开心", "伤心"};
        for (int i = 0; i < 5; i++) {
            PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
            // Mood levels get ids 20 to 24. Together with flow and pain, the three rows use ids 10
            // to 24 with no overlap.
            periodInfoEntity.setId(20+i);
            periodInfoEntity.setSelect(false);
            periodInfoEntity.setType("mood");
            periodInfoEntity.setScene_name(arrMood[i]);
            arrayListMood.add(periodInfoEntity);
        }
        adapterRecodeMood.setData(arrayListMood);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {

        hideTitleBar();
        mViewPager = findViewById(R.id.mainViewPager);
        // Starting value only; loadFragmentDataSuccess raises it so that the tab pages stay alive.
        mViewPager.setOffscreenPageLimit(2);
        mIndicator = findViewById(R.id.mainTabIndicator);
        setStatusBarTranslucent();
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        // 各 tab 页面自己做页面统计
        return PageStatisticsEvent.empty;
    }

    @Override
    protected void setListener() {
        // Tapping a tab moves the pager. Only the chat tab also clears the unread red dot.
        mIndicator.setOnTabViewClickListener((tabView, position) -> {
            mViewPager.setCurrentItem(position);
            // 进入聊天 tab 后不再提示新消息
            if (isChatTab(position)) {
                mTabAdapter.hideMsgRedDot();
            }
        });
        //注册布局变化监听
        llroot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //判断窗口可见区域大小
                Rect r = new Rect();
                // Visible frame of the window. Its bottom moves up when the soft keyboard covers
                // part of the screen.
                llroot.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = llroot.getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                // The gap between the root view height and the visible bottom is taken as the
                // keyboard height. For example, 1920 - 1920 = 0 with no keyboard and 1920 - 1100 =
                // 820 with one open. A gap of 200 px or less counts as closed, so closing the
                // keyboard also closes the record dialog.
                if (heightDifference <= 200) {
                    // 键盘没有显示
                    if (bottomDialog != null && bottomDialog.isShowing()) {
                        bottomDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which the fallback inside injectExtras
        // reads.
        setIntent(intent);
        // 新的启动参数重新注入（tab_index / tab_name），再按它切 tab
        mTabIndex = 0;
        mTabName = null;
        injectExtras();
        // Before the fragments are built this returns early, and loadFragmentDataSuccess applies
        // the extras later.
        selectTabByExtras();
        handlePushExtras(intent);
    }

    @Override
    protected void loadData() {
        // The presenter builds the fragments and reports back through loadFragmentDataSuccess.
        mPresenter.initFragment();
        handlePushExtras(getIntent());
        // 通知未开启时提示去设置页开启，只提示一次
        if (!SPUtils.get(SharePreferenceKey.SP_NOTIFY_PERMISSION, false)) {
            AndPermission.with(this).notification().permission()
                    .rationale((context, data, executor) -> new PermissionNotifyDialog(this, executor).show()).start();
        }
    }

    /**
     * 按 ARouter 的 @Autowired 注入启动参数（MainActivity$$ARouter$$Autowired）。
     * ARouter 未初始化时直接从 Intent 读取同名参数。
     */
    private void injectExtras() {
        try {
            // Fills the @Autowired fields from the current intent's extras.
            ARouter.getInstance().inject(this);
        } catch (RuntimeException e) {
            // When inject throws, the same two extras are read straight from the intent. A missing
            // tab_index keeps the current value, and a missing tab_name leaves mTabName unchanged.
            Log.w(TAG, "ARouter inject failed, read extras directly", e);
            Intent intent = getIntent();
            if (intent != null) {
                mTabIndex = intent.getIntExtra("tab_index", mTabIndex);
                if (intent.getStringExtra(EXTRA_TAB_NAME) != null) {
                    mTabName = intent.getStringExtra(EXTRA_TAB_NAME);
                }
            }
        }
    }

    /**
     * Called by the presenter once the fragments are built. The adapters must get their data
     * before being attached to the pager and indicator. The pager starts on page 0 unless the
     * launch extras name a tab (tab_name, or the 1-based tab_index).
     *
     * @param tabList 与 list 一一对应的 tab
     */
    public void loadFragmentDataSuccess(List<BottomTabInfo> tabList, ArrayList<Fragment> list, String[] tabNames, int[] drawableIds) {
        // Clearing before adding makes a repeated call replace the tabs rather than append to
        // them. This keeps mTabList aligned by position with the fragment list.
        mTabList.clear();
        mTabList.addAll(tabList);
        mPagerAdapter.setArrayList(list);
        mTabAdapter.setData(tabNames, drawableIds);

        // 全部页面常驻，切 tab 不重建
        mViewPager.setOffscreenPageLimit(Math.max(1, list.size() - 1));
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setSmoothScrollEnable(false);
        // The indicator adapter is set before bindViewPager so that the indicator has its tab
        // views when it binds to the pager.
        mIndicator.setIndicatorAdapter(mTabAdapter);
        mIndicator.bindViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // 聊天 tab 下发了未读数时显示红点
        for (int i = 0; i < mTabList.size(); i++) {
            // Any chat tab with a count above zero turns the red dot on. The dot is cleared when
            // that tab is selected by click or by selectTab.
            if (isChatTab(i) && mTabList.get(i).count > 0) {
                mTabAdapter.showMsgRedDot();
            }
        }
        // Runs after the tabs exist, overriding the move to page 0 when the launch named a tab.
        selectTabByExtras();
        // 插屏广告每天最多显示一次
        if (!TimeUtils.isToday(SPUtils.get(SharePreferenceKey.SP_INTERSTITIAL_AD, 0L))) {
            new InterstitialAdDialog(this, null).show();
        }
    }

    /**
     * 按启动参数切 tab：tab_name 优先，其次 tab_index（从 1 开始）
     */
    private void selectTabByExtras() {
        if (mTabList.isEmpty()) {
            // tab 还没建好，建好后再切
            return;
        }
        // A non-empty tab name wins even when it matches no tab. In that case selectTab returns
        // false and tab_index is not tried.
        if (!TextUtils.isEmpty(mTabName)) {
            selectTab(mTabName);
        } else if (mTabIndex > 0 && mTabIndex <= mIndicator.getTabCount()) {
            mIndicator.setCurrentTab(mTabIndex - 1);
        }
    }

    /**
     * 切到 id 为 tabId 的 tab
     *
     * @return 是否有该 tab
     */
    public boolean selectTab(String tabId) {
        // Returns false without moving anything when no tab has this id, for example when the
        // config did not send the record tab.
        int position = getTabPosition(tabId);
        if (position < 0) {
            return false;
        }
        // Moves both the pager and the indicator, so the two stay in sync.
        mViewPager.setCurrentItem(position, false);
        mIndicator.setCurrentTab(position);
        if (isChatTab(position)) {
            mTabAdapter.hideMsgRedDot();
        }
        return true;
    }

    /**
     * id 为 tabId 的 tab 的位置，没有时为 -1
     */
    public int getTabPosition(String tabId) {
        // Empty or null ids match nothing, which also keeps the equals call below off a null
        // receiver.
        if (TextUtils.isEmpty(tabId)) {
            return -1;
        }
        for (int i = 0; i < mTabList.size(); i++) {
            if (tabId.equals(mTabList.get(i).tabId)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isChatTab(int position) {
        // Out-of-range positions count as not the chat tab, so callers may pass any index.
        return position >= 0 && position < mTabList.size()
                && BottomTabInfo.TAB_CHAT.equals(mTabList.get(position).tabId);
    }

    /**
     * 通知点开后经开屏转来的推送消息：交给推送 SDK，由 JPushHandler 打开消息指向的页面。只处理一次。
     */
    private void handlePushExtras(Intent intent) {
        // Intents without a push message leave the screen as it is.
        if (intent == null || !JCustomerNotificationUtils.hasPushMessage(intent)) {
            return;
        }
        JCustomerNotificationUtils.dispatchNotificationOpened(this, intent);
    }


    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            // 10000002 carries the chat id as text. parseInt throws NumberFormatException when the
            // text is not a whole number.
            case 10000002:
                SceneMessage ebMessage = (SceneMessage) event.getData();
                chatId = Integer.parseInt(ebMessage.getMessage());
                break;
            case EventCode.EVENT_CODE_POP_SOFOT_WINDOW:
                // 聊天页（ChatFragment）点评论时弹出输入框
                // 首页不在前台时（如已打开其他页面）不弹
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    SceneMessage messge = (SceneMessage) event.getData();
                    // The message text is shown above the input so the user sees what the comment
                    // answers.
                    showPopInput(messge.getMessage());
                }
                break;
            case EventCode.EVENT_CODE_SETTING_MENSTRUAL_PERIOD:
                // 经期设置成功：切到记录 tab
                selectTab(BottomTabInfo.TAB_RECORD);
                break;
            case EventCode.EVENT_CODE_TOKEN_EXPIRED:
                // token 过期或非法（AiDouExceptionHandler 都按 1004 发出）：清掉登录信息，关掉所有页面，重新登录。
                // 同时失败的多个请求只处理第一个
                if (LoginHelper.isLogin()) {
                    // The toast shows the event data as text before the screens are closed.
                    ToastUtils.showShort(String.valueOf(event.getData()));
                    LoginHelper.clearLoginInfo();
                    // Finishes the open activities through ActivityUtils before the login screen
                    // is started, so the user lands on login with the session data cleared.
                    ActivityUtils.finishAllActivity();
                    LoginHelper.startLoginActivity();
                }
                break;
        }
    }

    /**
     * 返回键：弹出退出确认框（带广告），确认后退出
     */
    @Override
    public void onBackPressed() {
        // Ignores back presses while the screen is already closing, so no further exit dialog is
        // opened.
        if (isFinishing()) {
            return;
        }
        new ExitAppDialog(this, new OnDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // This check keeps a late confirm from calling finish a second time.
                if (!isFinishing()) {
                    finish();
                }
            }
        }).show();
    }


    private void show() {
        // Each call builds a fresh dialog and rebinds the view fields to its new views. The
        // handlers registered below therefore act on this dialog's views.
        bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chat, null);
        xRecyclerViewHead = contentView.findViewById(R.id.recycle_view_head);
        xRecyclerViewDiet = contentView.findViewById(R.id.recycle_view_diet);
        xRecyclerViewMood = contentView.findViewById(R.id.recycle_view_mood);
        recycle_sport =contentView.findViewById(R.id.recycle_sport);
        ll_sport = contentView.findViewById(R.id.ll_sport);
        tv_modify_men = contentView.findViewById(R.id.tv_modify_men);
        ll_sport_mile = contentView.findViewById(R.id.ll_sport_mile);
        ll_sport_hour = contentView.findViewById(R.id.ll_sport_hour);
        ll_level_two=contentView.findViewById(R.id.ll_level_two);
        ll_level_one=contentView.findViewById(R.id.ll_level_one);
        tvDietName=contentView.findViewById(R.id.tv_diet_name);

        et_mile = contentView.findViewById(R.id.et_mile);
        et_hour = contentView.findViewById(R.id.et_hour);
        et_minute = contentView.findViewById(R.id.et_minute);
        tv_mile = contentView.findViewById(R.id.tv_mile);
        ll_parent_container = contentView.findViewById(R.id.ll_parent_container);
        image_send = contentView.findViewById(R.id.image_send);
        image_send_time = contentView.findViewById(R.id.image_time_send);
        image_send_time = contentView.findViewById(R.id.image_time_send);
        diet = contentView.findViewById(R.id.diet);
        sport = contentView.findViewById(R.id.sport);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        linearLayoutRecode = contentView.findViewById(R.id.ll_container);
        xRecyclerViewFlow = contentView.findViewById(R.id.recycle_flow);
        xRecyclerViewPain = contentView.findViewById(R.id.recycle_pain);
        xRecyclerViewRecodeMood = contentView.findViewById(R.id.recycle_recode_mood);

        // The three level rows scroll horizontally and share the adapters built in initVariable.
        // Their selection state therefore survives between dialog openings.
        xRecyclerViewFlow.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        xRecyclerViewFlow.setAdapter(adapterRecodeFlow);
        xRecyclerViewPain.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        xRecyclerViewPain.setAdapter(adapterRecodePain);
        xRecyclerViewRecodeMood.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        xRecyclerViewRecodeMood.setAdapter(adapterRecodeMood);
        xRecyclerViewFlow.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The flow row works like a level bar. Tapping a selected level clears it and the
                // levels after it, while tapping an unselected one selects the levels up to it;
                // for example, tapping index 2 marks 0, 1 and 2. In both cases the tapped level's
                // name and id are appended: from empty buffers, tapping 月经量正常 gives contents 月经量正常
                // and sceneIds 12.
                if (adapterRecodeFlow.getItemData(position).isSelect()) {
                    // The bound 5 matches the five flow levels built in initVariable.
                    for (int i = position; i < 5; i++) {
                        adapterRecodeFlow.getData().get(i).setSelect(false);
                    }
                    // Flow separates text with a comma, while pain and mood start a new line. Ids
                    // are comma-separated in all three rows.
                    if (contents.length()>0){
                        contents.append(",");
                        sceneIds.append(",");
                        contents.append(adapterRecodeFlow.getData().get(position).getScene_name());
                        sceneIds.append(adapterRecodeFlow.getData().get(position).getId());
                    }else {
                        contents.append(adapterRecodeFlow.getData().get(position).getScene_name());
                        sceneIds.append(adapterRecodeFlow.getData().get(position).getId());
                    }

                } else {
                    for (int i = 0; i <= position; i++) {
                        adapterRecodeFlow.getData().get(i).setSelect(true);
                    }
                    if (contents.length()>0){
                        contents.append(",");
                        sceneIds.append(",");
                        contents.append(adapterRecodeFlow.getData().get(position).getScene_name() );
                        sceneIds.append(adapterRecodeFlow.getData().get(position).getId());
                    }else {
                        contents.append(adapterRecodeFlow.getData().get(position).getScene_name());
                        sceneIds.append(adapterRecodeFlow.getData().get(position).getId());
                    }

                }
                adapterRecodeFlow.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        ///初始化饮食

        recycle_sport.setVisibility(View.GONE);
        ll_level_one.setVisibility(View.GONE);
        ll_level_two.setVisibility(View.GONE);
        // The view bound to R.id.diet hides xRecyclerViewDiet, which holds the sport list, and
        // shows recycle_sport, which holds the meal categories in dietSport.
        diet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerViewDiet.setVisibility(View.GONE);
                recycle_sport.setVisibility(View.VISIBLE);

            }
        });

        sport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerViewDiet.setVisibility(View.VISIBLE);
                // Resets the meal grid to its top-level categories before showing the level-one
                // row.
                dietSport.setData(dEntities);
                recycle_sport.setVisibility(View.GONE);
                ll_level_one.setVisibility(View.VISIBLE);
                ll_level_two.setVisibility(View.GONE);
            }
        });

        ///初始化疼痛
        xRecyclerViewPain.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Same level-bar rule as the flow row. Continuing the flow example, tapping 轻微痛
                // appends a new line plus 轻微痛 to contents and ",16" to sceneIds, giving 12,16.
                if (adapterRecodePain.getItemData(position).isSelect()) {
                    for (int i = position; i < 5; i++) {
                        adapterRecodePain.getData().get(i).setSelect(false);
                    }
                    if (contents.length()>0){
                        contents.append("\n");
                        sceneIds.append(",");
                        contents.append(adapterRecodePain.getData().get(position).getScene_name() );
                        sceneIds.append(adapterRecodePain.getData().get(position).getId());
                    }else {
                        contents.append(adapterRecodePain.getData().get(position).getScene_name());
                        sceneIds.append(adapterRecodePain.getData().get(position).getId());
                    }
                } else {
                    for (int i = 0; i <= position; i++) {
                        adapterRecodePain.getData().get(i).setSelect(true);
                    }
                    if (contents.length()>0){
                        contents.append("\n");
                        sceneIds.append(",");
                        contents.append(adapterRecodePain.getData().get(position).getScene_name() );
                        sceneIds.append(adapterRecodePain.getData().get(position).getId());
                    }else {
                        contents.append(adapterRecodePain.getData().get(position).getScene_name());
                        sceneIds.append(adapterRecodePain.getData().get(position).getId());
                    }
                }
                adapterRecodePain.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });

        xRecyclerViewRecodeMood.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Same level-bar rule again, appending mood ids 20 to 24. A later tap on 心情一般
                // would make sceneIds 12,16,22.
                if (adapterRecodeMood.getItemData(position).isSelect()) {
                    for (int i = position; i < 5; i++) {
                        adapterRecodeMood.getData().get(i).setSelect(false);
                    }
                    if (contents.length()>0){
                        contents.append("\n");
                        sceneIds.append(",");
                        contents.append(adapterRecodeMood.getData().get(position).getScene_name());
                        sceneIds.append(adapterRecodeMood.getData().get(position).getId());
                    }else {
                        contents.append(adapterRecodeMood.getData().get(position).getScene_name() );
                        sceneIds.append(adapterRecodeMood.getData().get(position).getId());
                    }
                } else {
                    for (int i = 0; i <= position; i++) {
                        adapterRecodeMood.getData().get(i).setSelect(true);
                    }
                    if (contents.length()>0){
                        contents.append("\n");
                        sceneIds.append(",");
                        contents.append(adapterRecodeMood.getData().get(position).getScene_name());
                        sceneIds.append(adapterRecodeMood.getData().get(position).getId());
                    }else {
                        contents.append(adapterRecodeMood.getData().get(position).getScene_name());
                        sceneIds.append(adapterRecodeMood.getData().get(position).getId());
                    }
                }
                adapterRecodeMood.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerViewHead.setLayoutManager(linearLayoutManager);
        xRecyclerViewHead.setAdapter(headAdapter);
        // Shows the panel for the selected header entry, which is the period panel while index 0
        // is the only one selected.
        initViewPop();

        xRecyclerViewHead.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The tapped entry is marked selected and the loop clears the other two. The panel
                // shown depends only on position: 0 shows the period levels, 1 the mood grid,
                // anything else the sport panel.
                headAdapter.getData().get(position).setSelect(true);
                for (int i = 0; i < 3; i++) {
                    if (position == 0) {
                        linearLayoutRecode.setVisibility(View.VISIBLE);
                        xRecyclerViewMood.setVisibility(View.GONE);
                        ll_sport.setVisibility(View.GONE);
                        ll_level_one.setVisibility(View.GONE);
                        ll_level_two.setVisibility(View.GONE);
                    } else if (position == 1) {
                        xRecyclerViewMood.setVisibility(View.VISIBLE);
                        ll_sport.setVisibility(View.GONE);
                        linearLayoutRecode.setVisibility(View.GONE);
                        ll_level_one.setVisibility(View.GONE);
                        ll_level_two.setVisibility(View.GONE);
                    } else {
                        xRecyclerViewMood.setVisibility(View.GONE);
                        linearLayoutRecode.setVisibility(View.GONE);
                        ll_sport.setVisibility(View.VISIBLE);
                        ll_level_one.setVisibility(View.VISIBLE);
                        ll_level_two.setVisibility(View.GONE);
                    }
                    if (i != position) {
                        headAdapter.getData().get(i).setSelect(false);
                    }
                }
                headAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });

        tv_modify_men.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 修改经期：tab 由配置下发，按 id 切到记录 tab（没有该 tab 时不切）
                selectTab(BottomTabInfo.TAB_RECORD);
            }
        });

        // A mood tap sends at once without using the buffers: tapping position 1 sends sceneIds
        // 118 and contents 生气. The current time in milliseconds serves as the message id.
        xRecyclerViewMood.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
                periodInfoEntity.setChatId(chatId);
                periodInfoEntity.setDeviceld(deviceId);
                periodInfoEntity.setSceneIds(dietEntities.get(position).getId()+"");
                periodInfoEntity.setContents(dietEntities.get(position).getName());
                periodInfoEntity.setMsgId(System.currentTimeMillis()+"");
                mPresenter.sendMessage(periodInfoEntity);
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_SCENCE_SEND_MESSAGW, periodInfoEntity));
                bottomDialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        // Five columns, so the eight mood entries fill one row of 5 and a second row of 3.
        xRecyclerViewMood.setLayoutManager(new GridLayoutManager(getContext(), 5));
        xRecyclerViewMood.setAdapter(adapterMood);

        xRecyclerViewDiet.setLayoutManager(new GridLayoutManager(getContext(), 5));
        xRecyclerViewDiet.setAdapter(adapterSport);
        xRecyclerViewDiet.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Walking and running (positions 0 and 1) ask for a distance in ll_sport_mile.
                // Aerobics and fitness (2 and 3) ask for hours and minutes in ll_sport_hour.
                // Positions 4 to 7 reuse the distance row, relabelled for a count.
                mDietEntity=sportEntities.get(position);
                if (position == 0 || position == 1) {
                    xRecyclerViewDiet.setVisibility(View.GONE);
                    ll_sport.setVisibility(View.VISIBLE);
                    ll_sport_mile.setVisibility(View.VISIBLE);
                } else if (position == 2 || position == 3) {
                    xRecyclerViewDiet.setVisibility(View.GONE);
                    ll_sport_hour.setVisibility(View.VISIBLE);
                    ll_sport_hour.setVisibility(View.VISIBLE);
                } else {
                    et_mile.setHint("输入个数");
                    xRecyclerViewDiet.setVisibility(View.GONE);
                    ll_sport.setVisibility(View.VISIBLE);
                    ll_sport_mile.setVisibility(View.VISIBLE);
                    tv_mile.setText("个数");
                }
                // Focuses et_mile and opens the keyboard; while the keyboard is open, the layout
                // listener keeps the dialog showing.
                showSoftInputFromWindow();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });



        recycle_sport.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recycle_sport.setAdapter(dietSport);
        recycle_sport.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A category (id 0) opens its second level, with positions 0 to 3 loading
                // breakfast, lunch, dinner and afternoon tea. For positions 4 and 5 no branch
                // matches, so dietSport keeps the list it has while the level-two row is shown.
                if (dietSport.getData().get(position).getId()==0){
                    tempPostion=position;
                    ll_level_one.setVisibility(View.GONE);
                    ll_level_two.setVisibility(View.VISIBLE);
                    tvDietName.setText(dietSport.getData().get(position).getName());
                    if (position==0){
                        dietSport.setData(breakFastEntities);
                    }else if (position==1){
                        dietSport.setData(lunchEntities);
                    }else if (position==2){
                        dietSport.setData(dinnerEntities);
                    }else if (position==3){
                        dietSport.setData(afternooEntities);
                    }
                }else {
                    // A meal item with an id is sent at once; for example, 全麦面包 sends sceneIds 27.
                    // The record goes to the event bus and to the presenter, then the grid falls
                    // back to the categories for the next opening.
                    PeriodInfoEntity periodInfoEntity=new PeriodInfoEntity();
                    periodInfoEntity.setChatId(chatId);
                    periodInfoEntity.setSceneIds(dietSport.getData().get(position).getId()+"");
                    periodInfoEntity.setContents(dietSport.getData().get(position).getName()+"");
                    EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_SCENCE_SEND_MESSAGW, periodInfoEntity));
                    mPresenter.sendMessage(periodInfoEntity);
                    dietSport.setData(dEntities);
                    bottomDialog.dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        // Tapping the level-two header returns to the category list.
        ll_level_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_level_two.setVisibility(View.GONE);
                ll_level_one.setVisibility(View.VISIBLE);
                dietSport.setData(dEntities);
            }
        });
        bottomDialog.setContentView(contentView);
        // Layout params exist only after setContentView puts the view into the dialog's window;
        // inflating with a null parent leaves them unset, so this order is needed.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Anchors the dialog to the bottom edge, using the full screen width set above.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
                periodInfoEntity.setSceneIds(sceneIds.toString());
                periodInfoEntity.setContents(contents.toString());
                periodInfoEntity.setChatId(chatId);
                periodInfoEntity.setDeviceld(deviceId);
                // Empty buffers send nothing, but the dialog closes either way.
                if (contents.toString().length()>0){
                    mPresenter.sendMessage(periodInfoEntity);
                    EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_SCENCE_SEND_MESSAGW, periodInfoEntity));
                }
                bottomDialog.dismiss();
            }
        });
        image_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mile = et_mile.getText().toString();
                PeriodInfoEntity periodInfoEntity;
                // The distance or count text goes to SportUtils unchanged. Any name outside the
                // five listed, such as 引体向上, falls through to the pull-up record.
                if (mDietEntity.getName().equals("散步")){
                    periodInfoEntity = SportUtils.getWalkPeriodInfoEntity(mile);
                }
                else if (mDietEntity.getName().equals("跑步")){
                    periodInfoEntity = SportUtils.getRunPeriodInfoEntity(mile);
                }else if (mDietEntity.getName().equals("仰卧起坐")){
                    periodInfoEntity=SportUtils.getSitupsPeriodInfoEntity(mile);
                }else if (mDietEntity.getName().equals("蹲起")){
                    periodInfoEntity=SportUtils.getSquatPeriodInfoEntity(mile);
                }else if (mDietEntity.getName().equals("跳绳")){
                    periodInfoEntity=SportUtils.getRopeskippingPeriodInfoEntity(mile);
                }else {
                    periodInfoEntity=SportUtils.getPullUpPeriodInfoEntity(mile);
                }
                periodInfoEntity.setChatId(chatId);
                periodInfoEntity.setSceneIds(periodInfoEntity.getSceneIds());
                periodInfoEntity.setContents(periodInfoEntity.getContents());
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_SCENCE_SEND_MESSAGW, periodInfoEntity));
                mPresenter.sendMessage(periodInfoEntity);
                bottomDialog.dismiss();
            }
        });
        image_send_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hour = et_hour.getText().toString();
                String minute = et_minute.getText().toString();
                // When the name is neither 有氧运动 nor 健身, the empty entity created here is sent with
                // just the chat id.
                PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
                if (mDietEntity.getName().equals("有氧运动")){
                    periodInfoEntity=SportUtils.getAerobicPeriodInfoEntity(hour,minute);
                }else if (mDietEntity.getName().equals("健身")){
                    periodInfoEntity=SportUtils.getFitPeriodInfoEntity(hour,minute);
                }
                periodInfoEntity.setChatId(chatId);
                periodInfoEntity.setSceneIds(periodInfoEntity.getSceneIds());
                periodInfoEntity.setContents(periodInfoEntity.getContents());
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_SCENCE_SEND_MESSAGW, periodInfoEntity));
                mPresenter.sendMessage(periodInfoEntity);
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Copies each server message into the chat data type and posts the list under code 10000007.
     * An empty reply still posts an empty list.
     */
    public void sendSucessMessage(ArrayList<SendMessge.DataBean> s) {
        ArrayList<ChatMessageBean.DataBean.Data> messageEntities = new ArrayList<>();
        for (int i = 0; i < s.size(); i++) {
            ChatMessageBean.DataBean.Data data = new ChatMessageBean.DataBean.Data();
            data.setHead(s.get(i).getHead());
            data.setContent(s.get(i).getContent());
            data.setAuthor(s.get(i).getAuthor());
            data.setSource(s.get(i).getSource());
            data.setIsLike(s.get(i).getIsLike());
            data.setType(s.get(i).getType());
            data.setIsTooLike(s.get(i).getIsTooLike());
            messageEntities.add(data);
        }
        EventBusUtils.post(new EventMessage<>(10000007, messageEntities));
    }

    public void showSoftInputFromWindow() {
        et_mile.setFocusable(true);
        et_mile.setFocusableInTouchMode(true);
        et_mile.requestFocus();
        // showSoftInput needs the view to hold focus, which is why focus is requested first.
        InputMethodManager inputManager = (InputMethodManager) et_mile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_mile, 0);
    }

    /**
     * 弹出聊天输入框
     */
    private void showPopInput(String str) {
        // A local dialog, separate from the bottomDialog field, so the keyboard listener in
        // setListener does not close it.
        Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.chat_input, null);
        EditText editText = contentView.findViewById(R.id.et_want);
        ImageView imageSend = contentView.findViewById(R.id.image_send);
        TextView tvContext = contentView.findViewById(R.id.tv_content);
        tvContext.setText(str);
        LinearLayout ll_content = contentView.findViewById(R.id.ll_content);
        ImageView imageDelete = contentView.findViewById(R.id.image_delete);

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Toggles the keyboard 100 ms after show, once the dialog window can take focus. The timer
        // runs on its own thread and is cancelled after its single run so that the thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 100);
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.setVisibility(View.GONE);
            }
        });
        imageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty text is posted back as a SceneMessage under the input-content code.
                // Empty text just closes the input.
                if (!TextUtils.isEmpty(editText.getText())) {
                    bottomDialog.dismiss();
                    SceneMessage ebMessage = new SceneMessage();
                    ebMessage.setMessage(editText.getText().toString() + "");
                    EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_POP_SOFOT_INPUT_CONTENT, ebMessage));
                } else {
                    bottomDialog.dismiss();
                }
            }
        });
    }

    private void initViewPop() {
        // Applies the panel for whichever of the three header entries is selected. In each of the
        // three cases, the distance and duration rows start hidden.
        for (int i = 0; i < recodeEntities.size(); i++) {
            if (i == 0&&recodeEntities.get(i).isSelect()) {
                linearLayoutRecode.setVisibility(View.VISIBLE);
                xRecyclerViewMood.setVisibility(View.GONE);
                ll_sport.setVisibility(View.GONE);
                ll_sport_mile.setVisibility(View.GONE);
                ll_sport_hour.setVisibility(View.GONE);
            } else if (i == 1&&recodeEntities.get(i).isSelect()) {
                linearLayoutRecode.setVisibility(View.GONE);
                xRecyclerViewMood.setVisibility(View.VISIBLE);
                ll_sport.setVisibility(View.GONE);
                ll_sport_mile.setVisibility(View.GONE);
                ll_sport_hour.setVisibility(View.GONE);
            } else if (i == 2&&recodeEntities.get(i).isSelect()) {
                linearLayoutRecode.setVisibility(View.GONE);
                xRecyclerViewMood.setVisibility(View.GONE);
                ll_sport.setVisibility(View.VISIBLE);
                ll_sport_mile.setVisibility(View.GONE);
                ll_sport_hour.setVisibility(View.GONE);
            }
        }
    }


}
