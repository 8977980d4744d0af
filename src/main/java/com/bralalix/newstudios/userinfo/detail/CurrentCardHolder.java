/*
 * Shows a profile's header background image, derives a tint colour for the gradient and bottom
 * strip beneath it, and lets the profile's owner replace that image. bindUserInfo calls
 * loadBackground. It runs a colour lookup and a Glide bitmap load together and applies both
 * results on the main thread. A replacement goes through these steps: pick, crop, handlePickedUri
 * copies the file into the cache, uploadSnapshot uploads it, uploadBackground stores the returned
 * address, then loadBackground runs again with the local copy as preview. loadToken, pendingTarget
 * and currentTarget are shared by all of these steps so that stale results are dropped and targets
 * are released. The host must forward activity and permission results for picking to complete.
 */
package com.bralalix.newstudios.userinfo.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.UploadBackgroundResult;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.upload.core.img.ImageUploader;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ColorUtils2;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.discovery.v2.Discovery2CreatorsLoading;
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener;
import com.bralalix.newstudios.media.MediaPickerImpl;

import app.theme.ThemeSettings;
import clicktrack.ClickTracker;

import java.io.File;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

import org.jetbrains.annotations.NotNull;

public class CurrentCardHolder {

    @NonNull
    private final View rootView;

    @NonNull
    private final Lifecycle lifecycle;

    @NonNull
    private final IUserDetailHelperLife life;
    private final RequestManager glideRequests;
    private final Runnable onBackgroundBound;
    /**
     * Receives the new background address once the server accepts an upload.
     */
    private final BackgroundCache backgroundState;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    ImageView userinfoImage;
    View topContentBg;
    View topContentBgBottom;
    View topContentMask;
    private FetchUserInfo currentUserInfo;
    /**
     * Raised by every load and by view destruction; an async result is applied only if the token
     * it captured still equals this value.
     */
    private int loadToken;
    /**
     * Glide target of the load in flight; promoted to currentTarget when its result is applied,
     * released when a newer load or destruction supersedes it.
     */
    private BackgroundTarget pendingTarget;
    /**
     * Target whose bitmap is on screen, kept until a newer image replaces it so its request is
     * cleared only then.
     */
    private BackgroundTarget currentTarget;
    private MediaPickerImpl mediaHelper;
    /**
     * True while the upload loading dialog is showing; a second cropped image arriving in that
     * time is ignored.
     */
    private boolean pickInProgress;
    private final EmptyMediaPickFetchListener mediaCallback = new EmptyMediaPickFetchListener() {
        @Override
        public void onFetchThumbnailImage(@NonNull Uri uri) {
            // Sends the picked image on to the crop step, whose result arrives in
            // onFetchCropThumbnailImage.
            MediaPickerImpl.fromBaseFragment(CurrentCardHolder.this.life.getCurrent()).cropThumbnailImage(uri, 1, 1);
        }

        @Override
        public void onFetchCropThumbnailImage(@NonNull Uri uri) {
            CurrentCardHolder.this.handlePickedUri(uri);
        }
    };

