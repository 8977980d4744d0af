/*
 * Binds the user tag layout. Its FrameLayout root holds a RecyclerView and an AppCompatButton. The
 * inflate methods build the tree and pass it to bind. bind checks both ids and returns a holder of
 * final fields, or throws a NullPointerException naming the first id not found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityUserTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView userTagRecyclerView;

  @NonNull
  public final AppCompatButton userTagSubmit;

  private ActivityUserTagBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView userTagRecyclerView, @NonNull AppCompatButton userTagSubmit) {
    this.rootView = rootView;
    this.userTagRecyclerView = userTagRecyclerView;
    this.userTagSubmit = userTagSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens below, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_user_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTagBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the missing id in place. For example, if the
    // RecyclerView is found but user_tag_submit is not, that id is reported.
    int id;
    missingId: {
      id = R.id.user_tag_recyclerView;
      RecyclerView userTagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userTagRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_tag_submit;
      AppCompatButton userTagSubmit = ViewBindings.findChildViewById(rootView, id);
      if (userTagSubmit == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast throws ClassCastException for a root that is
      // not a FrameLayout.
      return new ActivityUserTagBinding((FrameLayout) rootView, userTagRecyclerView,
          userTagSubmit);
    }
    // Uses the package:type/entry resource name of the failed id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
