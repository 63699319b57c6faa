/*
 * Connects the views of a RecodeFragment layout to the fragment's fields as a ButterKnife
 * Unbinder: the root layout and calendar, the radio groups, the temperature and symptom rows, the
 * list, the record prompt and the tips card. The constructor resolves each id under the given root
 * and casts the view to the field's type. unbind resets every field to null and forgets the
 * fragment. Create it once the layout is inflated, and unbind it exactly once when the view is
 * torn down.
 */
package com.quatatec.doudouyima.module.record.fragment;

import android.view.View;
import android.widget.ImageView;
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
import com.quatatec.commoncore.widget.radius.RadiusRelativeLayout;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class RecodeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null and checks it there to reject a second
   * call.
   */
  private RecodeFragment target;

  @UiThread
  public RecodeFragment_ViewBinding(RecodeFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    // btnInfo is typed as ImageView, so the view with id iv_info must be an ImageView or a
    // subclass.
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'btnInfo'", ImageView.class);
    target.tvMenstrual = Utils.findRequiredViewAsType(source, R.id.tv_menstrual, "field 'tvMenstrual'", TextView.class);
    target.groupMenstrual = Utils.findRequiredViewAsType(source, R.id.group_menstrual, "field 'groupMenstrual'", RadioGroup.class);
    target.btnMenstrualYes = Utils.findRequiredViewAsType(source, R.id.btn_menstrual_yes, "field 'btnMenstrualYes'", RadioButton.class);
    target.btnMenstrualNo = Utils.findRequiredViewAsType(source, R.id.btn_menstrual_no, "field 'btnMenstrualNo'", RadioButton.class);
    target.groupSex = Utils.findRequiredViewAsType(source, R.id.group_sex, "field 'groupSex'", RadioGroup.class);
    target.btnSexYes = Utils.findRequiredViewAsType(source, R.id.btn_sex_yes, "field 'btnSexYes'", RadioButton.class);
    target.btnSexNo = Utils.findRequiredViewAsType(source, R.id.btn_sex_no, "field 'btnSexNo'", RadioButton.class);
    target.rlTemperature = Utils.findRequiredViewAsType(source, R.id.rl_temperature, "field 'rlTemperature'", RelativeLayout.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.llSymptoms = Utils.findRequiredViewAsType(source, R.id.ll_symptoms, "field 'llSymptoms'", LinearLayout.class);
    target.tvSymptoms = Utils.findRequiredViewAsType(source, R.id.tv_symptoms, "field 'tvSymptoms'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.llRecordSetting = Utils.findRequiredViewAsType(source, R.id.ll_record_setting, "field 'llRecordSetting'", LinearLayout.class);
    target.llRecordPrompt = Utils.findRequiredViewAsType(source, R.id.ll_record_prompt, "field 'llRecordPrompt'", LinearLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    // tipsLayout takes its id rl_record_tips and the project's RadiusRelativeLayout type; a plain
    // RelativeLayout there would fail the cast.
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.rl_record_tips, "field 'tipsLayout'", RadiusRelativeLayout.class);
    target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
    target.tvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvTipsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the discarded view tree be garbage collected while the
    // fragment object survives; later reads of these fields return null.
    target.rootLayout = null;
    target.calendarView = null;
    target.btnInfo = null;
    target.tvMenstrual = null;
    target.groupMenstrual = null;
    target.btnMenstrualYes = null;
    target.btnMenstrualNo = null;
    target.groupSex = null;
    target.btnSexYes = null;
    target.btnSexNo = null;
    target.rlTemperature = null;
    target.tvTemperature = null;
    target.llSymptoms = null;
    target.tvSymptoms = null;
    target.recyclerView = null;
    target.llRecordSetting = null;
    target.llRecordPrompt = null;
    target.tvPrompt = null;
    target.tipsLayout = null;
    target.tvTipsTitle = null;
    target.tvTipsContent = null;
  }
}
