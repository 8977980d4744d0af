/*
 * Opens the gallery, camera and system document picker, and turns what the user picks into image,
 * live photo, video or file payloads for the Listener. Picker results come back through the two
 * result launchers registered in the constructor. A gallery or camera result is either handed
 * whole to the host or parsed and sent one item at a time, each item's completion starting the
 * next. Decoding and file preparation run on the app work thread's looper and are cloned back to
 * the main looper before the host is called, and results are dropped once isMediaHostInactive
 * returns true. prepareMedia runs the same image and video steps for one LocalMedia but hands back
 * a ReadyMedia instead of dispatching it.
 */
package com.bralalix.newstudios.main.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.entity.LocalMedia;
import com.ns.module.common.activity.NSPermissionCheckActivity;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.utils.FileUtil;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.bean.NSIMLocalImageBean;
import com.bralalix.newstudios.main.message.pictureselector.IMPictureSelectorHelper;
import com.bralalix.newstudios.media.PickVideoData;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

/** 全部 Activity result 回调 + 准备媒体方法 */
public final class MessageChatInputMediaController {
    /**
     * Gives each prepareMedia call a trace id for its log lines; being static, ids stay unique
     * across controller instances in the process.
     */
    private static final AtomicLong PREPARATION_SEQUENCE = new AtomicLong();
    private static final String TAG = "message_im";

    /**
     * Host callbacks; every asynchronous path checks isMediaHostInactive before delivering, and a
     * true result drops the outcome silently.
     */
    public interface Listener {
        boolean isMediaHostInactive();

        void showMediaLoading();

        void hideMediaLoading();

        void showMediaMessage(@NonNull String message);

        /**
         * When true, handlePickResult passes the raw selection to onMediaSelected and skips local
         * preparation entirely.
         */
        boolean supportsProgressiveMedia();

        /**
        * 选择多媒体文件结果
        *
        * @param resultList 选择的本地多媒体文件列表，可区分图片、视频
        */
        void onMediaSelected(List<LocalMedia> resultList);

        void onImageReady(@NonNull NSIMLocalImageBean image);

        /**
         * sourcePath is the live photo file whose EXIF orientation was applied to the image.
         */
        void onLivePhotoReady(@NonNull NSIMLocalImageBean image, @NonNull String sourcePath);

        /**
         * coverPath is the frame path produced by VideoPickHelper.extractVideoCover.
         */
        void onVideoReady(@NonNull PickVideoData video, @NonNull String coverPath);

        void onFileReady(@NonNull NSIMFileMessageHelper.SelectedFile file);
    }

    private final BaseMagicActivity activity;
    private final Listener listener;
    private final ActivityResultLauncher<Intent> pickMediaLauncher;
    private final ActivityResultLauncher<Intent> openDocumentLauncher;

