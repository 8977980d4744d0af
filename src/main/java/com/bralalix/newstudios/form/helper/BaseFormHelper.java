/*
 * Runs the form flow for form type 1 and serves as the base for the draft, pick-video and edit
 * helpers. Work goes through the delegate's VideoFormModule in asynchronous steps chained by
 * resolvers. When the delegate asks, the cover bitmap is first saved to a file. The cover is then
 * uploaded and its URL is written to the shared temp FormEntity; only after that is the entity
 * mapped and submitted or saved as a draft.
 */
package com.bralalix.newstudios.form.helper;

import android.graphics.Bitmap;

import com.ns.module.common.bean.FormEntity;
import com.bralalix.newstudios.form.ArticleFormMapper;
import com.bralalix.newstudios.form.IFormDelegate;
import com.bralalix.newstudios.form.VideoFormModule;
import com.bralalix.newstudios.media.PickVideoData;

import java.io.File;

import me.galterix.utils.async.resolver.SimpleResolver;

public class BaseFormHelper implements IFormHelper {
    public IFormDelegate formDelegate;
    // 功能类
    public VideoFormModule videoFormModule;
    public PickVideoData pickVideoData;
    /**
     * createBaseHelper leaves this null; the draft and pick-video factories set it.
     */
    public String formId;

    public static BaseFormHelper createBaseHelper(IFormDelegate formDelegate) {
        BaseFormHelper helper = new BaseFormHelper();
        helper.formDelegate = formDelegate;
        helper.videoFormModule = formDelegate.getVideoFormModule();
        helper.pickVideoData = formDelegate.getPickVideoData();
        return helper;
    }

    // override 父类方法
    @Override
    public int getFormType() {
        return 1;
    }

    // override 父类方法
    @Override
    public int getToolbarStyle() {
        // Bit mask 0b11001101 (205); EditFormHelper returns 0b11001111 (207), which differs only
        // in bit 1.
        return 0b11001101;
    }

    // override 父类方法
    @Override
    public void onRequestUploadForm() {
        final FormEntity formEntity = formDelegate.getTempFormEntity();
        //  Bitmap封面
        //   需要封面bitmap转成文件
        if (formDelegate.shouldSaveCoverBitmapToFile()) {
            final File coverFile = formDelegate.getCoverDownloadDir();
            if (coverFile != null) {
                final Bitmap coverBitmap = formDelegate.getCoverBitmap();
                videoFormModule.saveCoverBitmapToFile(coverFile, coverBitmap)
                        .then(new BaseCoverBitmapResolver(this, formEntity, coverBitmap));
            }
        } else {
            // Otherwise the existing coverPath is uploaded directly, and the form is submitted
            // once its URL arrives.
            videoFormModule.uploadCover(formEntity.coverPath)
                    .then(new SimpleResolver<String, Void>() {
                        @Override
                        public Void resolve(String newValue) {
                            formEntity.coverUrl = newValue;
                            videoFormModule.uploadForm(ArticleFormMapper.toRequestData(formEntity), formEntity);
                            return null;
                        }
                    });
        }
    }

    // override 父类方法
    @Override
    public void onCreateDraft() {
        // Overrides the IFormHelper default with the same cover chain as the upload, ending in
        // createDraftVideo instead of uploadForm. A null download directory again stops the flow.
        final FormEntity formEntity = formDelegate.getTempFormEntity();
        //  Bitmap封面
        if (formDelegate.shouldSaveCoverBitmapToFile()) {
            final File coverFile = formDelegate.getCoverDownloadDir();
            if (coverFile != null) {
                final Bitmap coverBitmap = formDelegate.getCoverBitmap();
                videoFormModule.saveCoverBitmapToFile(coverFile, coverBitmap)
                        .then(new DraftCoverBitmapResolver(this, formEntity, coverBitmap));
            }
        } else {
            videoFormModule.uploadCover(formEntity.coverPath)
                    .then(new SimpleResolver<String, Void>() {
                        @Override
                        public Void resolve(String newValue) {
                            formEntity.coverUrl = newValue;
                            // -1L and getFormType() are passed as is; getFormType is dispatched
                            // virtually, so a DraftFormHelper sends 3 and a PickVideoFormHelper
                            // sends 4.
                            videoFormModule.createDraftVideo(
                                    ArticleFormMapper.toRequestData(formEntity),
                                    formEntity,
                                    -1L,
                                    getFormType()
                            );
                            return null;
                        }
                    });
        }
    }

    // override 父类方法
    @Override
    public void onUpdateDraft(long formId) {
        // Same behaviour as the IFormHelper default.
        FormHelperUtils.applyDraftUpdate(this, formId);
    }

    // override 父类方法
    @Override
    public void onWrapFormData() {
        // Builds fresh form data from the picked video and the delegate's initial original flag.
        videoFormModule.getFreshFormData(
                pickVideoData, formDelegate.getInitialIsOriginal()
        );
    }
}
