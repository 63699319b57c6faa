/*
 * Shows a web page from a passed url in a web view placed above a news list, inside a scroller
 * that joins both into one scroll, with an ad slot beneath, and reports reading and analytics
 * events. start packs the url, the channel and a recommend flag into the intent. initVariable
 * reads them back, and initViews then sets up the views, the list fragment and the ad. The pair of
 * isRecommend and channelName picks one of eight event codes, used by onResume and onPause for
 * page timing and by statisticBack for back events. The read timer runs only between onResume and
 * onPause.
 */
package com.quatatec.doudouyima.module.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.just.agentweb.WebChromeClient;
import com.quatatec.commonbase.base.BaseWebActivity;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.quatatec.doudouyima.jsinterface.CommonJsInterface;
import com.quatatec.doudouyima.module.task.TaskHelper;

public class NewsDetailActivity extends BaseWebActivity {

    private ConsecutiveFrameLayout webParentLayout;
    private ConsecutiveScrollerLayout scrollerLayout;
    private FrameLayout adContainer;
    private ChannelEntity mChannelEntity;
    /**
     * Ad position id for the ad slot; taken from the channel, or a fixed default when the channel
     * gives none.
     */
    private String mAdPosition;
    /**
     * When true, the xiangqingtuijian family of analytics events is used instead of the xiangqing
     * family.
     */
    private boolean isRecommend;
    /**
     * Set from the channel in initVariable and compared with four fixed names in onResume, onPause
     * and statisticBack, so it must not be null by then.
     */
    public String channelName;

