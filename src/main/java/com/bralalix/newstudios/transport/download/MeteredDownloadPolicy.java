/*
 * Decides whether downloads may use a metered network. Permission comes from two places: an
 * in-memory flag for this process and a persisted "always allowed" flag. The effective permission
 * is the OR of the two, and it is pushed to DownloadManager2 after every change. Changes are
 * posted to sAllowedMeteredChanged as an old/new pair.
 */
package com.bralalix.newstudios.transport.download;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.ns.module.common.utils.CacheManager2;
import com.dorrono.libs.download2.core.DownloadManager2;
import com.bralalix.newstudios.transport.download.v.AllowDownLoadDialog;
import com.bralalix.newstudios.transport.download.v.DownloadSelectDialogFragment;

/**
 * <p>Description  : 计量下载策略管理类.</p>
 */
public class MeteredDownloadPolicy {

    private static final String KEY_ALLOWED_METERED_LOCAL = "always_allowed";

    /**
     * A static field that is not persisted, so it starts as false whenever the process starts.
     */
    private static boolean sAllowedMetered;

    public static final String DOWNLOAD_USAGE_NOTICE = "作品下载仅可用于个人离线看，\n禁止任何形式的商业使用。";

    /**
     * Observers receive a MeteredStateChange for whichever flag changed, not the effective
     * permission.
     */
    public final static MutableLiveData<MeteredStateChange> sAllowedMeteredChanged = new MutableLiveData<>();

    private static void applyAllowedOverMetered(boolean allowed) {
        DownloadManager2.getInstance().allowedOverMetered(allowed);
    }

    private static void applyStoredMeteredState() {
        DownloadManager2.getInstance().allowedOverMetered(sAllowedMetered);
    }

    public static boolean isMeteredAllowed() {
        // For example, a process flag of false with a stored flag of true gives true.
        return sAllowedMetered || isAlwaysAllowed();
    }

    public static boolean isAlwaysAllowed() {
        return CacheManager2.getInstance().getBoolean(KEY_ALLOWED_METERED_LOCAL, false);
    }

    private static void notifyMeteredChanged(boolean now, boolean value) {
        // 状态无变通，不通知
        if (now == value) {
            return;
        }

        // Handler() binds to the calling thread's Looper, so callers need one; setValue also needs
        // the main thread. Posting delays observers until after the caller has applied the new
        // state.
        new Handler().post(() -> {
            sAllowedMeteredChanged.setValue(MeteredStateChange.create(now, value));
        });
    }

    public static void setAlwaysAllowed(boolean value) {
        boolean now = isAlwaysAllowed();
        // An unchanged value returns early, skipping both the write and the notification.
        if (value == now) {
            return;
        }

        CacheManager2.getInstance().putBoolean(KEY_ALLOWED_METERED_LOCAL, value);
        // The combined value is applied, not just this flag, so a true process flag keeps metered
        // downloads allowed even after "always" is turned off.
        applyAllowedOverMetered(isMeteredAllowed());
        notifyMeteredChanged(now, value);
    }

    public static void setMeteredAllowed(boolean value) {
        boolean now = sAllowedMetered;
        // There is no early return here: the manager is updated even when the value is unchanged,
        // and only the notification is suppressed.
        sAllowedMetered = value;
        notifyMeteredChanged(now, value);
        applyAllowedOverMetered(isMeteredAllowed());
    }

    public static void showAllowDownloadDialog(@NonNull FragmentActivity activity, AllowDownLoadDialog.OnDialogDismissListener onDialogDismissListener) {
        AllowDownLoadDialog.AllowDownLoadDialogBuilder builder = new AllowDownLoadDialog.AllowDownLoadDialogBuilder();

        AllowDownLoadDialog dialogFragment = builder
                .setDismissListener(onDialogDismissListener)
                .build();

        dialogFragment.show(activity.getSupportFragmentManager(), DownloadSelectDialogFragment.class.getSimpleName());
    }

    /**
     * Immutable in practice: it can only be built through create, which sets both fields.
     */
    public final static class MeteredStateChange {
        public boolean oldState;
        public boolean newState;

        private MeteredStateChange() {
            // ignore
        }

        public static MeteredStateChange create(boolean oldState, boolean newState) {
            MeteredStateChange meteredStateChange = new MeteredStateChange();
            meteredStateChange.oldState = oldState;
            meteredStateChange.newState = newState;
            return meteredStateChange;
        }
    }
}
