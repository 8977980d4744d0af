/*
 * Binds the item_message_chat_self layout to typed fields: an avatar, the message text and its
 * RelativeLayout, a failure icon, a loading ProgressBar, a plain placeholder View and a time label
 * under a ConstraintLayout root. Both inflate overloads create the view tree and hand it to bind,
 * which finds the seven children by id. It uses the same ids as ItemMessageChatPeerBinding plus
 * message_chat_placeholder, so one of these layouts passed to the other binding's bind does not
 * work: a peer layout fails here on the missing placeholder. A missing child ends in a
 * NullPointerException naming its id, so a returned binding never has a null field.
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

public final class ItemMessageChatSelfBinding implements ViewBinding {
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
  public final View placeholder;

  @NonNull
  public final TextView time;

  private ItemMessageChatSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView content,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView failureIcon,
      @NonNull ProgressBar loadingIndicator, @NonNull View placeholder, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.contentLayout = contentLayout;
    this.failureIcon = failureIcon;
    this.loadingIndicator = loadingIndicator;
    this.placeholder = placeholder;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static ItemMessageChatSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attachToRoot false so the root's layout params fit that parent type;
   * with attachToParent true the parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ItemMessageChatSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_chat_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageChatSelfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving the block by break skips the constructor and falls through to the error, so each
    // null check both guards its field and fixes which id is reported.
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

      // The placeholder is looked up as a plain View, so any view type carrying this id satisfies
      // the check.
      id = R.id.message_chat_placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.msessage_chat_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root of another type throws
      // ClassCastException here.
      return new ItemMessageChatSelfBinding((ConstraintLayout) rootView, avatar, content,
          contentLayout, failureIcon, loadingIndicator, placeholder, time);
    }
    // getResourceName resolves the failing integer id to its package:type/entry name, which makes
    // the error point to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
