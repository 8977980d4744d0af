/*
 * Binds the views of the activity_private layout under a ConstraintLayout root: an empty-state
 * FrameLayout and its text, a refresh layout with its load-more list, a share FrameLayout and a
 * nested binding for an included chat-send tip. inflate builds the view tree and passes its root
 * to bind, which looks up each id in a fixed order. The first id it cannot find ends the lookup
 * with an exception naming it; otherwise the binding is built with every field set.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class ActivityPrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; its root is the view with id
   * chat_send_result_notification.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendTip;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout shareLayout;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityPrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialogMessageChatSendTipBinding chatSendTip, @NonNull FrameLayout emptyLayout,
      @NonNull TextView emptyText, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull FrameLayout shareLayout) {
    this.rootView = rootView;
    this.chatSendTip = chatSendTip;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached.
   */
  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root; when attachToParent is true, the
    // root is added by hand and parent must be non-null.
    View root = inflater.inflate(ResourceIds.layout.activity_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the throw after the block can report which id was missing.
    int id;
    missingId: {
      id = ResourceIds.id.chat_send_result_notification;
      View chatSendTip = ViewBindings.findChildViewById(rootView, id);
      if (chatSendTip == null) {
        break missingId;
      }
      // The nested binding is created straight after its root is found, before the remaining
      // lookups run.
      DialogMessageChatSendTipBinding binding_chatSendTip = DialogMessageChatSendTipBinding.bind(chatSendTip);

      id = ResourceIds.id.private_empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.private_empty_tv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.id.private_recyclerview;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.id.private_refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The lookup goes by id only, so a view named for a different screen is accepted as long as
      // it exists in this layout.
      id = ResourceIds.id.video_detail_share_layout;
      FrameLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new ActivityPrivateBinding((ConstraintLayout) rootView, binding_chatSendTip,
          emptyLayout, emptyText, recyclerView, refreshLayout, shareLayout);
    }
    // Example: if private_empty_tv is absent, id still holds it and the message carries its
    // "package:type/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
