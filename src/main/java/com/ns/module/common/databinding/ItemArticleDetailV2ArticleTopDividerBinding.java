/*
 * Gives typed access to a layout whose FrameLayout root holds two plain Views, divider and
 * maskView. inflate builds the tree and hands its root to bind. bind looks up divider first and
 * then maskView. It returns the binding only when both exist and otherwise throws, naming the id
 * that failed.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemArticleDetailV2ArticleTopDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View maskView;

  private ItemArticleDetailV2ArticleTopDividerBinding(@NonNull FrameLayout rootView,
      @NonNull View divider, @NonNull View maskView) {
    this.rootView = rootView;
    this.divider = divider;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDetailV2ArticleTopDividerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDetailV2ArticleTopDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always receives the FrameLayout root; attaching by
    // hand requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_article_detail_v2_article_top_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDetailV2ArticleTopDividerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Either lookup returning null exits here, so the constructor runs only once both views are
    // found.
    missingId: {
      id = ResourceIds.Id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after divider was found, so a failure from here on always reports maskView.
      id = ResourceIds.Id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      return new ItemArticleDetailV2ArticleTopDividerBinding((FrameLayout) rootView, divider,
          maskView);
    }
    // If divider exists but maskView does not, id holds ResourceIds.Id.maskView and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
