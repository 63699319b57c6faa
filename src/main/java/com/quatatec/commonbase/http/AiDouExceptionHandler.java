/*
 * Turns API errors into app reactions: token errors become an event posted on the event bus, and a
 * host-lookup failure becomes a short network toast.
 */
package com.quatatec.commonbase.http;

import android.text.TextUtils;

import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.http.exception.HttpExeceptionHandler;
import com.quatatec.commoncore.utils.ToastUtils;

public class AiDouExceptionHandler extends HttpExeceptionHandler {

    public AiDouExceptionHandler() {

    }

    @Override
    public void handleException(ApiException exception) {
        String mCode = exception.getCode();
        // Error codes arrive as strings, so the int event codes are turned into decimal text (1004
        // becomes "1004") before the compare; 1004 and 1005 both post the expired-token code.
        if (TextUtils.equals(mCode, String.valueOf(EventCode.EVENT_CODE_TOKEN_EXPIRED))) {
            //token过期
            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_TOKEN_EXPIRED, "AccessToken已过期"));
        } else if (TextUtils.equals(mCode, String.valueOf(EventCode.EVENT_CODE_TOKEN_ILLEGAL))) {
            //非法token
            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_TOKEN_EXPIRED, "已过期AccessToken"));
        }else{
            //提示异常
            String error = exception.getMessage();
            // Only a host-lookup failure shows a toast; any other error reaching this branch gets
            // no message.
            if(error.contains("No address associated with hostname")){
                ToastUtils.showShort("网络异常");
            }
        }
    }
}
