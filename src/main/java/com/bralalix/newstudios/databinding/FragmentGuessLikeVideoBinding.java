/*
 * Binds the single refresh layout of R.layout.fragment_guess_like_video, under its FrameLayout
 * root, into a typed field. inflate creates the layout unattached, optionally adds it to parent,
 * and passes the root to bind, which returns the binding only if guessLikeVideoListRefreshLayout
 * is found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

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
    // The inflater does not attach, so the result is this layout's root rather than parent.
    View root = inflater.inflate(R.layout.fragment_guess_like_video, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuessLikeVideoBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure always reports guessLikeVideoListRefreshLayout.
    missingId: {
      id = R.id.guessLikeVideoListRefreshLayout;
      MagicRefreshLayout guessLikeVideoListRefreshLayout = rootView.findViewById(id);
      if (guessLikeVideoListRefreshLayout == null) {
        break missingId;
      }

      // Assumes a FrameLayout root; any other root type throws a ClassCastException.
      return new FragmentGuessLikeVideoBinding((FrameLayout) rootView,
          guessLikeVideoListRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
