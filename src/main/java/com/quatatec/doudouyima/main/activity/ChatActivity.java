package com.quatatec.doudouyima.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.app.YourApplication;
import com.quatatec.doudouyima.greendao.DbHelper;
import com.quatatec.doudouyima.main.adapter.ChatFragmentAdapter;
import com.quatatec.doudouyima.main.bean.SocketChatMessage;
import com.quatatec.doudouyima.main.bean.SocketNotificationMessage;
import com.quatatec.doudouyima.main.bean.SocketPortraitNotification;
import com.quatatec.doudouyima.main.bean.StarBean;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.main.fragment.ChatFragment;
import com.quatatec.doudouyima.main.presenter.ChatActivityPresenter;
import com.quatatec.doudouyima.main.utils.ChatInfoUtils;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.main.utils.NotificationPermissionDialogUtils;
import com.quatatec.doudouyima.main.utils.webscoket.SocketManager;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.doudouyima.push.JCustomerNotificationUtils;
import com.quatatec.statistic.NiuDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
@Route(path = "/main/chat")
public class ChatActivity extends BaseAppActivity<ChatActivity, ChatActivityPresenter> implements View.OnClickListener {
    ChatFragmentAdapter adapter;
    CommonNavigator commonNavigator;
    private final static String APP_STATUS_CHANGED_TAG = "app_status_changed_tag";

    private TextView textNotification;
    private static final int MAX_ITEM = 5;

    private ArrayList<ChatFragment> chatFragments = new ArrayList<>();

    private List<String> starIdList = new ArrayList<>();
    private ArrayList<UserListEntity> intentReceiveList;

    private Map<String, ChatFragment> chatMapFragments = new HashMap<>();
    List<UserListEntity> friendList = new ArrayList<>();
    private FragmentManager supportFragmentManager = getSupportFragmentManager();

    @BindView(R.id.icon_add)
    ImageView iconAdd;
    @BindView(R.id.pager_fragment)
    ViewPager pagerFragment;

    @BindView(R.id.top_indicator)
    MagicIndicator topIndicator;

