/*
 * Binds the views of the fragment_ai_chat layout to typed final fields, so callers reach each one
 * without their own lookups. Creation runs one way: an inflate overload inflates the layout and
 * hands its root to bind. bind looks up 56 child views under that root by resource id in a fixed
 * order, then passes them with the root to the private constructor. bind can also be called
 * directly on a root inflated elsewhere. If any required view is absent, no object is built and
 * bind throws a NullPointerException naming the first missing id, so a binding that bind returns
 * has every field set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.ai.chat.AIChatSelectionLayout;
import com.bralalix.newstudios.ai.chat.NSAIChatLoadingView;
import com.bralalix.newstudios.ai.chat.NSAIChatMentionEditText;

/**
 * Holds the root plus one public final field per looked-up view; instances come only from bind,
 * because the constructor is private.
 */
public final class FragmentAiChatBinding implements ViewBinding {
  /**
   * The view bind received, cast to FrameLayout; getRoot returns it, and it stays private while
   * the children are public.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view bind found under the id whose name matches it, e.g.
   * addButton from R.id.add_button. The field's type fixes the class that view must have in the
   * layout, or bind fails.
   */
  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView aiChatAllBg;

  @NonNull
  public final ImageView aiChatBack;

  /**
   * aiChatContentContainer is typed RelativeLayout, so the layout must declare that class (or a
   * subclass) at R.id.ai_chat_content_container for the cast in bind to pass.
   */
  @NonNull
  public final RelativeLayout aiChatContentContainer;

  @NonNull
  public final ImageView aiChatMenu;

  @NonNull
  public final TextView aiChatModelName;

  @NonNull
  public final LinearLayout aiChatModelSelector;

  @NonNull
  public final LinearLayout aiChatRefer;

  @NonNull
  public final ImageView aiChatReferClear;

  @NonNull
  public final TextView aiChatReferText;

  /**
   * aiChatShare is typed AppCompatImageView rather than ImageView, so its view in the layout must
   * be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView aiChatShare;

  @NonNull
  public final LinearLayout aiChatTitleView;

  @NonNull
  public final ConstraintLayout aiChatTopBar;

  @NonNull
  public final LinearLayout aiModeLayout;

  @NonNull
  public final ImageView aiModeSearch;

  @NonNull
  public final ImageView aiModeThinking;

  @NonNull
  public final ImageView atButton;

  @NonNull
  public final LinearLayout attachmentQueueContainer;

  @NonNull
  public final HorizontalScrollView attachmentQueueScroll;

  @NonNull
  public final TextView bottomAi;

  @NonNull
  public final LinearLayout bottomInputContianer;

  @NonNull
  public final LinearLayout emptyRecommendContainer;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView emptyStateDescription;

  @NonNull
  public final TextView emptyStateTitle;

  @NonNull
  public final TextView fakePress;

  @NonNull
  public final LinearLayout inputPanelContainer;

  @NonNull
  public final LinearLayout inputTextPanel;

  @NonNull
  public final ImageView largeImage;

  @NonNull
  public final FrameLayout largeImageLayout;

  /**
   * main is resolved by R.id.main through the same child lookup as the rest, and is stored apart
   * from rootView, which getRoot returns.
   */
  @NonNull
  public final FrameLayout main;

  /**
   * messageInput, resultLoadingContainer and resultState use the app's own view classes from the
   * ai.chat package, so the layout must declare those exact classes or subclasses at their ids.
   */
  @NonNull
  public final NSAIChatMentionEditText messageInput;

  @NonNull
  public final LinearLayout moreAlbum;

  @NonNull
  public final FrameLayout moreAlbumTile;

  @NonNull
  public final LinearLayout moreAttachment;

  @NonNull
  public final FrameLayout moreAttachmentTile;

  @NonNull
  public final LinearLayout moreCamera;

  @NonNull
  public final FrameLayout moreCameraTile;

  @NonNull
  public final LinearLayout moreMenuContainer;

  /**
   * moreRecent0 to moreRecent4 are five separate fields from ids more_recent_0 to more_recent_4,
   * not an array; code that handles them by index has to list all five itself.
   */
  @NonNull
  public final ImageView moreRecent0;

  @NonNull
  public final ImageView moreRecent1;

  @NonNull
  public final ImageView moreRecent2;

  @NonNull
  public final ImageView moreRecent3;

  @NonNull
  public final ImageView moreRecent4;

  @NonNull
  public final TextView press;

