/*
 * Gives screen code typed, non-null references to the views of the activity_note_detail layout,
 * whose root is a FitFrameLayout. Both inflate overloads end in bind, which checks each required
 * id below the root in a fixed order. bind also wraps the two included sub-layouts,
 * chat_send_result_notification and navigation_with_splash, in their own binding classes. The root
 * itself is cast rather than looked up and is stored twice, as rootView and as fitFrameLayout. The
 * first absent id aborts binding with a NullPointerException naming it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.ns.module.common.databinding.NavigationWithSplashLayoutBinding;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.FitFrameLayout;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.LikeAnimationPopView2;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.note.R;

public final class ActivityNoteDetailBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; the public fitFrameLayout field refers to the same
   * object.
   */
  @NonNull
  private final FitFrameLayout rootView;

  /**
   * Nested binding built from the view under chat_send_result_notification; its own fields reach
   * the views inside that included layout.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final TextView commentHint;

  /**
   * Same object as rootView: bind assigns the cast root to both, so changes through either
   * reference affect one view.
   */
  @NonNull
  public final FitFrameLayout fitFrameLayout;

  /**
   * Nested binding for the navigation_with_splash include, built the same way as
   * chatSendResultNotification.
   */
  @NonNull
  public final NavigationWithSplashLayoutBinding navigationWithSplash;

  /**
   * note2DetailAvatar and note2DetailUserAvatar are separate views under distinct ids, as are
   * note2DetailFollow and note2DetailUserFollow; bind checks each one on its own.
   */
  @NonNull
  public final AvatarWithVView note2DetailAvatar;

  @NonNull
  public final ImageView note2DetailBack;

  @NonNull
  public final TextView note2DetailComment;

  @NonNull
  public final FollowVMButton note2DetailFollow;

  @NonNull
  public final TextView note2DetailLike;

  @NonNull
  public final ImageView note2DetailShare;

  @NonNull
  public final Toolbar note2DetailToolbar;

  @NonNull
  public final LinearLayout note2DetailToolbarContainer;

  @NonNull
  public final FrameLayout note2DetailTopBar;

  @NonNull
  public final AvatarWithVView note2DetailUserAvatar;

  @NonNull
  public final FollowVMButton note2DetailUserFollow;

  @NonNull
  public final NSCustomNameView note2DetailUserName;

  @NonNull
  public final TextView noteCardCommentText;

  @NonNull
  public final TextView noteCardLikeText;

  @NonNull
  public final TextView noteCommentInput;

  @NonNull
  public final LinearLayout noteDetailActionBarContainer;

  @NonNull
  public final FrameLayout noteEmptyLayout;

  @NonNull
  public final TextView noteEmptyTv;

  @NonNull
  public final LoadMoreRecyclerView noteRecyclerview;

  @NonNull
  public final MagicRefreshLayout noteRefreshLayout;

  /**
   * Found by its own id below the root, so unlike fitFrameLayout it is a distinct view even though
   * it has the same class.
   */
  @NonNull
  public final FitFrameLayout statusBarFitView;

  @NonNull
  public final LikeAnimationPopView2 touchLikeAnimView;

  /**
   * Private so instances come only from bind after every argument is checked. The many TextView
   * and FitFrameLayout parameters share types, so the argument order alone ties each view to its
   * field.
   */
  private ActivityNoteDetailBinding(@NonNull FitFrameLayout rootView,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull TextView commentHint, @NonNull FitFrameLayout fitFrameLayout,
      @NonNull NavigationWithSplashLayoutBinding navigationWithSplash,
      @NonNull AvatarWithVView note2DetailAvatar,
      @NonNull ImageView note2DetailBack, @NonNull TextView note2DetailComment,
      @NonNull FollowVMButton note2DetailFollow, @NonNull TextView note2DetailLike,
      @NonNull ImageView note2DetailShare,
      @NonNull Toolbar note2DetailToolbar, @NonNull LinearLayout note2DetailToolbarContainer,
      @NonNull FrameLayout note2DetailTopBar,
      @NonNull AvatarWithVView note2DetailUserAvatar, @NonNull FollowVMButton note2DetailUserFollow,
      @NonNull NSCustomNameView note2DetailUserName, @NonNull TextView noteCardCommentText,
      @NonNull TextView noteCardLikeText, @NonNull TextView noteCommentInput,
      @NonNull LinearLayout noteDetailActionBarContainer,
      @NonNull FrameLayout noteEmptyLayout, @NonNull TextView noteEmptyTv,
      @NonNull LoadMoreRecyclerView noteRecyclerview, @NonNull MagicRefreshLayout noteRefreshLayout,
      @NonNull FitFrameLayout statusBarFitView,
      @NonNull LikeAnimationPopView2 touchLikeAnimView) {
    this.rootView = rootView;
    this.chatSendResultNotification = chatSendResultNotification;
    this.commentHint = commentHint;
    this.fitFrameLayout = fitFrameLayout;
    this.navigationWithSplash = navigationWithSplash;
    this.note2DetailAvatar = note2DetailAvatar;
    this.note2DetailBack = note2DetailBack;
    this.note2DetailComment = note2DetailComment;
    this.note2DetailFollow = note2DetailFollow;
    this.note2DetailLike = note2DetailLike;
    this.note2DetailShare = note2DetailShare;
    this.note2DetailToolbar = note2DetailToolbar;
    this.note2DetailToolbarContainer = note2DetailToolbarContainer;
    this.note2DetailTopBar = note2DetailTopBar;
    this.note2DetailUserAvatar = note2DetailUserAvatar;
    this.note2DetailUserFollow = note2DetailUserFollow;
    this.note2DetailUserName = note2DetailUserName;
    this.noteCardCommentText = noteCardCommentText;
    this.noteCardLikeText = noteCardLikeText;
    this.noteCommentInput = noteCommentInput;
    this.noteDetailActionBarContainer = noteDetailActionBarContainer;
    this.noteEmptyLayout = noteEmptyLayout;
    this.noteEmptyTv = noteEmptyTv;
    this.noteRecyclerview = noteRecyclerview;
    this.noteRefreshLayout = noteRefreshLayout;
    this.statusBarFitView = statusBarFitView;
    this.touchLikeAnimView = touchLikeAnimView;
  }

  /**
   * Returns the FitFrameLayout type directly, so callers need no cast to reach it.
   */
  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container, and the
    // caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs, while a
    // given parent still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.activity_note_detail, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so the error reports only the first missing view in
      // this order: with note_empty_tv and touch_like_anim_view both absent, it names
      // note_empty_tv.
      id = R.id.chat_send_result_notification;
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // The nested bind runs at this point, before comment_hint and the later ids are checked, so
      // anything it throws ends binding early.
      DialogMessageChatSendTipBinding chatSendResultNotificationBinding = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = R.id.comment_hint;
      TextView commentHint = ViewBindings.findChildViewById(rootView, id);
      if (commentHint == null) {
        break missingId;
      }

      // The root cast sits between lookups: if rootView is not a FitFrameLayout, this throws
      // ClassCastException only after chat_send_result_notification and comment_hint were found.
      FitFrameLayout fitFrameLayout = (FitFrameLayout) rootView;

      id = R.id.navigation_with_splash;
      View navigationWithSplash = ViewBindings.findChildViewById(rootView, id);
      if (navigationWithSplash == null) {
        break missingId;
      }
      // Same two-step pattern as the chat notification: presence is checked above, and typed
      // access goes through the include's binding.
      NavigationWithSplashLayoutBinding navigationWithSplashBinding = NavigationWithSplashLayoutBinding.bind(navigationWithSplash);

      id = R.id.note2_detail_avatar;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      AvatarWithVView note2DetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailAvatar == null) {
        break missingId;
      }

      id = R.id.note2_detail_back;
      ImageView note2DetailBack = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailBack == null) {
        break missingId;
      }

      id = R.id.note2_detail_comment;
      TextView note2DetailComment = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailComment == null) {
        break missingId;
      }

      id = R.id.note2_detail_follow;
      FollowVMButton note2DetailFollow = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailFollow == null) {
        break missingId;
      }

      id = R.id.note2_detail_like;
      TextView note2DetailLike = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailLike == null) {
        break missingId;
      }

      id = R.id.note2_detail_share;
      ImageView note2DetailShare = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailShare == null) {
        break missingId;
      }

      id = R.id.note2_detail_toolbar;
      Toolbar note2DetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailToolbar == null) {
        break missingId;
      }

      id = R.id.note2_detail_toolbar_container;
      LinearLayout note2DetailToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailToolbarContainer == null) {
        break missingId;
      }

      id = R.id.note2_detail_top_bar;
      FrameLayout note2DetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailTopBar == null) {
        break missingId;
      }

      id = R.id.note2_detail_user_avatar;
      AvatarWithVView note2DetailUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailUserAvatar == null) {
        break missingId;
      }

      id = R.id.note2_detail_user_follow;
      FollowVMButton note2DetailUserFollow = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailUserFollow == null) {
        break missingId;
      }

      id = R.id.note2_detail_user_name;
      NSCustomNameView note2DetailUserName = ViewBindings.findChildViewById(rootView, id);
      if (note2DetailUserName == null) {
        break missingId;
      }

      id = R.id.note_card_comment_text;
      TextView noteCardCommentText = ViewBindings.findChildViewById(rootView, id);
      if (noteCardCommentText == null) {
        break missingId;
      }

      id = R.id.note_card_like_text;
      TextView noteCardLikeText = ViewBindings.findChildViewById(rootView, id);
      if (noteCardLikeText == null) {
        break missingId;
      }

      id = R.id.note_comment_input;
      TextView noteCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (noteCommentInput == null) {
        break missingId;
      }

      id = R.id.note_detail_action_bar_container;
      LinearLayout noteDetailActionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteDetailActionBarContainer == null) {
        break missingId;
      }

      id = R.id.note_empty_layout;
      FrameLayout noteEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteEmptyLayout == null) {
        break missingId;
      }

      id = R.id.note_empty_tv;
      TextView noteEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (noteEmptyTv == null) {
        break missingId;
      }

      id = R.id.note_recyclerview;
      LoadMoreRecyclerView noteRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (noteRecyclerview == null) {
        break missingId;
      }

      id = R.id.note_refresh_layout;
      MagicRefreshLayout noteRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteRefreshLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_fit_view;
      FitFrameLayout statusBarFitView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarFitView == null) {
        break missingId;
      }

      id = R.id.touch_like_anim_view;
      // Last check in the order; passing it means every required view exists.
      LikeAnimationPopView2 touchLikeAnimView = ViewBindings.findChildViewById(rootView, id);
      if (touchLikeAnimView == null) {
        break missingId;
      }

      // This second cast of rootView yields the object already stored as fitFrameLayout, so both
      // constructor arguments are the same view.
      return new ActivityNoteDetailBinding((FitFrameLayout) rootView, chatSendResultNotificationBinding,
          commentHint, fitFrameLayout, navigationWithSplashBinding, note2DetailAvatar, note2DetailBack,
          note2DetailComment, note2DetailFollow, note2DetailLike, note2DetailShare,
          note2DetailToolbar, note2DetailToolbarContainer, note2DetailTopBar, note2DetailUserAvatar,
          note2DetailUserFollow, note2DetailUserName, noteCardCommentText, noteCardLikeText,
          noteCommentInput, noteDetailActionBarContainer, noteEmptyLayout, noteEmptyTv,
          noteRecyclerview, noteRefreshLayout, statusBarFitView, touchLikeAnimView);
    }
    // Failure path only: getResourceName gives the id's package:type/entry name for the message,
    // and throwing here keeps null out of the @NonNull fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
