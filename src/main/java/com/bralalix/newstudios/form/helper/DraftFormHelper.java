/*
 * Form helper for type 3 that loads existing draft data by formId and inherits the base upload and
 * draft flows.
 */
package com.bralalix.newstudios.form.helper;

import com.bralalix.newstudios.form.IFormDelegate;

public class DraftFormHelper extends BaseFormHelper implements IFormHelper {

    private DraftFormHelper() {
    }

    public static DraftFormHelper create(IFormDelegate extraData) {
        DraftFormHelper helper = new DraftFormHelper();
        helper.formDelegate = extraData;
        helper.videoFormModule = extraData.getVideoFormModule();
        // pickVideoData stays unset; the overridden onWrapFormData does not use it.
        helper.formId = extraData.getFormId();
        return helper;
    }

    // override 父类方法
    @Override
    public int getFormType() {
        return 3;
    }

    // override 父类方法
    @Override
    public void onWrapFormData() {
        videoFormModule.getDraftFormData(formId);
    }

}
