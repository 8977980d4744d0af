/*
 * Inflates the item_dnd_message layout, or wraps a view already inflated from it, and exposes its
 * LinearLayout root with ten typed child views. Creation always runs the same way: inflate builds
 * the view tree, bind resolves each child by id, and the private constructor stores the results in
 * final fields. Either every reference is set or construction fails with an exception that names
 * the first id not found. Views are not copied, so changes made through the fields act on the live
 * tree returned by getRoot.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.dndshare.DndShareUserNameView;

public final class ItemDndMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView messageAvatar;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final LinearLayout messageContentRow;

  @NonNull
  public final TextView messageExpand;

  @NonNull
  public final TextView messageFile;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final DndShareUserNameView messageName;

  @NonNull
  public final TextView messagePoint;

  @NonNull
  public final TextView messageSpace;

  @NonNull
  public final TextView messageTime;

  private ItemDndMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView messageAvatar, @NonNull TextView messageContent,
      @NonNull LinearLayout messageContentRow, @NonNull TextView messageExpand,
      @NonNull TextView messageFile, @NonNull ImageView messageImage,
      @NonNull DndShareUserNameView messageName, @NonNull TextView messagePoint,
      @NonNull TextView messageSpace, @NonNull TextView messageTime) {
    this.rootView = rootView;
    this.messageAvatar = messageAvatar;
    this.messageContent = messageContent;
    this.messageContentRow = messageContentRow;
    this.messageExpand = messageExpand;
    this.messageFile = messageFile;
    this.messageImage = messageImage;
    this.messageName = messageName;
    this.messagePoint = messagePoint;
    this.messageSpace = messageSpace;
    this.messageTime = messageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent LayoutParams, the same as passing null and false
    // to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below makes the inflater return the new row itself,
    // which bind needs as its root. Passing true would return the parent instead. A true
    // attachToParent with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.item_dnd_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out and is reported by name.
    int id;
    // Lookups run in field order and stop at the first failure. For example, if messageName, the
    // seventh, is absent, id holds R.id.messageName and messagePoint, messageSpace and messageTime
    // are never searched.
    missingId: {
      id = R.id.messageAvatar;
      AvatarWithVView messageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageAvatar == null) {
        break missingId;
      }

      id = R.id.messageContent;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.messageContentRow;
      LinearLayout messageContentRow = ViewBindings.findChildViewById(rootView, id);
      if (messageContentRow == null) {
        break missingId;
      }

      id = R.id.messageExpand;
      TextView messageExpand = ViewBindings.findChildViewById(rootView, id);
      if (messageExpand == null) {
        break missingId;
      }

      id = R.id.messageFile;
      TextView messageFile = ViewBindings.findChildViewById(rootView, id);
      if (messageFile == null) {
        break missingId;
      }

      id = R.id.messageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.messageName;
      // The type comes from the variable, so a view with this id that is not a
      // DndShareUserNameView fails with a ClassCastException rather than the missing-view
      // exception.
      DndShareUserNameView messageName = ViewBindings.findChildViewById(rootView, id);
      if (messageName == null) {
        break missingId;
      }

      id = R.id.messagePoint;
      TextView messagePoint = ViewBindings.findChildViewById(rootView, id);
      if (messagePoint == null) {
        break missingId;
      }

      id = R.id.messageSpace;
      TextView messageSpace = ViewBindings.findChildViewById(rootView, id);
      if (messageSpace == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      // Reached only when all ten locals are non-null; the cast then requires the root passed to
      // bind to be a LinearLayout.
      return new ItemDndMessageBinding((LinearLayout) rootView, messageAvatar, messageContent,
          messageContentRow, messageExpand, messageFile, messageImage, messageName, messagePoint,
          messageSpace, messageTime);
    }
    // The failure is a NullPointerException carrying the resource name, so callers that catch it
    // see which id the layout did not supply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
