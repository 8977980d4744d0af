/*
 * Callbacks from the print image list for adding, deleting, previewing, uploading and reordering
 * images; the image arguments may be null.
 */
package com.ns.module.note.print;

import org.jetbrains.annotations.Nullable;

import model.PrintImage;

public interface PrintImageListener {

    void onImageAdd();

    void onImageDelete(int position, @Nullable PrintImage image);

    void onImagePreview(int position, @Nullable PrintImage image, int imageNumber);

    void onImageUpload();

    void onImageMoved();

}
