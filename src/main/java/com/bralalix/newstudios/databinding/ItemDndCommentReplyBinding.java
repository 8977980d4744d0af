/*
 * Holds typed references to the views of the item_dnd_comment_reply layout: a LinearLayout root
 * and twelve children, including a CircleImageView and a nested LinearLayout. The inflate
 * overloads build that tree from the layout resource and hand it to bind. Callers that already
 * have the tree can call bind directly. bind checks the children one by one in declaration order
 * and constructs the binding only when none is missing, so its public fields are all filled.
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

public final class ItemDndCommentReplyBinding implements ViewBinding {
  /**
   * Not found by id but taken from the view given to bind and cast. The layout's outermost view
   * must therefore be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView replyAction;

  @NonNull
  public final CircleImageView replyAvatar;

  /**
   * Typed as LinearLayout, so the view with this id must be one. Otherwise the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout replyBody;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final ImageView replyCopy;

  @NonNull
  public final ImageView replyDelete;

  @NonNull
  public final ImageView replyImage;

  @NonNull
  public final TextView replyName;

  @NonNull
  public final ImageView replyPen;

  @NonNull
  public final TextView replyPoint;

  @NonNull
  public final TextView replyReplyLabel;

  @NonNull
  public final TextView replyTime;

  private ItemDndCommentReplyBinding(@NonNull LinearLayout rootView, @NonNull ImageView replyAction,
      @NonNull CircleImageView replyAvatar, @NonNull LinearLayout replyBody,
      @NonNull TextView replyContent, @NonNull ImageView replyCopy, @NonNull ImageView replyDelete,
      @NonNull ImageView replyImage, @NonNull TextView replyName, @NonNull ImageView replyPen,
      @NonNull TextView replyPoint, @NonNull TextView replyReplyLabel,
      @NonNull TextView replyTime) {
    this.rootView = rootView;
    this.replyAction = replyAction;
    this.replyAvatar = replyAvatar;
    this.replyBody = replyBody;
    this.replyContent = replyContent;
    this.replyCopy = replyCopy;
    this.replyDelete = replyDelete;
    this.replyImage = replyImage;
    this.replyName = replyName;
    this.replyPen = replyPen;
    this.replyPoint = replyPoint;
    this.replyReplyLabel = replyReplyLabel;
    this.replyTime = replyTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach. The root's layout params then
    // come only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The parent, if given, only supplies layout params
    // here, and a true attachToParent with a null parent makes the addView below throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_dnd_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndCommentReplyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block stands in for a chain of nested ifs. Any failed lookup breaks straight to
    // the error path with id still set. Example: replyAction found, replyAvatar null, so id is
    // R.id.replyAvatar and the remaining ten lookups are skipped.
    missingId: {
      id = R.id.replyAction;
      ImageView replyAction = ViewBindings.findChildViewById(rootView, id);
      if (replyAction == null) {
        break missingId;
      }

      id = R.id.replyAvatar;
      CircleImageView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      id = R.id.replyBody;
      LinearLayout replyBody = ViewBindings.findChildViewById(rootView, id);
      if (replyBody == null) {
        break missingId;
      }

      id = R.id.replyContent;
      TextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.replyCopy;
      ImageView replyCopy = ViewBindings.findChildViewById(rootView, id);
      if (replyCopy == null) {
        break missingId;
      }

      id = R.id.replyDelete;
      ImageView replyDelete = ViewBindings.findChildViewById(rootView, id);
      if (replyDelete == null) {
        break missingId;
      }

      id = R.id.replyImage;
      ImageView replyImage = ViewBindings.findChildViewById(rootView, id);
      if (replyImage == null) {
        break missingId;
      }

      id = R.id.replyName;
      TextView replyName = ViewBindings.findChildViewById(rootView, id);
      if (replyName == null) {
        break missingId;
      }

      id = R.id.replyPen;
      ImageView replyPen = ViewBindings.findChildViewById(rootView, id);
      if (replyPen == null) {
        break missingId;
      }

      id = R.id.replyPoint;
      TextView replyPoint = ViewBindings.findChildViewById(rootView, id);
      if (replyPoint == null) {
        break missingId;
      }

      id = R.id.replyReplyLabel;
      TextView replyReplyLabel = ViewBindings.findChildViewById(rootView, id);
      if (replyReplyLabel == null) {
        break missingId;
      }

      id = R.id.replyTime;
      TextView replyTime = ViewBindings.findChildViewById(rootView, id);
      if (replyTime == null) {
        break missingId;
      }

      // Only reached after all twelve finds succeeded. The cast of the root is the one check here
      // not covered by the missing-id message.
      return new ItemDndCommentReplyBinding((LinearLayout) rootView, replyAction, replyAvatar,
          replyBody, replyContent, replyCopy, replyDelete, replyImage, replyName, replyPen,
          replyPoint, replyReplyLabel, replyTime);
    }
    // The resource name, not the raw integer, goes into the NullPointerException text so the
    // failing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
