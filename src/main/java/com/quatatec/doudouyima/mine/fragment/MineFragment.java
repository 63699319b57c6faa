/*
 * Builds the "mine" profile page. It shows menu rows, the cached nick name, avatar, notice text
 * and period settings read from SPUtils, then refreshes them from the network. loadData passes the
 * stored token and device id to the presenter's getInfo. getSucessInfo applies a fetched user
 * record to the views and writes its fields back to SPUtils. The two period rows open a bottom
 * picker dialog whose confirm button sends one changed value through the presenter's updateInfo,
 * and updateInfoSucess applies the returned record. Settings and user-info navigation go to the
 * login screen when no token is stored.
 */
package com.quatatec.doudouyima.mine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.module.mine.activity.AboutActivity;
import com.quatatec.doudouyima.module.mine.activity.AccountSettingActivity;
import com.quatatec.doudouyima.mine.activity.FeedBackActivity;
import com.quatatec.doudouyima.mine.activity.LoginActivity;
import com.quatatec.doudouyima.mine.activity.PersionInfoSettingActivity;
import com.quatatec.doudouyima.mine.activity.UploadMoodIconActivity1;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.mine.presenter.MinePresenter;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.ItemMineView;
import com.quatatec.doudouyima.widget.PickerScrollView;

import java.util.ArrayList;

/**
 * 我的Fragment
 *
 */
@BindEventBus
public class MineFragment extends BaseAppFragment<MineFragment, MinePresenter> {

