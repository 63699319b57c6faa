/*
 * Interface with one no-argument callback, onUpFetch, and no other members.
 */
package com.quatatec.doudouyima.listener;

public interface UpFetchListener {
    void onUpFetch();
}
