/*
 * Binds a layout that exposes only its LinearLayout root and no child views. bind performs no id
 * lookups, so the only checks are a null root and the cast.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemArticleDetailV2ArticleFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemArticleDetailV2ArticleFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDetailV2ArticleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // The footer is inflated without a parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDetailV2ArticleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is always the inflated root; a true attachToParent requires parent to be
    // non-null.
    View root = inflater.inflate(ResourceIds.Layout2.item_article_detail_v2_article_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDetailV2ArticleFooterBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard, since no child lookup runs for this layout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new ItemArticleDetailV2ArticleFooterBinding((LinearLayout) rootView);
  }
}
