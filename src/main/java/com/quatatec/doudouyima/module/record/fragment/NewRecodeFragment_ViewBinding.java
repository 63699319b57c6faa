/*
 * Connects the views of a NewRecodeFragment layout to the fragment's fields, and later disconnects
 * them, as a ButterKnife Unbinder. The constructor looks up each view by id under the given root
 * and assigns it cast to the field's type. unbind sets every field back to null and drops the
 * fragment reference. Build it once after the layout exists and call unbind once when the view
 * goes away; a second unbind throws.
 */
package com.quatatec.doudouyima.module.record.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class NewRecodeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private NewRecodeFragment target;

  @UiThread
  public NewRecodeFragment_ViewBinding(NewRecodeFragment target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.xRecyclerViewFlow = Utils.findRequiredViewAsType(source, R.id.recycle_flow, "field 'xRecyclerViewFlow'", XRecyclerView.class);
    target.xRecyclerViewPain = Utils.findRequiredViewAsType(source, R.id.recycle_pain, "field 'xRecyclerViewPain'", XRecyclerView.class);
    target.xRecyclerViewMood = Utils.findRequiredViewAsType(source, R.id.recycle_mood, "field 'xRecyclerViewMood'", XRecyclerView.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_make_love, "field 'radioGroup'", RadioGroup.class);
    target.sexYes = Utils.findRequiredViewAsType(source, R.id.btn_sex_yes, "field 'sexYes'", RadioButton.class);
    target.sexNo = Utils.findRequiredViewAsType(source, R.id.btn_sex_no, "field 'sexNo'", RadioButton.class);
    target.rlSymptmen = Utils.findRequiredViewAsType(source, R.id.rl_symptmen, "field 'rlSymptmen'", LinearLayout.class);
    // Field name and id differ here: radioGroupHasGone comes from R.id.radioGroup, while
    // radio_group_make_love feeds radioGroup.
    target.radioGroupHasGone = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroupHasGone'", RadioGroup.class);
    target.menstruationYes = Utils.findRequiredViewAsType(source, R.id.radio_yes, "field 'menstruationYes'", RadioButton.class);
    target.menstruationNo = Utils.findRequiredViewAsType(source, R.id.radio_no, "field 'menstruationNo'", RadioButton.class);
    target.imagePredict = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'imagePredict'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.ll_menstruation = Utils.findRequiredViewAsType(source, R.id.ll_menstruation, "field 'll_menstruation'", LinearLayout.class);
    target.tv_menstruation_setting = Utils.findRequiredViewAsType(source, R.id.tv_menstruation_setting, "field 'tv_menstruation_setting'", TextView.class);
    target.tv_symptom = Utils.findRequiredViewAsType(source, R.id.tv_symptom, "field 'tv_symptom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRecodeFragment target = this.target;
    // A second unbind fails loudly instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view lets the destroyed view tree be collected while the fragment lives on;
    // fragment code that reads these fields afterwards sees null.
    target.calendarView = null;
    target.xRecyclerViewFlow = null;
    target.xRecyclerViewPain = null;
    target.xRecyclerViewMood = null;
    target.tvFlow = null;
    target.radioGroup = null;
    target.sexYes = null;
    target.sexNo = null;
    target.rlSymptmen = null;
    target.radioGroupHasGone = null;
    target.menstruationYes = null;
    target.menstruationNo = null;
    target.imagePredict = null;
    target.tv_tips = null;
    target.llContainer = null;
    target.tvWeight = null;
    target.tvTemperature = null;
    target.ll_menstruation = null;
    target.tv_menstruation_setting = null;
    target.tv_symptom = null;
  }
}
