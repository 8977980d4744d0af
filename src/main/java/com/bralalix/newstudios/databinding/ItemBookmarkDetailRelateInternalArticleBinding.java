/*
 * View binding for a FrameLayout whose three required children are a footer text, a footer
 * progress bar and a LinearLayout holding related content. inflate creates the tree and passes it
 * to bind, which looks up the children in order. It either returns the binding or throws, naming
 * the first child it could not find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemBookmarkDetailRelateInternalArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView footerviewMoreTv;

  @NonNull
  public final ProgressBar footerviewPb;

  @NonNull
  public final LinearLayout relateContainerContentContainer;

  private ItemBookmarkDetailRelateInternalArticleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView footerviewMoreTv, @NonNull ProgressBar footerviewPb,
      @NonNull LinearLayout relateContainerContentContainer) {
    this.rootView = rootView;
    this.footerviewMoreTv = footerviewMoreTv;
    this.footerviewPb = footerviewPb;
    this.relateContainerContentContainer = relateContainerContentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkDetailRelateInternalArticleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkDetailRelateInternalArticleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so inflation still uses the parent's LayoutParams; the parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bookmark_detail_relate_internal_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkDetailRelateInternalArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup updates id before searching, so on failure id names the view that was missing
      // and later lookups are skipped.
      id = R.id.footerview_more_tv;
      TextView footerviewMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (footerviewMoreTv == null) {
        break missingId;
      }

      id = R.id.footerview_pb;
      ProgressBar footerviewPb = ViewBindings.findChildViewById(rootView, id);
      if (footerviewPb == null) {
        break missingId;
      }

      id = R.id.relate_container_content_container;
      LinearLayout relateContainerContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (relateContainerContentContainer == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a different root type throws ClassCastException.
      return new ItemBookmarkDetailRelateInternalArticleBinding((FrameLayout) rootView,
          footerviewMoreTv, footerviewPb, relateContainerContentContainer);
    }
    // Turns the id into its resource name for the message; the NullPointerException signals that
    // the layout lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
