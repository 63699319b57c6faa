/*
 * Runs the chat activity's side tasks. It loads the friend list, fetches the notice red-point flag
 * and posts it over EventBus, reports the login device and market channel, and checks for updates.
 * It also makes once-a-day forest calls: a sign-in and reports after 10 and 30 minutes online.
 * onSaveLoginTime fixes the day's login timestamp in the static mEveryDayLoginTime, which both
 * online-time reports measure from, so it must run before them. Each daily call records its time
 * only on success, so a failed call is tried again on the next invocation. The presenter also
 * places a draggable floating button that opens a bottom sheet for starting a creation, and reads
 * the OAID on Android 10 and later.
 */
package com.quatatec.doudouyima.main.presenter;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.utils.log.LogUtils;
import com.quatatec.commonbase.widget.radius.RadiusFrameLayout;
import com.quatatec.commonbase.widget.radius.RadiusViewDelegate;
import com.quatatec.commonbase.base.ApplicationDelegate;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.MarketUtils;
import com.quatatec.commonservice.utils.MiitHelper;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.commonbase.widget.dialog.BaseBottomDialog;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.ForestApi;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.listener.OnUpdateCancelListener;
import com.quatatec.doudouyima.main.activity.ChatActivity;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.module.main.utils.ColorMatchUtil;
import com.quatatec.doudouyima.mine.bean.NoticeRedPointBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.doudouyima.mine.utils.VersionUpdateUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Apart from the static login time, the last-success timestamps live in the instance, so a new
 * presenter starts with 0 and may send the day's calls again.
 */
public class ChatActivityPresenter extends BasePresenter<ChatActivity> {

    // 用户每天登录的时间，以当天第一次记录的登录时间为基准
    private static long mEveryDayLoginTime = 0L;
    // 上次签到成功的时间
    private long mLastForestSignMs = 0L;
    /**
     * Times of the last successful 10-minute and 30-minute online reports, checked with isToday so
     * each report goes out at most once per day per instance.
     */
    private long mLastForestOnLineTen = 0L;
    private long mLastForestOnLineThirty = 0L;

    public ChatActivityPresenter() {
    }

    public void requestFriendList() {
        // The list is requested with the current customer id, and the activity switches to its
        // content or error view from the result.
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryFriendList(UserManager.getInstance().getCustomerId()), new ApiCallback<List<UserListEntity>>() {
            @Override
            public void onFailure(ApiException ex, String code, String message) {
                mView.showErrorView();
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(List<UserListEntity> friendList) {
                // A successful response with a null list leaves the view in whatever state it was
                // in before; neither the content nor the error view is shown.
                if (friendList != null) {
                    mView.showContentView();
                    mView.showFriendList(friendList);
                }
            }
        });
    }


    public void checkVersionUpdate(OnUpdateCancelListener updateCancelListener){
        VersionUpdateUtils.checkVersionUpdate(mView,updateCancelListener);
    }


