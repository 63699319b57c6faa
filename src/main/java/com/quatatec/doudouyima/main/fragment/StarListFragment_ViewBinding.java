/*
 * Connects StarListFragment to its layout by finding the list view and the pull-to-refresh
 * container in the inflated root and assigning them to the fragment's fields, then clears both
 * fields when unbind is called.
 */
package com.quatatec.doudouyima.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.doudouyima.R;

public class StarListFragment_ViewBinding implements Unbinder {
    private StarListFragment target;

    @UiThread
    public StarListFragment_ViewBinding(StarListFragment target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing from the layout or the view has another type,
        // so both views must be present in fragment_star_list.
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'mXRecyclerView'", XRecyclerView.class);
        target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mPullRefreshLayout'", GetPullRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarListFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call throws
        // instead of running the clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRecyclerView = null;
        target.mPullRefreshLayout = null;
    }
}
