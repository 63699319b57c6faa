/*
 * Binds the views of UploadMoodIconActivity2 for ButterKnife. The constructor looks up the list
 * and the search field in the given root view and stores them in the activity's fields. unbind
 * clears those fields again, and it may run only once per binding.
 */
package com.quatatec.doudouyima.module.mine.activity;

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
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadMoodIconActivity2_ViewBinding(UploadMoodIconActivity2 target, View source) {
        this.target = target;

        target.listIdou = Utils.findRequiredViewAsType(source, R.id.list_idou, "field 'listIdou'", XRecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'editText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadMoodIconActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listIdou = null;
        target.editText = null;
    }
}