  @NonNull
  public final LinearLayout recentImageContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NSAIChatLoadingView resultLoadingContainer;

  @NonNull
  public final AIChatSelectionLayout resultState;

  @NonNull
  public final ImageView scrollMore;

  @NonNull
  public final LinearLayout selectedAttachmentContainer;

  @NonNull
  public final ImageView send;

  @NonNull
  public final LinearLayout sendContainer;

  /**
   * sendContainerDivider is typed as plain View, so any view class at R.id.send_container_divider
   * satisfies bind.
   */
  @NonNull
  public final View sendContainerDivider;

  @NonNull
  public final LinearLayout sendInputRow;

  @NonNull
  public final ImageView voiceInput;

  /**
   * Takes the root and the 56 children in field declaration order and only stores them. Every
   * argument comes from bind, which has already checked each one for null, so the NonNull
   * annotations hold.
   */
  private FragmentAiChatBinding(@NonNull FrameLayout rootView, @NonNull ImageView addButton,
      @NonNull ImageView aiChatAllBg, @NonNull ImageView aiChatBack,
      @NonNull RelativeLayout aiChatContentContainer, @NonNull ImageView aiChatMenu,
      @NonNull TextView aiChatModelName, @NonNull LinearLayout aiChatModelSelector,
      @NonNull LinearLayout aiChatRefer, @NonNull ImageView aiChatReferClear,
      @NonNull TextView aiChatReferText, @NonNull AppCompatImageView aiChatShare,
      @NonNull LinearLayout aiChatTitleView, @NonNull ConstraintLayout aiChatTopBar,
      @NonNull LinearLayout aiModeLayout, @NonNull ImageView aiModeSearch,
      @NonNull ImageView aiModeThinking, @NonNull ImageView atButton,
      @NonNull LinearLayout attachmentQueueContainer,
      @NonNull HorizontalScrollView attachmentQueueScroll, @NonNull TextView bottomAi,
      @NonNull LinearLayout bottomInputContianer, @NonNull LinearLayout emptyRecommendContainer,
      @NonNull LinearLayout emptyState, @NonNull TextView emptyStateDescription,
      @NonNull TextView emptyStateTitle, @NonNull TextView fakePress,
      @NonNull LinearLayout inputPanelContainer, @NonNull LinearLayout inputTextPanel,
      @NonNull ImageView largeImage, @NonNull FrameLayout largeImageLayout,
      @NonNull FrameLayout main, @NonNull NSAIChatMentionEditText messageInput,
      @NonNull LinearLayout moreAlbum, @NonNull FrameLayout moreAlbumTile,
      @NonNull LinearLayout moreAttachment, @NonNull FrameLayout moreAttachmentTile,
      @NonNull LinearLayout moreCamera, @NonNull FrameLayout moreCameraTile,
      @NonNull LinearLayout moreMenuContainer, @NonNull ImageView moreRecent0,
      @NonNull ImageView moreRecent1, @NonNull ImageView moreRecent2,
      @NonNull ImageView moreRecent3, @NonNull ImageView moreRecent4, @NonNull TextView press,
      @NonNull LinearLayout recentImageContainer, @NonNull RecyclerView recyclerView,
      @NonNull NSAIChatLoadingView resultLoadingContainer, @NonNull AIChatSelectionLayout resultState,
      @NonNull ImageView scrollMore, @NonNull LinearLayout selectedAttachmentContainer,
      @NonNull ImageView send, @NonNull LinearLayout sendContainer,
      @NonNull View sendContainerDivider, @NonNull LinearLayout sendInputRow,
      @NonNull ImageView voiceInput) {
    // Assignments only; no view is changed, so building the object has no effect on the view
    // hierarchy.
    this.rootView = rootView;
    this.addButton = addButton;
    this.aiChatAllBg = aiChatAllBg;
    this.aiChatBack = aiChatBack;
    this.aiChatContentContainer = aiChatContentContainer;
    this.aiChatMenu = aiChatMenu;
    this.aiChatModelName = aiChatModelName;
    this.aiChatModelSelector = aiChatModelSelector;
    this.aiChatRefer = aiChatRefer;
    this.aiChatReferClear = aiChatReferClear;
    this.aiChatReferText = aiChatReferText;
    this.aiChatShare = aiChatShare;
    this.aiChatTitleView = aiChatTitleView;
    this.aiChatTopBar = aiChatTopBar;
    this.aiModeLayout = aiModeLayout;
    this.aiModeSearch = aiModeSearch;
    this.aiModeThinking = aiModeThinking;
    this.atButton = atButton;
    this.attachmentQueueContainer = attachmentQueueContainer;
    this.attachmentQueueScroll = attachmentQueueScroll;
    this.bottomAi = bottomAi;
    this.bottomInputContianer = bottomInputContianer;
    this.emptyRecommendContainer = emptyRecommendContainer;
    this.emptyState = emptyState;
    this.emptyStateDescription = emptyStateDescription;
    this.emptyStateTitle = emptyStateTitle;
    this.fakePress = fakePress;
    this.inputPanelContainer = inputPanelContainer;
    this.inputTextPanel = inputTextPanel;
    this.largeImage = largeImage;
    this.largeImageLayout = largeImageLayout;
    this.main = main;
    this.messageInput = messageInput;
    this.moreAlbum = moreAlbum;
    this.moreAlbumTile = moreAlbumTile;
    this.moreAttachment = moreAttachment;
    this.moreAttachmentTile = moreAttachmentTile;
    this.moreCamera = moreCamera;
    this.moreCameraTile = moreCameraTile;
    this.moreMenuContainer = moreMenuContainer;
    this.moreRecent0 = moreRecent0;
    this.moreRecent1 = moreRecent1;
    this.moreRecent2 = moreRecent2;
    this.moreRecent3 = moreRecent3;
    this.moreRecent4 = moreRecent4;
    this.press = press;
    this.recentImageContainer = recentImageContainer;
    this.recyclerView = recyclerView;
    this.resultLoadingContainer = resultLoadingContainer;
    this.resultState = resultState;
    this.scrollMore = scrollMore;
    this.selectedAttachmentContainer = selectedAttachmentContainer;
    this.send = send;
    this.sendContainer = sendContainer;
    this.sendContainerDivider = sendContainerDivider;
    this.sendInputRow = sendInputRow;
    this.voiceInput = voiceInput;
  }

