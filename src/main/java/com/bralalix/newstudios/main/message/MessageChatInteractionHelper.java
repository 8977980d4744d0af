/*
 * Handles what a chat screen does with a message: copying its text, forwarding it through the
 * creator picker, downloading and opening attached or quoted files, and routing tapped links.
 * Every toast, loading indicator and activity launch goes through the Host, which also supplies
 * the activity and a link source label. Both download paths share downloadingKeys: a key is added
 * before a download starts and removed in both the success and failure callbacks. While the set is
 * non-empty, any new download request is refused with a message. Copy, forward and both download
 * paths first run a mute check and stop if it reports the message or quote as muted.
 */
package com.bralalix.newstudios.main.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.GroupInvitationPayload;
import com.ns.module.common.bean.NSIMQuoteCloudData;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.utils.AppLinkHandler;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.bean.NSIMLocalImageBean;
import com.bralalix.newstudios.clipboard.AIChatShareLink;
import com.bralalix.newstudios.clipboard.ShareLinkParser;
import com.bralalix.newstudios.main.message.group.GroupInvitationCodec;
import com.bralalix.newstudios.main.message.group.GroupInvitationPreviewLauncher;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;
import com.bralalix.newstudios.main.message.v2.format.UrlDetector;
import com.bralalix.newstudios.main.message.v2.select.creator.SelectCreatorActivity;
import navigation.RealNameNavigator;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

public final class MessageChatInteractionHelper {
    /**
     * Callbacks the owning chat screen implements; the helper holds only this host and the key
     * set.
     */
    public interface Host {
        @NonNull
        Activity getChatActivity();

        @NonNull
        String getChatLinkSource();

        void hideChatFileLoading();

        /**
         * Checked in download callbacks so that results arriving after the screen is inactive show
         * no toast and open no file.
         */
        boolean isChatInactive();

        void showChatFileLoading();

        void showChatMessage(@NonNull String message);
    }

    @NonNull
    final Host host;
    /**
     * Keys of downloads in flight: a file UUID, the absolute path when the UUID is empty, or
     * "quote:" plus the URL. Before a download starts, only emptiness is tested, so at most one
     * download runs through this helper at a time.
     */
    @NonNull
    final Set<String> downloadingKeys = new HashSet<>();

    public MessageChatInteractionHelper(@NonNull Host host) {
        this.host = host;
    }

    /**
     * A muted bean, a null bean or one without an SDK message copies nothing; otherwise the text
     * IMNotificationHelper derives is copied and a toast confirms it.
     */
    public void copyMessage(@Nullable IMMessageBean bean) {
        if (NoteDraftStore.toastIfBeanMuted(host.getChatActivity(), bean)) return;
        if (bean == null || bean.getTimMessage() == null) return;
        Context ctx = host.getChatActivity();
        String text = IMNotificationHelper.getNotificationText(bean.getTimMessage());
        CommonUtils.copyToClipboard(ctx, text);
        host.showChatMessage(ctx.getString(R.string.cpied));
    }

    @Nullable
    private static VideoCardBean extractVideoCard(@Nullable ChatMessageWrapper wrapper) {
        IMMessageFormData formData = wrapper == null ? null : wrapper.getFormData();
        return formData == null ? null : formData.getArticle();
    }

    /**
     * Opens SelectCreatorActivity in mode 1 with the SDK message and an image URL for image
     * messages. If the form data holds an article, its cover, title and author username are added
     * too. Messages IMNotificationHelper rejects get an unsupported-forward toast instead.
     */
    public void forwardMessage(@Nullable ChatMessageWrapper wrapper) {
        if (wrapper != null && NoteDraftStore.toastIfBeanMuted(host.getChatActivity(), wrapper.getMessageBean())) {
            return;
        }
        // A null wrapper or bean yields a null message, which is still passed to the notifiable
        // check.
        V2TIMMessage message = wrapper != null && wrapper.getMessageBean() != null ? wrapper.getMessageBean().getTimMessage() : null;
        if (!IMNotificationHelper.isNotifiableMessage(message)) {
            host.showChatMessage("该消息暂不支持转发");
            return;
        }
        Intent intent = new Intent(host.getChatActivity(), SelectCreatorActivity.class);
        intent.putExtra("select_creator_mode", 1);
        intent.putExtra("forward_message", message);
        intent.putExtra("forward_image_url", extractImageUrl(wrapper));
        VideoCardBean videoCard = extractVideoCard(wrapper);
        if (videoCard != null) {
            // The author can be missing at either level; the username extra is then null.
            CreatorCardBean author = videoCard.getAuthor() == null ? null : videoCard.getAuthor().getUserinfo();
            intent.putExtra("forward_article", true);
            intent.putExtra("forward_article_cover", videoCard.getCover());
            intent.putExtra("forward_article_title", videoCard.getTitle());
            intent.putExtra("forward_article_author", author == null ? null : author.getUsername());
        }
        host.getChatActivity().startActivity(intent);
    }

