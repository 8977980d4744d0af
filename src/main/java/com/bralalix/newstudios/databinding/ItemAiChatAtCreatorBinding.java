/*
 * Binds the item_ai_chat_at_creator layout to typed, final fields, so callers can reach the
 * avatar, creator name, description, fan count and content container without repeated lookups.
 * Both inflate overloads build the view tree and pass it to bind. Bind finds each required child
 * by id and creates the instance through the private constructor. Bind can also wrap a tree that
 * was inflated elsewhere.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemAiChatAtCreatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final NSCustomNameView creatorName;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView fans;

  private ItemAiChatAtCreatorBinding(@NonNull ConstraintLayout root, @NonNull AvatarWithVView avatar,
      @NonNull LinearLayout contentContainer, @NonNull NSCustomNameView creatorName,
      @NonNull TextView description, @NonNull TextView fans) {
    this.root = root;
    this.avatar = avatar;
    this.contentContainer = contentContainer;
    this.creatorName = creatorName;
    this.description = description;
    this.fans = fans;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiChatAtCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatAtCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view, but a given parent still supplies layout
    // params for the root. Attachment happens only through the addView below, so passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_chat_at_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatAtCreatorBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so when one fails and control breaks out, it
    // still holds the id of the first missing view. Lookups run in a fixed order: if both avatar
    // and fans are absent, the message names avatar.
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.creator_name;
      NSCustomNameView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fans;
      TextView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      // This cast needs the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here instead of a missing-view error.
      return new ItemAiChatAtCreatorBinding((ConstraintLayout) rootView, avatar, contentContainer,
          creatorName, description, fans);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
