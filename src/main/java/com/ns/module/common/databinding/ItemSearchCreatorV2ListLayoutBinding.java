/*
 * Holds typed references to the creator search result row: eleven child views under a
 * ConstraintLayout root. inflate creates the row and passes its root to bind. bind resolves the
 * children in a fixed order and either builds the holder or throws an exception naming the first
 * missing id. ItemRoundCreatorListLayoutBinding binds the same child ids but expects a FrameLayout
 * root, so the field names match while the root types differ.
 */
package com.ns.module.common.databinding;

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

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;

public final class ItemSearchCreatorV2ListLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout articleContainer;

  @NonNull
  public final TextView articlePlaceholder;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView eduVerify;

  @NonNull
  public final FollowVMButton follow;

  @NonNull
  public final NSCustomNameView name;

  @NonNull
  public final TextView shotlabArtist;

  @NonNull
  public final TextView stockVerify;

  @NonNull
  public final TextView verifyText;

  @NonNull
  public final FlexboxLayout verifyContainer;

  /**
   * Only bind calls this constructor, after checking every view for null.
   */
  private ItemSearchCreatorV2ListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout articleContainer, @NonNull TextView articlePlaceholder,
      @NonNull AvatarWithVView avatar, @NonNull TextView description,
      @NonNull TextView eduVerify, @NonNull FollowVMButton follow,
      @NonNull NSCustomNameView name, @NonNull TextView shotlabArtist,
      @NonNull TextView stockVerify, @NonNull TextView verifyText,
      @NonNull FlexboxLayout verifyContainer) {
    this.rootView = rootView;
    this.articleContainer = articleContainer;
    this.articlePlaceholder = articlePlaceholder;
    this.avatar = avatar;
    this.description = description;
    this.eduVerify = eduVerify;
    this.follow = follow;
    this.name = name;
    this.shotlabArtist = shotlabArtist;
    this.stockVerify = stockVerify;
    this.verifyText = verifyText;
    this.verifyContainer = verifyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCreatorV2ListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-supplied layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCreatorV2ListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachToRoot is false. Attaching is left to
    // addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_search_creator_v2_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs for both overloads, so a layout missing any required child fails here before the caller
    // sees a binding.
    return bind(root);
  }

  @NonNull
  public static ItemSearchCreatorV2ListLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved; after a break it is the id whose view was null.
    int id;
    missingId: {
      // Each view is looked up in field order, and the block exits at the first null. For example,
      // if only the follow button is absent, the five earlier lookups succeed and id ends as the
      // follow id. The five later views are then not searched.
      id = ResourceIds.Id.item_search_creator_v2_list_article_container;
      LinearLayout articleContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_search_creator_v2_list_article_placeholder;
      TextView articlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (articlePlaceholder == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_search_creator_v2_list_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_search_creator_v2_list_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_search_creator_v2_list_edu_verify;
      TextView eduVerify = ViewBindings.findChildViewById(rootView, id);
      if (eduVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_search_creator_v2_list_follow;
      FollowVMButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_search_creator_v2_list_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_search_creator_v2_list_shotlab_artist;
      TextView shotlabArtist = ViewBindings.findChildViewById(rootView, id);
      if (shotlabArtist == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_search_creator_v2_list_stock_verify;
      TextView stockVerify = ViewBindings.findChildViewById(rootView, id);
      if (stockVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_search_creator_v2_list_verify_text;
      TextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      // This container id has no v2 segment, unlike the ten ids before it; the layout must still
      // provide it, or bind throws here.
      id = ResourceIds.Id.item_search_creator_verify_container;
      FlexboxLayout verifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyContainer == null) {
        break missingId;
      }

      // The cast holds only if the row's root is a ConstraintLayout; otherwise a
      // ClassCastException is thrown after every child was found.
      return new ItemSearchCreatorV2ListLayoutBinding((ConstraintLayout) rootView, articleContainer,
          articlePlaceholder, avatar, description, eduVerify, follow, name, shotlabArtist,
          stockVerify, verifyText, verifyContainer);
    }
    // getResourceName returns package:type/entry, so the message carries the full id name, such as
    // '<package>:id/item_search_creator_v2_list_follow'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
