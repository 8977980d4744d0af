/*
 * Binds the guess-like-video layout, whose root is a FitFrameLayout containing one required
 * FrameLayout. inflate builds the tree from R.layout.activity_guess_like_video and passes the root
 * to bind. bind returns a binding that holds the root, the root again as fitFrameLayout, and the
 * content frame, or throws if the content id is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityGuessLikeVideoBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into this field instead of looking
   * up a child.
   */
  @NonNull
  public final FitFrameLayout fitFrameLayout;

  @NonNull
  public final FrameLayout guessLikeContent;

  private ActivityGuessLikeVideoBinding(@NonNull FitFrameLayout rootView,
      @NonNull FitFrameLayout fitFrameLayout, @NonNull FrameLayout guessLikeContent) {
    this.rootView = rootView;
    this.fitFrameLayout = fitFrameLayout;
    this.guessLikeContent = guessLikeContent;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuessLikeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuessLikeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guess_like_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuessLikeVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any id is set and throws ClassCastException for a root that is not a
      // FitFrameLayout; it cannot trigger the break, so id is always assigned whenever the block
      // is left.
      FitFrameLayout fitFrameLayout = (FitFrameLayout) rootView;

      id = R.id.guess_like_content;
      FrameLayout guessLikeContent = rootView.findViewById(id);
      if (guessLikeContent == null) {
        break missingId;
      }

      return new ActivityGuessLikeVideoBinding((FitFrameLayout) rootView, fitFrameLayout,
          guessLikeContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
