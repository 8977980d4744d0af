/*
 * Binds the six required children of the activity_cooperate_comment layout to typed final fields,
 * so the view tree is searched once per instance. The inflate overloads build the tree and
 * delegate to bind. bind resolves each id in a fixed order and keeps the current id in a local, so
 * the first failed lookup is reported by resource name in a NullPointerException. Only after all
 * six lookups succeed is the root cast to FitFrameLayout and the binding built, and getRoot then
 * returns that root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.views.FitFrameLayout;
import com.bralalix.newstudios.R;

public final class ActivityCooperateCommentBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView dividerBottom;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView limit;

  @NonNull
  public final TextView prefix;

  @NonNull
  public final LinearLayout starContainer;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ActivityCooperateCommentBinding(@NonNull FitFrameLayout rootView,
      @NonNull TextView divider, @NonNull TextView dividerBottom, @NonNull EditText input,
      @NonNull TextView limit, @NonNull TextView prefix, @NonNull LinearLayout starContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.input = input;
    this.limit = limit;
    this.prefix = prefix;
    this.starContainer = starContainer;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCooperateCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCooperateCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching applies its layout params; attaching happens afterwards, so
    // bind gets the inflated root.
    View root = inflater.inflate(R.layout.activity_cooperate_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCooperateCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step overwrites id before its lookup; if divider exists but input does not, id holds
      // R.id.input at the break.
      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      TextView dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.prefix;
      TextView prefix = ViewBindings.findChildViewById(rootView, id);
      if (prefix == null) {
        break missingId;
      }

      id = R.id.star_container;
      // Checked last, so star_container is named only when the five earlier lookups succeeded.
      LinearLayout starContainer = ViewBindings.findChildViewById(rootView, id);
      if (starContainer == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root that is not a FitFrameLayout throws
      // ClassCastException rather than the missing-id exception.
      return new ActivityCooperateCommentBinding((FitFrameLayout) rootView, divider, dividerBottom,
          input, limit, prefix, starContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
