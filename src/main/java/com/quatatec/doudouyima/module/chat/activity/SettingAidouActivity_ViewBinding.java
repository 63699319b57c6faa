/*
 * Looks up three required views by id in a root view, stores them in fields of a
 * SettingAidouActivity, and nulls those fields again on unbind. The one-argument constructor uses
 * the activity's window decor view as the root, so it only finds views once the content view is
 * set.
 */
package com.quatatec.doudouyima.module.chat.activity;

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

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'recyclerView'", XRecyclerView.class);
        target.imageDelete=Utils.findRequiredViewAsType(source,R.id.image_delete,"field 'imageDelete'",ImageView.class);
        target.rl_head=Utils.findRequiredViewAsType(source,R.id.rl_head,"field 'rl_head'",RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAidouActivity target = this.target;
        // Clearing target makes unbind single-use: a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.imageDelete=null;
        target.rl_head=null;
    }
}
