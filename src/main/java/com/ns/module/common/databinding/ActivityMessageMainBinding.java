/*
 * Binds thirteen references from the activity_message_main layout: a toolbar with image buttons, a
 * tip area, a SwipeRefreshLayout around a LoadMoreRecyclerView, and an included not-logged-in
 * section exposed as its own ItemFollowNotLoginBinding. Callers go through inflate or bind. bind
 * checks each id in a fixed order and throws on the first one that is absent, so a returned object
 * never holds a null field. The nested binding is the one field that is not a plain view, so its
 * inner views are reached through messageNotLogin rather than directly.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.ns.module.common.ResourceIds;

public final class ActivityMessageMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView messageClose;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final ImageView messageGroupSearch;

  /**
   * Wraps the included layout; its child views are reached as fields of this nested binding, not
   * as fields of the outer class.
   */
  @NonNull
  public final ItemFollowNotLoginBinding messageNotLogin;

  @NonNull
  public final ImageView messageOfficialIm;

  @NonNull
  public final ImageView messageQuickAction;

  @NonNull
  public final SwipeRefreshLayout messageRefreshLayout;

  @NonNull
  public final LoadMoreRecyclerView messageRefreshView;

  @NonNull
  public final ImageView messageSetting;

  @NonNull
  public final ConstraintLayout messageTip;

  @NonNull
  public final TextView messageTipBtn;

  @NonNull
  public final FrameLayout messageTipView;

  @NonNull
  public final Toolbar messageToolbar;

  /**
   * Private: only bind calls it, after every lookup has returned non-null.
   */
  private ActivityMessageMainBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView messageClose, @NonNull FrameLayout messageContainer,
      @NonNull ImageView messageGroupSearch, @NonNull ItemFollowNotLoginBinding messageNotLogin,
      @NonNull ImageView messageOfficialIm, @NonNull ImageView messageQuickAction,
      @NonNull SwipeRefreshLayout messageRefreshLayout,
      @NonNull LoadMoreRecyclerView messageRefreshView, @NonNull ImageView messageSetting,
      @NonNull ConstraintLayout messageTip, @NonNull TextView messageTipBtn,
      @NonNull FrameLayout messageTipView, @NonNull Toolbar messageToolbar) {
    this.rootView = rootView;
    this.messageClose = messageClose;
    this.messageContainer = messageContainer;
    this.messageGroupSearch = messageGroupSearch;
    this.messageNotLogin = messageNotLogin;
    this.messageOfficialIm = messageOfficialIm;
    this.messageQuickAction = messageQuickAction;
    this.messageRefreshLayout = messageRefreshLayout;
    this.messageRefreshView = messageRefreshView;
    this.messageSetting = messageSetting;
    this.messageTip = messageTip;
    this.messageTipBtn = messageTipBtn;
    this.messageTipView = messageTipView;
    this.messageToolbar = messageToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. Passing parent only supplies layout params,
    // and the addView below does the attaching, so true with a null parent fails there.
    View root = inflater.inflate(ResourceIds.Layout2.activity_message_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, and id always holds the id being tried, so on a break it names
      // the absent view. Example: if message_container is absent, messageClose is found first,
      // then id becomes message_container, and the exception text carries that resource name.
      id = ResourceIds.Id.message_close;
      ImageView messageClose = ViewBindings.findChildViewById(rootView, id);
      if (messageClose == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_container;
      FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_group_search;
      ImageView messageGroupSearch = ViewBindings.findChildViewById(rootView, id);
      if (messageGroupSearch == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_not_login;
      // Looked up as a plain View because it is the root of an included layout, which is then
      // handed to the nested binding.
      View messageNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (messageNotLogin == null) {
        break missingId;
      }
      // Nothing here catches an exception from the nested bind, so it propagates unchanged instead
      // of becoming the missing-id message below.
      ItemFollowNotLoginBinding binding_messageNotLogin = ItemFollowNotLoginBinding.bind(messageNotLogin);

      id = ResourceIds.Id.message_official_im;
      ImageView messageOfficialIm = ViewBindings.findChildViewById(rootView, id);
      if (messageOfficialIm == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_quick_action;
      ImageView messageQuickAction = ViewBindings.findChildViewById(rootView, id);
      if (messageQuickAction == null) {
        break missingId;
      }

      id = ResourceIds.Id.messageRefreshLayout;
      SwipeRefreshLayout messageRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.messageRefreshView;
      LoadMoreRecyclerView messageRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (messageRefreshView == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting;
      ImageView messageSetting = ViewBindings.findChildViewById(rootView, id);
      if (messageSetting == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_tip;
      ConstraintLayout messageTip = ViewBindings.findChildViewById(rootView, id);
      if (messageTip == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_tip_btn;
      TextView messageTipBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageTipBtn == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_tip_view;
      FrameLayout messageTipView = ViewBindings.findChildViewById(rootView, id);
      if (messageTipView == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_toolbar;
      Toolbar messageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (messageToolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new ActivityMessageMainBinding((FrameLayout) rootView, messageClose, messageContainer,
          messageGroupSearch, binding_messageNotLogin, messageOfficialIm, messageQuickAction,
          messageRefreshLayout, messageRefreshView, messageSetting, messageTip, messageTipBtn,
          messageTipView, messageToolbar);
    }
    // getResourceName gives the package-qualified name of id, so the message identifies the view
    // by name rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
