package com.ns.module.common.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.i0_2;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.utils.CommonUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Static image-loading helpers. Most of them pass the URL through buildGlideUrl, so http and https
 * requests carry a Referer header while other strings load unchanged.
 */
public class ImageLoader2 {

    /**
     * Referer sent with every http/https request built by buildGlideUrl.
     */
    private static final String DEFAULT_REFERER = "https://app.mediasite.example";
    private static final String REFERER_HEADER = "Referer";
    /**
     * The keyword is appended URL-encoded, e.g. "red car" gives "...list?keyword=red+car".
     */
    private static final String SEARCH_STOCK_REFERER_PREFIX = "https://stock.mediasite.example/footage/list?keyword=";

    public static void loadWithPlaceholderIfNotFinishing(Context context, String url, ImageView view) {
        // Only a finishing Activity is skipped here; destroyed activities and wrapped contexts are
        // not checked, unlike isContextAlive.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        GlideUtils.withContext(context).g(buildGlideUrl(url)).v0(ResourceIds.ColorRes2.img_place_holder).w(ResourceIds.ColorRes2.img_place_holder).y(ResourceIds.ColorRes2.img_place_holder).k1(view);
    }

    public static void loadGifResource(Context context, int drawable, ImageView view) {
        GlideUtils.withContext(context).o().h(drawable).k1(view);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView view) {
        GlideUtils.withContext(context).g(buildGlideUrl(url)).v0(ResourceIds.ColorRes2.img_place_holder).w(ResourceIds.ColorRes2.img_place_holder).y(ResourceIds.ColorRes2.img_place_holder).k1(view);
    }

    public static void loadCachedCoverWithListener(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        // No liveness check here; the context is used as given.
        Glide.E(context).g(buildGlideUrl(url))
                .i(ImageOptions.sCoverGlideOptions)
                .q(DiskCacheStrategy.ALL)
                .G1(DrawableTransitionOptions.m())
                .m1(listener)
                .k1(view);
    }

    public static void loadWithAvatarPlaceholder(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        @SuppressLint("CheckResult") RequestOptions options = new RequestOptions()
                .l()
                .v0(ResourceIds.DrawableIds.avatar_placeholder)
                .w(ResourceIds.DrawableIds.avatar_placeholder)
                .y(ResourceIds.DrawableIds.avatar_placeholder);
        Glide.E(context).g(buildGlideUrl(url)).m1(listener).i(options).k1(view);
    }

