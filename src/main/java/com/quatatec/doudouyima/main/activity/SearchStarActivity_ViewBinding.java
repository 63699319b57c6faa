/*
 * Binds SearchStarActivity's view fields with ButterKnife. The constructor looks up each required
 * view by id in the source view and casts it into its field, and unbind clears those fields again.
 * Fields can be read only between binding and unbinding.
 */
package com.quatatec.doudouyima.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.widget.SearchEditText;

public class SearchStarActivity_ViewBinding implements Unbinder {
  private SearchStarActivity target;

  @UiThread
  public SearchStarActivity_ViewBinding(SearchStarActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStarActivity_ViewBinding(SearchStarActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type. The field
    // name is included in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEditText'", SearchEditText.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'mEmptyIv'", ImageView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStarActivity target = this.target;
    // A second unbind throws, because the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchEditText = null;
    target.mEmptyLayout = null;
    target.mEmptyIv = null;
    target.mEmptyTv = null;
  }
}
