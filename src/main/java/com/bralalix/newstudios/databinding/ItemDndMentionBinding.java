/*
 * Inflates the item_dnd_mention layout, or wraps one that is already inflated, and keeps typed
 * references to its ConstraintLayout root and five child views. Both inflate overloads end in
 * bind. bind looks up every child id under the root and calls the private constructor only once
 * all five are found, so an instance never holds a null view. The fields are final and set once,
 * so a binding stays tied to the view tree it was built from. Binding the same view twice gives
 * two objects over the same views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public final class ItemDndMentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mentionAllAvatar;

  @NonNull
  public final CircleImageView mentionAvatar;

  @NonNull
  public final FrameLayout mentionAvatarContainer;

  @NonNull
  public final TextView mentionName;

  @NonNull
  public final ImageView mentionSelected;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after every view
   * has passed its null check.
   */
  private ItemDndMentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mentionAllAvatar, @NonNull CircleImageView mentionAvatar,
      @NonNull FrameLayout mentionAvatarContainer, @NonNull TextView mentionName,
      @NonNull ImageView mentionSelected) {
    this.rootView = rootView;
    this.mentionAllAvatar = mentionAllAvatar;
    this.mentionAvatar = mentionAvatar;
    this.mentionAvatarContainer = mentionAvatarContainer;
    this.mentionName = mentionName;
    this.mentionSelected = mentionSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndMentionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so layout
    // attributes that need a parent are dropped and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams are built for it, and attaching is done by hand
    // below so that root stays the inflated view rather than the parent. When attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_dnd_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndMentionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out and is reported by name.
    int id;
    // For example, if mentionAvatar is absent, id still holds R.id.mentionAvatar when the break
    // jumps past the return, and the three later lookups never run.
    missingId: {
      id = R.id.mentionAllAvatar;
      ImageView mentionAllAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mentionAllAvatar == null) {
        break missingId;
      }

      id = R.id.mentionAvatar;
      CircleImageView mentionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mentionAvatar == null) {
        break missingId;
      }

      id = R.id.mentionAvatarContainer;
      FrameLayout mentionAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (mentionAvatarContainer == null) {
        break missingId;
      }

      id = R.id.mentionName;
      TextView mentionName = ViewBindings.findChildViewById(rootView, id);
      if (mentionName == null) {
        break missingId;
      }

      id = R.id.mentionSelected;
      ImageView mentionSelected = ViewBindings.findChildViewById(rootView, id);
      if (mentionSelected == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new ItemDndMentionBinding((ConstraintLayout) rootView, mentionAllAvatar, mentionAvatar,
          mentionAvatarContainer, mentionName, mentionSelected);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
