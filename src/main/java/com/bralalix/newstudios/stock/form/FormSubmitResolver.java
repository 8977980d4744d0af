/*
 * Runs once a form submit has succeeded: it queues the form JSON and entity for a "video" upload
 * under the entity's stockId, then closes the form view through the module.
 */
package com.bralalix.newstudios.stock.form;

import com.bralalix.newstudios.stock.upload.control.StockUploadUtils;

import me.galterix.utils.async.resolver.SimpleResolver;

import app.room.form.StockFormEntity;

class FormSubmitResolver extends SimpleResolver<Void, Void> {
    final StockFormModule module;
    final StockFormEntity formEntity;
    final String formJson;
    FormSubmitResolver(final StockFormModule module, final StockFormEntity formEntity, final String formJson) {
        this.module = module;
        this.formEntity = formEntity;
        this.formJson = formJson;
    }

    @Override
    public Void resolve(Void value) {
        StockUploadUtils.getInstance().add("video", formEntity.stockId, formJson, formEntity);
        module.mView.finishFormView();
        return null;
    }
}
