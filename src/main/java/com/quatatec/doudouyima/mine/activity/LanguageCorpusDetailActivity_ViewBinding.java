/*
 * Binds the layout's views into LanguageCorpusDetailActivity's fields and sends taps on the delete
 * view to its onClick method. The constructor looks up every view, and unbind nulls them and
 * detaches the click listener. unbind may run only once per binding.
 */
package com.quatatec.doudouyima.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class LanguageCorpusDetailActivity_ViewBinding implements Unbinder {
  private LanguageCorpusDetailActivity target;

  private View mTvDeleteView;

  @UiThread
  public LanguageCorpusDetailActivity_ViewBinding(LanguageCorpusDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageCorpusDetailActivity_ViewBinding(final LanguageCorpusDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
    // names the field in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.corpus_detail_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.corpus_detail_tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.corpus_detail_tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.corpus_detail_tv_delete, "field 'mTvDelete'", TextView.class);
    // Keeps the delete view so unbind can remove its listener after the target's fields have been
    // nulled.
    mTvDeleteView = view;
    // The debouncing listener passes on one click and ignores rapid repeats, so a double tap
    // cannot open two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.corpus_detail_tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.corpus_detail_tv_state, "field 'mTvState'", TextView.class);
    target.mViewTotalCount = Utils.findRequiredView(source, R.id.corpus_detail_total_count, "field 'mViewTotalCount'");
    target.mTvLoveCount = Utils.findRequiredViewAsType(source, R.id.corpus_detail_tv_love, "field 'mTvLoveCount'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.corpus_detail_tv_comment, "field 'mTvCommentCount'", TextView.class);
    target.mTvUsedCount = Utils.findRequiredViewAsType(source, R.id.corpus_detail_tv_use, "field 'mTvUsedCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageCorpusDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTime = null;
    target.mTvDelete = null;
    target.mTvReason = null;
    target.mTvState = null;
    target.mViewTotalCount = null;
    target.mTvLoveCount = null;
    target.mTvCommentCount = null;
    target.mTvUsedCount = null;

    // The anonymous listener holds a reference to the activity, so it is removed to stop the view
    // from keeping the activity reachable.
    mTvDeleteView.setOnClickListener(null);
    mTvDeleteView = null;
  }
}
