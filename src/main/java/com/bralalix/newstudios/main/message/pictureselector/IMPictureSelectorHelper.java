package com.bralalix.newstudios.main.message.pictureselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.basic.FragmentInjectManager;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnSelectFilterListener;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.media.PickVideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMPictureSelectorHelper {

    /**
     * Image cap for multi-select in openAlbum; filterLimits and parseSelectedMedia apply it again
     * after the picker returns.
     */
    public static final int MAX_IMAGE_SELECT_COUNT = 20;

    /**
     * Video cap for multi-select in openAlbum, also applied again by filterLimits and
     * parseSelectedMedia.
     */
    public static final int MAX_VIDEO_SELECT_COUNT = 9;

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes. It is passed to the picker as its max file size and
     * checked again after picking, which matches the "100MB" toast text.
     */
    public static final long MAX_VIDEO_SIZE = 100 * 1024 * 1024L;

    /**
     * Cap on images and videos together, used only in post-pick filtering. It equals the image
     * cap, so 20 images fill it alone, and 9 videos plus 11 images also reach it.
     */
    private static final int GALLERY_MAX_SELECT_COUNT = 20;

    private static final String TAG = "message_im";

    /**
     * Only static helpers; no instances are made.
     */
    private IMPictureSelectorHelper() {
    }

    /**
     * Opens a mixed image and video gallery. With multi false, selection mode 1 allows one image
     * and one video; with multi true, mode 2 allows up to 20 images and 9 videos. The result goes
     * to launcher for later parsing.
     */
    public static void openAlbum(@NonNull Activity activity,
                                 @NonNull ActivityResultLauncher<Intent> launcher,
                                 boolean multi) {
        // Logs the limits this call applies so picker behaviour can be matched to a configuration.
        Logger2.log(TAG, "PictureSelector openAlbum start"
                + ", multiple=" + multi
                + ", chooseMode=all"
                + ", imageMax=" + MAX_IMAGE_SELECT_COUNT
                + ", videoMax=" + MAX_VIDEO_SELECT_COUNT
                + ", videoMaxSize=" + MAX_VIDEO_SIZE);
        // One cache per call, shared by the image engine, the query filter and the preview
        // fragment, so all three see the same registered media.
        LivePhotoPreviewCache livePhotoPreviewCache = new LivePhotoPreviewCache(activity);
        PictureSelectionModel selectionModel = PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofAll())
                .setSelectorUIStyle(buildUiStyle(activity))
                .setImageEngine(GlideImageEngine.create(livePhotoPreviewCache))
                .setQueryFilterListener(media -> {
                    // Registers every queried item with the cache and returns false, so nothing is
                    // removed from the album listing.
                    livePhotoPreviewCache.registerMedia(media);
                    return false;
                })
                // Custom layouts for the grid item, the preview page and the preview item
                .setInjectLayoutResourceListener((context, resourceSource) -> {
                    // Other resource sources get 0, so no custom layout is supplied for them.
                    if (resourceSource == 3) {
                        return R.layout.item_im_picture_selector_grid_image;
                    } else if (resourceSource == 2) {
                        return R.layout.fragment_im_live_photo_preview;
                    } else if (resourceSource == 7) {
                        return R.layout.item_im_live_photo_preview;
                    }
                    return 0;
                })
                .setSelectionMode(multi ? 2 : 1)
                .setMaxSelectNum(multi ? MAX_IMAGE_SELECT_COUNT : 1)
                .setMaxVideoSelectNum(multi ? MAX_VIDEO_SELECT_COUNT : 1)
                .setRecyclerAnimationMode(-1)
                .setSelectMaxFileSize(MAX_VIDEO_SIZE)
                .setSandboxFileEngine((context, srcPath, mineType, call) -> {
                    // Copies the picked source into the app sandbox and passes the original and
                    // copied paths back through call so the library can record the sandbox path.
                    String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType);
                    Logger2.log(TAG, "PictureSelector sandbox transform"
                            + ", srcPath=" + srcPath
                            + ", sandboxPath=" + sandboxPath
                            + ", mime=" + mineType);
                    call.onCallback(srcPath, sandboxPath);
                })
                .setSelectFilterListener(buildSelectFilter(activity))
                .setSelectLimitTipsListener(buildLimitTipsListener())
                .isWithSelectVideoImage(true)
                .isPageStrategy(true)
                .isPageSyncAlbumCount(true)
                .isDisplayCamera(true)
                .isOriginalControl(true)
                .isOriginalSkipCompress(true)
                .isMaxSelectEnabledMask(true)
                .isFastSlidingSelect(multi)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isPreviewFullScreenMode(true)
                .isOpenClickSound(false);
        // Replaces the default preview with IMLivePhotoPreviewFragment, which shares this call's
        // cache. It is set on the model after the chain and before forResult so it is in place
        // when the picker opens.
        selectionModel.setPreviewInterceptListener((context, position, totalNum, page, currentBucketId, currentAlbumName, isShowCamera, data, isBottomPreview) -> {
            // The fragment can only be injected into a FragmentActivity; for any other host the
            // preview is not opened at all, only logged.
            if (!(context instanceof FragmentActivity)) {
                Logger2.log(TAG, "PictureSelector preview ignored because host is not FragmentActivity");
                return;
            }
            PictureSelectorPreviewFragment fragment = IMLivePhotoPreviewFragment.newInstance(livePhotoPreviewCache);
            // Forwards all preview state unchanged, so the custom fragment opens at the same
            // position, album, page and data the library would have used.
            fragment.setInternalPreviewData(isBottomPreview, currentAlbumName, isShowCamera, position, totalNum, page, currentBucketId, data);
            FragmentInjectManager.injectFragment((FragmentActivity) context,
                    IMLivePhotoPreviewFragment.TAG, fragment);
        });
        // Launches the picker; every setting above must already be applied at this point.
        selectionModel.forResult(launcher);
    }

    /**
     * Opens the camera for any media type with image as the default capture type. It uses
     * forResultActivity, and it sets no select filter, so size is limited only by
     * setSelectMaxFileSize and the limit-tips toast.
     */
    public static void openCamera2(@NonNull Activity activity,
                                   @NonNull ActivityResultLauncher<Intent> launcher) {
        Logger2.log(TAG, "PictureSelector openCamera start"
                + ", chooseMode=all"
                + ", defaultCameraType=image"
                + ", videoMaxSize=" + MAX_VIDEO_SIZE);
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofAll())
                .setOfAllCameraType(SelectMimeType.ofImage())
                .setSelectMaxFileSize(MAX_VIDEO_SIZE)
                .setSandboxFileEngine((context, srcPath, mineType, call) -> {
                    String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType);
                    Logger2.log(TAG, "PictureSelector camera sandbox transform"
                            + ", srcPath=" + srcPath
                            + ", sandboxPath=" + sandboxPath
                            + ", mime=" + mineType);
                    call.onCallback(srcPath, sandboxPath);
                })
                .setSelectLimitTipsListener(buildLimitTipsListener())
                .isOriginalControl(true)
                .isOriginalSkipCompress(true)
                .forResultActivity(launcher);
    }

    /**
     * Single-image shortcut: maxSelectNum 1 gives selection mode 1.
     */
    public static void openSingleImage(@NonNull Activity activity,
                                       @NonNull ActivityResultLauncher<Intent> launcher) {
        openImageGallery(activity, launcher, 1);
    }

    /**
     * Image-only gallery with no size cap and no filter or tips listeners. maxSelectNum above 1
     * switches to multi-select mode 2.
     */
    public static void openImageGallery(@NonNull Activity activity,
                                        @NonNull ActivityResultLauncher<Intent> launcher,
                                        int maxSelectNum) {
        // Rejects 0 or negative counts before anything is opened.
        if (maxSelectNum < 1) {
            throw new IllegalArgumentException("maxCount must be positive");
        }
        LivePhotoPreviewCache livePhotoPreviewCache = new LivePhotoPreviewCache(activity);
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(buildUiStyle(activity))
                .setImageEngine(GlideImageEngine.create(livePhotoPreviewCache))
                .setSelectionMode(maxSelectNum > 1 ? 2 : 1)
                .setMaxSelectNum(maxSelectNum)
                .setRecyclerAnimationMode(-1)
                .setSandboxFileEngine((context, srcPath, mineType, call) -> {
                    String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType);
                    call.onCallback(srcPath, sandboxPath);
                })
                .isPageStrategy(true)
                .isPageSyncAlbumCount(true)
                .isDisplayCamera(true)
                .isOriginalControl(true)
                .isOriginalSkipCompress(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .isPreviewFullScreenMode(true)
                .isOpenClickSound(false)
                .forResult(launcher);
    }

    /**
     * Single-video shortcut: maxSelectNum 1 gives selection mode 1.
     */
    public static void openSingleVideo(@NonNull Activity activity,
                                       @NonNull ActivityResultLauncher<Intent> launcher) {
        openVideoGallery(activity, launcher, 1);
    }

    /**
     * Video-only gallery. Both the total and the video max are set to maxSelectNum, and there is
     * no 100 MB filter here, unlike openSingleVideoFiltered.
     */
    public static void openVideoGallery(@NonNull Activity activity,
                                        @NonNull ActivityResultLauncher<Intent> launcher,
                                        int maxSelectNum) {
        // Rejects 0 or negative counts before anything is opened.
        if (maxSelectNum < 1) {
            throw new IllegalArgumentException("maxCount must be positive");
        }
        LivePhotoPreviewCache livePhotoPreviewCache = new LivePhotoPreviewCache(activity);
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(buildUiStyle(activity))
                .setImageEngine(GlideImageEngine.create(livePhotoPreviewCache))
                .setSelectionMode(maxSelectNum > 1 ? 2 : 1)
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxSelectNum)
                .setRecyclerAnimationMode(-1)
                .setSandboxFileEngine((context, srcPath, mineType, call) -> {
                    String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType);
                    call.onCallback(srcPath, sandboxPath);
                })
                .isPageStrategy(true)
                .isPageSyncAlbumCount(true)
                .isDisplayCamera(true)
                .isOriginalControl(true)
                .isOriginalSkipCompress(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewVideo(true)
                .isPreviewFullScreenMode(true)
                .isOpenClickSound(false)
                .forResult(launcher);
    }

    /**
     * Single-video gallery that also blocks videos over MAX_VIDEO_SIZE through the select filter
     * and shows toasts for limit hits.
     */
    public static void openSingleVideoFiltered(@NonNull Activity activity,
                                               @NonNull ActivityResultLauncher<Intent> launcher) {
        LivePhotoPreviewCache livePhotoPreviewCache = new LivePhotoPreviewCache(activity);
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(buildUiStyle(activity))
                .setImageEngine(GlideImageEngine.create(livePhotoPreviewCache))
                .setSelectionMode(1)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(1)
                .setRecyclerAnimationMode(-1)
                .setSelectMaxFileSize(MAX_VIDEO_SIZE)
                .setSandboxFileEngine((context, srcPath, mineType, call) -> {
                    String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType);
                    call.onCallback(srcPath, sandboxPath);
                })
                .setSelectFilterListener(buildSelectFilter(activity))
                .setSelectLimitTipsListener(buildLimitTipsListener())
                .isPageStrategy(true)
                .isPageSyncAlbumCount(true)
                .isDisplayCamera(true)
                .isOriginalControl(true)
                .isOriginalSkipCompress(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewVideo(true)
                .isPreviewFullScreenMode(true)
                .isOpenClickSound(false)
                .forResult(launcher);
    }

    /**
     * Reads the selection from the result Intent and runs the full parse, including sandbox copies
     * and live-photo detection.
     */
    public static void parseSelectedResult(@NonNull Context context,
                                           @Nullable Intent data,
                                           @NonNull ParseResultCallback callback) {
        List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
        parseSelectedMedia(context, result, callback);
    }

    /**
     * Returns the selection trimmed by filterLimits without copying files or resolving URIs, for
     * callers that work with LocalMedia directly.
     */
    public static List<LocalMedia> obtainLimitedSelection(@Nullable Intent data) {
        return filterLimits(PictureSelector.obtainSelectorList(data));
    }

    /**
     * Single-video form of parseOriginalVideos with maxCount 1.
     */
    public static void parseOriginalVideo(@NonNull Context context,
                                          @Nullable Intent data,
                                          @NonNull ParseResultCallback callback) {
        parseOriginalVideos(context, data, 1, callback);
    }

    /**
     * Keeps only videos, in order, until maxCount are collected. There is no size check and no
     * live-photo step, and the callback runs synchronously. Example: maxCount 2 with [image, A, B,
     * C] yields A and B; the loop condition stops before C.
     */
    public static void parseOriginalVideos(@NonNull Context context,
                                           @Nullable Intent data,
                                           int maxCount,
                                           @NonNull ParseResultCallback callback) {
        if (maxCount < 1) {
            throw new IllegalArgumentException("maxCount must be positive");
        }
        // Plain parse path: the selection is read from the Intent with no live-photo handling.
        List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
        ParseResult parseResult = new ParseResult();
        for (int i = 0; i < result.size() && parseResult.videos.size() < maxCount; i++) {
            LocalMedia media = result.get(i);
            logMedia("originalVideoResult[" + i + "]", media);
            // Non-video items and failed conversions are skipped and do not count toward maxCount.
            if (!isVideo(media)) {
                continue;
            }
            PickVideoData videoData = buildSandboxedVideoData(context, media);
            if (videoData == null) {
                continue;
            }
            parseResult.videos.add(videoData);
            parseResult.items.add(ResultItem.ofVideo(videoData));
        }
        Logger2.log(TAG, "PictureSelector parseOriginalVideoResult success"
                + ", videoCount=" + parseResult.videos.size());
        callback.onResult(parseResult);
    }

    /**
     * Trims a selection in its original order. It stops once 20 items are kept, skips images or
     * videos past their own cap while still scanning for the other type, and drops anything that
     * is neither. Example: 12 videos then 15 images keeps 9 videos, skips 3, then keeps 11 images.
     */
    static List<LocalMedia> filterLimits(List<LocalMedia> medias) {
        List<LocalMedia> result = new ArrayList<>();
        int imageCount = 0;
        int videoCount = 0;
        for (LocalMedia media : medias) {
            // The check runs before each item, so the loop ends exactly when the total cap is
            // reached.
            if (result.size() >= GALLERY_MAX_SELECT_COUNT) {
                break;
            }
            if (isVideo(media)) {
                if (videoCount >= MAX_VIDEO_SELECT_COUNT) {
                    continue;
                }
                videoCount++;
                result.add(media);
                continue;
            }
            if (isImage(media)) {
                if (imageCount >= MAX_IMAGE_SELECT_COUNT) {
                    continue;
                }
                imageCount++;
                result.add(media);
            }
        }
        return result;
    }

    /**
     * Main parse: caps counts, turns images into sandbox URIs and videos into PickVideoData, and
     * drops videos over 100 MB with a toast. Each image with a resolved URI also becomes a
     * live-photo candidate for detection before the result is built.
     */
    public static void parseSelectedMedia(@NonNull Context context,
                                          @NonNull List<LocalMedia> result,
                                          @NonNull ParseResultCallback callback) {
        Logger2.log(TAG, "PictureSelector parseResult count=" + result.size());
        List<PendingMedia> pendingMediaList = new ArrayList<>();
        List<LocalMedia> livePhotoCandidates = new ArrayList<>();
        List<String> livePhotoPathCandidates = new ArrayList<>();
        int imageCount = 0;
        int videoCount = 0;
        for (int i = 0; i < result.size(); i++) {
            // The total cap counts accepted items only, so skipped entries do not use up the 20
            // slots.
            if (pendingMediaList.size() >= GALLERY_MAX_SELECT_COUNT) {
                Logger2.log(TAG, "PictureSelector remaining media ignored because over total max"
                        + ", index=" + i);
                break;
            }
            LocalMedia media = result.get(i);
            logMedia("result[" + i + "]", media);
            if (isImage(media)) {
                // The counter is incremented before the cap and path checks, so an image later
                // dropped for an empty path still uses one of the 20 image slots.
                imageCount++;
                if (imageCount > MAX_IMAGE_SELECT_COUNT) {
                    Logger2.log(TAG, "PictureSelector image ignored because over max, index=" + i);
                    continue;
                }
                Uri imageUri = resolveUri(context, media);
                if (imageUri == null) {
                    Logger2.log(TAG, "PictureSelector image ignored because path is empty, index=" + i);
                    continue;
                }
                pendingMediaList.add(PendingMedia.ofImage(media, imageUri));
                // Candidates and their paths are appended in the same order as image entries in
                // pendingMediaList; buildResult relies on this to match detection flags by image
                // position.
                livePhotoCandidates.add(media);
                livePhotoPathCandidates.add(getMediaPath(media));
                continue;
            }
            if (isVideo(media)) {
                // As with images, the count rises before the cap and conversion checks.
                videoCount++;
                if (videoCount > MAX_VIDEO_SELECT_COUNT) {
                    Logger2.log(TAG, "PictureSelector video ignored because over max, index=" + i);
                    continue;
                }
                PickVideoData videoData = buildSandboxedVideoData(context, media);
                if (videoData == null) {
                    Logger2.log(TAG, "PictureSelector video ignored because convert failed, index=" + i);
                    continue;
                }
                // Size comes from the media's reported size or, failing that, the file length; an
                // unknown size is 0 and passes the check.
                long videoSize = videoData.getSize();
                if (videoSize > MAX_VIDEO_SIZE) {
                    // A toast is shown for each oversized video, so several large videos show
                    // several toasts.
                    Toast.makeText(context, "视频不能超过100MB", Toast.LENGTH_SHORT).show();
                    Logger2.log(TAG, "PictureSelector video ignored because size over 100MB"
                            + ", path=" + videoData.getPath()
                            + ", size=" + videoSize);
                    continue;
                }
                pendingMediaList.add(PendingMedia.ofVideo(videoData));
                continue;
            }
            // Reached for null media or a MIME type that is neither image nor video.
            Logger2.log(TAG, "PictureSelector unsupported media ignored"
                    + ", mime=" + (media == null ? null : media.getMimeType()));
        }
        // With no images there is nothing to detect, so the callback runs at once with no flags
        // and no cache.
        if (livePhotoCandidates.isEmpty()) {
            callback.onResult(buildResult(pendingMediaList, null, null));
            return;
        }
        // A separate cache from the picker's, populated here with the accepted images only.
        LivePhotoPreviewCache livePhotoPreviewCache = LivePhotoPreviewCache.create(context);
        for (LocalMedia media : livePhotoCandidates) {
            livePhotoPreviewCache.registerMedia(media);
        }
        // Paths go in candidate order, so flag i belongs to the i-th image entry in
        // pendingMediaList.
        livePhotoPreviewCache.detectAll(livePhotoPathCandidates, flags ->
                callback.onResult(buildResult(pendingMediaList, flags, livePhotoPreviewCache)));
    }

    @Nullable
    private static Uri resolveUri(@NonNull Context context, @Nullable LocalMedia media) {
        String path = getMediaPath(media);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return toUri(copyContentToSandbox(context, media, path));
    }

    /**
     * Builds video data from getSourcePath's order (path, originalPath, realPath, availablePath)
     * with no sandbox copy. Null when no path is found.
     */
    @Nullable
    private static PickVideoData buildVideoData(@Nullable LocalMedia media) {
        String path = getSourcePath(media);
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        PickVideoData videoData = new PickVideoData();
        // The long media id is narrowed to int by the cast; null media gives 0.
        videoData.setId(media == null ? 0 : (int) media.getId());
        videoData.setUri(toUri(path));
        videoData.setPath(stripFileScheme(path));
        videoData.setDuration(media == null ? 0L : media.getDuration());
        videoData.setFileName(media == null ? null : media.getFileName());
        videoData.setMimeType(media == null ? null : media.getMimeType());
        videoData.setSize(getMediaSize(media));
        return videoData;
    }

    @Nullable
    private static PickVideoData buildSandboxedVideoData(@NonNull Context context, @Nullable LocalMedia media) {
        String path = getMediaPath(media);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String resolvedPath = copyContentToSandbox(context, media, path);
        PickVideoData videoData = new PickVideoData();
        videoData.setId(media == null ? 0 : (int) media.getId());
        videoData.setUri(toUri(resolvedPath));
        videoData.setPath(stripFileScheme(resolvedPath));
        videoData.setDuration(media == null ? 0L : media.getDuration());
        videoData.setFileName(media == null ? null : media.getFileName());
        videoData.setMimeType(media == null ? null : media.getMimeType());
        videoData.setSize(getMediaSize(media));
        return videoData;
    }

    @Nullable
    private static Uri toUri(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Uri uri = Uri.parse(path);
        if (TextUtils.isEmpty(uri.getScheme())) {
            return Uri.fromFile(new File(path));
        }
        return uri;
    }

    /**
     * Walks pending media in selection order, keeping the image/video interleaving in items. Each
     * image takes the next detection flag; missing or non-TRUE flags mean not live.
     */
    @NonNull
    private static ParseResult buildResult(@NonNull List<PendingMedia> pendingMediaList,
                                           @Nullable List<Boolean> livePhotoFlags,
                                           @Nullable LivePhotoPreviewCache livePhotoPreviewCache) {
        ParseResult result = new ParseResult();
        int imagePosition = 0;
        for (PendingMedia pendingMedia : pendingMediaList) {
            // The PendingMedia factories set exactly one of imageUri or videoData, so this branch
            // decides the item type.
            if (pendingMedia.imageUri != null) {
                boolean isLivePhoto = livePhotoFlags != null
                        && imagePosition < livePhotoFlags.size()
                        && Boolean.TRUE.equals(livePhotoFlags.get(imagePosition));
                // Animation is supported only for a detected live photo that the cache also
                // reports as selectable.
                boolean supportsLivePhotoAnimation = isLivePhoto
                        && livePhotoPreviewCache != null
                        && livePhotoPreviewCache.isSelectable(pendingMedia.sourceMedia);
                result.uris.add(pendingMedia.imageUri);
                result.items.add(ResultItem.ofImage(pendingMedia.imageUri,
                        livePhotoPreviewCache == null ? normalizePath(getMediaPath(pendingMedia.sourceMedia))
                                : livePhotoPreviewCache.resolveMediaPath(pendingMedia.sourceMedia),
                        isLivePhoto, supportsLivePhotoAnimation));
                // Advanced only for images so flags stay aligned with livePhotoPathCandidates.
                imagePosition++;
            } else if (pendingMedia.videoData != null) {
                result.videos.add(pendingMedia.videoData);
                result.items.add(ResultItem.ofVideo(pendingMedia.videoData));
            }
        }
        Logger2.log(TAG, "PictureSelector parseResult success"
                + ", imageCount=" + result.uris.size()
                + ", videoCount=" + result.videos.size());
        return result;
    }

    /**
     * Returning true blocks the item. Videos over 100 MB are blocked with a toast, while an
     * unknown size of 0 passes.
     */
    private static OnSelectFilterListener buildSelectFilter(@NonNull Context context) {
        return media -> {
            if (isVideo(media)) {
                long size = getMediaSize(media);
                if (size > MAX_VIDEO_SIZE) {
                    Toast.makeText(context, "视频不能超过100MB", Toast.LENGTH_SHORT).show();
                    Logger2.log(TAG, "PictureSelector filter video over 100MB"
                            + ", path=" + getMediaPath(media)
                            + ", size=" + size);
                    return true;
                }
            }
            return false;
        };
    }

    private static OnSelectLimitTipsListener buildLimitTipsListener() {
        // 6: video count limit, 4: total count limit, 1: file size limit
        return (context, media, config, limitType) -> {
            // Each handled limit shows its own toast and returns true; any other limit type
            // returns false.
            if (limitType == 6) {
                // The toast uses the configured video max, but the log line prints the
                // MAX_VIDEO_SELECT_COUNT constant, which can differ in the single-select pickers.
                Toast.makeText(context, "最多选择" + config.maxVideoSelectNum + "个视频", Toast.LENGTH_SHORT).show();
                Logger2.log(TAG, "PictureSelector limit max video select, max=" + MAX_VIDEO_SELECT_COUNT);
                return true;
            } else if (limitType == 4) {
                Toast.makeText(context, "最多选择" + config.maxSelectNum + "个文件，其中视频最多" + config.maxVideoSelectNum + "个", Toast.LENGTH_SHORT).show();
                Logger2.log(TAG, "PictureSelector limit max select, max=" + config.maxSelectNum);
                return true;
            } else if (limitType == 1) {
                Toast.makeText(context, "视频不能超过100MB", Toast.LENGTH_SHORT).show();
                Logger2.log(TAG, "PictureSelector limit max file size");
                return true;
            }
            return false;
        };
    }

    /**
     * Builds a fresh style for every open call. Colors and sizes are resolved through context, so
     * it needs a context with the app's resources.
     */
    @NonNull
    private static PictureSelectorStyle buildUiStyle(@NonNull Context context) {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText(R.string.ps_send);
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        // The preview gallery item size is given in dp, here 52dp, and converted to pixels for
        // this device.
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(context, 52));
        selectMainStyle.setPreviewSelectText(R.string.ps_select);
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(context, 6));
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(R.string.ps_send_num);
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(Color.BLACK);
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));

        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
        // The three sub-styles have to be attached here, or the picker never sees the settings
        // made above.
        selectorStyle.setWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle());
        return selectorStyle;
    }

    @NonNull
    private static String copyContentToSandbox(@NonNull Context context,
                                               @Nullable LocalMedia media,
                                               @NonNull String path) {
        if (path.startsWith("content://")) {
            String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, path, media == null ? null : media.getMimeType());
            Logger2.log(TAG, "PictureSelector copy content path to sandbox"
                    + ", srcPath=" + path
                    + ", sandboxPath=" + sandboxPath
                    + ", mime=" + (media == null ? null : media.getMimeType()));
            if (!TextUtils.isEmpty(sandboxPath)) {
                return sandboxPath;
            }
        }
        return path;
    }

    /**
     * Prefers availablePath, then realPath, then path. Null media gives null, and the result can
     * still be empty.
     */
    @Nullable
    public static String getMediaPath(@Nullable LocalMedia media) {
        if (media == null) {
            return null;
        }
        String path = media.getAvailablePath();
        if (TextUtils.isEmpty(path)) {
            path = media.getRealPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = media.getPath();
        }
        return path;
    }

    private static long getMediaSize(@Nullable LocalMedia media) {
        if (media == null) {
            return 0L;
        }
        long size = media.getSize();
        if (size > 0L) {
            return size;
        }
        String path = normalizePath(getMediaPath(media));
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return file.length();
            }
        }
        return 0L;
    }

    /**
     * Fallback order for buildVideoData: path, originalPath, realPath, then availablePath.
     */
    @Nullable
    private static String getSourcePath(@Nullable LocalMedia media) {
        if (media == null) {
            return null;
        }
        String path = media.getPath();
        if (TextUtils.isEmpty(path)) {
            path = media.getOriginalPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = media.getRealPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = media.getAvailablePath();
        }
        return path;
    }

    /**
     * Both type checks go by MIME type only and treat null media as false.
     */
    private static boolean isVideo(@Nullable LocalMedia media) {
        return media != null && PictureMimeType.isHasVideo(media.getMimeType());
    }

    private static boolean isImage(@Nullable LocalMedia media) {
        return media != null && PictureMimeType.isHasImage(media.getMimeType());
    }

    /**
     * Logs every path variant and key attribute of one item so path fallbacks can be traced.
     */
    private static void logMedia(@NonNull String prefix, @Nullable LocalMedia media) {
        if (media == null) {
            Logger2.log(TAG, "PictureSelector " + prefix + " null");
            return;
        }
        Pair<Integer, Integer> size = new Pair<>(media.getWidth(), media.getHeight());
        Logger2.log(TAG, "PictureSelector " + prefix
                + ", mime=" + media.getMimeType()
                + ", path=" + media.getPath()
                + ", realPath=" + media.getRealPath()
                + ", availablePath=" + media.getAvailablePath()
                + ", original=" + media.isOriginal()
                + ", originalPath=" + media.getOriginalPath()
                + ", sandboxPath=" + media.getSandboxPath()
                + ", fileName=" + media.getFileName()
                + ", duration=" + media.getDuration()
                + ", size=" + media.getSize()
                + ", widthHeight=" + size.first + "x" + size.second
                + ", cameraSource=" + media.isCameraSource());
    }

    @NonNull
    private static String stripFileScheme(@NonNull String path) {
        return path.startsWith("file://") ? Uri.parse(path).getPath() : path;
    }

    @Nullable
    private static String normalizePath(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return stripFileScheme(path);
    }

    /**
     * Receives the parsed result; parseSelectedMedia calls it through detectAll when there are
     * images.
     */
    public interface ParseResultCallback {

        void onResult(@NonNull ParseResult result);
    }

    /**
     * uris holds images in order, videos holds videos in order, and items holds both interleaved
     * as selected. isEmpty looks only at items, which every accepted entry is added to.
     */
    public static class ParseResult {

        public final List<Uri> uris = new ArrayList<>();

        public final List<PickVideoData> videos = new ArrayList<>();

        public final List<ResultItem> items = new ArrayList<>();

        public boolean isEmpty() {
            return items.isEmpty();
        }
    }

    /**
     * One accepted entry. Images carry imageUri and sourcePath, videos carry videoData; the other
     * fields are null.
     */
    public static class ResultItem {

        public static final int TYPE_IMAGE = 1;

        public static final int TYPE_VIDEO = 2;

        public final int type;

        @Nullable
        public final Uri imageUri;

        @Nullable
        public final PickVideoData videoData;

        @Nullable
        public final String sourcePath;

        public final boolean isLivePhoto;

        public final boolean livePhotoSupported;

        private ResultItem(int type, @Nullable Uri imageUri, @Nullable PickVideoData videoData,
                           @Nullable String sourcePath, boolean isLivePhoto, boolean livePhotoSupported) {
            this.type = type;
            this.imageUri = imageUri;
            this.videoData = videoData;
            this.sourcePath = sourcePath;
            this.isLivePhoto = isLivePhoto;
            // livePhotoSupported can only be true for an item that is a live photo.
            this.livePhotoSupported = isLivePhoto && livePhotoSupported;
        }

        static ResultItem ofImage(@NonNull Uri imageUri, @Nullable String sourcePath, boolean isLivePhoto, boolean livePhotoSupported) {
            return new ResultItem(TYPE_IMAGE, imageUri, null, sourcePath, isLivePhoto, livePhotoSupported);
        }

        static ResultItem ofVideo(@NonNull PickVideoData videoData) {
            return new ResultItem(TYPE_VIDEO, null, videoData, null, false, false);
        }
    }

    /**
     * Parse-time holder for either an image (URI plus the LocalMedia needed for live-photo lookup)
     * or a video. sourceMedia is null for videos.
     */
    private static final class PendingMedia {

        @Nullable
        private final LocalMedia sourceMedia;

        @Nullable
        private final Uri imageUri;

        @Nullable
        private final PickVideoData videoData;

        private PendingMedia(@Nullable LocalMedia sourceMedia, @Nullable Uri imageUri, @Nullable PickVideoData videoData) {
            this.sourceMedia = sourceMedia;
            this.imageUri = imageUri;
            this.videoData = videoData;
        }

        @NonNull
        static PendingMedia ofImage(@NonNull LocalMedia sourceMedia, @NonNull Uri imageUri) {
            return new PendingMedia(sourceMedia, imageUri, null);
        }

        @NonNull
        static PendingMedia ofVideo(@NonNull PickVideoData videoData) {
            return new PendingMedia(null, null, videoData);
        }
    }
}
