/*
 * Binds the fragment_guess_like_video layout, whose FrameLayout root must contain one
 * MagicRefreshLayout. inflate builds the view tree, and bind looks the child up and wraps both in
 * an instance.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class FragmentGuessLikeVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicRefreshLayout guessLikeVideoListRefreshLayout;

  private FragmentGuessLikeVideoBinding(@NonNull FrameLayout rootView,
      @NonNull MagicRefreshLayout guessLikeVideoListRefreshLayout) {
    this.rootView = rootView;
    this.guessLikeVideoListRefreshLayout = guessLikeVideoListRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuessLikeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuessLikeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is left to the addView below.
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_guess_like_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuessLikeVideoBinding bind(@NonNull View rootView) {
    // With a single required view no labelled block is needed. On failure, the id's resource name
    // goes into the NullPointerException message, and no binding is created.
    int id = ResourceIds.Id.guessLikeVideoListRefreshLayout;
    MagicRefreshLayout guessLikeVideoListRefreshLayout = ViewBindings.findChildViewById(rootView, id);
    if (guessLikeVideoListRefreshLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root to FrameLayout throws a ClassCastException if the layout's root is another
    // type.
    return new FragmentGuessLikeVideoBinding((FrameLayout) rootView, guessLikeVideoListRefreshLayout);
  }
}
