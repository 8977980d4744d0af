/*
 * Binds the item_user_like_article_search_footer layout, rooted in a FrameLayout, to an end image
 * and an end LinearLayout. The inflate methods inflate the layout and pass its root to bind. bind
 * looks the two children up by their footerview_end_* IDs and throws, naming the first absent ID,
 * if either is missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemUserLikeArticleSearchFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Found under R.id.footerview_end_imageview; the field name does not follow the ID.
   */
  @NonNull
  public final ImageView footerEndImage;

  /**
   * Found under R.id.footerview_end_layout.
   */
  @NonNull
  public final LinearLayout footerEndLayout;

  private ItemUserLikeArticleSearchFooterBinding(@NonNull FrameLayout root,
      @NonNull ImageView footerEndImage, @NonNull LinearLayout footerEndLayout) {
    this.root = root;
    this.footerEndImage = footerEndImage;
    this.footerEndLayout = footerEndLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserLikeArticleSearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserLikeArticleSearchFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching, when asked for, happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_like_article_search_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserLikeArticleSearchFooterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The image is checked before the layout, so if both are missing the error names
    // footerview_end_imageview.
    missingId: {
      id = R.id.footerview_end_imageview;
      ImageView footerEndImage = ViewBindings.findChildViewById(rootView, id);
      if (footerEndImage == null) {
        break missingId;
      }

      id = R.id.footerview_end_layout;
      LinearLayout footerEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerEndLayout == null) {
        break missingId;
      }

      return new ItemUserLikeArticleSearchFooterBinding((FrameLayout) rootView, footerEndImage,
          footerEndLayout);
    }
    // Reached only after a break; id then holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
