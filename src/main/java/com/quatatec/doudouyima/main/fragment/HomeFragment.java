/*
 * Shows today's date and a cycle-status card, and below it a tab row with one Item2Fragment page
 * per news channel. initViews formats the date into the day and week fields and then calls
 * loadData. loadData reads the stored token and device id and asks the presenter for the cycle
 * info and the channel list. getInfoSucess fills the card, reusing day and week, and
 * getChannelListSuccess rebuilds the pages and tabs. The fragment registers on the default
 * EventBus in getLayoutResId and unregisters in onDestroy.
 */
package com.quatatec.doudouyima.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.news.ChannelEntity;
import com.quatatec.doudouyima.main.bean.TipEntity;
import com.quatatec.doudouyima.main.presenter.HomePresenter;
import com.quatatec.doudouyima.view.CirclePercentBar;
import com.quatatec.doudouyima.view.CustomerViewPager;
import com.quatatec.doudouyima.view.StickyScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@BindEventBus
public class HomeFragment extends BaseAppFragment<HomeFragment, HomePresenter> {
    private TabLayout tabLayout;
    private CustomerViewPager viewPager;

    @BindView(R.id.btn_setting_MenstrualPeriod)
    TextView btn_setting;
    @BindView(R.id.circle_bar)
    CirclePercentBar circleProgress;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.tv_da)
    TextView tv_da;
    @BindView(R.id.tv_recode)
    TextView tv_recode;
    @BindView(R.id.tv_when)
    TextView tv_when;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_empty)
    TextView tv_empty;



    private StickyScrollView scrollView;
    private ArrayList<ChannelEntity> channelEntities;
    private ArrayList<Fragment> fragments;
    /**
     * Month and day text, for example "3月5日". It is set in initViews and reused by getInfoSucess,
     * so the card shows empty text if info arrives before initViews has run.
     */
    private String day;
    /**
     * Weekday text, chosen in initViews from Calendar.DAY_OF_WEEK, for example "星期四" when the day
     * is Calendar.THURSDAY.
     */
    private String week;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        // Registration happens when the base class asks for the layout, and it is balanced by the
        // unregister in onDestroy. Both calls use the default EventBus instance.
        EventBus.getDefault().register(this);
        return R.layout.fragment_home;
    }

    @Override
    protected void initVariable(Bundle arguments) {
        channelEntities = new ArrayList<>();
        fragments =new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tableyout);
        tv_empty.setVisibility(View.VISIBLE);
        viewPager = (CustomerViewPager) rootView.findViewById(R.id.viewpager);
        scrollView = (StickyScrollView)rootView.findViewById(R.id.scroll_view);
        // Without a view pager nothing below runs, so neither the date text nor the loadData
        // request happens.
        if (viewPager == null) {
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // 获得年
        int year = calendar.get(Calendar.YEAR);

        String data_date =  year + "年";
        String data_month = (calendar.get(Calendar.MONTH)+1) + "月";
        String data_day = calendar.get(Calendar.DAY_OF_MONTH) + "日";
        // Calendar.MONTH is zero-based, hence the +1. On March 5 this yields "3月" + "5日" = "3月5日".
        day = data_month+ data_day;
        week = new String();
        switch (calendar.get(Calendar.DAY_OF_WEEK)){
            case Calendar.SUNDAY:
                week = "星期日";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
            default:
        }
        // Shows, for example, "3月5日·星期四".
        tv_date.setText(day+ "·"+week);

        loadData();
    }

    @Override
    protected void setListener() {
        btn_setting.setOnClickListener(v ->{
            // The click is only broadcast as an EventMessage carrying
            // EventCode.EVENT_CODE_SETTING_MENSTRUAL_PERIOD and 1. This fragment does not handle
            // that message itself.
            EventBusUtils.post(new EventMessage(EventCode.EVENT_CODE_SETTING_MENSTRUAL_PERIOD,1));
        });
    }

    @Override
    protected void loadData() {
        // Both stored values default to an empty string when absent. getInfo receives the token
        // first and then the device id.
        String deviceld = (String) SPUtils.get("deviceld","");
        String token = (String) SPUtils.get("token","");
        mPresenter.getInfo(token, deviceld);
        mPresenter.getChannelList();
    }

    public void getInfoSucess(TipEntity.DataBean data){
        // A null result or null tips leaves the card unchanged, including the empty-state view
        // made visible in initViews.
        if(data!=null&&data.getTips()!=null){
            tvTips.setText(data.getTips());
            // Status -1 hides the cycle card, keeps the empty view, and relabels the button. Any
            // other status shows the card.
            if(data.getStatus()==-1){
                ll_message.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                btn_setting.setText("记录经期");
            }else{
                tv_empty.setVisibility(View.GONE);
                btn_setting.setText("记录心情");
                ll_message.setVisibility(View.VISIBLE);
                // The six ring values are fixed constants rather than values from the result. Only
                // the day count further down comes from data.
                circleProgress.setStartMenstruation(60);

                circleProgress.setMenstruation(60);
                circleProgress.setStartOvulation(180);
                circleProgress.setOvulation(60);


                circleProgress.setStartSecurity(300);
                circleProgress.setSecurity(60);


                ll_message.setVisibility(View.VISIBLE);
                tv_when.setText(week);
                tv_da.setText(day);
                // Builds, for example, "生理周期第12天" when getDays returns 12.
                tv_recode.setText("生理周期第"+ data.getDays() + "天");
            }

        }

    }



    public void getChannelListSuccess( List<ChannelEntity> data){
        // A null or empty list is ignored, so any existing pages and tabs stay in place.
        if( data!=null&& data.size() > 0){
            channelEntities.clear();
            channelEntities.addAll(data);
            fragments.clear();
            // The fragments and channelEntities lists are rebuilt together, so index i in both
            // refers to the same channel. getItem and getPageTitle rely on that.
            for (int i = 0; i < channelEntities.size() ; i++) {
                fragments.add(Item2Fragment.newInstance(channelEntities.get(i).getName(),channelEntities.get(i).getId()));
            }
            Log.e("liuhailong","fragments" + fragments.size());
            // The adapter reads the field lists on every call, so its count and titles always
            // follow what those lists currently hold.
            FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                public Fragment getItem(int position) {

                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {

                    return channelEntities.get(position).getName();
                }
            };
            viewPager.setAdapter(viewPagerAdapter);

            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // setupWithViewPager creates one tab per page, titled via getPageTitle. Scrollable
            // mode lets many channels extend past the width of the tab row.
            tabLayout.setupWithViewPager(viewPager);
        }

    }


}
