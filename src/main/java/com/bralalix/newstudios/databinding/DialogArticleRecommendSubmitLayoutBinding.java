/*
 * Turns the dialog_article_recommend_submit_layout resource into a typed holder for a FrameLayout
 * root and five children: a close image, a bottom spacer view, an EditText input, an ok text and a
 * title text. Both inflate overloads pass their root to bind. bind looks up the children in a
 * fixed order and returns the holder only if every one is found. Otherwise it throws, naming the
 * first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogArticleRecommendSubmitLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind with all five children resolved.
   */
  private DialogArticleRecommendSubmitLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull View dialogBottomHeightContainer,
      @NonNull EditText input, @NonNull TextView ok, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.input = input;
    this.ok = ok;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params to the root.
   */
  @NonNull
  public static DialogArticleRecommendSubmitLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleRecommendSubmitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns this layout's root for bind; the attach is done
    // by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_article_recommend_submit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleRecommendSubmitLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each null check ends the search, so only the first missing view in this order is reported;
    // with close and input both absent, close is named.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      // Typed as plain View, so any view class with this id satisfies the lookup; only its absence
      // fails.
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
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

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new DialogArticleRecommendSubmitLayoutBinding((FrameLayout) rootView, close,
          dialogBottomHeightContainer, input, ok, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
