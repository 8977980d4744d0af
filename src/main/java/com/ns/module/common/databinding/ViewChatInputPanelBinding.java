/*
 * Binds the chat input panel layout: bind looks up 21 required views below a root view by resource
 * id, in one fixed order, and hands them to the private constructor, which keeps them in public
 * final fields that callers use directly. inflate adds the view_chat_input_panel layout into a
 * caller's parent and then binds that parent, so the parent becomes the root. The first id that
 * finds no view stops the lookups and ends in a NullPointerException naming that id, so a
 * half-filled binding is never returned. The pop_ai view is not kept as a view but wrapped in its
 * own nested binding.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ns.module.common.chat.MentionEditText;
import com.ns.module.common.ResourceIds;

/**
 * 聊天输入面板的 ViewBinding。
 */
public final class ViewChatInputPanelBinding implements ViewBinding {
  /**
   * Whatever view was given to bind; when the binding comes from inflate this is the caller's
   * parent ViewGroup, not a view that the layout itself created.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ImageView chatAiBtn;

  @NonNull
  public final ImageView chatAtBtn;

  @NonNull
  public final ImageView chatEmojiRandomPraise;

  @NonNull
  public final ImageView chatEmojiToggleBtn;

  @NonNull
  public final ImageView chatInput2BigEmoji;

  @NonNull
  public final ImageView chatInput2BigEmojiDelete;

  @NonNull
  public final FrameLayout chatInput2BigEmojiLayout;

  /**
   * Typed as this module's MentionEditText, so the view under chat_input_edit must be that class
   * or a subclass; any other type makes bind fail with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final MentionEditText chatInputEdit;

  @NonNull
  public final LinearLayout chatInputSurface;

  @NonNull
  public final LinearLayout chatPanelContainer;

  @NonNull
  public final ViewPager2 chatPanelPager;

  @NonNull
  public final FrameLayout chatPanelPagerContainer;

  @NonNull
  public final TextView chatSendBtn;

  @NonNull
  public final ImageView messageChatBottomDelete;

  /**
   * Holds a binding object, not a view: bind finds the pop_ai view and passes it to
   * DialogAtSelectAiCommentLayoutBinding.bind, so the nested layout's own views are reached
   * through this field.
   */
  @NonNull
  public final DialogAtSelectAiCommentLayoutBinding popAi;

  @NonNull
  public final FrameLayout recommendEmojiContainer;

  @NonNull
  public final RecyclerView recommendEmojiRecyclerView;

  @NonNull
  public final ImageView tabEmoji;

  @NonNull
  public final LinearLayout tabEmojiMode;

  @NonNull
  public final ImageView tabStickerBig;

  @NonNull
  public final ImageView tabStickerSmall;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field is set
   * once to a found view and none is left null.
   */
  private ViewChatInputPanelBinding(@NonNull View rootView, @NonNull ImageView chatAiBtn,
      @NonNull ImageView chatAtBtn, @NonNull ImageView chatEmojiRandomPraise,
      @NonNull ImageView chatEmojiToggleBtn, @NonNull ImageView chatInput2BigEmoji,
      @NonNull ImageView chatInput2BigEmojiDelete,
      @NonNull FrameLayout chatInput2BigEmojiLayout, @NonNull MentionEditText chatInputEdit,
      @NonNull LinearLayout chatInputSurface, @NonNull LinearLayout chatPanelContainer,
      @NonNull ViewPager2 chatPanelPager, @NonNull FrameLayout chatPanelPagerContainer,
      @NonNull TextView chatSendBtn, @NonNull ImageView messageChatBottomDelete,
      @NonNull DialogAtSelectAiCommentLayoutBinding popAi,
      @NonNull FrameLayout recommendEmojiContainer,
      @NonNull RecyclerView recommendEmojiRecyclerView, @NonNull ImageView tabEmoji,
      @NonNull LinearLayout tabEmojiMode, @NonNull ImageView tabStickerBig,
      @NonNull ImageView tabStickerSmall) {
    this.root = rootView;
    this.chatAiBtn = chatAiBtn;
    this.chatAtBtn = chatAtBtn;
    this.chatEmojiRandomPraise = chatEmojiRandomPraise;
    this.chatEmojiToggleBtn = chatEmojiToggleBtn;
    this.chatInput2BigEmoji = chatInput2BigEmoji;
    this.chatInput2BigEmojiDelete = chatInput2BigEmojiDelete;
    this.chatInput2BigEmojiLayout = chatInput2BigEmojiLayout;
    this.chatInputEdit = chatInputEdit;
    this.chatInputSurface = chatInputSurface;
    this.chatPanelContainer = chatPanelContainer;
    this.chatPanelPager = chatPanelPager;
    this.chatPanelPagerContainer = chatPanelPagerContainer;
    this.chatSendBtn = chatSendBtn;
    this.messageChatBottomDelete = messageChatBottomDelete;
    this.popAi = popAi;
    this.recommendEmojiContainer = recommendEmojiContainer;
    this.recommendEmojiRecyclerView = recommendEmojiRecyclerView;
    this.tabEmoji = tabEmoji;
    this.tabEmojiMode = tabEmojiMode;
    this.tabStickerBig = tabStickerBig;
    this.tabStickerSmall = tabStickerSmall;
  }

