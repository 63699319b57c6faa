/*
 * Connects a ChatUserSettingActivity to its layout. The constructor looks up each required view
 * under a root, stores it in the activity's fields, and attaches click listeners that all forward
 * to the activity's single onViewClicked(View) handler. The click views are also kept in this
 * object's own fields so that unbind can detach their listeners later. The constructor can only
 * succeed once the activity's content view exists. unbind may be called once; a second call
 * throws. After unbind the activity's bound fields are null, so later code that touches them must
 * check first.
 */
package com.quatatec.doudouyima.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusConstraintLayout;
import com.quatatec.doudouyima.R;

public class ChatUserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind resets it to null, and that is how a repeated
   * unbind is detected.
   */
  private ChatUserSettingActivity target;

  /**
   * The click-bound views are held here, apart from the activity fields, because unbind clears the
   * activity fields first and still needs these references to remove the listeners.
   */
  private View userIconIvView;

  private View iconCameraView;

  private View layoutCharacterView;

  private View layoutNameRoleView;

  private View layoutNameCallHeView;

  private View layoutNameCallMeView;

  private View layoutTopicCreateView;

  private View layoutSetBackgroundView;

  private View textDeleteView;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole window.
   */
  @UiThread
  public ChatUserSettingActivity_ViewBinding(ChatUserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatUserSettingActivity_ViewBinding(final ChatUserSettingActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws IllegalStateException with this
    // field-and-method description, so a layout missing any of these ids fails at bind time
    // instead of leaving a null field. castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.user_icon_iv, "field 'userIconIv' and method 'onViewClicked'");
    target.userIconIv = Utils.castView(view, R.id.user_icon_iv, "field 'userIconIv'", ImageView.class);
    userIconIvView = view;
    // Every listener passes the clicked view itself, so onViewClicked has to tell the nine click
    // sources apart by the view's id. DebouncingOnClickListener filters out rapid repeated clicks
    // before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_camera, "field 'iconCamera' and method 'onViewClicked'");
    target.iconCamera = Utils.castView(view, R.id.icon_camera, "field 'iconCamera'", ImageView.class);
    iconCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data use findRequiredViewAsType, which does the lookup and the cast
    // in one step. They need no stored copy because they get no listener.
    target.textChatName = Utils.findRequiredViewAsType(source, R.id.text_chat_name, "field 'textChatName'", TextView.class);
    target.textLeftDays = Utils.findRequiredViewAsType(source, R.id.text_left_days, "field 'textLeftDays'", TextView.class);
    target.textDays = Utils.findRequiredViewAsType(source, R.id.text_days, "field 'textDays'", TextView.class);
    target.textRightDays = Utils.findRequiredViewAsType(source, R.id.text_right_days, "field 'textRightDays'", TextView.class);
    target.personalInfoLayout = Utils.findRequiredViewAsType(source, R.id.personal_info_layout, "field 'personalInfoLayout'", ConstraintLayout.class);
    target.textNameCharacter = Utils.findRequiredViewAsType(source, R.id.text_name_character, "field 'textNameCharacter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_character, "field 'layoutCharacter' and method 'onViewClicked'");
    target.layoutCharacter = Utils.castView(view, R.id.layout_character, "field 'layoutCharacter'", LinearLayout.class);
    layoutCharacterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guide lines are bound as plain View with no cast, so any view type under these ids is
    // accepted.
    target.firstGuideLine = Utils.findRequiredView(source, R.id.first_guide_line, "field 'firstGuideLine'");
    target.textNameRole = Utils.findRequiredViewAsType(source, R.id.text_name_role, "field 'textNameRole'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_name_role, "field 'layoutNameRole' and method 'onViewClicked'");
    target.layoutNameRole = Utils.castView(view, R.id.layout_name_role, "field 'layoutNameRole'", LinearLayout.class);
    layoutNameRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondGuideLine = Utils.findRequiredView(source, R.id.second_guide_line, "field 'secondGuideLine'");
    target.textNameCallHe = Utils.findRequiredViewAsType(source, R.id.text_name_call_he, "field 'textNameCallHe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_name_call_he, "field 'layoutNameCallHe' and method 'onViewClicked'");
    target.layoutNameCallHe = Utils.castView(view, R.id.layout_name_call_he, "field 'layoutNameCallHe'", LinearLayout.class);
    layoutNameCallHeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.thirdGuideLine = Utils.findRequiredView(source, R.id.third_guide_line, "field 'thirdGuideLine'");
    target.textNameCallMe = Utils.findRequiredViewAsType(source, R.id.text_name_call_me, "field 'textNameCallMe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_name_call_me, "field 'layoutNameCallMe' and method 'onViewClicked'");
    target.layoutNameCallMe = Utils.castView(view, R.id.layout_name_call_me, "field 'layoutNameCallMe'", LinearLayout.class);
    layoutNameCallMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.notifyMessageArrowIv = Utils.findRequiredViewAsType(source, R.id.notify_message_arrow_iv, "field 'notifyMessageArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_topic_create, "field 'layoutTopicCreate' and method 'onViewClicked'");
    target.layoutTopicCreate = Utils.castView(view, R.id.layout_topic_create, "field 'layoutTopicCreate'", RadiusConstraintLayout.class);
    layoutTopicCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myLanguageIv = Utils.findRequiredViewAsType(source, R.id.my_language_iv, "field 'myLanguageIv'", ImageView.class);
    target.myLanguageArrowIv = Utils.findRequiredViewAsType(source, R.id.my_language_arrow_iv, "field 'myLanguageArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_set_background, "field 'layoutSetBackground' and method 'onViewClicked'");
    target.layoutSetBackground = Utils.castView(view, R.id.layout_set_background, "field 'layoutSetBackground'", RadiusConstraintLayout.class);
    layoutSetBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete text has a click handler but no activity field. It is found only for its listener
    // and afterwards is reachable only through textDeleteView.
    view = Utils.findRequiredView(source, R.id.text_delete, "method 'onViewClicked'");
    textDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in a fixed order. The target reference goes first, so a second call hits the null check
   * and throws. Then every activity field is nulled, then each listener and stored view, so this
   * binding no longer holds the activity or its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatUserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIconIv = null;
    target.iconCamera = null;
    target.textChatName = null;
    target.textLeftDays = null;
    target.textDays = null;
    target.textRightDays = null;
    target.personalInfoLayout = null;
    target.textNameCharacter = null;
    target.layoutCharacter = null;
    target.firstGuideLine = null;
    target.textNameRole = null;
    target.layoutNameRole = null;
    target.secondGuideLine = null;
    target.textNameCallHe = null;
    target.layoutNameCallHe = null;
    target.thirdGuideLine = null;
    target.textNameCallMe = null;
    target.layoutNameCallMe = null;
    target.notifyMessageArrowIv = null;
    target.layoutTopicCreate = null;
    target.myLanguageIv = null;
    target.myLanguageArrowIv = null;
    target.layoutSetBackground = null;

    // Listeners are set to null because each anonymous listener captures the activity. Left in
    // place, a click on these views would still reach onViewClicked on an unbound activity.
    userIconIvView.setOnClickListener(null);
    userIconIvView = null;
    iconCameraView.setOnClickListener(null);
    iconCameraView = null;
    layoutCharacterView.setOnClickListener(null);
    layoutCharacterView = null;
    layoutNameRoleView.setOnClickListener(null);
    layoutNameRoleView = null;
    layoutNameCallHeView.setOnClickListener(null);
    layoutNameCallHeView = null;
    layoutNameCallMeView.setOnClickListener(null);
    layoutNameCallMeView = null;
    layoutTopicCreateView.setOnClickListener(null);
    layoutTopicCreateView = null;
    layoutSetBackgroundView.setOnClickListener(null);
    layoutSetBackgroundView = null;
    textDeleteView.setOnClickListener(null);
    textDeleteView = null;
  }
}
