/* 替身：代替未能获得的 MagicIndicator，按应用的调用需要自写的小实现。 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 替身：代替未能获得的 MagicIndicator 中的 MagicIndicator。
 * <p>
 * 一个容器：放一个 {@link IPagerNavigator}（铺满），把 ViewPager 的事件（见 {@link ViewPagerHelper#bind}）
 * 转给它。记住最近选中的页，导航器后放进来时也能显示正确的选中项。
 */
public class MagicIndicator extends FrameLayout {

    private IPagerNavigator mNavigator;
    private int mSelectedPosition;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        // The library's MagicIndicator only forwards this call; the stub also keeps the position
        // so a navigator set later starts on it.
        mSelectedPosition = position;
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    /**
     * 换上新的导航器（旧的被移除）。导航器若是 View 会铺满本容器。
     */
    public void setNavigator(IPagerNavigator navigator) {
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        removeAllViews();
        if (mNavigator instanceof View) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView((View) mNavigator, lp);
        }
        if (mNavigator != null) {
            mNavigator.onAttachToMagicIndicator(mSelectedPosition);
        }
    }
}
