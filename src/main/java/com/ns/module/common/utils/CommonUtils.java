/*
 * Collects stateless helpers used across the app: date, duration, size and count formatting;
 * channel and share-app checks driven by the CHANNEL meta-data and the ShareSdk clients; device,
 * OS and notification queries; clipboard, keyboard and WeChat launching; hashing, blurring and
 * Glide cover loading; and fixed cache-file locations. Most methods stand alone, but every channel
 * check goes through getChannel and the visibility setters go through isQqInstalled and
 * isWxInstalled. The shared state is the static date formatters, the screen size cached by
 * initScreenSize and read by its two getters, and one cached thread pool handed out by
 * getExecutor.
 */
package com.ns.module.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SALog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.dorrono.libs.vmshare.ShareSdk;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.PromiseDeferred;

/**
 * 通用工具类
 * 提供应用开发中常用的工具方法
 */
public class CommonUtils {

    /**
     * The formatters are created once when the class loads and shared by every caller; Locale.US
     * keeps the digits ASCII, and each uses the default time zone in force at that moment.
     */
    private static final SimpleDateFormat SDF_Y_M_D = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
    private static final SimpleDateFormat DATE_SDF_1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat DATE_SDF_2 = new SimpleDateFormat("MM-dd", Locale.US);
    private static final SimpleDateFormat DATE_SDF_3 = new SimpleDateFormat("HH:mm", Locale.US);
    private static final SimpleDateFormat DATE_SDF_4 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.US);

    /**
     * These stay zero until initScreenSize runs; the getters return the values from that call and
     * never measure again.
     */
    private static int screenWidth, screenHeight;
    private static float density;

    /**
     * 将 {@code yyyyMMdd} 格式的字符串转换为 {@code yyyy-MM-dd}。
     * 格式不符时返回 {@code fallback}。
     */
    public static String formatCompactDate(String yyyyMMdd, String fallback) {
        // Only exactly eight digits pass; null, empty, any non-digit or another length returns
        // fallback as given. Month and day are not range-checked, so 12345678 becomes 1234-56-78.
        if (TextUtils.isEmpty(yyyyMMdd) || !TextUtils.isDigitsOnly(yyyyMMdd) || yyyyMMdd.length() != 8) {
            return fallback;
        }
        return String.format("%s-%s-%s",
                yyyyMMdd.substring(0, 4),
                yyyyMMdd.substring(4, 6),
                yyyyMMdd.substring(6, 8));
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        // A null text leaves the clipboard untouched; otherwise surrounding whitespace is trimmed
        // and the clip carries no label.
        if (text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text.trim());
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        // Integer division picks the largest binary unit the size reaches, then the quotient is
        // printed with two decimals: 1536 / 1024 = 1, so the KB branch prints 1.50KB. Sizes below
        // 1024, negatives included, print as raw bytes without decimals.
        DecimalFormat df = new DecimalFormat("0.00");
        long kb = 1024;
        long mb = 1048576;
        long gb = 1073741824;
        long tb = 1099511627776L;
        if (size / tb >= 1) {
            return df.format((float) size / tb) + "TB";
        } else if (size / gb >= 1) {
            return df.format((float) size / gb) + "GB";
        } else if (size / mb >= 1) {
            return df.format((float) size / mb) + "MB";
        } else if (size / kb >= 1) {
            return df.format((float) size / kb) + "KB";
        } else {
            return size + "B";
        }
    }

    /**
     * 将毫秒级时间戳格式化为 {@code yyyy-MM-dd}。
     */
    public static String formatDateMillis(long timestampMillis) {
        Date date = new Date(timestampMillis);
        return DATE_SDF_1.format(date);
    }

    /**
     * 时间戳转换为"多少分钟/小时/天前"格式
     * @param timestamp 时间戳（秒）
     * @return 格式化后的时间字符串
     */
    public static String formatTimeAgo(long timestamp) {
        // The input is in seconds and both instants are truncated to whole seconds. Months count
        // as 30 days (2592000 s) and years as 360 days (31104000 s). Future times and anything
        // under an hour give 刚刚; 7200 s gives 2小时前, and 40 days (3456000 s) gives 3456000 /
        // 2592000 = 1, so 1月前.
        Date nowDate = new Date(System.currentTimeMillis());
        Date timestampDate = new Date(timestamp * 1000);

        long now = nowDate.getTime() / 1000;
        long ts = timestampDate.getTime() / 1000;
        
        // 如果时间戳大于现在的时间，返回刚刚
        if (ts > now) {
            return "刚刚";
        }
        
        long secondsAgo = now - ts;
        
        // 如果不到1小时，返回刚刚
        if (secondsAgo < 3600) {
            return "刚刚";
        }
        
        // 如果不到1天，返回小时前
        if (secondsAgo < 86400) {
            long hours = secondsAgo / 3600;
            return String.format("%d小时前", hours);
        }
        
        // 如果不到1个月，返回天前
        if (secondsAgo < 2592000) {
            long days = secondsAgo / 86400;
            return String.format("%d天前", days);
        }
        
        // 如果不到1年，返回月前
        if (secondsAgo < 31104000) {
            long months = secondsAgo / 2592000;
            return String.format("%d月前", months);
        }
        
        // 大于1年，返回年前
        long years = secondsAgo / 31104000;
        if (years <= 0) {
            years = 1;
        }
        return String.format("%d年前", years);
    }

    /**
     * 格式化相对时间（秒级时间戳）：一天内显示分钟/小时前，跨年显示年-月-日，
     * 昨天及以后显示"昨天"加时分，否则显示月-日。
     */
    public static String formatRelativeDate(long timestamp) {
        Date date = new Date(timestamp * 1000);
        Date now = new Date();
        // Whole-second difference between the device clock and the timestamp, which is given in
        // seconds.
        long timeAgo = (now.getTime() / 1000) - (date.getTime() / 1000);

        if (timeAgo < 0) {
            return "刚刚";
        }

        timeAgo = Math.abs(timeAgo);
        // Up to 60 s shows 刚刚, then whole minutes below an hour (90 s gives 1分钟前) and whole hours
        // below a day (7300 s gives 2小时前).
        if (timeAgo <= 60) {
            return "刚刚";
        } else if (timeAgo < 60 * 60) {
            return String.format("%s分钟前", timeAgo / 60);
        } else if (timeAgo < 60 * 60 * 24) {
            return String.format("%s小时前", timeAgo / 60 / 60);
        }

        // Past one day the choice switches to calendar fields in the default time zone; a
        // different year shows the full yyyy-MM-dd date.
        Calendar date1 = Calendar.getInstance();
        date1.setTime(date);
        Calendar date2 = Calendar.getInstance();
        date2.setTime(now);

        int year1 = date1.get(Calendar.YEAR);
        int year2 = date2.get(Calendar.YEAR);
        if (year1 != year2) {
            return DATE_SDF_1.format(date);
        }

        int month1 = date1.get(Calendar.MONTH);
        int month2 = date2.get(Calendar.MONTH);
        int day1 = date1.get(Calendar.DAY_OF_MONTH);
        int day2 = date2.get(Calendar.DAY_OF_MONTH);
        // Within the same year, an earlier month or a day more than one back in the same month
        // shows MM-dd; only the previous day of the same month reaches 昨天 plus HH:mm.
        if (month1 < month2 || (month1 == month2 && day1 < (day2 - 1))) {
            return DATE_SDF_2.format(date);
        }
        return String.format("昨天%s", DATE_SDF_3.format(date));
    }

    /**
     * Same output as formatDateMillis, but the timestamp is in seconds and is multiplied by 1000
     * first.
     */
    public static String formatDate(long timestamp) {
        Date date = new Date(timestamp * 1000);
        return DATE_SDF_1.format(date);
    }

    /**
     * 格式化时长，传入秒为单位的时长，例 mm'ss" = 00'00"
     */
    public static String formatDuration(long duration) {
        // Zero or negative input returns 0' with no seconds part. Minutes and seconds are each
        // padded to two digits: 125 gives m = 2 and s = 5, so 02'05"; minutes above 99 print in
        // full, so 6000 gives 100'00".
        if (duration <= 0) {
            return "0'";
        }
        int m = (int) (duration / 60);
        int s = (int) (duration % 60);
        StringBuilder duraStr = new StringBuilder();
        if (m == 0) {
            duraStr.append("00");
        } else if (m < 10) {
            duraStr.append("0").append(m);
        } else {
            duraStr.append(m);
        }
        duraStr.append("'");
        if (s == 0) {
            duraStr.append("00");
        } else if (s < 10) {
            duraStr.append("0").append(s);
        } else {
            duraStr.append(s);
        }
        duraStr.append("\"");
        return duraStr.toString();
    }

    /**
     * Lets callers show their own placeholder instead of the 0' that formatDuration returns for
     * non-positive input.
     */
    public static String formatDurationOrDefault(long duration, String defaultValue) {
        if (duration <= 0) {
            return defaultValue;
        }
        return formatDuration(duration);
    }

    /**
     * 格式化播放量
     * 超过播放量的单位为万
     * 如10000 = 1w
     * 如12345 = 1.2w
     * 不少于10000000时显示 999w+
     */
    public static String formatPlayCount(long playCount) {
        String pc;
        // Pattern #.0 always prints one decimal: 12345 / 10000 = 1.2345 prints 1.2w, and 10000
        // prints 1.0w. Values below 10000 print as plain integers, and from 10000000 upward the
        // text is fixed at 999w+.
        DecimalFormat df = new DecimalFormat("#.0");
        if (playCount >= 10000000) {
            pc = "999w+";
        } else if (playCount >= 10000) {
            pc = df.format(playCount / 10000f) + "w";
        } else {
            pc = "" + playCount;
        }
        return pc;
    }

    /** The count formatting of formatPlayCount, under the name the like/comment/collect counters use. */
    public static String formatCount(long count) {
        return formatPlayCount(count);
    }

    /**
     * 检查GoogleFlavor
     */
    public static boolean isGoogleChannel(Context context) {
        // A substring match on the lower-cased channel, so any channel containing google counts; a
        // missing or unreadable channel gives false, as in the other channel checks.
        String channel = CommonUtils.getChannel(context);
        if (channel != null) {
            return channel.toLowerCase().contains("google");
        }
        return false;
    }

    /**
     * 检查HuaweiFlavor
     */
    public static boolean isHuaweiChannel(Context context) {
        String channel = CommonUtils.getChannel(context);
        if (channel != null) {
            return channel.toLowerCase().contains("huawei");
        }
        return false;
    }

    /**
     * 检查XiaomiFlavor
     */
    public static boolean isXiaomiChannel(Context context) {
        String channel = CommonUtils.getChannel(context);
        // Either mimarket or xiaomi anywhere in the lower-cased channel counts as Xiaomi.
        if (channel != null) {
            channel = channel.toLowerCase();
            return channel.contains("mimarket") || channel.contains("xiaomi");
        }
        return false;
    }

    /**
     * 检查OppoFlavor
     */
    public static boolean isOppoChannel(Context context) {
        String channel = CommonUtils.getChannel(context);
        if (channel != null) {
            return channel.toLowerCase().contains("oppo");
        }
        return false;
    }

    /**
     * 检查VivoFlavor
     */
    public static boolean isVivoChannel(Context context) {
        String channel = CommonUtils.getChannel(context);
        if (channel != null) {
            return channel.toLowerCase().contains("vivo");
        }
        return false;
    }

    public static void setQqVisibility(Context context, View... args) {
        // Shows each passed view when QQ is detected and sets it GONE otherwise; a null or empty
        // array does nothing.
        boolean qqInstalled = isQqInstalled(context);
        if(args != null && args.length > 0) {
            for(View child : args) {
                child.setVisibility(qqInstalled ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static void setWxVisibility(Context context, View... args) {
        boolean qqInstalled = isWxInstalled(context);
        if(args != null && args.length > 0) {
            for(View child : args) {
                child.setVisibility(qqInstalled ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static void updateQqVisibility(Context context, View... args) {
        boolean qqInstalled = isQqInstalled(context);
        if(args != null && args.length > 0) {
            for(View child : args) {
                // Only currently visible views are changed, so this can hide a view when QQ is
                // missing but never reveals one that was already hidden.
                if(child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(qqInstalled ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    public static void updateWxVisibility(Context context, View... args) {
        boolean qqInstalled = isWxInstalled(context);
        if(args != null && args.length > 0) {
            for(View child : args) {
                // Same rule as updateQqVisibility, keyed on WeChat detection: visible views may be
                // hidden, hidden ones stay hidden.
                if(child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(qqInstalled ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * 检查QQ是否安装
     */
    public static boolean isQqInstalled(Context context) {
        // Depends on the static client held by ShareSdk; while that client is null this reports
        // false whatever is installed.
        Tencent sTencent = ShareSdk.sTencent;
        return sTencent != null && sTencent.isQQInstalled(context);
    }

    /**
     * 检查微信是否安装
     */
    public static boolean isWxInstalled(Context context) {
        // Like isQqInstalled, this is false while ShareSdk has no WeChat client set.
        IWXAPI sWxApi = ShareSdk.sWxApi;
        return sWxApi != null && sWxApi.isWXAppInstalled();
    }

    /**
     * 获取应用的版本号
     * @param context 上下文
     * @return 版本号
     */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks only for this app's basic package info; a null result or any failure
            // falls back to 1.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pkgInfo != null) {
                return pkgInfo.versionCode;
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * 获取应用的版本名称
     * @param context 上下文
     * @return 版本名称
     */
    public static String getVersionName(Context context) {
        try {
            // A null result or any failure falls back to an empty string.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pkgInfo != null) {
                return pkgInfo.versionName;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getChannel(Context context) {
        try {
            // Reads the CHANNEL entry of the manifest meta-data; a missing bundle makes the
            // dereference throw, which, like a failed lookup, ends in null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Call this before relying on getScreenWidth or getScreenHeight; it stores the pixel size
     * reported by getScreenSize.
     */
    public static void initScreenSize(Context context) {
        Point p = getScreenSize(context);
        screenWidth = p.x;
        screenHeight = p.y;
    }

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        // Fills outSize in pixels from the default display, for its current rotation.
        wm.getDefaultDisplay().getSize(outSize);
        return outSize;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // Reads the property through reflection on the hidden SystemProperties class; an empty
            // value, or any Throwable (logged through SALog), yields defaultValue.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(c, key);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            SALog.i("SA.SystemProperties", e.getMessage());
        }
        return value;
    }
    public static boolean isEditTextScrollable(EditText editText) {
        if (editText == null) {
            return false;
        }
        // EditText 的滚动位置和可滚动范围
        int scrollY = editText.getScrollY();
        // The maximum scroll is the layout height minus the space between the compound paddings:
        // 500 px of text in a box showing 200 px gives 300, and zero means the text fits exactly.
        int maxScrollY = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getCompoundPaddingTop() -
                        editText.getCompoundPaddingBottom());
        // 如果最大滚动距离为 0，表示内容不超过 EditText 的高度，不可滚动
        if (maxScrollY == 0) {
            return false;
        }
        // 判断当前的滚动偏移是否在可滚动范围内
        return scrollY > 0 || scrollY < maxScrollY - 1;
    }

    public static void hideSoftInputOnTouchOutside(Activity a, MotionEvent ev, View view) {
        try {
            // Only EditText views are handled; any other view, and any exception, leaves the
            // keyboard as it is.
            if (view instanceof EditText) {
                int[] location = new int[]{0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = left + view.getWidth();
                int bottom = top + view.getHeight();
                // A touch inside the view's rectangle in window coordinates returns early, so the
                // keyboard stays up while the field itself is used; edges count as inside.
                if (!(ev.getRawX() < (float) left) && !(ev.getRawX() > (float) right) && !(ev.getY() < (float) top) && !(ev.getRawY() > (float) bottom)) {
                    return;
                }
                IBinder token = view.getWindowToken();
                InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS hides the keyboard only when the user did not open it
                // explicitly; clearing focus then takes the cursor out of the field.
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                view.clearFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands out one cached thread pool shared by the whole process; it starts threads on demand
     * and reuses idle ones, so callers share it rather than shutting it down.
     */
    public static Executor getExecutor() {
        return sExecutor;
    }


    private static final Executor sExecutor = Executors.newCachedThreadPool();

    /**
     * 是否是华为鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            // Reflection on a class that exists only on Huawei builds; elsewhere the lookup throws
            // and the result is false. Only an OS brand equal to harmony, ignoring case, counts.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return null != osBrand && "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取OS平台版本号
     */
    public static String getOsPlatformVersion() {
        try {
            // Devices that are not Harmony get an empty string; on Harmony the platform version
            // property is read, empty when unset.
            if (isHarmonyOs()) {
                return getSystemProperty("hw_sc.build.platform.version", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 操作系统名字
     */
    public static String getOsVersionName() {
        String platformVersion = getOsPlatformVersion();
        // An empty platform version means the device is not Harmony, so the Android release string
        // is used instead.
        return !TextUtils.isEmpty(platformVersion) ? "HarmonyOS "+platformVersion :"Android "+Build.VERSION.RELEASE;
    }
    /**
     * 设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }
    /**
     * 设备品牌
     */
    public static String getDeviceBrand(){
        return Build.BRAND;
    }

    /***
     * 获取应用通知设置页的 Intent
     * @param context 上下文
     * @return 出现异常时返回 null
     */
    @Nullable
    public static Intent getNotificationSettingsIntent(Context context) {
        try {
            Intent intent = new Intent();
            // Both branches use the app notification settings action; above API 25 the package
            // goes in the standard extra, otherwise in the app_package and app_uid extras.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 通知是否可用
     */
    public static boolean areNotificationsEnabled2(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /***
     * 判断指定的 activity 是否为正在运行任务（最多 10 个）的根 activity
     */
    public static boolean isActivityOnTop(Context context, Class<?> targetActivity) {
        Intent intent = new Intent(context, targetActivity);
        // A class that does not resolve to an activity through the package manager gives false
        // right away.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());

        if (componentName != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 10 tasks returned are examined, and the match is on each task's base
            // (root) activity, not on the activity now in front.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(10);

            for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
                if (taskInfo.baseActivity.equals(componentName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 启动微信
     * @param context 上文环境
     */
    public static boolean openWeChat(Context context) {
        try {
            // When WeChat is not installed the launch intent is null, so the next calls throw and
            // the catch shows the install prompt and returns false; NEW_TASK allows starting from
            // a context that is not an Activity.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            // 设置启动的Activity属性
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 启动微信应用
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 安全关闭
     * @param closeable 可关闭对象资源
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // Null is ignored and an IOException is only printed, while other exceptions from
            // close still propagate.
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载封面 bitmap
     *
     * @param activity Activity
     * @param mUrl     图片链接
     */
    public static Promise<Bitmap> loadCoverBitmap(Activity activity, String mUrl) {
        // The promise is rejected at once for a null or finishing activity or an empty URL;
        // otherwise a Glide callback settles it later.
        final PromiseDeferred<Bitmap> deferred = PromiseDeferred.make();

        if (activity == null || activity.isFinishing()) {

            deferred.reject(new Exception("activity == null || activity.isFinishing()"));
        } else if (TextUtils.isEmpty(mUrl)) {
            deferred.reject(new Exception("封面图为空"));
        } else {
            // Glide.with(activity) ties the request to the activity's lifecycle, so a load cleared
            // before it finishes rejects through onLoadCleared.
            Glide.with(activity)
                    .asBitmap()
                    .load(mUrl)
                    .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            deferred.resolve(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            deferred.reject(new Exception("onLoadCleared"));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            deferred.reject(new Exception("onLoadFailed"));
                        }
                    });
        }
        return deferred.promise();
    }

    @Nullable
    public static String[] getUriPathSegments(Uri uri) {
        if (uri == null) {
            return null;
        }

        String segmentsText = uri.getPath();
        if (TextUtils.isEmpty(segmentsText)) {
            return null;
        }

        // Drops the leading slash before splitting: /a/b gives [a, b], and since split discards
        // trailing empty strings, /a/ gives [a].
        return segmentsText.substring(1).split("/");
    }

    public static String md5(final String s) {
        byte[] bytes;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes of s, so a null s throws here; every Java platform must
            // provide MD5, and the checked exception is rethrown unchecked.
            bytes = messageDigest.digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (final NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }

        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            // Masking with 0xFF maps the signed byte to 0..255 and values below 16 get a leading
            // 0, giving two lowercase hex digits per byte: -1 becomes 255, ff, and 10 becomes 0a.
            int i = b & 0xFF;
            if (i < 0x10) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        // Blurs in place: the result is copied back into the same bitmap that is returned, using
        // the intrinsic's default radius since none is set, with a RenderScript context created
        // and destroyed on each call.
        RenderScript rs = RenderScript.create(context);

        //利用简单效果的图片建立一个Allocation元素
        Allocation input = Allocation.createFromBitmap(rs, bitmap);

        //创建相同类型的其他元素用于输出数据
        Allocation output = Allocation.createTyped(rs, input.getType());

        //创建模糊效果的脚本
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //设置输入
        blurScript.setInput(input);

        //执行操作，将输出结果写入到分配中 output
        blurScript.forEach(output);

        //将分配中的数据拷贝到位图之中
        output.copyTo(bitmap);

        //释放本地资源
        rs.destroy();

        return bitmap;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte aByte : bytes) {
            // %02x on a Byte prints its unsigned two-digit value, so -1 gives ff, the same digits
            // md5 produces.
            result.append(String.format("%02x", aByte));
        }
        return result.toString();
    }

    public static String getFileMd5(String filePath) {
        InputStream fin = null;
        try {
            // Reads the file in 1024-byte chunks until read returns -1; a missing or unreadable
            // file prints the error and returns null, and the finally block closes the stream on
            // every path.
            fin = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while (numRead != -1) {
                numRead = fin.read(buffer);
                if (numRead > 0) {
                    md5.update(buffer, 0, numRead);
                }
            }
            return CommonUtils.bytesToHex(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 执行外部命令
     */
    public static Process execShellCommand(String command) throws IOException {
        // Runtime.exec splits the string on whitespace and starts the program directly with no
        // shell, so pipes and quoting are not interpreted; the caller owns the returned Process
        // and its streams.
        return Runtime.getRuntime().exec(command);
    }

    /**
     * 是否已经挂载外部总盘
     */
    public static boolean isExternalStorageMounted() {
        // Only the fully mounted read-write state counts; read-only media gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String formatDateTimeCn(long createTime) {
        // Takes seconds, unlike formatDateYmd below, which takes milliseconds.
        return DATE_SDF_4.format(new Date(createTime * 1000));
    }

    public static String formatDateYmd(long timestamp) {
        return SDF_Y_M_D.format(new Date(timestamp));
    }

    public static File getUserAvatarFile(Context context) {
        final File file;
        // Prefers the external cache directory, creating it if needed, and falls back to the
        // internal cache when storage is not mounted or the directory is null. The name is fixed,
        // so every call returns the same path.
        if (isExternalStorageMounted()) {
            final File mediaStorageDir = context.getExternalCacheDir();
            if (mediaStorageDir != null) {
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
                file = new File(mediaStorageDir, "user_avatar.jpg");
            } else {
                file = new File(context.getCacheDir(), "user_avatar.jpg");
            }
        } else {
            file = new File(context.getCacheDir(), "user_avatar.jpg");
        }
        return file;
    }

    public static File getUserBackgroundFile(Context context) {
        final File file;
        // Same location rule as getUserAvatarFile, with its own fixed file name.
        if (isExternalStorageMounted()) {
            final File mediaStorageDir = context.getExternalCacheDir();
            if (mediaStorageDir != null) {
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
                file = new File(mediaStorageDir, "user_background.jpg");
            } else {
                file = new File(context.getCacheDir(), "user_background.jpg");
            }
        } else {
            file = new File(context.getCacheDir(), "user_background.jpg");
        }
        return file;
    }

    public static File getImCameraFile(Context context) {
        final File file;
        // Same location rule as getUserAvatarFile, with its own fixed file name.
        if (isExternalStorageMounted()) {
            final File mediaStorageDir = context.getExternalCacheDir();
            if (mediaStorageDir != null) {
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
                file = new File(mediaStorageDir, "im_camera.jpg");
            } else {
                file = new File(context.getCacheDir(), "im_camera.jpg");
            }
        } else {
            file = new File(context.getCacheDir(), "im_camera.jpg");
        }
        return file;
    }


}
