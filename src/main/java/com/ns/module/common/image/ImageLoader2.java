/*
 * Static helpers that start Glide image loads into ImageViews by combining a context, a source
 * (URL string, Uri, file or resource id) and options such as placeholders, size overrides, crops,
 * cross-fades and listeners. Most URL-string loads go through buildGlideUrl, which wraps http(s)
 * URLs in a GlideUrl carrying a Referer header and passes any other string through unchanged. Some
 * loads first check the context with isContextAlive or an Activity finishing test and return
 * silently if it fails. Others start the request through GlideUtils.withContext instead of
 * Glide.with. Shared option sets come from ImageOptions and are cloned wherever a load changes
 * them, and the class keeps no mutable state of its own.
 */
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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

public class ImageLoader2 {

    /**
     * Referer that buildGlideUrl attaches to every http(s) URL; loadStockCover sends a search URL
     * built from SEARCH_STOCK_REFERER_PREFIX instead.
     */
    private static final String DEFAULT_REFERER = "https://app.mediasite.example";
    private static final String REFERER_HEADER = "Referer";
    /**
     * The keyword is appended URL-encoded, so this prefix must end right where the parameter value
     * starts.
     */
    private static final String SEARCH_STOCK_REFERER_PREFIX = "https://stock.mediasite.example/footage/list?keyword=";

