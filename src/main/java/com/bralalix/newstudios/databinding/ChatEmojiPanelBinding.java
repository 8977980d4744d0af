/*
 * Wraps an inflated R.layout.chat_emoji_panel tree in an object holding typed references to its
 * LinearLayout root and seven descendant views, so callers read fields instead of repeating
 * findViewById. Both inflate overloads build the tree and hand it to bind, which resolves every
 * required child in a fixed order and only then calls the private constructor. bind can also be
 * called on a tree inflated elsewhere. A binding either holds every view or is never created,
 * because the first missing ID ends bind with an exception.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralalix.newstudios.R;

public final class ChatEmojiPanelBinding implements ViewBinding {
  /**
   * The same view object bind received; getRoot returns it with its declared LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 chatPanelPager;

  @NonNull
  public final FrameLayout chatPanelPagerContainer;

  @NonNull
  public final ImageView messageChatBottomDelete;

  @NonNull
  public final ImageView tabEmoji;

  @NonNull
  public final LinearLayout tabEmojiMode;

  @NonNull
  public final ImageView tabStickerBig;

  @NonNull
  public final ImageView tabStickerSmall;

  /**
   * Private, so that only bind creates instances, after each argument has already been checked for
   * null.
   */
  private ChatEmojiPanelBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 chatPanelPager,
      @NonNull FrameLayout chatPanelPagerContainer, @NonNull ImageView messageChatBottomDelete,
      @NonNull ImageView tabEmoji, @NonNull LinearLayout tabEmojiMode,
      @NonNull ImageView tabStickerBig, @NonNull ImageView tabStickerSmall) {
    this.rootView = rootView;
    this.chatPanelPager = chatPanelPager;
    this.chatPanelPagerContainer = chatPanelPagerContainer;
    this.messageChatBottomDelete = messageChatBottomDelete;
    this.tabEmoji = tabEmoji;
    this.tabEmojiMode = tabEmojiMode;
    this.tabStickerBig = tabStickerBig;
    this.tabStickerSmall = tabStickerSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEmojiPanelBinding bind(@NonNull View view) {
    // Holds the ID of the lookup in progress, so that after a break the error path can name the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path; reaching the return
    // means all seven views exist. The order decides which ID is reported: if tab_emoji and
    // tab_sticker_big are both absent, only tab_emoji is named, because the search stops there.
    missingId: {
      id = R.id.chat_panel_pager;
      // The generic lookup is cast to the declared type on assignment, so a different widget class
      // under this ID throws ClassCastException instead of returning null.
      ViewPager2 chatPanelPager = ViewBindings.findChildViewById(view, id);
      if (chatPanelPager == null) {
        break missingId;
      }

      id = R.id.chat_panel_pager_container;
      FrameLayout chatPanelPagerContainer = ViewBindings.findChildViewById(view, id);
      if (chatPanelPagerContainer == null) {
        break missingId;
      }

      id = R.id.message_chat_bottom_delete;
      ImageView messageChatBottomDelete = ViewBindings.findChildViewById(view, id);
      if (messageChatBottomDelete == null) {
        break missingId;
      }

      id = R.id.tab_emoji;
      ImageView tabEmoji = ViewBindings.findChildViewById(view, id);
      if (tabEmoji == null) {
        break missingId;
      }

      id = R.id.tab_emoji_mode;
      LinearLayout tabEmojiMode = ViewBindings.findChildViewById(view, id);
      if (tabEmojiMode == null) {
        break missingId;
      }

      id = R.id.tab_sticker_big;
      ImageView tabStickerBig = ViewBindings.findChildViewById(view, id);
      if (tabStickerBig == null) {
        break missingId;
      }

      id = R.id.tab_sticker_small;
      ImageView tabStickerSmall = ViewBindings.findChildViewById(view, id);
      if (tabStickerSmall == null) {
        break missingId;
      }

      // The cast assumes the bound tree's root is a LinearLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new ChatEmojiPanelBinding((LinearLayout) view, chatPanelPager,
          chatPanelPagerContainer, messageChatBottomDelete, tabEmoji, tabEmojiMode, tabStickerBig,
          tabStickerSmall);
    }
    // Converts the numeric ID left in id into its full resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatEmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets it supply the root's layout params, and inflate then
    // returns the layout root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.chat_emoji_panel, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
