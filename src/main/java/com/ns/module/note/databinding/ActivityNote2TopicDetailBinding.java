/*
 * Wraps the topic detail layout, with its app bar, toolbar, tabs and pager, so its child views can
 * be reached as typed fields. Both inflate overloads inflate the layout and pass the root to bind,
 * which can also be called on a view inflated elsewhere. bind checks each required id in turn and
 * builds the binding only when all are present, otherwise throwing a NullPointerException that
 * names the first missing id. One entry is an included layout: bind wraps it in its own
 * DialogMessageChatSendTipBinding instead of storing the raw view.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.ns.module.common.views.FollowButton;
import com.ns.module.note.NoteResources;
import com.ns.module.note.print.v2.Note2PublishNotificationView;

/**
 * Fields are final and set once, so a binding mirrors one inflated tree and must be rebuilt with
 * bind if that tree is inflated again.
 */
public final class ActivityNote2TopicDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout appbarParent;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding rather than a view, so its children are reached through this object's
   * own fields and its root through its getRoot.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View because only its presence and position matter to this binding; no widget
   * methods beyond View are available through it.
   */
  @NonNull
  public final View itemBrandAVDivider;

  @NonNull
  public final Note2PublishNotificationView note2PublishNotification;

  @NonNull
  public final TextView noteCount;

  @NonNull
  public final ImageView publish;

  @NonNull
  public final View tabDiv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final LinearLayoutCompat toolbarRightView;

  @NonNull
  public final ImageView toolbarSearch;

  @NonNull
  public final ImageView toolbarShare;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final FollowButton topicFollowButton;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  @NonNull
  public final TextView viewCount;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Called only from bind, after each argument has been found; its order must match bind's call,
   * because many neighbouring parameters share types and a swap would still compile.
   */
  private ActivityNote2TopicDetailBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout appbarParent, @NonNull AppBarLayout appBar,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView description,
      @NonNull View itemBrandAVDivider,
      @NonNull Note2PublishNotificationView note2PublishNotification, @NonNull TextView noteCount,
      @NonNull ImageView publish, @NonNull View tabDiv, @NonNull TabLayout tabLayout,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack,
      @NonNull LinearLayoutCompat toolbarRightView, @NonNull ImageView toolbarSearch,
      @NonNull ImageView toolbarShare, @NonNull TextView toolbarTitle,
      @NonNull ConstraintLayout topLayout, @NonNull FollowButton topicFollowButton,
      @NonNull FrameLayout videoDetailShareLayout, @NonNull TextView viewCount,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.appbarParent = appbarParent;
    this.appBar = appBar;
    this.chatSendResultNotification = chatSendResultNotification;
    this.collapsingToolbar = collapsingToolbar;
    this.description = description;
    this.itemBrandAVDivider = itemBrandAVDivider;
    this.note2PublishNotification = note2PublishNotification;
    this.noteCount = noteCount;
    this.publish = publish;
    this.tabDiv = tabDiv;
    this.tabLayout = tabLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarRightView = toolbarRightView;
    this.toolbarSearch = toolbarSearch;
    this.toolbarShare = toolbarShare;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
    this.topicFollowButton = topicFollowButton;
    this.videoDetailShareLayout = videoDetailShareLayout;
    this.viewCount = viewCount;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root stored by bind, already cast to FrameLayout, with no further lookup.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityNote2TopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNote2TopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is done separately
    // below, and an attachToParent of true needs a non-null parent.
    View root = inflater.inflate(NoteResources.Layout2.activity_note2_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a FrameLayout containing every id below, and the included
   * chat-send-tip layout must itself be something DialogMessageChatSendTipBinding.bind accepts.
   */
  @NonNull
  public static ActivityNote2TopicDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The id name a_s differs from the field name appbarParent, so searching the layout for
      // appbarParent will not find this entry.
      id = NoteResources.Id.a_s;
      LinearLayout appbarParent = ViewBindings.findChildViewById(rootView, id);
      if (appbarParent == null) {
        break missingId;
      }

      id = NoteResources.Id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = NoteResources.Id.chat_send_result_notification;
      // Looked up as a plain View because only the root of the included layout is needed here; the
      // nested binding is built from it on the next step.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before any later id is checked,
      // so its own work runs even when a later view such as collapsing_toolbar turns out to be
      // missing.
      DialogMessageChatSendTipBinding binding_chatSendResultNotification = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = NoteResources.Id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = NoteResources.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = NoteResources.Id.item_brand_a_v_divider;
      // Found as a plain View, so any class in the layout under this id passes, unlike the typed
      // lookups around it.
      View itemBrandAVDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemBrandAVDivider == null) {
        break missingId;
      }

      id = NoteResources.Id.note2_publish_notification;
      Note2PublishNotificationView note2PublishNotification = ViewBindings.findChildViewById(rootView, id);
      if (note2PublishNotification == null) {
        break missingId;
      }

      id = NoteResources.Id.note_count;
      TextView noteCount = ViewBindings.findChildViewById(rootView, id);
      if (noteCount == null) {
        break missingId;
      }

      id = NoteResources.Id.publish;
      ImageView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = NoteResources.Id.tab_div;
      View tabDiv = ViewBindings.findChildViewById(rootView, id);
      if (tabDiv == null) {
        break missingId;
      }

      id = NoteResources.Id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // title and description are ids shared with the publish layout's binding but resolve only
      // within this rootView, so the two bindings never see each other's views.
      id = NoteResources.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = NoteResources.Id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = NoteResources.Id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = NoteResources.Id.toolbar_right_view;
      LinearLayoutCompat toolbarRightView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightView == null) {
        break missingId;
      }

      id = NoteResources.Id.toolbar_search;
      ImageView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = NoteResources.Id.toolbar_share;
      ImageView toolbarShare = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShare == null) {
        break missingId;
      }

      id = NoteResources.Id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = NoteResources.Id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.topic_follow_button;
      FollowButton topicFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (topicFollowButton == null) {
        break missingId;
      }

      id = NoteResources.Id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.view_count;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = NoteResources.Id.viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; it passes the nested binding, not the raw
      // included view, and the cast to FrameLayout fails here if the root is of another type.
      return new ActivityNote2TopicDetailBinding((FrameLayout) rootView, appbarParent, appBar,
          binding_chatSendResultNotification, collapsingToolbar, description, itemBrandAVDivider,
          note2PublishNotification, noteCount, publish, tabDiv, tabLayout, title, toolbar,
          toolbarBack, toolbarRightView, toolbarSearch, toolbarShare, toolbarTitle, topLayout,
          topicFollowButton, videoDetailShareLayout, viewCount, viewPager);
    }
    // getResourceName turns the id held at the break into its readable resource name, so the
    // message points to the missing layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
