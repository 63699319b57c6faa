/*
 * Looks up the activity's symptom recycler view and free-text field by id and stores them in its
 * fields. unbind clears them again. The one-argument constructor uses the window's decor view as
 * the root, so the content view must already be set. unbind works once; a second call throws
 * because the target has been nulled.
 */
package com.quatatec.doudouyima.module.record.activity;

import android.view.View;
import android.widget.EditText;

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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SymptomSetActivity_ViewBinding(SymptomSetActivity target, View source) {
    this.target = target;

    target.rv_symptom = Utils.findRequiredViewAsType(source, R.id.rv_symptom, "field 'rv_symptom'", XRecyclerView.class);
    target.editOther = Utils.findRequiredViewAsType(source, R.id.et_Other, "field 'editOther'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SymptomSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_symptom = null;
    target.editOther = null;
  }
}
