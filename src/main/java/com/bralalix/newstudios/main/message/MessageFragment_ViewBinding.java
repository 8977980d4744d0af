/*
 * Connects a MessageFragment to the views inside its layout root using ButterKnife helpers. The
 * constructor looks up each required view by id and stores most of them in the fragment's fields.
 * It gives six clickable views a debouncing listener that forwards the click to a fragment method.
 * Those six views are also kept here so unbind can detach their listeners and then clear both the
 * fragment's fields and this object's references. The object is single-use: after unbind, target
 * is null and a second call throws.
 */
package com.bralalix.newstudios.main.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private MessageFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. Four of them are never
   * assigned to fragment fields.
   */
  private View messageSettingClickView;
  private View officialIMClickView;
  private View uploadPublicView;
  private View loginButtonView;
  private View tipButtonView;
  private View closeView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or if the view has another
    // class. The quoted text names the field in that error message.
    target.mMagicRefreshLayout = Utils.findRequiredViewAsType(source, R.id.messageRefreshLayout, "field 'mMagicRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.messageRefreshView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTipView = Utils.findRequiredView(source, R.id.message_tip_view, "field 'mTipView'");
    target.mMessageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageContainer'");
    target.mNotLoginView = Utils.findRequiredView(source, R.id.message_not_login, "field 'mNotLoginView'");
    target.mNotLoginHintView = Utils.findRequiredViewAsType(source, R.id.item_follow_not_login_hint, "field 'mNotLoginHintView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.message_toolbar, "field 'toolbar'", Toolbar.class);
    // The settings icon is both a field and a click target, so the plain lookup is cast separately
    // and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.message_setting, "field 'messageSettingView' and method 'clickSetting'");
    target.messageSettingView = Utils.castView(view, R.id.message_setting, "field 'messageSettingView'", ImageView.class);
    messageSettingClickView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_official_im, "field 'messageOfficialIMView' and method 'clickOfficialIM'");
    target.messageOfficialIMView = Utils.castView(view, R.id.message_official_im, "field 'messageOfficialIMView'", ImageView.class);
    officialIMClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOfficialIM();
      }
    });

    // This view, like the login, tip and close buttons below, is looked up only to attach a
    // listener; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.message_upload_public_view, "method 'onAIChatClick'");
    uploadPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAIChatClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.item_follow_login_btn, "method 'onLoginClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.message_tip_btn, "method 'startMsgSetting'");
    tipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMsgSetting();
      }
    });

    view = Utils.findRequiredView(source, R.id.message_close, "method 'onCloseTip'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTip();
      }
    });
  }

  /**
   * Clearing the fragment's fields lets the bound view hierarchy be released while the fragment
   * object itself stays alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else, so a repeated call fails at the check above instead
    // of dereferencing already-nulled click views.
    this.target = null;

    target.mMagicRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTipView = null;
    target.mMessageContainer = null;
    target.mNotLoginView = null;
    target.mNotLoginHintView = null;
    target.toolbar = null;
    target.messageSettingView = null;
    target.messageOfficialIMView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that reference the fragment.
    messageSettingClickView.setOnClickListener(null);
    messageSettingClickView = null;

    officialIMClickView.setOnClickListener(null);
    officialIMClickView = null;

    uploadPublicView.setOnClickListener(null);
    uploadPublicView = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    tipButtonView.setOnClickListener(null);
    tipButtonView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
