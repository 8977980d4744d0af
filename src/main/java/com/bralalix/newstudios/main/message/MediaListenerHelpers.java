/*
 * Static adapters around MessageChatInputMediaController.Listener. shouldInterceptMedia always
 * returns false. forwardImageReady passes only the image to onImageReady, not sourcePath.
 * ignoreMediaList has an empty body.
 */
package com.bralalix.newstudios.main.message;

import androidx.annotation.NonNull;

import com.bralalix.newstudios.bean.NSIMLocalImageBean;

import java.util.List;

public final class MediaListenerHelpers {
    public static boolean shouldInterceptMedia(MessageChatInputMediaController.Listener listener) {
        return false;
    }

    public static void forwardImageReady(MessageChatInputMediaController.Listener listener, @NonNull NSIMLocalImageBean image, @NonNull String sourcePath) {
        listener.onImageReady(image);
    }

    public static void ignoreMediaList(MessageChatInputMediaController.Listener listener, List media) {
    }
}
