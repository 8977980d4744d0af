/*
 * Binds the activity_user_tag_v2 layout to typed references: a RecyclerView and two TextViews
 * under a FrameLayout root. Callers either inflate the layout, which then hands the new view to
 * bind, or pass an already inflated view straight to bind. bind looks up each child by id in a
 * fixed order and throws on the first one it cannot find, so a returned instance holds non-null
 * views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityUserTagV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView userTagRecyclerView;

  @NonNull
  public final TextView userTagSkip;

  @NonNull
  public final TextView userTagSubmit;

  private ActivityUserTagV2Binding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView userTagRecyclerView, @NonNull TextView userTagSkip,
      @NonNull TextView userTagSubmit) {
    this.rootView = rootView;
    this.userTagRecyclerView = userTagRecyclerView;
    this.userTagSkip = userTagSkip;
    this.userTagSubmit = userTagSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTagV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTagV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than the parent, which is what bind needs. The view is then added by hand only when asked,
    // and asking requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_tag_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTagV2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, landing on the
    // throw with id still set to the view that was missing. For example, if user_tag_skip is
    // absent, the exception names R.id.user_tag_skip.
    missingId: {
      id = R.id.user_tag_recyclerView;
      RecyclerView userTagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userTagRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_tag_skip;
      TextView userTagSkip = ViewBindings.findChildViewById(rootView, id);
      if (userTagSkip == null) {
        break missingId;
      }

      id = R.id.user_tag_submit;
      TextView userTagSubmit = ViewBindings.findChildViewById(rootView, id);
      if (userTagSubmit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout, and a different root type fails here
      // with ClassCastException.
      return new ActivityUserTagV2Binding((FrameLayout) rootView, userTagRecyclerView, userTagSkip,
          userTagSubmit);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
