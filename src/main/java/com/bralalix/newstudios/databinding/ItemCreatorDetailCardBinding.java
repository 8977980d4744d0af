/*
 * Binds a creator card whose FrameLayout root contains a ConstraintLayout container with avatar,
 * name, role and follow views. Every child ID shares the video_detail_creator prefix. bind
 * resolves the children in a fixed order and reports the first missing one through
 * NullPointerException with its resource name. inflate creates the tree from
 * R.layout.item_creator_detail_card before binding it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.views.FollowVMButton;

public final class ItemCreatorDetailCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Found by ID as a descendant, unlike rootView, so it is a separate object from the FrameLayout
   * root and can be reported as missing.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FollowVMButton follow;

  @NonNull
  public final CompoundDrawablesTextView name;

  @NonNull
  public final TextView role;

  private ItemCreatorDetailCardBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ConstraintLayout container,
      @NonNull FollowVMButton follow, @NonNull CompoundDrawablesTextView name,
      @NonNull TextView role) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.follow = follow;
    this.name = name;
    this.role = role;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the branch below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_creator_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorDetailCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The avatar uses the bare video_detail_creator ID; each of the other children adds a suffix
      // to it.
      id = R.id.video_detail_creator;
      AvatarWithVView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.video_detail_creator_container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.video_detail_creator_follow;
      FollowVMButton follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.video_detail_creator_name;
      CompoundDrawablesTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.video_detail_creator_role;
      TextView role = rootView.findViewById(id);
      if (role == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than a missing-ID error.
      return new ItemCreatorDetailCardBinding((FrameLayout) rootView, avatar, container, follow,
          name, role);
    }
    // id holds the lookup that failed, named in the message by its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
