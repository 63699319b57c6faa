/*
 * Callback reporting a read flag together with the detail id it applies to.
 */
package com.quatatec.doudouyima.listener;

public interface OnNoticeReadListener {
    void onRead(boolean read, String detailId);
}
