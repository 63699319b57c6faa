/*
 * Turns API errors with code 1004 or 1005 into a token-expired event on the event bus and ignores
 * every other code.
 */
package com.quatatec.commonservice.http;

import android.text.TextUtils;

import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.http.exception.HttpExeceptionHandler;
import com.quatatec.commonservice.event.EventCode;

public class AiDouExceptionHandler extends HttpExeceptionHandler {
    @Override
    public void handleException(ApiException apiException) {
        // The code arrives as a string, so each constant is converted with String.valueOf (1004
        // becomes "1004") before the null-safe TextUtils.equals. A null code matches neither
        // branch.
        String code = apiException.getCode();
        // AccessToken过期
        if (TextUtils.equals(code, String.valueOf(EventCode.EVENT_CODE_TOKEN_EXPIRED))) {
            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_TOKEN_EXPIRED, "AccessToken已过期"));
        }
        // 非法AccessToken
        else if (TextUtils.equals(code, String.valueOf(EventCode.EVENT_CODE_TOKEN_ILLEGAL))) {
            // Posts the same EVENT_CODE_TOKEN_EXPIRED code as the branch above, with a different
            // message, so subscribers handle both cases through that one code.
            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_TOKEN_EXPIRED, "已过期AccessToken"));
        }
    }
}
