/*
 * Gives typed access to the cover image and the divider of the still-item layout, either by
 * inflating it or by binding an existing view. Both inflate paths end in bind. bind checks for the
 * two children in order and throws, naming the first one absent. It returns a binding only when
 * both are found and the root is a LinearLayout.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemArticleDetailV2StillItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final View divider;

  private ItemArticleDetailV2StillItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull View divider) {
    this.rootView = rootView;
    this.cover = cover;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDetailV2StillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDetailV2StillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_article_detail_v2_still_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDetailV2StillItemBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is reported by its id.
    int id;
    // id is set before every lookup, so after a break it holds the id of the view that was
    // missing.
    missingId: {
      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a LinearLayout.
      return new ItemArticleDetailV2StillItemBinding((LinearLayout) rootView, cover, divider);
    }
    // For example, with cover present but divider absent, id equals R.id.divider at this point, so
    // the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
