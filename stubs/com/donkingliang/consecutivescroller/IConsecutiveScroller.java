/* 替身：代替未能获得的 ConsecutiveScroller，按应用的调用需要自写的小实现。 */
package com.donkingliang.consecutivescroller;

import android.view.View;

import java.util.List;

/**
 * 替身：代替未能获得的 ConsecutiveScroller 中的 IConsecutiveScroller。
 * <p>
 * 放在 {@link ConsecutiveScrollerLayout} 里的容器可实现它，告诉布局真正需要滚动的是哪个子孙视图
 * （如 WebView、RecyclerView）。
 */
public interface IConsecutiveScroller {

    /**
     * 当前要滚动的视图（布局把滚动距离交给它）
     */
    View getCurrentScrollerView();

    /**
     * 所有会滚动的视图
     */
    List<View> getScrolledViews();
}
