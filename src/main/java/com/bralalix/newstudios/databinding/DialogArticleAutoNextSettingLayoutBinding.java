/*
 * Holds typed references to the five child views of the dialog_article_auto_next_setting_layout
 * layout, under a FrameLayout root, including a SwitchCompat with its text and container. inflate
 * builds the tree and passes the root to bind. bind finds each child by id in a fixed order and
 * throws at the first one it cannot find, so a built instance has every field set.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogArticleAutoNextSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout autoNextLayout;

  @NonNull
  public final SwitchCompat autoNextSwitch;

  @NonNull
  public final TextView autoNextText;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView titleText;

  private DialogArticleAutoNextSettingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout autoNextLayout, @NonNull SwitchCompat autoNextSwitch,
      @NonNull TextView autoNextText, @NonNull ImageView close, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.autoNextLayout = autoNextLayout;
    this.autoNextSwitch = autoNextSwitch;
    this.autoNextText = autoNextText;
    this.close = close;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleAutoNextSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleAutoNextSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters here. Attaching is done below, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_article_auto_next_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleAutoNextSettingLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // For example, if auto_next_layout and auto_next_switch are found but auto_next_text is not,
    // the block exits with id set to R.id.auto_next_text, and close and title_text are never
    // looked up.
    missingId: {
      id = R.id.auto_next_layout;
      ConstraintLayout autoNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoNextLayout == null) {
        break missingId;
      }

      id = R.id.auto_next_switch;
      SwitchCompat autoNextSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoNextSwitch == null) {
        break missingId;
      }

      id = R.id.auto_next_text;
      TextView autoNextText = ViewBindings.findChildViewById(rootView, id);
      if (autoNextText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new DialogArticleAutoNextSettingLayoutBinding((FrameLayout) rootView, autoNextLayout,
          autoNextSwitch, autoNextText, close, titleText);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
