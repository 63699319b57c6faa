/*
 * Assigns each `@BindView` field of `WidgetMyCertificate` from views found under a source view,
 * and clears them all in `unbind`. ButterKnife locates this class by the widget's name, so its
 * field names and ids must stay in step with the widget's annotations.
 */
package com.quatatec.doudouyima.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

public class WidgetMyCertificate_ViewBinding implements Unbinder {
  private WidgetMyCertificate target;

  @UiThread
  public WidgetMyCertificate_ViewBinding(WidgetMyCertificate target) {
    // The single-argument form searches for the views inside the widget itself.
    this(target, target);
  }

  @UiThread
  public WidgetMyCertificate_ViewBinding(WidgetMyCertificate target, View source) {
    this.target = target;

    // A required lookup fails with a message naming the field when the id is missing or the view
    // has a different type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.quatatec.unitionadproxy.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCertificateNum = Utils.findRequiredViewAsType(source, R.id.tv_certificate_num, "field 'tvCertificateNum'", TextView.class);
    target.tv_certificate_name = Utils.findRequiredViewAsType(source, R.id.tv_certificate_name, "field 'tv_certificate_name'", TextView.class);
    target.iv_custom_certification = Utils.findRequiredViewAsType(source, R.id.iv_custom_certification, "field 'iv_custom_certification'", ImageView.class);
    target.iv_no_certification = Utils.findRequiredViewAsType(source, R.id.iv_no_certification, "field 'iv_no_certification'", ImageView.class);
    // These fields are typed as plain View, so no cast check is needed.
    target.certificate_state = Utils.findRequiredView(source, R.id.certificate_state, "field 'certificate_state'");
    target.iv_no_certificate_bg1 = Utils.findRequiredView(source, R.id.iv_no_certificate_bg1, "field 'iv_no_certificate_bg1'");
    target.iv_no_certificate_bg2 = Utils.findRequiredView(source, R.id.iv_no_certificate_bg2, "field 'iv_no_certificate_bg2'");
    target.iv_no_certificate_lock = Utils.findRequiredView(source, R.id.iv_no_certificate_lock, "field 'iv_no_certificate_lock'");
    target.bg_no = Utils.findRequiredView(source, R.id.bg_no, "field 'bg_no'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetMyCertificate target = this.target;
    // The target is cleared before the fields are, so a second `unbind` call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point `setHead`, `setTitle`, `setContent` and `setCertificateNum` see null views
    // and do nothing.
    target.ivHead = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvCertificateNum = null;
    target.tv_certificate_name = null;
    target.iv_custom_certification = null;
    target.iv_no_certification = null;
    target.certificate_state = null;
    target.iv_no_certificate_bg1 = null;
    target.iv_no_certificate_bg2 = null;
    target.iv_no_certificate_lock = null;
    target.bg_no = null;
  }
}
