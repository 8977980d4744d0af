/*
 * Wraps the views of the item_follow2_note layout, whose ids all carry a note_card_ prefix, in
 * fields named without that prefix. inflate builds the tree and hands its root to bind, and bind
 * can also be called on a tree that already exists. bind resolves the eighteen required children
 * in a fixed order and only then calls the private constructor; the first child it cannot find
 * stops construction with an exception naming its id. The root must be a LinearLayout, and every
 * field is final and non-null once the binding is returned.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.note.detail.v2.Note2RelateRowView;
import com.bralalix.newstudios.R;

public final class ItemFollow2NoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  /**
   * Typed as plain View, so callers get only generic View operations such as visibility or
   * background without casting.
   */
  @NonNull
  public final View actionBarLine;

  @NonNull
  public final RelativeLayout comment;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView contentToggle;

  /**
   * The binding only holds this RecyclerView; it sets no adapter or layout manager, so the caller
   * must supply both before items appear.
   */
  @NonNull
  public final RecyclerView imageContainer;

  @NonNull
  public final RelativeLayout like;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final Note2RelateRowView relateView;

  @NonNull
  public final RelativeLayout share;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView title;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final NSCustomNameView userName;

  /**
   * Parameters keep the noteCard prefix of the layout ids and are stored under the shorter field
   * names; their order must match the call in bind, because several share a type and a swap would
   * compile silently.
   */
  private ItemFollow2NoteBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout noteCardActionBarContainer, @NonNull View noteCardActionBarLine,
      @NonNull RelativeLayout noteCardComment, @NonNull TextView noteCardCommentText,
      @NonNull TextView noteCardContent, @NonNull ConstraintLayout noteCardContentContainer,
      @NonNull TextView noteCardContentToggle, @NonNull RecyclerView noteCardImageContainer,
      @NonNull RelativeLayout noteCardLike, @NonNull TextView noteCardLikeText,
      @NonNull TextView noteCardPublishTime, @NonNull Note2RelateRowView noteCardRelateView,
      @NonNull RelativeLayout noteCardShare, @NonNull TextView noteCardShareText,
      @NonNull TextView noteCardTitle, @NonNull AvatarWithVView noteCardUserAvatar,
      @NonNull ConstraintLayout noteCardUserLayout, @NonNull NSCustomNameView noteCardUserName) {
    this.rootView = rootView;
    this.actionBarContainer = noteCardActionBarContainer;
    this.actionBarLine = noteCardActionBarLine;
    this.comment = noteCardComment;
    this.commentText = noteCardCommentText;
    this.content = noteCardContent;
    this.contentContainer = noteCardContentContainer;
    this.contentToggle = noteCardContentToggle;
    this.imageContainer = noteCardImageContainer;
    this.like = noteCardLike;
    this.likeText = noteCardLikeText;
    this.publishTime = noteCardPublishTime;
    this.relateView = noteCardRelateView;
    this.share = noteCardShare;
    this.shareText = noteCardShareText;
    this.title = noteCardTitle;
    this.userAvatar = noteCardUserAvatar;
    this.userLayout = noteCardUserLayout;
    this.userName = noteCardUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollow2NoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params from the layout file get no container to resolve
    // against, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollow2NoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_follow2_note, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollow2NoteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each failed lookup breaks out with id still holding the id just tried. For example, if
    // note_card_relate_view is absent, eleven lookups succeed, the twelfth breaks out, and the
    // message names that id.
    missingId: {
      id = R.id.note_card_action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.note_card_action_bar_line;
      View actionBarLine = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLine == null) {
        break missingId;
      }

      id = R.id.note_card_comment;
      RelativeLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.note_card_comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.note_card_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.note_card_content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.note_card_content_toggle;
      TextView contentToggle = ViewBindings.findChildViewById(rootView, id);
      if (contentToggle == null) {
        break missingId;
      }

      id = R.id.note_card_image_container;
      // If a view with this id exists but is not a RecyclerView, the assignment fails with
      // ClassCastException instead of reaching the null check.
      RecyclerView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.note_card_like;
      RelativeLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.note_card_like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.note_card_publish_time;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.note_card_relate_view;
      Note2RelateRowView relateView = ViewBindings.findChildViewById(rootView, id);
      if (relateView == null) {
        break missingId;
      }

      id = R.id.note_card_share;
      RelativeLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.note_card_share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.note_card_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.note_card_user_avatar;
      AvatarWithVView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.note_card_user_layout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.note_card_user_name;
      NSCustomNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a LinearLayout; any other root type fails here
      // after every child was found.
      return new ItemFollow2NoteBinding((LinearLayout) rootView, actionBarContainer, actionBarLine,
          comment, commentText, content, contentContainer, contentToggle, imageContainer, like,
          likeText, publishTime, relateView, share, shareText, title, userAvatar, userLayout,
          userName);
    }
    // Converts the failing numeric id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, matching its @NonNull annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