    public CurrentCardHolder(View view, @NonNull IUserDetailHelperLife iUserDetailHelperLife,
                             BackgroundCache cache, Runnable onBackgroundBound) {
        this.rootView = view;
        this.life = iUserDetailHelperLife;
        this.onBackgroundBound = onBackgroundBound;
        this.backgroundState = cache;
        // Uses the view lifecycle, so all background work stops when the view is destroyed, even
        // if the fragment lives on.
        lifecycle = iUserDetailHelperLife.getCurrent().getViewLifecycleOwner().getLifecycle();
        glideRequests = Glide.with(view.getContext());
        userinfoImage = view.findViewById(R.id.userinfo_image);
        topContentBg = view.findViewById(R.id.userinfo_top_content_container_bg);
        topContentBgBottom = view.findViewById(R.id.userinfo_top_content_container_bg_bottom);
        topContentMask = view.findViewById(R.id.userinfo_top_content_container_mask);
        // Raising the token turns any in-flight load result stale before both targets are released
        // and the image is blanked.
        lifecycle.addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                loadToken++;
                cancelPending();
                userinfoImage.setImageDrawable(null);
                BackgroundTarget backgroundTarget = currentTarget;
                currentTarget = null;
                releaseTarget(backgroundTarget);
            }
        });
        // Comparing with Boolean.TRUE makes a null theme value count as light.
        if (ThemeSettings.isDarkTheme.getValue() == Boolean.TRUE) {
            topContentMask.setBackgroundColor(view.getContext().getResources().getColor(R.color.grey100));
        } else {
            topContentMask.setBackgroundColor(view.getContext().getResources().getColor(R.color.user_detail_bottom_bg));
        }
        view.findViewById(R.id.userinfo_image).setOnClickListener(v -> {
            ClickTracker.trackViewClick(v);
            if (currentUserInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // only the owner of the profile may change its background
            User loginUser = MagicSession.getInstance().getUser();
            // Only when the logged-in user's id matches the bound profile does the change dialog
            // appear.
            if (loginUser != null && loginUser.getId() == currentUserInfo.getId()) {
                showChangeDialog();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mediaHelper = MediaPickerImpl.fromBaseFragment(iUserDetailHelperLife.getCurrent());
        mediaHelper.setListener(mediaCallback);
    }

    private void pickBackground() {
        mediaHelper.pickThumbnailImage();
    }

    private void loadBackground(FetchUserInfo userInfo, @Nullable File previewFile) {
        // With no load to start, no target will take ownership of the preview file, so it is
        // deleted here.
        if (userInfo == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            if (previewFile != null) {
                previewFile.delete();
            }
            return;
        }
        currentUserInfo = userInfo;
        // a newer load or a destroy bumps the token and makes this result stale
        int token = ++loadToken;
        cancelPending();
        String originBackground = userInfo.getApp_background();
        // A null or empty background address falls back to a fixed default cover address.
        String loadCoverUrl = TextUtils.isEmpty(originBackground)
                ? "https://static.example/Upload/edu/2025/07/186879c2712c8be.jpeg" : originBackground;
        // input[0] receives the colour lookup result and input[1] the bitmap; clone moves the
        // callbacks onto the main looper, since views are touched there.
        Promise.all(
                ColorUtils2.getAverageHueColor(loadCoverUrl, 1500L),
                fetchCoverBitmap(loadCoverUrl, previewFile)
        ).clone(Looper.getMainLooper()).then(new DirectResolver<Object[], Void>() {
            @Override
            public Void resolve(Object[] input) {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED || token != loadToken) {
                    return null;
                }
                // input[1] is not a Bitmap when the load failed or its target was released,
                // because both paths resolve the promise with null.
                if (input.length != 2 || !(input[1] instanceof Bitmap)) {
                    cancelPending();
                    return null;
                }
                Bitmap bitmap = (Bitmap) input[1];
                int color;
                if (ThemeSettings.isDarkTheme.getValue() == Boolean.TRUE) {
                    color = Color.parseColor("#18181B");
                } else {
                    // Uses the lookup's string if it parses as a colour, otherwise samples the
                    // bitmap.
                    color = extractBackgroundColor(input[0] instanceof String ? (String) input[0] : null, bitmap);
                }
                Drawable drawable = createGradientDrawable(color);
                // The pending target becomes current before the old one is released, so the old
                // target's onLoadCleared no longer sees itself as current and does not blank the
                // new image.
                BackgroundTarget oldTarget = currentTarget;
                currentTarget = pendingTarget;
                pendingTarget = null;
                userinfoImage.setImageBitmap(bitmap);
                topContentBg.setBackground(drawable);
                topContentBgBottom.setBackgroundColor(color);
                topContentMask.setBackgroundColor(rootView.getContext().getResources().getColor(ThemeSettings.isDarkTheme.getValue() == Boolean.TRUE ? R.color.grey100 : R.color.user_detail_bottom_bg));
                releaseTarget(oldTarget);
                // Runs only after a bitmap and colour were actually applied.
                onBackgroundBound.run();
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                // A stale load must not cancel, since pendingTarget may by now belong to a newer
                // load.
                if (token == loadToken) {
                    cancelPending();
                }
                return null;
            }
        });
    }

    private void showChangeDialog() {
        String[] items = new String[]{ResourceUtils.getStringById(R.string.change_user_background)};
        new AlertDialog.Builder(rootView.getContext())
                .setItems(items, (dialog, which) -> {
                    ClickTracker.trackDialogClick(dialog, which);
                    pickBackground();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .create()
                .show();
    }

    /**
     * The field is cleared before release so the released target can never be mistaken for the
     * pending one again.
     */
    private void cancelPending() {
        BackgroundTarget backgroundTarget = pendingTarget;
        pendingTarget = null;
        releaseTarget(backgroundTarget);
    }

    /**
     * In light theme the gradient runs from the base colour at alpha 26 to fully opaque; e.g. base
     * 0xFF3366CC gives 0x1A3366CC to 0xFF3366CC. Dark theme ignores the base and uses fixed
     * colours.
     */
    private static Drawable createGradientDrawable(int baseColor) {
        int startColor = ColorUtils.setAlphaComponent(baseColor, 26);
        int endColor = ColorUtils.setAlphaComponent(baseColor, 255);
        if (ThemeSettings.isDarkTheme.getValue() == Boolean.TRUE) {
            startColor = Color.parseColor("#1A1D2222");
            endColor = Color.parseColor("#18181B");
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[]{startColor, endColor});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    /**
     * defaultColor is the colour lookup's result; a string that fails to parse falls through to
     * sampling.
     */
    private static int extractBackgroundColor(@Nullable String defaultColor, Bitmap bitmap) {
        if (!TextUtils.isEmpty(defaultColor)) {
            try {
                return Color.parseColor(defaultColor);
            } catch (IllegalArgumentException exception) {
                // not a valid color, fall back to sampling the bitmap
            }
        }
        // alpha-weighted average over a 32x32 grid of sample points
        final int step = 32;
        long alphaSum = 0L;
        long redSum = 0L;
        long greenSum = 0L;
        long blueSum = 0L;
        for (int yStep = 0; yStep < step; yStep++) {
            for (int xStep = 0; xStep < step; xStep++) {
                // Sample coordinates stay below the size; for width 1080, xStep 31 gives
                // 31*1080/32 = 1046.
                int x = (xStep * bitmap.getWidth()) / step;
                int y = (yStep * bitmap.getHeight()) / step;
                int pixel = bitmap.getPixel(x, y);
                int pixelAlpha = Color.alpha(pixel);
                // Each channel is weighted by alpha, so transparent pixels contribute nothing;
                // e.g. one opaque red and one opaque blue sample give red 65025/510 = 127 and blue
                // 127.
                redSum += ((long) Color.red(pixel)) * pixelAlpha;
                greenSum += ((long) Color.green(pixel)) * pixelAlpha;
                blueSum += ((long) Color.blue(pixel)) * pixelAlpha;
                alphaSum += pixelAlpha;
            }
        }
        // An image whose samples are all fully transparent yields black rather than a division by
        // zero.
        if (alphaSum == 0L) {
            return Color.BLACK;
        }
        return Color.rgb(
                (int) (redSum / alphaSum),
                (int) (greenSum / alphaSum),
                (int) (blueSum / alphaSum)
        );
    }

    private Promise<Bitmap> fetchCoverBitmap(String loadCoverUrl,
                                             @Nullable File localPreviewFile) {
        // The new target is recorded as pendingTarget so a newer load or destroy can release it
        // and settle this promise.
        return Promise.make((Promise.DirectFunction<Bitmap>) locker -> {
            BackgroundTarget target = new BackgroundTarget(locker, localPreviewFile);
            pendingTarget = target;
            // A local preview bypasses disk and memory caches because the file is temporary;
            // hardware bitmaps are disallowed because getPixel cannot read them.
            glideRequests.asBitmap()
                    .load(localPreviewFile != null ? Uri.fromFile(localPreviewFile) : loadCoverUrl)
                    .diskCacheStrategy(localPreviewFile != null ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(localPreviewFile != null)
                    .disallowHardwareConfig()
                    .centerCrop()
                    .into(target);
        });
    }

    /**
     * Work is posted to the main thread; it clears the Glide request, deletes any preview file and
     * resolves the promise with null, so a waiting Promise.all ends with a non-Bitmap and the
     * result is discarded.
     */
    private void releaseTarget(@Nullable BackgroundTarget target) {
        if (target == null) {
            return;
        }
        mainHandler.post(() -> {
            glideRequests.clear(target);
            target.clearPreview();
            target.locker.resolve(null);
        });
    }

    /**
     * The dialog is dismissed by the finish listener whatever the outcome; the temp file is either
     * deleted here or handed to loadBackground as preview, which deletes it later.
     */
    private void uploadBackground(String img, File tempFile, Discovery2CreatorsLoading load) {
        MagicApiRequest.builder(UploadBackgroundResult.class)
                .url(ApiConfig.APP_BACKGROUND)
                .param("app_background", img)
                .setResponseListener(response -> {

                    String appBackground = img;

                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        tempFile.delete();
                        return;
                    }
                    UploadBackgroundResult result = response.data;
                    if (currentUserInfo == null) {
                        tempFile.delete();
                        return;
                    }
                    // The server's returned address is preferred; a null result or empty address
                    // falls back to the uploaded address img.
                    appBackground = result == null ? null : result.getApp_background();
                    if (TextUtils.isEmpty(appBackground)) {
                        appBackground = img;
                    }
                    backgroundState.setBackground(appBackground);
                    currentUserInfo.setApp_background(appBackground);
                    // Reloading with the temp file shows the new image straight from the local
                    // copy instead of downloading it again.
                    loadBackground(currentUserInfo, tempFile);
                })
                .setErrorListener(error -> {
                    tempFile.delete();
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    Toast.makeText(
                            rootView.getContext(),
                            "背景图更换失败，请稍后重试",
                            Toast.LENGTH_SHORT
                    ).show();
                })
                .setFinishListener(load::dismiss)
                .sendWithTag(this);
    }

    /**
     * Accepts only a file-scheme URI pointing to a readable, non-empty regular file; anything else
     * shows a toast and stops.
     */
    private void handlePickedUri(Uri sourceUri) {
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED || pickInProgress) {
            return;
        }
        String path = sourceUri == null ? null : sourceUri.getPath();
        if (sourceUri == null || !"file".equals(sourceUri.getScheme()) ||
                TextUtils.isEmpty(path)) {
            Toast.makeText(rootView.getContext(), "无法读取背景图，请重新选择",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead() || file.length() <= 0L) {
            Toast.makeText(rootView.getContext(), "无法读取背景图，请重新选择",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        pickInProgress = true;
        Discovery2CreatorsLoading loading = new Discovery2CreatorsLoading(rootView.getContext());
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);
        // The observer dismisses the dialog on destroy, and the dismiss listener resets
        // pickInProgress and removes the observer, so every dismissal path leaves the same clean
        // state.
        LifecycleEventObserver observer = (lifecycleOwner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                loading.dismiss();
            }
        };
        loading.setOnDismissListener(dialog -> {
            pickInProgress = false;
            lifecycle.removeObserver(observer);
        });
        lifecycle.addObserver(observer);
        loading.show();
        File cacheDir = rootView.getContext().getCacheDir();
        // copy the picked image into the cache dir off the main thread
        Promise.make((Promise.DirectFunction<File>) locker -> AppTaskExecutor
                .getIOThreadExecutor().execute(() -> {
                    try {
                        locker.resolve(BackgroundImageCopier.copyToCache(file, cacheDir));
                    } catch (Exception exception) {
                        locker.reject(exception);
                    }
                })
        ).clone(Looper.getMainLooper()).then(new DirectResolver<File, Void>() {
            @Override
            public Void resolve(File tempFile) {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    tempFile.delete();
                    return null;
                }
                // The loading dialog stays up here; uploadSnapshot or uploadBackground dismisses
                // it later.
                uploadSnapshot(tempFile, loading);
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                loading.dismiss();
                if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                    Toast.makeText(rootView.getContext(), "无法读取背景图，请重新选择",
                            Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });
    }

    private void uploadSnapshot(File tempFile, Discovery2CreatorsLoading load) {
        ImageUploader.getInstance().uploadImage(tempFile.getAbsolutePath(), "backdrop")
                .clone(Looper.getMainLooper()).then(new DirectResolver<String, Void>() {
                    @Override
                    public Void resolve(String value) {
                        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                            tempFile.delete();
                            return null;
                        }
                        // A null, empty or whitespace-only address counts as a failed upload.
                        if (TextUtils.isEmpty(value) || value.trim().isEmpty()) {
                            tempFile.delete();
                            load.dismiss();
                            Toast.makeText(rootView.getContext(), "背景图上传失败，请重试",
                                    Toast.LENGTH_SHORT).show();
                            return null;
                        }
                        // The temp file and dialog pass on to uploadBackground, which owns them
                        // from here.
                        uploadBackground(value, tempFile, load);
                        return null;
                    }

                    @Override
                    public Void reject(Exception reason) {
                        tempFile.delete();
                        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                            return null;
                        }
                        load.dismiss();
                        Toast.makeText(rootView.getContext(),
                                "背景图上传失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        return null;
                    }
                });
    }

    /**
     * Each call supersedes any earlier load still in flight.
     */
    public void bindUserInfo(FetchUserInfo userInfo) {
        loadBackground(userInfo, null);
    }

    /**
     * Must be forwarded by the host, or picked and cropped images never reach mediaCallback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mediaHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions,
                                           @NonNull @NotNull int[] grantResults) {
        mediaHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Connects Glide callbacks to the bitmap promise and owns the optional preview file, deleting
     * it once the load ends.
     */
    private final class BackgroundTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
        private final Promise.Locker<Bitmap> locker;
        private final File previewFile;

        BackgroundTarget(Promise.Locker<Bitmap> locker, @Nullable File previewFile) {
            this.locker = locker;
            this.previewFile = previewFile;
        }

        private void clearPreview() {
            if (previewFile != null) {
                previewFile.delete();
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource,
                                    @Nullable Transition<? super Bitmap> transition) {
            // The decoded bitmap no longer needs the file, so the preview is deleted before
            // resolving.
            clearPreview();
            locker.resolve(resource);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // Blanks the image only when this target is still the one on screen.
            if (currentTarget == this) {
                currentTarget = null;
                userinfoImage.setImageDrawable(null);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // Failure resolves with null instead of rejecting, so loadBackground handles it
            // through its Bitmap check.
            clearPreview();
            locker.resolve(null);
        }
    }
}
