/*
 * A tab strip bound to a ViewPager, where each page is a five-column grid of the child items of
 * one entry in `lists`. `setData` stores the list and calls `initViewPager`, which builds a title
 * adapter for the MagicIndicator and a page adapter for the ViewPager; both read the shared
 * `lists` field. Tapping a title switches to its page. Tapping a grid item shows a toast when the
 * item is unusable and limiting is on, and otherwise forwards the item to
 * `onChatBottomClickListener`. `TabSignAdapter` receives `isLimitClick` when each page is built,
 * but the click check reads it at click time, so calling `setLimitClick` before `setData` keeps
 * the two in step.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnChatBottomClickListener;
import com.quatatec.doudouyima.main.adapter.TabSignAdapter;
import com.quatatec.doudouyima.main.bean.ActionEntity;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabSignView extends LinearLayout {

    /**
     * Kept from `initView` because `initViewPager` and the page factories run later and need it to
     * create views.
     */
    private Context context;
    @BindView(R.id.pager_indicator)
    MagicIndicator pagerIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private OnChatBottomClickListener onChatBottomClickListener;
    /**
     * When true, items whose `isCanUsed()` is false produce a toast instead of reaching the
     * listener.
     */
    private boolean isLimitClick;

    public TabSignView(Context context) {
        super(context);
        initView(context);
    }

    public TabSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnChatBottomClickListener(OnChatBottomClickListener onChatBottomClickListener) {
        this.onChatBottomClickListener = onChatBottomClickListener;
    }

    private void initView(Context context) {
        this.context = context;
        // With `attachToRoot` true, the layout's contents are added into this LinearLayout and
        // `inflate` returns this view, so `ButterKnife.bind` fills `pagerIndicator` and
        // `viewPager` on it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_child_tab_sign, this, true);
        ButterKnife.bind(view);
    }

    /**
     * Creates fresh adapters on every call, so calling `setData` again replaces both the titles
     * and the pages with ones built from the new list.
     */
    private void initViewPager() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles evenly across the width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Inflated with no parent; `setContentView` then places this view inside the title
                // view.
                View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_text, null);
                TextView textContent = view.findViewById(R.id.text_content);
                View viewDivider =  view.findViewById(R.id.view_divider);
                textContent.setText(lists.get(index).getBehaviorName());
                commonPagerTitleView.setContentView(view);
                // The selected title gets the darker color and a visible divider, while every
                // other title is dimmed with its divider gone; the leave and enter callbacks add
                // no animation.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        textContent.setTextColor(ContextCompat.getColor(context, R.color.color_black_alpha_80));
                        viewDivider.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        textContent.setTextColor(ContextCompat.getColor(context, R.color.color_black_alpha_20));
                        viewDivider.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Uses the `index` passed to `getTitleView`, so each title switches to its own
                // page.
                commonPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no separate indicator; the divider inside each title marks
                // the selection instead.
                return null;
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                XRecyclerView xRecyclerView = new XRecyclerView(context);
                // With five columns, a page of 12 children lays out as rows of 5, 5 and 2.
                xRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                TabSignAdapter tabSignAdapter = new TabSignAdapter(context, lists.get(position).getChild(),isLimitClick);
                xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int childPosition) {
                        // `position` is this page's index, captured when the page was built, and
                        // `childPosition` indexes into that page's child list.
                        if (onChatBottomClickListener != null){
                            ActionEntity.DataBean.ChildBeanX firstLevelBean = lists.get(position);
                            ActionEntity.DataBean.ChildBeanX.ChildBean childBean = firstLevelBean.getChild().get(childPosition);
                            // Blocked only when the item is unusable and limiting is on; in every
                            // other case the listener receives the fixed code "1000101", a null
                            // second argument, the child, and the parent's code and id.
                            if (!childBean.isCanUsed() && isLimitClick){
                                ToastUtils.showShort(getContext().getResources().getString(R.string.text_action_tips));
                            }else {
                                onChatBottomClickListener.onClick("1000101", null,childBean,firstLevelBean.getParentCode(), firstLevelBean.getParentId());
                            }
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View itemView, int position) {
                        return false;
                    }
                });
                xRecyclerView.setAdapter(tabSignAdapter);
                container.addView(xRecyclerView);
                return xRecyclerView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // `POSITION_NONE` makes the ViewPager discard and rebuild every page whenever the
                // adapter reports a data change.
                return PagerAdapter.POSITION_NONE;
            }
        });
        pagerIndicator.setNavigator(commonNavigator);
        // Keeps up to five pages on each side of the current one alive, so swiping between nearby
        // tabs does not rebuild their grids.
        viewPager.setOffscreenPageLimit(5);
        // Forwards the pager's scroll and selection events to the indicator, so the selected title
        // follows swipes as well as taps.
        ViewPagerHelper.bind(pagerIndicator, viewPager);
    }

    /**
     * Shared by both adapters and the click handlers, which read it at the moment they run rather
     * than keeping their own copy.
     */
    List<ActionEntity.DataBean.ChildBeanX> lists;

    /**
     * Must run before anything reads `lists`; it triggers the construction of both adapters.
     */
    public void setData(List<ActionEntity.DataBean.ChildBeanX> lists) {
        this.lists = lists;
        initViewPager();
    }

    public void setLimitClick(boolean islimitClick){
        this.isLimitClick = islimitClick;
    }
}
