package com.ns.module.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * The image-loading calls the screens use, by the kind of picture they load (avatar, cover, note
 * image, sticker bitmap). Each one hands over to the matching ImageLoader2 loader; the bitmap ones
 * load through Glide directly. Nothing is loaded for a finishing or destroyed activity.
 */
public final class ImageModels {

    private ImageModels() {
    }

    private static boolean isAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static void load(Context context, String url, ImageView view) {
        ImageLoader2.loadUrl(context, url, view);
    }

    public static void loadImageIfAlive(Context context, String url, ImageView view) {
        ImageLoader2.loadIfNotFinishing(context, url, view);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        ImageLoader2.loadAvatar(context, url, view);
    }

    public static void loadAvatarActivity(Activity activity, String url, ImageView view) {
        if (!isAlive(activity)) {
            return;
        }
        ImageLoader2.loadAvatarForActivity(activity, url, view);
    }

    public static void loadAvatarWithPlaceholder(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        ImageLoader2.loadAvatarWithDefault(context, url, view, placeholder);
    }

    public static void loadBlurredThumbnail(Context context, String url, ImageView view) {
        ImageLoader2.loadBlurredAvatar(context, url, view);
    }

    public static void loadCoverContext(Context context, String url, ImageView view) {
        ImageLoader2.loadCover(context, url, view);
    }

    public static void loadCoverFragment(Fragment fragment, String url, ImageView view) {
        ImageLoader2.loadNewCoverForFragment(fragment, url, view);
    }

    public static void loadCoverWithCallback(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        ImageLoader2.loadCoverWithCrossFadeAndListener(context, url, view, listener);
    }

    /** path is a local file; a null path loads nothing. */
    public static void loadFileCoverImage(Context context, String path, ImageView view, RequestListener<Drawable> listener) {
        if (path == null) {
            return;
        }
        ImageLoader2.loadCoverFile(context, path, view, listener);
    }

    public static void loadNoteImage(Context context, String url, ImageView view, int width, int height) {
        ImageLoader2.loadSizedWithNotePlaceholder(context, url, view, width, height);
    }

    public static void loadPlaceholderImage(Context context, String url, ImageView view) {
        ImageLoader2.loadWithPlaceholder(context, url, view);
    }

    public static void preloadImage(Context context, String url) {
        if (!isAlive(context)) {
            return;
        }
        ImageLoader2.preload(context, url);
    }

    /** Loads a still bitmap (the first frame of a GIF) and shows it at once, with no fade. */
    public static void loadBitmapNoFade(Context context, String url, ImageView view) {
        if (!isAlive(context)) {
            return;
        }
        Glide.with(context).asBitmap().load(ImageLoader2.buildGlideUrl(url)).dontAnimate().into(view);
    }

    /** Like loadBitmapNoFade, decoded at width x height pixels. */
    public static void loadSizedBitmap(Context context, String url, ImageView view, int width, int height) {
        if (!isAlive(context)) {
            return;
        }
        Glide.with(context).asBitmap().load(ImageLoader2.buildGlideUrl(url)).override(width, height).dontAnimate().into(view);
    }
}
