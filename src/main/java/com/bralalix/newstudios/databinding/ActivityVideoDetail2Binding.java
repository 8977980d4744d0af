/*
 * Builds typed references to the views of one layout resource. inflate creates the view tree from
 * R.layout.activity_video_detail2 and passes its root to bind. bind resolves each required child
 * by resource id, in a fixed order, and wraps the included sub-layouts in their own binding
 * objects. It stops at the first id it cannot find and reports that id by resource name in a
 * NullPointerException. Only a fully resolved set of views reaches the private constructor, which
 * stores each one in a final field that callers read directly.
 */
package com.bralalix.newstudios.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.databinding.BrightnessLayoutBinding;
import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.ns.module.common.databinding.GenerateStoryboardResultNotificationLayoutBinding;
import com.ns.module.common.databinding.LandscapePositionLayoutBinding;
import com.ns.module.common.databinding.PlayerErrorBinding;
import com.ns.module.common.databinding.PlayerGoWebBinding;
import com.ns.module.common.databinding.PlayerTranscodingBinding;
import com.ns.module.common.databinding.VolumeLayoutBinding;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.ns.module.common.views.NSSpeedUpView;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.VideoDetailNestedScrollLayout;
import com.bralalix.newstudios.videodetail.player.mask.SpriteView;

/**
 * Instances are immutable: the private constructor assigns each field once, and bind is its only
 * caller, reached directly or through inflate. bind calls it only after every lookup has
 * succeeded, so any instance a caller holds has all of its views resolved.
 */
