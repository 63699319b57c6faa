/* 替身：代替未能获得的 EasyFloat，按应用的调用需要自写的小实现。 */
package com.lzf.easyfloat.enums;

/**
 * 替身：代替未能获得的 EasyFloat 中的 SidePattern。
 * <p>
 * 拖动松手后浮窗的贴边方式：
 * DEFAULT 停在松手处；RESULT_LEFT / RESULT_RIGHT / RESULT_TOP / RESULT_BOTTOM 贴到指定边；
 * RESULT_HORIZONTAL 贴到较近的左右边；RESULT_VERTICAL 贴到较近的上下边；RESULT_SIDE 贴到最近的一边。
 */
public enum SidePattern {
    DEFAULT,
    RESULT_LEFT,
    RESULT_RIGHT,
    RESULT_TOP,
    RESULT_BOTTOM,
    RESULT_HORIZONTAL,
    RESULT_VERTICAL,
    RESULT_SIDE
}