    public static void loadCoverUri(Context context, Uri uri, ImageView view) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.E(context)
                .b(uri)
                .i(ImageOptions.sCoverGlideOptions)
                .q(DiskCacheStrategy.ALL)
                .G1(DrawableTransitionOptions.m())
                .k1(view);
    }

    /**
     * The raw string is loaded without buildGlideUrl, so no Referer header is added.
     */
    public static void loadUrl(Context context, String url, ImageView view) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.E(context)
                .load(url)
                .k1(view);
    }

    public static void loadUrlWithSize(Context context, String url, ImageView view, int width, int height) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.E(context).load(url).u0(width, height).k1(view);
    }

    public static void loadCoverFile(Context context, String filePath, ImageView view, RequestListener<Drawable> listener) {
        if (!isContextAlive(context)) {
            return;
        }
        // A null filePath makes new File throw NullPointerException before the request starts.
        Glide.E(context).d(new File(filePath))
                .i(ImageOptions.sCoverGlideOptions)
                .q(DiskCacheStrategy.ALL)
                .G1(DrawableTransitionOptions.m())
                .m1(listener).k1(view);
    }

    public static void loadSizedWithNotePlaceholder(Context context, String url, ImageView view, int width, int height) {
        loadSizedWithPlaceholder(context, url, view, width, height, ResourceIds.ColorRes2.note_img_place_holder);
    }

    public static void loadSizedWithPlaceholder(Context context, String url, ImageView view, int width, int height, int placeholder) {
        // The same context both scopes the request and resolves the placeholder drawables.
        GlideUtils.withContext(context).g(buildGlideUrl(url))
                .u0(width, height)
                .k()
                .w0(AppCompatResources.getDrawable(context, placeholder))
                .x(AppCompatResources.getDrawable(context, placeholder))
                .z(AppCompatResources.getDrawable(context, placeholder))
                .G1(DrawableTransitionOptions.m())
                .k1(view);
    }

    public static void loadIfNotFinishing(Context context, String url, ImageView view) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        GlideUtils.withContext(context).g(buildGlideUrl(url))
                .k1(view);
    }

    public static void loadCoverWithRadius(Activity context, String url, ImageView view, int radius) {
        // Takes an Activity, so the request is scoped to that Activity.
        Glide.C(context).g(buildGlideUrl(url))
                .i(ImageOptions.sCoverGlideOptions)
                .i(RequestOptions.R0(new i0_2(radius)))
                .k1(view);
    }

    public static void loadCoverWithTouchScale(Context context, String url, ImageView imageView) {
        // The shared options are applied as is and are not mutated here.
        final RequestOptions baseOptions = ImageOptions.sCoverGlideOptions;

        Glide.E(context).g(buildGlideUrl(url))
                .i(baseOptions)
                .G1(DrawableTransitionOptions.m())
                .m1(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets the target handle the failure as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Touch scaling is enabled only after a successful load, and only when the
                        // target is bound to this same ImageView, not a reused view.
                        if (target instanceof com.bumptech.glide.request.target.p_2) {
                            ImageView v = (ImageView) ((com.bumptech.glide.request.target.p_2) target).getView();
                            if (v == imageView) {
                                final View parent = (View) imageView.getParent();
                                if (null != parent) {
                                    // The parent, not the image itself, gets the touch-scale
                                    // listener.
                                    TouchScaleHelper.setScaleOnTouch(parent, true);
                                }
                            }
                        }
                        // Returning false still lets the target display the resource.
                        return false;
                    }
                })
                .k1(imageView);
    }


    public static void loadStockCover(Context context, String url, String stockKeyword, ImageView view) {
        Glide.E(context)
                .g(buildGlideUrlWithReferer(url, buildStockSearchUrl(stockKeyword)))
                .i(ImageOptions.sCoverGlideOptions)
                .G1(DrawableTransitionOptions.m())
                .k1(view);
    }

    public static void loadBlurredAvatar(final Context context, String url, final ImageView imageView) {
        String userUrl = ImageUrlUtil.BUILDER_AVATAR.build(url);
        //模糊一下
        RequestOptions options = ImageOptions.sCoverGlideOptions.clone().u0(100, 100);
        Glide.E(context).l()
                .g(buildGlideUrl(userUrl))
                .i(options)
                .h1(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = CommonUtils.blurBitmap(context, resource);
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    public static void loadTransformedWithPlaceholder(Context context, String url, ImageView view) {
        GlideUtils.withContext(context).g(buildGlideUrl(url))
                .v0(ResourceIds.ColorRes2.img_place_holder)
                .w(ResourceIds.ColorRes2.img_place_holder)
                .y(ResourceIds.ColorRes2.img_place_holder)
                .k()
                .k1(view);
    }

    public static void loadBackground(final Activity context, String url, final ImageView view) {
        Glide.C(context).g(buildGlideUrl(url))
                .i(ImageOptions.sBackgroundOptions)
                .k1(view);
    }

    public static void loadCoverAdjusted(Activity context, String url, final ImageView view) {
        Glide.C(context).g(buildGlideUrl(url))
                .i(ImageOptions.sCoverGlideOptions)
                .r()
                .k1(view);
    }

    public static void loadTransformedWithSize(Context context, String url, ImageView view, int width, int height) {
        GlideUtils.withContext(context).g(buildGlideUrl(url))
                .u0(width, height)
                .l()
                .G1(DrawableTransitionOptions.m())
                .k1(view);
    }

    public static void loadTransformedWithCrossFade(Context context, String url, ImageView view) {
        GlideUtils.withContext(context).g(buildGlideUrl(url))
                .l()
                .G1(DrawableTransitionOptions.m())
                .k1(view);
    }


    public static void loadTransformedImageWithCrossFade(Context context, String url, ImageView view) {
        GlideUtils.withContext(context).g(buildGlideUrl(url))
                .l()
                .G1(DrawableTransitionOptions.m())
                .k1(view);
    }

    public static void preload(Context context, String url) {
        // Loads with no view target and caches with DiskCacheStrategy.ALL.
        Glide.E(context).g(buildGlideUrl(url)).q(DiskCacheStrategy.ALL).y1();
    }

    /**
     * Returns either the untouched String or a GlideUrl, hence Object.
     */
    public static Object buildGlideUrl(String url) {
        return buildGlideUrlWithReferer(url, DEFAULT_REFERER);
    }

    public static Object buildGlideUrlWithReferer(String url, String referer) {
        if (TextUtils.isEmpty(url) || !isHttpUrl(url)) {
            return url;
        }
        return new GlideUrl(url, new LazyHeaders.Builder()
                .b(REFERER_HEADER, referer)
                .c());
    }

    private static String buildStockSearchUrl(String stockKeyword) {
        return SEARCH_STOCK_REFERER_PREFIX + encodeUrlParam(stockKeyword);
    }

    private static RequestOptions copyCoverOptions() {
        // Cloned so per-call changes, such as the size in loadWithCoverCopySized, never reach the
        // shared cover options.
        return ImageOptions.sCoverGlideOptions.clone().l0();
    }

    private static String encodeUrlParam(String value) {
        // Null becomes "", leaving the URL ending in "keyword=".
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the unencoded value. UTF-8 is always available, so this branch is not
            // expected to run.
            return value;
        }
    }

    private static boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * 检查 Context 是否仍然有效（Activity 存活、未 finishing/destroyed）。
     */
    private static boolean isContextAlive(Context context) {
        // Rules: null is dead; an Activity is alive while neither finishing nor destroyed; an
        // Application is always alive; other wrappers are unwrapped recursively; any other context
        // counts as alive.
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }

        if (context instanceof ContextWrapper) {
            // Application 上下文总是有效
            if (context instanceof Application) {
                return true;
            }

            // A wrapper whose base context is null therefore reports false.
            Context base = ((ContextWrapper) context).getBaseContext();
            return isContextAlive(base);
        }

        return true;
    }

    public static void loadAvatarForActivity(final Activity context, String url, final ImageView imageView) {
        String userUrl = ImageUrlUtil.BUILDER_AVATAR.build(url);
        Glide.C(context)
                .g(buildGlideUrl(userUrl))
                .i(ImageOptions.sAvatarGlideOptions)
                .k1(imageView);
    }

    public static void loadAvatar(final Context context, String url, final ImageView imageView) {
        if (!isContextAlive(context)) {
            return;
        }
        String userUrl = ImageUrlUtil.BUILDER_AVATAR.build(url);
        try {
            // Any exception thrown while starting the request is only printed, leaving the view
            // unchanged.
            Glide.E(context).g(buildGlideUrl(userUrl))
                    .i(ImageOptions.sAvatarGlideOptions)
                    .k1(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadAvatarWithDefault(final Context context, String url, final ImageView imageView, @DrawableRes int defaultResourceId) {
        // No listener.
        loadAvatarWithDefaultAndListener(context, url, imageView, defaultResourceId, null);
    }

    public static void loadAvatarWithDefaultAndListener(final Context context, String url, final ImageView imageView, @DrawableRes int defaultResourceId, @Nullable RequestListener<Drawable> listener) {
        if (!isContextAlive(context)) {
            return;
        }
        String userUrl = ImageUrlUtil.BUILDER_AVATAR.build(url);
        // Cloned so this call's default image does not leak into the shared avatar options.
        RequestOptions options =
                ImageOptions.sAvatarGlideOptions.clone()
                        .v0(defaultResourceId)
                        .w(defaultResourceId)
                        .y(defaultResourceId);
        try {
            Glide.E(context)
                    .g(buildGlideUrl(userUrl))
                    .i(options)
                    .m1(listener)
                    .k1(imageView);
        } catch (Exception e) {
            // If starting the request throws, the default image is shown directly.
            imageView.setImageResource(defaultResourceId);
        }
    }

    public static void loadAvatarForFragment(Fragment context, String url, final ImageView imageView) {
        String userUrl = ImageUrlUtil.BUILDER_AVATAR.build(url);
        Glide.G(context)
                .g(buildGlideUrl(userUrl))
                .i(ImageOptions.sAvatarGlideOptions)
                .k1(imageView);
    }

    public static void loadCover(Context context, String url, final ImageView view) {
        Glide.E(context)
                .g(buildGlideUrl(url))
                .i(ImageOptions.sCoverGlideOptions)
                .k1(view);
    }

    public static void loadWithCoverCopy(Context context, String url, ImageView view) {
        loadWithCoverCopyAndListener(context, url, view, null);
    }

    public static void loadWithCoverCopySized(Context context, String url, ImageView view, int width, int height) {
        // The size applies only to this copy of the cover options.
        loadWithOptions(context, url, view, null, copyCoverOptions().u0(width, height));
    }

    public static void loadWithCoverCopyAndListener(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        loadWithOptions(context, url, view, listener, copyCoverOptions());
    }

    private static void loadWithOptions(Context context, String url, ImageView view, RequestListener<Drawable> listener, RequestOptions options) {
        Glide.E(context).g(buildGlideUrl(url))
                .i(options)
                .m1(listener)
                .k1(view);
    }

    public static void loadBlurred(final Activity context, String url, final ImageView imageView) {
        // Same blur path as loadBlurredAvatar, but with an Activity and without the avatar URL
        // builder or a liveness check.
        RequestOptions options = ImageOptions.sCoverGlideOptions.clone().u0(100, 100);
        Glide.C(context)
                .l()
                .g(buildGlideUrl(url))
                .i(options)
                .h1(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = CommonUtils.blurBitmap(context, resource);
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    public static void loadCoverWithCrossFadeForActivity(Activity context, String url, final ImageView view) {
        Glide.C(context).g(buildGlideUrl(url))
                .i(ImageOptions.sCoverGlideOptions)
                .G1(DrawableTransitionOptions.m())
                .k1(view);
    }

    public static void loadCoverWithCrossFade(Context context, String url, ImageView view) {
        Glide.E(context).g(buildGlideUrl(url))
                .i(ImageOptions.sCoverGlideOptions)
                .G1(DrawableTransitionOptions.m())
                .k1(view);
    }

    public static void loadCoverWithCrossFadeAndListener(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        Glide.E(context).g(buildGlideUrl(url))
                .i(ImageOptions.sCoverGlideOptions)
                .G1(DrawableTransitionOptions.m())
                .m1(listener)
                .k1(view);
    }

    public static void loadCoverWithCrossFadeForFragment(Fragment context, String url, final ImageView view) {
        Glide.G(context)
                .g(buildGlideUrl(url))
                .i(ImageOptions.sCoverGlideOptions)
                .G1(DrawableTransitionOptions.m())
                .k1(view);
    }

    public static void loadWithPlaceholderCrossFade(Context context, String url, ImageView view) {
        // A fresh options object, so nothing shared is modified.
        @SuppressLint("CheckResult") RequestOptions options = new RequestOptions()
                .k()
                .v0(ResourceIds.ColorRes2.img_place_holder)
                .w(ResourceIds.ColorRes2.img_place_holder)
                .y(ResourceIds.ColorRes2.img_place_holder);
        Glide.E(context).g(buildGlideUrl(url)).i(options).G1(DrawableTransitionOptions.m()).k1(view);
    }

    public static void loadTransformed(Context context, String url, ImageView view) {
        GlideUtils.withContext(context).g(buildGlideUrl(url))
                .l()
                .k1(view);
    }

    public static void loadNewCoverForFragment(Fragment context, String url, ImageView view) {
        Glide.G(context).g(buildGlideUrl(url))
                .i(ImageOptions.sCoverWithNewGlideOptions)
                .G1(DrawableTransitionOptions.m())
                .k1(view);
    }

    public static void loadCoverForActivity(Activity context, String url, ImageView view) {
        Glide.C(context).g(buildGlideUrl(url))
                .i(ImageOptions.sCoverGlideOptions)
                .k1(view);
    }
}
