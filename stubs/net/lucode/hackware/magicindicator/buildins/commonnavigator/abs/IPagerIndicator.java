/* 替身：代替未能获得的 MagicIndicator，按应用的调用需要自写的小实现。 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 替身：代替未能获得的 MagicIndicator 中的 IPagerIndicator。
 * <p>
 * CommonNavigator 里画在标题下面的指示器（是一个 View），跟随 ViewPager 滚动。
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 标题布局完成后提供各标题的位置
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