    /**
     * Prefers a non-empty local image path, then falls back to a URL from the SDK image list;
     * non-image messages give null.
     */
    @Nullable
    private static String extractImageUrl(@Nullable ChatMessageWrapper wrapper) {
        if (wrapper == null) return null;
        IMMessageBean bean = wrapper.getMessageBean();
        // content type 3: image message
        if (bean == null || bean.getContentType() != 3) return null;
        NSIMLocalImageBean localImageBean = bean.getLocalImageBean();
        if (localImageBean != null && !TextUtils.isEmpty(localImageBean.getPath())) {
            return localImageBean.getPath();
        }
        V2TIMImageElem imageElem = bean.getTimMessage() == null ? null : bean.getTimMessage().getImageElem();
        String snapshot = null;
        if (imageElem == null || imageElem.getImageList() == null) return null;
        // A type 1 URL returns at once. Otherwise the first non-empty URL is kept and any later
        // type 2 URL replaces it: entries [type 0 A, type 2 B] give B, and [type 0 A, type 3 C]
        // give A.
        for (V2TIMImageElem.V2TIMImage image : imageElem.getImageList()) {
            if (image == null || TextUtils.isEmpty(image.getUrl())) continue;
            if (image.getType() == 1) {
                return image.getUrl();
            }
            if (snapshot == null || image.getType() == 2) {
                snapshot = image.getUrl();
            }
        }
        return snapshot;
    }

