/*
 * Connects StarForestRankFragment to its layout by looking up the ranking list view in the
 * inflated root and assigning it to the fragment's field, then clears that field when unbind is
 * called.
 */
package com.quatatec.doudouyima.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.widget.ForestRecycleView;

public class StarForestRankFragment_ViewBinding implements Unbinder {
    private StarForestRankFragment target;

    @UiThread
    public StarForestRankFragment_ViewBinding(StarForestRankFragment target, View source) {
        this.target = target;

        // Butter Knife fails here if the layout has no view with this id or if that view is not a
        // ForestRecycleView.
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'mXRecyclerView'", ForestRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarForestRankFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRecyclerView = null;
    }
}
