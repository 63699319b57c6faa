/*
 * Cancel callback whose flag tells whether the cancelled action was forced.
 */
package com.quatatec.doudouyima.listener;

public interface OnUpdateCancelListener {
    void onCancel(boolean isForce);
}
