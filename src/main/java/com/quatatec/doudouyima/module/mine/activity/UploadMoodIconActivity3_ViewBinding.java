/*
 * Connects UploadMoodIconActivity3's recyclerView field to the R.id.recyclerView view for
 * ButterKnife. unbind clears the field so the binding releases the activity's view.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class UploadMoodIconActivity3_ViewBinding implements Unbinder {
    private UploadMoodIconActivity3 target;

    @UiThread
    public UploadMoodIconActivity3_ViewBinding(UploadMoodIconActivity3 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadMoodIconActivity3_ViewBinding(UploadMoodIconActivity3 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the view is missing or
        // has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadMoodIconActivity3 target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
