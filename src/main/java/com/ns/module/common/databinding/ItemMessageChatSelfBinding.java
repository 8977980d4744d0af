/*
 * Binds one inflated chat-message row to typed references for its child views, so callers reach
 * them without repeated lookups. A caller either inflates the layout through inflate or
 * inflateAttached, both of which end in bind, or calls bind directly on a view that is already
 * inflated. bind looks up every required child by resource ID and stops at the first one it cannot
 * find, throwing a NullPointerException that names it. Only when every lookup succeeds does it
 * call the private constructor, which stores each reference once in a final field, so a binding
 * never holds a null or half-filled set of views.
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

/**
 * Implements ViewBinding so generic code can get the whole row through getRoot. The public fields
 * are final and fixed at construction, so rebinding a different view needs a new instance from
 * bind.
 */
public final class ItemMessageChatSelfBinding implements ViewBinding {
    /**
     * Private backing for getRoot. bind casts the inflated view itself to ConstraintLayout and
     * passes it both here and as itemView, so the two always refer to the same object.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Typed as plain View, so only View methods are available on it without a cast, and bind
     * accepts any view class carrying this ID.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout messageChatAudio;

    @NonNull
    public final IMAudioView messageChatAudioIcon;

    @NonNull
    public final TextView messageChatAudioText;

    @NonNull
    public final AvatarWithVView messageChatAvatar;

    @NonNull
    public final TextView messageChatContent;

    /**
     * Held as a ViewStub. On Android, inflating a stub replaces it in the hierarchy with its
     * layout, so after inflation this field still points at the detached stub and not at the
     * inflated card; keep the View that the stub's inflate() returns to reach the card.
     */
    @NonNull
    public final ViewStub messageChatContentArticleCard;

    @NonNull
    public final ImageView messageChatContentBigEmoji;

    @NonNull
    public final FrameLayout messageChatContentCardContainer;

    @NonNull
    public final FrameLayout messageChatContentContainer;

    /**
     * Also a ViewStub, so after inflation this field refers to the removed stub; work with the
     * View that inflate() returns.
     */
    @NonNull
    public final ViewStub messageChatContentCreatorCard;

    @NonNull
    public final RoundRectImageView messageChatContentImage;

    /**
     * Also a ViewStub; after inflation the field no longer points at anything shown in the row.
     */
    @NonNull
    public final ViewStub messageChatContentStockCard;

    @NonNull
    public final LinearLayout messageChatContentTextContainer;

    @NonNull
    public final ImageView messageChatFailure;

    @NonNull
    public final LinearLayout messageChatFileContainer;

    @NonNull
    public final ImageView messageChatFileIcon;

    @NonNull
    public final TextView messageChatFileName;

    @NonNull
    public final TextView messageChatFileSize;

    @NonNull
    public final LinearLayout messageChatGroupSenderIdentity;

    @NonNull
    public final TextView messageChatGroupSenderName;

    @NonNull
    public final TextView messageChatGroupSenderRole;

    @NonNull
    public final ImageView messageChatLivePhoto;

    /**
     * A real ProgressBar, unlike messageChatVideoUploadProgressBar, so ProgressBar methods can be
     * called on it directly.
     */
    @NonNull
    public final ProgressBar messageChatLoading;

    @NonNull
    public final FrameLayout messageChatVideoContainer;

    @NonNull
    public final RoundRectImageView messageChatVideoCover;

    @NonNull
    public final TextView messageChatVideoDuration;

    @NonNull
    public final LinearLayout messageChatVideoExpired;

    @NonNull
    public final View messageChatVideoMask;

    @NonNull
    public final ImageView messageChatVideoPlay;

    @NonNull
    public final View messageChatVideoUploadMask;

    /**
     * A nested ConstraintLayout inside the row, distinct from root and itemView.
     */
    @NonNull
    public final ConstraintLayout messageChatVideoUploadOverlay;

    /**
     * Typed as plain View, not ProgressBar, so ProgressBar methods such as setProgress cannot be
     * called on it; only View properties such as size or visibility are available.
     */
    @NonNull
    public final View messageChatVideoUploadProgressBar;

    @NonNull
    public final FrameLayout messageChatVideoUploadProgressContainer;

    @NonNull
    public final TextView messageChatVideoUploadStatus;

    /**
     * Spelled as the resource ID msessage_chat_time used in bind; the field name and the ID must
     * be changed together or callers and the lookup drift apart.
     */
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
     * Same object as root, exposed publicly under a second name. bind casts the inflated view
     * itself rather than looking up a child, so no ID check applies to it.
     */
    @NonNull
    public final ConstraintLayout itemView;

