/*
 * Gives typed access to the views of the dialog_user_level_detail_layout layout. Either inflate
 * overload inflates that layout and calls bind. bind looks up the view for every public field by
 * id under the root, in declaration order, and throws a NullPointerException naming the first id
 * not found. Otherwise it wraps the root, cast to LinearLayout, together with those views. The
 * resulting fields are final and are only read by callers.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogUserLevelDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView current;

  /**
   * Typed as plain View, as is progress, so any widget with the current_progress id is accepted.
   */
  @NonNull
  public final View currentProgress;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ConstraintLayout levelBg;

  @NonNull
  public final LinearLayout levelIcon;

  @NonNull
  public final ImageView levelIconLeft;

  @NonNull
  public final TextView levelIconRight;

  @NonNull
  public final TextView next;

  @NonNull
  public final View progress;

  /**
   * tip is a TextView in this layout, so a view of another class under R.id.tip makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView tip;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleText;

  /**
   * Stores arguments by position. Most parameters are TextView or ImageView, so a reordered
   * argument list in bind would still compile but bind the wrong views.
   */
  private DialogUserLevelDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView current, @NonNull View currentProgress,
      @NonNull TextView description, @NonNull ConstraintLayout empty,
      @NonNull ConstraintLayout levelBg, @NonNull LinearLayout levelIcon,
      @NonNull ImageView levelIconLeft, @NonNull TextView levelIconRight, @NonNull TextView next,
      @NonNull View progress, @NonNull TextView tip, @NonNull ImageView tipIcon,
      @NonNull TextView title, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.current = current;
    this.currentProgress = currentProgress;
    this.description = description;
    this.empty = empty;
    this.levelBg = levelBg;
    this.levelIcon = levelIcon;
    this.levelIconLeft = levelIconLeft;
    this.levelIconRight = levelIconRight;
    this.next = next;
    this.progress = progress;
    this.tip = tip;
    this.tipIcon = tipIcon;
    this.title = title;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserLevelDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached, and its layout_ attributes have no parent
    // to produce LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserLevelDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind always gets the layout root itself. The
    // addView below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_user_level_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserLevelDetailLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each block sets id before its lookup, so a break leaves id holding the missing view's id.
    // For example, with description and title both absent, the break comes at description and only
    // R.id.description is reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.current_progress;
      View currentProgress = ViewBindings.findChildViewById(rootView, id);
      if (currentProgress == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, not rootView itself, so an id on the root would
      // count as missing.
      id = R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.level_bg;
      ConstraintLayout levelBg = ViewBindings.findChildViewById(rootView, id);
      if (levelBg == null) {
        break missingId;
      }

      id = R.id.level_icon;
      LinearLayout levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.level_icon_left;
      ImageView levelIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (levelIconLeft == null) {
        break missingId;
      }

      id = R.id.level_icon_right;
      TextView levelIconRight = ViewBindings.findChildViewById(rootView, id);
      if (levelIconRight == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has succeeded. A root of another type
      // then throws ClassCastException instead of the missing-view error.
      return new DialogUserLevelDetailLayoutBinding((LinearLayout) rootView, close, current,
          currentProgress, description, empty, levelBg, levelIcon, levelIconLeft, levelIconRight,
          next, progress, tip, tipIcon, title, titleText);
    }
    // Turns the failing id into its package:type/entry name, giving a message ending in
    // id/description in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
