/*
 * Shared static SingleLiveData channels for share, play-end share, download, download callback,
 * bookmark share, vibration and comment events, each typed by its payload. The fields are public
 * and not final, and @JvmField exposes them as plain static fields, so any class can read or
 * replace a channel. A replacement channel is a new object, separate from the one that earlier
 * readers hold.
 */
package app.share;

import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.utils.SingleLiveData;

import app.events.VideoCardInfo;
import app.events.VideoCardState;
import app.events.VideoShareController;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class ShareEvents {
    @NotNull
    public static final ShareEvents INSTANCE = new ShareEvents();

    private ShareEvents() {
    }
    @JvmField
    @NotNull
    public static SingleLiveData<VideoShareController> share = new SingleLiveData<>();
    @JvmField
    @NotNull
    public static SingleLiveData<VideoShareController> playEndStateShare = new SingleLiveData<>();
    @JvmField
    @NotNull
    public static SingleLiveData<VideoCardInfo> download = new SingleLiveData<>();
    @JvmField
    @NotNull
    public static SingleLiveData<Boolean> downloadCallback = new SingleLiveData<>();
    @JvmField
    @NotNull
    public static SingleLiveData<BookmarkBean> recommendBookmarkShare = new SingleLiveData<>();
    @JvmField
    @NotNull
    public static SingleLiveData<Boolean> vibrateEvent = new SingleLiveData<>();

    @JvmField
    @NotNull
    public static SingleLiveData<VideoCardState> comment = new SingleLiveData<>();
}