    /**
     * Opens an attached file, downloading it only when needed. An existing local copy opens
     * directly. Next, the SDK download target opens if it is already complete at the expected
     * size. Otherwise the target is deleted and downloaded again.
     */
    public void downloadFile(@Nullable IMMessageBean bean) {
        if (NoteDraftStore.toastIfBeanMuted(host.getChatActivity(), bean)) return;
        if (bean == null || bean.getTimMessage() == null) return;
        V2TIMFileElem fileElem = bean.getTimMessage().getFileElem();
        if (fileElem == null) {
            host.showChatMessage("文件数据异常");
            return;
        }
        File existingFile = NSIMFileMessageHelper.getExistingLocalFile(fileElem);
        if (existingFile != null) {
            openFile(existingFile);
            return;
        }
        File file;
        // Resolving the target path can throw; this is reported as a failure before any key is
        // registered.
        try {
            file = NSIMFileMessageHelper.getDownloadFile(host.getChatActivity(), fileElem);
        } catch (Exception e) {
            host.showChatMessage("文件下载失败");
            return;
        }
        if (NSIMFileMessageHelper.isCompleteFile(file, fileElem.getFileSize())) {
            openFile(file);
            return;
        }
        final String downloadKey = TextUtils.isEmpty(fileElem.getUUID())
                ? file.getAbsolutePath()
                : fileElem.getUUID();
        // Any download in flight blocks this one, not just a download of the same file.
        if (!downloadingKeys.isEmpty()) {
            host.showChatMessage("文件正在下载");
            return;
        }
        downloadingKeys.add(downloadKey);
        // Removes any partial file at the target before the SDK writes to it.
        file.delete();
        host.showChatFileLoading();
        fileElem.downloadFile(file.getAbsolutePath(), new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {}

            @Override
            public void onSuccess() {
                // The SDK callback moves to the UI thread before it touches the key set, the
                // loader or the host.
                host.getChatActivity().runOnUiThread(() -> {
                    // The key is removed and the loader hidden before the inactive check, so state
                    // is reset even when no result is shown.
                    downloadingKeys.remove(downloadKey);
                    host.hideChatFileLoading();
                    if (host.isChatInactive()) return;
                    if (NoteDraftStore.toastIfBeanMuted(host.getChatActivity(), bean)) return;
                    // The size is checked again after success; a short file is deleted so the next
                    // tap downloads it again instead of opening it.
                    if (NSIMFileMessageHelper.isCompleteFile(file, fileElem.getFileSize())) {
                        openFile(file);
                    } else {
                        file.delete();
                        host.showChatMessage("文件下载失败，请重试");
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                host.getChatActivity().runOnUiThread(() -> {
                    downloadingKeys.remove(downloadKey);
                    host.hideChatFileLoading();
                    file.delete();
                    if (!host.isChatInactive()) {
                        host.showChatMessage("文件下载失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * When canOpenFile returns false, the user is told that no app can open the file.
     */
    final void openFile(@NonNull File file) {
        if (!NSIMFileMessageHelper.canOpenFile(host.getChatActivity(), file)) {
            host.showChatMessage("没有可用应用打开该文件");
        }
    }

    /**
     * Downloads a quoted file without mute context, passing a null quote and peer to the mute
     * check.
     */
    public void downloadQuoteFile(@Nullable NSIMQuoteCloudData.FileInfo fileInfo) {
        downloadQuoteFileChecked(fileInfo, null, null, false);
    }

    /**
     * Downloads a file referenced by a quoted message on the app work thread and handles the
     * result on the activity's main looper. Mute is checked before starting and again when the
     * file arrives, so a conversation muted during the download does not open the file.
     */
    public void downloadQuoteFileChecked(
            @Nullable NSIMQuoteCloudData.FileInfo fileInfo,
            @Nullable NSIMQuoteCloudData quote,
            @Nullable String peer,
            boolean peerIsGroup) {
        if (NoteDraftStore.isQuoteMuted(quote, peer, peerIsGroup)) {
            NoteDraftStore.showBlockedToast(host.getChatActivity());
            return;
        }
        // A null fileInfo or an empty URL counts as an expired file; past this check fileInfo is
        // non-null.
        String url = fileInfo == null ? null : fileInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            host.showChatMessage("文件已过期");
            return;
        }
        if (!downloadingKeys.isEmpty()) {
            host.showChatMessage("文件正在下载");
            return;
        }
        final String downloadKey = "quote:" + url;
        downloadingKeys.add(downloadKey);
        host.showChatFileLoading();
        // A missing size becomes 0 and is passed on as the expected size.
        final long expectedSize = fileInfo.getSize() == null ? 0L : fileInfo.getSize();
        Promise
                .make((Promise.DirectFunction<File>) locker -> {
                    try {
                        locker.resolve(NSIMFileMessageHelper.downloadQuotedFile(
                                host.getChatActivity(), url, fileInfo.getFilename(), expectedSize));
                    } catch (Exception e) {
                        locker.reject(e);
                    }
                }, MainApp.getInstance().getWorkThread().getLooper())
                .clone(host.getChatActivity().getMainLooper())
                .then(new DirectResolver<File, Void>() {
                    @Override
                    public Void resolve(File file) {
                        downloadingKeys.remove(downloadKey);
                        host.hideChatFileLoading();
                        if (host.isChatInactive()) return null;
                        if (NoteDraftStore.isQuoteMuted(quote, peer, peerIsGroup)) {
                            NoteDraftStore.showBlockedToast(host.getChatActivity());
                        } else {
                            openFile(file);
                        }
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        downloadingKeys.remove(downloadKey);
                        host.hideChatFileLoading();
                        if (!host.isChatInactive()) {
                            // FileTooLargeException gets a size-limit message; any other failure
                            // gets a generic retry message.
                            host.showChatMessage(e instanceof NSIMFileMessageHelper.FileTooLargeException ? "文件大小不能超过 100 MB" : "文件下载失败，请重试");
                        }
                        return null;
                    }
                });
    }


    /**
     * Routes a tapped link in priority order. First comes an AI chat share link whose host is in
     * the ai_chat_share_hosts array, then a group invitation link, then any URL that UrlDetector
     * can normalize. Input is trimmed first; empty input or text that fails normalization does
     * nothing.
     */
    public void handleScheme(@Nullable String scheme) {
        if (TextUtils.isEmpty(scheme)) return;
        Activity activity = host.getChatActivity();
        String raw = scheme.trim();
        AIChatShareLink shareLink = ShareLinkParser.INSTANCE.findShareLink(
                raw,
                new HashSet<>(Arrays.asList(activity.getResources().getStringArray(R.array.ai_chat_share_hosts)))
        );
        if (shareLink != null) {
            RealNameNavigator.openShareLink(activity, shareLink.getUrl());
            return;
        }

        GroupInvitationPayload inv = GroupInvitationCodec.parseInvitationLink(raw);
        if (inv != null) {
            GroupInvitationPreviewLauncher.showInvitationPreview(activity, inv);
            return;
        }

        String normalized = UrlDetector.normalizeUrl(raw);
        if (normalized == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("androidHrefFrom", host.getChatLinkSource());
        // For the in-app link attempt the URL is tagged with androidHrefFrom from the host. If no
        // in-app handler accepts it, the web view gets the URL with utm_source and from added
        // instead, and without androidHrefFrom.
        if (!AppLinkHandler.openAppLink(activity, Uri.parse(StatisticsManager.appendQueryParams(normalized, map)), true)) {
            Map<String, String> inMap = new HashMap<>();
            inMap.put("utm_source", "xpcApp");
            inMap.put("from", "sendMessage");
            RealNameNavigator.openWebUrl(activity, StatisticsManager.appendQueryParams(normalized, inMap), null);
        }
    }
}
