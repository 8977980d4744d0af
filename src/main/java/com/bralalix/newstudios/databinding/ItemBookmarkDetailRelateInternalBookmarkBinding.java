/*
 * View binding for the related-bookmark FrameLayout item, exposing a footer text, a footer
 * progress bar and a LinearLayout for related content, all required. inflate builds the view from
 * its own layout resource and delegates to bind. bind resolves the three children in a fixed order
 * and throws on the first one missing.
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

public final class ItemBookmarkDetailRelateInternalBookmarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView footerviewMoreTv;

  @NonNull
  public final ProgressBar footerviewPb;

  @NonNull
  public final LinearLayout relateContainerContentContainer;

  private ItemBookmarkDetailRelateInternalBookmarkBinding(@NonNull FrameLayout rootView,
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
  public static ItemBookmarkDetailRelateInternalBookmarkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkDetailRelateInternalBookmarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so LayoutParams still come from the
    // parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_bookmark_detail_relate_internal_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkDetailRelateInternalBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first; a null result breaks out of the block with id naming that
    // view, and the remaining lookups are skipped.
    missingId: {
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

      // Reached only when all three children were found; the root cast throws if the root is not a
      // FrameLayout.
      return new ItemBookmarkDetailRelateInternalBookmarkBinding((FrameLayout) rootView,
          footerviewMoreTv, footerviewPb, relateContainerContentContainer);
    }
    // getResourceName gives a readable name for the missing id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
