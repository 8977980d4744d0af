package com.bralalix.newstudios.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.Locale;

public final class FileOpener {

    /**
     * 微软 Office 应用包名（按优先级排序）
     */
    private static final String[] MICROSOFT_OFFICE_PACKAGES = new String[] {
            "com.microsoft.office.officehubrow",
            "com.microsoft.office.officehubhl",
            "com.microsoft.office.officehub",
    };

    /**
     * WPS Office 应用包名（按优先级排序）
     */
    private static final String[] WPS_OFFICE_PACKAGES = new String[] {
            "cn.wps.moffice_eng",
            "cn.wps.moffice",
            "cn.wps.moffice_i18n",
    };

    private FileOpener() {}

    /**
     * 在数组末尾追加一个包名
     *
     * @param packages 原始包名数组
     * @param packageName 要追加的包名
     * @return 新的包名数组
     */
    @NonNull
    private static String[] appendPackageName(@NonNull String[] packages,
            @NonNull String packageName) {
        // Always allocates a new array, so the shared package constants are never modified. For
        // example, the three Microsoft entries plus the Word package give four entries with Word
        // last, so Word is tried only after the hub apps.
        String[] newPackages = new String[packages.length + 1];
        System.arraycopy(packages, 0, newPackages, 0, packages.length);
        newPackages[packages.length] = packageName;
        return newPackages;
    }

    /**
     * 构建一个打开文件的 PendingIntent（供通知点击使用）
     * <p>
     * 注意：此方法内部会将 file:// 协议的 URI 通过 FileProvider 转换为 content:// URI，
     * 其他协议的 URI 保持原样。
     * <p>
     * 对于图片和视频文件，会使用 {@link Intent#ACTION_VIEW} 直接打开，避免弹出选择对话框。
     * 对于其他类型的文件，交给 {@link #buildChooserPendingIntent} 处理。
     *
     * @param context 上下文
     * @param fileUri 文件 URI，支持 file:// 或 content:// 协议
     * @param originalFileName 文件原名（用于推断 MIME 类型和选择对应 Office 应用）
     * @param requestCode 请求码，不同文件应使用不同的 requestCode 以避免 PendingIntent 冲突
     * @return PendingIntent 实例，如果无法创建则返回 null
     */
    @Nullable
    public static PendingIntent buildOpenFilePendingIntent(@NonNull Context context,
            @NonNull Uri fileUri, @Nullable String originalFileName, int requestCode) {
        Uri shareableUri;
        try {
            // getUriForFile throws when no FileProvider path covers the file. Any such failure
            // yields null.
            shareableUri = toShareableUri(context, fileUri);
        } catch (Exception e) {
            return null;
        }

        // 确保 fileName 不为空
        String fileName = TextUtils.isEmpty(originalFileName) ? "download" : originalFileName;
        // The fallback name "download" has no extension, so its type becomes
        // application/octet-stream and the direct image/video path below is skipped.
        String mimeType = getMimeType(fileName);

        // 对于图片和视频文件，优先使用 ACTION_VIEW 直接打开，避免选择对话框
        if (mimeType.startsWith("image/") || mimeType.startsWith("video/")) {
            Intent viewIntent = buildViewIntent(context, shareableUri, mimeType, fileName);
            if (viewIntent.resolveActivity(context.getPackageManager()) != null) {
                // FLAG_IMMUTABLE is required when targeting Android 12 or later.
                // FLAG_UPDATE_CURRENT makes a repeat call with the same requestCode and an equal
                // intent replace the stored extras instead of keeping stale ones.
                PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                return pendingIntent;
            }
        }

        // 对于其他类型文件或无法使用 ACTION_VIEW 的图片/视频，交给 Office 应用或选择对话框
        return buildChooserPendingIntent(context, shareableUri, fileName, requestCode);
    }

