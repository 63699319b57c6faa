/*
 * Connects the three @BindView fields of SettingAidouActivity to views with matching ids, from a
 * given view or the window's decor view, and nulls them in unbind.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class SettingAidouActivity_ViewBinding implements Unbinder {
  private SettingAidouActivity target;

  @UiThread
  public SettingAidouActivity_ViewBinding(SettingAidouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAidouActivity_ViewBinding(SettingAidouActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'recyclerView'", XRecyclerView.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'imageDelete'", ImageView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAidouActivity target = this.target;
    // A second unbind throws, because the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imageDelete = null;
    target.rl_head = null;
  }
}
