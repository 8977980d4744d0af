/*
 * Binds the views of the dialog_vote_article_submit_layout layout to final fields. The inflate
 * overloads inflate the layout without attaching it and then route the root through bind. bind
 * resolves the five children in a fixed order and stops at the first one it cannot find. The
 * binding exposes the root through getRoot and keeps no other state. Several field names differ
 * from their ids: closeButton is found by close, okButton by ok, and bottomHeightContainer by
 * dialog_bottom_height_container.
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

public final class DialogVoteArticleSubmitLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as plain View, so any view class under that id satisfies bind.
   */
  @NonNull
  public final View bottomHeightContainer;

  /**
   * Must be an EditText or a subclass of it; any other class under this id fails with a
   * ClassCastException in bind.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView titleText;

  private DialogVoteArticleSubmitLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull View bottomHeightContainer, @NonNull EditText input,
      @NonNull TextView okButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.bottomHeightContainer = bottomHeightContainer;
    this.input = input;
    this.okButton = okButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoteArticleSubmitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoteArticleSubmitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so that the returned view is the
    // layout root and bind gets the right tree.
    View root = inflater.inflate(R.layout.dialog_vote_article_submit_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoteArticleSubmitLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id always holds the id being looked up, so after a break it names the first missing view.
    missingId: {
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View bottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a complete tree with a
      // non-FrameLayout root fails here with a ClassCastException.
      return new DialogVoteArticleSubmitLayoutBinding((FrameLayout) rootView, closeButton,
          bottomHeightContainer, input, okButton, titleText);
    }
    // getResourceName turns the numeric id into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
