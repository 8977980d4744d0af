/*
 * Decides whether downloads may use a metered network by combining a flag held only in memory with
 * a flag persisted in CacheManager2; either one being true allows it. Each setter updates its own
 * flag, pushes the combined value to DownloadManager2, and posts a MeteredChange to
 * sAllowedMeteredChanged when its own flag changed.
 */
package com.ns.module.note.detail.v2;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.ns.module.common.utils.CacheManager2;
import com.dorrono.libs.download2.core.DownloadManager2;

public class MeteredNetworkPolicy {
    private static final String KEY_ALLOWED_METERED_LOCAL = "always_allowed";

    /**
     * Kept only in memory, so it starts false in every new process, while the persisted flag
     * survives restarts.
     */
    private static boolean sAllowedMetered;

    public static final MutableLiveData<MeteredChange> sAllowedMeteredChanged = new MutableLiveData<>();

    private static void pushToDownloader(boolean allowedMetered) {
        DownloadManager2.getInstance()
                .allowedOverMetered(allowedMetered);
    }

    private static void pushCurrentToDownloader() {
        pushToDownloader(isAllowedOverMetered());
    }

    public static boolean isAllowedOverMetered() {
        return sAllowedMetered || isAlwaysAllowed();
    }

    public static boolean isAlwaysAllowed() {
        return CacheManager2.getInstance().getBoolean(KEY_ALLOWED_METERED_LOCAL, false);
    }

    /**
     * new Handler() binds to the calling thread's Looper, and LiveData.setValue must run on the
     * main thread, so the setters need to be called on the main thread. The change reported is for
     * the flag that was set, not the combined value: with always-allowed on,
     * setAllowedMetered(true) still emits false to true although the effective result stays true.
     */
    private static void notifyAllowedChanged(boolean previous, boolean allowed) {
        if (previous == allowed) return;

        new Handler().post(() -> sAllowedMeteredChanged.setValue(MeteredChange.of(previous, allowed)));
    }

    /**
     * @param alwaysAllowed 是否总是允许（非WiFi环境）
     */
    public static void setAlwaysAllowed(boolean alwaysAllowed) {
        boolean previous = isAlwaysAllowed();
        if (alwaysAllowed != previous) {
            // Persisted before pushing, because pushCurrentToDownloader reads the stored value
            // back through isAlwaysAllowed.
            CacheManager2.getInstance()
                    .putBoolean(KEY_ALLOWED_METERED_LOCAL, alwaysAllowed);
            pushCurrentToDownloader();

            notifyAllowedChanged(previous, alwaysAllowed);
        }
    }

    public static void setAllowedMetered(boolean allowedMetered) {
        boolean previous = sAllowedMetered;
        sAllowedMetered = allowedMetered;

        notifyAllowedChanged(previous, allowedMetered);
        // Pushed even when the value did not change; only the notification is skipped in that
        // case.
        pushCurrentToDownloader();
    }

    /**
     * 非WiFi通知至始允许，状态变更
     */
    public static final class MeteredChange {
        public boolean previous;
        public boolean current;

        private MeteredChange() {}

        public static MeteredChange of(boolean previous, boolean current) {
            MeteredChange instance = new MeteredChange();
            instance.previous = previous;
            instance.current = current;

            return instance;
        }
    }
}
