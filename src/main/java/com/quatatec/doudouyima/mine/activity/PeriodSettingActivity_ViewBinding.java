/*
 * Binds PeriodSettingActivity's two pickers, next button and two slide buttons to their layout
 * views, and nulls them on unbind. Lookups go through Utils.findRequiredViewAsType, which fails on
 * a missing id or a type mismatch.
 */
package com.quatatec.doudouyima.mine.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.SlideButton;
import com.quatatec.doudouyima.widget.pickerView.PickerView;

public class PeriodSettingActivity_ViewBinding implements Unbinder {
  private PeriodSettingActivity target;

  @UiThread
  public PeriodSettingActivity_ViewBinding(PeriodSettingActivity target) {
    // Delegates with the decor view as the search root, so every id in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeriodSettingActivity_ViewBinding(PeriodSettingActivity target, View source) {
    this.target = target;

    target.pickerView = Utils.findRequiredViewAsType(source, R.id.packed_period, "field 'pickerView'", PickerView.class);
    target.pickerDates = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'pickerDates'", PickerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.slidePattern = Utils.findRequiredViewAsType(source, R.id.slide_pattern, "field 'slidePattern'", SlideButton.class);
    target.slideRecode = Utils.findRequiredViewAsType(source, R.id.slide_recode, "field 'slideRecode'", SlideButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodSettingActivity target = this.target;
    // Clearing the target first makes any second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerView = null;
    target.pickerDates = null;
    target.btnNext = null;
    target.slidePattern = null;
    target.slideRecode = null;
  }
}
