/*
 * Binds the views of the item_follow_recommend_creators layout to typed fields, so callers reach
 * each child without their own lookups. Either inflate overload inflates the layout and hands the
 * root to bind. bind looks up the nine children by id in a fixed order and builds the holder only
 * when every one is found. bind can also be called on a root inflated elsewhere, as long as it is
 * a FrameLayout holding those ids. The holder keeps no state beyond its final view references.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;

/**
 * Holds final view references that are set once in the private constructor; instances come only
 * from bind.
 */
public final class ItemFollowRecommendCreatorsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final FollowVMButton follow;

  @NonNull
  public final NSCustomNameView nickname;

  @NonNull
  public final FrameLayout tag;

  @NonNull
  public final TextView tagJinqueCopper;

  @NonNull
  public final TextView tagJinqueGold;

  @NonNull
  public final TextView tagJinqueSilver;

  @NonNull
  public final TextView tagOther;

  /**
   * Private, so every instance passes through the checks in bind; it stores its arguments without
   * validating them.
   */
  private ItemFollowRecommendCreatorsBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView description,
      @NonNull FollowVMButton follow, @NonNull NSCustomNameView nickname,
      @NonNull FrameLayout tag, @NonNull TextView tagJinqueCopper,
      @NonNull TextView tagJinqueGold, @NonNull TextView tagJinqueSilver,
      @NonNull TextView tagOther) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.follow = follow;
    this.nickname = nickname;
    this.tag = tag;
    this.tagJinqueCopper = tagJinqueCopper;
    this.tagJinqueGold = tagJinqueGold;
    this.tagJinqueSilver = tagJinqueSilver;
    this.tagOther = tagOther;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowRecommendCreatorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowRecommendCreatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attaching is
    // always false here. With true, the inflater would return the parent instead of the item root,
    // and bind would then search the wrong view. Attaching is done by hand below.
    View root = inflater.inflate(ResourceIds.Layout2.item_follow_recommend_creators, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowRecommendCreatorsBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    // Checks run in field order, so if both avatar and tag are missing, only the avatar id is
    // named in the message.
    missingId: {
      id = ResourceIds.Id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow;
      FollowVMButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = ResourceIds.Id.nickname;
      NSCustomNameView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ResourceIds.Id.tag;
      FrameLayout tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ResourceIds.Id.tag_jinque_copper;
      TextView tagJinqueCopper = ViewBindings.findChildViewById(rootView, id);
      if (tagJinqueCopper == null) {
        break missingId;
      }

      id = ResourceIds.Id.tag_jinque_gold;
      TextView tagJinqueGold = ViewBindings.findChildViewById(rootView, id);
      if (tagJinqueGold == null) {
        break missingId;
      }

      id = ResourceIds.Id.tag_jinque_silver;
      TextView tagJinqueSilver = ViewBindings.findChildViewById(rootView, id);
      if (tagJinqueSilver == null) {
        break missingId;
      }

      id = ResourceIds.Id.tag_other;
      TextView tagOther = ViewBindings.findChildViewById(rootView, id);
      if (tagOther == null) {
        break missingId;
      }

      // Reached only when all nine lookups return non-null views. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new ItemFollowRecommendCreatorsBinding((FrameLayout) rootView, avatar, description,
          follow, nickname, tag, tagJinqueCopper, tagJinqueGold, tagJinqueSilver, tagOther);
    }
    // getResourceName turns the int id into its readable resource name. For example, a missing
    // description view yields a message ending in id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
