/*
 * Base list-item holder that binds one chat message into a shared layout: it hides every content
 * view, then reveals the views for text, image, audio, video, file, cards or a quote preview,
 * together with send status, time and the group sender row. Images, video URLs, sizes and
 * snapshots, audio paths and formatted quotes are fetched asynchronously, and each callback checks
 * the bound message id or wrapper identity before touching views, because the holder can be
 * rebound while work is in flight. currentWrapper, contentKind, messageMeta and active are the
 * state shared between binding, those callbacks, clicks and the long-press menu. onBindData stores
 * currentWrapper before the helpers that read it run. Subclasses supply canRevokeMessage; long
 * presses open an action menu whose choices go to handleItemListener as position and action code.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.NSIMQuoteCloudData;
import com.ns.module.common.bean.StockBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.chat.BigEmojiUtils;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.rich.OnRichTextClickATagListener;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ShotlabArtistBadge;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.BadgeHelper;
import com.ns.module.common.views.CircleImageView;
import com.ns.module.common.views.IMAudioView;
import com.ns.module.common.views.NSCustomNameView;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.bean.NSIMLocalImageBean;
import com.bralalix.newstudios.bean.NSIMLocalVideoBean;
import com.bralalix.newstudios.main.message.IMPictureMessageBean;
import com.bralalix.newstudios.main.message.MessageAudioPlayer;
import com.bralalix.newstudios.main.message.NoteDraftStore;
import com.bralalix.newstudios.main.message.NSIMAudioLocalManager;
import com.bralalix.newstudios.main.message.NSIMFileMessageHelper;
import com.bralalix.newstudios.main.message.NSIMVideoLocalManager;
import com.bralalix.newstudios.main.message.NSIMVideoSizeHelper;
import com.bralalix.newstudios.main.message.QuoteMessageUtils;
import com.bralalix.newstudios.main.message.QuoteTextFormatter;
import com.bralalix.newstudios.main.message.RevokedAppRegistry;
import com.bralalix.newstudios.main.message.ThumbnailSizer;
import com.bralalix.newstudios.main.message.group.GroupMentionTextFormatter;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;
import com.bralalix.newstudios.main.message.v2.ChatMessageMeta;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2;
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;
import com.bralalix.newstudios.main.message.v2.format.MessageFormatter;
import com.bralalix.newstudios.main.message.v2.widget.ClickGuard;
import com.bralalix.newstudios.main.message.v2.widget.LinkClickGuardMovementMethod;
import com.bralalix.newstudios.main.message.v2.widget.MessageActionMenuPopup;
import com.bralalix.newstudios.main.message.v3.MessageTextHelper;

import java.io.File;
import java.util.List;
import java.util.Locale;

public abstract class BaseMessageChatViewHolderV2 extends BaseViewHolder implements View.OnLongClickListener, View.OnClickListener, OnHolderBindDataListener<ChatMessageWrapper> {

    /**
     * Log tag for audio logging here; AudioPlayListener logs under the same literal.
     */
    private static final String IM_AUDIO_TAG = "im_audio";
    /**
     * Start and end margins in dp of the upload progress track inside the video bubble: 10 when
     * the bubble is taller than wide, 26 otherwise, chosen in updateUploadProgressMargin.
     */
    private static final int VIDEO_UPLOAD_PROGRESS_DEFAULT_MARGIN_DP = 26;
    private static final int VIDEO_UPLOAD_PROGRESS_PORTRAIT_MARGIN_DP = 10;
    /**
     * 消息类型：1-文本消息，2-图片，3-大表情，4-语音，5-视频，6-文件
     */
    private static class MessageType {
        /**
         * These values are compared with getContentType(), except that content type 3 is bound as
         * an image, so BIG_EMOJI is only ever set by big-emoji detection in the text branch.
         */
        public static final int TEXT = 1;
        public static final int IMAGE = 2;
        public static final int BIG_EMOJI = 3;
        public static final int AUDIO = 4;
        public static final int VIDEO = 5;
        public static final int FILE = 6;

    }

    AvatarWithVView avatar;

    TextView timeText;
    TextView contentText;
    ImageView contentImage;
    ImageView livePhotoIcon;
    ImageView failureIcon;
    ProgressBar loadingProgress;

    FrameLayout cardContainer;
    View articleCard;
    View creatorCard;
    View stockCard;

    /**
     * Wraps contentText and the audio row; onLongClick falls back to it as the menu anchor when no
     * other content view is visible.
     */
    View textContainer;
    ImageView bigEmoji;
    View videoContainer;
    ImageView videoCover;
    View videoMask;
    ImageView videoPlay;
    TextView videoDuration;
    /**
     * The upload overlay, its status text and the progress track are shown only while the message
     * is sending; showVideoMask and showVideoExpired hide them again.
     */
    View videoUploadOverlay;
    TextView videoUploadStatus;
    View videoUploadProgressContainer;
    /**
     * A fill view whose layout width is set to a fraction of the track container's measured width
     * in updateUploadProgressBar.
     */
    View videoUploadProgressBar;
    View videoExpired;
    View fileContainer;
    TextView fileName;
    TextView fileSize;

    /**
     * Quote preview under a text message; quoteCoverContainer holds the cover and play badge, and
     * quoteText's end margin is widened to leave room when the cover is visible.
     */
    View quoteContainer;
    TextView quoteText;
    ImageView quoteCover;
    View quoteCoverContainer;
    ImageView quotePlay;

    public View contentContainer;
    View rootView;

    View  audioContainer;
    TextView audioText;
    IMAudioView audioIcon;

    /**
     * Sender name and role row, toggled only by bindGroupSender.
     */
    View groupSenderIdentity;
    TextView groupSenderName;
    TextView groupSenderRole;

    /**
     * One guard instance is shared by every LinkClickGuardMovementMethod given to contentText and
     * by onLongClick, which arms it when the long press started on contentText.
     */
    private final ClickGuard clickGuard = new ClickGuard();
    /**
     * Kind of content last bound; onLongClick uses it to decide whether copy is offered and
     * whether any menu appears, and rebindInPlace refuses to reuse an image bind unless it is
     * IMAGE.
     */
    private int contentKind = MessageType.TEXT;

    protected final OnMessageChaClickListenerV2 clickListener;
    protected final OnMessageChatHandleItemListenerV2 handleItemListener;
    protected Context context;
    protected LayoutInflater layoutInflater;

    /**
     * Wrapper currently bound; async callbacks here and in QuoteTextResolver compare against it,
     * by identity or by message id, to drop results meant for a message this holder no longer
     * shows.
     */
    ChatMessageWrapper currentWrapper;
    /**
     * Set only for image messages and nulled for the other content kinds; the image click handler
     * reads label and enabled from it and ignores clicks while it is null.
     */
    private ChatMessageMeta messageMeta;
    /**
     * Gate for cacheVideo: set true in onViewRecycled2 and false in onViewAttached; while false no
     * video is queued for caching.
     */
    private boolean active;

    /**
     * Looks up every view once; context is assigned inside the LayoutInflater call, so it is set
     * before any bind. Every content view shares this holder's long-click handler, so a long press
     * anywhere on the bubble opens the same action menu.
     */
    public BaseMessageChatViewHolderV2(View itemView, OnMessageChaClickListenerV2 clickListener, OnMessageChatHandleItemListenerV2 handleItemMessageListener) {
        super(itemView);
        avatar = itemView.findViewById(R.id.message_chat_avatar);
        timeText = itemView.findViewById(R.id.msessage_chat_time);
        contentText = itemView.findViewById(R.id.message_chat_content);
        contentImage = itemView.findViewById(R.id.message_chat_content_image);
        livePhotoIcon = itemView.findViewById(R.id.message_chat_live_photo);
        failureIcon = itemView.findViewById(R.id.message_chat_failure);
        loadingProgress = itemView.findViewById(R.id.message_chat_loading);
        cardContainer = itemView.findViewById(R.id.message_chat_content_card_container);
        articleCard = itemView.findViewById(R.id.message_chat_content_article_card);
        creatorCard = itemView.findViewById(R.id.message_chat_content_creator_card);
        stockCard = itemView.findViewById(R.id.message_chat_content_stock_card);
        textContainer = itemView.findViewById(R.id.message_chat_content_text_container);
        bigEmoji = itemView.findViewById(R.id.message_chat_content_big_emoji);
        videoContainer = itemView.findViewById(R.id.message_chat_video_container);
        videoCover = itemView.findViewById(R.id.message_chat_video_cover);
        videoMask = itemView.findViewById(R.id.message_chat_video_mask);
        videoPlay = itemView.findViewById(R.id.message_chat_video_play);
        videoDuration = itemView.findViewById(R.id.message_chat_video_duration);
        videoUploadOverlay = itemView.findViewById(R.id.message_chat_video_upload_overlay);
        videoUploadStatus = itemView.findViewById(R.id.message_chat_video_upload_status);
        videoUploadProgressContainer = itemView.findViewById(R.id.message_chat_video_upload_progress_container);
        videoUploadProgressBar = itemView.findViewById(R.id.message_chat_video_upload_progress_bar);
        videoExpired = itemView.findViewById(R.id.message_chat_video_expired);
        fileContainer = itemView.findViewById(R.id.message_chat_file_container);
        fileName = itemView.findViewById(R.id.message_chat_file_name);
        fileSize = itemView.findViewById(R.id.message_chat_file_size);
        quoteContainer = itemView.findViewById(R.id.quote_container);
        quoteText = itemView.findViewById(R.id.quote_text);
        quoteCover = itemView.findViewById(R.id.quote_cover);
        quoteCoverContainer = itemView.findViewById(R.id.quote_cover_container);
        quotePlay = itemView.findViewById(R.id.quote_play);
        contentContainer = itemView.findViewById(R.id.message_chat_content_container);
        rootView=itemView.findViewById(R.id.root_view);
        audioContainer = itemView.findViewById(R.id.message_chat_audio);
        audioText = itemView.findViewById(R.id.message_chat_audio_text);
        audioIcon = itemView.findViewById(R.id.message_chat_audio_icon);
        groupSenderIdentity = itemView.findViewById(R.id.message_chat_group_sender_identity);
        groupSenderName = itemView.findViewById(R.id.message_chat_group_sender_name);
        groupSenderRole = itemView.findViewById(R.id.message_chat_group_sender_role);

        this.clickListener = clickListener;
        this.handleItemListener = handleItemMessageListener;
        layoutInflater = LayoutInflater.from(context = itemView.getContext());

        contentText.setMovementMethod(new LinkClickGuardMovementMethod(clickGuard));
        contentText.setOnLongClickListener(this);
        articleCard.setOnLongClickListener(this);
        creatorCard.setOnLongClickListener(this);
        stockCard.setOnLongClickListener(this);
        contentImage.setOnLongClickListener(this);
        bigEmoji.setOnLongClickListener(this);
        audioContainer.setOnLongClickListener(this);
        videoContainer.setOnLongClickListener(this);
        fileContainer.setOnLongClickListener(this);


        // Only the failure icon routes clicks to onClick here, which asks for a resend of the item
        // at its current layout position.
        failureIcon.setOnClickListener(this);
        // Reads messageMeta and currentWrapper at click time rather than bind time, so a click
        // after rebinding reports the image now bound; a null messageMeta, as for every non-image
        // kind, makes the click do nothing.
        contentImage.setOnClickListener(v -> {
            if (messageMeta == null) return;
            clickListener.onImageMessageClick(contentImage, messageMeta.label, messageMeta.enabled, currentWrapper == null ? null : currentWrapper.getMessageBean());
        });
    }

    /**
     * Shows the sender row only for group messages sent by someone else with a non-empty sender
     * name; the user's own group message or any one-to-one message hides the whole row. An empty
     * role hides just the role label.
     */
    private void bindGroupSender(ChatMessageWrapper wrapper, IMMessageBean messageBean) {
        if (!messageBean.isGroupMessage() || messageBean.getTimMessage().isSelf()
                || TextUtils.isEmpty(wrapper.getGroupSenderName())) {
            groupSenderIdentity.setVisibility(View.GONE);
            return;
        }
        groupSenderName.setText(wrapper.getGroupSenderName());
        String role = wrapper.getGroupSenderRole();
        groupSenderRole.setText(role);
        groupSenderRole.setVisibility(TextUtils.isEmpty(role) ? View.GONE : View.VISIBLE);
        groupSenderIdentity.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the spinner and failure icon from, in order, a picture bean's pending or sending
     * flags, the live photo upload state, then the IM message status; in each case at most one of
     * the two is visible.
     */
    private void updateSendStatus(IMMessageBean messageBean) {
        if (messageBean instanceof IMPictureMessageBean) {
            IMPictureMessageBean pic = (IMPictureMessageBean) messageBean;
            if (pic.pending || pic.sending) {
                boolean showFail = !pic.pending;
                loadingProgress.setVisibility(pic.pending ? View.VISIBLE : View.GONE);
                failureIcon.setVisibility(showFail ? View.VISIBLE : View.GONE);
                return;
            }
        }
        final boolean showProgress;
        final boolean showFailure;
        // live photo upload state: 1 uploading, 2 failed
        if (messageBean.getLivePhotoUploadState() == 1
                || messageBean.getLivePhotoUploadState() == 2) {
            showProgress = messageBean.getLivePhotoUploadState() == 1;
            showFailure = !showProgress;
        } else {
            // Any other IM status, such as a completed send, hides both indicators.
            showProgress = messageBean.getTimMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
            showFailure = messageBean.getTimMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
        }
        loadingProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        failureIcon.setVisibility(showFailure ? View.VISIBLE : View.GONE);
    }

    /**
     * Formats whole seconds as zero-padded mm:ss with US digits, e.g. 125 gives 02:05; minutes are
     * not folded into hours, so 3725 gives 62:05. Zero or negative durations hide the label.
     */
    private void bindVideoDuration(int totalSeconds) {
        if (totalSeconds <= 0) {
            videoDuration.setVisibility(View.GONE);
            return;
        }
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        videoDuration.setVisibility(View.VISIBLE);
        videoDuration.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
    }

    /**
     * Replaces the whole bubble content with the expired view and removes the click listener so
     * the video cannot be opened; the next bindVideoMessage makes the cover and play views visible
     * again.
     */
    private void showVideoExpired() {
        videoMask.setVisibility(View.GONE);
        videoCover.setVisibility(View.GONE);
        videoPlay.setVisibility(View.GONE);
        videoDuration.setVisibility(View.GONE);
        videoUploadOverlay.setVisibility(View.GONE);
        videoUploadProgressContainer.setVisibility(View.GONE);
        videoExpired.setVisibility(View.VISIBLE);
        videoContainer.setOnClickListener(null);
    }

    /**
     * Binds a video or live photo bubble in three stages: reset every overlay, size and fill the
     * cover from a local video bean or from the remote video element, then lay upload state and
     * expiry on top. Remote snapshot, URL and size work runs asynchronously and each callback
     * checks msgId against the message bound at that time. Live photos never show the play button,
     * duration or expired view.
     */
    private void bindVideoMessage(IMMessageBean messageBean, V2TIMMessage timMessage) {
        // Captured once so the async callbacks compare against the id of the message bound now,
        // not whatever the holder shows when they return.
        final String msgId = timMessage == null ? null : timMessage.getMsgID();
        final boolean livePhoto = messageBean.isLivePhoto();
        videoContainer.setVisibility(View.VISIBLE);
        livePhotoIcon.setVisibility(livePhoto ? View.VISIBLE : View.GONE);
        if (livePhoto) {
            // Keeps the live photo badge drawn above the cover and overlays in the same parent.
            livePhotoIcon.bringToFront();
        }
        videoMask.setVisibility(View.GONE);
        videoUploadOverlay.setVisibility(View.GONE);
        videoUploadProgressContainer.setVisibility(View.GONE);
        videoExpired.setVisibility(View.GONE);
        videoPlay.setVisibility(livePhoto ? View.GONE : View.VISIBLE);
        videoDuration.setVisibility(View.GONE);
        videoCover.setVisibility(View.VISIBLE);

        // Picture beans load their cover through Glide from mediaPath; other beans go through
        // ImageLoader2, with an empty-URL load issued first.
        boolean isPictureMessage = messageBean instanceof IMPictureMessageBean;
        if (!isPictureMessage) {
            ImageLoader2.loadUrlWithSize(context, "", videoCover, 1, 1);
        }
        // Sizes the container with zero dimensions before the real size is known; for picture
        // beans updateVideoSize ignores its arguments and uses the bean's own width and height, so
        // this already is their final size.
        updateVideoSize(0, 0);

        NSIMLocalVideoBean localVideoBean = messageBean.getLocalVideoBean();
        if (localVideoBean != null) {
            updateVideoSize(localVideoBean.getWidth(), localVideoBean.getHeight());
            if (isPictureMessage) {
                Glide.with(videoCover)
                        .load(((IMPictureMessageBean) messageBean).mediaPath)
                        .dontAnimate()
                        .into(videoCover);
            } else {
                ImageLoader2.loadUrlImage(context, localVideoBean.getSnapshotPath(), videoCover);
            }
            if (!livePhoto) {
                bindVideoDuration(localVideoBean.getDuration());
            }
        } else {
            // Remote video: a size stored on the bean by an earlier fetchVideoSize wins over the
            // snapshot size carried in the element.
            V2TIMVideoElem videoElem = timMessage.getVideoElem();
            if (videoElem != null) {
                if (messageBean.hasVideoSize()) {
                    updateVideoSize(messageBean.getVideoWidth(), messageBean.getVideoHeight());
                } else {
                    updateVideoSize(videoElem.getSnapshotWidth(), videoElem.getSnapshotHeight());
                }
                if (!livePhoto) {
                    bindVideoDuration(videoElem.getDuration());
                }
                // A URL known from an earlier bind starts caching and the size lookup at once;
                // fetchVideoUrl then returns immediately because the URL is already set.
                if (!TextUtils.isEmpty(messageBean.getVideoUrl())) {
                    cacheVideo(messageBean.getVideoUrl());
                    fetchVideoSize(messageBean, messageBean.getVideoUrl(), msgId);
                }
                fetchVideoUrl(messageBean, videoElem, msgId);
                // The snapshot result may arrive after rebinding, hence the id check; a path loads
                // the cover, while an empty path with expired set shows the expired view for
                // normal videos only.
                NSIMVideoLocalManager.resolveSnapshot(context, videoElem, (snapshotPath, expired) -> {
                    if (!isSameMessage(msgId)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(snapshotPath)) {
                        ImageLoader2.loadUrlImage(context, snapshotPath, videoCover);
                        return;
                    }
                    if (expired && !livePhoto) {
                        showVideoExpired();
                    }
                });
            }
        }

        // Sending shows the clamped upload percentage; a failed send shows the mask with the play
        // icon. Other statuses keep the reset state from the top of the method.
        if (timMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
            showUploadProgress(messageBean.getSendProgress());
        } else if (timMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
            showVideoMask();
        }

        // Expiry already recorded on the bean is applied last so it overrides the upload overlays,
        // and the early return leaves the container without a click listener.
        if (messageBean.isVideoExpired() && !livePhoto) {
            showVideoExpired();
            return;
        }
        // Live photos and normal videos go to separate listener methods, each given the cover view
        // along with the bean.
        videoContainer.setOnClickListener(v -> {
            if (clickListener != null) {
                if (livePhoto) {
                    clickListener.onLivePhotoVideoMessageClick(videoCover, messageBean);
                } else {
                    clickListener.onVideoMessageClick(messageBean, videoCover);
                }
            }
        });
    }

    /**
     * Failed-send state: mask and play icon visible, upload overlay and track hidden.
     */
    private void showVideoMask() {
        videoMask.setVisibility(View.VISIBLE);
        videoPlay.setVisibility(View.VISIBLE);
        videoUploadOverlay.setVisibility(View.GONE);
        videoUploadProgressContainer.setVisibility(View.GONE);
    }

    /**
     * Computes the bubble size with ThumbnailSizer.computeBoundedSize from the given dimensions,
     * or from the picture bean's width and height whenever currentWrapper holds an
     * IMPictureMessageBean. Layout params are reassigned only when they differ, avoiding a
     * needless layout request, and the progress track margins then follow the computed size.
     */
    private void updateVideoSize(int videoWidth, int videoHeight) {
        int resolvedWidth = videoWidth;
        int resolvedHeight = videoHeight;
        if (currentWrapper != null && currentWrapper.getMessageBean() instanceof IMPictureMessageBean) {
            IMPictureMessageBean pictureBean = (IMPictureMessageBean) currentWrapper.getMessageBean();
            resolvedWidth = pictureBean.width;
            resolvedHeight = pictureBean.height;
        }
        Pair<Integer, Integer> sizePair = ThumbnailSizer.computeBoundedSize(context, resolvedWidth, resolvedHeight);
        int width = sizePair.first;
        int height = sizePair.second;

        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        if (layoutParams != null && (layoutParams.width != width || layoutParams.height != height)) {
            layoutParams.width = width;
            layoutParams.height = height;
            videoContainer.setLayoutParams(layoutParams);
        }
        updateUploadProgressMargin(width, height);
    }

    /**
     * Example: a 120 by 200 px bubble is portrait, so the track gets 10dp on each side, while 200
     * by 120 or a square bubble gets 26dp. Returns early when the params are not margin params or
     * start and end already equal the target; left/right and start/end are all written so the same
     * value holds whichever pair the layout resolves.
     */
    private void updateUploadProgressMargin(int videoWidth, int videoHeight) {
        int marginDp = videoHeight > videoWidth
                ? VIDEO_UPLOAD_PROGRESS_PORTRAIT_MARGIN_DP
                : VIDEO_UPLOAD_PROGRESS_DEFAULT_MARGIN_DP;
        int marginPx = DensityUtil2.dp2px(context, marginDp);
        ViewGroup.LayoutParams layoutParams = videoUploadProgressContainer.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        if (marginLayoutParams.getMarginStart() == marginPx
                && marginLayoutParams.getMarginEnd() == marginPx) {
            return;
        }
        marginLayoutParams.leftMargin = marginPx;
        marginLayoutParams.rightMargin = marginPx;
        marginLayoutParams.setMarginStart(marginPx);
        marginLayoutParams.setMarginEnd(marginPx);
        videoUploadProgressContainer.setLayoutParams(marginLayoutParams);
    }

    /**
     * Clamps progress to 0 to 100 before display, e.g. 130 shows 100% and -5 shows 0%; the status
     * text and the bar get the same clamped value.
     */
    private void showUploadProgress(int progress) {
        int safeProgress = Math.max(0, Math.min(100, progress));
        videoMask.setVisibility(View.GONE);
        videoUploadOverlay.setVisibility(View.VISIBLE);
        videoUploadStatus.setText("上传中 " + safeProgress + "%");
        videoUploadProgressContainer.setVisibility(View.VISIBLE);
        updateUploadProgressBar(safeProgress);
    }

    /**
     * Width grows with duration (values in dp, returned in pixels): 40 for up to 2 seconds and for
     * zero or negative, plus 6 per second from 3 to 10, then 1.5 per second up to a 60-second cap.
     * Examples: 6 s gives 40 + 4 x 6 = 64, 30 s gives 40 + 48 + 20 x 1.5 = 118, and anything over
     * 60 s gives 40 + 48 + 75 = 163.
     */
    private static int computeAudioWidth(Context context, int duration) {
        int width = DensityUtil2.dp2px(context, 40.0F);
        if (duration > 0) {
            duration = duration > 60 ? 60 : duration;
            if (duration > 2) {
                int base = DensityUtil2.dp2px(context, 6.0F);
                // duration 2-10
                if (duration <= 10) {
                    width += (duration - 2) * base;
                } else {
                    width += (base * 8);
                    width += (duration - 10) * DensityUtil2.dp2px(context, 1.5f);
                }
            }
        }
        return width;
    }

    /**
     * Guard for the async callbacks: true only while the bound message's IM id equals msgId.
     * TextUtils.equals treats two nulls as equal, so a null captured id matches a bound message
     * whose id is also null.
     */
    private boolean isSameMessage(String msgId) {
        return currentWrapper != null
                && currentWrapper.getMessageBean() != null
                && currentWrapper.getMessageBean().getTimMessage() != null
                && android.text.TextUtils.equals(msgId,
                currentWrapper.getMessageBean().getTimMessage().getMsgID());
    }

    /**
     * Called from onViewRecycled2 to restart URL work for a remote, non-expired video with no
     * local bean and content type MessageType.VIDEO: a known URL is only queued for caching,
     * otherwise fetchVideoUrl requests one.
     */
    private void resolveVideoUrl() {
        if (currentWrapper == null || currentWrapper.getMessageBean() == null) {
            return;
        }
        IMMessageBean messageBean = currentWrapper.getMessageBean();
        if (messageBean.getContentType() != MessageType.VIDEO
                || messageBean.getLocalVideoBean() != null
                || messageBean.isVideoExpired()) {
            return;
        }
        V2TIMMessage timMessage = messageBean.getTimMessage();
        if (timMessage == null || timMessage.getVideoElem() == null) {
            return;
        }
        String cachedUrl = messageBean.getVideoUrl();
        if (!TextUtils.isEmpty(cachedUrl)) {
            cacheVideo(cachedUrl);
            return;
        }
        fetchVideoUrl(messageBean, timMessage.getVideoElem(), timMessage.getMsgID());
    }

    /**
     * The bean's loading flag blocks duplicate requests while one is in flight, whichever holder
     * started it, and both callbacks clear it. The result is stored on the bean even if the holder
     * has moved on, so a later bind reuses it, but the size lookup, caching and expired view only
     * run for the message still shown.
     */
    private void fetchVideoUrl(IMMessageBean messageBean, V2TIMVideoElem videoElem,
                               String msgId) {
        if (messageBean == null
                || messageBean.isVideoUrlLoading()
                || !TextUtils.isEmpty(messageBean.getVideoUrl())) {
            return;
        }
        messageBean.setVideoUrlLoading(true);
        NSIMVideoLocalManager.resolveVideoUrl(videoElem, new NSIMVideoLocalManager.VideoUrlCallback() {
            @Override
            public void onResolved(@NonNull String url) {
                messageBean.setVideoUrlLoading(false);
                messageBean.setVideoUrl(url);
                // A resolved URL also clears any expired flag left on the bean.
                messageBean.setVideoExpired(false);
                if (!isSameMessage(msgId)) {
                    return;
                }
                fetchVideoSize(messageBean, url, msgId);
                cacheVideo(url);
            }

            @Override
            public void onFailed(boolean expired) {
                messageBean.setVideoUrlLoading(false);
                // The bean is marked expired only for an expired failure of the message still
                // shown; other failures leave the URL empty, so a later bind or recycle can
                // request it again.
                if (expired && isSameMessage(msgId)) {
                    messageBean.setVideoExpired(true);
                    if (!messageBean.isLivePhoto()) {
                        showVideoExpired();
                    }
                }
            }
        });
    }

    /** Skipped while the holder is inactive. */
    private void cacheVideo(@Nullable String url) {
        if (!active) {
            return;
        }
        NSIMVideoLocalManager.cacheVideo(context, url);
    }

    /**
     * Resolves the size from the video url when the message has none yet,
     * and resizes the container if the holder still shows that message.
     */
    private void fetchVideoSize(IMMessageBean messageBean, @Nullable String url,
                                String msgId) {
        // Nothing is fetched when the bean already has a size or the URL is empty.
        if (messageBean == null || messageBean.hasVideoSize()
                || TextUtils.isEmpty(url)) {
            return;
        }
        NSIMVideoSizeHelper.resolveVideoSize(url, new NSIMVideoSizeHelper.VideoSizeCallback() {
            @Override
            public void onResolved(int width, int height) {
                // The size is checked again because another request for the same bean may have
                // filled it meanwhile; non-positive dimensions are ignored. The bean is updated
                // whatever is bound, the container only for the message still shown.
                if (width <= 0 || height <= 0 || messageBean.hasVideoSize()) {
                    return;
                }
                messageBean.setVideoWidth(width);
                messageBean.setVideoHeight(height);
                if (isSameMessage(msgId)) {
                    updateVideoSize(width, height);
                }
            }

            @Override
            public void onFailed() {
                // Drop it; the holder keeps the fallback size.
            }
        });
    }

    /**
     * Posted so the track container has been laid out and getWidth is meaningful. The posted task
     * runs only if the same bean is still bound and its send progress still equals this value, so
     * an older post cannot overwrite a newer one. Example: a 300 px container at 45 gives a 135 px
     * fill.
     */
    private void updateUploadProgressBar(int progress) {
        IMMessageBean messageBean = currentWrapper == null ? null : currentWrapper.getMessageBean();
        videoUploadProgressContainer.post(() -> {
            if (messageBean == null || currentWrapper == null
                    || currentWrapper.getMessageBean() != messageBean
                    || messageBean.getSendProgress() != progress) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = videoUploadProgressBar.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            int width = videoUploadProgressContainer.getWidth();
            int progressWidth = Math.round(width * progress / 100f);
            if (layoutParams.width != progressWidth) {
                layoutParams.width = progressWidth;
                videoUploadProgressBar.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Inflated into cardContainer on first use and kept for later binds; null until then.
     */
    private View aiShareCardView;

    /**
     * A null or empty value hides the card container and the share card and returns, which is how
     * bindCards resets it. Otherwise it marks the content as TEXT, inflates the card once, and
     * sets the click listener again on every bind so it opens the current shareCard value.
     */
    protected void bindShareCard(String shareCard) {
        this.cardContainer.setVisibility(TextUtils.isEmpty(shareCard) ? View.GONE : View.VISIBLE);
        if (aiShareCardView != null)
            this.aiShareCardView.setVisibility(TextUtils.isEmpty(shareCard) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(shareCard)) return;
        contentKind = MessageType.TEXT;
        if (aiShareCardView == null) {
            aiShareCardView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.message_chat_detail_ai_share_card, cardContainer, false);
            cardContainer.addView(aiShareCardView);
            aiShareCardView.setOnLongClickListener(this);
        }
        aiShareCardView.setOnClickListener(view -> {
            this.clickListener.onScheme(shareCard);
        });
        updateContentPadding();
    }

    /**
     * Fills an inflated article card from a VideoCardBean; the whole card opens the video's web
     * URL through onScheme. The resolution badge image is set only for 2K or 4K, and author fields
     * are bound only when both the author and its user info are present.
     */
    protected void bindVideoCard(View videoCardView, VideoCardBean video) {
        videoCardView.setOnClickListener(view -> this.clickListener.onScheme(video.getWeb_url()));

        ImageView coverIv = videoCardView.findViewById(R.id.cover);
        TextView titleTv = videoCardView.findViewById(R.id.item_video_title);
        ImageView badgeI = videoCardView.findViewById(R.id.badge);
        ImageView kViewIv = videoCardView.findViewById(R.id.k_view);
        TextView durationTv = videoCardView.findViewById(R.id.cover_duration);
        AvatarWithVView avatarIV = videoCardView.findViewById(R.id.item_video_user_avatar);
        NSCustomNameView usernameTv = videoCardView.findViewById(R.id.item_video_user_name);
        TextView otherTv = videoCardView.findViewById(R.id.item_video_other_text);

        ImageLoader2.loadCoverContext(videoCardView.getContext(), video.getCover(), coverIv);

        titleTv.setText(video.getTitle());
        BadgeHelper.bindBadge(badgeI, video.getBadge(), video.getRanks(), video);
        durationTv.setText(CommonUtils.formatDuration(video.getDuration()));
        String resolution = video.getResolution_type();
        int resolutionImgRes = -1;
        if ("2K".equals(resolution)) {
            resolutionImgRes = R.mipmap.videocard_2k;
        } else if ("4K".equals(resolution)) {
            resolutionImgRes = R.mipmap.videocard_4k;
        }
        if (resolutionImgRes != -1) {
            kViewIv.setImageResource(resolutionImgRes);
        }
        AuthorBean authorBean = video.getAuthor();
        if (authorBean != null) {
            CreatorCardBean creator = authorBean.getUserinfo();
            if (creator != null) {
                ImageLoader2.loadAvatar(avatarIV.getContext(), creator.getAvatar(), avatarIV.getAvatar());
                usernameTv.bindCreatorCardWithType(creator, null, null, false,false);
                avatarIV.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_20_V_6, UserInfoFormatter.getFlagsForLevel(creator.getVUIType())));
                avatarIV.setVisibility(creator.isIs_dorrono_migrate_user() ? View.GONE : View.VISIBLE);
            }
            if (null != otherTv) {
                long teamCount = video.getTeam_user_count();
                // A zero team count hides the extra-creators label; otherwise the count fills the
                // string resource's format.
                if (teamCount != 0) {
                    otherTv.setVisibility(View.VISIBLE);
                    otherTv.setText(String.format(otherTv.getContext().getString(R.string.video_card_creators_name), teamCount));
                } else {
                    otherTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * vuiType 1 to 4 picks one of four avatar badges and any other value hides the badge. The
     * verify line shows the occupation with a verify icon for verified creators, the plain
     * occupation otherwise, or is hidden when neither applies, after which
     * ShotlabArtistBadge.applyVerifyOrder is applied to it.
     */
    protected void bindCreatorCard(View creatorCardView, CreatorCardBean creator, String originUrl) {
        creatorCardView.setOnClickListener(view -> this.clickListener.onScheme(originUrl));
        CircleImageView avatarV = creatorCardView.findViewById(R.id.creator_avatar);
        ImageView avatarVIV = creatorCardView.findViewById(R.id.creator_avatar_v);
        NSCustomNameView usernameTv = creatorCardView.findViewById(R.id.creator_name);
        TextView locationTv = creatorCardView.findViewById(R.id.creator_location);
        TextView verifyTv = creatorCardView.findViewById(R.id.creator_verify);
        TextView shotlabArtistTv = creatorCardView.findViewById(R.id.shotlab_artist);
        TextView stockVerifyTv = creatorCardView.findViewById(R.id.stock_creator_verify);
        TextView eduVerifyTv = creatorCardView.findViewById(R.id.edu_creator_verify);
        TextView popularityCountTv = creatorCardView.findViewById(R.id.popularity_count);
        TextView fanCountTv = creatorCardView.findViewById(R.id.fan_count);
        TextView articleCountTv = creatorCardView.findViewById(R.id.article_count);

        ImageLoader2.loadAvatar(creatorCardView.getContext(), creator.getAvatar(), avatarV);
        int vuiTypeRes = -1;
        int vuiType = creator.getVUIType();
        if (vuiType == 1) {
            vuiTypeRes = R.mipmap.avatar_blue_v;
        } else if (vuiType == 2) {
            vuiTypeRes = R.mipmap.avatar_yellow_v;
        } else if (vuiType == 3) {
            vuiTypeRes = R.mipmap.avatar_blue_v_s_vip;
        } else if (vuiType == 4) {
            vuiTypeRes = R.mipmap.avatar_yellow_v_s_vip;
        }
        if (vuiTypeRes != -1) {
            avatarVIV.setImageResource(vuiTypeRes);
            avatarVIV.setVisibility(View.VISIBLE);
        } else {
            avatarVIV.setVisibility(View.GONE);
        }
        usernameTv.bindCreatorCardWithType(creator, null, null, false,false);
        // Built by UserInfoFormatter with an empty default and a separator, then parsed as HTML;
        // an empty result hides the label.
        String location = UserInfoFormatter.formatLocation(context,creator, "", " · ");
        if (TextUtils.isEmpty(location)) {
            locationTv.setVisibility(View.GONE);
        } else {
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(Html.fromHtml(location));
        }
        if (creator.isVerifyV2()) {
            verifyTv.setVisibility(View.VISIBLE);
            verifyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.qr_card_verify, 0, 0, 0);
            verifyTv.setText(String.format("云影坊认证%s",creator.getOccupation()));
        } else if (!TextUtils.isEmpty(creator.getOccupation())) {
            verifyTv.setVisibility(View.VISIBLE);
            verifyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            verifyTv.setText(creator.getOccupation());
        } else {
            verifyTv.setVisibility(View.GONE);
        }
        ShotlabArtistBadge.applyVerifyOrder(verifyTv, creator);
        ShotlabArtistBadge.showQrBadge(shotlabArtistTv, creator);
        // The stock line's visibility, text and icon are set independently: company verification
        // picks the company wording and icon, otherwise the contributor ones.
        stockVerifyTv.setVisibility(creator.isStockVerify() ? View.VISIBLE : View.GONE);
        stockVerifyTv.setText(creator.isStockCompanyVerify() ? "云影坊素材签约机构" : "云影坊素材签约供稿人");
        stockVerifyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(creator.isStockCompanyVerify() ? R.mipmap.qr_card_stock_company_verify : R.mipmap.qr_card_stock_verify, 0, 0, 0);
        eduVerifyTv.setVisibility(creator.isEduVerify() ? View.VISIBLE : View.GONE);
        // getCount() is dereferenced directly, so the creator bean must carry counts.
        popularityCountTv.setText(CommonUtils.formatPlayCount(creator.getCount().getCount_popularity()));
        fanCountTv.setText(CommonUtils.formatPlayCount(creator.getCount().getCount_follower()));
        articleCountTv.setText(CommonUtils.formatPlayCount(creator.getCount().getCount_article()));
    }

    /**
     * Resets every card, then shows at most one, by priority: article, creator, stock, then the AI
     * share URL. Nothing is shown for a null form or a bean NoteDraftStore.isBeanMuted flags.
     * currentWrapper must be set before this runs, since it reads its bean. The share path returns
     * early because bindShareCard sets its own visibility and padding.
     */
    protected void bindCards(IMMessageFormData formBean) {
        articleCard.setVisibility(View.GONE);
        creatorCard.setVisibility(View.GONE);
        stockCard.setVisibility(View.GONE);
        bindShareCard(null);
        if (formBean == null || NoteDraftStore.isBeanMuted(currentWrapper.getMessageBean())) return;
        if (formBean.getArticle() != null) {
            // inflateCard returns the inflated view in place of a ViewStub, and the field is
            // reassigned so later binds reuse that view instead of inflating again.
            articleCard = inflateCard(articleCard);
            articleCard.setVisibility(View.VISIBLE);
            bindVideoCard(articleCard, formBean.getArticle());
        } else if (formBean.getCreator() != null) {
            creatorCard = inflateCard(creatorCard);
            creatorCard.setVisibility(View.VISIBLE);
            bindCreatorCard(creatorCard, formBean.getCreator(), formBean.getCreatorScheme());
        } else if (formBean.getStock() != null) {
            stockCard = inflateCard(stockCard);
            stockCard.setVisibility(View.VISIBLE);
            bindStockCard(stockCard, formBean.getStock());
        } else {
            bindShareCard(formBean.getAiChatShareUrl());
            return;
        }
        cardContainer.setVisibility(View.VISIBLE);
        updateContentPadding();
    }

    /**
     * Company verification takes precedence over creator verification; with neither, the verify
     * label is hidden.
     */
    protected void bindStockCard(View stockCard, StockBean stock) {
        stockCard.setOnClickListener(view -> {
            this.clickListener.onScheme(stock.getStockUrl());
        });
        CircleImageView avatarV = stockCard.findViewById(R.id.stock_creator_avatar);
        TextView creatorNameTv = stockCard.findViewById(R.id.stock_creator_name);
        TextView verifyTv = stockCard.findViewById(R.id.stock_creator_verify);
        TextView totalCountTv = stockCard.findViewById(R.id.stock_total_count);
        TextView articleCountTv = stockCard.findViewById(R.id.stock_article_count);
        ImageLoader2.loadAvatar(stockCard.getContext(), stock.getAvatar(), avatarV);
        creatorNameTv.setText(stock.getNickname());
        if (stock.isStockCompanyVerify()) {
            verifyTv.setVisibility(View.VISIBLE);
            verifyTv.setText("云影坊素材签约机构");
            verifyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.qr_card_stock_company_verify, 0, 0, 0);
        } else if (stock.isStockCreatorVerify()) {
            verifyTv.setVisibility(View.VISIBLE);
            verifyTv.setText("云影坊素材签约供稿人");
            verifyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.qr_card_stock_verify, 0, 0, 0);
        } else {
            verifyTv.setVisibility(View.GONE);
        }
        totalCountTv.setText(CommonUtils.formatPlayCount(stock.getStockCount()));
        articleCountTv.setText(CommonUtils.formatPlayCount(stock.getOrderCount()));
    }

    /**
     * Non-stub views are returned unchanged. A stub is inflated and the new view gets the holder's
     * long-click handler, since the handler set on the stub in the constructor does not carry over
     * to the inflated view.
     */
    protected View inflateCard(View view) {
        if (view instanceof ViewStub) {
            final long startNanos = SystemClock.elapsedRealtimeNanos();
            view = ((ViewStub) view).inflate();
            view.setOnLongClickListener(this);
            // Elapsed nanoseconds divided by 1000, e.g. 1,250,000 ns logs 1250 microseconds.
            final long dur = (SystemClock.elapsedRealtimeNanos() - startNanos) / 1000;
            Logger2.log("ChatEntryTrace", "event=card_inflate durationUs=" + dur);
        }
        return view;
    }

    /**
     * Full bind of one message. A fast path reuses current views through rebindInPlace when the
     * same picture bean and form data come back. Otherwise the wrapper is stored first, because
     * helpers such as updateVideoSize and updateUploadProgressBar read it, then time, send status,
     * exactly one content branch and the group sender row are bound, and a flagged wrapper gets a
     * one-shot highlight.
     */
    @CallSuper
    @Override
    public void onBindData(int position, ChatMessageWrapper wrapper) {
        // The fast path requires the same bean and the same form data instance, compared by
        // identity; if rebindInPlace declines, the full bind below runs.
        if (wrapper != null
                && wrapper.getMessageBean() instanceof IMPictureMessageBean
                && currentWrapper != null
                && currentWrapper.getMessageBean() == wrapper.getMessageBean()
                && currentWrapper.getFormData() == wrapper.getFormData()
                && rebindInPlace(wrapper)) {
            return;
        }
        this.currentWrapper = wrapper;
        IMMessageBean messageBean = wrapper.getMessageBean();
        IMMessageFormData formData = wrapper.getFormData();
        // Without a bean nothing is bound; without form data only beans NoteDraftStore.isBeanMuted
        // flags continue, since the text branch reads formData.
        if (messageBean == null || (formData == null && !NoteDraftStore.isBeanMuted(messageBean))) return;
        V2TIMMessage message = messageBean.getTimMessage();

        // Only beans whose hasTime is true show the timestamp row.
        if (messageBean.hasTime()) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(CommonUtils.formatRelativeDate(message.getTimestamp()));
        } else {
            timeText.setVisibility(View.GONE);
        }

        //发送状态
        updateSendStatus(messageBean);

        int contentType = messageBean.getContentType();
        // Every content view is hidden before choosing a branch so a recycled holder never shows
        // the previous message's content; each branch reveals only its own views.
        groupSenderIdentity.setVisibility(View.GONE);
        textContainer.setVisibility(View.GONE);
        contentImage.setVisibility(View.GONE);
        livePhotoIcon.setVisibility(View.GONE);
        bigEmoji.setVisibility(View.GONE);
        audioContainer.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
        fileContainer.setVisibility(View.GONE);

        // Flagged beans show a fixed placeholder text instead of any content, with link handling
        // removed and a click that shows a toast. contentKind still records the real kind, so the
        // long-press menu treats, for example, a flagged audio message as non-text.
        if (NoteDraftStore.isBeanMuted(messageBean)) {
            switch (contentType) {
                case 3:
                    contentKind = MessageType.IMAGE;
                    break;
                case 4:
                    contentKind = MessageType.AUDIO;
                    break;
                case 5:
                    contentKind = MessageType.VIDEO;
                    break;
                case 6:
                    contentKind = MessageType.FILE;
                    break;
                default:
                    contentKind = MessageType.TEXT;
                    break;
            }
            cardContainer.setVisibility(View.GONE);
            quoteContainer.setVisibility(View.GONE);
            textContainer.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            contentText.setText("[系统已为您屏蔽无效信息]");
            contentText.setMovementMethod(null);
            contentText.setOnClickListener(blockedView -> NoteDraftStore.showBlockedToast(context));
            bindGroupSender(wrapper, messageBean);
            return;
        }

        // Content type 3 is bound as an image, matching the flagged mapping above.
        if (contentType == 3) {//图片消息
            contentKind = MessageType.IMAGE;
            // A fresh meta per image bind; label takes the original image URL for remote images or
            // the local path, and enabled is set only for local images.
            this.messageMeta = new ChatMessageMeta();
            contentImage.setVisibility(View.VISIBLE);
            livePhotoIcon.setVisibility(messageBean.isLivePhoto() ? View.VISIBLE : View.GONE);
            if (messageBean.isLivePhoto()) {
                livePhotoIcon.bringToFront();
            }
            quoteContainer.setVisibility(View.GONE);
            boolean isPictureMessage = messageBean instanceof IMPictureMessageBean;
            if (!isPictureMessage) {
                ImageLoader2.loadUrlWithSize(contentImage.getContext(), "", contentImage, 1, 1);
            }
            NSIMLocalImageBean localImageBean = messageBean.getLocalImageBean();
            // Remote image: size and URL come from the ORIGIN entry (the last one if several), the
            // view is sized from them, and the first entry that is neither LARGE nor ORIGIN is
            // displayed.
            if (localImageBean == null) {//网络图片
                V2TIMImageElem imageElem = message.getImageElem();
                // The image element and its list are used without checks, so a type-3 message must
                // carry an image element.
                List<V2TIMImageElem.V2TIMImage> infoList = imageElem.getImageList();
                int width = 0, height = 0;
                for (V2TIMImageElem.V2TIMImage info : infoList) {
                    if (info.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                        messageMeta.label = info.getUrl();
                        width = info.getWidth();
                        height = info.getHeight();
                    }
                }
                // The cast requires contentImage's parent to be a FrameLayout; width and height
                // stay 0 when no ORIGIN entry exists, leaving ThumbnailSizer to size the view.
                final FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) contentImage.getLayoutParams();
                final Pair<Integer, Integer> imageSize = ThumbnailSizer.computeBoundedSize(
                        contentImage.getContext(), width, height);
                imageParams.width = imageSize.first;
                imageParams.height = imageSize.second;
                contentImage.setLayoutParams(imageParams);

                // Only the first qualifying entry is used, as the loop breaks after it. Its cache
                // file is the cache directory plus userID, type and uuid joined; an existing file
                // loads directly, otherwise it is downloaded there first.
                for (V2TIMImageElem.V2TIMImage info : infoList) {
                    final String uuid = info.getUUID();
                    final int type = info.getType();
                    if (type == V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE
                            || type == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                        continue;
                    }
                    final String imagePath = contentImage.getContext().getCacheDir().getPath()
                            + File.separator + message.getUserID() + type + uuid;
                    final File file = new File(imagePath);
                    if (!file.exists()) {
                        info.downloadImage(imagePath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                            }

                            @Override
                            public void onError(int i, String s) {
                                // Download results check the message id because the holder may
                                // have been rebound; a failure sets a placeholder background
                                // colour.
                                if (!isSameMessage(message.getMsgID())) return;
                                contentImage.setBackgroundResource(R.color.img_place_holder);
                            }

                            @Override
                            public void onSuccess() {
                                if (!isSameMessage(message.getMsgID())) return;
                                // The downloaded file is loaded only when the context is an
                                // Activity that is not finishing.
                                if (contentImage.getContext() instanceof Activity
                                        && !((Activity) contentImage.getContext()).isFinishing()) {
                                    ImageLoader2.loadUrlWithSize(
                                            contentImage.getContext(),
                                            imagePath,
                                            contentImage,
                                            imageParams.width,
                                            imageParams.height);
                                }
                            }
                        });
                    } else {
                        ImageLoader2.loadUrlWithSize(
                                contentImage.getContext(),
                                imagePath,
                                contentImage,
                                imageParams.width,
                                imageParams.height);
                    }
                    break;
                }
            } else {//本地图片
                messageMeta.enabled = true;
                messageMeta.label = localImageBean.getPath();

                int imageWidth = localImageBean.getWidth();
                int imageHeight = localImageBean.getHeight();
                // Picture beans replace the local bean's dimensions with their own width and
                // height and load mediaPath through Glide at the computed size.
                if (isPictureMessage) {
                    IMPictureMessageBean pictureBean = (IMPictureMessageBean) messageBean;
                    imageWidth = pictureBean.width;
                    imageHeight = pictureBean.height;
                }
                final FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) contentImage.getLayoutParams();
                final Pair<Integer, Integer> imageSize = ThumbnailSizer.computeBoundedSize(
                        contentImage.getContext(), imageWidth, imageHeight);
                imageParams.width = imageSize.first;
                imageParams.height = imageSize.second;
                contentImage.setLayoutParams(imageParams);
                if (isPictureMessage) {
                    Glide.with(contentImage)
                            .load(((IMPictureMessageBean) messageBean).mediaPath)
                            .dontAnimate()
                            .override(imageParams.width, imageParams.height)
                            .into(contentImage);
                } else {
                    ImageLoader2.loadUrlWithSize(
                            contentImage.getContext(),
                            localImageBean.getPath(),
                            contentImage,
                            imageParams.width,
                            imageParams.height);
                }
            }

        } else if (contentType == MessageType.AUDIO) {//音频消息
            // messageMeta is cleared so image clicks stay inert; the duration label is the seconds
            // followed by a double quote, e.g. 7".
            contentKind = MessageType.AUDIO;
            /** 音频消息 */
            V2TIMSoundElem soundElem = message.getSoundElem();
            textContainer.setVisibility(View.VISIBLE);
            audioContainer.setVisibility(View.VISIBLE);
            quoteContainer.setVisibility(View.GONE);
            this.messageMeta = null;

            if (soundElem != null) {
                String soundElemUUID = soundElem.getUUID(); //获取语音消息数据
                int duration = soundElem.getDuration();
                audioText.setText(duration + "\"");
                Logger2.log(IM_AUDIO_TAG, "soundPath: " + soundElem.getPath());

                // Row width comes from computeAudioWidth; the cast requires the row's parent to be
                // a LinearLayout.
                LinearLayout.LayoutParams audioContainerParams = (LinearLayout.LayoutParams) audioContainer.getLayoutParams();
                int audioContainerWidth = computeAudioWidth(context, duration);
                audioContainerParams.width = audioContainerWidth;
                audioContainer.setLayoutParams(audioContainerParams);

            } else {
                // A missing sound element shows an error label and leaves the row width from the
                // previous bind.
                Logger2.log(IM_AUDIO_TAG, "222");
                audioText.setText("数据异常");
            }
            String audioMsgId = message.getMsgID();

            // The icon is synced with the shared player on every bind, because a recycled holder
            // may still be animating for another message.
            final boolean isCurrentlyPlaying = MessageAudioPlayer.getInstance().isPlayingMessage(audioMsgId);
            if (isCurrentlyPlaying) { //正在播放，更新状态，（开启动画）
                if (audioIcon != null) {
                    audioIcon.startAnimation();
                }
            } else { //没有播放,更新状态，（停止动画）
                if (audioIcon != null) {
                    audioIcon.stopAnimation();
                }
            }
            // A click on a flagged bean only toasts. If this message is already playing, the icon
            // stops and playback pauses, so a second tap toggles it off. Otherwise the listener
            // learns which message starts, current playback pauses, and the local path is resolved
            // asynchronously before playing with an AudioPlayListener that stops this holder's
            // icon on completion or error.
            audioContainer.setOnClickListener(view -> {
                if (NoteDraftStore.toastIfBeanMuted(context, messageBean)) return;
                if (pauseAudioIfPlaying()) { 
                    MessageAudioPlayer.getInstance().pausePlayback();
                    return; 
                } 
                clickListener.onAudioPlaying(audioMsgId);
                MessageAudioPlayer.getInstance().pausePlayback();
                NSIMAudioLocalManager.resolveAudioPath(context, soundElem, path -> {
                    // Rechecked inside the callback because the bean may become flagged while the
                    // path resolves; an empty path aborts with a log line.
                    if (NoteDraftStore.isBeanMuted(messageBean)) return;
                    if (TextUtils.isEmpty(path)) {
                        Logger2.log(IM_AUDIO_TAG, "获取音频数据地址为空");
                        return;
                    }
                    Logger2.log(IM_AUDIO_TAG, "获取音频数据地址: " + path);
                    if (audioText != null) {
                        audioIcon.startAnimation();
                    }
                    MessageAudioPlayer.getInstance().playMessageAudio(audioMsgId, path,new AudioPlayListener(this));
                    //current state playing
                });
            });
        } else if (contentType == MessageType.VIDEO) {
            contentKind = MessageType.VIDEO;
            this.messageMeta = null;
            quoteContainer.setVisibility(View.GONE);
            bindVideoMessage(messageBean, message);
        } else if (contentType == MessageType.FILE) {
            contentKind = MessageType.FILE;
            this.messageMeta = null;
            quoteContainer.setVisibility(View.GONE);
            // A missing file element leaves the file row hidden.
            V2TIMFileElem fileElem = message.getFileElem();
            if (fileElem != null) {
                fileContainer.setVisibility(View.VISIBLE);
                String fileName = TextUtils.isEmpty(fileElem.getFileName())
                        ? "未命名文件" : fileElem.getFileName();
                // The local file is consulted only when the declared size is zero or negative;
                // e.g. declared 0 with a 2048-byte local file shows 2048 bytes formatted, while
                // declared 0 with no local file shows 0.
                long declaredFileSize = fileElem.getFileSize();
                File resolvedFile = NSIMFileMessageHelper.getExistingLocalFile(fileElem);
                long resolvedFileSize = declaredFileSize > 0
                        ? declaredFileSize
                        : resolvedFile == null ? declaredFileSize : resolvedFile.length();
                this.fileName.setText(fileName);
                this.fileSize.setText(NSIMFileMessageHelper.formatFileSize(resolvedFileSize));
                fileContainer.setOnClickListener(view -> {
                    if (clickListener != null) {
                        clickListener.onFileMessageClick(messageBean);
                    }
                });
            }
        } else {//文字消息
            // Formatted text wins over the raw origin. A big-emoji token turns the bubble into a
            // single emoji image with no quote; otherwise rich text, group mentions and an
            // optional quote are bound.
            textContainer.setVisibility(View.VISIBLE);
            this.messageMeta = null;
            SpannableStringBuilder textBean = formData.getFormat();
            String originText = null;
            if (textBean != null) {
                originText = textBean.toString();
            } else {
                originText = formData.getOrigin();
            }
            if (TextUtils.isEmpty(originText)) {
                contentText.setVisibility(View.GONE);
            } else {
                boolean containBigEmoji = BigEmojiUtils.containsBigEmoji(originText);
                String bigEmojiName = null;
                if (containBigEmoji) {
                    bigEmojiName = BigEmojiUtils.extractBigEmojiUrl(originText);
                }

                // Both containment and a non-empty extracted name are required; containment alone
                // falls through to the plain text path.
                if (containBigEmoji && bigEmojiName != null && !TextUtils.isEmpty(bigEmojiName)) { //大表情消息
                    contentKind = MessageType.BIG_EMOJI;
                    bigEmoji.setVisibility(View.VISIBLE);
                    textContainer.setVisibility(View.GONE);
                    //加载大表情图片
                    ImageLoader2.loadUrl(bigEmoji.getContext(), BigEmojiUtils.urlByToken(bigEmojiName), bigEmoji);
                    quoteContainer.setVisibility(View.GONE);

                } else {//文字信息
                    contentKind = MessageType.TEXT;
                    bigEmoji.setVisibility(View.GONE);

                    SpannableStringBuilder charSequence = RichTextHelper.createRichText(
                            context,
                            originText,
                            R.color.rich_text_blue500,
                            new OnRichTextClickATagListener() {
                                @Override
                                public void onClickATag(@Nullable String clickContent) {
                                    if (clickListener != null) clickListener.onScheme(clickContent);
                                }
                            });//支持富文本

                    // In groups, mention spans come from the IM message's @ user list; a tapped
                    // mention passes its id text parsed as a long, and text that does not parse is
                    // ignored.
                    if (messageBean.isGroupMessage()) {
                        charSequence = GroupMentionTextFormatter.applyMentionSpans(
                                charSequence,
                                message.getGroupAtUserList(),
                                context.getResources().getColor(R.color.rich_text_blue500),
                                userIdText -> {
                                    if (clickListener == null) return;
                                    try {
                                        clickListener.onUserClick(Long.parseLong(userIdText), -1);
                                    } catch (NumberFormatException ignored) {
                                    }
                                });
                    }

                    // Restored on every text bind because the flagged branch removes the movement
                    // method and installs a click listener on this same contentText.
                    contentText.setMovementMethod(new LinkClickGuardMovementMethod(clickGuard));
                    contentText.setOnClickListener(null);
                    MessageTextHelper.setEmojiText(contentText, charSequence);
                    contentText.setVisibility(View.VISIBLE);
                    textContainer.setVisibility(View.VISIBLE);

                    // A quote is shown only when the cloud custom data parses to a quote type;
                    // anything else hides the quote container.
                    String message_cloudCustomData = message.getCloudCustomData();
                    NSIMQuoteCloudData messageBean1 = QuoteMessageUtils.INSTANCE.parseQuote(message_cloudCustomData);
                    if (messageBean1 != null && "quote".equals(messageBean1.getType())) {
                        String quoteContent = null;
                        // true: the quoted text is formatted asynchronously before display
                        boolean isBeForm = false;
                        // The flag is checked at tap time, so a quote flagged after binding shows
                        // the toast instead of opening.
                        quoteContainer.setOnClickListener(refView -> {
                            if (NoteDraftStore.isQuoteMuted(messageBean1, messageBean.getPeerId(), messageBean.isGroupMessage())) {
                                NoteDraftStore.showBlockedToast(context);
                                return;
                            }
                            if (clickListener != null) {
                                clickListener.onQuoteClick(messageBean1, quoteCover);
                            }
                        });
                        quotePlay.setVisibility(View.GONE);
                        final String quote2MessageId = messageBean1.getMsgId();
                        final String quoteSenderName = messageBean1.getSenderName();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteText.getLayoutParams();


                        // Content is chosen in order: flagged, revoked (RevokedAppRegistry for
                        // this session and quoted id), card, image, video, sound, file, then plain
                        // text. Branches that show a cover widen the text's end margin to 40dp so
                        // it clears the cover; the others reset it to 0.
                        if (NoteDraftStore.isQuoteMuted(messageBean1, messageBean.getPeerId(), messageBean.isGroupMessage())) {
                            quoteContainer.setVisibility(View.VISIBLE);
                            quoteCoverContainer.setVisibility(View.GONE);
                            layoutParams.setMarginEnd(0);
                            quoteContent = "[系统已为您屏蔽无效信息]";
                        } else if (RevokedAppRegistry.INSTANCE.isRevoked(wrapper.getSessionId(), quote2MessageId)) {
                            quoteContainer.setVisibility(View.VISIBLE);
                            quoteCoverContainer.setVisibility(View.GONE);
                            layoutParams.setMarginEnd(0);
                            quoteContent = "引用内容已撤回";
                        } else {
                            final int quoteEndMargin = DensityUtil2.dp2px(quoteText.getContext(), 40.0F);
                            NSIMQuoteCloudData.CardInfo card = messageBean1.getCard();
                            if (card != null) {
                                String type = card.getType();
                                String title = card.getTitle();
                                String cover = card.getCover();
                                if ("article".equals(type)) {
                                    quoteContent = "[作品]" + title;
                                    quoteContainer.setVisibility(View.VISIBLE);
                                    quoteCoverContainer.setVisibility(View.VISIBLE);
                                    layoutParams.setMarginEnd(quoteEndMargin);
                                    ImageLoader2.loadCoverContext(quoteCover.getContext(), cover, quoteCover);
                                } else if ("creator".equals(type)) {
                                    quoteContent = "[个人主页]" + title;
                                    quoteContainer.setVisibility(View.VISIBLE);
                                    quoteCoverContainer.setVisibility(View.VISIBLE);
                                    layoutParams.setMarginEnd(quoteEndMargin);
                                    ImageLoader2.loadCoverContext(quoteCover.getContext(), cover, quoteCover);
                                } else if ("stock".equals(type)) {
                                    quoteContent = "[素材店铺]" + title;
                                    quoteContainer.setVisibility(View.VISIBLE);
                                    quoteCoverContainer.setVisibility(View.VISIBLE);
                                    layoutParams.setMarginEnd(quoteEndMargin);
                                    ImageLoader2.loadCoverContext(quoteCover.getContext(), cover, quoteCover);
                                } else {
                                    quoteContent = messageBean1.getText();
                                    quoteContainer.setVisibility(View.GONE);
                                    layoutParams.setMarginEnd(0);
                                }
                            } else if (messageBean1.getImage() != null) {
                                quoteContainer.setVisibility(View.VISIBLE);
                                quoteCoverContainer.setVisibility(View.VISIBLE);
                                layoutParams.setMarginEnd(quoteEndMargin);
                                String cover = messageBean1.getImage().getThumb();
                                ImageLoader2.loadCoverContext(quoteContainer.getContext(), cover, quoteCover);
                                // Image quotes, and live photo quotes below, show only the sender
                                // prefix beside the cover.
                                quoteContent = "";
                            } else if (messageBean1.getVideo() != null) {
                                quoteContainer.setVisibility(View.VISIBLE);
                                quoteCoverContainer.setVisibility(View.VISIBLE);
                                layoutParams.setMarginEnd(quoteEndMargin);
                                final boolean livePhoto = QuoteMessageUtils.isLivePhoto(messageBean1);
                                quoteContent = livePhoto ? "" : "[视频消息]";
                                String cover = messageBean1.getVideo().getCover();
                                ImageLoader2.loadCoverContext(quoteContainer.getContext(), cover, quoteCover);
                                quotePlay.setVisibility(livePhoto ? View.GONE : View.VISIBLE);
                            } else if (messageBean1.getSound() != null) {
                                quoteContainer.setVisibility(View.VISIBLE);
                                quoteCoverContainer.setVisibility(View.GONE);
                                layoutParams.setMarginEnd(0);
                                quoteContent = "[语音]" + messageBean1.getSound().getDuration() + "\"";
                                // Sound, file and plain-text quotes set isBeForm, which routes the
                                // text through MessageFormatter before display.
                                isBeForm = true;
                            } else if (messageBean1.getFile() != null) {
                                quoteContainer.setVisibility(View.VISIBLE);
                                quoteCoverContainer.setVisibility(View.GONE);
                                layoutParams.setMarginEnd(0);
                                String fileName = messageBean1.getFile().getFilename();
                                quoteContent = "[文件]" + (TextUtils.isEmpty(fileName) ? "未命名文件" : fileName);
                                isBeForm = true;
                            } else {
                                quoteContent = messageBean1.getText();
                                // A quote whose text is a big emoji shows the emoji as its cover
                                // with no text.
                                final String quoteBigEmojiName = BigEmojiUtils.containsBigEmoji(quoteContent)
                                        ? BigEmojiUtils.extractBigEmojiUrl(quoteContent) : null;
                                if (quoteBigEmojiName != null
                                        && !TextUtils.isEmpty(quoteBigEmojiName)) {
                                    quoteContainer.setVisibility(View.VISIBLE);
                                    quoteCoverContainer.setVisibility(View.VISIBLE);
                                    layoutParams.setMarginEnd(quoteEndMargin);
                                    ImageLoader2.loadUrl(quoteCover.getContext(),
                                            BigEmojiUtils.urlByToken(quoteBigEmojiName),
                                            quoteCover);
                                    quoteContent = "";
                                } else {
                                    quoteContainer.setVisibility(View.VISIBLE);
                                    quoteCoverContainer.setVisibility(View.GONE);
                                    layoutParams.setMarginEnd(0);
                                    isBeForm = true;
                                }
                            }
                        }

                        // Displayed as the shortened sender name, a full-width colon and the
                        // content, e.g. for a sound quote the name, colon, a sound label and the
                        // duration.
                        String retQupte = QuoteTextFormatter.shortenNickname(quoteSenderName) + "：" + quoteContent;
                        final boolean finalIsBeForm = isBeForm;
                        // Renders retQupte as grey rich text into quoteText. It exits if the
                        // holder now shows another wrapper and rechecks the flag, so a quote
                        // flagged meanwhile shows the placeholder and hides its cover. Runs now
                        // for quotes without isBeForm, or later as QuoteTextResolver's fallback.
                        Runnable convertTask = () -> {
                            if (currentWrapper != wrapper) {
                                return;
                            }
                            if (NoteDraftStore.isQuoteMuted(messageBean1, messageBean.getPeerId(), messageBean.isGroupMessage())) {
                                quoteText.setText("[系统已为您屏蔽无效信息]");
                                quoteCoverContainer.setVisibility(View.GONE);
                                return;
                            }
                            try {
                                SpannableStringBuilder resultBeForm = RichTextHelper.createRichText(
                                        context,
                                        retQupte,
                                        R.color.grey500,
                                        new OnRichTextClickATagListener() {
                                            @Override
                                            public void onClickATag(@Nullable String clickContent) {
                                                if (clickListener != null) clickListener.onScheme(clickContent);
                                            }
                                        });
                                MessageTextHelper.setEmojiText(quoteText, resultBeForm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        };
                        // Formatting needs the quoted message id; MessageFormatter's result is
                        // applied through QuoteTextResolver, which falls back to convertTask on
                        // rejection or when no formatted text comes back.
                        if (!finalIsBeForm) {
                            convertTask.run();
                        } else if (quote2MessageId != null) {
                            new MessageFormatter()
                                    .formatMessage(quote2MessageId, retQupte)
                                    .then(new QuoteTextResolver(this, wrapper, messageBean1, messageBean, convertTask));
                        }
                        // The margin was changed on the params object in place; setting them here
                        // makes the change take effect on layout.
                        quoteText.setLayoutParams(layoutParams);

                    } else {
                        quoteContainer.setVisibility(View.GONE);
                    }
                }
            }
        }

        bindGroupSender(wrapper, messageBean);

        // The highlight is one-shot: the flag is cleared before animating, so a later rebind of
        // the same wrapper does not flash again. The background fades from transparent to the
        // highlight colour and back, 800 ms each, played in sequence.
        if (wrapper.isFlagged()) {
            wrapper.setFlagged(false);
            if (rootView != null) {
                rootView.setBackgroundColor(Color.TRANSPARENT);
                int statusColor = ContextCompat.getColor(rootView.getContext(), R.color.message_chat_target_highlight);
                ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.TRANSPARENT, statusColor);
                valueAnimator.setDuration(800);
                valueAnimator.addUpdateListener(p1 -> { // OnUpdateListener with lambda
                    rootView.setBackgroundColor((Integer) p1.getAnimatedValue());
                });
                ValueAnimator valueAnimator2 = ValueAnimator.ofObject(new ArgbEvaluator(), statusColor, Color.TRANSPARENT);
                valueAnimator2.setDuration(800);
                valueAnimator2.addUpdateListener(p2 -> { // OnUpdateListener with lambda
                    rootView.setBackgroundColor((Integer) p2.getAnimatedValue());
                });
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(valueAnimator, valueAnimator2);
                animatorSet.start();
            }
        }
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onContentReset() {
    }

    /**
     * Stops only the icon animation, not playback, and only when a bean with an IM message is
     * bound.
     */
    public void stopAudio() {
        if (currentWrapper != null
                && currentWrapper.getMessageBean() != null
                && currentWrapper.getMessageBean().getTimMessage() != null) {
            if (audioIcon != null) {
                audioIcon.stopAnimation();
            }
        }
    }

    /**
     * Marks the holder active so cacheVideo runs, re-syncs the audio icon with the shared player,
     * then restarts video URL resolution for the bound message.
     */
    @Override
    public void onViewRecycled2() {
        super.onViewRecycled2();
        active = true;
        if (currentWrapper != null
                && currentWrapper.getMessageBean() != null
                && currentWrapper.getMessageBean().getTimMessage() != null) {
            String msgId = currentWrapper.getMessageBean().getTimMessage().getMsgID();
            final boolean isCurrentlyPlaying = MessageAudioPlayer.getInstance().isPlayingMessage(msgId);
            if (isCurrentlyPlaying) {
                if (audioIcon != null) {
                    audioIcon.startAnimation();
                }
            } else {
                if (audioIcon != null) {
                    audioIcon.stopAnimation();
                }
            }
        }
        resolveVideoUrl();
    }

    /**
     * Returns true only when this holder's bound message is the one the shared player is playing;
     * it then stops the icon and leaves the actual pause to the caller, as the audio click handler
     * does.
     */
    public boolean pauseAudioIfPlaying() {
        if (currentWrapper == null
                || currentWrapper.getMessageBean() == null
                || currentWrapper.getMessageBean().getTimMessage() == null) return false;
        String msgId = currentWrapper.getMessageBean().getTimMessage().getMsgID();
        if (audioIcon != null && MessageAudioPlayer.getInstance().isPlayingMessage(msgId)) {
            if (audioIcon != null) {
                audioIcon.stopAnimation();
                return true;
            }
        }
        return false;
    }

    /**
     * Clears active, so cacheVideo does nothing until onViewRecycled2 runs again, and stops the
     * audio icon.
     */
    @Override
    public void onViewAttached() {
        super.onViewAttached();
        active = false;
        if (audioIcon == null) return;
        audioIcon.stopAnimation();
    }

    /**
     * Top padding of the card container is 8dp while contentText is visible and 0 otherwise; the
     * other paddings are kept.
     */
    protected void updateContentPadding() {
        int margin = 0;
        if (contentText.getVisibility() == View.VISIBLE) {
            margin = DensityUtil2.dp2px(cardContainer.getContext(), 8.0F);
        }
        cardContainer.setPadding(
                cardContainer.getPaddingLeft(),
                margin,
                cardContainer.getPaddingRight(),
                cardContainer.getPaddingBottom());
    }

    /**
     * Rebinds only the sender name and role row without touching the rest of the bubble.
     */
    public void refreshGroupSender(ChatMessageWrapper wrapper) {
        if (wrapper == null || wrapper.getMessageBean() == null) return;
        bindGroupSender(wrapper, wrapper.getMessageBean());
    }

    /**
     * Refreshes status-dependent parts without a full bind. Returns false for a different bean, a
     * missing IM message, an image bean last bound as something else, or a video whose container
     * is hidden, and onBindData then binds fully. On success it stores the wrapper and refreshes
     * the image meta from a local image, the send status, and for videos the play icon, duration
     * and overlays.
     */
    public boolean rebindInPlace(ChatMessageWrapper wrapper) {
        if (currentWrapper == null || wrapper == null || currentWrapper.getMessageBean() != wrapper.getMessageBean()) return false;
        IMMessageBean messageBean = wrapper.getMessageBean();
        if (messageBean == null || messageBean.getTimMessage() == null) return false;
        if (messageBean.getContentType() == 3
                && contentKind != MessageType.IMAGE) return false;
        if (messageBean.getContentType() == MessageType.VIDEO
                && videoContainer.getVisibility() != View.VISIBLE) return false;
        currentWrapper = wrapper;
        if (messageMeta != null && messageBean.getLocalImageBean() != null) {
            messageMeta.label = messageBean.getLocalImageBean().getPath();
            messageMeta.enabled = true;
        }
        updateSendStatus(messageBean);
        if (messageBean.getContentType() == MessageType.VIDEO) {
            videoPlay.setVisibility(messageBean.isLivePhoto() ? View.GONE : View.VISIBLE);
            // Duration is refreshed only from a local video bean; remote durations keep what the
            // last full bind set.
            if (!messageBean.isLivePhoto() && messageBean.getLocalVideoBean() != null) bindVideoDuration(messageBean.getLocalVideoBean().getDuration());
            int videoStatus = messageBean.getTimMessage().getStatus();
            if (videoStatus == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                showUploadProgress(messageBean.getSendProgress());
            } else if (videoStatus == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                showVideoMask();
            } else {
                videoMask.setVisibility(View.GONE);
                videoUploadOverlay.setVisibility(View.GONE);
                videoUploadProgressContainer.setVisibility(View.GONE);
            }
            // Expiry is applied last so it overrides the overlays set just above.
            if (messageBean.isVideoExpired() && !messageBean.isLivePhoto()) showVideoExpired();
        }
        return true;
    }

    /**
     * Subclasses decide whether revoke can be offered at all; onLongClick still applies the
     * 120-second window.
     */
    protected abstract boolean canRevokeMessage();

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (handleItemListener != null)
            handleItemListener.onResendMessage(getLayoutPosition());
    }

    /**
     * Anchors the menu on the visible content view, checked in the order big emoji, video, file,
     * image, then the text container. Each item forwards the layout position and an action code: 0
     * copy, 1 delete, 2 revoke, 3 quote, 4 forward. With write actions disabled only text content
     * keeps a menu.
     */
    @Override
    public boolean onLongClick(View view) {
        View samplingView;
        if (bigEmoji.getVisibility() == View.VISIBLE) {
            samplingView = bigEmoji;
        } else if (videoContainer.getVisibility() == View.VISIBLE) {
            samplingView = videoContainer;
        } else if (fileContainer.getVisibility() == View.VISIBLE) {
            samplingView = fileContainer;
        } else if (contentImage.getVisibility() == View.VISIBLE) {
            samplingView = contentImage;
        } else {
            samplingView = textContainer;
        }
        if (samplingView == null) {
            return false;
        }

        //长按事件
        boolean revokeMessageEnable = false;//撤回时间
        // Revoke is offered within 120 seconds of the IM timestamp, compared in seconds: a message
        // sent 119 s ago can be revoked, one sent 120 s ago cannot. Delete is hidden whenever
        // revoke is shown.
        if (canRevokeMessage() && currentWrapper != null && currentWrapper.getMessageBean() != null && currentWrapper.getMessageBean().getTimMessage() != null) {
            long messageContentTime = currentWrapper.getMessageBean().getTimMessage().getTimestamp();
            long currentTime = System.currentTimeMillis() / 1000;
            revokeMessageEnable = currentTime - messageContentTime < 120;
        }
        // A null handleItemListener counts as write actions enabled.
        boolean allowWriteAction = handleItemListener == null || handleItemListener.isMessageWriteActionEnabled();
        if (!allowWriteAction && contentKind != MessageType.TEXT) {
            return false;
        }
        MessageActionMenuPopup popup = new MessageActionMenuPopup.Builder(context)
                .setCopyVisible(contentKind == MessageType.TEXT)
                .setQuoteVisible(allowWriteAction)
                // 可撤回时不显示删除，改为显示撤回
                .setDeleteVisible(allowWriteAction && !revokeMessageEnable)
                .setForwardVisible(allowWriteAction
                        && currentWrapper != null
                        && currentWrapper.getMessageBean() != null
                        && IMNotificationHelper.isNotifiableMessage(
                                currentWrapper.getMessageBean().getTimMessage()))
                .setRevokeVisible(allowWriteAction && revokeMessageEnable)
                .setOnItemClickListener(new MessageActionMenuPopup.OnItemClickListener() {

                    @Override
                    public void onCopyClick() {
                        // Copy, quote and forward check the flag at tap time; delete and revoke do
                        // not.
                        if (NoteDraftStore.toastIfBeanMuted(context, currentWrapper.getMessageBean())) {
                            return;
                        }
                        if (handleItemListener != null)
                            handleItemListener.onHandleItemMessage(getLayoutPosition(), 0);
                    }

                    @Override
                    public void onQuoteClick() {
                        if (NoteDraftStore.toastIfBeanMuted(context, currentWrapper.getMessageBean())) {
                            return;
                        }
                        if (handleItemListener != null)
                            handleItemListener.onHandleItemMessage(getLayoutPosition(), 3);
                    }

                    @Override
                    public void onDeleteClick() {
                        if (handleItemListener != null)
                            handleItemListener.onHandleItemMessage(getLayoutPosition(), 1);
                    }

                    @Override
                    public void onRevokeClick() {
                        if (handleItemListener != null)
                            handleItemListener.onHandleItemMessage(getLayoutPosition(), 2);
                    }

                    @Override
                    public void onForwardClick() {
                        if (NoteDraftStore.toastIfBeanMuted(context, currentWrapper.getMessageBean())) {
                            return;
                        }
                        if (handleItemListener != null)
                            handleItemListener.onHandleItemMessage(getLayoutPosition(), 4);
                    }
                })
                .build();

        // Arms the shared guard only when the press began on contentText;
        // LinkClickGuardMovementMethod holds the same clickGuard instance.
        if (view == contentText) {
            clickGuard.arm();
        }
        popup.showAtAnchor(samplingView);

        return true;
    }
}
