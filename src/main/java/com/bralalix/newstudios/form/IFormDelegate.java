/*
 * Gives form-handling code read access to its host's form state: record identifiers, a temporary
 * entity, the picked video, the cover bitmap and its download directory, and publishing flags.
 */
package com.bralalix.newstudios.form;

import android.graphics.Bitmap;

import com.ns.module.common.bean.FormEntity;
import com.bralalix.newstudios.media.PickVideoData;

import java.io.File;

public interface IFormDelegate {
    VideoFormModule getVideoFormModule();

    FormEntity getTempFormEntity();

    File getCoverDownloadDir();

    long getArticleId();

    String getFormId();

    boolean shouldSaveCoverBitmapToFile();

    PickVideoData getPickVideoData();

    Bitmap getCoverBitmap();

    long getDraftId();

    boolean isPrePublish();

    boolean getInitialIsOriginal();
}
