/*
 * Binds RecodeFragment's view fields from its layout and releases them. The constructor resolves
 * each id in source through Utils.findRequiredViewAsType, which throws on a missing view or a
 * wrong type. unbind clears the target, then nulls every field. The set differs from
 * NewRecodeFragment's: there is no calendar or menstruation container, the yes and no buttons are
 * stored as radioButtonYes and radioButtonNo, and a news FrameLayout is added.
 */
package com.quatatec.doudouyima.recode.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class RecodeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private RecodeFragment target;

  @UiThread
  public RecodeFragment_ViewBinding(RecodeFragment target, View source) {
    this.target = target;

    target.xRecyclerViewFlow = Utils.findRequiredViewAsType(source, R.id.recycle_flow, "field 'xRecyclerViewFlow'", XRecyclerView.class);
    target.xRecyclerViewPain = Utils.findRequiredViewAsType(source, R.id.recycle_pain, "field 'xRecyclerViewPain'", XRecyclerView.class);
    target.xRecyclerViewMood = Utils.findRequiredViewAsType(source, R.id.recycle_mood, "field 'xRecyclerViewMood'", XRecyclerView.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_make_love, "field 'radioGroup'", RadioGroup.class);
    // The buttons with ids yes and no belong to the make-love group bound just above.
    target.radioButtonYes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'radioButtonYes'", RadioButton.class);
    target.radioButtonNo = Utils.findRequiredViewAsType(source, R.id.no, "field 'radioButtonNo'", RadioButton.class);
    target.rlSymptmen = Utils.findRequiredViewAsType(source, R.id.rl_symptmen, "field 'rlSymptmen'", RelativeLayout.class);
    // The layout id radioGroup feeds the field radioGroupHasGone, so the two names must be changed
    // together.
    target.radioGroupHasGone = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroupHasGone'", RadioGroup.class);
    target.radioYes = Utils.findRequiredViewAsType(source, R.id.radio_yes, "field 'radioYes'", RadioButton.class);
    target.radioNo = Utils.findRequiredViewAsType(source, R.id.radio_no, "field 'radioNo'", RadioButton.class);
    target.imagePredict = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'imagePredict'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // flNews must be a FrameLayout in this fragment's layout; no other binding in this code uses
    // it.
    target.flNews = Utils.findRequiredViewAsType(source, R.id.flNews, "field 'flNews'", FrameLayout.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
  }

  /**
   * Overrides must call super, or the fragment keeps references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecodeFragment target = this.target;
    // Guards against a repeated unbind by throwing IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here mirror the constructor's bindings one for one, which keeps a released
    // view tree from being held.
    target.xRecyclerViewFlow = null;
    target.xRecyclerViewPain = null;
    target.xRecyclerViewMood = null;
    target.tvFlow = null;
    target.radioGroup = null;
    target.radioButtonYes = null;
    target.radioButtonNo = null;
    target.rlSymptmen = null;
    target.radioGroupHasGone = null;
    target.radioYes = null;
    target.radioNo = null;
    target.imagePredict = null;
    target.llContainer = null;
    target.flNews = null;
    target.tvWeight = null;
    target.tvTemperature = null;
  }
}
