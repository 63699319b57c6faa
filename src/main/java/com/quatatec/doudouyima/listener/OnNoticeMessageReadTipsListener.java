/*
 * Interface with one no-argument callback, onSure, that takes and returns nothing.
 */
package com.quatatec.doudouyima.listener;

public interface OnNoticeMessageReadTipsListener {
    void onSure();
}
