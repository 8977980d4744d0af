/*
 * Holds typed references to the views of the item_dnd_comment layout: a LinearLayout root plus
 * twelve children, namely a CircleImageView, text views, image views and a nested LinearLayout.
 * Callers either inflate, which builds the tree from the layout resource and then binds it, or
 * call bind on a tree they already have. bind looks up the children in a fixed order and builds
 * the object only once all twelve are found. Every public field therefore holds a view for as long
 * as the binding lives.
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

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public final class ItemDndCommentBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as is and not looked up by id. The cast in bind means the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView commentAvatar;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final ImageView commentCopy;

  @NonNull
  public final ImageView commentDelete;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final TextView commentName;

  @NonNull
  public final ImageView commentPen;

  @NonNull
  public final TextView commentPoint;

  /**
   * Declared as LinearLayout, so the view under this id must be one. Otherwise the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout commentRepliesContainer;

  @NonNull
  public final ImageView commentReply;

  @NonNull
  public final TextView commentReplyLabel;

  @NonNull
  public final TextView commentTime;

  private ItemDndCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView commentAvatar, @NonNull TextView commentContent,
      @NonNull ImageView commentCopy, @NonNull ImageView commentDelete,
      @NonNull ImageView commentImage, @NonNull TextView commentName, @NonNull ImageView commentPen,
      @NonNull TextView commentPoint, @NonNull LinearLayout commentRepliesContainer,
      @NonNull ImageView commentReply, @NonNull TextView commentReplyLabel,
      @NonNull TextView commentTime) {
    this.rootView = rootView;
    this.commentAvatar = commentAvatar;
    this.commentContent = commentContent;
    this.commentCopy = commentCopy;
    this.commentDelete = commentDelete;
    this.commentImage = commentImage;
    this.commentName = commentName;
    this.commentPen = commentPen;
    this.commentPoint = commentPoint;
    this.commentRepliesContainer = commentRepliesContainer;
    this.commentReply = commentReply;
    this.commentReplyLabel = commentReplyLabel;
    this.commentTime = commentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true the explicit addView
    // below does it, and bind then runs on the same root either way.
    View root = inflater.inflate(R.layout.item_dnd_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first view not found.
    // Example: if commentAvatar and commentContent resolve but commentCopy is null, the block
    // exits with id equal to R.id.commentCopy, and the later lookups never run.
    missingId: {
      id = R.id.commentAvatar;
      CircleImageView commentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAvatar == null) {
        break missingId;
      }

      id = R.id.commentContent;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.commentCopy;
      ImageView commentCopy = ViewBindings.findChildViewById(rootView, id);
      if (commentCopy == null) {
        break missingId;
      }

      id = R.id.commentDelete;
      ImageView commentDelete = ViewBindings.findChildViewById(rootView, id);
      if (commentDelete == null) {
        break missingId;
      }

      id = R.id.commentImage;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.commentName;
      TextView commentName = ViewBindings.findChildViewById(rootView, id);
      if (commentName == null) {
        break missingId;
      }

      id = R.id.commentPen;
      ImageView commentPen = ViewBindings.findChildViewById(rootView, id);
      if (commentPen == null) {
        break missingId;
      }

      id = R.id.commentPoint;
      TextView commentPoint = ViewBindings.findChildViewById(rootView, id);
      if (commentPoint == null) {
        break missingId;
      }

      id = R.id.commentRepliesContainer;
      LinearLayout commentRepliesContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentRepliesContainer == null) {
        break missingId;
      }

      id = R.id.commentReply;
      ImageView commentReply = ViewBindings.findChildViewById(rootView, id);
      if (commentReply == null) {
        break missingId;
      }

      id = R.id.commentReplyLabel;
      TextView commentReplyLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyLabel == null) {
        break missingId;
      }

      id = R.id.commentTime;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view. The root cast throws
      // ClassCastException if the tree's top view is not a LinearLayout.
      return new ItemDndCommentBinding((LinearLayout) rootView, commentAvatar, commentContent,
          commentCopy, commentDelete, commentImage, commentName, commentPen, commentPoint,
          commentRepliesContainer, commentReply, commentReplyLabel, commentTime);
    }
    // Runs only after a break. It turns the numeric id left in id into its resource name so the
    // exception message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
