/*
 * Fills UploadMoodIconActivity2's idol list and search box fields by looking up their ids under
 * the source view, and sets both fields back to null on unbind. Each lookup throws if the id is
 * missing or the view has the wrong type.
 */
package com.quatatec.doudouyima.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class UploadMoodIconActivity2_ViewBinding implements Unbinder {
  private UploadMoodIconActivity2 target;

  @UiThread
  public UploadMoodIconActivity2_ViewBinding(UploadMoodIconActivity2 target) {
    // Without an explicit source view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadMoodIconActivity2_ViewBinding(UploadMoodIconActivity2 target, View source) {
    this.target = target;

    target.listIdou = Utils.findRequiredViewAsType(source, R.id.list_idou, "field 'listIdou'", XRecyclerView.class);
    // The EditText is bound here even though the activity's shown methods never read it.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadMoodIconActivity2 target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listIdou = null;
    target.editText = null;
  }
}
