/*
 * Callback contract for taps inside chat message rows: avatars, schemes, audio, images, videos,
 * live photos, files and quotes. The three default overloads take an extra view or leave out the
 * message bean. Each forwards to an abstract method and drops the extra argument, so implementers
 * only need to supply the abstract forms.
 */
package com.bralalix.newstudios.main.message.v2;

import android.widget.ImageView;

import com.ns.module.common.bean.NSIMQuoteCloudData;
import com.bralalix.newstudios.bean.IMMessageBean;

public interface OnMessageChaClickListenerV2 {
    void onUserClick(long userId,int msgCode);

    void onScheme(String scheme);

    void onAudioPlaying(String path);

    /**
     * Forwards with a null message bean.
     */
    default void onImageMessageClick(ImageView pic, String url, boolean isLocal) {
        onImageMessageClick(pic, url, isLocal, null);
    }

    void onImageMessageClick(ImageView imageView, String url, boolean isLocal, IMMessageBean iMMessageBean);

    void onVideoMessageClick(IMMessageBean messageBean);

    default void onVideoMessageClick(IMMessageBean messageBean, ImageView previewView) {
        onVideoMessageClick(messageBean);
    }

    void onLivePhotoVideoMessageClick(ImageView thumbImageView, IMMessageBean message);

    void onFileMessageClick(IMMessageBean messageBean);

    void onQuoteClick(NSIMQuoteCloudData quoteCloudData);

    default void onQuoteClick(NSIMQuoteCloudData quoteCloudData, ImageView mediaView) {
        onQuoteClick(quoteCloudData);
    }

}
