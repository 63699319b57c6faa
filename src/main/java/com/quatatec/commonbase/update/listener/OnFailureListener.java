/*
 * A single callback taking the UpdateError; its isError is false for codes below 2000.
 */
package com.quatatec.commonbase.update.listener;

import com.quatatec.commonbase.update.UpdateError;

/**
 * 更新失败的回调
 */
public interface OnFailureListener {
    void onFailure(UpdateError error);
}