    /**
     * channelEntity must not be null, since its name is read here. The name is appended with "&",
     * so url should already carry a query: "a?id=1" becomes "a?id=1&pageId=豆子推荐".
     */
    public static void start(Activity activity, String url, ChannelEntity channelEntity, boolean isRecommend) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("url", url + "&pageId="+channelEntity.getName());
        intent.putExtra("channel", channelEntity);
        intent.putExtra("isRecommend", isRecommend);
        activity.startActivity(intent);
    }

    @Override
    protected void initVariable(Intent intent) {
        super.initVariable(intent);
        // The "channel" extra must be present; a missing one leaves mChannelEntity null and the
        // next line throws.
        mChannelEntity = (ChannelEntity) intent.getSerializableExtra("channel");
        mAdPosition = mChannelEntity.getDetailPositionId();
        channelName=mChannelEntity.getName();
        isRecommend=intent.getBooleanExtra("isRecommend",false);
        // TextUtils.isEmpty covers both null and "", so a channel with no detail position id falls
        // back to the shared default position.
        if (TextUtils.isEmpty(mAdPosition)) {
            mAdPosition = "homepage_information_details";
        }

        setStatusBarColor(R.color.white);
        // Reported once each time the activity initialises from its intent, before any page is
        // shown.
        TaskHelper.reportReadCount();
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void addJavascriptInterface(WebView webView) {
        // Exposes CommonJsInterface to page scripts under the global name "native".
        webView.addJavascriptInterface(new CommonJsInterface(this),
                "native");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        // finish comes before statisticBack, and the event is still sent because statisticBack
        // only reads fields.
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                statisticBack();
            }
        });

        scrollerLayout = findViewById(R.id.scrollerLayout);
        webParentLayout = findViewById(R.id.webParentLayout);
        adContainer = findViewById(R.id.adContainer);
        // The list below the web content gets the same channel with the flags true, false, unlike
        // the tab lists in NewsFragment.
        replaceFragment(NewsListFragment.newInstance(mChannelEntity, true, false), R.id.fragment_container);
        // Must run after adContainer is found above, since the ad listener hides that container.
        showAd();
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress can report several values from 95 to 100, so checkLayoutChange may run
                // more than once per load. It lets the scroller re-measure once the page height is
                // near final, so the list below lines up with the page end.
                if (newProgress >= 95) {
                    scrollerLayout.checkLayoutChange();
                }
            }
        };
    }


    @Override
    protected ViewGroup getAgentWebParent() {
        // The web view is hosted in webParentLayout, which is only set in initViews.
        return webParentLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopReadTimer in onPause, so reading time counts only while the page is in
        // the foreground.
        TaskHelper.startReadTimer();
            // Example: isRecommend true and channelName "糖分摄取" start
            // tfwzxiangqing_xiangqingtuijian_view_page. A name outside the four sends no page
            // event, though the read timer still runs.
            if(!isRecommend){
                if(channelName.equals("豆子推荐")){
                    TalkingDataUtils.onPageStart(PageStatisticsEvent.dzwzxiangqing_xiangqing_view_page.getEventCode(),PageStatisticsEvent.dzwzxiangqing_xiangqing_view_page.getEventName());
                }else if(channelName.equals("糖分摄取")){
                    TalkingDataUtils.onPageStart(PageStatisticsEvent.tfwzxiangqing_xiangqing_view_page.getEventCode(),PageStatisticsEvent.tfwzxiangqing_xiangqing_view_page.getEventName());
                }else if(channelName.equals("次元星球")){
                    TalkingDataUtils.onPageStart(PageStatisticsEvent.cywzxiangqing_xiangqing_view_page.getEventCode(),PageStatisticsEvent.cywzxiangqing_xiangqing_view_page.getEventName());
                }else if(channelName.equals("吃瓜基地")){
                    TalkingDataUtils.onPageStart(PageStatisticsEvent.cgwzxiangqing_xiangqing_view_page.getEventCode(),PageStatisticsEvent.cgwzxiangqing_xiangqing_view_page.getEventName());
                }
            }else{
                if(channelName.equals("豆子推荐")){
                    TalkingDataUtils.onPageStart(PageStatisticsEvent.dzwzxiangqing_xiangqingtuijian_view_page.getEventCode(),PageStatisticsEvent.dzwzxiangqing_xiangqingtuijian_view_page.getEventName());
                }else if(channelName.equals("糖分摄取")){
                    TalkingDataUtils.onPageStart(PageStatisticsEvent.tfwzxiangqing_xiangqingtuijian_view_page.getEventCode(),PageStatisticsEvent.tfwzxiangqing_xiangqingtuijian_view_page.getEventName());
                }else if(channelName.equals("次元星球")){
                    TalkingDataUtils.onPageStart(PageStatisticsEvent.cywzxiangqing_xiangqingtuijian_view_page.getEventCode(),PageStatisticsEvent.cywzxiangqing_xiangqingtuijian_view_page.getEventName());
                }else if(channelName.equals("吃瓜基地")){
                    TalkingDataUtils.onPageStart(PageStatisticsEvent.cgwzxiangqing_xiangqingtuijian_view_page.getEventCode(),PageStatisticsEvent.cgwzxiangqing_xiangqingtuijian_view_page.getEventName());
                }
            }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TaskHelper.stopReadTimer();
        // Must choose the same event as onResume, because onPageEnd has to close the page that
        // onPageStart opened with the same code and name.
        if(!isRecommend){
            if(channelName.equals("豆子推荐")){
                TalkingDataUtils.onPageEnd(PageStatisticsEvent.dzwzxiangqing_xiangqing_view_page.getEventCode(),PageStatisticsEvent.dzwzxiangqing_xiangqing_view_page.getEventName());
            }else if(channelName.equals("糖分摄取")){
                TalkingDataUtils.onPageEnd(PageStatisticsEvent.tfwzxiangqing_xiangqing_view_page.getEventCode(),PageStatisticsEvent.tfwzxiangqing_xiangqing_view_page.getEventName());
            }else if(channelName.equals("次元星球")){
                TalkingDataUtils.onPageEnd(PageStatisticsEvent.cywzxiangqing_xiangqing_view_page.getEventCode(),PageStatisticsEvent.cywzxiangqing_xiangqing_view_page.getEventName());
            }else if(channelName.equals("吃瓜基地")){
                TalkingDataUtils.onPageEnd(PageStatisticsEvent.cgwzxiangqing_xiangqing_view_page.getEventCode(),PageStatisticsEvent.cgwzxiangqing_xiangqing_view_page.getEventName());
            }
        }else{
            if(channelName.equals("豆子推荐")){
                TalkingDataUtils.onPageEnd(PageStatisticsEvent.dzwzxiangqing_xiangqingtuijian_view_page.getEventCode(),PageStatisticsEvent.dzwzxiangqing_xiangqingtuijian_view_page.getEventName());
            }else if(channelName.equals("糖分摄取")){
                TalkingDataUtils.onPageEnd(PageStatisticsEvent.tfwzxiangqing_xiangqingtuijian_view_page.getEventCode(),PageStatisticsEvent.tfwzxiangqing_xiangqingtuijian_view_page.getEventName());
            }else if(channelName.equals("次元星球")){
                TalkingDataUtils.onPageEnd(PageStatisticsEvent.cywzxiangqing_xiangqingtuijian_view_page.getEventCode(),PageStatisticsEvent.cywzxiangqing_xiangqingtuijian_view_page.getEventName());
            }else if(channelName.equals("吃瓜基地")){
                TalkingDataUtils.onPageEnd(PageStatisticsEvent.cgwzxiangqing_xiangqingtuijian_view_page.getEventCode(),PageStatisticsEvent.cgwzxiangqing_xiangqingtuijian_view_page.getEventName());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the system back handling. The toolbar back button sends the same event from
        // its own listener, so each route logs once.
        statisticBack();
    }
    /**
     * Chooses among eight back-click events by the same rule as the page events. Channels outside
     * the four names log nothing.
     */
    private void statisticBack(){
        if(!isRecommend){
            if(channelName.equals("豆子推荐")){
                TalkingDataUtils.onEvent(NormalStatisticsEvent.dzwzxiangqing_xiangqing_fanhui_click);
            }else if(channelName.equals("糖分摄取")){
                TalkingDataUtils.onEvent(NormalStatisticsEvent.tfwzxiangqing_xiangqing_fanhui_click);
            }else if(channelName.equals("次元星球")){
                TalkingDataUtils.onEvent(NormalStatisticsEvent.cywzxiangqing_xiangqing_fanhui_click);
            }else if(channelName.equals("吃瓜基地")){
                TalkingDataUtils.onEvent(NormalStatisticsEvent.cgwzxiangqing_xiangqing_fanhui_click);
            }
        }else{
            if(channelName.equals("豆子推荐")){
                TalkingDataUtils.onEvent(NormalStatisticsEvent.dzwzxiangqing_xiangqingtuijian_fanhui_click);
            }else if(channelName.equals("糖分摄取")){
                TalkingDataUtils.onEvent(NormalStatisticsEvent.tfwzxiangqing_xiangqingtuijian_fanhui_click);
            }else if(channelName.equals("次元星球")){
                TalkingDataUtils.onEvent(NormalStatisticsEvent.cywzxiangqing_xiangqingtuijian_fanhui_click);
            }else if(channelName.equals("吃瓜基地")){
                TalkingDataUtils.onEvent(NormalStatisticsEvent.cgwzxiangqing_xiangqingtuijian_fanhui_click);
            }
        }
    }

    private void showAd() {
        // Loads the ad for mAdPosition into adContainer. Only failure and close change the layout.
        MidasAdUtils.showMidasAd(this, mAdPosition, adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow(AdData adData) {

            }

            @Override
            public void onAdClick(AdData adData) {
            }

            @Override
            public void onError(String code, String msg) {
                // Hidden on a load error so the slot takes no space below the content.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClose(AdData adData) {
                // Closing the ad also removes the slot entirely, not just its content.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onReward(AdData adData) {

            }
        });
    }

}
