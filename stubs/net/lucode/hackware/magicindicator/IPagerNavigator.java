/* 替身：代替未能获得的 MagicIndicator，按应用的调用需要自写的小实现。 */
package net.lucode.hackware.magicindicator;

/**
 * 替身：代替未能获得的 MagicIndicator 中的 IPagerNavigator。
 * <p>
 * 放进 {@link MagicIndicator} 的导航器（通常是一个 View，例如 CommonNavigator），
 * 接收 ViewPager 的滚动/选中/状态事件。
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 被放进 MagicIndicator 时调用；selectedPosition 为指示器已知的当前页
     */
    void onAttachToMagicIndicator(int selectedPosition);

    /**
     * 从 MagicIndicator 移除时调用
     */
    void onDetachFromMagicIndicator();

    /**
     * 标题数量或内容变了，重建
     */
    void notifyDataSetChanged();
}
