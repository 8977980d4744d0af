/*
 * Callbacks from the note publishing media list: adding, deleting, previewing, uploading and
 * reordering images, replacing a video or its cover, and playing a video from its URL.
 */
package com.ns.module.note.print.v2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import model.PrintImage;

public interface Note2PublishImageListener {
    void onImageAdd();

    void changeVideoCover();

    void changeVideo();


    void onVideoPlay(@NotNull String url);

    void onImageDelete(int position, @Nullable PrintImage image);

    void onImagePreview(int position, @Nullable PrintImage image, int imageNumber);

    void onImageUpload();

    void onImageMoved();
}
