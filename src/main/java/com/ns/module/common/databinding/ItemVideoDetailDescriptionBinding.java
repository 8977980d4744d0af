/*
 * Binds a description block with a LinearLayout root. The block holds eleven child views of mixed
 * types: TextViews, ImageViews, FrameLayouts and one FlexboxLayout under tag_container. Both
 * inflate overloads end in bind, which looks up each child in a fixed order and builds the binding
 * only when all are present. If any is missing, bind throws with that child's resource name. A
 * finished binding holds each view in a public final field, and getRoot returns the root.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.ResourceIds;

public final class ItemVideoDetailDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's type is the type bind expects at that id. findChildViewById is generic, so a view
   * of another class under the same id throws ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView hot;

  @NonNull
  public final TextView itemVideoDetailDescriptionContent;

  @NonNull
  public final TextView itemVideoDetailDescriptionTitle;

  @NonNull
  public final ImageView itemVideoDetailDescriptionTitleMore;

  @NonNull
  public final FrameLayout officialStock;

  @NonNull
  public final TextView originTag;

  @NonNull
  public final FrameLayout shotlabCreationBadge;

  /**
   * A FlexboxLayout from the Google flexbox library, unlike the plain platform widgets in the
   * other fields.
   */
  @NonNull
  public final FlexboxLayout tagContainer;

  @NonNull
  public final TextView timeLocation;

  /**
   * A TextView found under the id view, distinct from rootView.
   */
  @NonNull
  public final TextView view;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ItemVideoDetailDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView badge, @NonNull TextView hot,
      @NonNull TextView itemVideoDetailDescriptionContent,
      @NonNull TextView itemVideoDetailDescriptionTitle,
      @NonNull ImageView itemVideoDetailDescriptionTitleMore, @NonNull FrameLayout officialStock,
      @NonNull TextView originTag, @NonNull FrameLayout shotlabCreationBadge,
      @NonNull FlexboxLayout tagContainer, @NonNull TextView timeLocation,
      @NonNull TextView view) {
    this.rootView = rootView;
    this.badge = badge;
    this.hot = hot;
    this.itemVideoDetailDescriptionContent = itemVideoDetailDescriptionContent;
    this.itemVideoDetailDescriptionTitle = itemVideoDetailDescriptionTitle;
    this.itemVideoDetailDescriptionTitleMore = itemVideoDetailDescriptionTitleMore;
    this.officialStock = officialStock;
    this.originTag = originTag;
    this.shotlabCreationBadge = shotlabCreationBadge;
    this.tagContainer = tagContainer;
    this.timeLocation = timeLocation;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // layout params, and attaching happens below.
    View root = inflater.inflate(ResourceIds.Layout2.item_video_detail_description, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing child, falls through to report its id.
    int id;
    // badge is checked first and view last. If both hot and view are missing, only hot is
    // reported, because the block is left at the first failure.
    missingId: {
      id = ResourceIds.Id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.Id.hot;
      TextView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_detail_description_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_detail_description_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_detail_description_title_more;
      ImageView titleMore = ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      id = ResourceIds.Id.official_stock;
      FrameLayout officialStock = ViewBindings.findChildViewById(rootView, id);
      if (officialStock == null) {
        break missingId;
      }

      id = ResourceIds.Id.origin_tag;
      TextView originTag = ViewBindings.findChildViewById(rootView, id);
      if (originTag == null) {
        break missingId;
      }

      id = ResourceIds.Id.shotlab_creation_badge;
      FrameLayout shotlabCreationBadge = ViewBindings.findChildViewById(rootView, id);
      if (shotlabCreationBadge == null) {
        break missingId;
      }

      id = ResourceIds.Id.tag_container;
      FlexboxLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.time_location;
      TextView timeLocation = ViewBindings.findChildViewById(rootView, id);
      if (timeLocation == null) {
        break missingId;
      }

      id = ResourceIds.Id.view;
      TextView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // eleven lookups.
      return new ItemVideoDetailDescriptionBinding((LinearLayout) rootView, badge, hot, content,
          title, titleMore, officialStock, originTag, shotlabCreationBadge, tagContainer,
          timeLocation, view);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
