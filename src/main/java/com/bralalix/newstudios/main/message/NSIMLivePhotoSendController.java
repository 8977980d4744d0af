/*
 * Sends a live photo as a chat message in two stages: it first appears as a local image message,
 * then its assets are prepared in the background and the message is rebuilt as a video message
 * carrying cloud custom data. Host supplies the screen's state, the list updates and the actual
 * sending. pendingHandles ties each message to its current preparation, so a retry or cancelAll
 * can silence earlier callbacks. The helper delivers its callbacks on the main thread, and those
 * callbacks also update pendingHandles.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.bean.NSIMLocalImageBean;
import com.bralalix.newstudios.bean.NSIMLocalVideoBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class NSIMLivePhotoSendController {

    private static final String TAG = "message_im";
    private final NSIMLivePhotoMessageHelper helper;
    private final Host host;
    /**
     * Holds at most one handle per message; starting a new preparation cancels and replaces the
     * earlier one.
     */
    private final Map<IMMessageBean, NSIMLivePhotoMessageHelper.CancelHandle> pendingHandles = new HashMap<>();

    public interface Host {
        boolean isInactive();
        void onLocalMessageCreated(@NonNull IMMessageBean message);
        void onMessageChanged(@NonNull IMMessageBean message, @Nullable V2TIMMessage targetTimMessage);
        void sendPreparedMessage(@NonNull IMMessageBean message);
        void showSendFailed();
    }

    public NSIMLivePhotoSendController(@NonNull Context context, @NonNull Host host) {
        this.host = host;
        this.helper = new NSIMLivePhotoMessageHelper(context);
    }

    /**
     * Builds the placeholder from the local image path with content type 3, upload state 1 and
     * progress 0. If the SDK returns no message it shows a failure and returns null.
     */
    @Nullable
    public IMMessageBean createLivePhotoMessage(
            @NonNull NSIMLocalImageBean localImageBean,
            @NonNull String livePhotoPath,
            @NonNull String peerID
    ) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager()
                .createImageMessage(localImageBean.getPath());
        if (timMessage == null) {
            host.showSendFailed();
            return null;
        }

        IMMessageBean message = new IMMessageBean(timMessage);
        message.setContentType(3);
        message.setLocalImageBean(localImageBean);
        message.setPeerId(peerID);
        message.setLivePhotoSourcePath(livePhotoPath);
        message.setLivePhotoUploadState(1);
        message.setSendProgress(0);
        return message;
    }

    /**
     * Background work still finishes, but callbacks for cancelled handles are dropped.
     */
    public void cancelAll() {
        for (NSIMLivePhotoMessageHelper.CancelHandle handle : pendingHandles.values()) {
            handle.cancel();
        }
        pendingHandles.clear();
    }

    /**
     * Returns false when the message is missing, not flagged as live, already converted with its
     * files on disk, or has no source path. Otherwise it starts preparation, and true tells the
     * caller that this controller now handles the message.
     */
    public boolean trySendAsLivePhoto(@Nullable IMMessageBean message) {
        if (message == null
                || !message.isLivePhoto()
                || isLivePhotoMessage(message)
                || TextUtils.isEmpty(message.getLivePhotoSourcePath())) {
            return false;
        }
        startPrepare(message);
        return true;
    }

    public void sendLivePhoto(
            @NonNull NSIMLocalImageBean localImageBean,
            @NonNull String livePhotoPath,
            @NonNull String peerID
    ) {
        if (host.isInactive()) {
            return;
        }
        IMMessageBean message = createLivePhotoMessage(localImageBean, livePhotoPath, peerID);
        if (message == null) {
            return;
        }
        // The host shows the placeholder before preparation starts, so failures are reported on a
        // message that is already visible.
        host.onLocalMessageCreated(message);
        retryPrepare(message);
    }

    public void retryPrepare(@NonNull IMMessageBean message) {
        if (host.isInactive()) {
            return;
        }
        startPrepare(message);
    }

    /**
     * A message counts as already converted only with content type 5, the live flag set, and both
     * its video and snapshot files still present.
     */
    private boolean isLivePhotoMessage(@NonNull IMMessageBean message) {
        if (message.getContentType() != 5 || !message.isLivePhoto()) {
            return false;
        }
        NSIMLocalVideoBean localVideoBean = message.getLocalVideoBean();
        return localVideoBean != null
                && isExistingFile(localVideoBean.getPath())
                && isExistingFile(localVideoBean.getSnapshotPath());
    }

    private boolean isExistingFile(@Nullable String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    private void markPrepareFailed(@NonNull IMMessageBean message, @NonNull Exception error) {
        Logger2.d(TAG, "Live photo prepare failed: " + error.getMessage());
        // Upload state 2 with progress 0 is written before the host is told, so the redraw shows
        // the failed state.
        message.setLivePhotoUploadState(2);
        message.setSendProgress(0);
        host.onMessageChanged(message, null);
        host.showSendFailed();
    }

    private void startPrepare(@NonNull IMMessageBean message) {
        String livePhotoSourcePath = message.getLivePhotoSourcePath();
        if (TextUtils.isEmpty(livePhotoSourcePath)) {
            markPrepareFailed(message, new IllegalStateException("Live 图片源路径为空"));
            return;
        }
        // A previous preparation for the same message is cancelled so that its late result cannot
        // overwrite this one.
        NSIMLivePhotoMessageHelper.CancelHandle oldHandle = pendingHandles.remove(message);
        if (oldHandle != null) {
            oldHandle.cancel();
        }

        message.setLivePhotoUploadState(1);
        message.setSendProgress(0);
        // Passing null tells the host that the underlying SDK message is unchanged.
        host.onMessageChanged(message, null);

        NSIMLocalImageBean localImageBean = message.getLocalImageBean();
        String coverSourcePath = localImageBean == null ? null : localImageBean.getPath();
        NSIMLivePhotoMessageHelper.CancelHandle handle = helper.prepareLivePhoto(
                livePhotoSourcePath,
                coverSourcePath,
                new NSIMLivePhotoMessageHelper.Callback() {
                    @Override
                    public void onSuccess(@NonNull NSIMLivePhotoMessageHelper.PreparedAssets assets) {
                        // The entry is removed before the inactive check, so the map does not keep
                        // handles for a screen that has gone away.
                        pendingHandles.remove(message);
                        if (host.isInactive()) {
                            return;
                        }
                        try {
                            applyAssets(message, assets);
                            host.sendPreparedMessage(message);
                        } catch (Exception e) {
                            // Errors from building the video message or from the host's send path
                            // both end in the failed state.
                            markPrepareFailed(message, e);
                        }
                    }

                    @Override
                    public void onError(@NonNull Exception error) {
                        pendingHandles.remove(message);
                        if (!host.isInactive()) {
                            markPrepareFailed(message, error);
                        }
                    }
                }
        );
        // Callbacks are always posted, never run inside prepareLivePhoto, so when this runs on the
        // main thread the entry exists before either callback removes it.
        pendingHandles.put(message, handle);
    }

    private void applyAssets(
            @NonNull IMMessageBean message,
            @NonNull NSIMLivePhotoMessageHelper.PreparedAssets assets
    ) {
        // Both checks throw before the message is changed, so a failure leaves the image
        // placeholder intact for markPrepareFailed.
        String cloudData = LivePhotoCloudData.livePhotoCloudData();
        if (TextUtils.isEmpty(cloudData)) {
            throw new IllegalStateException("Live 消息数据无效");
        }
        V2TIMMessage videoMessage = V2TIMManager.getMessageManager().createVideoMessage(
                assets.videoPath,
                assets.videoType,
                assets.getDurationSeconds(),
                assets.coverPath
        );
        if (videoMessage == null) {
            throw new IllegalStateException("Live 消息创建失败");
        }
        videoMessage.setCloudCustomData(cloudData);

        NSIMLocalVideoBean localVideoBean = new NSIMLocalVideoBean();
        localVideoBean.setPath(assets.videoPath);
        localVideoBean.setSnapshotPath(assets.coverPath);
        localVideoBean.setType(assets.videoType);
        // The size is read from disk at this point, not taken from the prepared result.
        localVideoBean.setSize(new File(assets.videoPath).length());
        localVideoBean.setDuration(assets.getDurationSeconds());
        localVideoBean.setWidth(assets.width);
        localVideoBean.setHeight(assets.height);

        // The replaced SDK message is handed to the host so that it can locate and swap the entry
        // it is showing; the message is then marked with content type 5 and upload state 3.
        V2TIMMessage oldTimMessage = message.getTimMessage();
        message.setTimMessage(videoMessage);
        message.setContentType(5);
        message.setLocalVideoBean(localVideoBean);
        message.setVideoWidth(assets.width);
        message.setVideoHeight(assets.height);
        message.setLivePhoto(true);
        message.setLivePhotoLocalVideoPath(assets.videoPath);
        message.setLivePhotoUploadState(3);
        message.setSendProgress(0);
        host.onMessageChanged(message, oldTimMessage);
    }
}
