/*
 * Request codes that MediaPickerImpl passes to startActivityForResult and matches in its result
 * and permission callbacks.
 */
package com.bralalix.newstudios.media;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MediaPickRequestCodes {
    public static final int $stable = 0;

    /**
     * Shared offset, so the four codes are 10021 to 10024. They must stay distinct from the
     * permission code 1 and from UCrop.REQUEST_CROP, which onActivityResult checks first.
     */
    private static final int BASE = 10000;

    public static final int REQUEST_CODE_PICK_VIDEO = BASE + 21;
    public static final int REQUEST_CODE_PICK_MULTIPLE_VIDEO = BASE + 22;
    public static final int REQUEST_CODE_PICK_IMAGE = BASE + 23;
    public static final int REQUEST_CODE_PICK_IMAGE_OR_VIDEO = BASE + 24;

    private MediaPickRequestCodes() {
    }

    @NotNull
    public static final MediaPickRequestCodes INSTANCE = new MediaPickRequestCodes();
}
