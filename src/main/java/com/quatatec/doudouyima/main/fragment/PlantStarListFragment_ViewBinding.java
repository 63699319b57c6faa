/*
 * Binds the mXRecyclerView field of a PlantStarListFragment to the view with id x_recycle_view,
 * and clears it on unbind. Each binding can be unbound only once.
 */
package com.quatatec.doudouyima.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class PlantStarListFragment_ViewBinding implements Unbinder {
    private PlantStarListFragment target;

    @UiThread
    public PlantStarListFragment_ViewBinding(PlantStarListFragment target, View source) {
        this.target = target;

        // Throws if the source has no view with that id, so the field is non-null after
        // construction.
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'mXRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlantStarListFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRecyclerView = null;
    }
}