    @BindView(R.id.feedback)
    ItemMineView feedback;
    @BindView(R.id.roundImageView)
    RoundedImageView roundedImageView;
    @BindView(R.id.upload_icon)
    ItemMineView upload_icon;
    @BindView(R.id.about_us)
    ItemMineView aboutUs;
    @BindView(R.id.setting)
    ItemMineView setting;
    @BindView(R.id.ll_period)
    LinearLayout llPeriod;
    @BindView(R.id.ll_week)
    LinearLayout llWeek;
    @BindView(R.id.ll_user_setting)
    LinearLayout llUserSeting;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_flag)
    TextView tvFlag;
    @BindView(R.id.menstrualDays)
    TextView tvMenstrualDays;
    @BindView(R.id.menstrualCycle)
    TextView tvMenstrualCycle;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    /**
     * Phone number from the last fetched record; it is kept here and also written to SPUtils under
     * "phone".
     */
    private String phone;
    /**
     * Avatar URL cached in SPUtils, read in initVariable and loaded into the round image in
     * initViews.
     */
    private String head;
    /**
     * Replaced each time show builds a dialog, so the confirm handler reads the picker of the
     * dialog that is currently open.
     */
    private PickerScrollView pickerScrollView;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
         // initViews relies on this value when it decides whether to load the avatar.
         head = (String) SPUtils.get("head");
    }

    @Override
    protected void initViews(View view, Bundle saveInstance) {
        setStatusBarTranslucent();
        setTitleBarBackground(R.color.color_FF7384);
        //设置
        setting.setTvMiddleContext("设置");
        feedback.setTvMiddleContext("吐槽反馈");
        aboutUs.setTvMiddleContext("关于我们");
        upload_icon.setTvMiddleContext("上传明星表情包");
        upload_icon.setImageLeftSrc(R.mipmap.icon_upload_mood);
        setting.setImageLeftSrc(R.mipmap.icon_setting);
        feedback.setImageLeftSrc(R.mipmap.icon_feedback);
        aboutUs.setImageLeftSrc(R.mipmap.icon_about_us);
        // Cached values are shown before any network result arrives, for example a stored cycle
        // "28" displays as "28天" and an empty one as "未设置".
        String cycle=(String)SPUtils.get("MenstrualCycle","");
        tvMenstrualCycle.setText(StringUtil.isEmpty(cycle)?"未设置":cycle+"天");
        String days=(String)SPUtils.get("MenstrualDays","");
        tvMenstrualDays.setText(StringUtil.isEmpty(days)?"未设置":days+"天");
        // Notice text falls back to an empty string when nothing is stored.
        tv_notice.setText((String) SPUtils.get("user_center_text",""));
        if (StringUtil.isEmpty(head)){
        }else {
            Glide.with(MineFragment.this).load(head).into(roundedImageView);
        }



        // The flag view is shown only while no nick name is cached and is hidden once one exists.
        if (!StringUtil.isEmpty((String) SPUtils.get("nickName",""))){
            tvFlag.setVisibility(View.GONE);
        }else {
            tvFlag.setVisibility(View.VISIBLE);

        }
        // The "未设置" default applies only when the key is absent; a stored empty string is
        // displayed as-is.
        tvNickName.setText((String)SPUtils.get("nickName","未设置"));
        }

    @Override
    protected void setListener() {

        upload_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), UploadMoodIconActivity1.class);
                startActivity(intent);
            }
        });

        //跳转到设置界面
        setting.setOnClickListener(v -> {
            // Login gate: a missing token shows a toast and opens LoginActivity instead of the
            // account settings.
            if (SPUtils.get("token",null)==null){
                ToastUtils.showShort("未登录请先登录");
                Intent intent=new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }else {
                Intent intent=new Intent(getActivity(), AccountSettingActivity.class);
                startActivity(intent);
            }

        });
        //跳转到吐槽界面
        feedback.setOnClickListener(v -> {
            Intent intent=new Intent(getActivity(), FeedBackActivity.class);
            startActivity(intent);
        });

        //跳转到关于我们界面
        aboutUs.setOnClickListener(v -> {
            Intent intent=new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
        });
        //弹出选择天数的对话框
        llWeek.setOnClickListener(v -> {
            show("周期天数");
        });
        llPeriod.setOnClickListener(v -> {
            show("经期天数");
        });

        //跳转到用户设置界面
        llUserSeting.setOnClickListener(v -> {
            // Same token check as the settings row, leading to the personal info screen once
            // logged in.
            if (SPUtils.get("token",null)==null){
                ToastUtils.showShort("未登录请先登录");
                Intent intent=new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }else {
                Intent intent=new Intent(getActivity(), PersionInfoSettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        // Missing values are sent as empty strings, so the request is made even when the user is
        // logged out.
        String deviceld=SPUtils.get("deviceld","");
        String token= SPUtils.get("token","");
        mPresenter.getInfo(token,deviceld);
        }

    @Override
    public PageStatisticsEvent getPageEvent() {
        // No statistics event is supplied for this page.
        return null;
    }


    /**
     * Builds and shows a bottom-sheet number picker titled with type1; that title also selects the
     * value range and which field confirm updates.
     */
    private void show(String type1) {

        ArrayList<PickerEntity> arrayList=new ArrayList<>();
        arrayList.clear();
        if (type1.equals("经期天数")){
            // Menstrual days range 3 to 15 inclusive, 13 entries, so picker index 0 is "3" and
            // index 12 is "15".
            for (int i = 3; i <= 15; i++) {
                PickerEntity pickerEntity=new PickerEntity(""+i);
                arrayList.add(pickerEntity);
            }
    }else {
            // Any other title gets the cycle range 17 to 60 inclusive, 44 entries, so index 43 is
            // "60".
            for (int i = 17; i <=60; i++) {
                PickerEntity pickerEntity=new PickerEntity(""+i);
                arrayList.add(pickerEntity);
            }
        }
        final Dialog bottomdialog = new Dialog(getContext(), R.style.BottomDialog);
       View dialogView= LayoutInflater.from(getContext()).inflate(R.layout.customer_picker, null);
        TextView cancle_1 = dialogView.findViewById(R.id.cancle);
        TextView sure_1 = dialogView.findViewById(R.id.sure);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText(type1);
        pickerScrollView = dialogView.findViewById(R.id.pickerView);
        pickerScrollView.setData(arrayList);


        bottomdialog.setContentView(dialogView);
        // Read only after setContentView: a view inflated with a null parent has no layout params
        // until the dialog attaches it.
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        // Stretches the sheet to the full screen width in pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        bottomdialog.getWindow().setGravity(Gravity.BOTTOM);//可以修改dialog的位置
        bottomdialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        bottomdialog.show();
        cancle_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bottomdialog.dismiss();
            }
        });
        sure_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type1.equals("经期天数")){
                    // The selected index points into arrayList, so with the 3 to 15 list, index 2
                    // sends "5".
                    int index = pickerScrollView.getmCurrentSelected();
                    UserEntity.DataBean dataBean=new UserEntity.DataBean();
                    Log.e("devlog","arrayList.get(index)"+arrayList.get(index).getStr());
                    dataBean.setToken((String)SPUtils.get("token",""));
                    dataBean.setMenstrualDays(""+arrayList.get(index).getStr());
                    dataBean.setDeviceld((String)SPUtils.get("deviceld",""));
                    // Only the menstrual days, token and device id are set on the bean; other
                    // fields stay at their defaults.
                    mPresenter.updateInfo(dataBean);
                }else {
                    int index = pickerScrollView.getmCurrentSelected();
                    UserEntity.DataBean dataBean=new UserEntity.DataBean();
                    dataBean.setToken((String)SPUtils.get("token",""));
                    // Cycle branch mirrors the days branch but fills the cycle field instead.
                    dataBean.setMenstrualCycle( ""+arrayList.get(index).getStr());
                    dataBean.setDeviceld((String)SPUtils.get("deviceld",""));
                    mPresenter.updateInfo(dataBean);
                }
                // The dialog closes right after the request is sent, whatever its outcome.
                bottomdialog.dismiss();
            }
        });

    }

    /**
     * Applies an updated user record, showing "未设置" for any null field and caching the days, nick
     * name and cycle; a null record changes nothing.
     */
    public void updateInfoSucess(UserEntity.DataBean result) {
        if (result!=null){
            tvMenstrualDays.setText(result.getMenstrualDays()!=null?result.getMenstrualDays()+"天":"未设置");
            tvMenstrualCycle.setText(result.getMenstrualCycle()!=null?result.getMenstrualCycle()+"天":"未设置");
            tvNickName.setText(result.getNickName()!=null?result.getNickName():"未设置");
            // SPUtils stores null fields as returned, so the next initViews shows whatever this
            // response held.
            SPUtils.put("MenstrualDays",result.getMenstrualDays());
            SPUtils.put("nickName",result.getNickName());
            SPUtils.put("MenstrualCycle",result.getMenstrualCycle());

        }
    }

    /**
     * Applies a fetched user record; unlike updateInfoSucess it shows "未设置昵称" for a missing nick
     * name and caches phone and head but not the nick name.
     */
    public void getSucessInfo(UserEntity.DataBean result) {
        if (result!=null){
            phone=result.getPhone();
            tvNickName.setText(result.getNickName()!=null?result.getNickName():"未设置昵称");
            tvMenstrualCycle.setText(result.getMenstrualCycle()!=null?result.getMenstrualCycle()+"天":"未设置");
            tvMenstrualDays.setText(result.getMenstrualDays()!=null?result.getMenstrualDays()+"天":"未设置");
            // The avatar is reloaded only for a non-empty URL; otherwise the image already shown
            // stays.
            if (StringUtil.isEmpty(result.getHead())){

            }else {
                Glide.with(getContext()).load(result.getHead()).into(roundedImageView);

            }
            SPUtils.put("phone",phone);
            SPUtils.put("MenstrualDays",result.getMenstrualDays());
            SPUtils.put("head",result.getHead());
            SPUtils.put("MenstrualCycle",result.getMenstrualCycle());
            // The flag is visible exactly when the fetched nick name is empty.
            if (StringUtil.isEmpty(result.getNickName())){
                tvFlag.setVisibility(View.VISIBLE);
            }else {
                tvFlag.setVisibility(View.GONE);

            }



        }

    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Only an event with this code resets the nick name label; all other events are ignored.
        if (event.getCode()==10000008) {
            tvNickName.setText("未设置");
        }
    }


}
