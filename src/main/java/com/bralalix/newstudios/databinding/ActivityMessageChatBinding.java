/*
 * Holds typed references to the views of the message chat layout, so callers use fields instead of
 * repeated ID lookups. Either inflate method inflates that layout and hands its root to bind. bind
 * resolves each required ID in a fixed order, wraps the included follow-guide view in its own
 * binding, and passes the results to the private constructor. The first missing view stops binding
 * with a NullPointerException naming that ID, so every returned instance has all fields set. The
 * fields are final and point at the live views of one inflated tree.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.ns.module.common.chat.MentionEditText;
import com.ns.module.common.databinding.ImUserFollowGuideBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.IMSystemMuteInputLayout;
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout;

/**
 * Each instance is tied to one view tree: its fields are assigned once in the constructor and
 * never change, so they keep pointing at the same views for as long as the binding is held.
 */
public final class ActivityMessageChatBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to FrameLayout before
   * storing it, so the declared type holds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout article;

  @NonNull
  public final LinearLayout camera;

  /**
   * This field keeps the stub object itself. Once a stub is inflated it is replaced in the
   * hierarchy, so the inflated content has to be reached through what ViewStub.inflate returns,
   * not through this field.
   */
  @NonNull
  public final ViewStub chatEmojiPanelStub;

  @NonNull
  public final ViewStub chatMediaPreviewStub;

  @NonNull
  public final ImageView closeRealName;

  @NonNull
  public final LinearLayout file;

  @NonNull
  public final TextView imQuotaPrompt;

  /**
   * Not a view but the binding of the included follow-guide layout. It is built by
   * ImUserFollowGuideBinding.bind on the view found under im_user_follow_guide.
   */
  @NonNull
  public final ImUserFollowGuideBinding imUserFollowGuide;

  @NonNull
  public final IMSystemMuteInputLayout inputBar;

  @NonNull
  public final TextView left;

  @NonNull
  public final MentionEditText messageChatDetailInput;

  @NonNull
  public final LinearLayout messageChatDetailInputContainer;

  @NonNull
  public final ImageView messageChatDetailInputEmoji;

  @NonNull
  public final LinearLayout messageChatDetailInputEmojiContainer;

  @NonNull
  public final ImageView messageChatDetailInputLeft;

  @NonNull
  public final ImageView messageChatDetailInputMore;

  @NonNull
  public final ScrollView messageChatDetailInputMoreContainer;

  @NonNull
  public final LinearLayout messageChatDetailInputMoreFirstRow;

  @NonNull
  public final LinearLayout messageChatDetailInputMoreSecondRow;

  @NonNull
  public final TextView messageChatDetailInputPress;

  @NonNull
  public final TextView messageChatDetailInputSend;

  @NonNull
  public final ImageView messageChatInputQuoteClose;

  @NonNull
  public final LinearLayout messageChatQuote;

  @NonNull
  public final TextView messageChatQuoteText;

  @NonNull
  public final MessageChatSwipeRefreshLayout messageChatRefreshLayout;

  @NonNull
  public final LoadMoreRecyclerView messageChatRefreshView;

  @NonNull
  public final View officialWorkDivider;

  @NonNull
  public final ConstraintLayout officialWorkLayout;

  @NonNull
  public final TextView officialWorkTitle;

  @NonNull
  public final LinearLayout pic;

  @NonNull
  public final LinearLayout qr;

  @NonNull
  public final ConstraintLayout realNameLayout;

  @NonNull
  public final RecyclerView recommendEmojiRecyclerView;

  /**
   * Same object as rootView, cast to FrameLayout in bind. It is not looked up by ID, so it can
   * never trigger the missing-view error.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView systemMuteNoticeBottom;

  @NonNull
  public final TextView systemMuteNoticeTop;

  @NonNull
  public final ImageView toRealName;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null. The constructor itself checks nothing and just stores references.
   */
  private ActivityMessageChatBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout article,
      @NonNull LinearLayout camera, @NonNull ViewStub chatEmojiPanelStub,
      @NonNull ViewStub chatMediaPreviewStub, @NonNull ImageView closeRealName,
      @NonNull LinearLayout file, @NonNull TextView imQuotaPrompt,
      @NonNull ImUserFollowGuideBinding imUserFollowGuide,
      @NonNull IMSystemMuteInputLayout inputBar, @NonNull TextView left,
      @NonNull MentionEditText messageChatDetailInput,
      @NonNull LinearLayout messageChatDetailInputContainer,
      @NonNull ImageView messageChatDetailInputEmoji,
      @NonNull LinearLayout messageChatDetailInputEmojiContainer,
      @NonNull ImageView messageChatDetailInputLeft, @NonNull ImageView messageChatDetailInputMore,
      @NonNull ScrollView messageChatDetailInputMoreContainer,
      @NonNull LinearLayout messageChatDetailInputMoreFirstRow,
      @NonNull LinearLayout messageChatDetailInputMoreSecondRow,
      @NonNull TextView messageChatDetailInputPress, @NonNull TextView messageChatDetailInputSend,
      @NonNull ImageView messageChatInputQuoteClose, @NonNull LinearLayout messageChatQuote,
      @NonNull TextView messageChatQuoteText,
      @NonNull MessageChatSwipeRefreshLayout messageChatRefreshLayout,
      @NonNull LoadMoreRecyclerView messageChatRefreshView, @NonNull View officialWorkDivider,
      @NonNull ConstraintLayout officialWorkLayout, @NonNull TextView officialWorkTitle,
      @NonNull LinearLayout pic, @NonNull LinearLayout qr,
      @NonNull ConstraintLayout realNameLayout,
      @NonNull RecyclerView recommendEmojiRecyclerView, @NonNull FrameLayout root,
      @NonNull TextView systemMuteNoticeBottom, @NonNull TextView systemMuteNoticeTop,
      @NonNull ImageView toRealName) {
    // Plain assignments. No view is touched here, so visibility, text and the like are whatever
    // the inflated layout set.
    this.rootView = rootView;
    this.article = article;
    this.camera = camera;
    this.chatEmojiPanelStub = chatEmojiPanelStub;
    this.chatMediaPreviewStub = chatMediaPreviewStub;
    this.closeRealName = closeRealName;
    this.file = file;
    this.imQuotaPrompt = imQuotaPrompt;
    this.imUserFollowGuide = imUserFollowGuide;
    this.inputBar = inputBar;
    this.left = left;
    this.messageChatDetailInput = messageChatDetailInput;
    this.messageChatDetailInputContainer = messageChatDetailInputContainer;
    this.messageChatDetailInputEmoji = messageChatDetailInputEmoji;
    this.messageChatDetailInputEmojiContainer = messageChatDetailInputEmojiContainer;
    this.messageChatDetailInputLeft = messageChatDetailInputLeft;
    this.messageChatDetailInputMore = messageChatDetailInputMore;
    this.messageChatDetailInputMoreContainer = messageChatDetailInputMoreContainer;
    this.messageChatDetailInputMoreFirstRow = messageChatDetailInputMoreFirstRow;
    this.messageChatDetailInputMoreSecondRow = messageChatDetailInputMoreSecondRow;
    this.messageChatDetailInputPress = messageChatDetailInputPress;
    this.messageChatDetailInputSend = messageChatDetailInputSend;
    this.messageChatInputQuoteClose = messageChatInputQuoteClose;
    this.messageChatQuote = messageChatQuote;
    this.messageChatQuoteText = messageChatQuoteText;
    this.messageChatRefreshLayout = messageChatRefreshLayout;
    this.messageChatRefreshView = messageChatRefreshView;
    this.officialWorkDivider = officialWorkDivider;
    this.officialWorkLayout = officialWorkLayout;
    this.officialWorkTitle = officialWorkTitle;
    this.pic = pic;
    this.qr = qr;
    this.realNameLayout = realNameLayout;
    this.recommendEmojiRecyclerView = recommendEmojiRecyclerView;
    this.root = root;
    this.systemMuteNoticeBottom = systemMuteNoticeBottom;
    this.systemMuteNoticeTop = systemMuteNoticeTop;
    this.toRealName = toRealName;
  }

  /**
   * Returns the view that was passed to bind, as a FrameLayout; it is the top of the bound tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater builds no
   * LayoutParams from the root's layout attributes, so the returned root has none until it is
   * added somewhere.
   */
  @NonNull
  public static ActivityMessageChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams for the inflated root, and attachToParent decides whether the
   * root is also added to parent before binding. The returned binding is the same either way.
   */
  @NonNull
  public static ActivityMessageChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns parent instead of
    // the inflated view, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_message_chat, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly. Adding happens before bind, so if a view is missing the exception comes after
      // the root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout that contains every required ID. Each view is found with
   * ViewBindings.findChildViewById, which searches below rootView.
   */
  @NonNull
  public static ActivityMessageChatBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // The labeled block works as a jump target. Any failed lookup breaks out past the return and
    // lands on the throw below, and success returns from inside the block, so the throw is reached
    // only on failure.
    missingId: {
      // IDs are checked one at a time in this order, and the first null stops the search. If both
      // camera and file were missing, the error would name camera, and file would never be looked
      // up.
      id = R.id.article;
      LinearLayout article = ViewBindings.findChildViewById(rootView, id);
      if (article == null) {
        break missingId;
      }

      id = R.id.camera;
      LinearLayout camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.chat_emoji_panel_stub;
      ViewStub chatEmojiPanelStub = ViewBindings.findChildViewById(rootView, id);
      if (chatEmojiPanelStub == null) {
        break missingId;
      }

      id = R.id.chat_media_preview_stub;
      ViewStub chatMediaPreviewStub = ViewBindings.findChildViewById(rootView, id);
      if (chatMediaPreviewStub == null) {
        break missingId;
      }

      id = R.id.close_real_name;
      ImageView closeRealName = ViewBindings.findChildViewById(rootView, id);
      if (closeRealName == null) {
        break missingId;
      }

      id = R.id.file;
      LinearLayout file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = R.id.im_quota_prompt;
      TextView imQuotaPrompt = ViewBindings.findChildViewById(rootView, id);
      if (imQuotaPrompt == null) {
        break missingId;
      }

      id = R.id.im_user_follow_guide;
      // Looked up as a plain View because only its ID is needed here; the typed wrapper is made
      // just after.
      View imUserFollowGuide = ViewBindings.findChildViewById(rootView, id);
      if (imUserFollowGuide == null) {
        break missingId;
      }
      // The included layout is bound as soon as its view is found, before the remaining IDs are
      // checked. Its binding is therefore built even when a later lookup fails and the whole bind
      // throws.
      ImUserFollowGuideBinding binding_imUserFollowGuide = ImUserFollowGuideBinding.bind(imUserFollowGuide);

      id = R.id.input_bar;
      IMSystemMuteInputLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input;
      MentionEditText messageChatDetailInput = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInput == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input_container;
      LinearLayout messageChatDetailInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInputContainer == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input_emoji;
      ImageView messageChatDetailInputEmoji = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInputEmoji == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input_emoji_container;
      LinearLayout messageChatDetailInputEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInputEmojiContainer == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input_left;
      ImageView messageChatDetailInputLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInputLeft == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input_more;
      ImageView messageChatDetailInputMore = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInputMore == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input_more_container;
      ScrollView messageChatDetailInputMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInputMoreContainer == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input_more_first_row;
      LinearLayout messageChatDetailInputMoreFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInputMoreFirstRow == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input_more_second_row;
      LinearLayout messageChatDetailInputMoreSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInputMoreSecondRow == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input_press;
      TextView messageChatDetailInputPress = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInputPress == null) {
        break missingId;
      }

      id = R.id.message_chat_detail_input_send;
      TextView messageChatDetailInputSend = ViewBindings.findChildViewById(rootView, id);
      if (messageChatDetailInputSend == null) {
        break missingId;
      }

      id = R.id.message_chat_input_quote_close;
      ImageView messageChatInputQuoteClose = ViewBindings.findChildViewById(rootView, id);
      if (messageChatInputQuoteClose == null) {
        break missingId;
      }

      id = R.id.message_chat_quote;
      LinearLayout messageChatQuote = ViewBindings.findChildViewById(rootView, id);
      if (messageChatQuote == null) {
        break missingId;
      }

      id = R.id.message_chat_quote_text;
      TextView messageChatQuoteText = ViewBindings.findChildViewById(rootView, id);
      if (messageChatQuoteText == null) {
        break missingId;
      }

      id = R.id.messageChatRefreshLayout;
      MessageChatSwipeRefreshLayout messageChatRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageChatRefreshLayout == null) {
        break missingId;
      }

      id = R.id.messageChatRefreshView;
      LoadMoreRecyclerView messageChatRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (messageChatRefreshView == null) {
        break missingId;
      }

      id = R.id.official_work_divider;
      View officialWorkDivider = ViewBindings.findChildViewById(rootView, id);
      if (officialWorkDivider == null) {
        break missingId;
      }

      id = R.id.official_work_layout;
      ConstraintLayout officialWorkLayout = ViewBindings.findChildViewById(rootView, id);
      if (officialWorkLayout == null) {
        break missingId;
      }

      id = R.id.official_work_title;
      TextView officialWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (officialWorkTitle == null) {
        break missingId;
      }

      id = R.id.pic;
      LinearLayout pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.qr;
      LinearLayout qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.real_name_layout;
      ConstraintLayout realNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (realNameLayout == null) {
        break missingId;
      }

      id = R.id.recommend_emoji_recycler_view;
      RecyclerView recommendEmojiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendEmojiRecyclerView == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, and id is left unchanged. A root that is not a
      // FrameLayout throws ClassCastException here instead of the missing-view error, after all
      // earlier lookups succeeded.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.system_mute_notice_bottom;
      TextView systemMuteNoticeBottom = ViewBindings.findChildViewById(rootView, id);
      if (systemMuteNoticeBottom == null) {
        break missingId;
      }

      id = R.id.system_mute_notice_top;
      TextView systemMuteNoticeTop = ViewBindings.findChildViewById(rootView, id);
      if (systemMuteNoticeTop == null) {
        break missingId;
      }

      id = R.id.to_real_name;
      ImageView toRealName = ViewBindings.findChildViewById(rootView, id);
      if (toRealName == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so all constructor arguments are non-null.
      // rootView is cast again for the private field, which gives rootView and root the same
      // object.
      return new ActivityMessageChatBinding((FrameLayout) rootView, article, camera,
          chatEmojiPanelStub, chatMediaPreviewStub, closeRealName, file, imQuotaPrompt,
          binding_imUserFollowGuide, inputBar, left, messageChatDetailInput,
          messageChatDetailInputContainer, messageChatDetailInputEmoji,
          messageChatDetailInputEmojiContainer, messageChatDetailInputLeft, messageChatDetailInputMore,
          messageChatDetailInputMoreContainer, messageChatDetailInputMoreFirstRow,
          messageChatDetailInputMoreSecondRow, messageChatDetailInputPress, messageChatDetailInputSend,
          messageChatInputQuoteClose, messageChatQuote, messageChatQuoteText, messageChatRefreshLayout,
          messageChatRefreshView, officialWorkDivider, officialWorkLayout, officialWorkTitle, pic, qr,
          realNameLayout, recommendEmojiRecyclerView, root, systemMuteNoticeBottom, systemMuteNoticeTop,
          toRealName);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form via
    // Resources.getResourceName, so the message says which entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding never returns a partial object. This exception also propagates out of both inflate
    // methods, since they call bind last.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
