/*
 * Looks up the six grid views of a SymptomSetActivity by id and assigns them to its fields, then
 * clears those fields on unbind, following Butter Knife's Unbinder contract. The target reference
 * ties the two steps together.
 */
package com.quatatec.doudouyima.recode.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class SymptomSetActivity_ViewBinding implements Unbinder {
  private SymptomSetActivity target;

  @UiThread
  public SymptomSetActivity_ViewBinding(SymptomSetActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SymptomSetActivity_ViewBinding(SymptomSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the tree or the view is not an
    // XRecyclerView, so all six ids must exist in the inflated layout.
    target.recyclerViewPeriodSympton = Utils.findRequiredViewAsType(source, R.id.recycle_period_symptom, "field 'recyclerViewPeriodSympton'", XRecyclerView.class);
    target.recyclerViewHead = Utils.findRequiredViewAsType(source, R.id.recycle_head, "field 'recyclerViewHead'", XRecyclerView.class);
    target.recyclerAddomen = Utils.findRequiredViewAsType(source, R.id.recycle_abdomen, "field 'recyclerAddomen'", XRecyclerView.class);
    target.recyclerHip = Utils.findRequiredViewAsType(source, R.id.recycle_hip, "field 'recyclerHip'", XRecyclerView.class);
    target.recyclerBody = Utils.findRequiredViewAsType(source, R.id.recycle_body, "field 'recyclerBody'", XRecyclerView.class);
    target.recyclerOther = Utils.findRequiredViewAsType(source, R.id.recycle_other, "field 'recyclerOther'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SymptomSetActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPeriodSympton = null;
    target.recyclerViewHead = null;
    target.recyclerAddomen = null;
    target.recyclerHip = null;
    target.recyclerBody = null;
    target.recyclerOther = null;
  }
}
