/*
 * Binds the layout ResourceIds.Layout2.dialog_article_publish_check_zpt_layout. Its
 * ConstraintLayout root holds close and logo ImageViews, a FrameLayout container, a WebView named
 * description, and label, ok and title TextViews. inflate loads the layout and passes the root to
 * bind. bind resolves the seven children in the order close, container, description, label, logo,
 * ok, title, and stops at the first one missing. Only a complete set of views reaches the private
 * constructor, so every public field is non-null.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DialogArticlePublishCheckZptLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Typed as FrameLayout; the view under ResourceIds.Id.container must be one, or the assignment
   * in bind throws.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * A WebView, not a TextView. The layout must declare a WebView, or a subclass, under
   * ResourceIds.Id.description, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final WebView description;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  /**
   * The parameters follow bind's lookup order. A new view needs a field, a parameter, a lookup and
   * an argument added in step.
   */
  private DialogArticlePublishCheckZptLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull FrameLayout container, @NonNull WebView description,
      @NonNull TextView label, @NonNull ImageView logo, @NonNull TextView ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.container = container;
    this.description = description;
    this.label = label;
    this.logo = logo;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticlePublishCheckZptLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticlePublishCheckZptLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; the parent only supplies layout params, and the check below decides
    // whether to add the root.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_article_publish_check_zpt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticlePublishCheckZptLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress. Example: close, container, description and label are
    // found, then logo is null. id is left at logo, the message names logo, and ok and title are
    // never searched.
    missingId: {
      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.Id.description;
      WebView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.Id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ResourceIds.Id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws a
      // ClassCastException.
      return new DialogArticlePublishCheckZptLayoutBinding((ConstraintLayout) rootView, close,
          container, description, label, logo, ok, title);
    }
    // Reached only by a break; the name is resolved through the root's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
