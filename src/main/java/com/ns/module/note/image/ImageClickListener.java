/*
 * Callback for an image click, passing two ints and an optional string.
 */
package com.ns.module.note.image;

import org.jetbrains.annotations.Nullable;

public interface ImageClickListener {

    void onImageClick(int imageLocalModel, @Nullable String object, int source);
}
