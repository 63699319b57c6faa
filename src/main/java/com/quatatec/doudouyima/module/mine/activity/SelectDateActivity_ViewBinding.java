/*
 * Fills and clears the three view fields that SelectDateActivity declares with BindView. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * the given root. findRequiredViewAsType throws if an ID is missing or has the wrong type. unbind
 * nulls the fields and the stored target, so a second call throws IllegalStateException.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.pickerView.DateTimePickerView;

public class SelectDateActivity_ViewBinding implements Unbinder {
  private SelectDateActivity target;

  @UiThread
  public SelectDateActivity_ViewBinding(SelectDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDateActivity_ViewBinding(SelectDateActivity target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.dateTimePickerView = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'dateTimePickerView'", DateTimePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDateActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.tvAge = null;
    target.dateTimePickerView = null;
  }
}