  /**
   * Fulfils ViewBinding by returning the root bind was given, typed as FrameLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null and false, so the attach branch below never runs and no parent is
    // touched.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_ai_chat and binds it. When attachToParent is true, parent must be non-null,
   * because parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, so the returned view is the layout's
    // own root rather than parent; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_ai_chat, parent, false);
    // Attaching happens after inflation and before bind, so the root is already in parent when the
    // lookups run. If a view is missing, bind throws and the root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups and may throw; nothing here catches the exception, so it reaches the
    // caller of inflate.
    return bind(root);
  }

  /**
   * Resolves each of the 56 ids under rootView in field order and builds the binding, or throws
   * naming the first id that resolves to null. rootView must be a FrameLayout, or the cast at the
   * end fails with ClassCastException.
   */
  @NonNull
  public static FragmentAiChatBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id held in "id".
    int id;
    // A labelled block replaces nested ifs: each null check breaks out to the error path after the
    // block. Reaching the return inside means all 56 lookups succeeded.
    missingId: {
      // id is assigned before each lookup so that, when a break happens, it still names the view
      // just searched for. Swapping these two lines in any step would report the previous view's
      // id instead.
      id = R.id.add_button;
      // The local's declared type adds a cast to the generic result, so a view of another class at
      // this id throws ClassCastException here rather than taking the break.
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      // Order decides which id is reported. If both R.id.send and R.id.voice_input were absent,
      // the sequence stops at send, because its check comes first, and voice_input is never looked
      // up.
      if (addButton == null) {
        break missingId;
      }

      id = R.id.ai_chat_all_bg;
      ImageView aiChatAllBg = ViewBindings.findChildViewById(rootView, id);
      if (aiChatAllBg == null) {
        break missingId;
      }

      id = R.id.ai_chat_back;
      ImageView aiChatBack = ViewBindings.findChildViewById(rootView, id);
      if (aiChatBack == null) {
        break missingId;
      }

      id = R.id.ai_chat_content_container;
      RelativeLayout aiChatContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiChatContentContainer == null) {
        break missingId;
      }

      id = R.id.ai_chat_menu;
      ImageView aiChatMenu = ViewBindings.findChildViewById(rootView, id);
      if (aiChatMenu == null) {
        break missingId;
      }

      id = R.id.ai_chat_model_name;
      TextView aiChatModelName = ViewBindings.findChildViewById(rootView, id);
      if (aiChatModelName == null) {
        break missingId;
      }