    /**
     * Private, so instances come only from bind, which has already checked that each child was
     * found. The constructor only stores the references and performs no checks of its own.
     */
    private ItemMessageChatSelfBinding(@NonNull ConstraintLayout root, @NonNull View line, @NonNull LinearLayout messageChatAudio, @NonNull IMAudioView messageChatAudioIcon, @NonNull TextView messageChatAudioText, @NonNull AvatarWithVView messageChatAvatar, @NonNull TextView messageChatContent, @NonNull ViewStub messageChatContentArticleCard, @NonNull ImageView messageChatContentBigEmoji, @NonNull FrameLayout messageChatContentCardContainer, @NonNull FrameLayout messageChatContentContainer, @NonNull ViewStub messageChatContentCreatorCard, @NonNull RoundRectImageView messageChatContentImage, @NonNull ViewStub messageChatContentStockCard, @NonNull LinearLayout messageChatContentTextContainer, @NonNull ImageView messageChatFailure, @NonNull LinearLayout messageChatFileContainer, @NonNull ImageView messageChatFileIcon, @NonNull TextView messageChatFileName, @NonNull TextView messageChatFileSize, @NonNull LinearLayout messageChatGroupSenderIdentity, @NonNull TextView messageChatGroupSenderName, @NonNull TextView messageChatGroupSenderRole, @NonNull ImageView messageChatLivePhoto, @NonNull ProgressBar messageChatLoading, @NonNull FrameLayout messageChatVideoContainer, @NonNull RoundRectImageView messageChatVideoCover, @NonNull TextView messageChatVideoDuration, @NonNull LinearLayout messageChatVideoExpired, @NonNull View messageChatVideoMask, @NonNull ImageView messageChatVideoPlay, @NonNull View messageChatVideoUploadMask, @NonNull ConstraintLayout messageChatVideoUploadOverlay, @NonNull View messageChatVideoUploadProgressBar, @NonNull FrameLayout messageChatVideoUploadProgressContainer, @NonNull TextView messageChatVideoUploadStatus, @NonNull TextView msessageChatTime, @NonNull FrameLayout quoteContainer, @NonNull RoundRectImageView quoteCover, @NonNull FrameLayout quoteCoverContainer, @NonNull ImageView quotePlay, @NonNull TextView quoteText, @NonNull ConstraintLayout itemView) {
        this.root = root;
        this.line = line;
        this.messageChatAudio = messageChatAudio;
        this.messageChatAudioIcon = messageChatAudioIcon;
        this.messageChatAudioText = messageChatAudioText;
        this.messageChatAvatar = messageChatAvatar;
        this.messageChatContent = messageChatContent;
        this.messageChatContentArticleCard = messageChatContentArticleCard;
        this.messageChatContentBigEmoji = messageChatContentBigEmoji;
        this.messageChatContentCardContainer = messageChatContentCardContainer;
        this.messageChatContentContainer = messageChatContentContainer;
        this.messageChatContentCreatorCard = messageChatContentCreatorCard;
        this.messageChatContentImage = messageChatContentImage;
        this.messageChatContentStockCard = messageChatContentStockCard;
        this.messageChatContentTextContainer = messageChatContentTextContainer;
        this.messageChatFailure = messageChatFailure;
        this.messageChatFileContainer = messageChatFileContainer;
        this.messageChatFileIcon = messageChatFileIcon;
        this.messageChatFileName = messageChatFileName;
        this.messageChatFileSize = messageChatFileSize;
        this.messageChatGroupSenderIdentity = messageChatGroupSenderIdentity;
        this.messageChatGroupSenderName = messageChatGroupSenderName;
        this.messageChatGroupSenderRole = messageChatGroupSenderRole;
        this.messageChatLivePhoto = messageChatLivePhoto;
        this.messageChatLoading = messageChatLoading;
        this.messageChatVideoContainer = messageChatVideoContainer;
        this.messageChatVideoCover = messageChatVideoCover;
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
        this.itemView = itemView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the inflater has nothing to build layout params from and the root's
     * layout_* attributes are not applied until the view is added somewhere with its own params.
     */
    @NonNull
    public static ItemMessageChatSelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ItemMessageChatSelfBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is always false at this call so inflate returns the layout's own root view;
        // with true, LayoutInflater would return the parent instead. A non-null root still lets
        // the inflater generate layout params from the row's attributes.
        View view = inflater.inflate(ResourceIds.Layout2.item_message_chat_self, root, false);
        // Attaching by hand keeps the returned view as the row. On this path root must be
        // non-null, since addView is called on it directly.
        if (attachToRoot) {
            root.addView(view);
        }
        // bind runs after addView, so if a required child is missing the exception is thrown with
        // the view already attached to root.
        return bind(view);
    }

