/*
 * Holds typed references to the child views of the video note-detail item layout, so callers reach
 * them as fields instead of searching by id. Either inflate method builds
 * Layout2.item_note2_video_detail and hands its root to bind. bind looks up each required child by
 * id in a fixed order and, only when all are found, passes them to the private constructor. The
 * included chat-send tip is wrapped in its own DialogMessageChatSendTipBinding rather than kept as
 * a raw view. A missing child ends bind with a NullPointerException naming that child's resource,
 * so a built binding holds no null looked-up view.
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
import com.ns.module.note.NoteResources.Id;
import com.ns.module.note.NoteResources.Layout2;
import com.ns.module.note.detail.v2.DarkNote2RelateRowView;
import com.ns.module.note.detail.v2.NoteDescriptionExpandTextView;
import com.dorrono.libs.player2.view.NSVideoView;

/**
 * Implements ViewBinding so code written against that interface can call getRoot. Every field is
 * final and set once in the constructor, so a binding reflects the views found at bind time and
 * does not follow later changes to the hierarchy.
 */
public final class ItemNote2VideoDetailBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout. Callers get it through getRoot, whose FrameLayout return
   * type spares them a cast; the type is enforced by the cast in bind.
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
   * Typed as plain View, so bind accepts any widget class under card_loading; callers that need
   * subclass methods must cast.
   */
  @NonNull
  public final View cardLoading;

  /**
   * A nested binding built from the included tip layout's root, not a View itself.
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
  public final TextView commentHint;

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

  /**
   * Plain View like cardLoading, so any widget class carrying this id passes bind.
   */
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

  /**
   * Typed as LikeAnimationPopView rather than a generic layout, so a different class under
   * video_view_container makes bind fail with ClassCastException instead of returning.
   */
  @NonNull
  public final LikeAnimationPopView videoViewContainer;

  /**
   * Private so that only bind creates instances. It stores each argument without checking it and
   * relies on bind having rejected nulls for the looked-up views. Argument order must match the
   * call in bind exactly: many adjacent parameters share a type, such as the several TextViews and
   * ImageViews, so a swap would still compile but wire the wrong view to a field.
   */
  private ItemNote2VideoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionBtnContainer, @NonNull ConstraintLayout actionContainer,
      @NonNull ImageView back, @NonNull LinearLayout bottomDescriptionContainer,
      @NonNull View cardLoading,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull ImageView comment, @NonNull FrameLayout commentBar, @NonNull TextView commentCount,
      @NonNull TextView commentHint, @NonNull LinearLayout commentLayout,
      @NonNull ConstraintLayout errorNotFound, @NonNull ImageView errorNotFoundIcon,
      @NonNull TextView errorNotFoundText, @NonNull AvatarWithVView followAvatar,
      @NonNull FollowVMButton followButton, @NonNull ConstraintLayout followLayout,
      @NonNull NSCustomNameView followUserName, @NonNull ImageView globalErrorIcon,
      @NonNull TextView globalErrorText, @NonNull TextView globalErrorTry,
      @NonNull LikeAnimationView like, @NonNull TextView likeCount,
      @NonNull LinearLayout likeLayout, @NonNull ConstraintLayout normalError,
      @NonNull TextView noteDetailPublish, @NonNull DarkNote2RelateRowView noteDetailRelateView,
      @NonNull LinearLayout originalContainer, @NonNull FrameLayout pageError,
      @NonNull LinearLayout pageLoading, @NonNull FrameLayout pageState,
      @NonNull View playerControlBorderLine, @NonNull ImageView search, @NonNull ImageView share,
      @NonNull TextView shareCount, @NonNull LinearLayout shareLayout,
      @NonNull NSSpeedUpView speedUpView, @NonNull NoteDescriptionExpandTextView title,
      @NonNull ImageView toFull, @NonNull ConstraintLayout transcodingState,
      @NonNull TextView transcodingStateText, @NonNull VerticalSpriteView verticalSpriteLayer,
      @NonNull FrameLayout videoContainer, @NonNull PlayerTimeBar videoSeekBar,
      @NonNull TextView videoTips, @NonNull ImageView videoToPlay, @NonNull NSVideoView videoView,
      @NonNull LikeAnimationPopView videoViewContainer) {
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
    this.commentHint = commentHint;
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
   * Returns the same view that was passed to bind, the inflated layout root itself, never the
   * parent it may have been added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ItemNote2VideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2VideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With a parent, the inflater still builds layout params
    // from it, and the call returns the inflated view rather than the parent, which is what bind
    // needs. A true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(Layout2.item_note2_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one from inflate. rootView must be a FrameLayout,
   * because of the cast at construction, and its descendants must carry every id looked up below.
   */
  @NonNull
  public static ItemNote2VideoDetailBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. When a lookup fails and the block is left, id still holds
    // the id that was missing, and the code after the block turns it into a resource name.
    int id;
    // The labelled block is a single exit for every failure: any break skips straight to the
    // throw, while success returns from inside. The code after the block therefore runs only on
    // failure.
    missingId: {
      id = Id.action_btn_container;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches; if two descendants share an id, the one
      // under the earliest child wins. If rootView is not a ViewGroup, this first lookup already
      // returns null and the error names action_btn_container. The result is cast to the declared
      // type at assignment, so a view of another class raises ClassCastException rather than
      // reaching the null check.
      LinearLayout actionBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnContainer == null) {
        break missingId;
      }

      // Checks run strictly top to bottom, so when several views are missing only the first one in
      // this order is reported.
      id = Id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = Id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      // Worked failure: if the layout lacked back, the first two lookups succeed and id is set to
      // Id.back. The lookup returns null, the break leaves the block, and the message becomes
      // "Missing required view with ID: " followed by getResourceName's package:id/back form.
      if (back == null) {
        break missingId;
      }

      id = Id.bottom_description_container;
      LinearLayout bottomDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescriptionContainer == null) {
        break missingId;
      }

      id = Id.card_loading;
      View cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
        break missingId;
      }

      id = Id.chat_send_result_notification;
      // The included layout is first found as a plain View, so a missing include is reported under
      // chat_send_result_notification by this null check.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // Wrapping happens only after the null check passes. Any exception raised inside
      // DialogMessageChatSendTipBinding.bind is not caught here and propagates out of this bind.
      DialogMessageChatSendTipBinding chatSendResultNotificationBinding = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = Id.comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = Id.comment_bar;
      FrameLayout commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      id = Id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = Id.comment_hint;
      TextView commentHint = ViewBindings.findChildViewById(rootView, id);
      if (commentHint == null) {
        break missingId;
      }

      id = Id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = Id.error_not_found;
      ConstraintLayout errorNotFound = ViewBindings.findChildViewById(rootView, id);
      if (errorNotFound == null) {
        break missingId;
      }

      id = Id.error_not_found_icon;
      ImageView errorNotFoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorNotFoundIcon == null) {
        break missingId;
      }

      id = Id.error_not_found_text;
      TextView errorNotFoundText = ViewBindings.findChildViewById(rootView, id);
      if (errorNotFoundText == null) {
        break missingId;
      }

      id = Id.follow_avatar;
      AvatarWithVView followAvatar = ViewBindings.findChildViewById(rootView, id);
      if (followAvatar == null) {
        break missingId;
      }

      id = Id.follow_button;
      FollowVMButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = Id.follow_layout;
      ConstraintLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = Id.follow_user_name;
      NSCustomNameView followUserName = ViewBindings.findChildViewById(rootView, id);
      if (followUserName == null) {
        break missingId;
      }

      id = Id.global_error_icon;
      ImageView globalErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorIcon == null) {
        break missingId;
      }

      id = Id.global_error_text;
      TextView globalErrorText = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorText == null) {
        break missingId;
      }

      id = Id.global_error_try;
      TextView globalErrorTry = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorTry == null) {
        break missingId;
      }

      id = Id.like;
      LikeAnimationView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = Id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = Id.like_layout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = Id.normal_error;
      ConstraintLayout normalError = ViewBindings.findChildViewById(rootView, id);
      if (normalError == null) {
        break missingId;
      }

      id = Id.note_detail_publish;
      TextView noteDetailPublish = ViewBindings.findChildViewById(rootView, id);
      if (noteDetailPublish == null) {
        break missingId;
      }

      id = Id.note_detail_relate_view;
      DarkNote2RelateRowView noteDetailRelateView = ViewBindings.findChildViewById(rootView, id);
      if (noteDetailRelateView == null) {
        break missingId;
      }

      id = Id.original_container;
      LinearLayout originalContainer = ViewBindings.findChildViewById(rootView, id);
      if (originalContainer == null) {
        break missingId;
      }

      id = Id.page_error;
      FrameLayout pageError = ViewBindings.findChildViewById(rootView, id);
      if (pageError == null) {
        break missingId;
      }

      id = Id.page_loading;
      LinearLayout pageLoading = ViewBindings.findChildViewById(rootView, id);
      if (pageLoading == null) {
        break missingId;
      }

      id = Id.page_state;
      FrameLayout pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = Id.player_control_border_line;
      // Only existence is checked for this plain View; no type constraint applies beyond View.
      View playerControlBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (playerControlBorderLine == null) {
        break missingId;
      }

      id = Id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = Id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = Id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = Id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = Id.speedUpView;
      NSSpeedUpView speedUpView = ViewBindings.findChildViewById(rootView, id);
      if (speedUpView == null) {
        break missingId;
      }

      id = Id.title;
      NoteDescriptionExpandTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Id.to_full;
      ImageView toFull = ViewBindings.findChildViewById(rootView, id);
      if (toFull == null) {
        break missingId;
      }

      id = Id.transcoding_state;
      ConstraintLayout transcodingState = ViewBindings.findChildViewById(rootView, id);
      if (transcodingState == null) {
        break missingId;
      }

      id = Id.transcoding_state_text;
      TextView transcodingStateText = ViewBindings.findChildViewById(rootView, id);
      if (transcodingStateText == null) {
        break missingId;
      }

      id = Id.vertical_spriteLayer;
      VerticalSpriteView verticalSpriteLayer = ViewBindings.findChildViewById(rootView, id);
      if (verticalSpriteLayer == null) {
        break missingId;
      }

      id = Id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = Id.video_seek_bar;
      PlayerTimeBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = Id.video_tips;
      TextView videoTips = ViewBindings.findChildViewById(rootView, id);
      if (videoTips == null) {
        break missingId;
      }

      id = Id.video_to_play;
      ImageView videoToPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoToPlay == null) {
        break missingId;
      }

      id = Id.videoView;
      // Views are only located here, and none is configured. For example, no playback state is set
      // on the NSVideoView and no listener is attached to any view.
      NSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = Id.video_view_container;
      // Last lookup; once it passes, every local above is non-null.
      LikeAnimationPopView videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all lookups succeed, so a root of another class
      // throws ClassCastException here rather than the missing-view error. The nested binding, not
      // the raw included view, is passed for chatSendResultNotification.
      return new ItemNote2VideoDetailBinding((FrameLayout) rootView, actionBtnContainer,
          actionContainer, back, bottomDescriptionContainer, cardLoading,
          chatSendResultNotificationBinding, comment, commentBar, commentCount, commentHint,
          commentLayout, errorNotFound, errorNotFoundIcon, errorNotFoundText, followAvatar,
          followButton, followLayout, followUserName, globalErrorIcon, globalErrorText,
          globalErrorTry, like, likeCount, likeLayout, normalError, noteDetailPublish,
          noteDetailRelateView, originalContainer, pageError, pageLoading, pageState,
          playerControlBorderLine, search, share, shareCount, shareLayout, speedUpView, title,
          toFull, transcodingState, transcodingStateText, verticalSpriteLayer, videoContainer,
          videoSeekBar, videoTips, videoToPlay, videoView, videoViewContainer);
    }
    // Reached only through a break, so id is the first missing view in lookup order.
    // getResourceName turns it into a readable package:id/entry string and would itself throw
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding; there is no partial
    // result to recover.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