    public MessageChatInputMediaController(@NonNull BaseMagicActivity activity,
                                           @NonNull Listener listener) {
        this.activity = activity;
        this.listener = listener;
        // Launchers must be registered before the activity is started, so the controller has to be
        // built early in the activity's setup.
        pickMediaLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> handlePickResult(result.getResultCode(), result.getData())
        );
        openDocumentLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> handleFileResult(result.getResultCode(), result.getData())
        );
    }

    /**
     * Completion callbacks are optional; the document path sends images and videos with a null
     * one.
     */
    private static void runIfNonNull(Runnable action) {
        if (action != null) action.run();
    }

    /**
     * Returns ORIENTATION_UNDEFINED when the tag is absent, and 0 after logging when the file
     * cannot be read.
     */
    private static int readExifOrientation(@NonNull String path) {
        try {
            return new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
            );
        } catch (Exception e) {
            Logger2.log(TAG, "Live photo EXIF read failed, path=" + path + ", error=" + e.getMessage());
            return 0;
        }
    }

    /**
     * Without a live photo path, or when the orientation needs no transform, returns a mutable
     * ARGB_8888 copy and leaves source untouched; otherwise rotates then mirrors, so a 90 degree
     * orientation turns a 4000x3000 source into 3000x4000.
     */
    @NonNull
    private static Bitmap applyExifRotation(@NonNull Bitmap source, @Nullable String livePhotoPath) {
        if (TextUtils.isEmpty(livePhotoPath)) {
            return source.copy(Bitmap.Config.ARGB_8888, true);
        }
        ExifTransform transform = ExifTransform.fromOrientation(readExifOrientation(livePhotoPath));
        if (transform.isIdentity()) {
            return source.copy(Bitmap.Config.ARGB_8888, true);
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(transform.getRotationDegrees());
        if (transform.isMirrored()) {
            // Applied after the rotation, so the flip is horizontal in the rotated image's
            // coordinates.
            matrix.postScale(-1f, 1f);
        }
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // createBitmap may hand back the same instance, and recycling it then would destroy the
        // returned bitmap.
        if (rotated != source && !source.isRecycled()) {
            source.recycle();
        }
        return rotated;
    }

    /**
     * Carries either an image (plain or live photo) or a video with its cover path; the private
     * constructor means only this controller builds one.
     */
    public static final class ReadyMedia {
        public final NSIMLocalImageBean image;
        public final String livePhotoSourcePath;
        public final PickVideoData video;
        public final String snapshotPath;

        private ReadyMedia(NSIMLocalImageBean image,
                           PickVideoData video,
                           String snapshotPath,
                           String livePhotoSourcePath) {
            this.image = image;
            this.video = video;
            this.snapshotPath = snapshotPath;
            this.livePhotoSourcePath = livePhotoSourcePath;
        }

        /**
         * Image wins over video; a non-empty livePhotoSourcePath selects onLivePhotoReady, and a
         * ReadyMedia with neither set dispatches nothing.
         */
        public void dispatchTo(Listener listener) {
            if (image != null) {
                if (TextUtils.isEmpty(livePhotoSourcePath)) {
                    listener.onImageReady(image);
                } else {
                    listener.onLivePhotoReady(image, livePhotoSourcePath);
                }
            } else if (video != null) {
                listener.onVideoReady(video, snapshotPath);
            }
        }
    }

    private void sendVideo(@NonNull PickVideoData data, Runnable onComplete) {
        prepareVideo(data, onComplete, readyMedia -> readyMedia.dispatchTo(listener));
    }

    /**
     * onComplete runs after ready on success, and after the error message on failure, but not when
     * the host is inactive, which ends a sendMediaFrom chain.
     */
    private void prepareVideo(@NonNull PickVideoData data,
                              Runnable onComplete,
                              Consumer<ReadyMedia> ready) {
        String path = data.getPath();
        if (TextUtils.isEmpty(path)) {
            listener.showMediaMessage("视频选择异常");
            runIfNonNull(onComplete);
            return;
        }
        VideoPickHelper.extractVideoCover(activity, path).then(new DirectResolver<String, Void>() {
            @Override
            public Void resolve(String coverPath) {
                if (listener.isMediaHostInactive()) {
                    return null;
                }
                // dispatchVideo may refuse the video with a message and never call ready;
                // onComplete still runs so the next item proceeds.
                dispatchVideo(data, coverPath, ready);
                runIfNonNull(onComplete);
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                if (!listener.isMediaHostInactive()) {
                    listener.showMediaMessage("视频选择异常");
                    runIfNonNull(onComplete);
                }
                return null;
            }
        });
    }

    /**
     * Sends items strictly in order: each item's preparation gets next as its completion, so item
     * 1 starts only after item 0 finishes; the chain stops at the first out-of-range index or
     * inactive host.
     */
    private void sendMediaFrom(@NonNull List<IMPictureSelectorHelper.ResultItem> items, int index) {
        if (listener.isMediaHostInactive() || !ListExtensionsKt.isValidIndex(items, index)) {
            return;
        }
        IMPictureSelectorHelper.ResultItem item = items.get(index);
        Runnable next = () -> sendMediaFrom(items, index + 1);
        // type 1 为图片，2 为视频
        if (item.type == 1 && item.imageUri != null) {
            // Only a live photo the selector marked as supported keeps its source path; an
            // unsupported one is sent as a plain image without EXIF correction.
            String livePhotoPath = item.isLivePhoto && item.livePhotoSupported ? item.sourcePath : null;
            // Turns an empty path into null so later checks treat the item as a plain image.
            String sourcePath = TextUtils.isEmpty(livePhotoPath) ? null : livePhotoPath;
            // Reuse of an existing file is allowed only for non-live items; every live photo is
            // decoded and re-encoded.
            prepareImage(item.imageUri, next, sourcePath, !item.isLivePhoto,
                    readyMedia -> readyMedia.dispatchTo(listener));
            return;
        }
        if (item.type == 2 && item.videoData != null) {
            sendVideo(item.videoData, next);
            return;
        }
        // Unknown types, or entries missing their uri or video data, are skipped by moving
        // straight to the next item.
        next.run();
    }

    /**
     * Checks size first, then format; either refusal shows its own message and returns without
     * calling ready.
     */
    private void dispatchVideo(@NonNull PickVideoData data,
                               @NonNull String coverPath,
                               Consumer<ReadyMedia> ready) {
        // 100 MB
        if (VideoPickHelper.getSizeBytes(data) > 104857600L) {
            listener.showMediaMessage("视频不能超过100MB");
            return;
        }
        if (!VideoPickHelper.isSupportedFormat(data)) {
            listener.showMediaMessage("当前仅支持 mp4/mov 格式视频");
            return;
        }
        ready.accept(new ReadyMedia(null, data, coverPath, null));
    }

    /** 处理系统文档选择器（文件模式）的返回结果 */
    private void handleFileResult(int resultCode, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) return;
        int mediaType = NSIMFileMessageHelper.getMediaTypeOfUri(activity, uri);
        if (mediaType == 1) {
            sendImage(uri, null);
            return;
        }
        listener.showMediaLoading();
        Promise.make((Promise.DirectFunction<NSIMFileMessageHelper.SelectedFile>) locker -> {
            try {
                locker.resolve(NSIMFileMessageHelper.prepareSendFile(activity, uri));
            } catch (Exception e) {
                locker.reject(e);
            }
        }, MainApp.getInstance().getWorkThread().getLooper())
                .clone(activity.getMainLooper())
                .then(new DirectResolver<NSIMFileMessageHelper.SelectedFile, Void>() {
                    @Override
                    public Void resolve(NSIMFileMessageHelper.SelectedFile selectedFile) {
                        // Hidden before the inactive check so the indicator never stays up after
                        // the host goes away.
                        listener.hideMediaLoading();
                        if (listener.isMediaHostInactive()) {
                            return null;
                        }
                        // Type 2 files are converted and go through the same video cover, size and
                        // format steps as picked videos; any other type goes to onFileReady.
                        if (selectedFile.getMediaType() == 2) {
                            sendVideo(selectedFile.toPickVideoData(), null);
                        } else {
                            listener.onFileReady(selectedFile);
                        }
                        return null;
                    }

                    @Override
                    public Void reject(Exception reason) {
                        listener.hideMediaLoading();
                        if (!listener.isMediaHostInactive()) {
                            // Oversized files get a size message, every other failure a generic
                            // read error.
                            listener.showMediaMessage(reason instanceof NSIMFileMessageHelper.FileTooLargeException
                                    ? "文件大小不能超过 100 MB" : "读取文件失败");
                        }
                        return null;
                    }
                });
    }

    /** 处理相册 / 相机的返回结果，调用后结果按 {@link #sendMediaFrom} 顺序逐条异步发送 */
    private void handlePickResult(int resultCode, Intent data) {
        // A cancelled picker needs no feedback.
        if (resultCode != Activity.RESULT_OK) return;
        // 支持渐进式媒体时，直接把所选媒体交给宿主处理
        if (listener.supportsProgressiveMedia()) {
            listener.onMediaSelected(IMPictureSelectorHelper.obtainLimitedSelection(data));
            return;
        }
        IMPictureSelectorHelper.parseSelectedResult(activity, data, result -> {
            if (listener.isMediaHostInactive()) return;
            // A successful pick that parses to nothing is reported instead of ignored.
            if (result.isEmpty()) {
                listener.showMediaMessage("选择文件异常！");
                return;
            }
            sendMediaFrom(result.items, 0);
        });
    }

    /**
     * Plain images from the document picker never reuse the source file, since allowFileReuse is
     * false.
     */
    private void sendImage(@NonNull Uri uri, Runnable onComplete) {
        sendImageOrLivePhoto(uri, onComplete, null);
    }

    /**
     * 提交本地图片消息。
     *
     * @param livePhotoSourcePath 非空时按 Live Photo 处理：按该文件的 EXIF 方向校正图像，
     *                            并通过 Listener#onLivePhotoReady 一并提交。
     */
    private void sendImageOrLivePhoto(@NonNull Uri uri, Runnable onComplete, @Nullable String livePhotoSourcePath) {
        prepareImage(uri, onComplete, livePhotoSourcePath, false, readyMedia -> readyMedia.dispatchTo(listener));
    }

    /**
     * Writes the prepared image under cacheDir/im and resolves its path. The fast path reuses a
     * file via ImageFileResolver; when that yields null it falls back to decoding, EXIF correction
     * and FileUtil.saveBitmap. An empty resulting path counts as failure, but onComplete still
     * runs.
     */
    private void prepareImage(@NonNull Uri uri,
                              Runnable onComplete,
                              @Nullable String livePhotoSourcePath,
                              boolean allowFileReuse,
                              Consumer<ReadyMedia> ready) {
        File cacheDir = activity.getCacheDir();
        if (cacheDir == null) {
            listener.showMediaMessage("发送失败");
            runIfNonNull(onComplete);
            return;
        }
        File outputDir = new File(cacheDir, "im");
        // mkdir creates only the last level, which is enough because the cache directory already
        // exists here.
        if (!outputDir.exists() && !outputDir.mkdir()) {
            listener.showMediaMessage("发送失败");
            runIfNonNull(onComplete);
            return;
        }
        // Shared by the worker step, which sets the size, and the main-looper step, which sets the
        // path.
        NSIMLocalImageBean image = new NSIMLocalImageBean();
        // Taken on the calling thread so the worker can log how long the task waited in the work
        // queue.
        long preparationStartedAt = SystemClock.elapsedRealtime();
        Promise.make((Promise.DirectFunction<String>) locker -> {
            try {
                long workerStartedAt = SystemClock.elapsedRealtime();
                Logger2.log(TAG, "IM image file preparation started, allowReuse="
                        + allowFileReuse + ", queueMs=" + (workerStartedAt - preparationStartedAt));
                if (allowFileReuse && TextUtils.isEmpty(livePhotoSourcePath)) {
                    ImageFileResolver.ImageFileInfo info = ImageFileResolver.resolveImageFile(activity, uri, outputDir);
                    if (info != null) {
                        Logger2.log(TAG, "IM image file reuse ready, width=" + info.width
                                + ", height=" + info.height
                                + ", elapsedMs=" + (SystemClock.elapsedRealtime() - workerStartedAt));
                        image.setWidth(info.width);
                        image.setHeight(info.height);
                        locker.resolve(info.path);
                        return;
                    }
                }
                Logger2.log(TAG, "IM image legacy encoding started");
                Bitmap source = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                Bitmap bitmap = applyExifRotation(source, livePhotoSourcePath);
                // Dimensions are read after rotation, so they match the saved file.
                image.setWidth(bitmap.getWidth());
                image.setHeight(bitmap.getHeight());
                // The locker is not settled here; PathResolveForwarder settles it when the save
                // finishes or fails.
                FileUtil.saveBitmap(activity, outputDir, bitmap)
                        .then(new PathResolveForwarder(this, locker));
            } catch (Exception e) {
                locker.reject(e);
            }
        }, MainApp.getInstance().getWorkThread().getLooper())
        .clone(activity.getMainLooper())
        .then(new DirectResolver<String, Void>() {
            @Override
            public Void resolve(String path) {
                if (listener.isMediaHostInactive()) {
                    return null;
                }
                if (TextUtils.isEmpty(path)) {
                    listener.showMediaMessage("发送失败");
                } else {
                    image.setPath(path);
                    ready.accept(new ReadyMedia(image, null, null, livePhotoSourcePath));
                }
                runIfNonNull(onComplete);
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                // On failure with an inactive host neither the message nor onComplete runs.
                if (!listener.isMediaHostInactive()) {
                    Logger2.log(TAG, "IM image prepare failed: " + reason);
                    listener.showMediaMessage("发送失败");
                    runIfNonNull(onComplete);
                }
                return null;
            }
        });
    }

    /**
     * Callback receives null when parsing fails or yields nothing, the item has neither image nor
     * video, or preparation is refused; if the host becomes inactive it is never called.
     */
    public void prepareMedia(LocalMedia media, Consumer<ReadyMedia> ready) {
        long preparationId = PREPARATION_SEQUENCE.incrementAndGet();
        long queuedAt = SystemClock.elapsedRealtime();
        Logger2.log(TAG, "IM media preparation queued, trace=" + preparationId
                + ", mime=" + media.getMimeType());
        // Wraps the caller's callback to log success and total time from queueing.
        Consumer<ReadyMedia> trackedReady = readyMedia -> {
            Logger2.log(TAG, "IM media preparation finished, trace=" + preparationId
                    + ", success=" + (readyMedia != null)
                    + ", elapsedMs=" + (SystemClock.elapsedRealtime() - queuedAt));
            ready.accept(readyMedia);
        };
        Promise.make((Promise.DirectFunction<IMPictureSelectorHelper.ParseResult>) locker -> {
            try {
                Logger2.log(TAG, "IM media parse started, trace=" + preparationId
                        + ", queueMs=" + (SystemClock.elapsedRealtime() - queuedAt));
                // The parser reports through its callback, which resolves the promise directly.
                IMPictureSelectorHelper.parseSelectedMedia(activity,
                        Collections.singletonList(media), locker::resolve);
            } catch (Exception e) {
                locker.reject(e);
            }
        }, MainApp.getInstance().getWorkThread().getLooper())
        .clone(activity.getMainLooper())
        .then(new DirectResolver<IMPictureSelectorHelper.ParseResult, Void>() {
            @Override
            public Void resolve(IMPictureSelectorHelper.ParseResult result) {
                if (listener.isMediaHostInactive()) {
                    return null;
                }
                if (result.isEmpty()) {
                    trackedReady.accept(null);
                    return null;
                }
                IMPictureSelectorHelper.ResultItem item = result.items.get(0);
                Logger2.log(TAG, "IM media parse finished, trace=" + preparationId
                        + ", live=" + item.isLivePhoto
                        + ", elapsedMs=" + (SystemClock.elapsedRealtime() - queuedAt));
                // prepareImage and prepareVideo call ready before onComplete, so done reads
                // whatever was stored; a failure that skips ready leaves the slot null and done
                // reports null.
                final ReadyMedia[] prepared = new ReadyMedia[1];
                Runnable done = () -> trackedReady.accept(prepared[0]);
                // Chooses by which field is set rather than by item type, unlike sendMediaFrom.
                if (item.imageUri != null) {
                    String livePhotoPath = item.isLivePhoto && item.livePhotoSupported
                            ? item.sourcePath : null;
                    prepareImage(item.imageUri, done, livePhotoPath, !item.isLivePhoto,
                            readyMedia -> prepared[0] = readyMedia);
                } else if (item.videoData != null) {
                    prepareVideo(item.videoData, done, readyMedia -> prepared[0] = readyMedia);
                } else {
                    done.run();
                }
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                if (!listener.isMediaHostInactive()) trackedReady.accept(null);
                return null;
            }
        });
    }

    /**
     * Without storage permission it only opens the permission screen and returns, so the caller
     * must invoke this again after permission is granted; picks arrive in handlePickResult.
     */
    public void openGallery(boolean multiple) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(activity, NSPermissionCheckActivity.class);
            intent.putExtra("permission_type", Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.startActivity(intent);
            return;
        }
        IMPictureSelectorHelper.openAlbum(activity, pickMediaLauncher, multiple);
    }

    /**
     * Same permission handling as openGallery, but for the camera.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(activity, NSPermissionCheckActivity.class);
            intent.putExtra("permission_type", Manifest.permission.CAMERA);
            activity.startActivity(intent);
            return;
        }
        IMPictureSelectorHelper.openCamera2(activity, pickMediaLauncher);
    }

    /**
     * Any openable document of any MIME type; the result is handled by handleFileResult.
     */
    public void openDocumentPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        openDocumentLauncher.launch(intent);
    }
}
