/* 替身：代替未能获得的 MagicIndicator，按应用的调用需要自写的小实现。 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * 替身：代替未能获得的 MagicIndicator 中的 IPagerTitleView。
 * <p>
 * CommonNavigator 里的一个标题。选中/取消选中在翻页结束时回调；滑动过程中，被离开的标题
 * 收到 onLeave（leavePercent 0→1），被进入的标题收到 onEnter（enterPercent 0→1）；
 * 初始化时当前标题收到 onSelected 与 onEnter(1)，其余收到 onDeselected 与 onLeave(1)。
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
