/*
 * Binds dialog_pre_publish_article_share_view, whose LinearLayout root holds delete, edit and
 * cancel FrameLayouts plus a horizontally scrolling bottom strip and its LinearLayout container.
 * Inflate creates the tree and defers to bind; bind checks five ids in the order of their names
 * and only then builds the object. The root is exposed twice, through getRoot and through the
 * rootLayout field, and both point at the same LinearLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DialogPrePublishArticleShareViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout deleteArticleLayout;

  @NonNull
  public final FrameLayout editArticleLayout;

  /**
   * Read from dialog_share_bottom_container, while shareBottomScroll comes from
   * dialog_share_bottom_layout; field names and id names differ, so match them by id when editing
   * the layout.
   */
  @NonNull
  public final LinearLayout shareBottomContainer;

  @NonNull
  public final HorizontalScrollView shareBottomScroll;

  @NonNull
  public final FrameLayout shareCancelLayout;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private DialogPrePublishArticleShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout deleteArticleLayout, @NonNull FrameLayout editArticleLayout,
      @NonNull LinearLayout shareBottomContainer, @NonNull HorizontalScrollView shareBottomScroll,
      @NonNull FrameLayout shareCancelLayout, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.deleteArticleLayout = deleteArticleLayout;
    this.editArticleLayout = editArticleLayout;
    this.shareBottomContainer = shareBottomContainer;
    this.shareBottomScroll = shareBottomScroll;
    this.shareCancelLayout = shareCancelLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrePublishArticleShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrePublishArticleShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as this layout's LinearLayout; parent is added to by
    // hand below and must be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_pre_publish_article_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrePublishArticleShareViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // DialogPrivateShareViewBinding looks up the same four ids dialog_delete_article,
      // dialog_edit_article, dialog_share_bottom_layout and dialog_share_cancel, so both layouts
      // must keep declaring them.
      id = ResourceIds.Id.dialog_delete_article;
      FrameLayout deleteArticleLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteArticleLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_edit_article;
      FrameLayout editArticleLayout = ViewBindings.findChildViewById(rootView, id);
      if (editArticleLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_bottom_container;
      LinearLayout shareBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_bottom_layout;
      HorizontalScrollView shareBottomScroll = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomScroll == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_cancel;
      FrameLayout shareCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareCancelLayout == null) {
        break missingId;
      }

      // This cast and the one in the constructor call convert the same object, so a root that is
      // not a LinearLayout fails here first with ClassCastException, after all five lookups have
      // passed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DialogPrePublishArticleShareViewBinding((LinearLayout) rootView,
          deleteArticleLayout, editArticleLayout, shareBottomContainer, shareBottomScroll,
          shareCancelLayout, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
