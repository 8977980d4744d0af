/*
 * Binds the creator card item, a FrameLayout root holding an avatar, a name, description and
 * production text, and a follow button. Callers inflate through either inflate overload, both of
 * which end in bind, or call bind on a view they already inflated. bind looks up the five children
 * in a fixed order and stops at the first one missing, throwing a NullPointerException with that
 * id's resource name. The resulting object only hands back the views it was built with.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.views.FollowVMButton;

public final class ItemVideoCreatorCardLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the supplied view to FrameLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final FollowVMButton follow;

  @NonNull
  public final CompoundDrawablesTextView name;

  @NonNull
  public final TextView production;

  private ItemVideoCreatorCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView description,
      @NonNull FollowVMButton follow, @NonNull CompoundDrawablesTextView name,
      @NonNull TextView production) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.follow = follow;
    this.name = name;
    this.production = production;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; with no parent, layout attributes declared on the
   * root are not turned into layout params.
   */
  @NonNull
  public static ItemVideoCreatorCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCreatorCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, not by the inflater, so the returned view is the card itself; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_video_creator_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCreatorCardLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.item_creator_card_avatar;
      // Each cast assumes the layout declares the id on that exact view class; a different class
      // throws ClassCastException rather than the missing-id error below.
      AvatarWithVView avatar = (AvatarWithVView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_creator_card_description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.item_creator_card_follow;
      FollowVMButton follow = (FollowVMButton) rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.item_creator_card_name;
      CompoundDrawablesTextView name = (CompoundDrawablesTextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.item_creator_card_production;
      TextView production = (TextView) rootView.findViewById(id);
      if (production == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new ItemVideoCreatorCardLayoutBinding((FrameLayout) rootView, avatar, description,
          follow, name, production);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
