/*
 * Binds a horizontally scrolling row of action buttons whose root is a SmartHorizontalScrollView.
 * The row holds nine FrameLayout buttons, each paired with a TextView label, plus the
 * ConstraintLayout found under button_container. Callers either inflate the layout through one of
 * the inflate overloads or pass an already inflated view to bind. Both paths end in bind, which
 * looks up every child by id and builds the binding through the private constructor. After that
 * the binding only holds references, and callers reach each view through the public fields and the
 * whole row through getRoot.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.SmartHorizontalScrollView;

public final class ItemVideoDetailActionLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as its concrete scroll view type
   * rather than as a plain View.
   */
  @NonNull
  private final SmartHorizontalScrollView rootView;

  /**
   * Each action is a FrameLayout followed by the TextView that bind finds under the matching _text
   * id, for example action_bar_ai_chat and action_bar_ai_chat_text. Every field is final and set
   * once in the constructor.
   */
  @NonNull
  public final FrameLayout actionBarAiChat;

  @NonNull
  public final TextView actionBarAiChatText;

  @NonNull
  public final FrameLayout actionBarCollect;

  @NonNull
  public final TextView actionBarCollectText;

  @NonNull
  public final FrameLayout actionBarComment;

  @NonNull
  public final TextView actionBarCommentText;

  @NonNull
  public final FrameLayout actionBarDownload;

  @NonNull
  public final TextView actionBarDownloadText;

  @NonNull
  public final FrameLayout actionBarLike;

  @NonNull
  public final TextView actionBarLikeText;

  @NonNull
  public final FrameLayout actionBarRecommend;

  @NonNull
  public final TextView actionBarRecommendText;

  @NonNull
  public final FrameLayout actionBarShare;

  @NonNull
  public final TextView actionBarShareText;

  @NonNull
  public final FrameLayout actionBarStoryboard;

  @NonNull
  public final TextView actionBarStoryboardText;

  @NonNull
  public final FrameLayout actionBarZpt;

  @NonNull
  public final TextView actionBarZptText;

  /**
   * Looked up last in bind, so it is reported missing only when all eighteen action views before
   * it were found.
   */
  @NonNull
  public final ConstraintLayout buttonContainer;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned a non-null view.
   */
  private ItemVideoDetailActionLayoutBinding(@NonNull SmartHorizontalScrollView rootView,
      @NonNull FrameLayout actionBarAiChat, @NonNull TextView actionBarAiChatText,
      @NonNull FrameLayout actionBarCollect, @NonNull TextView actionBarCollectText,
      @NonNull FrameLayout actionBarComment, @NonNull TextView actionBarCommentText,
      @NonNull FrameLayout actionBarDownload, @NonNull TextView actionBarDownloadText,
      @NonNull FrameLayout actionBarLike, @NonNull TextView actionBarLikeText,
      @NonNull FrameLayout actionBarRecommend, @NonNull TextView actionBarRecommendText,
      @NonNull FrameLayout actionBarShare, @NonNull TextView actionBarShareText,
      @NonNull FrameLayout actionBarStoryboard, @NonNull TextView actionBarStoryboardText,
      @NonNull FrameLayout actionBarZpt, @NonNull TextView actionBarZptText,
      @NonNull ConstraintLayout buttonContainer) {
    this.rootView = rootView;
    this.actionBarAiChat = actionBarAiChat;
    this.actionBarAiChatText = actionBarAiChatText;
    this.actionBarCollect = actionBarCollect;
    this.actionBarCollectText = actionBarCollectText;
    this.actionBarComment = actionBarComment;
    this.actionBarCommentText = actionBarCommentText;
    this.actionBarDownload = actionBarDownload;
    this.actionBarDownloadText = actionBarDownloadText;
    this.actionBarLike = actionBarLike;
    this.actionBarLikeText = actionBarLikeText;
    this.actionBarRecommend = actionBarRecommend;
    this.actionBarRecommendText = actionBarRecommendText;
    this.actionBarShare = actionBarShare;
    this.actionBarShareText = actionBarShareText;
    this.actionBarStoryboard = actionBarStoryboard;
    this.actionBarStoryboardText = actionBarStoryboardText;
    this.actionBarZpt = actionBarZpt;
    this.actionBarZptText = actionBarZptText;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public SmartHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the inflater builds no layout params for the root from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, is still passed so the inflater
    // can build layout params for the root from it, and attaching is done by hand below.
    View root = inflater.inflate(ResourceIds.Layout2.item_video_detail_action_layout, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up nineteen children in a fixed order and returns a binding only if all of them are
   * found. Nothing is cached, so two calls on the same root give two bindings over the same views.
   */
  @NonNull
  public static ItemVideoDetailActionLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, falls through to report its id.
    int id;
    missingId: {
      // id is set before each lookup so that a break still names the view that was not found. For
      // example, if only action_bar_collect_text is absent, the first three lookups succeed, id
      // holds that id at the break, and later ids are never checked.
      id = ResourceIds.Id.action_bar_ai_chat;
      FrameLayout aiChat = ViewBindings.findChildViewById(rootView, id);
      if (aiChat == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_ai_chat_text;
      TextView aiChatText = ViewBindings.findChildViewById(rootView, id);
      if (aiChatText == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_collect;
      FrameLayout collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_collect_text;
      TextView collectText = ViewBindings.findChildViewById(rootView, id);
      if (collectText == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_comment;
      FrameLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_download;
      FrameLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_like;
      FrameLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_recommend;
      FrameLayout recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_recommend_text;
      TextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_share;
      FrameLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_storyboard;
      FrameLayout storyboard = ViewBindings.findChildViewById(rootView, id);
      if (storyboard == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_storyboard_text;
      TextView storyboardText = ViewBindings.findChildViewById(rootView, id);
      if (storyboardText == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_zpt;
      FrameLayout zpt = ViewBindings.findChildViewById(rootView, id);
      if (zpt == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_zpt_text;
      TextView zptText = ViewBindings.findChildViewById(rootView, id);
      if (zptText == null) {
        break missingId;
      }

      id = ResourceIds.Id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a SmartHorizontalScrollView. Any other view type throws
      // ClassCastException here, even after every lookup has passed.
      return new ItemVideoDetailActionLayoutBinding((SmartHorizontalScrollView) rootView, aiChat,
          aiChatText, collect, collectText, comment, commentText, download, downloadText, like,
          likeText, recommend, recommendText, share, shareText, storyboard, storyboardText, zpt,
          zptText, buttonContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an unchecked NullPointerException instead of a null binding, so callers
    // never receive a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