    /**
     * 查询红点接口
     */
    public void queryRedPoint() {

        // Subscribers always get a boolean: false on failure, or the server's isShowRedPoint on
        // success. A null body posts nothing.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).queryRedPoint(UserManager.getInstance().getCustomerId()), new ApiCallback<NoticeRedPointBean>() {
            @Override
            public void onFailure(ApiException ex, String code, String message) {
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_RECIEVE_USER_NOTIFICATION_SUCCESS, false));
            }

            @Override
            public void onSuccess(NoticeRedPointBean noticeRedPointBean) {
                if (noticeRedPointBean != null) {
                    EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_RECIEVE_USER_NOTIFICATION_SUCCESS, noticeRedPointBean.isShowRedPoint));
                }
            }
        });
    }

    /**
     * 上报用户登录设备及渠道来源
     */
    public void loginDeviceStatistics() {
        String uid = UserManager.getInstance().getCustomerId();
        String channel = MarketUtils.getMarketId();
        String device = "Android";
        // The report is sent without waiting on its result; both callbacks ignore the outcome.
        HttpHelper.execute(mView, EHttp.create(
                UserApi.class).loginDeviceStatistics(uid, channel, device), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException ex, String code, String message) {

            }

            @Override
            public void onSuccess(Void noticeRedPointBean) {

            }
        });
    }

    /**
     *  记录用户每日的登录时间
     */
    public void onSaveLoginTime() {
        String uid = UserManager.getInstance().getCustomerId();
        // Without a user id there is no per-user key, and mEveryDayLoginTime keeps its previous
        // value, which is 0 if it was never set.
        if (uid == null) {
            return;
        }
        // The key includes the user id, so each account on the device keeps its own first-login
        // time, for example "sp_login_time" + "123".
        String sp_login_key = "sp_login_time" + uid;
        long lastLoginTime = SPUtils.get(sp_login_key, 0L);
        // Only the first login of a day is stored. Later calls on the same day reuse that stored
        // time, so the online-time reports count from the day's first login and not from the
        // latest app start.
        if (TimeUtils.isToday(lastLoginTime)) {
            mEveryDayLoginTime = lastLoginTime;
        } else {
            mEveryDayLoginTime = System.currentTimeMillis();
            SPUtils.put(sp_login_key,mEveryDayLoginTime);
        }
    }

    /**
     * 每天进行一次签到
     */
    public void forestSign() {
        // mLastForestSignMs starts at 0, which is not today, so the first call in a presenter's
        // life always tries to sign in.
        if (TimeUtils.isToday(mLastForestSignMs)) {
            return;
        }
        String uid = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).forestSign(uid), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException ex, String code, String message) {

            }

            @Override
            public void onSuccess(Void noticeRedPointBean) {
                mLastForestSignMs = System.currentTimeMillis();
            }
        });
    }

    /**
     * 在线满 10 分钟后上报在线时长，每天一次
     *
     * 注：以当天记录的登录时间为基准
     */
    public void forestOnLineTimeTen() {
        if (TimeUtils.isToday(mLastForestOnLineTen)) {
            return;
        }
        // 10 * 60 * 1000 is 600000 ms. The comparison is strict, so exactly ten minutes after
        // login is not yet enough.
        int dexrTime =  10 * 60 * 1000;
        long currentTimeMillis = System.currentTimeMillis();
        // If onSaveLoginTime has not set mEveryDayLoginTime, it is 0, the difference is the full
        // epoch time, and the report is sent at once.
        if (currentTimeMillis - mEveryDayLoginTime > dexrTime) {
            String uid = UserManager.getInstance().getCustomerId();
            HttpHelper.execute(mView, EHttp.create(ForestApi.class).foresOnLineTime(uid,10), new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException ex, String code, String message) {

                }

                @Override
                public void onSuccess(Void noticeRedPointBean) {
                    mLastForestOnLineTen = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * 在线满 30 分钟后上报在线时长，每天一次
     *
     * 注：以当天记录的登录时间为基准
     */
    public void forestOnLineTimeThirty() {
        if (TimeUtils.isToday(mLastForestOnLineThirty)) {
            return;
        }
        // 30 * 60 * 1000 is 1800000 ms. This report is gated separately from the 10-minute one and
        // measured from the same login time.
        int dexrTime =  30 * 60 * 1000;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mEveryDayLoginTime > dexrTime) {
            String uid = UserManager.getInstance().getCustomerId();
            HttpHelper.execute(mView, EHttp.create(ForestApi.class).foresOnLineTime(uid,30), new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException ex, String code, String message) {
                }

                @Override
                public void onSuccess(Void noticeRedPointBean) {
                    mLastForestOnLineThirty = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * 创建语C的悬浮按钮
     */
    public void showCreateCFloat() {
        // The 11 dp offset is added to both disabled bands, so the button stays 124 dp clear of
        // the top and 61 dp clear of the bottom. It starts at the bottom end, raised by the bottom
        // band.
        int deviation = DisplayUtils.dp2px(11);
        int topHeight = DisplayUtils.dp2px(113) + deviation;
        int bottomHeight = DisplayUtils.dp2px(50) + deviation;
        EasyFloat.with(mView)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(Gravity.END | Gravity.BOTTOM,0,-bottomHeight)
                .setDisableTopHeight(topHeight)
                .setDisableBottomHeight(bottomHeight)
                .setLayout(R.layout.float_create_c, it -> {
                    View layoutCreateC = it.findViewById(R.id.layout_chat_create);
                    layoutCreateC.setOnClickListener(v -> {
                        // The dialog uses whichever friend the activity shows now.
                        // setTopicCreateDialog returns without showing anything when that is null.
                        setTopicCreateDialog(mView.getCurrentUserListEntity());
                        StatisticsUtils.click(mView.addStatisticParam(NormalStatisticsEvent.CREATION_DATA_CLICK));
                    });
                }).registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean isCreated, @Nullable String msg, @Nullable View view) {
                        LogUtils.e("DSL  isCreated : " + isCreated + "msg : " + msg);
                    }

                    @Override
                    public void show(@NotNull View view) {
                        LogUtils.e("DSL  show");
                    }

                    @Override
                    public void hide(@NotNull View view) {
                        LogUtils.e("DSL  hide");
                    }

                    @Override
                    public void dismiss() {
                        LogUtils.e("DSL  dismiss");

                    }

                    @Override
                    public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {
                        // On press all four corners get rounded, so the button looks like a pill
                        // while it is dragged.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            RadiusFrameLayout layoutCreateC = view.findViewById(R.id.layout_chat_create);
                            RadiusViewDelegate delegate = layoutCreateC.getDelegate();
                            int dp2px = DisplayUtils.dp2px(26);
                            delegate.setTopLeftRadius(dp2px);
                            delegate.setTopRightRadius(dp2px);
                            delegate.setBottomLeftRadius(dp2px);
                            delegate.setBottomRightRadius(dp2px);
                        }
                    }

                    @Override
                    public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(@NotNull View view) {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        // After the edge snap, the left edge sits at x 0. Any positive x is taken
                        // as the right edge, and x 0 as the left.
                        boolean isDragOnRight = location[0] > 0;
                        RadiusFrameLayout layoutCreateC = view.findViewById(R.id.layout_chat_create);
                        RadiusViewDelegate delegate = layoutCreateC.getDelegate();
                        int dp2px = DisplayUtils.dp2px(26);
                        // Only the corners facing the screen centre stay rounded: on the right the
                        // left corners keep 26 dp, on the left the right corners do.
                        if (isDragOnRight) {
                            delegate.setTopLeftRadius(dp2px);
                            delegate.setTopRightRadius(0);
                            delegate.setBottomLeftRadius(dp2px);
                            delegate.setBottomRightRadius(0);
                        } else {
                            delegate.setTopLeftRadius(0);
                            delegate.setTopRightRadius(dp2px);
                            delegate.setBottomLeftRadius(0);
                            delegate.setBottomRightRadius(dp2px);
                        }
                    }
                })
                .show();
    }

    public void setTopicCreateDialog(UserListEntity entity) {
        if(entity == null){
            return;
        }
        // One bundle is shared by both option buttons. Each listener overwrites page_type before
        // starting the page, so a later tap does not carry the earlier value.
        Bundle bundle = new Bundle();
        bundle.putString("start_friend", entity.getFriendId());
        bundle.putString("start_id", entity.getStarId());
        bundle.putString("start_name", entity.getStarName());
        bundle.putString("start_avatar", entity.getHeadUrl());
        bundle.putString("identity", entity.getIdentity());
        BaseBottomDialog mDialog = new BaseBottomDialog(mView);
        View view = LayoutInflater.from(mView).inflate(R.layout.layout_dialog_chat_bottom, null);
        ImageView mImPortrait = view.findViewById(R.id.icon_portrait);
        TextView mTvTitle = view.findViewById(R.id.text_title);
        View mBtnClose = view.findViewById(R.id.button_close);
        ImageLoader.displayCircleImage(entity.getHeadUrl(), mImPortrait, R.mipmap.icon_chat_default_portrait);
        String strTitle = "为" + entity.getStarName() + "语C创作";

        // Receives the full title, the star name and the color resource together, so the star name
        // is part of the text being colored.
        ColorMatchUtil.setTextColor(mTvTitle, strTitle, entity.getStarName(), R.color.color_FFA93D, false);

        mBtnClose.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        view.findViewById(R.id.layout_check).setOnClickListener(v -> {
            // page_type 1 pairs with the "photo" statistic and page_type 0 with "corpus". Both
            // open the same route and differ only in this value.
            bundle.putInt("page_type",1);
            mView.startActivity("/mine/language_create", bundle);
            mDialog.dismiss();
            StatisticsUtils.click(mView.addStatisticParam(NormalStatisticsEvent.CREATE_TYPE_CLICK,"data_type","photo"));
        });
        view.findViewById(R.id.layout_topic).setOnClickListener(v -> {
            bundle.putInt("page_type",0);
            mView.startActivity("/mine/language_create", bundle);
            mDialog.dismiss();
            StatisticsUtils.click(mView.addStatisticParam(NormalStatisticsEvent.CREATE_TYPE_CLICK,"data_type","corpus"));
        });
        mDialog.setContentView(view);
        mDialog.show();
    }

    public void initNiuDataOaid(){
        //初始化OAID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MiitHelper miitHelper;
            // The id arrives through this callback, so setOaid runs whenever MiitHelper delivers
            // it and not before getDeviceIds returns.
            miitHelper = new MiitHelper(oaid -> {
                ApplicationDelegate.setOaid(oaid);
            });

            miitHelper.getDeviceIds(mView);
        }
    }
}
