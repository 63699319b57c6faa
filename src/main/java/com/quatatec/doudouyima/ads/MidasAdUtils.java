/*
 * Loads an ad for a page key through MidasAdSdk and places it in a caller's FrameLayout,
 * forwarding load, exposure, click, close, reward and error events to an OnXNAdListener. Each
 * shorter showMidasAd overload funnels into the six-argument one. That method maps the page to a
 * position id through AdConfigUtils, checks the activity and the global ad switch, records a
 * request event and then loads. Once loaded, splash views are moved into the container,
 * self-render ads are inflated and filled by selfRender, and other ads attach themselves.
 * preLoadMidasAd can warm the same position id beforehand.
 */
package com.quatatec.doudouyima.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.BitmapUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.news.TransformationUtils;
import com.quatatec.doudouyima.utils.GlobalInfoHeleper;
import com.quatatec.unitionadbase.abs.AbsAdBusinessCallback;
import com.quatatec.unitionadbase.base.BaseDrawFeedFragment;
import com.quatatec.unitionadbase.config.NativeCustomStyle;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.model.AdPatternType;
import com.quatatec.unitionadbase.model.AdType;
import com.quatatec.unitionadbase.widget.LeagueLogoLayout;
import com.quatatec.unitionadproxy.MidasAdSdk;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Only static helpers and no fields, so every call works from its arguments and the SDK alone.
 */
public class MidasAdUtils {


    /**
     * Maps the page key to a position id the same way showMidasAd does, so a later showMidasAd for
     * this page requests the same position id.
     */
    public static void preLoadMidasAd(String page) {
        String posId = AdConfigUtils.getAdPosition(page);
        MidasAdSdk.preLoad(posId);
    }

    /**
     * Template rendering: isSelfRender is false and the custom layout id is 0.
     */
    public static void showMidasAd(final Activity activity, final String page, final FrameLayout container, final OnXNAdListener adListener) {
        showMidasAd(activity, page, container, false, 0, adListener);
    }

    /**
     * 旧版页面的调用形式：广告类型 + 广告位；按广告位取配置，模板渲染
     */
    public static void showMidasAd(final Activity activity, XNAdType adType, final String page, final FrameLayout container, final OnXNAdListener adListener) {
        // Forwards exactly like the four-argument overload above, with template rendering.
        showMidasAd(activity, page, container, false, 0, adListener);
    }

    /**
     * Self-render with layout id 0, so getNativeLayoutResId picks the layout from the ad's pattern
     * type alone.
     */
    public static void showMidasAd(final Activity activity, final String page, final FrameLayout container, boolean isSelfRender, final OnXNAdListener adListener) {
        showMidasAd(activity, page, container, isSelfRender, 0, adListener);
    }

