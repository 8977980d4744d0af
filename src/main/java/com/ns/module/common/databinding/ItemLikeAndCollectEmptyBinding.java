/*
 * Binds the item_like_and_collect_empty layout: a ConstraintLayout root with a LinearLayout, an
 * ImageView and two TextViews as required children. Either inflate overload inflates the layout
 * and calls bind. bind looks up the four children in order and builds the holder only when every
 * one is present. A missing child stops the lookups at once and raises a NullPointerException that
 * names its resource.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemLikeAndCollectEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id empty_description, even though the field is named emptyLayout.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyGuideShare;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  /**
   * Private, so callers get instances only through bind, after every child has been found.
   */
  private ItemLikeAndCollectEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyGuideShare,
      @NonNull ImageView emptyIcon, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyGuideShare = emptyGuideShare;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeAndCollectEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeAndCollectEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_like_and_collect_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeAndCollectEmptyBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    // Lookup order decides which id is reported. If empty_guide_share and emptyText are both
    // absent, only empty_guide_share appears in the message.
    missingId: {
      id = ResourceIds.Id.empty_description;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.empty_guide_share;
      TextView emptyGuideShare = ViewBindings.findChildViewById(rootView, id);
      if (emptyGuideShare == null) {
        break missingId;
      }

      // This id and the next are camel case, unlike the two above, and error messages show them
      // exactly as written.
      id = ResourceIds.Id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemLikeAndCollectEmptyBinding((ConstraintLayout) rootView, emptyLayout,
          emptyGuideShare, emptyIcon, emptyText);
    }
    // Resolves the int id of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
