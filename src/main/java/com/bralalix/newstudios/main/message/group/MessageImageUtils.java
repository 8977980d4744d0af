/*
 * Resolves preview data for image and live-photo messages: thumbnail paths or URLs, live-photo
 * video URIs and sizes, a path category, and conversion between RectF and GroupMediaPreviewBounds.
 * The public getters only delegate to private helpers. Each lookup walks an ordered chain of
 * sources, with message-level beans and fields first and the V2TIMMessage elements last. It
 * returns the first value that passes that step's check, or null. Some steps also require the path
 * to exist on disk.
 */
package com.bralalix.newstudios.main.message.group;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.bean.NSIMLocalImageBean;
import com.bralalix.newstudios.bean.NSIMLocalVideoBean;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class MessageImageUtils {
    public static final GroupMediaPreviewBounds getRectBean(RectF r) {
        return createRectBean(r);
    }

    public static final RectF getRect(GroupMediaPreviewBounds b) {
        return createRectF(b);
    }

    public static final Drawable getCopyDrawable(Drawable d, View host) {
        return copyDrawable(d, host);
    }

    public static final Pair<Float, Float> getLivePhotoSize(IMMessageBean message) {
        return findLivePhotoSize(message);
    }

    public static final Uri getLivePhotoUri(IMMessageBean message) {
        return findLivePhotoUri(message);
    }

    /**
     * Returns a category label from classifyUrl ("none", "remote", "content" or "local"), not a
     * URL.
     */
    public static final String getNSimageUrl(String path) {
        return classifyUrl(path);
    }

    /**
     * Returns a local thumbnail path or a remote image URL for the message, or null.
     */
    public static final String getNSimageUrl(IMMessageBean message) {
        return findThumbnailPath(message);
    }

    /**
     * The copy is built from the constant state with the host's resources and then mutated, so
     * later tint or alpha changes to it do not reach drawables sharing the original state. With no
     * constant state, or a null copy, the original drawable is returned.
     */
    private static final Drawable copyDrawable(Drawable drawable, View host) {
        Drawable.ConstantState state = drawable.getConstantState();
        if (state == null) {
            return drawable;
        }
        Drawable copied = state.newDrawable(host.getResources());
        Drawable mutated = copied != null ? copied.mutate() : null;
        return mutated != null ? mutated : drawable;
    }

    /**
     * Copies the four edges unchanged; createRectF below is the inverse.
     */
    private static final GroupMediaPreviewBounds createRectBean(RectF r) {
        return new GroupMediaPreviewBounds(
                r.left,
                r.top,
                r.right,
                r.bottom
        );
    }

    private static final RectF createRectF(GroupMediaPreviewBounds b) {
        return new RectF(
                b.getLeft(),
                b.getTop(),
                b.getRight(),
                b.getBottom()
        );
    }

    /**
     * Accepts a non-blank path only when it names an existing regular file; empty files pass here,
     * unlike in validImageFile.
     */
    private static final String validImagePath(String path) {
        String normalized = path != null && !StringsKt.isBlank(path) ? path : null;
        return normalized != null && new File(normalized).isFile() ? normalized : null;
    }

    /**
     * Same check as validImagePath, but it also requires a non-zero length and returns the File
     * itself for Uri.fromFile.
     */
    private static final File validImageFile(String path) {
        String normalized = path != null && !StringsKt.isBlank(path) ? path : null;
        if (normalized == null) {
            return null;
        }
        File file = new File(normalized);
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /**
     * Returns width and height as floats, and only for live photos. A source counts only if both
     * sides are positive, so a local video of 0x1080 is skipped and the local image size is tried
     * next.
     */
    private static final Pair<Float, Float> findLivePhotoSize(IMMessageBean message) {
        if (!message.isLivePhoto()) {
            return null;
        }
        NSIMLocalVideoBean video = message.getLocalVideoBean();
        if (video != null && video.getWidth() > 0 && video.getHeight() > 0) {
            return TuplesKt.to((float) video.getWidth(), (float) video.getHeight());
        }
        NSIMLocalImageBean image = message.getLocalImageBean();
        if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
            return TuplesKt.to((float) image.getWidth(), (float) image.getHeight());
        }
        // The last source is the snapshot size of the SDK video element; null when that is also
        // absent or not positive.
        V2TIMMessage timMessage = message.getTimMessage();
        V2TIMVideoElem videoElem = timMessage != null ? timMessage.getVideoElem() : null;
        return videoElem != null && videoElem.getSnapshotWidth() > 0 && videoElem.getSnapshotHeight() > 0
                ? TuplesKt.to((float) videoElem.getSnapshotWidth(), (float) videoElem.getSnapshotHeight())
                : null;
    }

    /**
     * Order is the dedicated live-photo video path, then the local video bean path, both needing a
     * non-empty file. Next comes the video URL, parsed when non-blank with no further check. Last
     * is the SDK video path, again as a non-empty file.
     */
    private static final Uri findLivePhotoUri(IMMessageBean message) {
        if (!message.isLivePhoto()) {
            return null;
        }
        File videoFile = validImageFile(message.getLivePhotoLocalVideoPath());
        if (videoFile != null) {
            return Uri.fromFile(videoFile);
        }
        NSIMLocalVideoBean localVideo = message.getLocalVideoBean();
        videoFile = validImageFile(localVideo != null ? localVideo.getPath() : null);
        if (videoFile != null) {
            return Uri.fromFile(videoFile);
        }
        String videoUrl = message.getVideoUrl();
        videoUrl = videoUrl != null && !StringsKt.isBlank(videoUrl) ? videoUrl : null;
        if (videoUrl != null) {
            return Uri.parse(videoUrl);
        }
        V2TIMMessage timMessage = message.getTimMessage();
        V2TIMVideoElem videoElem = timMessage != null ? timMessage.getVideoElem() : null;
        videoFile = validImageFile(videoElem != null ? videoElem.getVideoPath() : null);
        return videoFile != null ? Uri.fromFile(videoFile) : null;
    }

    /**
     * For live photos an existing snapshot file wins, then the local image path, then the SDK
     * snapshot file. The local image path is returned when non-blank even if no file exists there.
     * Other messages use the non-blank local image path, or else a URL from the SDK image list.
     */
    private static final String findThumbnailPath(IMMessageBean message) {
        if (message.isLivePhoto()) {
            NSIMLocalVideoBean localVideo = message.getLocalVideoBean();
            String livePhotoThumbnail = validImagePath(localVideo != null ? localVideo.getSnapshotPath() : null);
            if (livePhotoThumbnail != null) {
                return livePhotoThumbnail;
            }
            NSIMLocalImageBean localImage = message.getLocalImageBean();
            String localImagePath = localImage != null ? localImage.getPath() : null;
            localImagePath = localImagePath != null && !StringsKt.isBlank(localImagePath) ? localImagePath : null;
            if (localImagePath != null) {
                return localImagePath;
            }
            V2TIMMessage timMessage = message.getTimMessage();
            V2TIMVideoElem videoElem = timMessage != null ? timMessage.getVideoElem() : null;
            return validImagePath(videoElem != null ? videoElem.getSnapshotPath() : null);
        }
        NSIMLocalImageBean localImage = message.getLocalImageBean();
        String localPath = localImage != null ? localImage.getPath() : null;
        localPath = localPath != null && !StringsKt.isBlank(localPath) ? localPath : null;
        if (localPath != null) {
            return localPath;
        }
        V2TIMMessage timMessage = message.getTimMessage();
        V2TIMImageElem imageElem = timMessage != null ? timMessage.getImageElem() : null;
        // A missing image element or list becomes an empty list, for which firstImageUrl returns
        // null.
        List<V2TIMImageElem.V2TIMImage> imageList = imageElem != null ? imageElem.getImageList() : null;
        if (imageList == null) {
            imageList = CollectionsKt.emptyList();
        }
        return firstImageUrl(imageList);
    }

    /**
     * Prefers type 0, then 2, then 1, then the first entry of any type with a non-empty URL.
     * Example: for [type 2 with an empty URL, type 1 with "a"], type 2 is skipped and "a" is
     * returned.
     */
    private static final String firstImageUrl(List<? extends V2TIMImageElem.V2TIMImage> imageList) {
        V2TIMImageElem.V2TIMImage image;
        Iterator<? extends V2TIMImageElem.V2TIMImage> iterator;
        V2TIMImageElem.V2TIMImage next;
        String originUrl = imageUrlOfType(imageList, 0);
        if (originUrl == null) {
            String largeUrl = imageUrlOfType(imageList, 2);
            if (largeUrl == null) {
                String thumbUrl = imageUrlOfType(imageList, 1);
                if (thumbUrl == null) {
                    iterator = imageList.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            next = null;
                            break;
                        }
                        next = iterator.next();
                        if (!TextUtils.isEmpty(next.getUrl())) {
                            break;
                        }
                    }
                    image = next;
                    return image != null ? image.getUrl() : null;
                }
                return thumbUrl;
            }
            return largeUrl;
        }
        return originUrl;
    }

    /**
     * Returns the URL of the first entry of the given type whose URL is non-empty; earlier entries
     * of that type with empty URLs are skipped.
     */
    private static final String imageUrlOfType(List<? extends V2TIMImageElem.V2TIMImage> imageList, int type) {
        V2TIMImageElem.V2TIMImage next;
        V2TIMImageElem.V2TIMImage image;
        Iterator<? extends V2TIMImageElem.V2TIMImage> iterator = imageList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            if (next.getType() == type && !TextUtils.isEmpty(next.getUrl())) {
                break;
            }
        }
        image = next;
        return image != null ? image.getUrl() : null;
    }

    private static final String classifyUrl(String url) {
        if (url == null || StringsKt.isBlank(url)) {
            return "none";
        }
        if (StringsKt.startsWith(url, "http://", false)
                || StringsKt.startsWith(url, "https://", false)) {
            return "remote";
        }
        return StringsKt.startsWith(url, "content://", false) ? "content" : "local";
    }
}