      id = R.id.ai_chat_model_selector;
      LinearLayout aiChatModelSelector = ViewBindings.findChildViewById(rootView, id);
      if (aiChatModelSelector == null) {
        break missingId;
      }

      id = R.id.ai_chat_refer;
      LinearLayout aiChatRefer = ViewBindings.findChildViewById(rootView, id);
      if (aiChatRefer == null) {
        break missingId;
      }

      id = R.id.ai_chat_refer_clear;
      ImageView aiChatReferClear = ViewBindings.findChildViewById(rootView, id);
      if (aiChatReferClear == null) {
        break missingId;
      }

      id = R.id.ai_chat_refer_text;
      TextView aiChatReferText = ViewBindings.findChildViewById(rootView, id);
      if (aiChatReferText == null) {
        break missingId;
      }

      id = R.id.ai_chat_share;
      AppCompatImageView aiChatShare = ViewBindings.findChildViewById(rootView, id);
      if (aiChatShare == null) {
        break missingId;
      }

      id = R.id.ai_chat_title_view;
      LinearLayout aiChatTitleView = ViewBindings.findChildViewById(rootView, id);
      if (aiChatTitleView == null) {
        break missingId;
      }

      id = R.id.ai_chat_top_bar;
      ConstraintLayout aiChatTopBar = ViewBindings.findChildViewById(rootView, id);
      if (aiChatTopBar == null) {
        break missingId;
      }