    private String addStarId;
    private TextView centerRedPointer;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_chat;
    }

    private boolean isShowNotification = true;

    @Override
    protected void initVariable(Intent intent) {
        if (intent != null) {
            intentReceiveList = (ArrayList<UserListEntity>) intent.getSerializableExtra("star_user_list");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //程序被异常亡杀时，重新拉去新的oaid值
        if (savedInstanceState != null) {
            mPresenter.initNiuDataOaid();
        }
        setRetryListener(v -> mPresenter.requestFriendList());
        initTitleView();
        initPagerAdapter();
        AppConfig.showDebugInWindow(this, () -> UserManager.getInstance().existLogin());
        mPresenter.checkVersionUpdate(isFromOnClick -> {
        });
        mPresenter.showCreateCFloat();
        JPushInterface.setAlias(YourApplication.getInstance(), 10001, UserManager.getInstance().getUserUuid());
    }

    private void initPagerAdapter() {
        adapter = new ChatFragmentAdapter(supportFragmentManager, chatFragments);
        pagerFragment.setAdapter(adapter);
        pagerFragment.setOffscreenPageLimit(MAX_ITEM - 1);

        pagerFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                UserListEntity userListEntity = friendList.get(position);
                NormalStatisticsEvent normalStatisticsEvent = NormalStatisticsEvent.STAR_HEAD_CLICK;
                normalStatisticsEvent.put("chat_star_name", userListEntity.getStarName());
                normalStatisticsEvent.put("star_role", userListEntity.getIdentityDesc());
                StatisticsUtils.click(normalStatisticsEvent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ViewPagerHelper.bind(topIndicator, pagerFragment);
    }

    private final static int SELECT_IMAGE_WIDTH = 51;
    private final static int NOT_SELECT_IMAGE_WIDTH = 40;
    private final static int NOT_SELECT_IMAGE_MARGIN_TOP = 6;

    private final static int NOT_SELECT_IMAGE_MARGIN_LEFT = 8;
    private final static int SELECT_IMAGE_MARGIN_LEFT = 11;
    private final static int SELECT_IMAGE_MARGIN_RIGHT = 3;

    private void initViewPager() {
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return friendList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(initIconView(friendList.get(index), index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        UserListEntity item = friendList.get(index);
                        ImageView iconPortrait = commonPagerTitleView.findViewById(R.id.icon_portrait);
                        ImageView selectIcon = commonPagerTitleView.findViewById(R.id.icon_select);
                        ImageView imageEdit = commonPagerTitleView.findViewById(R.id.image_edit);
                        showSelectImage(iconPortrait, imageEdit);
                        selectIcon.setVisibility(View.VISIBLE);

                        setCenterTitle("与" + item.getCallRobot() + "聊天中");
                        TextView textNumber = commonPagerTitleView.findViewById(R.id.text_notification_number);
                        if (textNumber != null) {
                            if (textNumber.getVisibility() == View.VISIBLE) {
                                textNumber.setVisibility(View.INVISIBLE);
                                ChatInfoUtils.getInstance().savePortraitMessage(item.getFriendId(), false);
                            }
                        }
                        ChatInfoUtils.getInstance().saveLatestFriendName(item.getCallRobot());
                        ChatInfoUtils.getInstance().saveLatestFriendUrl(item.getHeadUrl());

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        ImageView iconPortrait = commonPagerTitleView.findViewById(R.id.icon_portrait);
                        ImageView selectIcon = commonPagerTitleView.findViewById(R.id.icon_select);
                        ImageView imageEdit = commonPagerTitleView.findViewById(R.id.image_edit);
                        showNotSelectImage(iconPortrait, imageEdit);
                        selectIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener((View v) -> {
                    if (index == pagerFragment.getCurrentItem()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("starEntity", friendList.get(index));
                        startActivity("/main/chat_user_setting", bundle);
                    }
                    pagerFragment.setCurrentItem(index);
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        topIndicator.setNavigator(commonNavigator);
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(addStarId)) {
            pagerFragment.setCurrentItem(starIdList.indexOf(addStarId));
            addStarId = "";
        } else {
            pagerFragment.setCurrentItem(0);
        }
    }

    final View initIconView(UserListEntity userListEntity, int index) {
        View iconView = LayoutInflater.from(this).inflate(R.layout.layout_item_user_normal, null);
        View textNotification = iconView.findViewById(R.id.text_notification_number);
        ImageView imagePortrait = iconView.findViewById(R.id.icon_portrait);
        ImageView imageEdit = iconView.findViewById(R.id.image_edit);
        //更新imageView ui效果

        String headUrl = ImageUtils.resizeImageUrl(userListEntity.getHeadUrl(), 150);
        ImageLoader.displayCircleImage(headUrl, imagePortrait);
        if (pagerFragment.getCurrentItem() != index) {
            boolean b = ChatInfoUtils.getInstance().getPortraitMessageStatus(userListEntity.getFriendId());
            textNotification.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            showNotSelectImage(imagePortrait, imageEdit);
        } else {
            textNotification.setVisibility(View.INVISIBLE);
            showSelectImage(imagePortrait, imageEdit);
        }
        return iconView;
    }

    final void showSelectImage(ImageView imagePortrait, ImageView imageEdit) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imagePortrait.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(SELECT_IMAGE_WIDTH);
        layoutParams.height = DisplayUtils.dp2px(SELECT_IMAGE_WIDTH);
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = DisplayUtils.dp2px(SELECT_IMAGE_MARGIN_LEFT);
        layoutParams.rightMargin = DisplayUtils.dp2px(SELECT_IMAGE_MARGIN_RIGHT);

        imagePortrait.setSelected(true);
        imageEdit.setVisibility(View.VISIBLE);
    }

    final void showNotSelectImage(ImageView imagePortrait, ImageView imageEdit) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imagePortrait.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(NOT_SELECT_IMAGE_WIDTH);
        layoutParams.height = DisplayUtils.dp2px(NOT_SELECT_IMAGE_WIDTH);
        layoutParams.topMargin = DisplayUtils.dp2px(NOT_SELECT_IMAGE_MARGIN_TOP);
        layoutParams.leftMargin = DisplayUtils.dp2px(NOT_SELECT_IMAGE_MARGIN_LEFT);
        layoutParams.rightMargin = 0;
        imagePortrait.setSelected(false);
        imageEdit.setVisibility(View.GONE);
    }

    private void initChatFragment(List<UserListEntity> entityData) {
        chatFragments.clear();
        friendList.clear();
        starIdList.clear();
        ChatFragment chatFragment;
        for (int i = 0; i < entityData.size(); i++) {
            chatFragment = chatMapFragments.get(entityData.get(i).getStarId());
            if (chatFragment == null) {
                chatFragment = ChatFragment.newInstance(entityData.get(i));
                chatFragment.setStartId(entityData.get(i).getStarId());
                chatFragments.add(chatFragment);
                chatMapFragments.put(entityData.get(i).getStarId(), chatFragment);
                friendList.add(entityData.get(i));
                starIdList.add(entityData.get(i).getStarId());
            } else {
                if (!starIdList.contains(entityData.get(i).getStarId())) {
                    friendList.add(entityData.get(i));
                    chatFragments.add(chatFragment);
                    starIdList.add(entityData.get(i).getStarId());
                }
            }
        }
        if (entityData.size() > 0) {
            TextView textView = setCenterTitle("与" + entityData.get(0).getCallRobot() + "聊天中");
            textView.setMaxEms(10);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        initViewPager();
    }

    private void initTitleView() {
        LinearLayout.LayoutParams layoutParams, marginLayoutParams;
        View rightView = LayoutInflater.from(this).inflate(R.layout.layout_title_notification, null, false);
        textNotification = rightView.findViewById(R.id.text_notification_number);
        layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(36), DisplayUtils.dp2px(36));
        marginLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(36), DisplayUtils.dp2px(36));
        marginLayoutParams.rightMargin = DisplayUtils.dp2px(8);

        View centerView = LayoutInflater.from(this).inflate(R.layout.layout_title_center, null, false);
        centerRedPointer = centerView.findViewById(R.id.text_personal_red_pointer);

        //初始化消息
        int messageNumbers = ChatInfoUtils.getInstance().getMessageNumbers();
        if (messageNumbers > 0) {
            textNotification.setVisibility(View.VISIBLE);
            textNotification.setText(String.valueOf(messageNumbers));
        } else {
            textNotification.setVisibility(View.GONE);
        }

        addRightButton(rightView, marginLayoutParams);
        hideLeftButton();
        rightView.setOnClickListener(this);
        centerView.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
        SocketManager.getInstance().connect();
        if (intentReceiveList != null) {
            showFriendList(intentReceiveList);
        } else {
            mPresenter.requestFriendList();
        }
        mPresenter.loginDeviceStatistics();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = intent.getIntExtra("star_list_index", pagerFragment.getCurrentItem());
        pagerFragment.setCurrentItem(index);
        SocketManager.getInstance().connect();
    }

    public void showFriendList(List<UserListEntity> entityData) {
        if (entityData == null || entityData.size() == 0) {
            goToAddGuidePage();
        } else {
            if (entityData.size() < MAX_ITEM) {
                iconAdd.setVisibility(View.VISIBLE);
            } else {
                iconAdd.setVisibility(View.GONE);
            }
            initChatFragment(entityData);

            UserListEntity userListEntity = entityData.get(0);
            if (!TextUtils.isEmpty(userListEntity.getStarName()) && isShowNotification) {
                isShowNotification = false;
                NotificationPermissionDialogUtils.showNotificationPermission(this, userListEntity.getStarName());
            }
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case EventCode.EVENT_CODE_TOKEN_EXPIRED:
                NiuDataAPI.logout();
                ToastUtils.showShort(event.getData().toString());
                ActivityUtils.finishAllActivity();
                UserManager.getInstance().existLogin();
                startActivity("/mine/login");
                break;
            case EventCode.EVENT_CODE_ADD_STAR_FRIEND_SUCCESS:
                StarBean starBean = (StarBean) event.getData();
                if (starBean != null) {
                    addStarId = starBean.getStarId();
                }
                mPresenter.requestFriendList();
                break;
            case EventCode.EVENT_CODE_RECEIVE_CHAT_MESSAGE:
                SocketChatMessage socketChatMessage = (SocketChatMessage) event.getData();
                UserListEntity listEntity = getCurrentUserListEntity();
                if (listEntity == null || !TextUtils.equals(listEntity.getFriendId(), socketChatMessage.getFriendId())) {
                    ChatInfoUtils.getInstance().savePortraitMessage(socketChatMessage.getFriendId(), true);
                    if (commonNavigator != null) {
                        commonNavigator.notifyDataSetChanged();
                    }
                }
                break;
            case EventCode.EVENT_CODE_RECEIVE_NOTIFICATION_MESSAGE:
                SocketNotificationMessage socketNotificationMessage = (SocketNotificationMessage) event.getData();
                if (socketNotificationMessage != null) {
                    dealMessageCenterRedPoint(socketNotificationMessage.getAddedNums(), true);
                }
                break;
            case EventCode.EVENT_CODE_DELETE_FRIEND_SUCCESS:
                UserListEntity deleteStarEntity = friendList.get(pagerFragment.getCurrentItem());
                if (deleteStarEntity != null) {
                    chatMapFragments.remove(deleteStarEntity.getStarId());
                    Fragment fragment = supportFragmentManager.findFragmentByTag(deleteStarEntity.getStarId());
                    if (fragment != null) {
                        FragmentTransaction supportTransaction = supportFragmentManager.beginTransaction();

                        supportTransaction.remove(fragment);
                        supportTransaction.commitAllowingStateLoss();
                    }
                }
                mPresenter.requestFriendList();
                break;
            case EventCode.EVENT_CODE_MESSAGE_CENTER_READ:
                textNotification.setText("0");
                textNotification.setVisibility(View.GONE);
                ChatInfoUtils.getInstance().saveMessageNumbers(0);
                break;
            case EventCode.EVENT_CODE_LOGIN_OUT:
                NiuDataAPI.logout();
                finish();
                break;
            case 10012:
                UserListEntity changeInfoUserListEntity = (UserListEntity) event.getData();
                int index = pagerFragment.getCurrentItem();
                friendList.set(index, changeInfoUserListEntity);
                setCenterTitle("与" + friendList.get(index).getCallRobot() + "聊天中");
                commonNavigator.notifyDataSetChanged();
                break;
            case EventCode.EVENT_CODE_PORTRAIT_MESSAGE_RECEIVE:
                SocketPortraitNotification socketPortraitNotification = (SocketPortraitNotification) event.getData();
                if (socketPortraitNotification != null) {
                    int replyDoLikeNums = socketPortraitNotification.getReplyDoLikeNums();
                    dealMessageCenterRedPoint(replyDoLikeNums, false);
                    List<SocketPortraitNotification.ChatNumsBean> chatNums = socketPortraitNotification.getChatNums();
                    for (SocketPortraitNotification.ChatNumsBean numsBean : chatNums) {
                        int status = numsBean.getChatNums();
                        ChatInfoUtils.getInstance().savePortraitMessage(numsBean.getFriendId(), status > 0);
                    }
                }
                if (commonNavigator != null) {
                    commonNavigator.notifyDataSetChanged();
                }
                break;

        }
    }

    private void dealMessageCenterRedPoint(int numbers, boolean isAdd) {
        if (isAdd) {
            int orign;
            try {
                orign = Integer.valueOf(textNotification.getText().toString());
            } catch (NumberFormatException e) {
                // the badge may show "99+", so fall back to the stored count
                orign = ChatInfoUtils.getInstance().getMessageNumbers();
            }
            numbers += orign;
        }
        if (numbers > 99) {
            textNotification.setText("99+");
        } else {
            textNotification.setText(String.valueOf(numbers));
        }
        ChatInfoUtils.getInstance().saveMessageNumbers(numbers);
        if (numbers > 0) {
            textNotification.setVisibility(View.VISIBLE);
        } else {
            textNotification.setVisibility(View.GONE);
        }
    }

    /**
     * 进入指引页面
     */
    private void goToAddGuidePage() {
        String gender = UserManager.getInstance().getUserInfo().getGender();
        if (TextUtils.equals("0", gender)) {
            startActivity("/main/select_sex");
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("role_select_can_back", false);
            startActivity("/main/select_role", bundle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.icon_add)
    public void onViewClicked() {
        UserManager.getInstance().toNext(() -> startActivity("/main/select_role"));
        StatisticsUtils.click(NormalStatisticsEvent.ADD_STAR_CLICK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_notification:
                UserManager.getInstance().toNext(() -> startActivity("/main/message_center"));
                StatisticsUtils.click(NormalStatisticsEvent.INTERACT_INFO_CLICK);
                break;
            case R.id.layout_user_center:
                UserManager.getInstance().toNext(() -> startActivity("/mine/personal_center"));
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.queryRedPoint();
        mPresenter.onSaveLoginTime();
        mPresenter.forestSign();
        mPresenter.forestOnLineTimeTen();
        mPresenter.forestOnLineTimeThirty();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JCustomerNotificationUtils.removeAllNotification(this);
        AppUtils.registerAppStatusChangedListener(APP_STATUS_CHANGED_TAG, new AppUtils.OnAppStatusChangedListener() {
            @Override
            public void onForeground() {
                JCustomerNotificationUtils.removeAllNotification(ChatActivity.this);
            }

            @Override
            public void onBackground() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterAppStatusChangedListener(APP_STATUS_CHANGED_TAG);
        SocketManager.getInstance().destroy();
        DbHelper.getInstance().close();
    }

    public UserListEntity getCurrentUserListEntity() {
        if (pagerFragment == null) {
            return null;
        }
        int currentItem = pagerFragment.getCurrentItem();
        if (currentItem >= 0 && currentItem < friendList.size()) {
            return friendList.get(currentItem);
        }
        return null;
    }

    public NormalStatisticsEvent addStatisticParam(NormalStatisticsEvent event, String... param) {
        JSONObject ext = new JSONObject();
        try {
            UserListEntity userListEntity = getCurrentUserListEntity();
            if (userListEntity != null) {
                ext.put("chat_star_name", userListEntity.getStarName());
                ext.put("star_role", userListEntity.getIdentityDesc());
            }
            for (int i = 0; i < param.length; i++) {
                String key = param[i++];
                String value = "";
                if (i < param.length) {
                    value = param[i];
                }
                ext.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        event.setExtension(ext);
        return event;
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.AIDOU_PAGE;
    }
}
