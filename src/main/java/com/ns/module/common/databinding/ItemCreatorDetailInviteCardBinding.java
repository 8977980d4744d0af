/*
 * Binds the item_creator_detail_invite_card layout: it keeps the root FrameLayout and seven child
 * views as final, typed fields. Both inflate overloads inflate detached and then call bind. bind
 * checks every id in field order and builds the object only when all of them are found; otherwise
 * it throws a NullPointerException naming the first missing id.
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

import com.ns.module.common.R;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class ItemCreatorDetailInviteCardBinding implements ViewBinding {
  /**
   * The card's top-level view, returned by getRoot; bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout endLayout;

  @NonNull
  public final FrameLayout itemCreatorDetailCancelInvite;

  @NonNull
  public final ImageView itemCreatorDetailDeleteInvite;

  /**
   * Field of a custom view class from this module; its declared type must match the class used in
   * the layout for the lookup in bind to succeed.
   */
  @NonNull
  public final AvatarWithVView videoDetailCreator;

  @NonNull
  public final ConstraintLayout videoDetailCreatorContainer;

  /**
   * Field of a TextView class from an outside library; it is looked up like the others, and a
   * class mismatch with the layout throws ClassCastException inside bind.
   */
  @NonNull
  public final CompoundDrawablesTextView videoDetailCreatorName;

  @NonNull
  public final TextView videoDetailCreatorRole;

  /**
   * Private, so every instance comes from bind after all seven references have been checked as
   * non-null.
   */
  private ItemCreatorDetailInviteCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout endLayout, @NonNull FrameLayout itemCreatorDetailCancelInvite,
      @NonNull ImageView itemCreatorDetailDeleteInvite, @NonNull AvatarWithVView videoDetailCreator,
      @NonNull ConstraintLayout videoDetailCreatorContainer,
      @NonNull CompoundDrawablesTextView videoDetailCreatorName,
      @NonNull TextView videoDetailCreatorRole) {
    this.rootView = rootView;
    this.endLayout = endLayout;
    this.itemCreatorDetailCancelInvite = itemCreatorDetailCancelInvite;
    this.itemCreatorDetailDeleteInvite = itemCreatorDetailDeleteInvite;
    this.videoDetailCreator = videoDetailCreator;
    this.videoDetailCreatorContainer = videoDetailCreatorContainer;
    this.videoDetailCreatorName = videoDetailCreatorName;
    this.videoDetailCreatorRole = videoDetailCreatorRole;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorDetailInviteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorDetailInviteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards; parent may be null only while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_creator_detail_invite_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorDetailInviteCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    // id always holds the view being looked up. The first null breaks out with id unchanged, so
    // the message below names exactly that view, not a later one.
    missingId: {
      id = R.id.end_layout;
      FrameLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.item_creator_detail_cancel_invite;
      FrameLayout itemCreatorDetailCancelInvite = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorDetailCancelInvite == null) {
        break missingId;
      }

      id = R.id.item_creator_detail_delete_invite;
      ImageView itemCreatorDetailDeleteInvite = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorDetailDeleteInvite == null) {
        break missingId;
      }

      id = R.id.video_detail_creator;
      AvatarWithVView videoDetailCreator = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailCreator == null) {
        break missingId;
      }

      id = R.id.video_detail_creator_container;
      ConstraintLayout videoDetailCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailCreatorContainer == null) {
        break missingId;
      }

      id = R.id.video_detail_creator_name;
      // A lookup that returns null for this id stops binding here; the role view after it is not
      // checked.
      CompoundDrawablesTextView videoDetailCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailCreatorName == null) {
        break missingId;
      }

      id = R.id.video_detail_creator_role;
      TextView videoDetailCreatorRole = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailCreatorRole == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the cast throws ClassCastException if the
      // layout's root element is not a FrameLayout.
      return new ItemCreatorDetailInviteCardBinding((FrameLayout) rootView, endLayout,
          itemCreatorDetailCancelInvite, itemCreatorDetailDeleteInvite, videoDetailCreator,
          videoDetailCreatorContainer, videoDetailCreatorName, videoDetailCreatorRole);
    }
    // Builds the error text from the resource name of the failing id; an id that is unknown to
    // these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
