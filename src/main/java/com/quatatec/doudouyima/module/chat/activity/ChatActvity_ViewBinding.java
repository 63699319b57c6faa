/*
 * Looks up the chat screen's views by id and writes them into the activity's fields: the refresh
 * layout, two XRecyclerViews for the chat record and the scenes, the input box, counters and send
 * button, the bottom and outer containers, the scene pager and the input cover. It sets no click
 * listeners. Each lookup must find a view of the expected type or the constructor throws. unbind()
 * nulls those fields once and throws if called a second time.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.NoScrollViewPager;

public class ChatActvity_ViewBinding implements Unbinder {
  private ChatActvity target;

  @UiThread
  public ChatActvity_ViewBinding(ChatActvity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActvity_ViewBinding(ChatActvity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, and names
    // the field in the message.
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    // The field name differs from the id: chatRecord is bound to recycle_chat_record.
    target.chatRecord = Utils.findRequiredViewAsType(source, R.id.recycle_chat_record, "field 'chatRecord'", XRecyclerView.class);
    target.recycle_scence = Utils.findRequiredViewAsType(source, R.id.recycle_scence, "field 'recycle_scence'", XRecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_sport = Utils.findRequiredViewAsType(source, R.id.tv_sport, "field 'tv_sport'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    // bottom_container is bound to the ll_container id and must be a RelativeLayout.
    target.bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'bottom_container'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.scene_layout = Utils.findRequiredViewAsType(source, R.id.scene_layout, "field 'scene_layout'", NoScrollViewPager.class);
    target.tvInputCover = Utils.findRequiredViewAsType(source, R.id.tvInputCover, "field 'tvInputCover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActvity target = this.target;
    // Rejects a second unbind() so a double teardown is not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all the activity's view fields are null, so any callback that runs later must
    // not touch them.
    target.swipe_refresh = null;
    target.chatRecord = null;
    target.recycle_scence = null;
    target.et_content = null;
    target.tv_sport = null;
    target.tv_count = null;
    target.tv_send = null;
    target.bottom_container = null;
    target.container = null;
    target.scene_layout = null;
    target.tvInputCover = null;
  }
}
