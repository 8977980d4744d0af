/*
 * Holds typed references to the views of the activity_note2_video_detail layout, so callers can
 * reach them without repeating lookups. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or pass an existing view tree straight to bind. bind
 * looks up every required child by id in a fixed order and wraps one included sub-layout in its
 * own binding. Only when all lookups succeed does it hand the results to the private constructor.
 * A missing view stops the process with an exception naming that view's resource id, so a finished
 * binding never holds a null field.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.LikeAnimationPopView;
import com.ns.module.common.views.LikeAnimationView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.common.views.NSSpeedUpView;
import com.ns.module.common.views.PlayerTimeBar;
import com.ns.module.common.views.VerticalSpriteView;
import com.ns.module.note.R;
import com.ns.module.note.detail.v2.DarkNote2RelateRowView;
import com.ns.module.note.detail.v2.NoteDescriptionExpandTextView;
import com.dorrono.libs.player2.view.NSVideoView;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind
 * and the references never change afterwards.
 */
public final class ActivityNote2VideoDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it receives to FrameLayout, so
   * the layout's top-level element must be a FrameLayout or binding fails.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionBtnContainer;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomDescriptionContainer;

  /**
   * Typed as plain View, so only View methods are reachable through this field without a cast; the
   * same holds for playerControlBorderLine.
   */
  @NonNull
  public final View cardLoading;

  /**
   * Unlike the other fields, this holds a binding object rather than a view. Its root is the view
   * found under chat_send_result_notification, and that sub-layout's own views are reached through
   * it.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final FrameLayout commentBar;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final ConstraintLayout errorNotFound;

  @NonNull
  public final ImageView errorNotFoundIcon;

  @NonNull
  public final TextView errorNotFoundText;

  @NonNull
  public final AvatarWithVView followAvatar;

  @NonNull
  public final FollowVMButton followButton;

  @NonNull
  public final ConstraintLayout followLayout;

  @NonNull
  public final NSCustomNameView followUserName;

  @NonNull
  public final ImageView globalErrorIcon;

  @NonNull
  public final TextView globalErrorText;

  @NonNull
  public final TextView globalErrorTry;

  @NonNull
  public final LikeAnimationView like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final ConstraintLayout normalError;

  @NonNull
  public final TextView noteDetailPublish;

  @NonNull
  public final DarkNote2RelateRowView noteDetailRelateView;

  @NonNull
  public final LinearLayout originalContainer;

  @NonNull
  public final FrameLayout pageError;

  @NonNull
  public final LinearLayout pageLoading;

  @NonNull
  public final FrameLayout pageState;

  @NonNull
  public final View playerControlBorderLine;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final NSSpeedUpView speedUpView;

  @NonNull
  public final NoteDescriptionExpandTextView title;

  @NonNull
  public final ImageView toFull;

  @NonNull
  public final ConstraintLayout transcodingState;

  @NonNull
  public final TextView transcodingStateText;

  @NonNull
  public final VerticalSpriteView verticalSpriteLayer;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final PlayerTimeBar videoSeekBar;

  @NonNull
  public final TextView videoTips;

  @NonNull
  public final ImageView videoToPlay;

  @NonNull
  public final NSVideoView videoView;

  @NonNull
  public final LikeAnimationPopView videoViewContainer;

  /**
   * Parameters come in the same order as the field declarations. Many share a type (several
   * ImageView, TextView and LinearLayout), so swapping two arguments in bind's call would still
   * compile but bind the wrong view. Any edit must keep that call and this list aligned.
   */
  private ActivityNote2VideoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionBtnContainer, @NonNull ConstraintLayout actionContainer,
      @NonNull ImageView back, @NonNull LinearLayout bottomDescriptionContainer,
      @NonNull View cardLoading,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull ImageView comment, @NonNull FrameLayout commentBar, @NonNull TextView commentCount,
      @NonNull LinearLayout commentLayout, @NonNull ConstraintLayout errorNotFound,
      @NonNull ImageView errorNotFoundIcon, @NonNull TextView errorNotFoundText,
      @NonNull AvatarWithVView followAvatar, @NonNull FollowVMButton followButton,
      @NonNull ConstraintLayout followLayout, @NonNull NSCustomNameView followUserName,
      @NonNull ImageView globalErrorIcon, @NonNull TextView globalErrorText,
      @NonNull TextView globalErrorTry, @NonNull LikeAnimationView like, @NonNull TextView likeCount,
      @NonNull LinearLayout likeLayout, @NonNull ConstraintLayout normalError,
      @NonNull TextView noteDetailPublish,
      @NonNull DarkNote2RelateRowView noteDetailRelateView,
      @NonNull LinearLayout originalContainer,
      @NonNull FrameLayout pageError, @NonNull LinearLayout pageLoading,
      @NonNull FrameLayout pageState, @NonNull View playerControlBorderLine,
      @NonNull ImageView search, @NonNull ImageView share, @NonNull TextView shareCount,
      @NonNull LinearLayout shareLayout, @NonNull NSSpeedUpView speedUpView,
      @NonNull NoteDescriptionExpandTextView title, @NonNull ImageView toFull,
      @NonNull ConstraintLayout transcodingState, @NonNull TextView transcodingStateText,
      @NonNull VerticalSpriteView verticalSpriteLayer, @NonNull FrameLayout videoContainer,
      @NonNull PlayerTimeBar videoSeekBar, @NonNull TextView videoTips,
      @NonNull ImageView videoToPlay, @NonNull NSVideoView videoView,
      @NonNull LikeAnimationPopView videoViewContainer) {
    // References are stored as given with no null checks, because bind has already rejected every
    // missing view before reaching this constructor.
    this.rootView = rootView;
    this.actionBtnContainer = actionBtnContainer;
    this.actionContainer = actionContainer;
    this.back = back;
    this.bottomDescriptionContainer = bottomDescriptionContainer;
    this.cardLoading = cardLoading;
    this.chatSendResultNotification = chatSendResultNotification;
    this.comment = comment;
    this.commentBar = commentBar;
    this.commentCount = commentCount;
    this.commentLayout = commentLayout;
    this.errorNotFound = errorNotFound;
    this.errorNotFoundIcon = errorNotFoundIcon;
    this.errorNotFoundText = errorNotFoundText;
    this.followAvatar = followAvatar;
    this.followButton = followButton;
    this.followLayout = followLayout;
    this.followUserName = followUserName;
    this.globalErrorIcon = globalErrorIcon;
    this.globalErrorText = globalErrorText;
    this.globalErrorTry = globalErrorTry;
    this.like = like;
    this.likeCount = likeCount;
    this.likeLayout = likeLayout;
    this.normalError = normalError;
    this.noteDetailPublish = noteDetailPublish;
    this.noteDetailRelateView = noteDetailRelateView;
    this.originalContainer = originalContainer;
    this.pageError = pageError;
    this.pageLoading = pageLoading;
    this.pageState = pageState;
    this.playerControlBorderLine = playerControlBorderLine;
    this.search = search;
    this.share = share;
    this.shareCount = shareCount;
    this.shareLayout = shareLayout;
    this.speedUpView = speedUpView;
    this.title = title;
    this.toFull = toFull;
    this.transcodingState = transcodingState;
    this.transcodingStateText = transcodingStateText;
    this.verticalSpriteLayer = verticalSpriteLayer;
    this.videoContainer = videoContainer;
    this.videoSeekBar = videoSeekBar;
    this.videoTips = videoTips;
    this.videoToPlay = videoToPlay;
    this.videoView = videoView;
    this.videoViewContainer = videoViewContainer;
  }

  /**
   * Returns the top-level FrameLayout that bind received. This is the view a caller attaches to a
   * window or container, not any of the child fields.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root therefore gets no layout params from a
   * container, and the caller must add the returned root somewhere itself.
   */
  @NonNull
  public static ActivityNote2VideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used during inflation only to build the root's layout params; attaching,
   * if requested, is done separately below.
   */
  @NonNull
  public static ActivityNote2VideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Attaching here
    // would make LayoutInflater.inflate return the parent instead of the layout's own top view,
    // and bind needs the latter.
    View root = inflater.inflate(R.layout.activity_note2_video_detail, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so if bind then throws, the root is already attached to
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id lookups and the failure report happen in bind; the inflate overloads only produce the
    // view tree.
    return bind(root);
  }

  /**
   * Accepts any view tree whose top-level view is a FrameLayout containing every listed id,
   * including one inflated elsewhere.
   */
  @NonNull
  public static ActivityNote2VideoDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block is a single failure exit: a lookup that yields null breaks out past the
    // return to the reporting code below, with id still holding the id that was not found.
    // Finishing the block normally always returns, so the code after it runs only on failure.
    missingId: {
      id = R.id.action_btn_container;
      // findChildViewById returns null when no view with this id is found. The local's declared
      // type is applied through a generic cast, so a view with the right id but an incompatible
      // class throws ClassCastException at this assignment instead of breaking out.
      LinearLayout actionBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnContainer == null) {
        break missingId;
      }

      id = R.id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      // Lookups run in this fixed order and the first missing one ends the search, so later ids
      // are never checked. If both back and like were absent, the message would name back only,
      // because back is looked up first.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_description_container;
      LinearLayout bottomDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.card_loading;
      View cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
        break missingId;
      }

      id = R.id.chat_send_result_notification;
      // Fetched as a plain View because it is the root of an included layout. Its presence is
      // checked before the nested bind call, so that call never receives null.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // The nested bind sees only the included subtree. Any failure inside it surfaces from this
      // line, before the remaining outer lookups run.
      DialogMessageChatSendTipBinding binding_chatSendResultNotification = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = R.id.comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_bar;
      FrameLayout commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.error_not_found;
      ConstraintLayout errorNotFound = ViewBindings.findChildViewById(rootView, id);
      if (errorNotFound == null) {
        break missingId;
      }

      id = R.id.error_not_found_icon;
      ImageView errorNotFoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorNotFoundIcon == null) {
        break missingId;
      }

      id = R.id.error_not_found_text;
      TextView errorNotFoundText = ViewBindings.findChildViewById(rootView, id);
      if (errorNotFoundText == null) {
        break missingId;
      }

      id = R.id.follow_avatar;
      AvatarWithVView followAvatar = ViewBindings.findChildViewById(rootView, id);
      if (followAvatar == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowVMButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      ConstraintLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.follow_user_name;
      NSCustomNameView followUserName = ViewBindings.findChildViewById(rootView, id);
      if (followUserName == null) {
        break missingId;
      }

      id = R.id.global_error_icon;
      ImageView globalErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorIcon == null) {
        break missingId;
      }

      id = R.id.global_error_text;
      TextView globalErrorText = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorText == null) {
        break missingId;
      }

      id = R.id.global_error_try;
      TextView globalErrorTry = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorTry == null) {
        break missingId;
      }

      // Each later lookup follows the same pattern. Each adds one local that must also be passed,
      // in its position, to the constructor call at the end.
      id = R.id.like;
      LikeAnimationView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_layout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.normal_error;
      ConstraintLayout normalError = ViewBindings.findChildViewById(rootView, id);
      if (normalError == null) {
        break missingId;
      }

      id = R.id.note_detail_publish;
      TextView noteDetailPublish = ViewBindings.findChildViewById(rootView, id);
      if (noteDetailPublish == null) {
        break missingId;
      }

      id = R.id.note_detail_relate_view;
      DarkNote2RelateRowView noteDetailRelateView = ViewBindings.findChildViewById(rootView, id);
      if (noteDetailRelateView == null) {
        break missingId;
      }

      id = R.id.original_container;
      LinearLayout originalContainer = ViewBindings.findChildViewById(rootView, id);
      if (originalContainer == null) {
        break missingId;
      }

      id = R.id.page_error;
      FrameLayout pageError = ViewBindings.findChildViewById(rootView, id);
      if (pageError == null) {
        break missingId;
      }

      id = R.id.page_loading;
      LinearLayout pageLoading = ViewBindings.findChildViewById(rootView, id);
      if (pageLoading == null) {
        break missingId;
      }

      // pageState, pageError and pageLoading are looked up separately, so each must exist under
      // its own id even if one sits inside another in the layout.
      id = R.id.page_state;
      FrameLayout pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.player_control_border_line;
      View playerControlBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (playerControlBorderLine == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      // Id names here mix styles (speedUpView, vertical_spriteLayer, videoView). Each R.id
      // reference must match the layout's id exactly, so renaming an id in the layout needs the
      // same change in this method.
      id = R.id.speedUpView;
      NSSpeedUpView speedUpView = ViewBindings.findChildViewById(rootView, id);
      if (speedUpView == null) {
        break missingId;
      }

      id = R.id.title;
      NoteDescriptionExpandTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_full;
      ImageView toFull = ViewBindings.findChildViewById(rootView, id);
      if (toFull == null) {
        break missingId;
      }

      id = R.id.transcoding_state;
      ConstraintLayout transcodingState = ViewBindings.findChildViewById(rootView, id);
      if (transcodingState == null) {
        break missingId;
      }

      id = R.id.transcoding_state_text;
      TextView transcodingStateText = ViewBindings.findChildViewById(rootView, id);
      if (transcodingStateText == null) {
        break missingId;
      }

      id = R.id.vertical_spriteLayer;
      VerticalSpriteView verticalSpriteLayer = ViewBindings.findChildViewById(rootView, id);
      if (verticalSpriteLayer == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_seek_bar;
      PlayerTimeBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.video_tips;
      TextView videoTips = ViewBindings.findChildViewById(rootView, id);
      if (videoTips == null) {
        break missingId;
      }

      id = R.id.video_to_play;
      ImageView videoToPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoToPlay == null) {
        break missingId;
      }

      id = R.id.videoView;
      NSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every local is non-null, which the constructor
      // relies on.
      id = R.id.video_view_container;
      LikeAnimationPopView videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every lookup succeeds. A tree with all the
      // right children but a different top-level type fails here with ClassCastException rather
      // than with the missing-view message.
      return new ActivityNote2VideoDetailBinding((FrameLayout) rootView, actionBtnContainer,
          actionContainer, back, bottomDescriptionContainer, cardLoading,
          binding_chatSendResultNotification, comment, commentBar, commentCount, commentLayout,
          errorNotFound, errorNotFoundIcon, errorNotFoundText, followAvatar, followButton,
          followLayout, followUserName, globalErrorIcon, globalErrorText, globalErrorTry, like,
          likeCount, likeLayout, normalError, noteDetailPublish, noteDetailRelateView,
          originalContainer, pageError, pageLoading, pageState, playerControlBorderLine, search,
          share, shareCount, shareLayout, speedUpView, title, toFull, transcodingState,
          transcodingStateText, verticalSpriteLayer, videoContainer, videoSeekBar, videoTips,
          videoToPlay, videoView, videoViewContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so the message names the view that was absent rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract; a caller gets either
    // a fully populated binding or this exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
