package com.quatatec.commoncore.base;

/**
 * MVP 中 View 层的标记接口
 * <p>
 * 不声明任何方法，只用作泛型上界（如 {@code V extends BaseView}）。
 */
public interface BaseView {
}
