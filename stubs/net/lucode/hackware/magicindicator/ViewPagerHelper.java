/* 替身：代替未能获得的 MagicIndicator，按应用的调用需要自写的小实现。 */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * 替身：代替未能获得的 MagicIndicator 中的 ViewPagerHelper。
 * <p>
 * 把 ViewPager 的翻页事件接到 {@link MagicIndicator}，并立即同步当前页。
 */
public class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The library's bind only adds the listener; this immediate sync is the stub's own.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
