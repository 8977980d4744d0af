/*
 * Wraps the item_download_top_title_layout layout as a FrameLayout root plus one nested content
 * binding built from the view under title_view. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind fails fast with the missing id's resource name rather
 * than returning a binding whose field is null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

/**
 * A view binding class for the layout 'item_download_top_title_layout.xml'.
 */
public final class ItemDownloadTopTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Callers reach the views inside title_view through this nested binding rather than through a
   * plain View.
   */
  @NonNull
  public final ItemDownloadTopTitleContentLayoutBinding titleContent;

  private ItemDownloadTopTitleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemDownloadTopTitleContentLayoutBinding titleContent) {
    this.rootView = rootView;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTopTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTopTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root and not the parent;
    // when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_download_top_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadTopTitleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // Only the title_view container is checked here; its inner views are checked by the nested
      // bind, which may throw first.
      ItemDownloadTopTitleContentLayoutBinding binding_titleContent = ItemDownloadTopTitleContentLayoutBinding.bind(titleView);

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemDownloadTopTitleLayoutBinding((FrameLayout) rootView, binding_titleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
