/*
 * Contract each form mode implements: toolbar style, form type code, data loading and upload.
 * Draft create and update default to FormHelperUtils.
 */
package com.bralalix.newstudios.form.helper;

public interface IFormHelper {
    int getToolbarStyle();

    int getFormType();

    void onWrapFormData();

    default void onUpdateDraft(long formId) {
        FormHelperUtils.applyDraftUpdate(this, formId);
    }

    void onRequestUploadForm();

    default void onCreateDraft() {
        FormHelperUtils.handleForm(this);
    }

}
