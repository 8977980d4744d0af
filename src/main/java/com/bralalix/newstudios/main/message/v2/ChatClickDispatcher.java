/*
 * Static helpers that route image, video and quote clicks to an OnMessageChaClickListenerV2
 * through its abstract methods, so the result does not depend on whether a listener overrides the
 * view-taking default overloads. The image path passes null as the message bean. None of these
 * methods checks the listener, so it must be non-null.
 */
package com.bralalix.newstudios.main.message.v2;

import android.widget.ImageView;

import com.ns.module.common.bean.NSIMQuoteCloudData;
import com.bralalix.newstudios.bean.IMMessageBean;

public final class ChatClickDispatcher {
    public static void dispatchImageClick(OnMessageChaClickListenerV2 listener, ImageView pic, String url, boolean isLocal) {
        listener.onImageMessageClick(pic, url, isLocal, null);
    }

    public static void dispatchVideoClick(OnMessageChaClickListenerV2 listener, IMMessageBean messageBean, ImageView previewView) {
        listener.onVideoMessageClick(messageBean);
    }

    public static void dispatchQuoteClick(OnMessageChaClickListenerV2 listener, NSIMQuoteCloudData quoteCloudData, ImageView mediaView) {
        listener.onQuoteClick(quoteCloudData);
    }
}
