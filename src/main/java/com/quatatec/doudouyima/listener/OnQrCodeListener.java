/*
 * Callback that hands a single result string to its implementer.
 */
package com.quatatec.doudouyima.listener;

public interface OnQrCodeListener {
    void onResult(String result);
}
