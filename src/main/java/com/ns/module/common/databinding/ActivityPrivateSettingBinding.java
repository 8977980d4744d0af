/*
 * Wraps the view tree of the activity_private_setting layout in an object that exposes each
 * required child as a typed, non-null field. Callers either give a LayoutInflater to inflate,
 * which inflates the layout and passes the result to bind, or call bind directly on a view tree
 * they already hold. bind looks up every child by its ResourceIds.Id constant in a fixed order and
 * builds the object only when all of them are found. The first absent id stops the search and is
 * reported by resource name in a NullPointerException. The object holds no other state, and its
 * references are final, so they never change after bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityPrivateSettingBinding implements ViewBinding {
  /**
   * The top-level view of the bound tree, reachable only through getRoot; bind casts the view it
   * is given to FrameLayout, so the layout's root must be that class or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and set once from a lookup that bind has already checked against
   * null, so it stays non-null for the life of the binding and callers need no null checks; the
   * fields are the very views found inside rootView's tree.
   */
  @NonNull
  public final SwitchCompat allowContactSwitch;

  @NonNull
  public final TextView cooperateBrand;

  @NonNull
  public final LinearLayout cooperateBrandLayout;

  @NonNull
  public final SwitchCompat cooperateBrandSwitch;

  @NonNull
  public final TextView cooperateComment;

  @NonNull
  public final SwitchCompat cooperateCommentSwitch;

  @NonNull
  public final TextView cooperateCreator;

  @NonNull
  public final SwitchCompat cooperateCreatorSwitch;

  /**
   * The declared class of each field is a requirement on the layout: the view under
   * creator_communication_container must be a ConstraintLayout or subclass, or bind fails with
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final ConstraintLayout creatorCommunicationContainer;

  @NonNull
  public final SwitchCompat creatorCommunicationSwitch;

  @NonNull
  public final TextView creatorCommunicationTitle;

  @NonNull
  public final TextView fansStart;

  @NonNull
  public final SwitchCompat fansSwitch;

  @NonNull
  public final TextView followFollow;

  @NonNull
  public final SwitchCompat followFollowSwitch;

  @NonNull
  public final TextView followStart;

  @NonNull
  public final SwitchCompat followSwitch;

  @NonNull
  public final TextView hideContactDescription;

  @NonNull
  public final TextView hideContactStart;

  @NonNull
  public final TextView hideLikeArticleStart;

  @NonNull
  public final SwitchCompat hideLikeArticleSwitch;

  @NonNull
  public final TextView hideNote2ListPrefix;

  @NonNull
  public final SwitchCompat hideNote2ListSwitch;

  @NonNull
  public final TextView messageChatContactPermissionHint;

  @NonNull
  public final ConstraintLayout messageChatContactPermissionLayout;

  @NonNull
  public final TextView messageChatContactPermissionSelectedText;

  @NonNull
  public final TextView messageChatContactPermissionText;

  @NonNull
  public final TextView messageSmsNotificationTextHint;

  @NonNull
  public final SwitchCompat recommendSettingSwitch;

  @NonNull
  public final TextView recommendSettingTitle;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final LinearLayout visitHideLayout;

  @NonNull
  public final SwitchCompat visitHideSwitch;

  @NonNull
  public final TextView visitHideTitle;

  @NonNull
  public final TextView visitorRecordHideTitle;

  @NonNull
  public final SwitchCompat visitorRecordSwitch;

  /**
   * The constructor is private, so instances come only from bind after every argument has passed
   * its null check; it stores references and checks nothing itself.
   */
  private ActivityPrivateSettingBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat allowContactSwitch, @NonNull TextView cooperateBrand,
      @NonNull LinearLayout cooperateBrandLayout, @NonNull SwitchCompat cooperateBrandSwitch,
      @NonNull TextView cooperateComment, @NonNull SwitchCompat cooperateCommentSwitch,
      @NonNull TextView cooperateCreator, @NonNull SwitchCompat cooperateCreatorSwitch,
      @NonNull ConstraintLayout creatorCommunicationContainer,
      @NonNull SwitchCompat creatorCommunicationSwitch,
      @NonNull TextView creatorCommunicationTitle, @NonNull TextView fansStart,
      @NonNull SwitchCompat fansSwitch, @NonNull TextView followFollow,
      @NonNull SwitchCompat followFollowSwitch, @NonNull TextView followStart,
      @NonNull SwitchCompat followSwitch, @NonNull TextView hideContactDescription,
      @NonNull TextView hideContactStart, @NonNull TextView hideLikeArticleStart,
      @NonNull SwitchCompat hideLikeArticleSwitch, @NonNull TextView hideNote2ListPrefix,
      @NonNull SwitchCompat hideNote2ListSwitch,
      @NonNull TextView messageChatContactPermissionHint,
      @NonNull ConstraintLayout messageChatContactPermissionLayout,
      @NonNull TextView messageChatContactPermissionSelectedText,
      @NonNull TextView messageChatContactPermissionText,
      @NonNull TextView messageSmsNotificationTextHint,
      @NonNull SwitchCompat recommendSettingSwitch, @NonNull TextView recommendSettingTitle,
      @NonNull LinearLayout switchContainer, @NonNull LinearLayout visitHideLayout,
      @NonNull SwitchCompat visitHideSwitch, @NonNull TextView visitHideTitle,
      @NonNull TextView visitorRecordHideTitle, @NonNull SwitchCompat visitorRecordSwitch) {
    // Most parameters share a type (many TextView and SwitchCompat), so an argument swapped at the
    // call in bind would still compile and silently put a view in the wrong field; the call there
    // and this parameter list must stay in the same order.
    this.rootView = rootView;
    this.allowContactSwitch = allowContactSwitch;
    this.cooperateBrand = cooperateBrand;
    this.cooperateBrandLayout = cooperateBrandLayout;
    this.cooperateBrandSwitch = cooperateBrandSwitch;
    this.cooperateComment = cooperateComment;
    this.cooperateCommentSwitch = cooperateCommentSwitch;
    this.cooperateCreator = cooperateCreator;
    this.cooperateCreatorSwitch = cooperateCreatorSwitch;
    this.creatorCommunicationContainer = creatorCommunicationContainer;
    this.creatorCommunicationSwitch = creatorCommunicationSwitch;
    this.creatorCommunicationTitle = creatorCommunicationTitle;
    this.fansStart = fansStart;
    this.fansSwitch = fansSwitch;
    this.followFollow = followFollow;
    this.followFollowSwitch = followFollowSwitch;
    this.followStart = followStart;
    this.followSwitch = followSwitch;
    this.hideContactDescription = hideContactDescription;
    this.hideContactStart = hideContactStart;
    this.hideLikeArticleStart = hideLikeArticleStart;
    this.hideLikeArticleSwitch = hideLikeArticleSwitch;
    this.hideNote2ListPrefix = hideNote2ListPrefix;
    this.hideNote2ListSwitch = hideNote2ListSwitch;
    this.messageChatContactPermissionHint = messageChatContactPermissionHint;
    this.messageChatContactPermissionLayout = messageChatContactPermissionLayout;
    this.messageChatContactPermissionSelectedText = messageChatContactPermissionSelectedText;
    this.messageChatContactPermissionText = messageChatContactPermissionText;
    this.messageSmsNotificationTextHint = messageSmsNotificationTextHint;
    this.recommendSettingSwitch = recommendSettingSwitch;
    this.recommendSettingTitle = recommendSettingTitle;
    this.switchContainer = switchContainer;
    this.visitHideLayout = visitHideLayout;
    this.visitHideSwitch = visitHideSwitch;
    this.visitHideTitle = visitHideTitle;
    this.visitorRecordHideTitle = visitorRecordHideTitle;
    this.visitorRecordSwitch = visitorRecordSwitch;
  }

  /**
   * Returns the same FrameLayout passed to bind on every call, typed as FrameLayout rather than
   * View because of the cast made there.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the inflater has no ViewGroup to build LayoutParams for the root and
   * the root's layout_ attributes are not applied; with attachToParent false the null parent is
   * never dereferenced.
   */
  @NonNull
  public static ActivityPrivateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called without
   * a check; with false, parent may be null and serves only to build layout parameters.
   */
  @NonNull
  public static ActivityPrivateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, whereas true would return
    // parent; bind needs the root, so attaching is done separately below.
    View root = inflater.inflate(ResourceIds.Layout2.activity_private_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when a required view is missing the root has
    // already been added to parent by the time the NullPointerException is thrown.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one from inflate; findChildViewById searches the descendants
   * of rootView, so rootView itself is never matched, and a view that is not a ViewGroup finds
   * nothing and fails on the first id.
   */
  @NonNull
  public static ActivityPrivateSettingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // The block ends in a return, so the statements after it run only when a break fired; reaching
    // them always means a lookup failed, and no partly filled binding is ever created.
    missingId: {
      // id is set before each search rather than after, so on a break it still names the view just
      // looked up; for example, if allow_contact_switch is found but cooperate_brand is not, id
      // holds ResourceIds.Id.cooperate_brand when the block is left.
      id = ResourceIds.Id.allow_contact_switch;
      // Assigning the generic result of findChildViewById to a SwitchCompat variable adds a cast,
      // so a view of another class under this id throws ClassCastException here instead of
      // breaking out with null.
      SwitchCompat allowContactSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowContactSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_brand;
      TextView cooperateBrand = ViewBindings.findChildViewById(rootView, id);
      if (cooperateBrand == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_brand_layout;
      LinearLayout cooperateBrandLayout = ViewBindings.findChildViewById(rootView, id);
      if (cooperateBrandLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_brand_switch;
      SwitchCompat cooperateBrandSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cooperateBrandSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_comment;
      TextView cooperateComment = ViewBindings.findChildViewById(rootView, id);
      if (cooperateComment == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_comment_switch;
      SwitchCompat cooperateCommentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cooperateCommentSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_creator;
      TextView cooperateCreator = ViewBindings.findChildViewById(rootView, id);
      if (cooperateCreator == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_creator_switch;
      SwitchCompat cooperateCreatorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cooperateCreatorSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_communication_container;
      ConstraintLayout creatorCommunicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorCommunicationContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_communication_switch;
      SwitchCompat creatorCommunicationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (creatorCommunicationSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_communication_title;
      TextView creatorCommunicationTitle = ViewBindings.findChildViewById(rootView, id);
      if (creatorCommunicationTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.fans_start;
      TextView fansStart = ViewBindings.findChildViewById(rootView, id);
      if (fansStart == null) {
        break missingId;
      }

      id = ResourceIds.Id.fans_switch;
      SwitchCompat fansSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fansSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_follow;
      TextView followFollow = ViewBindings.findChildViewById(rootView, id);
      if (followFollow == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_follow_switch;
      SwitchCompat followFollowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (followFollowSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_start;
      TextView followStart = ViewBindings.findChildViewById(rootView, id);
      if (followStart == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_switch;
      SwitchCompat followSwitch = ViewBindings.findChildViewById(rootView, id);
      if (followSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.hide_contact_description;
      TextView hideContactDescription = ViewBindings.findChildViewById(rootView, id);
      if (hideContactDescription == null) {
        break missingId;
      }

      id = ResourceIds.Id.hide_contact_start;
      TextView hideContactStart = ViewBindings.findChildViewById(rootView, id);
      if (hideContactStart == null) {
        break missingId;
      }

      id = ResourceIds.Id.hide_like_article_start;
      TextView hideLikeArticleStart = ViewBindings.findChildViewById(rootView, id);
      if (hideLikeArticleStart == null) {
        break missingId;
      }

      id = ResourceIds.Id.hide_like_article_switch;
      SwitchCompat hideLikeArticleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideLikeArticleSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.hide_note2_list_prefix;
      TextView hideNote2ListPrefix = ViewBindings.findChildViewById(rootView, id);
      if (hideNote2ListPrefix == null) {
        break missingId;
      }

      id = ResourceIds.Id.hide_note2_list_switch;
      SwitchCompat hideNote2ListSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideNote2ListSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_contact_permission_hint;
      TextView messageChatContactPermissionHint = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionHint == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the field names, so when several views are absent the
      // exception names only the first of them in this sequence; for example,
      // message_chat_contact_permission_layout is reported before switch_container if both are
      // gone.
      id = ResourceIds.Id.message_chat_contact_permission_layout;
      ConstraintLayout messageChatContactPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_contact_permission_selected_text;
      TextView messageChatContactPermissionSelectedText = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionSelectedText == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_contact_permission_text;
      TextView messageChatContactPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionText == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_sms_notification_text_hint;
      TextView messageSmsNotificationTextHint = ViewBindings.findChildViewById(rootView, id);
      if (messageSmsNotificationTextHint == null) {
        break missingId;
      }

      id = ResourceIds.Id.recommend_setting_switch;
      SwitchCompat recommendSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recommendSettingSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.recommend_setting_title;
      TextView recommendSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendSettingTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.switch_container;
      LinearLayout switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.visit_hide_layout;
      LinearLayout visitHideLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitHideLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.visit_hide_switch;
      SwitchCompat visitHideSwitch = ViewBindings.findChildViewById(rootView, id);
      if (visitHideSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.visit_hide_title;
      TextView visitHideTitle = ViewBindings.findChildViewById(rootView, id);
      if (visitHideTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.visitor_record_hide_title;
      TextView visitorRecordHideTitle = ViewBindings.findChildViewById(rootView, id);
      if (visitorRecordHideTitle == null) {
        break missingId;
      }

      // This is the 36th and last lookup; reaching the return below means every one of the 36 ids
      // was found.
      id = ResourceIds.Id.visitor_record_switch;
      SwitchCompat visitorRecordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (visitorRecordSwitch == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups pass, so a root of another
      // class still reports any missing child first and throws ClassCastException only when every
      // child was found.
      return new ActivityPrivateSettingBinding((FrameLayout) rootView, allowContactSwitch,
          cooperateBrand, cooperateBrandLayout, cooperateBrandSwitch, cooperateComment,
          cooperateCommentSwitch, cooperateCreator, cooperateCreatorSwitch,
          creatorCommunicationContainer, creatorCommunicationSwitch, creatorCommunicationTitle,
          fansStart, fansSwitch, followFollow, followFollowSwitch, followStart, followSwitch,
          hideContactDescription, hideContactStart, hideLikeArticleStart, hideLikeArticleSwitch,
          hideNote2ListPrefix, hideNote2ListSwitch, messageChatContactPermissionHint,
          messageChatContactPermissionLayout, messageChatContactPermissionSelectedText,
          messageChatContactPermissionText, messageSmsNotificationTextHint, recommendSettingSwitch,
          recommendSettingTitle, switchContainer, visitHideLayout, visitHideSwitch, visitHideTitle,
          visitorRecordHideTitle, visitorRecordSwitch);
    }
    // getResourceName turns the int kept in id into a readable package:type/entry string for the
    // message; the name comes from the root's Resources, so an id those resources don't know
    // raises Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore surfaces as an exception at bind time, when layout and fields
    // disagree, rather than as a null field that fails later at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