    /**
     * selfRenderLayId only matters when isSelfRender is true and the loaded ad is itself of
     * self-render type; any other ad is attached by its model. Every listener callback here passes
     * null as its AdData.
     */
    public static void showMidasAd(final Activity activity, final String page, final FrameLayout container, boolean isSelfRender, int selfRenderLayId, final OnXNAdListener adListener) {
        final String posId = AdConfigUtils.getAdPosition(page);
        final FrameLayout finalAdContainer = container;
        // Three gates: the activity must still be alive, the page must map to a non-empty position
        // id, and the global ad switch must be on. Failing any of them reports code -1 to the
        // listener and no load is made.
        if (!ActivityUtils.isDestroyed(activity) && !TextUtils.isEmpty(posId) && GlobalInfoHeleper.getAdSwitch()) {
            Log.i("123", "showMidasAd:" + posId);
            // The request event carries page, position id and type description; the exposure and
            // click events below use the same three keys, so they can be matched per page.
            TalkingDataUtils.onEvent(NormalStatisticsEvent.ad_request.putExtension("ad_position", page)
                    .putExtension("ad_id", posId).putExtension("ad_type", AdConfigUtils.getAdTypeDesc(page)));
            MidasAdSdk.loadAd(posId, new AbsAdBusinessCallback() {
                @Override
                public void onAdLoaded(AdInfoModel adInfoModel) {
                    super.onAdLoaded(adInfoModel);
                    // A null container only skips placement; the listener still gets onAdLoaded
                    // below.
                    if (finalAdContainer != null) {
                        finalAdContainer.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(AdType.SPLASH.adType, adInfoModel.adType)) {
                            View loadSplashView = adInfoModel.view;
                            // A View that already has a parent cannot be added to another
                            // ViewGroup, so the splash view is detached from wherever it sits
                            // first.
                            if (loadSplashView != null && loadSplashView.getParent() != null) {
                                ((ViewGroup) loadSplashView.getParent()).removeView(loadSplashView);
                            }
                            // Clearing first keeps a single ad in the container when a later load
                            // fills it again.
                            finalAdContainer.removeAllViews();
                            finalAdContainer.addView(loadSplashView);
                        } else {
                            // Both conditions are required; a self-render ad with isSelfRender
                            // false falls through to addInContainer like a template ad.
                            if (isSelfRender && TextUtils.equals(AdType.SELF_RENDER.adType, adInfoModel.adType)) {
                                finalAdContainer.removeAllViews();
                                // The close icon only reports onAdClose to the listener; removing
                                // the ad view is left to the caller.
                                selfRender(activity, selfRenderLayId, adInfoModel, finalAdContainer, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (adListener != null) {
                                            adListener.onAdClose(null);
                                        }
                                    }
                                });
                            } else {
                                // These news-feed pages get a custom native style for the action
                                // button colours before the model adds itself.
                                if (page.equals("homepage_information1_1")
                                        || page.equals("homepage_information1_2")
                                        || page.equals("homepage_information1_2")
                                        || page.equals("homepage_information_details_recommend")) {
                                    NativeCustomStyle nativeCustomStyle = new NativeCustomStyle();
                                    nativeCustomStyle.setActionBackGroundColor(-1);
                                    nativeCustomStyle.setActionTextColor(-7235935);
                                    adInfoModel.setNativeStyle(nativeCustomStyle);
                                }
                                // The model puts its own view into the container, which is not
                                // cleared here, unlike the splash and self-render branches.
                                adInfoModel.addInContainer(finalAdContainer);
                            }
                        }
                    }
                    // Runs after placement in every branch, so the listener already sees the ad
                    // inside the container.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                // Video completion is what the listener receives as a reward.
                @Override
                public void onAdVideoComplete(AdInfoModel adInfoModel) {
                    if (adListener != null) {
                        adListener.onReward(null);
                    }
                }

                @Override
                public void onAdExposure(AdInfoModel adInfoModel) {
                    // The show event is counted on exposure, not on load.
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.ad_show.putExtension("ad_position", page)
                            .putExtension("ad_id", posId).putExtension("ad_type", AdConfigUtils.getAdTypeDesc(page)));
                    GifImageView localGifImageView = null;
                    if (adListener != null) {
                        adListener.onAdShow(null);
                    }
                }

                @Override
                public void onAdClick(AdInfoModel adInfoModel) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.ad_click.putExtension("ad_position", page)
                            .putExtension("ad_id", posId).putExtension("ad_type", AdConfigUtils.getAdTypeDesc(page)));
                    if (adListener != null) {
                        adListener.onAdClick(null);
                    }
                }

                @Override
                public void onAdClose(AdInfoModel adInfoModel) {
                    if (adListener != null) {
                        adListener.onAdClose(null);
                    }
                }

                @Override
                public void onAdLoadError(String code, String message) {
                    // Load errors pass the SDK's own code and message through, unlike the -1 used
                    // when a gate fails.
                    Log.i("123", "onAdLoadError:" + message);
                    if (adListener != null) {
                        adListener.onError(code, message);
                    }
                }
            });
        } else {
            if (adListener != null) {
                adListener.onError("-1", "未知错误");
            }
        }
    }

    /**
     * Both fragments come straight from the SDK, with no page lookup and no ad switch check.
     */
    public static BaseDrawFeedFragment getDrawFragment() {
        return MidasAdSdk.getDrawFeedFragment();
    }

    public static BaseDrawFeedFragment getDoubleFeedFragment() {
        return MidasAdSdk.getDoubleFeedFragment();
    }

    /**
     * Builds a native ad view from the layout chosen by getNativeLayoutResId and binds the ad
     * model to it. Custom layouts need not contain every id, so each looked-up view may be null
     * and every use below is guarded.
     */
    private static void selfRender(Activity activity, int customLayid, AdInfoModel adInfoModel, ViewGroup container, View.OnClickListener closeListener) {
        int layoutId = getNativeLayoutResId(customLayid, adInfoModel.adPatternType);
        // The container is given for layout params only; the view is then added separately so it
        // fills the container in both directions.
        View renderView = LayoutInflater.from(ContextUtils.getContext()).inflate(layoutId, container, false);
        container.addView(renderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup layVideo = renderView.findViewById(R.id.layVideo);
        ImageView ivImg1 = renderView.findViewById(R.id.image1);
        ImageView ivImg2 = renderView.findViewById(R.id.image2);
        ImageView ivImg3 = renderView.findViewById(R.id.image3);
        TextView tvSummary = renderView.findViewById(R.id.tv_summary);
        TextView tvOrigin = renderView.findViewById(R.id.tv_origin);
        TextView tvDate = renderView.findViewById(R.id.tvDate);
        LeagueLogoLayout ivLeagueIcon = renderView.findViewById(R.id.ivAdLogo);
        setAdLogo(ivLeagueIcon, adInfoModel.adUnion);
        ImageView ivClose = renderView.findViewById(R.id.ivAdClose);

        if (tvSummary != null) {
            tvSummary.setText(adInfoModel.description);
        }
        if (ivClose != null && closeListener != null) {
            ivClose.setOnClickListener(closeListener);
        }
        // The origin line prefers source, falls back to title, and hides itself when both are
        // empty.
        if (tvOrigin != null) {
            if (!TextUtils.isEmpty(adInfoModel.source)) {
                tvOrigin.setText(adInfoModel.source);
            } else if (!TextUtils.isEmpty(adInfoModel.title)) {
                tvOrigin.setText(adInfoModel.title);
            } else {
                tvOrigin.setVisibility(View.GONE);
            }
        }

        // Normalises images into imageUrlList: a null list becomes empty and a lone imageUrl
        // becomes its single entry, so the code below reads only the list.
        if (adInfoModel.imageUrlList == null) {
            adInfoModel.imageUrlList = new ArrayList<>();
        }
        if (adInfoModel.imageUrlList.size() == 0 && !TextUtils.isEmpty(adInfoModel.imageUrl)) {
            adInfoModel.imageUrlList.add(adInfoModel.imageUrl);
        }

        // Missing images repeat the first one. Example: with one URL, image1, image2 and image3
        // all show it; with two, image1 and image2 get their own and image3 repeats the first;
        // with three, each view gets its own.
        if (adInfoModel.imageUrlList.size() > 0) {
            String oneImage = adInfoModel.imageUrlList.get(0);
            if (ivImg1 != null) {
                // The staggered layout loads a bitmap through Glide into TransformationUtils,
                // while other layouts use ImageLoader.displayRoundImage with the same placeholder.
                if (layoutId != R.layout.layout_item_ad_staggered) {
                    ImageLoader.displayRoundImage(oneImage, ivImg1, 8, R.drawable.bg_f3f4f9_8);
                } else {
                    Glide.with(ContextUtils.getContext()).asBitmap().load(oneImage).placeholder(R.drawable.bg_f3f4f9_8)
                            .into(new TransformationUtils(ivImg1));
                }
            }
            if (adInfoModel.imageUrlList.size() > 1) {
                String twoImage = adInfoModel.imageUrlList.get(1);
                if (ivImg2 != null) {
                    ImageLoader.displayRoundImage(twoImage, ivImg2, 8, R.drawable.bg_f3f4f9_8);
                }
            } else {
                if (ivImg2 != null) {
                    ImageLoader.displayRoundImage(oneImage, ivImg2, 8, R.drawable.bg_f3f4f9_8);
                }
                if (ivImg3 != null) {
                    ImageLoader.displayRoundImage(oneImage, ivImg3, 8, R.drawable.bg_f3f4f9_8);
                }
            }
            if (adInfoModel.imageUrlList.size() > 2) {
                String threeImage = adInfoModel.imageUrlList.get(2);
                if (ivImg3 != null) {
                    ImageLoader.displayRoundImage(threeImage, ivImg3, 8, R.drawable.bg_f3f4f9_8);
                }
            } else {
                if (ivImg3 != null) {
                    ImageLoader.displayRoundImage(oneImage, ivImg3, 8, R.drawable.bg_f3f4f9_8);
                }
            }
        }

        // The SDK's video view is detached from any earlier parent before joining layVideo, for
        // the same reason as the splash view.
        if (layVideo != null && adInfoModel.videoView != null) {
            if (adInfoModel.videoView.getParent() != null) {
                ((ViewGroup) adInfoModel.videoView.getParent()).removeView(adInfoModel.videoView);
            }
            layVideo.addView(adInfoModel.videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Every content view that was found, plus the root, is passed to bindAdToView with the
        // container as its click targets.
        List<View> clickViews = new ArrayList<>();
        if (layVideo != null) clickViews.add(layVideo);
        if (ivImg1 != null) clickViews.add(ivImg1);
        if (ivImg2 != null) clickViews.add(ivImg2);
        if (ivImg3 != null) clickViews.add(ivImg3);
        if (tvSummary != null) clickViews.add(tvSummary);
        if (renderView != null) clickViews.add(renderView);

        adInfoModel.bindAdToView(container, clickViews);

        // Ties the ad model to the activity: resume calls adInfoModel.onResume and destruction
        // calls adInfoModel.onDestroy. A new registration is made on every selfRender call.
        ActivityUtils.addActivityLifecycleCallbacks(activity, new ActivityUtils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                adInfoModel.onResume();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityPaused(activity);
                adInfoModel.onDestroy();
            }
        });
    }

    /**
     * A positive custom id wins, except that the big-image layout switches to the video layout for
     * video ads. Example: layout_item_ad_big with VIDEO_TYPE returns layout_item_ad_video, and any
     * other positive id is returned as is. With 0 the pattern type decides, and unknown types fall
     * back to layout_item_ad_single.
     */
    public static int getNativeLayoutResId(int customLayid, AdPatternType adPatternType) {
        if (customLayid > 0) {
            if (customLayid == R.layout.layout_item_ad_big) {
                if (adPatternType == AdPatternType.VIDEO_TYPE) {
                    return R.layout.layout_item_ad_video;
                } else {
                    return R.layout.layout_item_ad_big;
                }
            } else {
                return customLayid;
            }
        }
        if (adPatternType == AdPatternType.VIDEO_TYPE) {
            return R.layout.layout_item_ad_video;
        } else if (adPatternType == AdPatternType.SMALL_IMG_TYPE) {
            return R.layout.layout_item_ad_single;
        } else if (adPatternType == AdPatternType.BIG_IMG_TYPE) {
            return R.layout.layout_item_ad_big;
        } else if (adPatternType == AdPatternType.THREE_IMG_TYPE) {
            return R.layout.layout_item_ad_three;
        } else {
            return R.layout.layout_item_ad_single;
        }
    }

    /**
     * Maps the union string to a bundled logo drawable; an unknown or null union leaves logoRes at
     * 0, so no logo is set.
     */
    private static void setAdLogo(LeagueLogoLayout leagueLogoLayout, String adUnion) {
        if (leagueLogoLayout == null) return;
        int logoRes = 0;
        if ("chuanshanjia".equals(adUnion)) {
            logoRes = R.drawable.midas_csj_league_logo;
        } else if ("youlianghui".equals(adUnion)) {
            logoRes = R.drawable.midas_ylh_league_logo;
        } else if ("baiqingteng".equals(adUnion)) {
            logoRes = R.drawable.midas_baidu_league_logo;
        } else if ("kuaishou".equals(adUnion)) {
            logoRes = R.drawable.midas_kuaishu_league_logo;
        } else if ("meishu".equals(adUnion)) {
            logoRes = R.drawable.midas_topmob_league_logo;
        } else if ("xiaomi".equals(adUnion)) {
            logoRes = R.drawable.midas_xiaomi_league_logo;
        }
        if (logoRes > 0) {
            // setLeagueLogo takes a Bitmap, so the drawable resource is converted first.
            leagueLogoLayout.setLeagueLogo(BitmapUtils.drawable2Bitmap(ContextUtils.getContext().getResources().getDrawable(logoRes)));
        }
    }
}
