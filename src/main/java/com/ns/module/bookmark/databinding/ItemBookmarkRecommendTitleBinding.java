/*
 * Binds the item_bookmark_recommend_title layout by looking up an ImageView with id refresh and a
 * TextView with id title under a ConstraintLayout root. Both inflate overloads end in bind, which
 * returns a binding only when both views exist and otherwise throws NullPointerException naming
 * the missing id.
 */
package com.ns.module.bookmark.databinding;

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

import com.ns.module.bookmark.R;

public final class ItemBookmarkRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView title;

  private ItemBookmarkRecommendTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView refresh, @NonNull TextView title) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root equal to the layout's own root for bind. parent, if
    // given, supplies layout params, and attaching by hand needs it to be non-null.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkRecommendTitleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // refresh is checked before title, so if both are absent the error names refresh.
    missingId: {
      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's root element is a ConstraintLayout.
      return new ItemBookmarkRecommendTitleBinding((ConstraintLayout) rootView, refresh, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
