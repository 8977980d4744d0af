/*
 * Wraps the guess-like-video activity layout, whose root is a FitFrameLayout, and holds typed
 * references to its views. Callers either inflate the layout through one of the two inflate
 * methods, which then pass the root to bind, or give an already inflated root view straight to
 * bind. bind checks each required child and throws a NullPointerException naming the first missing
 * ID, so a binding that gets built always holds non-null views.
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

import com.ns.module.common.ResourceIds;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityGuessLikeVideoBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout root;

  @NonNull
  public final FitFrameLayout rootLayout;

  @NonNull
  public final FrameLayout guessLikeContent;

  private ActivityGuessLikeVideoBinding(@NonNull FitFrameLayout root,
      @NonNull FitFrameLayout rootLayout, @NonNull FrameLayout guessLikeContent) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.guessLikeContent = guessLikeContent;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGuessLikeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuessLikeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.activity_guess_like_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuessLikeVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is exposed as rootLayout, so it is cast rather than searched for:
      // findChildViewById looks only below rootView and never returns rootView itself. A root that
      // is not a FitFrameLayout fails here with ClassCastException.
      FitFrameLayout rootLayout = (FitFrameLayout) rootView;

      id = ResourceIds.id.guess_like_content;
      FrameLayout guessLikeContent = ViewBindings.findChildViewById(rootView, id);
      if (guessLikeContent == null) {
        break missingId;
      }

      return new ActivityGuessLikeVideoBinding((FitFrameLayout) rootView, rootLayout,
          guessLikeContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