    /**
     * Validates and wraps a view that already contains this layout; it does not inflate anything.
     * view must be the layout's root, since child lookups search beneath it and it is cast to
     * ConstraintLayout before construction.
     */
    @NonNull
    public static ItemMessageChatSelfBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // id is assigned before each lookup, so a break leaves it holding exactly the ID that was
        // not found, and the code after the block reads it from there. The return inside the block
        // is reached only if all lookups succeed. Lookups run in the order written, so if both
        // line and quote_text are absent only line is reported.
        missingId: {
            id = ResourceIds.Id.line;
            // ViewBindings.findChildViewById searches the children of view, not view itself, and
            // returns null when nothing matches. Its generic result is cast to the declared type
            // on assignment, so a view with a matching ID but a different class throws
            // ClassCastException here instead of breaking out.
            View line = ViewBindings.findChildViewById(view, id);
            if (line == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_audio;
            LinearLayout messageChatAudio = ViewBindings.findChildViewById(view, id);
            if (messageChatAudio == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_audio_icon;
            // Because of that assignment cast, a plain View carrying this ID fails with
            // ClassCastException rather than being reported as missing.
            IMAudioView messageChatAudioIcon = ViewBindings.findChildViewById(view, id);
            if (messageChatAudioIcon == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_audio_text;
            TextView messageChatAudioText = ViewBindings.findChildViewById(view, id);
            if (messageChatAudioText == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_avatar;
            AvatarWithVView messageChatAvatar = ViewBindings.findChildViewById(view, id);
            if (messageChatAvatar == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_content;
            TextView messageChatContent = ViewBindings.findChildViewById(view, id);
            if (messageChatContent == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_content_article_card;
            // A stub can be found only while it is still in the hierarchy. Once inflated it is
            // removed, so calling bind on a row whose stub was already inflated stops at this
            // check unless another view carries the same ID.
            ViewStub messageChatContentArticleCard = ViewBindings.findChildViewById(view, id);
            if (messageChatContentArticleCard == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_content_big_emoji;
            ImageView messageChatContentBigEmoji = ViewBindings.findChildViewById(view, id);
            if (messageChatContentBigEmoji == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_content_card_container;
            FrameLayout messageChatContentCardContainer = ViewBindings.findChildViewById(view, id);
            if (messageChatContentCardContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_content_container;
            FrameLayout messageChatContentContainer = ViewBindings.findChildViewById(view, id);
            if (messageChatContentContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_content_creator_card;
            ViewStub messageChatContentCreatorCard = ViewBindings.findChildViewById(view, id);
            if (messageChatContentCreatorCard == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_content_image;
            // The declared type comes from an external views library; any view with this ID that
            // is not a RoundRectImageView fails at this assignment.
            RoundRectImageView messageChatContentImage = ViewBindings.findChildViewById(view, id);
            if (messageChatContentImage == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_content_stock_card;
            ViewStub messageChatContentStockCard = ViewBindings.findChildViewById(view, id);
            if (messageChatContentStockCard == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_content_text_container;
            LinearLayout messageChatContentTextContainer = ViewBindings.findChildViewById(view, id);
            if (messageChatContentTextContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_failure;
            ImageView messageChatFailure = ViewBindings.findChildViewById(view, id);
            if (messageChatFailure == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_file_container;
            LinearLayout messageChatFileContainer = ViewBindings.findChildViewById(view, id);
            if (messageChatFileContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_file_icon;
            ImageView messageChatFileIcon = ViewBindings.findChildViewById(view, id);
            if (messageChatFileIcon == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_file_name;
            TextView messageChatFileName = ViewBindings.findChildViewById(view, id);
            if (messageChatFileName == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_file_size;
            TextView messageChatFileSize = ViewBindings.findChildViewById(view, id);
            if (messageChatFileSize == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_group_sender_identity;
            LinearLayout messageChatGroupSenderIdentity = ViewBindings.findChildViewById(view, id);
            if (messageChatGroupSenderIdentity == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_group_sender_name;
            TextView messageChatGroupSenderName = ViewBindings.findChildViewById(view, id);
            if (messageChatGroupSenderName == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_group_sender_role;
            TextView messageChatGroupSenderRole = ViewBindings.findChildViewById(view, id);
            if (messageChatGroupSenderRole == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_live_photo;
            ImageView messageChatLivePhoto = ViewBindings.findChildViewById(view, id);
            if (messageChatLivePhoto == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_loading;
            ProgressBar messageChatLoading = ViewBindings.findChildViewById(view, id);
            if (messageChatLoading == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_container;
            FrameLayout messageChatVideoContainer = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_cover;
            RoundRectImageView messageChatVideoCover = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoCover == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_duration;
            TextView messageChatVideoDuration = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoDuration == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_expired;
            LinearLayout messageChatVideoExpired = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoExpired == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_mask;
            View messageChatVideoMask = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoMask == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_play;
            ImageView messageChatVideoPlay = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoPlay == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_upload_mask;
            View messageChatVideoUploadMask = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoUploadMask == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_upload_overlay;
            ConstraintLayout messageChatVideoUploadOverlay = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoUploadOverlay == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_upload_progress_bar;
            // Looked up as plain View, so any view class with this ID passes, matching the field's
            // type.
            View messageChatVideoUploadProgressBar = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoUploadProgressBar == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_upload_progress_container;
            FrameLayout messageChatVideoUploadProgressContainer = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoUploadProgressContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_chat_video_upload_status;
            TextView messageChatVideoUploadStatus = ViewBindings.findChildViewById(view, id);
            if (messageChatVideoUploadStatus == null) {
                break missingId;
            }

            id = ResourceIds.Id.msessage_chat_time;
            TextView msessageChatTime = ViewBindings.findChildViewById(view, id);
            if (msessageChatTime == null) {
                break missingId;
            }

            id = ResourceIds.Id.quote_container;
            FrameLayout quoteContainer = ViewBindings.findChildViewById(view, id);
            if (quoteContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.quote_cover;
            RoundRectImageView quoteCover = ViewBindings.findChildViewById(view, id);
            if (quoteCover == null) {
                break missingId;
            }

            id = ResourceIds.Id.quote_cover_container;
            FrameLayout quoteCoverContainer = ViewBindings.findChildViewById(view, id);
            if (quoteCoverContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.quote_play;
            ImageView quotePlay = ViewBindings.findChildViewById(view, id);
            if (quotePlay == null) {
                break missingId;
            }

            id = ResourceIds.Id.quote_text;
            TextView quoteText = ViewBindings.findChildViewById(view, id);
            if (quoteText == null) {
                break missingId;
            }

            // The row's root becomes itemView without any ID lookup. This cast throws
            // ClassCastException if the layout root is not a ConstraintLayout, even after every
            // child lookup has succeeded.
            ConstraintLayout itemView = (ConstraintLayout) view;

            // The same view is cast again for root, so getRoot and itemView return one object.
            return new ItemMessageChatSelfBinding((ConstraintLayout) view, line, messageChatAudio,
                    messageChatAudioIcon, messageChatAudioText, messageChatAvatar, messageChatContent,
                    messageChatContentArticleCard, messageChatContentBigEmoji, messageChatContentCardContainer,
                    messageChatContentContainer, messageChatContentCreatorCard, messageChatContentImage,
                    messageChatContentStockCard, messageChatContentTextContainer, messageChatFailure,
                    messageChatFileContainer, messageChatFileIcon, messageChatFileName, messageChatFileSize,
                    messageChatGroupSenderIdentity, messageChatGroupSenderName, messageChatGroupSenderRole,
                    messageChatLivePhoto, messageChatLoading, messageChatVideoContainer, messageChatVideoCover,
                    messageChatVideoDuration, messageChatVideoExpired, messageChatVideoMask, messageChatVideoPlay,
                    messageChatVideoUploadMask, messageChatVideoUploadOverlay, messageChatVideoUploadProgressBar,
                    messageChatVideoUploadProgressContainer, messageChatVideoUploadStatus, msessageChatTime,
                    quoteContainer, quoteCover, quoteCoverContainer, quotePlay, quoteText, itemView);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // package:type/name form for the message, and throws Resources.NotFoundException if the ID
        // has no name.
        String missingId = view.getResources().getResourceName(id);
        // A missing child is reported as a NullPointerException instead of a partly filled
        // binding, so every @NonNull field stays non-null once construction happens.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
