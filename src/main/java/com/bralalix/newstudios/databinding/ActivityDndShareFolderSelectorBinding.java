/*
 * Holds typed references to the views of the folder selector layout, so callers can reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds
 * R.layout.activity_dnd_share_folder_selector and hands the new root to bind, or from bind
 * directly on a view that already exists. bind looks up each required child by ID and stops at the
 * first one that is absent. It calls the private constructor only after every lookup succeeds, so
 * every public field of a returned instance is set. The root is cast to LinearLayout and also
 * stored as the sheet field.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.bralalix.newstudios.R;

public final class ActivityDndShareFolderSelectorBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; bind also stores this same object in sheet.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView breadcrumb;

  @NonNull
  public final HorizontalScrollView breadcrumbScroll;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView createSpace;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView hint;

  @NonNull
  public final NSLoadingProgressBar loading;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final LoadMoreRecyclerView refreshView;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so sheet and getRoot() are one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout sheet;

  @NonNull
  public final LinearLayout storageHeader;

  @NonNull
  public final TextView storageUsage;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view;
   * the arguments are stored as given, without checks.
   */
  private ActivityDndShareFolderSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectorBreadcrumb, @NonNull HorizontalScrollView selectorBreadcrumbScroll,
      @NonNull ImageView selectorClose, @NonNull TextView selectorConfirm,
      @NonNull TextView selectorCreateSpace, @NonNull TextView selectorEmpty,
      @NonNull TextView selectorHint, @NonNull NSLoadingProgressBar selectorLoading,
      @NonNull MagicRefreshLayout selectorRefreshLayout,
      @NonNull LoadMoreRecyclerView selectorRefreshView, @NonNull LinearLayout selectorSheet,
      @NonNull LinearLayout selectorStorageHeader, @NonNull TextView selectorStorageUsage,
      @NonNull TextView selectorTitle) {
    this.rootView = rootView;
    this.breadcrumb = selectorBreadcrumb;
    this.breadcrumbScroll = selectorBreadcrumbScroll;
    this.close = selectorClose;
    this.confirm = selectorConfirm;
    this.createSpace = selectorCreateSpace;
    this.empty = selectorEmpty;
    this.hint = selectorHint;
    this.loading = selectorLoading;
    this.refreshLayout = selectorRefreshLayout;
    this.refreshView = selectorRefreshView;
    this.sheet = selectorSheet;
    this.storageHeader = selectorStorageHeader;
    this.storageUsage = selectorStorageUsage;
    this.title = selectorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDndShareFolderSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDndShareFolderSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root, and attach stays
    // false so the view is never added twice. Adding happens below, only when asked, and then
    // parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_dnd_share_folder_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDndShareFolderSelectorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each step sets id before looking up its view and breaks out on null, so the first absent
    // view in this order is the one named in the exception. For example, if breadcrumb and its
    // scroll exist but close does not, selectorClose is reported, whatever else is also missing.
    missingId: {
      id = R.id.selectorBreadcrumb;
      TextView breadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb == null) {
        break missingId;
      }

      id = R.id.selectorBreadcrumbScroll;
      HorizontalScrollView breadcrumbScroll = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbScroll == null) {
        break missingId;
      }

      id = R.id.selectorClose;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.selectorConfirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.selectorCreateSpace;
      TextView createSpace = ViewBindings.findChildViewById(rootView, id);
      if (createSpace == null) {
        break missingId;
      }

      id = R.id.selectorEmpty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.selectorHint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.selectorLoading;
      NSLoadingProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.selectorRefreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.selectorRefreshView;
      LoadMoreRecyclerView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for; a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout sheet = (LinearLayout) rootView;

      id = R.id.selectorStorageHeader;
      LinearLayout storageHeader = ViewBindings.findChildViewById(rootView, id);
      if (storageHeader == null) {
        break missingId;
      }

      id = R.id.selectorStorageUsage;
      TextView storageUsage = ViewBindings.findChildViewById(rootView, id);
      if (storageUsage == null) {
        break missingId;
      }

      id = R.id.selectorTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityDndShareFolderSelectorBinding((LinearLayout) rootView, breadcrumb,
          breadcrumbScroll, close, confirm, createSpace, empty, hint, loading, refreshLayout,
          refreshView, sheet, storageHeader, storageUsage, title);
    }
    // Reached only through a break; turns the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
