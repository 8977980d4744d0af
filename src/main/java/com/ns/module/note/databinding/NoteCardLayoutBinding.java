/*
 * Binds the note card layout to typed fields so list or screen code can fill and wire it without
 * id lookups. The card is a LinearLayout root holding user info, content, images, an embedded
 * article block and an action bar. inflate creates the layout and forwards to bind, which checks
 * each required child in a fixed order and passes the article subtree to
 * NoteArticleLayoutBinding.bind. bind throws on the first missing view. Every field is final and
 * set once by the private constructor.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.note.NoteResources;
import com.ns.module.note.list.NoteExpandTextView;

public final class NoteCardLayoutBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final View actionBarLine;

  /**
   * A nested binding rather than a view; bind builds it from the view found under
   * note_card_article.
   */
  @NonNull
  public final NoteArticleLayoutBinding article;

  @NonNull
  public final RelativeLayout commentContainer;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final NoteExpandTextView content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FollowVMButton followButton;

  @NonNull
  public final RecyclerView imageContainer;

  @NonNull
  public final RelativeLayout likeContainer;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView publishTimer;

  @NonNull
  public final FrameLayout secondActionLayout;

  @NonNull
  public final RelativeLayout shareContainer;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView userActionArrow;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final NSCustomNameView userName;

  @NonNull
  public final TextView viewText;

  /**
   * Private; only bind calls it, after every argument has been found non-null.
   */
  private NoteCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull View actionBarLine,
      @NonNull NoteArticleLayoutBinding article, @NonNull RelativeLayout commentContainer,
      @NonNull TextView commentText, @NonNull NoteExpandTextView content,
      @NonNull ConstraintLayout contentContainer, @NonNull FollowVMButton followButton,
      @NonNull RecyclerView imageContainer, @NonNull RelativeLayout likeContainer,
      @NonNull TextView likeText, @NonNull TextView publishTimer,
      @NonNull FrameLayout secondActionLayout, @NonNull RelativeLayout shareContainer,
      @NonNull TextView shareText, @NonNull TextView title, @NonNull ImageView userActionArrow,
      @NonNull AvatarWithVView userAvatar, @NonNull ConstraintLayout userLayout,
      @NonNull NSCustomNameView userName, @NonNull TextView viewText) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionBarLine = actionBarLine;
    this.article = article;
    this.commentContainer = commentContainer;
    this.commentText = commentText;
    this.content = content;
    this.contentContainer = contentContainer;
    this.followButton = followButton;
    this.imageContainer = imageContainer;
    this.likeContainer = likeContainer;
    this.likeText = likeText;
    this.publishTimer = publishTimer;
    this.secondActionLayout = secondActionLayout;
    this.shareContainer = shareContainer;
    this.shareText = shareText;
    this.title = title;
    this.userActionArrow = userActionArrow;
    this.userAvatar = userAvatar;
    this.userLayout = userLayout;
    this.userName = userName;
    this.viewText = viewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the view gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the inflater size layout params
    // for that parent while keeping the returned view as the card root. addView below does the
    // attaching. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(NoteResources.LayoutIds.note_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only once the card is already
    // inside the parent.
    return bind(root);
  }

  /**
   * Finds each required child under rootView in the listed order. The type of each target comes
   * from the assignment, so an id on a view of another class throws ClassCastException, not the
   * missing-view error below.
   */
  @NonNull
  public static NoteCardLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    // Labelled block: every failed lookup breaks out with id still set to the id just tried, so
    // the error after the block names the first missing view in this order. A full pass returns
    // from inside. For example, if only note_card_like_text were missing, all earlier checks pass,
    // id becomes note_card_like_text, and that name goes into the message.
    missingId: {
      id = NoteResources.ViewIds.note_card_action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_action_bar_line;
      View actionBarLine = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLine == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_article;
      // Held as a plain View, since it only serves as the root handed to the nested binding.
      View article = ViewBindings.findChildViewById(rootView, id);
      if (article == null) {
        break missingId;
      }
      // The nested bind runs here, before the remaining card lookups. If that call throws, it does
      // so before a later missing card view could be reported.
      NoteArticleLayoutBinding articleBinding = NoteArticleLayoutBinding.bind(article);

      id = NoteResources.ViewIds.note_card_comment;
      RelativeLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_content;
      NoteExpandTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_follow_button;
      FollowVMButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_image_container;
      RecyclerView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_like;
      RelativeLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_publish_timer;
      TextView publishTimer = ViewBindings.findChildViewById(rootView, id);
      if (publishTimer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_second_action_layout;
      FrameLayout secondActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondActionLayout == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_share;
      RelativeLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_user_action_arrow;
      ImageView userActionArrow = ViewBindings.findChildViewById(rootView, id);
      if (userActionArrow == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_user_avatar;
      AvatarWithVView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_user_layout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_user_name;
      NSCustomNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.note_card_view_text;
      TextView viewText = ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException. The constructor
      // stores articleBinding, not the raw article view.
      return new NoteCardLayoutBinding((LinearLayout) rootView, actionBarContainer, actionBarLine,
          articleBinding, commentContainer, commentText, content, contentContainer, followButton,
          imageContainer, likeContainer, likeText, publishTimer, secondActionLayout,
          shareContainer, shareText, title, userActionArrow, userAvatar, userLayout, userName,
          viewText);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