      id = R.id.ai_mode_layout;
      LinearLayout aiModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiModeLayout == null) {
        break missingId;
      }

      id = R.id.ai_mode_search;
      ImageView aiModeSearch = ViewBindings.findChildViewById(rootView, id);
      if (aiModeSearch == null) {
        break missingId;
      }

      id = R.id.ai_mode_thinking;
      ImageView aiModeThinking = ViewBindings.findChildViewById(rootView, id);
      if (aiModeThinking == null) {
        break missingId;
      }

      id = R.id.at_button;
      ImageView atButton = ViewBindings.findChildViewById(rootView, id);
      if (atButton == null) {
        break missingId;
      }

      id = R.id.attachment_queue_container;
      LinearLayout attachmentQueueContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentQueueContainer == null) {
        break missingId;
      }

      id = R.id.attachment_queue_scroll;
      HorizontalScrollView attachmentQueueScroll = ViewBindings.findChildViewById(rootView, id);
      if (attachmentQueueScroll == null) {
        break missingId;
      }

      id = R.id.bottom_ai;
      TextView bottomAi = ViewBindings.findChildViewById(rootView, id);
      if (bottomAi == null) {
        break missingId;
      }

      id = R.id.bottom_input_contianer;
      LinearLayout bottomInputContianer = ViewBindings.findChildViewById(rootView, id);
      if (bottomInputContianer == null) {
        break missingId;
      }

      id = R.id.empty_recommend_container;
      LinearLayout emptyRecommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyRecommendContainer == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.empty_state_description;
      TextView emptyStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDescription == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.fake_press;
      TextView fakePress = ViewBindings.findChildViewById(rootView, id);
      if (fakePress == null) {
        break missingId;
      }

      id = R.id.input_panel_container;
      LinearLayout inputPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputPanelContainer == null) {
        break missingId;
      }

      id = R.id.input_text_panel;
      LinearLayout inputTextPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputTextPanel == null) {
        break missingId;
      }

      id = R.id.large_image;
      ImageView largeImage = ViewBindings.findChildViewById(rootView, id);
      if (largeImage == null) {
        break missingId;
      }

      id = R.id.large_image_layout;
      FrameLayout largeImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (largeImageLayout == null) {
        break missingId;
      }

      id = R.id.main;
      FrameLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // R.id.messageInput is spelled in camel case, as is R.id.recyclerView further on, while the
      // other ids use underscores; the field names follow whichever spelling the id has.
      id = R.id.messageInput;
      NSAIChatMentionEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.more_album;
      LinearLayout moreAlbum = ViewBindings.findChildViewById(rootView, id);
      if (moreAlbum == null) {
        break missingId;
      }

      id = R.id.more_album_tile;
      FrameLayout moreAlbumTile = ViewBindings.findChildViewById(rootView, id);
      if (moreAlbumTile == null) {
        break missingId;
      }

      id = R.id.more_attachment;
      LinearLayout moreAttachment = ViewBindings.findChildViewById(rootView, id);
      if (moreAttachment == null) {
        break missingId;
      }

      id = R.id.more_attachment_tile;
      FrameLayout moreAttachmentTile = ViewBindings.findChildViewById(rootView, id);
      if (moreAttachmentTile == null) {
        break missingId;
      }

      id = R.id.more_camera;
      LinearLayout moreCamera = ViewBindings.findChildViewById(rootView, id);
      if (moreCamera == null) {
        break missingId;
      }

      id = R.id.more_camera_tile;
      FrameLayout moreCameraTile = ViewBindings.findChildViewById(rootView, id);
      if (moreCameraTile == null) {
        break missingId;
      }

      id = R.id.more_menu_container;
      LinearLayout moreMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuContainer == null) {
        break missingId;
      }

      id = R.id.more_recent_0;
      ImageView moreRecent0 = ViewBindings.findChildViewById(rootView, id);
      if (moreRecent0 == null) {
        break missingId;
      }

      id = R.id.more_recent_1;
      ImageView moreRecent1 = ViewBindings.findChildViewById(rootView, id);
      if (moreRecent1 == null) {
        break missingId;
      }

      id = R.id.more_recent_2;
      ImageView moreRecent2 = ViewBindings.findChildViewById(rootView, id);
      if (moreRecent2 == null) {
        break missingId;
      }

      id = R.id.more_recent_3;
      ImageView moreRecent3 = ViewBindings.findChildViewById(rootView, id);
      if (moreRecent3 == null) {
        break missingId;
      }

      id = R.id.more_recent_4;
      ImageView moreRecent4 = ViewBindings.findChildViewById(rootView, id);
      if (moreRecent4 == null) {
        break missingId;
      }

      id = R.id.press;
      TextView press = ViewBindings.findChildViewById(rootView, id);
      if (press == null) {
        break missingId;
      }

      id = R.id.recent_image_container;
      LinearLayout recentImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentImageContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.result_loading_container;
      NSAIChatLoadingView resultLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultLoadingContainer == null) {
        break missingId;
      }

      id = R.id.result_state;
      AIChatSelectionLayout resultState = ViewBindings.findChildViewById(rootView, id);
      if (resultState == null) {
        break missingId;
      }

      id = R.id.scroll_more;
      ImageView scrollMore = ViewBindings.findChildViewById(rootView, id);
      if (scrollMore == null) {
        break missingId;
      }

      id = R.id.selected_attachment_container;
      LinearLayout selectedAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_container;
      LinearLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
        break missingId;
      }

      id = R.id.send_container_divider;
      // Typed View, the widest bound, so this check can fail only when the id is absent, not
      // because of the view's class.
      View sendContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (sendContainerDivider == null) {
        break missingId;
      }

      id = R.id.send_input_row;
      LinearLayout sendInputRow = ViewBindings.findChildViewById(rootView, id);
      if (sendInputRow == null) {
        break missingId;
      }

      id = R.id.voice_input;
      ImageView voiceInput = ViewBindings.findChildViewById(rootView, id);
      if (voiceInput == null) {
        break missingId;
      }

      // Only reached when every check passed. The arguments must stay in the constructor's
      // parameter order; neighbouring views of the same type would be silently swapped if two were
      // exchanged.
      return new FragmentAiChatBinding((FrameLayout) rootView, addButton, aiChatAllBg, aiChatBack,
          aiChatContentContainer, aiChatMenu, aiChatModelName, aiChatModelSelector, aiChatRefer,
          aiChatReferClear, aiChatReferText, aiChatShare, aiChatTitleView, aiChatTopBar,
          aiModeLayout, aiModeSearch, aiModeThinking, atButton, attachmentQueueContainer,
          attachmentQueueScroll, bottomAi, bottomInputContianer, emptyRecommendContainer, emptyState,
          emptyStateDescription, emptyStateTitle, fakePress, inputPanelContainer, inputTextPanel,
          largeImage, largeImageLayout, main, messageInput, moreAlbum, moreAlbumTile,
          moreAttachment, moreAttachmentTile, moreCamera, moreCameraTile, moreMenuContainer,
          moreRecent0, moreRecent1, moreRecent2, moreRecent3, moreRecent4, press, recentImageContainer,
          recyclerView, resultLoadingContainer, resultState, scrollMore, selectedAttachmentContainer,
          send, sendContainer, sendContainerDivider, sendInputRow, voiceInput);
    }
    // Runs only after a break. getResourceName turns the integer id into its full resource name,
    // in the package:type/entry form, e.g. com.bralalix.newstudios:id/send.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers of bind and of both inflate
    // overloads never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