    /**
     * Only a finishing Activity is skipped here; unlike isContextAlive this neither checks
     * isDestroyed nor unwraps a ContextWrapper, so every other context goes ahead. One placeholder
     * covers the loading, error and null-model (fallback) states.
     */
    public static void loadWithPlaceholderIfNotFinishing(Context context, String url, ImageView view) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        GlideUtils.withContext(context).load(buildGlideUrl(url)).placeholder(ResourceIds.ColorRes2.img_place_holder).error(ResourceIds.ColorRes2.img_place_holder).fallback(ResourceIds.ColorRes2.img_place_holder).into(view);
    }

    /**
     * asGif makes Glide decode the resource id as an animated GIF; no URL wrapping applies because
     * the model is an int resource.
     */
    public static void loadGifResource(Context context, int drawable, ImageView view) {
        GlideUtils.withContext(context).asGif().load(drawable).into(view);
    }

    /**
     * Same request as loadWithPlaceholderIfNotFinishing, but without the finishing check.
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView view) {
        GlideUtils.withContext(context).load(buildGlideUrl(url)).placeholder(ResourceIds.ColorRes2.img_place_holder).error(ResourceIds.ColorRes2.img_place_holder).fallback(ResourceIds.ColorRes2.img_place_holder).into(view);
    }

    /**
     * DiskCacheStrategy.ALL stores both the fetched data and the transformed result; under Glide's
     * listener contract, returning true from the listener stops Glide from setting the image
     * itself.
     */
    public static void loadCachedCoverWithListener(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        Glide.with(context).load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverGlideOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(listener)
                .into(view);
    }

    /**
     * centerInside keeps the whole avatar visible without cropping; a null url shows the fallback
     * drawable. A new RequestOptions is built on every call, so nothing shared is changed.
     */
    public static void loadWithAvatarPlaceholder(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        @SuppressLint("CheckResult") RequestOptions options = new RequestOptions()
                .centerInside()
                .placeholder(ResourceIds.DrawableIds.avatar_placeholder)
                .error(ResourceIds.DrawableIds.avatar_placeholder)
                .fallback(ResourceIds.DrawableIds.avatar_placeholder);
        Glide.with(context).load(buildGlideUrl(url)).listener(listener).apply(options).into(view);
    }

    /**
     * The Uri goes to Glide as it is, so no Referer header is added.
     */
    public static void loadCoverUri(Context context, Uri uri, ImageView view) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(uri)
                .apply(ImageOptions.sCoverGlideOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }

    /**
     * Loads the raw string rather than buildGlideUrl's result, so no Referer header is sent.
     */
    public static void loadUrl(Context context, String url, ImageView view) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(view);
    }

    /**
     * override fixes the decode target size in pixels, whatever size the view is laid out at; here
     * too the raw string is loaded with no Referer.
     */
    public static void loadUrlWithSize(Context context, String url, ImageView view, int width, int height) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context).load(url).override(width, height).into(view);
    }

    /**
     * filePath must be non-null, because new File(null) throws NullPointerException; a path that
     * cannot be read ends in the listener's onLoadFailed.
     */
    public static void loadCoverFile(Context context, String filePath, ImageView view, RequestListener<Drawable> listener) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context).load(new File(filePath))
                .apply(ImageOptions.sCoverGlideOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(listener).into(view);
    }

    public static void loadSizedWithNotePlaceholder(Context context, String url, ImageView view, int width, int height) {
        loadSizedWithPlaceholder(context, url, view, width, height, ResourceIds.ColorRes2.note_img_place_holder);
    }

    /**
     * context both starts the request and resolves the placeholder id through AppCompatResources;
     * each of the three getDrawable calls returns its own Drawable instance, one per state.
     * centerCrop fills the width by height box set by override.
     */
    public static void loadSizedWithPlaceholder(Context context, String url, ImageView view, int width, int height, int placeholder) {
        GlideUtils.withContext(context).load(buildGlideUrl(url))
                .override(width, height)
                .centerCrop()
                .placeholder(AppCompatResources.getDrawable(context, placeholder))
                .error(AppCompatResources.getDrawable(context, placeholder))
                .fallback(AppCompatResources.getDrawable(context, placeholder))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }

    /**
     * Same finishing-only check as loadWithPlaceholderIfNotFinishing, but with no placeholders.
     */
    public static void loadIfNotFinishing(Context context, String url, ImageView view) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        GlideUtils.withContext(context).load(buildGlideUrl(url))
                .into(view);
    }

    /**
     * radius is in pixels for RoundedCorners and is applied after the cover options.
     */
    public static void loadCoverWithRadius(Activity context, String url, ImageView view, int radius) {
        Glide.with(context).load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverGlideOptions)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(view);
    }

    /**
     * Loads the cover and, once the image is ready, turns on the press-to-shrink effect on the
     * image's parent view.
     */
    public static void loadCoverWithTouchScale(Context context, String url, ImageView imageView) {
        final RequestOptions baseOptions = ImageOptions.sCoverGlideOptions;

        Glide.with(context).load(buildGlideUrl(url))
                .apply(baseOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its own error handling from the
                        // cover options.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only a ViewTarget exposes its view; comparing that view with imageView
                        // confirms that this request delivered into the view whose parent is about
                        // to change.
                        if (target instanceof com.bumptech.glide.request.target.ViewTarget) {
                            ImageView v = (ImageView) ((com.bumptech.glide.request.target.ViewTarget) target).getView();
                            if (v == imageView) {
                                // A detached view has no parent, so the null check skips the
                                // scaling; a parent that is not a View would fail this cast.
                                final View parent = (View) imageView.getParent();
                                if (null != parent) {
                                    TouchScaleHelper.setScaleOnTouch(parent, true);
                                }
                            }
                        }
                        // false means the listener does not consume the result, so Glide still
                        // sets the drawable into the view.
                        return false;
                    }
                })
                .into(imageView);
    }


    /**
     * The Referer is the stock search URL for the keyword: "sea view" becomes the prefix followed
     * by "sea+view", and a null keyword adds nothing after the prefix.
     */
    public static void loadStockCover(Context context, String url, String stockKeyword, ImageView view) {
        Glide.with(context)
                .load(buildGlideUrlWithReferer(url, buildStockSearchUrl(stockKeyword)))
                .apply(ImageOptions.sCoverGlideOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }

    /**
     * The url first passes through ImageUrlUtil.BUILDER_AVATAR, and the shared cover options are
     * cloned before override so those shared options stay unchanged.
     */
    public static void loadBlurredAvatar(final Context context, String url, final ImageView imageView) {
        String userUrl = ImageUrlUtil.BUILDER_AVATAR.build(url);
        //模糊一下
        RequestOptions options = ImageOptions.sCoverGlideOptions.clone().override(100, 100);
        // The bitmap is delivered to a SimpleTarget rather than the view; the result of
        // CommonUtils.blurBitmap is then set directly, with no Glide transition.
        Glide.with(context).asBitmap()
                .load(buildGlideUrl(userUrl))
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = CommonUtils.blurBitmap(context, resource);
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * The placeholder covers loading, failure and a null url, and centerCrop fills the view.
     */
    public static void loadTransformedWithPlaceholder(Context context, String url, ImageView view) {
        GlideUtils.withContext(context).load(buildGlideUrl(url))
                .placeholder(ResourceIds.ColorRes2.img_place_holder)
                .error(ResourceIds.ColorRes2.img_place_holder)
                .fallback(ResourceIds.ColorRes2.img_place_holder)
                .centerCrop()
                .into(view);
    }

    /**
     * The Activity overload ties the request to that Activity's lifecycle.
     */
    public static void loadBackground(final Activity context, String url, final ImageView view) {
        Glide.with(context).load(buildGlideUrl(url))
                .apply(ImageOptions.sBackgroundOptions)
                .into(view);
    }

    /**
     * dontAnimate turns off any transition, so the image appears at once.
     */
    public static void loadCoverAdjusted(Activity context, String url, final ImageView view) {
        Glide.with(context).load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverGlideOptions)
                .dontAnimate()
                .into(view);
    }

    /**
     * centerInside scales the image to fit the override box without cropping.
     */
    public static void loadTransformedWithSize(Context context, String url, ImageView view, int width, int height) {
        GlideUtils.withContext(context).load(buildGlideUrl(url))
                .override(width, height)
                .centerInside()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }

    public static void loadTransformedWithCrossFade(Context context, String url, ImageView view) {
        GlideUtils.withContext(context).load(buildGlideUrl(url))
                .centerInside()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }


    /**
     * Builds the same request as loadTransformedWithCrossFade.
     */
    public static void loadTransformedImageWithCrossFade(Context context, String url, ImageView view) {
        GlideUtils.withContext(context).load(buildGlideUrl(url))
                .centerInside()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }

    /**
     * Fetches into Glide's caches with no target view, so a later load of the same url with
     * matching options can be served from cache.
     */
    public static void preload(Context context, String url) {
        Glide.with(context).load(buildGlideUrl(url)).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
    }

    public static Object buildGlideUrl(String url) {
        return buildGlideUrlWithReferer(url, DEFAULT_REFERER);
    }

    public static Object buildGlideUrlWithReferer(String url, String referer) {
        if (TextUtils.isEmpty(url) || !isHttpUrl(url)) {
            return url;
        }
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader(REFERER_HEADER, referer)
                .build());
    }

    /**
     * With a keyword such as "sea view", the result is the prefix followed by "sea+view".
     */
    private static String buildStockSearchUrl(String stockKeyword) {
        return SEARCH_STOCK_REFERER_PREFIX + encodeUrlParam(stockKeyword);
    }

    /**
     * Cloning keeps optionalCenterCrop, and any later override, off the shared cover options that
     * other loads use; the optional variant does not fail for resource types it cannot transform.
     */
    private static RequestOptions copyCoverOptions() {
        return ImageOptions.sCoverGlideOptions.clone().optionalCenterCrop();
    }

    /**
     * null becomes an empty string; URLEncoder turns spaces into "+" and percent-encodes reserved
     * characters, and the raw value is returned only if UTF-8 is rejected.
     */
    private static String encodeUrlParam(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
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
        if (context == null) {
            return false;
        }

        // Activity extends ContextWrapper, so it has to be tested first; otherwise an Activity
        // would be judged through its base context instead of its own finishing and destroyed
        // state.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }

        if (context instanceof ContextWrapper) {
            // Application 上下文总是有效
            if (context instanceof Application) {
                return true;
            }

            // Unwraps one layer and recurses, so a themed wrapper around an Activity is judged by
            // that Activity; a null base context returns false.
            Context base = ((ContextWrapper) context).getBaseContext();
            return isContextAlive(base);
        }

        // A context that is neither an Activity nor a wrapper is treated as alive.
        return true;
    }

    /**
     * No alive check here; the request is bound to the Activity's lifecycle.
     */
    public static void loadAvatarForActivity(final Activity context, String url, final ImageView imageView) {
        String userUrl = ImageUrlUtil.BUILDER_AVATAR.build(url);
        Glide.with(context)
                .load(buildGlideUrl(userUrl))
                .apply(ImageOptions.sAvatarGlideOptions)
                .into(imageView);
    }

    /**
     * A dead context returns without touching the view; if starting the load throws, the exception
     * is only printed and the view keeps whatever it showed before.
     */
    public static void loadAvatar(final Context context, String url, final ImageView imageView) {
        if (!isContextAlive(context)) {
            return;
        }
        String userUrl = ImageUrlUtil.BUILDER_AVATAR.build(url);
        try {
            Glide.with(context).load(buildGlideUrl(userUrl))
                    .apply(ImageOptions.sAvatarGlideOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadAvatarWithDefault(final Context context, String url, final ImageView imageView, @DrawableRes int defaultResourceId) {
        loadAvatarWithDefaultAndListener(context, url, imageView, defaultResourceId, null);
    }

    /**
     * The avatar options are cloned so defaultResourceId sets placeholder, error and fallback for
     * this load only; a null listener is allowed.
     */
    public static void loadAvatarWithDefaultAndListener(final Context context, String url, final ImageView imageView, @DrawableRes int defaultResourceId, @Nullable RequestListener<Drawable> listener) {
        if (!isContextAlive(context)) {
            return;
        }
        String userUrl = ImageUrlUtil.BUILDER_AVATAR.build(url);
        RequestOptions options =
                ImageOptions.sAvatarGlideOptions.clone()
                        .placeholder(defaultResourceId)
                        .error(defaultResourceId)
                        .fallback(defaultResourceId);
        try {
            Glide.with(context)
                    .load(buildGlideUrl(userUrl))
                    .apply(options)
                    .listener(listener)
                    .into(imageView);
        } catch (Exception e) {
            // If starting the load throws, the default image is shown directly so the view is
            // never left empty.
            imageView.setImageResource(defaultResourceId);
        }
    }

    /**
     * Bound to the Fragment's lifecycle, with no alive check.
     */
    public static void loadAvatarForFragment(Fragment context, String url, final ImageView imageView) {
        String userUrl = ImageUrlUtil.BUILDER_AVATAR.build(url);
        Glide.with(context)
                .load(buildGlideUrl(userUrl))
                .apply(ImageOptions.sAvatarGlideOptions)
                .into(imageView);
    }

    /**
     * No alive check and no listener; any Context is accepted.
     */
    public static void loadCover(Context context, String url, final ImageView view) {
        Glide.with(context)
                .load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverGlideOptions)
                .into(view);
    }

    /** loadCover with a listener told when the cover loads or fails (cover holders show their error state from it). */
    public static void loadCoverWithCallback(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        Glide.with(context)
                .load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverGlideOptions)
                .listener(listener)
                .into(view);
    }

    public static void loadWithCoverCopy(Context context, String url, ImageView view) {
        loadWithCoverCopyAndListener(context, url, view, null);
    }

    /**
     * override applies to the fresh copy from copyCoverOptions, so width and height affect only
     * this load.
     */
    public static void loadWithCoverCopySized(Context context, String url, ImageView view, int width, int height) {
        loadWithOptions(context, url, view, null, copyCoverOptions().override(width, height));
    }

    public static void loadWithCoverCopyAndListener(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        loadWithOptions(context, url, view, listener, copyCoverOptions());
    }

    /**
     * Plain load with a listener and no cover options, so animated images (banner webp) keep their
     * own drawable type.
     */
    public static void loadWithListener(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        Glide.with(context).load(buildGlideUrl(url))
                .listener(listener)
                .into(view);
    }

    /**
     * Shared by the cover-copy loads; options is applied as given, so callers pass a copy they
     * own.
     */
    private static void loadWithOptions(Context context, String url, ImageView view, RequestListener<Drawable> listener, RequestOptions options) {
        Glide.with(context).load(buildGlideUrl(url))
                .apply(options)
                .listener(listener)
                .into(view);
    }

    /**
     * Same as loadBlurredAvatar but without the avatar URL mapping, and it takes an Activity.
     */
    public static void loadBlurred(final Activity context, String url, final ImageView imageView) {
        RequestOptions options = ImageOptions.sCoverGlideOptions.clone().override(100, 100);
        Glide.with(context)
                .asBitmap()
                .load(buildGlideUrl(url))
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = CommonUtils.blurBitmap(context, resource);
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    public static void loadCoverWithCrossFadeForActivity(Activity context, String url, final ImageView view) {
        Glide.with(context).load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverGlideOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }

    /**
     * Same request as loadCoverWithCrossFadeForActivity, for any Context.
     */
    public static void loadCoverWithCrossFade(Context context, String url, ImageView view) {
        Glide.with(context).load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverGlideOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }

    public static void loadCoverWithCrossFadeAndListener(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        Glide.with(context).load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverGlideOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(listener)
                .into(view);
    }

    /**
     * Bound to the Fragment's lifecycle.
     */
    public static void loadCoverWithCrossFadeForFragment(Fragment context, String url, final ImageView view) {
        Glide.with(context)
                .load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverGlideOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }

    /**
     * centerCrop and the placeholders live in a new RequestOptions built per call, and the
     * cross-fade runs when the image replaces the placeholder.
     */
    public static void loadWithPlaceholderCrossFade(Context context, String url, ImageView view) {
        @SuppressLint("CheckResult") RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(ResourceIds.ColorRes2.img_place_holder)
                .error(ResourceIds.ColorRes2.img_place_holder)
                .fallback(ResourceIds.ColorRes2.img_place_holder);
        Glide.with(context).load(buildGlideUrl(url)).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    /**
     * centerInside with no placeholder, so the view keeps its old content until the image arrives.
     */
    public static void loadTransformed(Context context, String url, ImageView view) {
        GlideUtils.withContext(context).load(buildGlideUrl(url))
                .centerInside()
                .into(view);
    }

    /**
     * Uses the separate sCoverWithNewGlideOptions set rather than the standard cover options.
     */
    public static void loadNewCoverForFragment(Fragment context, String url, ImageView view) {
        Glide.with(context).load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverWithNewGlideOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }

    public static void loadCoverForActivity(Activity context, String url, ImageView view) {
        Glide.with(context).load(buildGlideUrl(url))
                .apply(ImageOptions.sCoverGlideOptions)
                .into(view);
    }

    /*
     * The names most callers use for the loads above (same parameters, same behaviour).
     */

    public static void loadCoverContext(Context context, String url, ImageView view) {
        loadCover(context, url, view);
    }

    public static void loadCoverActivity(Activity context, String url, ImageView view) {
        loadCoverForActivity(context, url, view);
    }

    public static void loadAvatarActivity(Activity context, String url, ImageView imageView) {
        loadAvatarForActivity(context, url, imageView);
    }

    public static void loadAvatarFragment(Fragment context, String url, ImageView imageView) {
        loadAvatarForFragment(context, url, imageView);
    }

    /**
     * Goes through loadAvatarWithDefault, so it keeps that method's alive check and null listener.
     */
    public static void loadAvatarWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int defaultResourceId) {
        loadAvatarWithDefault(context, url, imageView, defaultResourceId);
    }

    /**
     * Reaches loadCoverFile, so filePath must be non-null.
     */
    public static void loadFileCoverImage(Context context, String filePath, ImageView view, RequestListener<Drawable> listener) {
        loadCoverFile(context, filePath, view, listener);
    }

    public static void loadStockFootage(Context context, String url, String stockKeyword, ImageView view) {
        loadStockCover(context, url, stockKeyword, view);
    }

    public static void loadRoundedImage(Activity context, String url, ImageView view, int radius) {
        loadCoverWithRadius(context, url, view, radius);
    }

    public static void loadNoteImage(Context context, String url, ImageView view, int width, int height) {
        loadSizedWithNotePlaceholder(context, url, view, width, height);
    }

    public static void loadPlaceholderImage(Context context, String url, ImageView view) {
        loadWithPlaceholder(context, url, view);
    }

    /**
     * Goes through loadIfNotFinishing, so only a finishing Activity is skipped; destroyed state is
     * not checked.
     */
    public static void loadImageIfAlive(Context context, String url, ImageView view) {
        loadIfNotFinishing(context, url, view);
    }

    /**
     * Through loadUrl, so the string is loaded without a Referer header.
     */
    public static void loadUrlImage(Context context, String url, ImageView view) {
        loadUrl(context, url, view);
    }

    /** Loads the url as a bitmap, with no placeholder or transform, straight into the view. */
    public static void loadAsBitmapSimple(Context context, String url, ImageView view) {
        // asBitmap decodes to a single Bitmap, so an animated source shows only its first frame.
        Glide.with(context).asBitmap().load(buildGlideUrl(url)).into(view);
    }
}
