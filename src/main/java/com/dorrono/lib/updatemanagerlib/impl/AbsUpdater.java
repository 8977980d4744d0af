/*
 * Runs the app-update flow: checking for a new version, offering it in a dialog, downloading the
 * APK with the system DownloadManager, and opening the package installer. onCheckVersion prepares
 * an HTTP GET into the shared call field and runs CheckVersionTask on the executor. Each subclass
 * supplies parseVersionInfo to turn the response body into a VersionInfo. resultCallback lets
 * callers re-enter the flow by showing the update dialog, showing the install-permission dialog or
 * starting a download. onStartDownload enqueues the APK and registers a receiver that acts only on
 * the completion broadcast for the stored downloadId. onDestroy tears all of this down, after
 * which onStartDownload returns early.
 */
package com.dorrono.lib.updatemanagerlib.impl;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dorrono.lib.updatemanagerlib.IUpdate;
import com.dorrono.lib.updatemanagerlib.VersionInfo;
import com.dorrono.lib.updatemanagerlib.callback.CheckCallback;
import com.dorrono.lib.updatemanagerlib.callback.InstallCallback;
import com.dorrono.lib.updatemanagerlib.callback.ResultCallback;

import clickaspect.ViewClickTracker;
import fileuri.FileUriHelper;
import com.dorrono.libs.basiclib.Logger2;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class AbsUpdater implements IUpdate {
    private static final String TAG = "a";
    /**
     * Package-private so CheckVersionTask can execute it; each onCheckVersion replaces it, and
     * onDestroy cancels and clears it.
     */
    Call call;
    private Context context;
    private File downloadDir;
    private String apkName;
    private OkHttpClient httpClient;
    private DownloadManager downloadManager;
    private ExecutorService executor;
    private InstallCallback installCallback;
    /**
     * Id returned by the latest enqueue; the receiver ignores completion broadcasts for any other
     * id, so starting a new download stops the earlier one from being handled.
     */
    private long downloadId;
    /**
     * Null means no receiver is registered; registerDownloadReceiver creates it lazily and
     * unregisterDownloadReceiver clears it again.
     */
    private BroadcastReceiver downloadReceiver;
    /**
     * Handed to InstallCallback.onInstallError so the error handler can show the update or
     * permission dialog, or restart a download, without a direct reference to this updater; each
     * method forwards to the matching method below.
     */
    ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void alertDialog(Activity activity, VersionInfo info) {
            showUpdateDialog(activity, info);
        }

        @RequiresApi(Build.VERSION_CODES.O)
        @Override
        public void showInstallPermissionAlertDialog(Activity activity, String msg) {
            showInstallPermissionDialog(activity, msg);
        }

        @Override
        public void startDownload(VersionInfo info) {
            onStartDownload(info);
        }
    };

    /**
     * Uses the client shared through UpdateManager and a fresh cached thread pool, which onDestroy
     * shuts down.
     */
    public AbsUpdater(Context context) {
        this(context, UpdateManager.getOkHttpClient(), Executors.newCachedThreadPool());
    }

    public AbsUpdater(Context context, OkHttpClient httpClient, ExecutorService executor) {
        // Only the application context is kept, so the updater holds no Activity; the dialogs take
        // the Activity as a parameter because AlertDialog needs one.
        this.context = context.getApplicationContext();
        this.httpClient = httpClient;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // May be null or a path that does not exist; onStartDownload checks this before
        // enqueueing.
        this.downloadDir = FileUriHelper.getDownloadDir(this.context);
        this.executor = executor;
    }

    public AbsUpdater(Context context, ExecutorService executor) {
        this.context = context.getApplicationContext();
        // Unlike the other constructors, this one builds a private OkHttpClient instead of using a
        // supplied or shared one.
        this.httpClient = new OkHttpClient();
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadDir = FileUriHelper.getDownloadDir(this.context);
        this.executor = executor;
    }

    /**
     * The message lists the version and readable size, then adds an update-notes block only when
     * the description is non-empty; the positive button downloads this same info and the negative
     * button only dismisses the dialog.
     */
    private void showUpdateDialog(Activity activity, final VersionInfo info) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("最新版本: ").append(info.getVersion());
        msgBuilder.append("\n");
        msgBuilder.append("新版本大小: ").append(info.getReadableSize(activity));
        msgBuilder.append("\n");
        if (!TextUtils.isEmpty(info.getDescription())) {
            msgBuilder.append("\n");
            msgBuilder.append("更新内容:").append("\n");
            msgBuilder.append(info.getDescription());
        }

        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(msgBuilder.toString())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        ViewClickTracker.onDialogClick(dialog, which);
                        // The button's only real action is this download start; the calls around
                        // it are click tracking.
                        onStartDownload(info);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Needs API 26 because it leads to the per-app unknown-sources setting; the title and icon
     * come from the app's own label and icon.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showInstallPermissionDialog(Activity act, String msg) {
        PackageManager pm = context.getPackageManager();
        Drawable icon = context.getApplicationInfo().loadIcon(pm);
        String name = context.getString(context.getApplicationInfo().labelRes);
        new AlertDialog.Builder(act)
                .setTitle(name)
                .setIcon(icon)
                .setMessage(msg)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        ViewClickTracker.onDialogClick(dialog, which);
                        openUnknownSourcesSettings();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The null check keeps repeated onStartDownload calls from registering more than one receiver.
     */
    private void registerDownloadReceiver() {
        //注册广播
        if (context != null && downloadReceiver == null) {
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                    String action = intent.getAction();
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                        //当前BrostcastReceiver只监听唯一一个下载任务id
                        long completeId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                        Logger2.debug(TAG, "complete downloadId : " + completeId);
                        // downloadDir is cleared by onDestroy, so a late broadcast after teardown
                        // does nothing.
                        if (completeId == downloadId && downloadDir != null) {
                            Logger2.debug(TAG, "complete downloadFile  : " + downloadDir.getAbsolutePath());

                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(completeId);

                            // Queries by id to read the final status and the local file URI of
                            // this one download.
                            Cursor cursor = downloadManager.query(query);
                            if (cursor.moveToFirst()) {
                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                // Only STATUS_SUCCESSFUL leads to an install; every other status
                                // only logs COLUMN_REASON.
                                switch (status) {
                                    case DownloadManager.STATUS_SUCCESSFUL:
                                        URI uri = null;
                                        try {
                                            // COLUMN_LOCAL_URI holds a file URI string; it is
                                            // parsed into java.net.URI so File(URI) can rebuild
                                            // the path, and a parse failure leaves uri null and is
                                            // only logged.
                                            uri = new URI(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                                        } catch (URISyntaxException e) {
                                            e.printStackTrace();
                                        }
                                        if (uri != null) {
                                            Logger2.info(TAG, "file uri:" + uri.toString());
                                            File targetFile = new File(uri);
                                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                            Uri apkUri = null;
                                            // On API 26 and above, installing also needs the
                                            // install-unknown-apps permission. Without it,
                                            // installCallback receives InstallPermissionException
                                            // plus resultCallback so it can show the permission
                                            // dialog, and no installer is launched.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                boolean isCanRequestPackageInstalls = AbsUpdater.this.context.getPackageManager().canRequestPackageInstalls();
                                                if (!isCanRequestPackageInstalls) {
                                                    Logger2.log("8.0系统未获取安装的权限");
                                                    if (installCallback != null) {
                                                        installCallback.onInstallError(new InstallPermissionException("8.0以上系统未获取安装的权限"), resultCallback);
                                                    }
                                                    // Leaves the switch; the cursor is closed after it.
                                                    break;
                                                } else {

                                                    // This context is the onReceive parameter, which
                                                    // shadows the field; the content URI with a read
                                                    // grant lets the installer read a private file.
                                                    apkUri = FileUriHelper.getContentUri(context, targetFile);
                                                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                                }
                                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                apkUri = FileUriHelper.getContentUri(context, targetFile);
                                                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            } else {
                                                // Below API 24 a plain file URI is accepted by the
                                                // installer.
                                                apkUri = FileUriHelper.getFileUri(targetFile);
                                            }
                                            // NEW_TASK is required because the activity is started
                                            // from a non-Activity context; EXCLUDE_FROM_RECENTS
                                            // keeps the installer out of the recents list.
                                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            intent1.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                            try {
                                                // If no activity can handle the APK, the exception
                                                // is only printed and nothing else happens.
                                                context.startActivity(intent1);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();

                                            }

                                        } else {
                                            Logger2.error(TAG, "文件uri为空");
                                        }
                                        break;
                                    default:
                                        int code = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                                        Logger2.error(TAG, "文件下载失败 code:" + code);

                                        break;
                                }
                            } else {
                                Logger2.error(TAG, "文件名获取失败");
                            }
                            cursor.close();
                        }

                    }
                }
            };
            // Receives every download-complete broadcast; filtering down to this updater's
            // download happens by id in onReceive.
            context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // NEW_TASK is needed because the application context, not an Activity, starts the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void unregisterDownloadReceiver() {
        if (context != null && downloadReceiver != null) {
            // Clearing the field after unregistering lets a later onStartDownload register a fresh
            // receiver.
            context.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Returns null after onDestroy; ShortVersionUpdater uses it to read the installed package
     * info.
     */
    protected Context getContext() {
        return context;
    }
    @Override
    @MainThread
    public void onCheckVersion(String url, CheckCallback callback) {
        // Binds to the calling thread's Looper, and it throws on a thread without one, which is
        // why the method is marked @MainThread; CheckVersionTask posts its results back through
        // it.
        Handler handler = new Handler();
        installCallback = installCallback;
        Request request = new Request.Builder().get().url(url).build();
        // Stored before the task is submitted so the task can execute it and onDestroy can cancel
        // it; a second check replaces the reference to the first call.
        call = httpClient.newCall(request);
        executor.execute(new CheckVersionTask(this, handler, callback));
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts a running check, and cancelling the call makes a blocked execute
        // fail or stops a queued task at its start check.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        if (call != null) {
            call.cancel();
            call = null;
        }

        // Must run before context is nulled, because unregistering needs the context.
        unregisterDownloadReceiver();
        context = null;
        httpClient = null;
        downloadManager = null;
        downloadDir = null;
        apkName = null;
        executor = null;
        installCallback = null;
        downloadId = 0;
    }

    @Override
    public void onStartDownload(VersionInfo info) {
        // A destroyed updater has a null context, so this stops any download from starting after
        // onDestroy.
        if (context == null) {
            Logger2.warn(TAG, "Updater is destroyed");
            return;
        }
        // Shows a toast and returns before registering the receiver, so a bad directory leaves no
        // listener behind.
        if (downloadDir == null || !downloadDir.exists()) {
            Logger2.error(TAG, "下载路径不存在");
            Toast.makeText(context, "下载路径错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Registered before enqueue so a fast completion broadcast cannot arrive before anyone is
        // listening.
        registerDownloadReceiver();
        String url = info.getUrl();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //创建下载请求
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // labelRes is 0 when the manifest label is a literal string, and getString then throws, so
        // the label must be a string resource.
        int nameId = context.getApplicationInfo().labelRes;
        String appName = context.getString(nameId);
        Logger2.info("AbsUpdate", "appName : " + appName);
        // For a label "Demo" and version "2.1" the file name is app-Demo-2.1.apk; the name is also
        // used as the notification title.
        apkName = "app" + "-" + appName + "-" + info.getVersion() + ".apk";

        request.setDestinationUri(FileUriHelper.getFileUri(new File(downloadDir, apkName)));
        request.setTitle(apkName);
        try {
            downloadId = downloadManager.enqueue(request);
        } catch (SecurityException e) {
            File externalFile = Environment.getExternalStorageDirectory();
            File androidFile = new File(externalFile, "Android");
            File dataFile = new File(androidFile, "data");
            File packageFile = new File(dataFile, context.getPackageName());
            File filesFile = new File(packageFile, "files");
            File cacheFile = new File(filesFile, "cache");
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            downloadDir = cacheFile;
            Uri downloadUri = FileUriHelper.getFileUri(new File(downloadDir, apkName));
            request.setDestinationUri(downloadUri);
            Logger2.debug(TAG, "enqueue: " + downloadUri);
            downloadId = downloadManager.enqueue(request);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    @Override
    public void setInstallCallback(InstallCallback callback) {
        this.installCallback = callback;
    }

    /**
     * Called on the executor thread with the raw response body; any thrown exception is reported
     * by CheckVersionTask as a check error.
     */
    public abstract VersionInfo parseVersionInfo(String json) throws Exception;
}
