/*
 * Binds the item_video_card_action_layout layout, a ConstraintLayout root, to seven child fields.
 * There are three action groups, collect, comment and like, each a RelativeLayout paired with a
 * TextView, plus a plain View under R.id.line. inflate produces the root, and bind fills all seven
 * fields by ID lookup. A binding is built only when every lookup succeeds; otherwise bind throws
 * with the resource name of the first absent view, in the order the fields are declared. The
 * fields are public and final, so callers read them directly after binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemVideoCardActionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Container for the collect action; its text view is looked up from the root, not from this
   * container.
   */
  @NonNull
  public final RelativeLayout actionBarCollect;

  @NonNull
  public final TextView actionBarCollectText;

  @NonNull
  public final RelativeLayout actionBarComment;

  @NonNull
  public final TextView actionBarCommentText;

  @NonNull
  public final RelativeLayout actionBarLike;

  @NonNull
  public final TextView actionBarLikeText;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  private ItemVideoCardActionLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull RelativeLayout actionBarCollect, @NonNull TextView actionBarCollectText,
      @NonNull RelativeLayout actionBarComment, @NonNull TextView actionBarCommentText,
      @NonNull RelativeLayout actionBarLike, @NonNull TextView actionBarLikeText,
      @NonNull View line) {
    this.root = root;
    this.actionBarCollect = actionBarCollect;
    this.actionBarCollectText = actionBarCollectText;
    this.actionBarComment = actionBarComment;
    this.actionBarCommentText = actionBarCommentText;
    this.actionBarLike = actionBarLike;
    this.actionBarLikeText = actionBarLikeText;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoCardActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_video_card_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardActionLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Seven lookups run in sequence and stop at the first null; for example, if action_bar_comment
    // is missing, the text views and line after it are never searched.
    missingId: {
      id = R.id.action_bar_collect;
      RelativeLayout actionBarCollect = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCollect == null) {
        break missingId;
      }

      id = R.id.action_bar_collect_text;
      TextView actionBarCollectText = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCollectText == null) {
        break missingId;
      }

      id = R.id.action_bar_comment;
      RelativeLayout actionBarComment = ViewBindings.findChildViewById(rootView, id);
      if (actionBarComment == null) {
        break missingId;
      }

      id = R.id.action_bar_comment_text;
      TextView actionBarCommentText = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCommentText == null) {
        break missingId;
      }

      id = R.id.action_bar_like;
      RelativeLayout actionBarLike = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLike == null) {
        break missingId;
      }

      id = R.id.action_bar_like_text;
      TextView actionBarLikeText = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLikeText == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which pairs each container with
      // its text; swapping two arguments of the same type would still compile.
      return new ItemVideoCardActionLayoutBinding((ConstraintLayout) rootView, actionBarCollect,
          actionBarCollectText, actionBarComment, actionBarCommentText, actionBarLike,
          actionBarLikeText, line);
    }
    // id here is the first ID whose lookup failed, such as R.id.action_bar_like_text if only that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
