/*
 * Binds the item_message_chat_peer layout, a ConstraintLayout holding an avatar, the message text
 * inside its RelativeLayout, a failure icon, a loading ProgressBar and a time label, to typed
 * fields. Either inflate overload creates the views and passes the root to bind, which finds the
 * six children by id in a fixed order. The first one missing stops the search and is reported by
 * its resource name in a NullPointerException, so a returned binding always has every field set.
 * The ids are the same ones ItemMessageChatSelfBinding looks up, apart from its extra placeholder.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;

public final class ItemMessageChatPeerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView failureIcon;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView time;

  private ItemMessageChatPeerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView content,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView failureIcon,
      @NonNull ProgressBar loadingIndicator, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.contentLayout = contentLayout;
    this.failureIcon = failureIcon;
    this.loadingIndicator = loadingIndicator;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root keeps no layout params and is not attached anywhere.
   */
  @NonNull
  public static ItemMessageChatPeerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent while telling the inflater not to attach lets the root take its layout
   * params from that parent; attaching, when asked, is a separate addView, which needs a non-null
   * parent.
   */
  @NonNull
  public static ItemMessageChatPeerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_chat_peer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageChatPeerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, avatar first and time last, so when several views are
    // missing only the earliest one is named in the error.
    missingId: {
      id = R.id.message_chat_avatar;
      AvatarWithVView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message_chat_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.message_chat_content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.message_chat_failure;
      ImageView failureIcon = rootView.findViewById(id);
      if (failureIcon == null) {
        break missingId;
      }

      id = R.id.message_chat_loading;
      ProgressBar loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.msessage_chat_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails on this cast with ClassCastException after all
      // six lookups have passed.
      return new ItemMessageChatPeerBinding((ConstraintLayout) rootView, avatar, content,
          contentLayout, failureIcon, loadingIndicator, time);
    }
    // id still holds the lookup that failed; getResourceName gives its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
