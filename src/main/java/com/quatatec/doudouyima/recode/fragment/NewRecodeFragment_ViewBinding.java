/*
 * Connects NewRecodeFragment's view fields to the views in its inflated layout and releases them
 * again. The constructor looks up each id in source and casts it to the field's type.
 * Utils.findRequiredViewAsType throws if a view is missing or has another type, and its message
 * names the quoted field. unbind must run at most once after binding. It nulls every bound field
 * so the fragment stops referencing views that are being destroyed.
 */
package com.quatatec.doudouyima.recode.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
   * Kept until unbind; a null value means the bindings were already cleared.
   */
  private NewRecodeFragment target;

  /**
   * View lookups touch the view tree, so binding must happen on the main thread.
   */
  @UiThread
  public NewRecodeFragment_ViewBinding(NewRecodeFragment target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.xRecyclerViewFlow = Utils.findRequiredViewAsType(source, R.id.recycle_flow, "field 'xRecyclerViewFlow'", XRecyclerView.class);
    target.xRecyclerViewPain = Utils.findRequiredViewAsType(source, R.id.recycle_pain, "field 'xRecyclerViewPain'", XRecyclerView.class);
    target.xRecyclerViewMood = Utils.findRequiredViewAsType(source, R.id.recycle_mood, "field 'xRecyclerViewMood'", XRecyclerView.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    // The make-love radio group and its yes and no buttons are stored as radioGroup, sexYes and
    // sexNo.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_make_love, "field 'radioGroup'", RadioGroup.class);
    target.sexYes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'sexYes'", RadioButton.class);
    target.sexNo = Utils.findRequiredViewAsType(source, R.id.no, "field 'sexNo'", RadioButton.class);
    target.rlSymptmen = Utils.findRequiredViewAsType(source, R.id.rl_symptmen, "field 'rlSymptmen'", RelativeLayout.class);
    // The field name and the layout id differ: the id radioGroup feeds radioGroupHasGone. Renaming
    // either side means updating this line.
    target.radioGroupHasGone = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroupHasGone'", RadioGroup.class);
    target.radioYes = Utils.findRequiredViewAsType(source, R.id.radio_yes, "field 'radioYes'", RadioButton.class);
    target.radioNo = Utils.findRequiredViewAsType(source, R.id.radio_no, "field 'radioNo'", RadioButton.class);
    // The view with id ll_image must be a LinearLayout, or the cast check throws.
    target.imagePredict = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'imagePredict'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    // ll_menstruation is bound only for this fragment, so its layout must contain that id.
    target.ll_menstruation = Utils.findRequiredViewAsType(source, R.id.ll_menstruation, "field 'll_menstruation'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewRecodeFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Each field bound in the constructor is nulled here. A new binding must be added to both
    // lists.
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
    target.radioYes = null;
    target.radioNo = null;
    target.imagePredict = null;
    target.llContainer = null;
    target.tvWeight = null;
    target.tvTemperature = null;
    target.ll_menstruation = null;
  }
}
