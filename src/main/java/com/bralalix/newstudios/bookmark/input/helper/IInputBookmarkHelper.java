/*
 * Contract for a helper that supplies a title string and a close-image int, and receives a
 * completion callback.
 */
package com.bralalix.newstudios.bookmark.input.helper;

import org.jetbrains.annotations.NotNull;

public interface IInputBookmarkHelper {

    @NotNull String getTitleString();

    int getCloseImage();

    void onCompleteRequest();

}
