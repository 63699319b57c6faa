/*
 * Declares a handler that processes a scheme entity with a context, WebView and JS callback and
 * returns a boolean, and that reports login state.
 */
package com.quatatec.commonbase.scheme.listener;

import android.content.Context;
import android.webkit.WebView;

import com.quatatec.commonbase.scheme.config.SchemeEntity;

public interface OnSchemeHandler {

    boolean onHandleScheme(Context context,
                           SchemeEntity schemeEntity, WebView view, JSMethodCallback listener);

    boolean isLogin();

}
