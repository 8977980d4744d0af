/*
 * Thin static facade over the Glide singleton. It fetches the instance and its disk-cache folders,
 * offers test-only hooks to install or tear down Glide, and returns request managers scoped to an
 * Activity, Fragment, View or Context. Each with method casts the result of Glide.with to
 * ImageRequestManager, so loads started from it follow the lifecycle of the object passed in.
 */
package com.ns.module.common.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * 全局 【Glide】 调用
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Unlike reset, this also re-enables hardware bitmaps after the teardown.
        Glide.tearDown();
        Glide.enableHardwareBitmaps();
    }

    /**
     * 获取 Glide 实例
     */
    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * 获取Glide 缓存 路径
     */
    @Nullable
    public static File getImageCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * 获取Glide 缓存文件夹
     */
    @Nullable
    public static File getImageCacheFile(@NonNull Context context, @NonNull String url) {
        // Glide treats the second argument as a subfolder name inside its cache directory, so the
        // url string becomes that folder's name. Null comes back if the folder cannot be made.
        return Glide.getPhotoCacheDir(context,url);
    }

    /**
     * 初始化 Glide
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder glideBuilder) {
        Glide.init(context,glideBuilder);
    }

    /**
     * 设置 Glide
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void reset() {
        Glide.tearDown();
    }

    /**
     * 使用Activity加载图片
     */
    @Deprecated
    @NonNull
    public static ImageRequestManager withActivity(@NonNull Activity activity) {
        // The cast throws ClassCastException if Glide returns a manager that is not an
        // ImageRequestManager, and the same holds for every with method below.
        return (ImageRequestManager) Glide.with(activity);
    }

    /**
     * 使用Fragment加载图片
     */
    @Deprecated
    @NonNull
    public static ImageRequestManager withFragment(@NonNull Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    /**
     * 使用Context加载图片
     */
    @NonNull
    public static ImageRequestManager withContext(@NonNull Context context) {
        // For the application Context, the manager lives as long as the app, so its loads are not
        // cancelled when a screen closes.
        return (ImageRequestManager) Glide.with(context);
    }

    /**
     * 使用View加载图片
     */
    @NonNull
    public static ImageRequestManager withView(@NonNull View view) {
        // Glide looks up the Fragment or Activity that holds the view and scopes loads to it.
        return (ImageRequestManager) Glide.with(view);
    }

    /**
     * 使用androidx Fragment加载图片
     */
    @NonNull
    public static ImageRequestManager withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    /**
     * 使用 - FragmentActivity - 加载图片
     */
    @NonNull
    public static ImageRequestManager withFragmentActivity(@NonNull FragmentActivity fragmentActivity) {
        return (ImageRequestManager) Glide.with(fragmentActivity);
    }
}
