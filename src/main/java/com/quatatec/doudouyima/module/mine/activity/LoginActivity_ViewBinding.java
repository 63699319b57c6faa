/*
 * Binds the login screen's views to fields of LoginActivity and later releases them. The
 * two-argument constructor looks up each view by id under a source view, checks it against the
 * field's type and stores it on the activity. The one-argument constructor uses the window's decor
 * view as that source, so it must run after the activity's content view is set. unbind nulls the
 * same fields and may be called only once per instance.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

@SuppressWarnings("UnusedDeclaration")
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind; a null value means the bindings
     * have already been cleared.
     */
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the root of the whole window, so every id below is searched across the
        // activity's full view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted field name appears in that error message. A layout change that drops
        // or retypes any of these views fails here, at bind time.
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
        // This id comes from the com.quatatec.unitionadproxy resource class rather than the app's
        // own R. The layout must hold a view with that id.
        target.tv_title = Utils.findRequiredViewAsType(source, com.quatatec.unitionadproxy.R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_sendcode, "field 'tvSendCode'", TextView.class);
        target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
        target.tvPrivacyProtocol = Utils.findRequiredViewAsType(source, R.id.tv_privacy_protocol, "field 'tvPrivacyProtocol'", TextView.class);
        target.tv_one_login = Utils.findRequiredViewAsType(source, R.id.tv_one_login, "field 'tv_one_login'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.ivQQLogin = Utils.findRequiredViewAsType(source, R.id.ivQQLogin, "field 'ivQQLogin'", ImageView.class);
        target.ivWXLogin = Utils.findRequiredViewAsType(source, R.id.ivWXLogin, "field 'ivWXLogin'", ImageView.class);
        target.ivSinaLogin = Utils.findRequiredViewAsType(source, R.id.ivSinaLogin, "field 'ivSinaLogin'", ImageView.class);
        target.image_delete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'image_delete'", ImageView.class);
        target.icon_phone_login_tips = Utils.findRequiredViewAsType(source, R.id.icon_phone_login_tips, "field 'icon_phone_login_tips'", ImageView.class);
        target.llScrect = Utils.findRequiredViewAsType(source, R.id.llScrect, "field 'llScrect'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call lands here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the instance counts as unbound even while
        // the fields below are still being reset.
        this.target = null;

        // Nulling every bound field lets the views be collected even if the activity object
        // outlives its window; the list must match the one in the constructor.
        target.btnLogin = null;
        target.tv_title = null;
        target.tvSendCode = null;
        target.tvUserProtocol = null;
        target.tvPrivacyProtocol = null;
        target.tv_one_login = null;
        target.etPhone = null;
        target.etCode = null;
        target.ivQQLogin = null;
        target.ivWXLogin = null;
        target.ivSinaLogin = null;
        target.image_delete = null;
        target.icon_phone_login_tips = null;
        target.llScrect = null;
    }
}