    /**
     * 构建打开文件的 Intent，为指定 Office 应用生成专用 Intent。
     * <p>
     * 内部使用，传入的 URI 应已是可共享的 URI
     * <p>
     * 优先级：
     * 1. Microsoft Office
     * 2. WPS Office
     * 3. 回退到文件选择器让用户自己选择应用
     *
     * @param context 上下文
     * @param fileUri 文件 URI
     * @param originalFileName 文件原名（用于推断 MIME 类型和选择对应 Office 应用）
     * @return 打开文件的 Intent，如果无法创建则返回 null
     */
    @Nullable
    private static Intent buildOpenFileIntent(@NonNull Context context, @NonNull Uri fileUri,
            @Nullable String originalFileName) {
        // 确保 fileName 不为空
        String fileName = TextUtils.isEmpty(originalFileName) ? "download" : originalFileName;
        String mimeType = getMimeType(fileName);
        // This list is ordered. The Microsoft hub apps come first, then the matching Word, Excel
        // or PowerPoint app when the extension has one. The first package that can view the type
        // wins.
        String[] officePackages = getOfficePackagesForFile(fileName);
        // 首先尝试 Microsoft Office
        for (String officePackage : officePackages) {
            Intent intent = buildViewIntent(context, fileUri, mimeType, fileName);
            // Restricting the intent to one package makes resolveActivity answer for that app
            // alone.
            intent.setPackage(officePackage);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        }

        // 如果没有 Microsoft Office，尝试 WPS Office
        for (String wpsPackage : WPS_OFFICE_PACKAGES) {
            Intent intent = buildViewIntent(context, fileUri, mimeType, fileName);
            intent.setPackage(wpsPackage);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        }

        // 都没有则使用通用 Intent 和选择器
        Intent intent = buildViewIntent(context, fileUri, mimeType, fileName);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setDataAndType(fileUri, "*/*");
            // 如果连 * 类型都不支持，那么无法支持
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return null;
            }
        }
        Intent chooser = Intent.createChooser(intent, "打开文件");
        // The chooser carries its own read grant and ClipData, so the permission reaches whichever
        // app the user picks.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        chooser.setClipData(ClipData.newUri(context.getContentResolver(), fileName, fileUri));
        return chooser;
    }

    /**
     * 构建一个打开文件的 PendingIntent（供通知点击使用），优先 Office 应用，否则使用文件选择器
     * <p>
     * 注意：此方法内部会将 file:// 协议的 URI 通过 FileProvider 转换为 content:// URI，
     * 其他协议的 URI 保持原样。
     *
     * @param context 上下文
     * @param fileUri 文件 URI，支持 file:// 或 content:// 协议
     * @param originalFileName 文件原名（用于推断 MIME 类型和选择对应 Office 应用）
     * @param requestCode 请求码，不同文件应使用不同的 requestCode 以避免 PendingIntent 冲突
     * @return PendingIntent 实例，如果无法创建则返回 null
     */
    @Nullable
    public static PendingIntent buildChooserPendingIntent(@NonNull Context context, @NonNull Uri fileUri,
            @Nullable String originalFileName, int requestCode) {
        Uri shareableUri;
        try {
            shareableUri = toShareableUri(context, fileUri);
        } catch (Exception e) {
            return null;
        }

        Intent intent = buildOpenFileIntent(context, shareableUri, originalFileName);
        if (intent == null) {
            return null;
        }
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * 构建 ACTION_VIEW Intent（内部使用）
     *
     * @param context 上下文
     * @param fileUri 文件 URI
     * @param mimeType MIME 类型
     * @param fileName 文件名
     * @return Intent 实例
     */
    @NonNull
    private static Intent buildViewIntent(@NonNull Context context, @NonNull Uri fileUri,
            @NonNull String mimeType, @NonNull String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClipData(ClipData.newUri(context.getContentResolver(), fileName, fileUri));
        return intent;
    }

    /**
     * 直接在 Activity 中打开文件
     * <p>
     * 注意：此方法内部会将 file:// 协议的 URI 通过 FileProvider 转换为 content:// URI，
     * 其他协议的 URI 保持原样。
     *
     * @param context 上下文（非 Activity context 会自动添加 FLAG_ACTIVITY_NEW_TASK）
     * @param fileUri 文件 URI，支持 file:// 或 content:// 协议
     * @param originalFileName 文件原名（用于推断 MIME 类型和选择对应 Office 应用）
     * @return true 表示成功启动打开文件的 Activity，false 表示失败
     */
    public static boolean openFile(@NonNull Context context, @NonNull Uri fileUri,
            @Nullable String originalFileName) {
        Uri shareableUri;
        try {
            shareableUri = toShareableUri(context, fileUri);
        } catch (Exception e) {
            return false;
        }
        Intent intent = buildOpenFileIntent(context, shareableUri, originalFileName);
        if (intent == null) {
            return false;
        }

        try {
            // 如果不是 Activity context，需要添加 NEW_TASK flag
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // ActivityNotFoundException, or any other launch failure, is caught and reported as
            // false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 根据扩展名获取预定义的 MIME 类型
     *
     * @param extension 文件扩展名（小写，不含点号）
     * @return 匹配的 MIME 类型，如果未找到则返回 null
     */
    @Nullable
    private static String getMimeTypeByExtension(@NonNull String extension) {
        // Expects the extension in lowercase and without the dot. These entries take precedence
        // over the device MimeTypeMap, so extensions such as wps or et always map to fixed Office
        // types. A null result sends the caller on to MimeTypeMap.
        switch (extension) {
            // Microsoft Office - 旧版本格式 (Word 97-2003)
            case "doc":
            case "dot":
            case "wps":
                return "application/msword";

            // Microsoft Office - 新版本格式 (Word 2007+)
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "docm":
                return "application/vnd.ms-word.document.macroenabled.12";
            case "dotx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
            case "dotm":
                return "application/vnd.ms-word.template.macroenabled.12";

            // Microsoft Office - Excel 旧版本格式 (Excel 97-2003)
            case "xls":
            case "xlt":
            case "et":
            case "ett":
                return "application/vnd.ms-excel";

            // Microsoft Office - Excel 新版本格式 (Excel 2007+)
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "xlsm":
                return "application/vnd.ms-excel.sheet.macroenabled.12";
            case "xlsb":
                return "application/vnd.ms-excel.sheet.binary.macroenabled.12";
            case "xltx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.template";
            case "xltm":
                return "application/vnd.ms-excel.template.macroenabled.12";

            // Microsoft Office - 旧版本格式 (PowerPoint 97-2003)
            case "ppt":
            case "pot":
            case "pps":
            case "dps":
                return "application/vnd.ms-powerpoint";

            // Microsoft Office - 新版本格式 (PowerPoint 2007+)
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "pptm":
                return "application/vnd.ms-powerpoint.presentation.macroenabled.12";
            case "ppsx":
                return "application/vnd.openxmlformats-officedocument.presentationml.slideshow";
            case "ppsm":
                return "application/vnd.ms-powerpoint.slideshow.macroenabled.12";
            case "potx":
                return "application/vnd.openxmlformats-officedocument.presentationml.template";
            case "potm":
                return "application/vnd.ms-powerpoint.template.macroenabled.12";

            case "rtf":
                return "application/rtf";

            // 图片格式
            case "jpg":
            case "jpeg":
            case "jpe":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "bmp":
                return "image/bmp";
            case "webp":
                return "image/webp";
            case "tiff":
            case "tif":
                return "image/tiff";
            case "heic":
                return "image/heic";
            case "heif":
                return "image/heif";

            // 视频格式
            case "mp4":
            case "m4v":
                return "video/mp4";
            case "avi":
                return "video/x-msvideo";
            case "wmv":
                return "video/x-ms-wmv";
            case "mov":
                return "video/quicktime";
            case "flv":
                return "video/x-flv";
            case "mkv":
                return "video/x-matroska";
            case "webm":
                return "video/webm";
            case "3gp":
            case "3gpp":
                return "video/3gpp";
            case "mpg":
            case "mpeg":
                return "video/mpeg";

            // ODF 格式（OpenDocument）
            case "odt":
                return "application/vnd.oasis.opendocument.text";
            case "ods":
                return "application/vnd.oasis.opendocument.spreadsheet";
            case "odp":
                return "application/vnd.oasis.opendocument.presentation";

            case "pdf":
                return "application/pdf";
            case "txt":
            case "log":
            case "md":
                return "text/plain";
            case "csv":
                return "text/csv";

            default:
                return null;
        }
    }

    /**
     * 根据文件名获取对应的 Office 应用包名列表
     * 当文件有对应的专用应用时，该应用包名追加在通用 Office 应用之后
     *
     * @param originalFileName 文件原名
     * @return Office 应用包名数组，如果文件类型没有对应的专用应用则返回通用 Office 应用
     */
    @NonNull
    private static String[] getOfficePackagesForFile(@NonNull String originalFileName) {
        // Uri.encode comes first because getFileExtensionFromUrl returns an empty string for names
        // with characters such as spaces or CJK, and it cuts the name at '#' or '?'. For example,
        // "季度 报告.docx" encodes to percent escapes ending in ".docx", which gives "docx".
        String downloadExt = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(originalFileName));
        if (TextUtils.isEmpty(downloadExt)) {
            // A name without an extension, such as the fallback "download", gets only the generic
            // hub apps.
            return MICROSOFT_OFFICE_PACKAGES;
        }

        // Lowercased the same way as in getMimeType.
        String ext = downloadExt.toLowerCase(Locale.US);
        switch (ext) {
            // Word 文档
            case "doc":
            case "docx":
            case "docm":
            case "dot":
            case "dotx":
            case "dotm":
            case "rtf":
            case "odt":
                return appendPackageName(MICROSOFT_OFFICE_PACKAGES, "com.microsoft.office.word");
            // Excel 电子表格
            case "xls":
            case "xlt":
            case "xlsx":
            case "xlsm":
            case "xlsb":
            case "xltx":
            case "xltm":
            case "csv":
            case "ods":
                return appendPackageName(MICROSOFT_OFFICE_PACKAGES, "com.microsoft.office.excel");

            // PowerPoint 演示文稿
            case "ppt":
            case "pptx":
            case "pptm":
            case "pot":
            case "potx":
            case "potm":
            case "pps":
            case "ppsx":
            case "ppsm":
            case "odp":
                return appendPackageName(MICROSOFT_OFFICE_PACKAGES, "com.microsoft.office.powerpoint");

            default:
                // 没有找到专用应用，返回通用 Office 应用
                return MICROSOFT_OFFICE_PACKAGES;
        }
    }

    /**
     * 获取文件的 MIME 类型
     *
     * @param originalFileName 文件原名
     * @return MIME 类型字符串
     */
    @NonNull
    private static String getMimeType(@Nullable String originalFileName) {
        // 如果文件名为空或为 null，使用默认的二进制流 MIME 类型
        if (TextUtils.isEmpty(originalFileName)) {
            // A null or empty name gets a generic binary type, which never takes the image/video
            // direct-open path.
            return "application/octet-stream";
        }

        String downloadExt = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(originalFileName));
        if (!TextUtils.isEmpty(downloadExt)) {
            // Locale.US keeps the lowercasing ASCII-only. Under a Turkish locale, "TIFF" would
            // otherwise become "tıff" and miss the table.
            String ext = downloadExt.toLowerCase(Locale.US);

            // 先尝试通过扩展名在 mapping 中查找
            String mapType = getMimeTypeByExtension(ext);
            // The local table wins. An unknown extension goes on to the system map, then to
            // application/octet-stream.
            if (!TextUtils.isEmpty(mapType)) {
                return mapType;
            }

            // 如果 mapping 中没有，再尝试通过 MimeTypeMap 获取
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String mimeType = mimeTypeMap.getMimeTypeFromExtension(ext);
            if (!TextUtils.isEmpty(mimeType)) {
                return mimeType;
            }
        }
        return "application/octet-stream";
    }

    /**
     * 将 URI 转换为可共享的 URI
     * <ul>
     *   <li>file:// 协议：通过 FileProvider 转换为 content:// URI</li>
     *   <li>其他协议（如 content://）：保持原样</li>
     * </ul>
     *
     * @param context 上下文
     * @param fileUri 原始 URI，支持 file:// 或 content:// 协议
     * @return 可共享的 URI
     * @throws IllegalArgumentException file:// URI 没有路径时
     */
    @NonNull
    private static Uri toShareableUri(@NonNull Context context, @NonNull Uri fileUri) {
        if (!"file".equalsIgnoreCase(fileUri.getScheme())) {
            return fileUri;
        }

        String path = fileUri.getPath();
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("File URI has no path");
        }
        // The authority must match the declared FileProvider, which is the package name plus
        // ".provider". getUriForFile throws IllegalArgumentException when the file lies outside
        // that provider's configured paths.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".provider",
                new File(path));
    }

    /**
     * 便捷方法：打开本地文件
     *
     * @param context 上下文
     * @param file 文件对象
     * @return true 表示成功启动打开文件的 Activity，false 表示失败
     */
    public static boolean openLocalFile(@NonNull Context context, @NonNull File file) {
        try {
            // The catch also covers a null file, which makes fromFile throw.
            Uri uri = Uri.fromFile(file);
            return openFile(context, uri, file.getName());
        } catch (Exception e) {
            return false;
        }
    }
}
