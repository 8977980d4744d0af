/*
 * Form helper for type 4 that loads draft data by formId together with the picked video, and
 * inherits the base upload and draft flows.
 */
package com.bralalix.newstudios.form.helper;

import com.bralalix.newstudios.form.IFormDelegate;

public class PickVideoFormHelper extends BaseFormHelper implements IFormHelper {

    private PickVideoFormHelper() {
    }

    public static PickVideoFormHelper create(IFormDelegate extraData) {
        PickVideoFormHelper helper = new PickVideoFormHelper();
        helper.formDelegate = extraData;
        helper.videoFormModule = extraData.getVideoFormModule();
        helper.formId = extraData.getFormId();
        helper.pickVideoData = extraData.getPickVideoData();
        return helper;
    }

    // override 父类方法
    @Override
    public int getFormType() {
        return 4;
    }

    // override 父类方法
    @Override
    public void onWrapFormData() {
        // Uses the two-argument getDraftFormData, unlike DraftFormHelper, so the picked video
        // travels with the draft id.
        videoFormModule.getDraftFormData(formId, pickVideoData);
    }

}
