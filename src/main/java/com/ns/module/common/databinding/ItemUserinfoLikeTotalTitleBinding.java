/*
 * Wraps the item_userinfo_like_total_title header. inflate builds the view tree, and bind finds a
 * search button image and a total-title text, storing both with the root FrameLayout in final
 * public fields. The two lookups run button first, then title, and bind throws
 * NullPointerException for the first one absent instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemUserinfoLikeTotalTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TextView totalTitle;

  private ItemUserinfoLikeTotalTitleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView searchButton, @NonNull TextView totalTitle) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.totalTitle = totalTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserinfoLikeTotalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserinfoLikeTotalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps layout params from parent. Adding is done below, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_userinfo_like_total_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserinfoLikeTotalTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.Id.search_search_btn;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_total_title_view;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      // Reached only when both lookups found views. The cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new ItemUserinfoLikeTotalTitleBinding((FrameLayout) rootView, searchButton,
          totalTitle);
    }
    // getResourceName gives the package:type/entry name of whichever id broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
