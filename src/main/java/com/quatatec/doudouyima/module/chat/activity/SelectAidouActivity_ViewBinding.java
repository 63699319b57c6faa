/*
 * Binds SelectAidouActivity's annotated view fields. The constructor looks up each id under the
 * source view, checks that it exists and has the expected type, and assigns it to its field;
 * unbind later sets the same fields back to null. The target reference is the state the two
 * methods share, so unbind can succeed only once after binding.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.MultipleStatusView;

public class SelectAidouActivity_ViewBinding implements Unbinder {
  private SelectAidouActivity target;

  @UiThread
  public SelectAidouActivity_ViewBinding(SelectAidouActivity target) {
    // With no explicit source, views are looked up under the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAidouActivity_ViewBinding(SelectAidouActivity target, View source) {
    this.target = target;

    target.fragment_ad = Utils.findRequiredViewAsType(source, R.id.fragment_ad, "field 'fragment_ad'", FrameLayout.class);
    // This id comes from the com.quatatec.unitionadproxy R class rather than the app's own.
    target.tv_title = Utils.findRequiredViewAsType(source, com.quatatec.unitionadproxy.R.id.tv_title, "field 'tv_title'", TextView.class);
    target.editTextSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'editTextSearchName'", EditText.class);
    target.imageViewDelect = Utils.findRequiredViewAsType(source, R.id.tv_delect, "field 'imageViewDelect'", ImageView.class);
    target.multiple_status_view = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multiple_status_view'", MultipleStatusView.class);
    target.contacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'contacts'", XRecyclerView.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tabIndicator, "field 'tabIndicator'", SmartIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.scrollerLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAidouActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_ad = null;
    target.tv_title = null;
    target.editTextSearchName = null;
    target.imageViewDelect = null;
    target.multiple_status_view = null;
    target.contacts = null;
    target.tabIndicator = null;
    target.viewPager = null;
    target.linearLayout = null;
  }
}
