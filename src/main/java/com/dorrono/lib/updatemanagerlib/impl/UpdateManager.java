/*
 * Picks one IUpdate implementation from a channel constant and forwards the update check, the
 * install callback and teardown to it. It also keeps one OkHttpClient in static state, shared by
 * every instance, and can look up the app's own package info.
 */
package com.dorrono.lib.updatemanagerlib.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorrono.lib.updatemanagerlib.IUpdate;
import com.dorrono.lib.updatemanagerlib.callback.CheckCallback;
import com.dorrono.lib.updatemanagerlib.callback.InstallCallback;

import okhttp3.OkHttpClient;

public class UpdateManager {

    private static OkHttpClient okHttpClient;
    private IUpdate updater;

    public static final int TYPE_FIR = 1;
    public static final int TYPE_MAGIC_FOOD = 2;
    public static final int TYPE_ClAWCANE = 3;
    /**
     * Same value as TYPE_MAGIC_FOOD, so both constants select StatusUpdater in the constructor.
     */
    public static final int TYPE_MAGIC_API = 2;
    /**
     * 构造函数
     * @param context
     * @param type 选择相应的渠道更新（上架市场要选对应的市场）
     */
    public UpdateManager(Context context, int type) {
        //选择更新源
        switch (type) {
            // A type other than 1, 2 or 3 matches no case and leaves updater null, so checkUpdate
            // and destroy need one of these constants.
            case TYPE_FIR:
                updater = new ShortVersionUpdater(context);
                break;
            case TYPE_MAGIC_API:
                updater = new StatusUpdater(context);
                break;
            case TYPE_ClAWCANE:
                updater = new DeviceUpdater(context);
                break;
        }
    }

    /**
     * The client is built on the first call unless setOkHttpClient supplied one before that;
     * because the field is static, every UpdateManager gets the same client.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * 外部可以指定okHttpClient
     * @param okHttpClient
     */
    public static void setOkHttpClient(OkHttpClient okHttpClient) {
        UpdateManager.okHttpClient = okHttpClient;
    }

    /**
     * 检查更新
     * @param checkUrl 每个平台有自己的检查地址
     * @param checkCallback 检查更新的callback
     * @param installCallback 任务安装的资源（合成时，比如apk下载完资源合成之后，进行的回调）
     */
    public void checkUpdate(String checkUrl,
                            CheckCallback checkCallback, InstallCallback installCallback) {
        // The check is started before the install callback is attached, and both go to the updater
        // chosen in the constructor.
        updater.onCheckVersion(checkUrl, checkCallback);
        updater.setInstallCallback(installCallback);
    }

    public void destroy() {
        this.updater.onDestroy();
    }

    public static PackageInfo getAppPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for this app's basic package info; a missing package is rethrown
            // as an unchecked IllegalStateException.
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return packageInfo;
    }
}
