/*
 * Inflates the item_dnd_review_candidate layout, or wraps a view already built from it, and keeps
 * typed references to its LinearLayout root and four child views. inflate creates the tree and
 * calls bind. bind looks up the four ids in order and only then calls the private constructor, so
 * every field is non-null once built. A missing id ends in a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemDndReviewCandidateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView candidateAvatar;

  @NonNull
  public final TextView candidateContent;

  @NonNull
  public final TextView candidateNickname;

  @NonNull
  public final TextView candidateTime;

  private ItemDndReviewCandidateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView candidateAvatar, @NonNull TextView candidateContent,
      @NonNull TextView candidateNickname, @NonNull TextView candidateTime) {
    this.rootView = rootView;
    this.candidateAvatar = candidateAvatar;
    this.candidateContent = candidateContent;
    this.candidateNickname = candidateNickname;
    this.candidateTime = candidateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndReviewCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the result is a
    // detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndReviewCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes LayoutParams here; attaching separately means root is the
    // inflated view and not the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dnd_review_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndReviewCandidateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out and is reported by name.
    int id;
    // If candidateNickname, the third, is absent, id holds R.id.candidateNickname and
    // candidateTime is never searched.
    missingId: {
      id = R.id.candidateAvatar;
      ImageView candidateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (candidateAvatar == null) {
        break missingId;
      }

      id = R.id.candidateContent;
      TextView candidateContent = ViewBindings.findChildViewById(rootView, id);
      if (candidateContent == null) {
        break missingId;
      }

      id = R.id.candidateNickname;
      TextView candidateNickname = ViewBindings.findChildViewById(rootView, id);
      if (candidateNickname == null) {
        break missingId;
      }

      id = R.id.candidateTime;
      TextView candidateTime = ViewBindings.findChildViewById(rootView, id);
      if (candidateTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; another root type throws ClassCastException
      // even when all four children exist.
      return new ItemDndReviewCandidateBinding((LinearLayout) rootView, candidateAvatar,
          candidateContent, candidateNickname, candidateTime);
    }
    // getResourceName turns the int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
