/*
 * Binds the item_message_chat_peer layout, a ConstraintLayout row, to one final field for each of
 * 41 children looked up by id plus the root itself, covering text, image, emoji, audio, file,
 * video and upload, quote and sender widgets and three ViewStub placeholders. Both inflate methods
 * create the view and pass it to bind, which finds the children by id in a fixed order inside a
 * labeled block. The binding is built only after every lookup succeeds and the constructor is
 * private, so each instance holds non-null references; the first missing id ends bind with a
 * NullPointerException naming it.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.IMAudioView;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemMessageChatPeerBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also published as the root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts any view class for this id.
   */
  @NonNull
  public final View line;

  /**
   * Looked up by the id message_chat_audio; the field name differs from the id.
   */
  @NonNull
  public final LinearLayout audioContainer;

  /**
   * A custom view type. The generic lookup casts to it at assignment, so a different view class
   * under this id throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final IMAudioView audioIcon;

  @NonNull
  public final TextView audioText;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView content;

  /**
   * Holds the ViewStub, not its content. Calling inflate on the stub returns the inflated view and
   * takes the stub out of the hierarchy, after which this field no longer refers to an attached
   * view.
   */
  @NonNull
  public final ViewStub contentArticleCard;

  @NonNull
  public final ImageView contentBigEmoji;

  @NonNull
  public final FrameLayout contentCardContainer;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Another stub placeholder; binding the same row again after this stub is inflated succeeds only
   * if a view with this id is still present under the root.
   */
  @NonNull
  public final ViewStub contentCreatorCard;

  @NonNull
  public final RoundRectImageView contentImage;

  /**
   * Like the other two card stubs it is bound eagerly, so all three stubs must still be present in
   * the layout at bind time.
   */
  @NonNull
  public final ViewStub contentStockCard;

  @NonNull
  public final LinearLayout contentTextContainer;

  @NonNull
  public final ImageView failure;

  @NonNull
  public final LinearLayout fileContainer;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  /**
   * In bind the group sender widgets follow as identity, name, role; when more than one is
   * missing, only the first in that order is reported.
   */
  @NonNull
  public final LinearLayout groupSenderIdentity;

  @NonNull
  public final TextView groupSenderName;

  @NonNull
  public final TextView groupSenderRole;

  @NonNull
  public final ImageView livePhoto;

  /**
   * The ProgressBar type is enforced at assignment, unlike messageChatVideoUploadProgressBar,
   * which is a plain View.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FrameLayout messageChatContainer;

  @NonNull
  public final RoundRectImageView messageChatVideo;

  @NonNull
  public final TextView messageChatVideoDuration;

  @NonNull
  public final LinearLayout messageChatVideoExpired;

  /**
   * A plain View like line, so only View methods are available through it.
   */
  @NonNull
  public final View messageChatVideoMask;

  @NonNull
  public final ImageView messageChatVideoPlay;

  @NonNull
  public final View messageChatVideoUploadMask;

  /**
   * A nested ConstraintLayout; the upload mask, progress views and status are bound separately by
   * id, not through this container.
   */
  @NonNull
  public final ConstraintLayout messageChatVideoUploadOverlay;

  /**
   * Typed as View, not ProgressBar, so any view class under message_chat_video_upload_progress_bar
   * binds without a cast failure.
   */
  @NonNull
  public final View messageChatVideoUploadProgressBar;

  @NonNull
  public final FrameLayout messageChatVideoUploadProgressContainer;

  @NonNull
  public final TextView messageChatVideoUploadStatus;

  @NonNull
  public final TextView msessageChatTime;

  @NonNull
  public final FrameLayout quoteContainer;

  @NonNull
  public final RoundRectImageView quoteCover;

  @NonNull
  public final FrameLayout quoteCoverContainer;

  @NonNull
  public final ImageView quotePlay;

  @NonNull
  public final TextView quoteText;

  /**
   * Same object as rootView, set by a cast rather than a lookup, because findChildViewById never
   * returns the root itself.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Parameters arrive in the same order bind lists them. Since many share a type, such as the
   * TextViews, swapping two arguments would still compile and bind the wrong views.
   */
  private ItemMessageChatPeerBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull LinearLayout audioContainer, @NonNull IMAudioView audioIcon,
      @NonNull TextView audioText, @NonNull AvatarWithVView avatar, @NonNull TextView content,
      @NonNull ViewStub contentArticleCard, @NonNull ImageView contentBigEmoji,
      @NonNull FrameLayout contentCardContainer, @NonNull FrameLayout contentContainer,
      @NonNull ViewStub contentCreatorCard, @NonNull RoundRectImageView contentImage,
      @NonNull ViewStub contentStockCard, @NonNull LinearLayout contentTextContainer,
      @NonNull ImageView failure, @NonNull LinearLayout fileContainer, @NonNull ImageView fileIcon,
      @NonNull TextView fileName, @NonNull TextView fileSize,
      @NonNull LinearLayout groupSenderIdentity, @NonNull TextView groupSenderName,
      @NonNull TextView groupSenderRole, @NonNull ImageView livePhoto, @NonNull ProgressBar loading,
      @NonNull FrameLayout messageChatContainer, @NonNull RoundRectImageView messageChatVideo,
      @NonNull TextView messageChatVideoDuration,
      @NonNull LinearLayout messageChatVideoExpired, @NonNull View messageChatVideoMask,
      @NonNull ImageView messageChatVideoPlay, @NonNull View messageChatVideoUploadMask,
      @NonNull ConstraintLayout messageChatVideoUploadOverlay,
      @NonNull View messageChatVideoUploadProgressBar,
      @NonNull FrameLayout messageChatVideoUploadProgressContainer,
      @NonNull TextView messageChatVideoUploadStatus, @NonNull TextView msessageChatTime,
      @NonNull FrameLayout quoteContainer, @NonNull RoundRectImageView quoteCover,
      @NonNull FrameLayout quoteCoverContainer, @NonNull ImageView quotePlay,
      @NonNull TextView quoteText, @NonNull ConstraintLayout root) {
    // Plain field stores with no checks; non-null holds only because bind is the sole caller.
    this.rootView = rootView;
    this.line = line;
    this.audioContainer = audioContainer;
    this.audioIcon = audioIcon;
    this.audioText = audioText;
    this.avatar = avatar;
    this.content = content;
    this.contentArticleCard = contentArticleCard;
    this.contentBigEmoji = contentBigEmoji;
    this.contentCardContainer = contentCardContainer;
    this.contentContainer = contentContainer;
    this.contentCreatorCard = contentCreatorCard;
    this.contentImage = contentImage;
    this.contentStockCard = contentStockCard;
    this.contentTextContainer = contentTextContainer;
    this.failure = failure;
    this.fileContainer = fileContainer;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.groupSenderIdentity = groupSenderIdentity;
    this.groupSenderName = groupSenderName;
    this.groupSenderRole = groupSenderRole;
    this.livePhoto = livePhoto;
    this.loading = loading;
    this.messageChatContainer = messageChatContainer;
    this.messageChatVideo = messageChatVideo;
    this.messageChatVideoDuration = messageChatVideoDuration;
    this.messageChatVideoExpired = messageChatVideoExpired;
    this.messageChatVideoMask = messageChatVideoMask;
    this.messageChatVideoPlay = messageChatVideoPlay;
    this.messageChatVideoUploadMask = messageChatVideoUploadMask;
    this.messageChatVideoUploadOverlay = messageChatVideoUploadOverlay;
    this.messageChatVideoUploadProgressBar = messageChatVideoUploadProgressBar;
    this.messageChatVideoUploadProgressContainer = messageChatVideoUploadProgressContainer;
    this.messageChatVideoUploadStatus = messageChatVideoUploadStatus;
    this.msessageChatTime = msessageChatTime;
    this.quoteContainer = quoteContainer;
    this.quoteCover = quoteCover;
    this.quoteCoverContainer = quoteCoverContainer;
    this.quotePlay = quotePlay;
    this.quoteText = quoteText;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that the root field holds.
    return rootView;
  }

  @NonNull
  public static ItemMessageChatPeerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageChatPeerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the item root is returned and a non-null parent
    // supplies layout params; attachToParent then uses addView, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout.item_message_chat_peer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is required and there is no optional lookup, so a layout variant missing any of
   * the 41 ids cannot be bound.
   */
  @NonNull
  public static ItemMessageChatPeerBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id and report it.
    int id;
    // Worked case: if the root holds every view up to message_chat_content but lacks
    // message_chat_content_article_card, id is that stub's id at the break. The 34 later lookups
    // are skipped and the message names it.
    missingId: {
      id = ResourceIds.Id.line;
      // findChildViewById walks the root's direct children and searches each subtree in order,
      // returning the first match, so if an id appears twice the view under the earlier child
      // wins.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_audio;
      // Every step repeats one pattern: set id, look up, break on null. A new child needs all
      // three, plus a field and a constructor argument in matching order.
      LinearLayout audioContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_audio_icon;
      IMAudioView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_audio_text;
      TextView audioText = ViewBindings.findChildViewById(rootView, id);
      if (audioText == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_content_article_card;
      // A ViewStub is found only while it still sits in the tree, so bind should run on a row
      // whose stubs are not yet inflated, as the inflate methods provide.
      ViewStub contentArticleCard = ViewBindings.findChildViewById(rootView, id);
      if (contentArticleCard == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_content_big_emoji;
      ImageView contentBigEmoji = ViewBindings.findChildViewById(rootView, id);
      if (contentBigEmoji == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_content_card_container;
      FrameLayout contentCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentCardContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_content_creator_card;
      ViewStub contentCreatorCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCreatorCard == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_content_image;
      RoundRectImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_content_stock_card;
      ViewStub contentStockCard = ViewBindings.findChildViewById(rootView, id);
      if (contentStockCard == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_content_text_container;
      // Views nested in containers are still searched from the root, so nesting in the layout does
      // not change these lookups.
      LinearLayout contentTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentTextContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_failure;
      ImageView failure = ViewBindings.findChildViewById(rootView, id);
      if (failure == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_file_container;
      LinearLayout fileContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_group_sender_identity;
      LinearLayout groupSenderIdentity = ViewBindings.findChildViewById(rootView, id);
      if (groupSenderIdentity == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_group_sender_name;
      TextView groupSenderName = ViewBindings.findChildViewById(rootView, id);
      if (groupSenderName == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_group_sender_role;
      TextView groupSenderRole = ViewBindings.findChildViewById(rootView, id);
      if (groupSenderRole == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_live_photo;
      ImageView livePhoto = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_container;
      // This and the next lookup feed messageChatContainer and messageChatVideo from the ids
      // message_chat_video_container and message_chat_video_cover; the ids, not the field names,
      // decide which views are bound.
      FrameLayout messageChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_cover;
      RoundRectImageView messageChatVideo = ViewBindings.findChildViewById(rootView, id);
      if (messageChatVideo == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_duration;
      TextView messageChatVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (messageChatVideoDuration == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_expired;
      LinearLayout messageChatVideoExpired = ViewBindings.findChildViewById(rootView, id);
      if (messageChatVideoExpired == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_mask;
      View messageChatVideoMask = ViewBindings.findChildViewById(rootView, id);
      if (messageChatVideoMask == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_play;
      ImageView messageChatVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (messageChatVideoPlay == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_upload_mask;
      View messageChatVideoUploadMask = ViewBindings.findChildViewById(rootView, id);
      if (messageChatVideoUploadMask == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_upload_overlay;
      ConstraintLayout messageChatVideoUploadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (messageChatVideoUploadOverlay == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_upload_progress_bar;
      View messageChatVideoUploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (messageChatVideoUploadProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_upload_progress_container;
      FrameLayout messageChatVideoUploadProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageChatVideoUploadProgressContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_chat_video_upload_status;
      TextView messageChatVideoUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageChatVideoUploadStatus == null) {
        break missingId;
      }

      id = ResourceIds.Id.msessage_chat_time;
      TextView msessageChatTime = ViewBindings.findChildViewById(rootView, id);
      if (msessageChatTime == null) {
        break missingId;
      }

      id = ResourceIds.Id.quote_container;
      FrameLayout quoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.quote_cover;
      RoundRectImageView quoteCover = ViewBindings.findChildViewById(rootView, id);
      if (quoteCover == null) {
        break missingId;
      }

      id = ResourceIds.Id.quote_cover_container;
      FrameLayout quoteCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteCoverContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.quote_play;
      ImageView quotePlay = ViewBindings.findChildViewById(rootView, id);
      if (quotePlay == null) {
        break missingId;
      }

      id = ResourceIds.Id.quote_text;
      // This is the last lookup, so a failure here means all 40 earlier views were found.
      TextView quoteText = ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast throws ClassCastException if the root is
      // some other ViewGroup, even when every child exists.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // rootView is cast again for the rootView parameter, so rootView and root end up as one
      // object.
      return new ItemMessageChatPeerBinding((ConstraintLayout) rootView, line,
          audioContainer, audioIcon, audioText, avatar, content, contentArticleCard,
          contentBigEmoji, contentCardContainer, contentContainer, contentCreatorCard,
          contentImage, contentStockCard, contentTextContainer, failure, fileContainer, fileIcon,
          fileName, fileSize, groupSenderIdentity, groupSenderName, groupSenderRole, livePhoto,
          loading, messageChatContainer, messageChatVideo, messageChatVideoDuration,
          messageChatVideoExpired, messageChatVideoMask, messageChatVideoPlay,
          messageChatVideoUploadMask, messageChatVideoUploadOverlay,
          messageChatVideoUploadProgressBar, messageChatVideoUploadProgressContainer,
          messageChatVideoUploadStatus, msessageChatTime, quoteContainer, quoteCover,
          quoteCoverContainer, quotePlay, quoteText, root);
    }
    // getResourceName yields the package:type/entry form, so the message names the exact missing
    // id; it throws Resources.NotFoundException if the id is not known to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the prefix Missing required view with ID:, so
    // callers catching it cannot tell it apart from other null failures by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