public final class ActivityVideoDetail2Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot(). bind passes the same object for
   * detailContainer, so both fields refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a view. It was built from the child with id brightnessLayout, and
   * its own fields reach that included layout's children.
   */
  @NonNull
  public final BrightnessLayoutBinding brightnessLayout;

  @NonNull
  public final TextView cardCollectText;

  @NonNull
  public final TextView cardLikeText;

  /**
   * Nested binding wrapping the castLayer include. Callers go through its fields, not through a
   * View reference, to reach the views inside.
   */
  @NonNull
  public final PlayerCastLayoutBinding castLayer;

  @NonNull
  public final ImageView chatEmojiRandomPraise;

  @NonNull
  public final ImageView chatEmojiToggleBtn;

  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final FrameLayout commentMaskLayout;

  /**
   * Typed as plain View, so bind accepts any widget carrying this id and checks only that it is
   * present.
   */
  @NonNull
  public final View commentStatePlayerMask;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final FrameLayout commentTextContainer;

  @NonNull
  public final ConstraintLayout commentView;

  @NonNull
  public final LinearLayout descriptionButtonContainer;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final FrameLayout descriptionPanel;

  @NonNull
  public final FrameLayout descriptionButtonLayout;

  @NonNull
  public final ConstraintLayout descriptionDeletedState;

  @NonNull
  public final ImageView descriptionDeletedStateIcon;

  @NonNull
  public final TextView descriptionDeletedStateText;

  @NonNull
  public final ConstraintLayout descriptionEncryptState;

  @NonNull
  public final TextView descriptionEncryptStateText;

  @NonNull
  public final ConstraintLayout descriptionNoPermissionState;

  @NonNull
  public final TextView descriptionNoPermissionStateText;

  @NonNull
  public final LinearLayout detailActionBarContainer;

  @NonNull
  public final ImageView detailCommentAi;

  /**
   * Holds the same object as rootView. bind takes it from the root instead of looking it up by id,
   * so a change made through either field affects the one view.
   */
  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final FrameLayout detailMainLoading;

  @NonNull
  public final GenerateStoryboardResultNotificationLayoutBinding generateStoryboardResultNotification;

  @NonNull
  public final PlayerGoWebBinding goWebPlayLayout;

  @NonNull
  public final TextView mobilePlayLoginTipButton;

  @NonNull
  public final ImageView mobilePlayLoginTipCancel;

  @NonNull
  public final LinearLayout mobilePlayLoginTipView;

  @NonNull
  public final TextView mobilePlayTipTv;

  /**
   * Plain View like commentStatePlayerMask: bind checks only that it is present, whatever widget
   * class the layout uses.
   */
  @NonNull
  public final View placeHolder;

  @NonNull
  public final FrameLayout playerAutoplayLayer;

  @NonNull
  public final FrameLayout playerContent;

  @NonNull
  public final FrameLayout playerReplayLayer;

  @NonNull
  public final FrameLayout playerShareLayer;

  /**
   * Both portrait inset layouts are held as nested bindings from this module's own databinding
   * package. The landscape-named positionLayout and the plain volume and brightness layouts come
   * from the common module instead.
   */
  @NonNull
  public final ViewPortraitInsetBrightnessLayoutBinding portraitBrightnessLayout;

  @NonNull
  public final ViewPortraitInsetVolumeLayoutBinding portraitVolumeLayout;

  @NonNull
  public final LandscapePositionLayoutBinding positionLayout;

  @NonNull
  public final NSSpeedUpView speedUpView;

  @NonNull
  public final SpriteView spriteLayer;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final PlayerTranscodingBinding transcodingLayout;

  @NonNull
  public final NSLoadingProgressBar videoControlLoading;

  @NonNull
  public final VideoDetailNestedScrollLayout videoDetailContent;

  @NonNull
  public final TextView videoDetailDownload;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  @NonNull
  public final View videoDetailTabLayoutDivider;

  @NonNull
  public final TabLayout videoDetailTablayout;

  @NonNull
  public final ConstraintLayout videoDetailTablayoutContainer;

  @NonNull
  public final ViewPager2 videoDetailViewPager;

  /**
   * Nested binding for the player error include. It is bound from the view with id videoErrorView,
   * so the error UI is reached through this object's fields.
   */
  @NonNull
  public final PlayerErrorBinding videoErrorView;

  @NonNull
  public final RelativeLayout videoGroup;

  @NonNull
  public final PlayerTimeBar videoSeekBar;

  @NonNull
  public final NSVideoView videoView;

  @NonNull
  public final LinearLayout videoViewParent;

  @NonNull
  public final VolumeLayoutBinding volumeLayout;

  /**
   * Only stores references. It does no lookups or null checks and relies on bind to have resolved
   * every argument. The parameter order must match the argument list in bind exactly. Many
   * parameters share a type (several TextView, ImageView, FrameLayout and ConstraintLayout), so a
   * swapped pair would still compile but leave fields pointing at the wrong views.
   */
  private ActivityVideoDetail2Binding(@NonNull FrameLayout rootView,
      @NonNull BrightnessLayoutBinding brightnessLayout, @NonNull TextView cardCollectText,
      @NonNull TextView cardLikeText, @NonNull PlayerCastLayoutBinding castLayer,
      @NonNull ImageView chatEmojiRandomPraise, @NonNull ImageView chatEmojiToggleBtn,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull FrameLayout commentMaskLayout, @NonNull View commentStatePlayerMask,
      @NonNull TextView commentText, @NonNull FrameLayout commentTextContainer,
      @NonNull ConstraintLayout commentView, @NonNull LinearLayout descriptionButtonContainer,
      @NonNull FrameLayout descriptionContainer, @NonNull FrameLayout descriptionPanel,
      @NonNull FrameLayout descriptionButtonLayout,
      @NonNull ConstraintLayout descriptionDeletedState,
      @NonNull ImageView descriptionDeletedStateIcon,
      @NonNull TextView descriptionDeletedStateText,
      @NonNull ConstraintLayout descriptionEncryptState,
      @NonNull TextView descriptionEncryptStateText,
      @NonNull ConstraintLayout descriptionNoPermissionState,
      @NonNull TextView descriptionNoPermissionStateText,
      @NonNull LinearLayout detailActionBarContainer, @NonNull ImageView detailCommentAi,
      @NonNull FrameLayout detailContainer, @NonNull FrameLayout detailMainLoading,
      @NonNull GenerateStoryboardResultNotificationLayoutBinding generateStoryboardResultNotification,
      @NonNull PlayerGoWebBinding goWebPlayLayout, @NonNull TextView mobilePlayLoginTipButton,
      @NonNull ImageView mobilePlayLoginTipCancel, @NonNull LinearLayout mobilePlayLoginTipView,
      @NonNull TextView mobilePlayTipTv, @NonNull View placeHolder,
      @NonNull FrameLayout playerAutoplayLayer, @NonNull FrameLayout playerContent,
      @NonNull FrameLayout playerReplayLayer,
      @NonNull FrameLayout playerShareLayer,
      @NonNull ViewPortraitInsetBrightnessLayoutBinding portraitBrightnessLayout,
      @NonNull ViewPortraitInsetVolumeLayoutBinding portraitVolumeLayout,
      @NonNull LandscapePositionLayoutBinding positionLayout, @NonNull NSSpeedUpView speedUpView,
      @NonNull SpriteView spriteLayer, @NonNull RelativeLayout top,
      @NonNull PlayerTranscodingBinding transcodingLayout,
      @NonNull NSLoadingProgressBar videoControlLoading,
      @NonNull VideoDetailNestedScrollLayout videoDetailContent, @NonNull TextView videoDetailDownload,
      @NonNull FrameLayout videoDetailShareLayout, @NonNull View videoDetailTabLayoutDivider,
      @NonNull TabLayout videoDetailTablayout,
      @NonNull ConstraintLayout videoDetailTablayoutContainer, @NonNull ViewPager2 videoDetailViewPager,
      @NonNull PlayerErrorBinding videoErrorView, @NonNull RelativeLayout videoGroup,
      @NonNull PlayerTimeBar videoSeekBar, @NonNull NSVideoView videoView,
      @NonNull LinearLayout videoViewParent, @NonNull VolumeLayoutBinding volumeLayout) {
    this.rootView = rootView;
    this.brightnessLayout = brightnessLayout;
    this.cardCollectText = cardCollectText;
    this.cardLikeText = cardLikeText;
    this.castLayer = castLayer;
    this.chatEmojiRandomPraise = chatEmojiRandomPraise;
    this.chatEmojiToggleBtn = chatEmojiToggleBtn;
    this.chatSendResultNotification = chatSendResultNotification;
    this.commentMaskLayout = commentMaskLayout;
    this.commentStatePlayerMask = commentStatePlayerMask;
    this.commentText = commentText;
    this.commentTextContainer = commentTextContainer;
    this.commentView = commentView;
    this.descriptionButtonContainer = descriptionButtonContainer;
    this.descriptionContainer = descriptionContainer;
    this.descriptionPanel = descriptionPanel;
    this.descriptionButtonLayout = descriptionButtonLayout;
    this.descriptionDeletedState = descriptionDeletedState;
    this.descriptionDeletedStateIcon = descriptionDeletedStateIcon;
    this.descriptionDeletedStateText = descriptionDeletedStateText;
    this.descriptionEncryptState = descriptionEncryptState;
    this.descriptionEncryptStateText = descriptionEncryptStateText;
    this.descriptionNoPermissionState = descriptionNoPermissionState;
    this.descriptionNoPermissionStateText = descriptionNoPermissionStateText;
    this.detailActionBarContainer = detailActionBarContainer;
    this.detailCommentAi = detailCommentAi;
    this.detailContainer = detailContainer;
    this.detailMainLoading = detailMainLoading;
    this.generateStoryboardResultNotification = generateStoryboardResultNotification;
    this.goWebPlayLayout = goWebPlayLayout;
    this.mobilePlayLoginTipButton = mobilePlayLoginTipButton;
    this.mobilePlayLoginTipCancel = mobilePlayLoginTipCancel;
    this.mobilePlayLoginTipView = mobilePlayLoginTipView;
    this.mobilePlayTipTv = mobilePlayTipTv;
    this.placeHolder = placeHolder;
    this.playerAutoplayLayer = playerAutoplayLayer;
    this.playerContent = playerContent;
    this.playerReplayLayer = playerReplayLayer;
    this.playerShareLayer = playerShareLayer;
    this.portraitBrightnessLayout = portraitBrightnessLayout;
    this.portraitVolumeLayout = portraitVolumeLayout;
    this.positionLayout = positionLayout;
    this.speedUpView = speedUpView;
    this.spriteLayer = spriteLayer;
    this.top = top;
    this.transcodingLayout = transcodingLayout;
    this.videoControlLoading = videoControlLoading;
    this.videoDetailContent = videoDetailContent;
    this.videoDetailDownload = videoDetailDownload;
    this.videoDetailShareLayout = videoDetailShareLayout;
    this.videoDetailTabLayoutDivider = videoDetailTabLayoutDivider;
    this.videoDetailTablayout = videoDetailTablayout;
    this.videoDetailTablayoutContainer = videoDetailTablayoutContainer;
    this.videoDetailViewPager = videoDetailViewPager;
    this.videoErrorView = videoErrorView;
    this.videoGroup = videoGroup;
    this.videoSeekBar = videoSeekBar;
    this.videoView = videoView;
    this.videoViewParent = videoViewParent;
    this.volumeLayout = volumeLayout;
  }

  /**
   * Meets the ViewBinding contract. It returns the root already narrowed to FrameLayout, so
   * callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent. The root is inflated without parent layout params and is not
   * attached, so the caller must place getRoot() itself, for example through an Activity's
   * setContentView.
   */
  @NonNull
  public static ActivityVideoDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and then binds. parent may be null only when attachToParent is false, because the
   * attach step calls addView on it. When a parent is given, it also decides which LayoutParams
   * type the root's layout attributes are read into.
   */
  @NonNull
  public static ActivityVideoDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root
    // rather than parent, which is the object bind needs to start its lookups from.
    View root = inflater.inflate(R.layout.activity_video_detail2, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root as the object bound below, whether or not it was
      // added to parent.
      parent.addView(root);
    }
    // If the inflated tree lacks a required id, bind throws here. By then, when attachToParent is
    // true, root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only those from inflate, but rootView must be a
   * FrameLayout. It is cast both for detailContainer and for the constructor's root. Another type
   * throws ClassCastException at the detailContainer cast, once every lookup before it has passed.
   * No partly filled binding is ever returned.
   */
  @NonNull
  public static ActivityVideoDetail2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out of it to the error path below, and the return
    // at its end is the only way out on success. The label shares its name with the String
    // declared after the block. Java keeps labels and local variables in separate namespaces, so
    // the two do not clash.
    missingId: {
      // Example: if the layout has no brightnessLayout, id still holds R.id.brightnessLayout when
      // the break runs. No later id is examined, even if others are also missing, so only the
      // first absent view in this order is ever reported.
      id = R.id.brightnessLayout;
      // findChildViewById searches beneath the root and returns null instead of throwing when
      // nothing matches, which is what lets every step below test for null.
      View brightnessLayout = ViewBindings.findChildViewById(rootView, id);
      if (brightnessLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the included layout's own binding is handed a real
      // view. That nested bind resolves the include's children before this method continues.
      BrightnessLayoutBinding binding_brightnessLayout = BrightnessLayoutBinding.bind(brightnessLayout);

      id = R.id.card_collect_text;
      // The lookup's return type is inferred from the variable. If card_collect_text exists but is
      // not a TextView, the assignment throws ClassCastException instead of taking the
      // missing-view path.
      TextView cardCollectText = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectText == null) {
        break missingId;
      }

      id = R.id.card_like_text;
      TextView cardLikeText = ViewBindings.findChildViewById(rootView, id);
      if (cardLikeText == null) {
        break missingId;
      }

      id = R.id.castLayer;
      View castLayer = ViewBindings.findChildViewById(rootView, id);
      if (castLayer == null) {
        break missingId;
      }
      // Second nested binding. Like the others, it is created as soon as its view is found, before
      // the remaining lookups run.
      PlayerCastLayoutBinding binding_castLayer = PlayerCastLayoutBinding.bind(castLayer);

      id = R.id.chat_emoji_random_praise;
      ImageView chatEmojiRandomPraise = ViewBindings.findChildViewById(rootView, id);
      if (chatEmojiRandomPraise == null) {
        break missingId;
      }

      id = R.id.chat_emoji_toggle_btn;
      ImageView chatEmojiToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatEmojiToggleBtn == null) {
        break missingId;
      }

      id = R.id.chat_send_result_notification;
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // The chat send tip include is wrapped in its binding here. A failure further down discards
      // this object along with every other local.
      DialogMessageChatSendTipBinding binding_chatSendResultNotification = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = R.id.comment_mask_layout;
      FrameLayout commentMaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentMaskLayout == null) {
        break missingId;
      }

      id = R.id.commentStatePlayerMask;
      View commentStatePlayerMask = ViewBindings.findChildViewById(rootView, id);
      if (commentStatePlayerMask == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comment_text_container;
      FrameLayout commentTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentTextContainer == null) {
        break missingId;
      }

      id = R.id.comment_view;
      ConstraintLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.description_button_container;
      LinearLayout descriptionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionButtonContainer == null) {
        break missingId;
      }

      id = R.id.description_container;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_panel;
      FrameLayout descriptionPanel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPanel == null) {
        break missingId;
      }

      id = R.id.description_button_layout;
      FrameLayout descriptionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionButtonLayout == null) {
        break missingId;
      }

      // The deleted, encrypted and no-permission description states and their texts are each
      // required on their own. A layout that supplies a state container without its text still
      // fails, at the text's id.
      id = R.id.description_deleted_state;
      ConstraintLayout descriptionDeletedState = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDeletedState == null) {
        break missingId;
      }

      id = R.id.description_deleted_state_icon;
      ImageView descriptionDeletedStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDeletedStateIcon == null) {
        break missingId;
      }

      id = R.id.description_deleted_state_text;
      TextView descriptionDeletedStateText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDeletedStateText == null) {
        break missingId;
      }

      id = R.id.description_encrypt_state;
      ConstraintLayout descriptionEncryptState = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEncryptState == null) {
        break missingId;
      }

      id = R.id.description_encrypt_state_text;
      TextView descriptionEncryptStateText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEncryptStateText == null) {
        break missingId;
      }

      id = R.id.description_no_permission_state;
      ConstraintLayout descriptionNoPermissionState = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNoPermissionState == null) {
        break missingId;
      }

      id = R.id.description_no_permission_state_text;
      TextView descriptionNoPermissionStateText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNoPermissionStateText == null) {
        break missingId;
      }

      id = R.id.detail_action_bar_container;
      LinearLayout detailActionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailActionBarContainer == null) {
        break missingId;
      }

      id = R.id.detail_comment_ai;
      ImageView detailCommentAi = ViewBindings.findChildViewById(rootView, id);
      if (detailCommentAi == null) {
        break missingId;
      }

      // The root view itself serves as the detail container.
      FrameLayout detailContainer = (FrameLayout) rootView;

      // Lookups resume after the root step. id still held R.id.detail_comment_ai across the cast,
      // which is harmless because that step never breaks.
      id = R.id.detail_main_loading;
      FrameLayout detailMainLoading = ViewBindings.findChildViewById(rootView, id);
      if (detailMainLoading == null) {
        break missingId;
      }

      id = R.id.generate_storyboard_result_notification;
      View generateStoryboardResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (generateStoryboardResultNotification == null) {
        break missingId;
      }
      // Bound right after its null check, like the other includes, so the final constructor call
      // receives the binding object rather than the raw view.
      GenerateStoryboardResultNotificationLayoutBinding binding_generateStoryboardResultNotification = GenerateStoryboardResultNotificationLayoutBinding.bind(generateStoryboardResultNotification);

      id = R.id.goWebPlayLayout;
      View goWebPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (goWebPlayLayout == null) {
        break missingId;
      }
      // The goWebPlayLayout include becomes a PlayerGoWebBinding. The field of the same name
      // stores this binding, not the view itself.
      PlayerGoWebBinding binding_goWebPlayLayout = PlayerGoWebBinding.bind(goWebPlayLayout);

      id = R.id.mobilePlayLoginTipButton;
      TextView mobilePlayLoginTipButton = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayLoginTipButton == null) {
        break missingId;
      }

      id = R.id.mobilePlayLoginTipCancel;
      ImageView mobilePlayLoginTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayLoginTipCancel == null) {
        break missingId;
      }

      id = R.id.mobilePlayLoginTipView;
      LinearLayout mobilePlayLoginTipView = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayLoginTipView == null) {
        break missingId;
      }

      id = R.id.mobilePlayTipTv;
      TextView mobilePlayTipTv = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayTipTv == null) {
        break missingId;
      }

      id = R.id.place_holder;
      // Plain View again: any widget with id place_holder satisfies this step.
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.playerAutoplayLayer;
      FrameLayout playerAutoplayLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerAutoplayLayer == null) {
        break missingId;
      }

      id = R.id.player_content;
      FrameLayout playerContent = ViewBindings.findChildViewById(rootView, id);
      if (playerContent == null) {
        break missingId;
      }

      id = R.id.playerReplayLayer;
      FrameLayout playerReplayLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayLayer == null) {
        break missingId;
      }

      id = R.id.playerShareLayer;
      FrameLayout playerShareLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerShareLayer == null) {
        break missingId;
      }

      id = R.id.portraitBrightnessLayout;
      View portraitBrightnessLayout = ViewBindings.findChildViewById(rootView, id);
      if (portraitBrightnessLayout == null) {
        break missingId;
      }
      // The two portrait inset includes are bound back to back, each from its own id, so a layout
      // missing the volume one still fails after the brightness binding has been built.
      ViewPortraitInsetBrightnessLayoutBinding binding_portraitBrightnessLayout = ViewPortraitInsetBrightnessLayoutBinding.bind(portraitBrightnessLayout);

      id = R.id.portraitVolumeLayout;
      View portraitVolumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (portraitVolumeLayout == null) {
        break missingId;
      }
      ViewPortraitInsetVolumeLayoutBinding binding_portraitVolumeLayout = ViewPortraitInsetVolumeLayoutBinding.bind(portraitVolumeLayout);

      id = R.id.positionLayout;
      View positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }
      // positionLayout is wrapped in the common module's landscape position binding, whatever
      // orientation the screen is in when bind runs.
      LandscapePositionLayoutBinding binding_positionLayout = LandscapePositionLayoutBinding.bind(positionLayout);

      id = R.id.speedUpView;
      NSSpeedUpView speedUpView = ViewBindings.findChildViewById(rootView, id);
      if (speedUpView == null) {
        break missingId;
      }

      id = R.id.spriteLayer;
      SpriteView spriteLayer = ViewBindings.findChildViewById(rootView, id);
      if (spriteLayer == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.transcodingLayout;
      View transcodingLayout = ViewBindings.findChildViewById(rootView, id);
      if (transcodingLayout == null) {
        break missingId;
      }
      // The transcoding include is bound here. Its binding, not the view, is what the
      // transcodingLayout field ends up holding.
      PlayerTranscodingBinding binding_transcodingLayout = PlayerTranscodingBinding.bind(transcodingLayout);

      id = R.id.videoControlLoading;
      NSLoadingProgressBar videoControlLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoControlLoading == null) {
        break missingId;
      }

      id = R.id.video_detail_content;
      VideoDetailNestedScrollLayout videoDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailContent == null) {
        break missingId;
      }

      id = R.id.video_detail_download;
      TextView videoDetailDownload = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailDownload == null) {
        break missingId;
      }

      id = R.id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      id = R.id.video_detail_tabLayout_divider;
      // Typed as plain View, so only the divider's presence is checked, not its widget class.
      View videoDetailTabLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailTabLayoutDivider == null) {
        break missingId;
      }

      id = R.id.video_detail_tablayout;
      TabLayout videoDetailTablayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailTablayout == null) {
        break missingId;
      }

      id = R.id.video_detail_tablayout_container;
      ConstraintLayout videoDetailTablayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailTablayoutContainer == null) {
        break missingId;
      }

      id = R.id.video_detail_view_pager;
      // Only the widget is resolved here. Its adapter and any link to videoDetailTablayout are not
      // set up by this binding.
      ViewPager2 videoDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailViewPager == null) {
        break missingId;
      }

      id = R.id.videoErrorView;
      View videoErrorView = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorView == null) {
        break missingId;
      }
      // Error include bound into PlayerErrorBinding. The matching field exposes its children
      // through that binding.
      PlayerErrorBinding binding_videoErrorView = PlayerErrorBinding.bind(videoErrorView);

      id = R.id.videoGroup;
      RelativeLayout videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      id = R.id.videoSeekBar;
      PlayerTimeBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The video view is taken as the custom NSVideoView type. A layout that uses another class
      // for this id throws ClassCastException at this assignment.
      NSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoViewParent;
      LinearLayout videoViewParent = ViewBindings.findChildViewById(rootView, id);
      if (videoViewParent == null) {
        break missingId;
      }

      id = R.id.volumeLayout;
      View volumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeLayout == null) {
        break missingId;
      }
      // Last lookup and last nested binding. Once this passes, every required id has been found.
      VolumeLayoutBinding binding_volumeLayout = VolumeLayoutBinding.bind(volumeLayout);

      // Reached only when every lookup above returned non-null. rootView is cast again here and is
      // the same object already passed as detailContainer, so getRoot() and detailContainer agree.
      return new ActivityVideoDetail2Binding((FrameLayout) rootView, binding_brightnessLayout,
          cardCollectText, cardLikeText, binding_castLayer, chatEmojiRandomPraise, chatEmojiToggleBtn,
          binding_chatSendResultNotification, commentMaskLayout, commentStatePlayerMask, commentText,
          commentTextContainer, commentView, descriptionButtonContainer, descriptionContainer,
          descriptionPanel, descriptionButtonLayout,
          descriptionDeletedState, descriptionDeletedStateIcon, descriptionDeletedStateText,
          descriptionEncryptState, descriptionEncryptStateText, descriptionNoPermissionState,
          descriptionNoPermissionStateText, detailActionBarContainer, detailCommentAi,
          detailContainer, detailMainLoading, binding_generateStoryboardResultNotification,
          binding_goWebPlayLayout, mobilePlayLoginTipButton, mobilePlayLoginTipCancel,
          mobilePlayLoginTipView, mobilePlayTipTv, placeHolder, playerAutoplayLayer, playerContent,
          playerReplayLayer, playerShareLayer, binding_portraitBrightnessLayout,
          binding_portraitVolumeLayout, binding_positionLayout, speedUpView, spriteLayer, top,
          binding_transcodingLayout, videoControlLoading, videoDetailContent, videoDetailDownload,
          videoDetailShareLayout, videoDetailTabLayoutDivider, videoDetailTablayout,
          videoDetailTablayoutContainer, videoDetailViewPager, binding_videoErrorView, videoGroup,
          videoSeekBar, videoView, videoViewParent, binding_volumeLayout);
    }
    // Runs only after a break, with id naming the first missing view. getResourceName gives the
    // package:type/entry form; a missing comment_text, for instance, yields something like
    // <package>:id/comment_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it propagates out of bind and out of any inflate call
    // that led to it, and the caller gets no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
