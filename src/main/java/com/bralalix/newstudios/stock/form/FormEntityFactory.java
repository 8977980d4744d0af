/*
 * Builds a new StockFormEntity from a picked video, copying its title, path and MIME type, and
 * giving it a random form id and the fixed title "selfhost".
 */
package com.bralalix.newstudios.stock.form;

import com.bralalix.newstudios.media.PickVideoData;

import java.util.UUID;

import app.room.form.StockFormEntity;

public class FormEntityFactory {
    public static StockFormEntity createFormEntity(PickVideoData mPickVideoData) {
        StockFormEntity formEntity = new StockFormEntity();
        formEntity.formId = UUID.randomUUID().toString();
        formEntity.title = "selfhost";
        formEntity.description = mPickVideoData.getTitle();
        formEntity.videoPath = mPickVideoData.getPath();
        formEntity.modifiedAt = System.currentTimeMillis();
        formEntity.mimeType = mPickVideoData.getMimeType();
        // Copies modifiedAt so that both timestamps of a new form match exactly.
        formEntity.createdAt = formEntity.modifiedAt;
        return formEntity;
    }
}