  /**
   * Returns the stored root as is; after inflate that is the parent passed in, not a view from the
   * inflated layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Each lookup searches below rootView for one id, and the next runs only if the previous one
   * found a view; because the 21 ids are tried in a fixed order, when several views are missing
   * the error names the first of them in that order. A view of the wrong class under a known id
   * fails with a ClassCastException at the assignment, not with the missing-view message.
   */
  @NonNull
  public static ViewChatInputPanelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried; it is assigned before each findChildViewById so
    // that, after a break, it still names the view that was not found.
    int id;
    // Labelled block: every failed check jumps to its end with break missingId, which sends all
    // failures to the single error path below, while success returns from deep inside.
    missingId: {
      id = com.ns.module.common.ResourceIds.Id.chat_ai_btn;
      ImageView chatAiBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatAiBtn != null) {
        id = com.ns.module.common.ResourceIds.Id.chat_at_btn;
        ImageView chatAtBtn = ViewBindings.findChildViewById(rootView, id);
        if (chatAtBtn != null) {
          id = com.ns.module.common.ResourceIds.Id.chat_emoji_random_praise;
          ImageView chatEmojiRandomPraise = ViewBindings.findChildViewById(rootView, id);
          if (chatEmojiRandomPraise != null) {
            id = com.ns.module.common.ResourceIds.Id.chat_emoji_toggle_btn;
            ImageView chatEmojiToggleBtn = ViewBindings.findChildViewById(rootView, id);
            if (chatEmojiToggleBtn != null) {
              id = com.ns.module.common.ResourceIds.Id.chat_input2_big_emoji;
              ImageView chatInput2BigEmoji = ViewBindings.findChildViewById(rootView, id);
              if (chatInput2BigEmoji != null) {
                id = com.ns.module.common.ResourceIds.Id.chat_input2_big_emoji_delete;
                ImageView chatInput2BigEmojiDelete = ViewBindings.findChildViewById(rootView, id);
                if (chatInput2BigEmojiDelete != null) {
                  id = com.ns.module.common.ResourceIds.Id.chat_input2_big_emoji_layout;
                  FrameLayout chatInput2BigEmojiLayout = ViewBindings.findChildViewById(rootView, id);
                  if (chatInput2BigEmojiLayout != null) {
                    id = com.ns.module.common.ResourceIds.Id.chat_input_edit;
                    MentionEditText chatInputEdit = ViewBindings.findChildViewById(rootView, id);
                    if (chatInputEdit != null) {
                      id = com.ns.module.common.ResourceIds.Id.chat_input_surface;
                      LinearLayout chatInputSurface = ViewBindings.findChildViewById(rootView, id);
                      if (chatInputSurface != null) {
                        id = com.ns.module.common.ResourceIds.Id.chat_panel_container;
                        LinearLayout chatPanelContainer = ViewBindings.findChildViewById(rootView, id);
                        if (chatPanelContainer != null) {
                          id = com.ns.module.common.ResourceIds.Id.chat_panel_pager;
                          ViewPager2 chatPanelPager = ViewBindings.findChildViewById(rootView, id);
                          if (chatPanelPager != null) {
                            id = com.ns.module.common.ResourceIds.Id.chat_panel_pager_container;
                            FrameLayout chatPanelPagerContainer = ViewBindings.findChildViewById(rootView, id);
                            if (chatPanelPagerContainer != null) {
                              id = com.ns.module.common.ResourceIds.Id.chat_send_btn;
                              TextView chatSendBtn = ViewBindings.findChildViewById(rootView, id);
                              if (chatSendBtn != null) {
                                id = com.ns.module.common.ResourceIds.Id.message_chat_bottom_delete;
                                ImageView messageChatBottomDelete = ViewBindings.findChildViewById(rootView, id);
                                if (messageChatBottomDelete != null) {
                                  id = com.ns.module.common.ResourceIds.Id.pop_ai;
                                  // Fetched as a plain View because it is only handed to the
                                  // nested binding's bind and never stored itself.
                                  View popAi = ViewBindings.findChildViewById(rootView, id);
                                  if (popAi != null) {
                                    // Built as soon as pop_ai is found and before the remaining
                                    // six lookups; it is only kept if those six also find their
                                    // views.
                                    DialogAtSelectAiCommentLayoutBinding popAiBinding = DialogAtSelectAiCommentLayoutBinding.bind(popAi);
                                    id = com.ns.module.common.ResourceIds.Id.recommend_emoji_container;
                                    FrameLayout recommendEmojiContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (recommendEmojiContainer != null) {
                                      id = com.ns.module.common.ResourceIds.Id.recommend_emoji_recycler_view;
                                      RecyclerView recommendEmojiRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                      if (recommendEmojiRecyclerView != null) {
                                        id = com.ns.module.common.ResourceIds.Id.tab_emoji;
                                        ImageView tabEmoji = ViewBindings.findChildViewById(rootView, id);
                                        if (tabEmoji != null) {
                                          id = com.ns.module.common.ResourceIds.Id.tab_emoji_mode;
                                          LinearLayout tabEmojiMode = ViewBindings.findChildViewById(rootView, id);
                                          if (tabEmojiMode != null) {
                                            id = com.ns.module.common.ResourceIds.Id.tab_sticker_big;
                                            ImageView tabStickerBig = ViewBindings.findChildViewById(rootView, id);
                                            if (tabStickerBig != null) {
                                              id = com.ns.module.common.ResourceIds.Id.tab_sticker_small;
                                              ImageView tabStickerSmall = ViewBindings.findChildViewById(rootView, id);
                                              if (tabStickerSmall != null) {
                                                // Reached only when all 21 lookups succeeded;
                                                // several arguments share a type (ImageView,
                                                // FrameLayout, LinearLayout), so swapping two of
                                                // them here would still compile and quietly mix up
                                                // the fields.
                                                return new ViewChatInputPanelBinding(rootView, chatAiBtn,
                                                    chatAtBtn, chatEmojiRandomPraise,
                                                    chatEmojiToggleBtn, chatInput2BigEmoji,
                                                    chatInput2BigEmojiDelete, chatInput2BigEmojiLayout,
                                                    chatInputEdit, chatInputSurface,
                                                    chatPanelContainer, chatPanelPager,
                                                    chatPanelPagerContainer, chatSendBtn,
                                                    messageChatBottomDelete, popAiBinding,
                                                    recommendEmojiContainer, recommendEmojiRecyclerView,
                                                    tabEmoji, tabEmojiMode, tabStickerBig,
                                                    tabStickerSmall);
                                              }
                                              // Each break sits right after its own if, so it runs
                                              // only when that if's view was null; this one means
                                              // tab_sticker_small was missing.
                                              break missingId;
                                            }
                                            break missingId;
                                          }
                                          break missingId;
                                        }
                                        break missingId;
                                      }
                                      break missingId;
                                    }
                                    break missingId;
                                  }
                                  break missingId;
                                }
                                break missingId;
                              }
                              break missingId;
                            }
                            break missingId;
                          }
                          break missingId;
                        }
                        break missingId;
                      }
                      break missingId;
                    }
                    break missingId;
                  }
                  break missingId;
                }
                break missingId;
              }
              break missingId;
            }
            break missingId;
          }
          break missingId;
        }
        break missingId;
      }
      // Outermost break: chat_ai_btn, the first id tried, was not found.
      break missingId;
    }
    // id still holds the failed lookup, and getResourceName turns it into the full resource name,
    // of the form package:id/chat_at_btn when chat_at_btn is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The name is appended to a fixed prefix and thrown as a NullPointerException, so a missing
    // view shows up at bind time instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * 将 {@code view_chat_input_panel} 布局 inflate 进 parent，再对 parent 执行 {@link #bind}。
   */
  @NonNull
  public static ViewChatInputPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this makes a null parent fail at once with the
    // message parent.
    if (parent == null) throw new NullPointerException("parent");
    // The two-argument inflate attaches the inflated content to parent, which is why this overload
    // takes no attachToParent flag.
    inflater.inflate(ResourceIds.Layout2.view_chat_input_panel, parent);
    // Binds parent rather than an inflated view, so every id is searched under the parent and the
    // parent is what getRoot returns.
    return bind(parent);
  }
}
