/*
 * Binds a FrameLayout-rooted dialog layout to final fields for a RichEditText, an ImageView and
 * three TextViews. inflate produces the view tree, and bind looks up all five children in order.
 * bind builds the instance only if each child is present; otherwise the first absent id is
 * reported in a NullPointerException.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.rich.RichEditText;
import com.bralalix.newstudios.R;

public final class DialogArticleForm2DescriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Typed as RichEditText, so the view under R.id.input must be that class or a subclass; any
   * other class throws ClassCastException when bind assigns it.
   */
  @NonNull
  public final RichEditText input;

  @NonNull
  public final TextView limit;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView titleText;

  private DialogArticleForm2DescriptionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull RichEditText input, @NonNull TextView limit,
      @NonNull TextView ok, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.input = input;
    this.limit = limit;
    this.ok = ok;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleForm2DescriptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleForm2DescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_article_form2_description_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleForm2DescriptionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break on any null lookup skips the return below, so the exception after the block is
    // reached only on failure; the first missing id in order is the one named.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.input;
      RichEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogArticleForm2DescriptionLayoutBinding((FrameLayout) rootView, close, input,
          limit, ok, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the id whose lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
