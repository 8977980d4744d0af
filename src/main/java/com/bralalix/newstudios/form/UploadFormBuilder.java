package com.bralalix.newstudios.form;

import com.bralalix.newstudios.media.PickVideoData;
import com.ns.module.common.bean.FormEntity;

/**
 * Builds the form an upload is queued with from a picked video (see ArticleFormMapper).
 */
public final class UploadFormBuilder {

    private UploadFormBuilder() {
    }

    /**
     * @param isPrivate true for a private upload (new form id, the video's title kept).
     */
    public static FormEntity build(PickVideoData data, boolean isPrivate) {
        return ArticleFormMapper.fromPickedVideo(data, isPrivate);
    }
}
