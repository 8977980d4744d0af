/*
 * Binds the full-screen player's chat panel layout: bind looks up 20 required views below a root
 * view by resource id in a fixed order and passes them to the private constructor, which stores
 * them in public final fields. It covers the same ids as ViewChatInputPanelBinding except
 * chat_input_surface, which is neither looked up nor stored. inflate adds
 * view_chat_input_panel_fullscreen_player into a parent and binds that parent, making it the root.
 * The first missing id aborts the lookups with a NullPointerException that names it, and pop_ai is
 * wrapped in its own nested binding rather than kept as a view.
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
 * 全屏播放器聊天面板 ViewBinding（输入行 + ViewPager 面板）。
 */
public final class ViewChatInputPanelFullscreenPlayerBinding implements ViewBinding {
  /**
   * The view handed to bind; after inflate it is the parent ViewGroup the layout was added to, not
   * a layout view.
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
   * Must be a MentionEditText or subclass in the layout; a different view type under
   * chat_input_edit fails at assignment in bind with a ClassCastException.
   */
  @NonNull
  public final MentionEditText chatInputEdit;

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
   * A nested binding built from the view under pop_ai, so the included layout's views are reached
   * through it rather than through a raw view.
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
   * Called only from bind once all 20 lookups have succeeded, so every field ends up holding a
   * found view.
   */
  private ViewChatInputPanelFullscreenPlayerBinding(@NonNull View rootView,
      @NonNull ImageView chatAiBtn, @NonNull ImageView chatAtBtn,
      @NonNull ImageView chatEmojiRandomPraise, @NonNull ImageView chatEmojiToggleBtn,
      @NonNull ImageView chatInput2BigEmoji, @NonNull ImageView chatInput2BigEmojiDelete,
      @NonNull FrameLayout chatInput2BigEmojiLayout, @NonNull MentionEditText chatInputEdit,
      @NonNull LinearLayout chatPanelContainer, @NonNull ViewPager2 chatPanelPager,
      @NonNull FrameLayout chatPanelPagerContainer, @NonNull TextView chatSendBtn,
      @NonNull ImageView messageChatBottomDelete, @NonNull DialogAtSelectAiCommentLayoutBinding popAi,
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
   * Gives back the root stored by the constructor, which after inflate is the caller's parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Lookups run one after another, each only after the previous id was found, so with several
   * views missing the error reports the earliest in this order; chat_ai_btn is checked first and
   * tab_sticker_small last. The search is below rootView, and a view of the wrong class under an
   * id fails with a ClassCastException instead.
   */
  @NonNull
  public static ViewChatInputPanelFullscreenPlayerBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, once a break leaves the block, it holds exactly the
    // id whose view was null.
    int id;
    // Every failing check breaks out of this block to the shared error path after it; the only way
    // to finish normally is the return at the innermost level.
    missingId: {
      id = ResourceIds.Id.chat_ai_btn;
      ImageView chatAiBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatAiBtn != null) {
        id = ResourceIds.Id.chat_at_btn;
        ImageView chatAtBtn = ViewBindings.findChildViewById(rootView, id);
        if (chatAtBtn != null) {
          id = ResourceIds.Id.chat_emoji_random_praise;
          ImageView chatEmojiRandomPraise = ViewBindings.findChildViewById(rootView, id);
          if (chatEmojiRandomPraise != null) {
            id = ResourceIds.Id.chat_emoji_toggle_btn;
            ImageView chatEmojiToggleBtn = ViewBindings.findChildViewById(rootView, id);
            if (chatEmojiToggleBtn != null) {
              id = ResourceIds.Id.chat_input2_big_emoji;
              ImageView chatInput2BigEmoji = ViewBindings.findChildViewById(rootView, id);
              if (chatInput2BigEmoji != null) {
                id = ResourceIds.Id.chat_input2_big_emoji_delete;
                ImageView chatInput2BigEmojiDelete = ViewBindings.findChildViewById(rootView, id);
                if (chatInput2BigEmojiDelete != null) {
                  id = ResourceIds.Id.chat_input2_big_emoji_layout;
                  FrameLayout chatInput2BigEmojiLayout = ViewBindings.findChildViewById(rootView, id);
                  if (chatInput2BigEmojiLayout != null) {
                    id = ResourceIds.Id.chat_input_edit;
                    MentionEditText chatInputEdit = ViewBindings.findChildViewById(rootView, id);
                    if (chatInputEdit != null) {
                      id = ResourceIds.Id.chat_panel_container;
                      LinearLayout chatPanelContainer = ViewBindings.findChildViewById(rootView, id);
                      if (chatPanelContainer != null) {
                        id = ResourceIds.Id.chat_panel_pager;
                        ViewPager2 chatPanelPager = ViewBindings.findChildViewById(rootView, id);
                        if (chatPanelPager != null) {
                          id = ResourceIds.Id.chat_panel_pager_container;
                          FrameLayout chatPanelPagerContainer = ViewBindings.findChildViewById(rootView, id);
                          if (chatPanelPagerContainer != null) {
                            id = ResourceIds.Id.chat_send_btn;
                            TextView chatSendBtn = ViewBindings.findChildViewById(rootView, id);
                            if (chatSendBtn != null) {
                              id = ResourceIds.Id.message_chat_bottom_delete;
                              ImageView messageChatBottomDelete = ViewBindings.findChildViewById(rootView, id);
                              if (messageChatBottomDelete != null) {
                                id = ResourceIds.Id.pop_ai;
                                // Kept as a plain View since it is only passed on to the nested
                                // binding's bind.
                                View popAi = ViewBindings.findChildViewById(rootView, id);
                                if (popAi != null) {
                                  // The nested binding is created before the last six lookups and
                                  // is only stored if all of them find their views.
                                  DialogAtSelectAiCommentLayoutBinding popAiBinding = DialogAtSelectAiCommentLayoutBinding.bind(popAi);
                                  id = ResourceIds.Id.recommend_emoji_container;
                                  FrameLayout recommendEmojiContainer = ViewBindings.findChildViewById(rootView, id);
                                  if (recommendEmojiContainer != null) {
                                    id = ResourceIds.Id.recommend_emoji_recycler_view;
                                    RecyclerView recommendEmojiRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (recommendEmojiRecyclerView != null) {
                                      id = ResourceIds.Id.tab_emoji;
                                      ImageView tabEmoji = ViewBindings.findChildViewById(rootView, id);
                                      if (tabEmoji != null) {
                                        id = ResourceIds.Id.tab_emoji_mode;
                                        LinearLayout tabEmojiMode = ViewBindings.findChildViewById(rootView, id);
                                        if (tabEmojiMode != null) {
                                          id = ResourceIds.Id.tab_sticker_big;
                                          ImageView tabStickerBig = ViewBindings.findChildViewById(rootView, id);
                                          if (tabStickerBig != null) {
                                            id = ResourceIds.Id.tab_sticker_small;
                                            ImageView tabStickerSmall = ViewBindings.findChildViewById(rootView, id);
                                            if (tabStickerSmall != null) {
                                              // Reached only when every lookup found a view;
                                              // arguments of the same type sit next to each other,
                                              // so their order must follow the constructor's
                                              // parameter list exactly or fields get swapped
                                              // without a compile error.
                                              return new ViewChatInputPanelFullscreenPlayerBinding(rootView,
                                                  chatAiBtn, chatAtBtn, chatEmojiRandomPraise,
                                                  chatEmojiToggleBtn, chatInput2BigEmoji,
                                                  chatInput2BigEmojiDelete, chatInput2BigEmojiLayout,
                                                  chatInputEdit, chatPanelContainer, chatPanelPager,
                                                  chatPanelPagerContainer, chatSendBtn,
                                                  messageChatBottomDelete, popAiBinding,
                                                  recommendEmojiContainer, recommendEmojiRecyclerView,
                                                  tabEmoji, tabEmojiMode, tabStickerBig, tabStickerSmall);
                                            }
                                            // Runs only when tab_sticker_small was not found,
                                            // since each break follows the if for its own lookup.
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
      // Reached when the first lookup, chat_ai_btn, found nothing.
      break missingId;
    }
    // Turns the id of the failed lookup into its full resource name, for example
    // package:id/chat_send_btn if the send button was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so bind never returns a
    // binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewChatInputPanelFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here explicitly with the
    // message parent.
    if (parent == null) throw new NullPointerException("parent");
    // The two-argument inflate adds the layout's content to parent directly, so no separate attach
    // step follows.
    inflater.inflate(ResourceIds.Layout2.view_chat_input_panel_fullscreen_player, parent);
    // Binding the parent means getRoot returns it and every id is looked up beneath it.
    return bind(parent);
  }
}
