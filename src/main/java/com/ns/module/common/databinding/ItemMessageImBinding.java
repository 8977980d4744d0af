/*
 * Binds the item_message_im row layout: a ConstraintLayout holding an avatar view, nickname,
 * content, time and count texts, a blacklist tip, two image views and a FrameLayout in the lower
 * right. Both inflate overloads funnel into bind. bind looks up all nine children by id before
 * calling the private constructor, so a binding exists only when every view was found. Callers
 * read the public fields directly; nothing in the class reassigns them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class ItemMessageImBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView blacklistTip;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView count;

  @NonNull
  public final CompoundDrawablesTextView nickname;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView top;

  @NonNull
  public final ImageView unReceive;

  @NonNull
  public final FrameLayout rightBottomLayout;

  private ItemMessageImBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarWithVView avatar,
      @NonNull TextView blacklistTip, @NonNull TextView content, @NonNull TextView count,
      @NonNull CompoundDrawablesTextView nickname, @NonNull TextView time, @NonNull ImageView top,
      @NonNull ImageView unReceive, @NonNull FrameLayout rightBottomLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.blacklistTip = blacklistTip;
    this.content = content;
    this.count = count;
    this.nickname = nickname;
    this.time = time;
    this.top = top;
    this.unReceive = unReceive;
    this.rightBottomLayout = rightBottomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachment off lets the root take the parent's layout params
    // without being added. The explicit addView then attaches it only on request, and that call
    // needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_message_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageImBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress. When a lookup returns null, the
    // break leaves the labeled block with id still set, so the message below names exactly that
    // view.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. For example, if
      // message_im_nickname and message_im_top are both absent, avatar, blacklist tip, content and
      // count are found and the nickname lookup fails. Only message_im_nickname is reported; top
      // is never searched.
      id = ResourceIds.Id.message_im_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_im_blacklist_tip;
      TextView blacklistTip = ViewBindings.findChildViewById(rootView, id);
      if (blacklistTip == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_im_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_im_count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_im_nickname;
      CompoundDrawablesTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_im_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_im_top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_im_un_receive;
      ImageView unReceive = ViewBindings.findChildViewById(rootView, id);
      if (unReceive == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_right_bottom_layout;
      FrameLayout rightBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomLayout == null) {
        break missingId;
      }

      return new ItemMessageImBinding((ConstraintLayout) rootView, avatar, blacklistTip, content,
          count, nickname, time, top, unReceive, rightBottomLayout);
    }
    // Reached only through a break out of the block above; getResourceName turns the numeric id
    // into a package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
