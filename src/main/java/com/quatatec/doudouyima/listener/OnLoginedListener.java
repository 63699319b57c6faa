/*
 * Interface with a single no-argument callback, toNext, and no other members.
 */
package com.quatatec.doudouyima.listener;

public interface OnLoginedListener {
    void toNext();
}
