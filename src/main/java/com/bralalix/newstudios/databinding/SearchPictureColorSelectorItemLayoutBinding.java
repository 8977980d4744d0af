/*
 * Binds the color selector filter item layout: a LinearLayout root holding a color selector, a
 * title text and a VIP image, with no binding expressions. inflate builds the view tree and passes
 * it to bind. bind looks up each child by id and returns an object that exposes them as final
 * fields.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.picture.ColorSelectorView;

public final class SearchPictureColorSelectorItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorSelectorView colorSelector;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final ImageView filterVip;

  /**
   * Private, so instances come only from bind, and only once all three children have been found.
   */
  private SearchPictureColorSelectorItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ColorSelectorView colorSelector, @NonNull TextView filterTitle,
      @NonNull ImageView filterVip) {
    this.rootView = rootView;
    this.colorSelector = colorSelector;
    this.filterTitle = filterTitle;
    this.filterVip = filterVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPictureColorSelectorItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPictureColorSelectorItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that bind receives the layout's own root. The
    // view is then added to parent by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.search_picture_color_selector_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPictureColorSelectorItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching. When a child is missing, the break leaves id holding
    // that child's id for the error message.
    missingId: {
      id = R.id.color_selector;
      ColorSelectorView colorSelector = ViewBindings.findChildViewById(rootView, id);
      if (colorSelector == null) {
        break missingId;
      }

      id = R.id.filter_title;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.filter_vip;
      ImageView filterVip = ViewBindings.findChildViewById(rootView, id);
      if (filterVip == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, which is the layout root's type.
      return new SearchPictureColorSelectorItemLayoutBinding((LinearLayout) rootView, colorSelector,
          filterTitle, filterVip);
    }
    // Lookups run in the order color selector, title, VIP. Only the first missing id is reported,
    // by resource name, in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
