/*
 * Fills the activity's @BindView fields by looking each view id up under a root view and casting
 * it to the field's type, and clears them again on unbind. Each lookup is required, so a layout
 * lacking one of these ids fails at bind time rather than later as a null field.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quatatec.doudouyima.R;

public class SelectAidouActivity_ViewBinding implements Unbinder {
  private SelectAidouActivity target;

  @UiThread
  public SelectAidouActivity_ViewBinding(SelectAidouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAidouActivity_ViewBinding(SelectAidouActivity target, View source) {
    this.target = target;

    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.table_title, "field 'tableLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    target.tvFinishAdd = Utils.findRequiredViewAsType(source, R.id.tv_finish_add, "field 'tvFinishAdd'", TextView.class);
    target.editTextSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'editTextSearchName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAidouActivity target = this.target;
    // A second unbind throws instead of silently doing nothing; nulling target first is what lets
    // a later call detect this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableLayout = null;
    target.viewPager = null;
    target.tvCustomer = null;
    target.tvFinishAdd = null;
    target.editTextSearchName = null;
  }
}
