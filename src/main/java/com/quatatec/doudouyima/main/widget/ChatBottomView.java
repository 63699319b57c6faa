/*
 * Shows a bottom panel of action tabs: a MagicIndicator of image titles above a ViewPager whose
 * pages are tab views built from server data. setData keeps the bean list and builds one page per
 * recognised code, then initViewPager creates the navigator, whose titles swap between selected
 * and unselected images and change size. The click listener, limit-click flag, adjust mode and
 * right margin are read during setData, so they must be set before it. Page changes report
 * statistics events that carry the star entity's name and role when one was given.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnChatBottomClickListener;
import com.quatatec.doudouyima.main.bean.ActionEntity;
import com.quatatec.doudouyima.main.bean.UserListEntity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBottomView extends LinearLayout {

    Context mContext;
    @BindView(R.id.pager_indicator)
    MagicIndicator pagerIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private PagerAdapter adapter;
    private List<View> viewList = new ArrayList<>();
    View rootView;
    /**
     * Defaults to true; it is copied into each tab view in setData and also gates the statistics
     * sent in onPageSelected.
     */
    private boolean isLimitClick = true;
    private OnChatBottomClickListener onChatBottomClickListener;
    /**
     * Read only when initViewPager builds the navigator, so a later change applies at the next
     * setData.
     */
    private boolean adjustMode = false;
    private UserListEntity starEntity;


    public ChatBottomView(Context context) {
        super(context);
        initView(context);
    }

    public ChatBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setLimitClick(boolean limitClick) {
        isLimitClick = limitClick;
    }

    public void setOnChatBottomClickListener(OnChatBottomClickListener onChatBottomClickListener) {
        this.onChatBottomClickListener = onChatBottomClickListener;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Compared against each bean's getCode() in setData to pick the tab view class; beans with any
     * other code get no page.
     */
    public static final String TYPE_SIGN = "1000101";
    public static final String TYPE_MOON = "1000102";
    public static final String TYPE_LOVE = "1000103";
    public static final String TYPE_CHECK = "1000104";


    private void initView(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_chat_bottom_view, this, true);
        ButterKnife.bind(rootView);
        // Field initializers run before this constructor body, so this 11 dp default is not
        // overwritten by the marginRight = 0 declaration further down.
        marginRight = DisplayUtils.dp2px(11);

        LayoutParams layoutParams = (LayoutParams) pagerIndicator.getLayoutParams();
        // Centres the indicator over a fixed content width: if dp2px(266) were 798 px on a 1080 px
        // screen, spaceWidth is 282 and each side gets 141 px.
        int spaceWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80 * 3 + 26);
        layoutParams.leftMargin = spaceWidth / 2;
        layoutParams.rightMargin = spaceWidth / 2;
        // The adapter starts with an empty viewList; pages appear only after setData.
        initPagerAdapter();
    }

    private void initViewPager() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(adjustMode);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                ImageView imageView = new ImageView(mContext);
                // load custom layout
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                commonPagerTitleView.setContentView(imageView, layoutParams);
                // Every title except the last gets right padding as a gap, so with four tabs
                // indices 0 to 2 are padded and index 3 is not.
                if (marginRight != 0 && index < getCount() - 1) {
                    commonPagerTitleView.setPadding(0, 0, marginRight, 0);
                }
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A selected title shows the behavior image at 78x36 dp, and a deselected
                        // one shows the unchecked image at 65x30 dp.
                        ImageLoader.displayImage(lists.get(index).getBehaviorUrl(), imageView);
                        showSelectImage(imageView);

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        ImageLoader.displayImage(lists.get(index).getNoCheckUrl(), imageView);
                        showNotSelectImage(imageView);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });


                // Tapping a title moves the pager, and the pager's callbacks then update the title
                // images.
                commonPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the image and size swap alone marks the selected
                // tab.
                return null;
            }
        });
        pagerIndicator.setNavigator(commonNavigator);
        // After viewList is rebuilt, this makes the pager re-query getItemPosition, so pages no
        // longer in the list are dropped.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    private void initPagerAdapter() {
        adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE for a view missing from viewList tells the ViewPager to
                // destroy that page after setData replaces the list.
                int index = viewList.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            }


            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are the views prebuilt in setData, so the same instance is re-added each
                // time; destroyItem removes it first, so it never has two parents.
                View view = viewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Events follow page position, not the tab's code, and positions from 4 upward
                // report nothing.
                if (isLimitClick) {
                    if (position == 0) {
                        StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.ACTION_CLOCK_CLICK));
                    } else if (position == 1) {
                        StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.ACTION_MOOD_CLICK));
                    } else if (position == 2) {
                        StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.ACTION_PROFESS_CLICK));
                    } else if (position == 3) {
                        StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.ACTION_CHAGANG_CLICK));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side attached, so with four tabs every page stays alive
        // while paging.
        viewPager.setOffscreenPageLimit(3);
        // Links the indicator to pager scrolling and selection so titles follow swipes.
        ViewPagerHelper.bind(pagerIndicator, viewPager);

    }

    final void showSelectImage(ImageView imagePortrait) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imagePortrait.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(78);
        layoutParams.height = DisplayUtils.dp2px(36);

    }

    final void showNotSelectImage(ImageView imagePortrait) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imagePortrait.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(65);
        layoutParams.height = DisplayUtils.dp2px(30);

    }

    int marginRight = 0;

    /**
     * Takes dp and converts once; it only affects titles built by a later setData.
     */
    public void setMarginRight(int marginRight) {
        this.marginRight = DisplayUtils.dp2px(marginRight);
    }

    /**
     * Width is given in dp; setLayoutParams applies it at once.
     */
    public void setIndicatorWidth(float width) {
        LayoutParams layoutParams = (LayoutParams) pagerIndicator.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(width);
        pagerIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Shared with the navigator adapter, which reads its size and image URLs by index.
     */
    List<ActionEntity.DataBean> lists;

    public void setData(List<ActionEntity.DataBean> dataBeanList) {
        setData(dataBeanList, null);
    }

    public void setData(List<ActionEntity.DataBean> dataBeanList, String callName) {
        lists = dataBeanList;
        // Old pages are discarded here; the notify in initViewPager lets the pager remove them.
        viewList.clear();
        for (int i = 0; i < dataBeanList.size(); i++) {
            ActionEntity.DataBean dataBean = dataBeanList.get(i);
            if (TextUtils.equals(TYPE_SIGN, dataBean.getCode())) {
                TabSignView tabSignView = new TabSignView(mContext);
                tabSignView.setLimitClick(isLimitClick);
                tabSignView.setData(dataBeanList.get(i).getChild());
                tabSignView.setOnChatBottomClickListener(onChatBottomClickListener);
                viewList.add(tabSignView);
            } else if (TextUtils.equals(TYPE_MOON, dataBean.getCode())) {
                TabMoonView tabMoonView = new TabMoonView(mContext);
                tabMoonView.setOnChatBottomClickListener(onChatBottomClickListener);
                tabMoonView.setLimitClick(isLimitClick);
                // Only the moon tab receives callName; setData(list) passes null.
                tabMoonView.setCallMe(callName);
                tabMoonView.setData(dataBeanList.get(i));
                viewList.add(tabMoonView);

            } else if (TextUtils.equals(TYPE_LOVE, dataBean.getCode())) {
                TabLoveView tabLoveView = new TabLoveView(mContext);
                tabLoveView.setOnChatBottomClickListener(onChatBottomClickListener);
                tabLoveView.setLimitClick(isLimitClick);
                tabLoveView.setData(dataBeanList.get(i));
                viewList.add(tabLoveView);
            } else if (TextUtils.equals(TYPE_CHECK, dataBean.getCode())) {
                TabCheckView tabCheckView = new TabCheckView(mContext);
                tabCheckView.setOnChatBottomClickListener(onChatBottomClickListener);
                tabCheckView.setLimitClick(isLimitClick);
                tabCheckView.setData(dataBeanList.get(i));
                viewList.add(tabCheckView);
            }
        }

        initViewPager();
    }

    // extra arguments are read as key/value pairs
    private NormalStatisticsEvent addStatisticParam(NormalStatisticsEvent event, String... tabNames) {
        // A new object per event, so extension data never carries over between clicks.
        JSONObject jsonObject = new JSONObject();
        try {
            if (starEntity != null) {
                jsonObject.put("chat_star_name", starEntity.getStarName());
                jsonObject.put("star_role", starEntity.getIdentityDesc());
            }
            // The loop body advances i as well: for ("a", "1", "b"), key "a" gets "1", then key
            // "b" has no partner and gets "".
            for (int i = 0; i < tabNames.length; i++) {
                String key = tabNames[i++];
                String value = "";
                if (i < tabNames.length) {
                    value = tabNames[i];
                }
                jsonObject.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSONException, the event still gets whatever entries were put before the failure.
        event.setExtension(jsonObject);
        return event;
    }

    /**
     * Read each time a statistics event is built, so it applies to later page changes without a
     * new setData.
     */
    public void setStarEntity(UserListEntity entity) {
        starEntity = entity;
    }
}
