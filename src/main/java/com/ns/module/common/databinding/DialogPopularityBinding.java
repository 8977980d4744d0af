/*
 * Binds dialog_popularity: a ConstraintLayout root with three TextViews, two ImageViews and a
 * divider that is stored as a nested Grey7DividerBinding rather than as a raw view. Inflate
 * creates the tree and passes it to bind. Bind looks up six ids in the order of their names, wraps
 * the divider as soon as it is found, and builds the object only after every lookup succeeds. A
 * missing id ends in NullPointerException naming that id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DialogPopularityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView contentText;

  /**
   * Holds the result of Grey7DividerBinding.bind on the view found under
   * dialog_popularity_content_divider_bottom.
   */
  @NonNull
  public final Grey7DividerBinding contentDivider;

  @NonNull
  public final ImageView lightningImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView topImage;

  private DialogPopularityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeText,
      @NonNull TextView contentText, @NonNull Grey7DividerBinding contentDivider,
      @NonNull ImageView lightningImage, @NonNull TextView titleText, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.contentText = contentText;
    this.contentDivider = contentDivider;
    this.lightningImage = lightningImage;
    this.titleText = titleText;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopularityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopularityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps root pointing at the
    // layout's ConstraintLayout, not at parent.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_popularity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopularityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = ResourceIds.Id.dialog_popularity_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_popularity_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_popularity_content_divider_bottom;
      // Fetched as a plain View, so this step fails only when the id is absent; the only further
      // handling is Grey7DividerBinding.bind on the next step.
      View contentDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentDivider == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws surfaces before lightning, title
      // and top are checked.
      Grey7DividerBinding binding_contentDivider = Grey7DividerBinding.bind(contentDivider);

      id = ResourceIds.Id.dialog_popularity_lightning;
      ImageView lightningImage = ViewBindings.findChildViewById(rootView, id);
      if (lightningImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_popularity_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_popularity_top;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // All six values are non-null here; the cast to ConstraintLayout throws ClassCastException
      // if bind was given a root of another type.
      return new DialogPopularityBinding((ConstraintLayout) rootView, closeText, contentText,
          binding_contentDivider, lightningImage, titleText, topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
