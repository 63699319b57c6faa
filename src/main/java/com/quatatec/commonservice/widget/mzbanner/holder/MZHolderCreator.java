/*
 * Supplies view holders through a plain factory method rather than reflection.
 */
package com.quatatec.commonservice.widget.mzbanner.holder;

/**
 * 不使用反射去创建Holder
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
