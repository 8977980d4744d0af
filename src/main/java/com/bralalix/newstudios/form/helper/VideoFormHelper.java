/*
 * Drives the video form's upload and draft flows. It picks a chain of asynchronous steps on the
 * video form module from two checks: whether a video path exists and whether a local cover path
 * exists. When the cover bitmap must first be written to disk, the SaveCover resolvers take over:
 * they record the file path, upload it and pass the URL to the matching Cover resolver. Otherwise
 * the existing cover file is uploaded directly. Every step mutates the same FormEntity taken from
 * the delegate, so later steps see the cover path, URL and type set by earlier ones.
 */
package com.bralalix.newstudios.form.helper;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.FormRequestData;
import com.bralalix.newstudios.draft.v2.upload.core.DraftUploader;
import com.bralalix.newstudios.form.ArticleFormMapper;
import com.bralalix.newstudios.form.IFormDelegate;

import java.io.File;

import me.galterix.utils.async.resolver.SimpleResolver;

public class VideoFormHelper extends BaseFormHelper implements IFormHelper {

    /**
     * Private so that instances come only from create, which fills the inherited fields that both
     * flows read.
     */
    private VideoFormHelper() {

    }

    /**
     * The module and form id are read from the delegate once, here, and kept on the helper.
     */
    public static VideoFormHelper create(IFormDelegate formDelegate) {
        VideoFormHelper videoFormHelper = new VideoFormHelper();
        videoFormHelper.formDelegate = formDelegate;
        videoFormHelper.videoFormModule = formDelegate.getVideoFormModule();
        videoFormHelper.formId = formDelegate.getFormId();
        return videoFormHelper;
    }

    @Override
    public int getFormType() {
        // The same value is passed to createDraftVideo when a draft is created in the video branch
        // of onUpdateDraft and by CoverCreateDraftResolver.
        return 5;
    }

    @Override
    public void onRequestUploadForm() {
        // The entity, bitmap, directory and draft id are read once and captured by the lambdas and
        // resolvers below. Changes made to the entity by earlier async steps are therefore visible
        // to later ones.
        FormEntity formEntity = formDelegate.getTempFormEntity();
        Bitmap coverBitmap = formDelegate.getCoverBitmap();
        File coverDownloadDir = formDelegate.getCoverDownloadDir();
        long draftId = formDelegate.getDraftId();
        if (formEntity.videoPath.isEmpty()) {   //视频不存在
            //具体任务执行的方法
            Runnable uploadTask = () -> {
                // Checked when the task actually runs, which may be after an async cover upload;
                // if the module was destroyed in the meantime, no form is sent.
                if (videoFormModule.isDestroyed()) {
                    return;
                }
                FormRequestData requestData = ArticleFormMapper.toRequestData(formEntity);
                // The request is serialized to JSON, passed through DraftUploader.withDraftId with
                // the captured draft id, and parsed back into a FormRequestData before sending.
                String data = new Gson().toJson(requestData);
                data = DraftUploader.withDraftId(data, draftId);
                requestData = new Gson().fromJson(data, FormRequestData.class);
                // This branch sends with uploadFormOnly, while the branch with a video sends with
                // uploadForm.
                videoFormModule.uploadFormOnly(requestData, formEntity);
            };
            if (formEntity.coverPath.isEmpty()) {   //用户没有选择本地封面
                //直接执行 上传表单
                uploadTask.run();
            } else {    //用户有选择本地封面，先上传封面图片至服务器，获取到图片url，然后上传表单
                if (!formDelegate.shouldSaveCoverBitmapToFile()) {  //文件已经存在
                    // The cover at coverPath is uploaded as it is. The returned URL is set before
                    // the task runs, so toRequestData inside the task includes it.
                    videoFormModule
                            .uploadCover(formEntity.coverPath)
                            .then(new SimpleResolver<String, Void>() {
                                @Override
                                public Void resolve(String newValue) {
                                    formEntity.coverUrl = newValue;
                                    uploadTask.run();
                                    return null;
                                }
                            });
                } else {    //文件需要先保存到本地目录中，再上传
                    // With a null directory this branch stops here: nothing is saved, uploaded or
                    // sent.
                    if (coverDownloadDir != null) {
                        // SaveCoverResolver stores the saved path and uploads it, then
                        // CoverUploadResolver sets the URL and runs uploadTask.
                        videoFormModule.saveCoverBitmapToFile(coverDownloadDir, coverBitmap).then(new SaveCoverResolver(this, formEntity, coverBitmap, uploadTask));
                    }
                }
            }
        } else {    //视频存在，上传表单
            //具体任务执行的方法
            Runnable uploadTask = () -> {
                // Same destroyed check as the other task, for the same reason.
                if (videoFormModule.isDestroyed()) {
                    return;
                }
                FormRequestData requestData = ArticleFormMapper.toRequestData(formEntity);
                String data = new Gson().toJson(requestData);
                data = DraftUploader.withDraftId(data, draftId);
                requestData = new Gson().fromJson(data, FormRequestData.class);
                videoFormModule.uploadForm(requestData, formEntity);
            };

            // Set before any upload starts, and set again in the resolvers once the cover URL
            // arrives.
            formEntity.type = "selfhost";
            // In this branch a cover upload comes before the form in both cases. There is no route
            // that sends the form without one.
            if (!formDelegate.shouldSaveCoverBitmapToFile()) { //文件已经存在
                videoFormModule
                        .uploadCover(formEntity.coverPath)
                        .then(new SimpleResolver<String, Void>() {
                            @Override
                            public Void resolve(String newValue) {
                                formEntity.coverUrl = newValue;
                                formEntity.type = "selfhost";
                                uploadTask.run();
                                return null;
                            }
                        });
            } else {    //文件需要先保存到本地目录中，再上传
                if (coverDownloadDir != null) {
                    videoFormModule
                            .saveCoverBitmapToFile(coverDownloadDir, coverBitmap)
                            .then(new SaveCoverSelfhostResolver(this, formEntity, coverBitmap, uploadTask));
                }
            }
        }
    }

    @Override
    public void onUpdateDraft(long draftId) {
        // Follows the same branching as onRequestUploadForm, but uses the draft id passed in.
        // Without a video it updates the existing draft; with a video it creates the draft through
        // createDraftVideo.
        FormEntity formEntity = formDelegate.getTempFormEntity();
        Bitmap coverBitmap = formDelegate.getCoverBitmap();
        File coverDownloadDir = formDelegate.getCoverDownloadDir();

        if (formEntity.videoPath.isEmpty()) {
            if (formEntity.coverPath.isEmpty()) {   //用户没有选择本地封面 => 直接更新草稿
                videoFormModule.updateDraft(draftId,
                        ArticleFormMapper.toRequestData(formEntity),
                        formEntity);
            } else {    //用户有选择本地封面，先上传封面图片至服务器，获取到图片url，然后上传表单
                if (!formDelegate.shouldSaveCoverBitmapToFile()) {  //文件已经存在
                    // The URL is set on the entity before updateDraft, so the rebuilt request data
                    // carries it.
                    videoFormModule
                            .uploadCover(formEntity.coverPath)
                            .then(new SimpleResolver<String, Void>() {
                                @Override
                                public Void resolve(String newValue) {
                                    formEntity.coverUrl = newValue;
                                    videoFormModule.updateDraft(draftId,
                                            ArticleFormMapper.toRequestData(formEntity),
                                            formEntity);
                                    return null;
                                }
                            });
                } else {    //文件需要先保存到本地目录中，再上传
                    if (coverDownloadDir != null) {
                        // SaveCoverUpdateDraftResolver saves the path and uploads the file, then
                        // CoverUpdateDraftResolver calls updateDraft with this same draft id.
                        videoFormModule.saveCoverBitmapToFile(coverDownloadDir, coverBitmap).then(new SaveCoverUpdateDraftResolver(this, formEntity, coverBitmap, draftId));
                    }
                }
            }
        } else {    //视频存在，创建草稿
            // As in onRequestUploadForm, the type is set before uploading and again in the
            // callback.
            formEntity.type = "selfhost";
            if (!formDelegate.shouldSaveCoverBitmapToFile()) { //文件已经存在
                videoFormModule
                        .uploadCover(formEntity.coverPath)
                        .then(new SimpleResolver<String, Void>() {
                            @Override
                            public Void resolve(String newValue) {
                                formEntity.coverUrl = newValue;
                                formEntity.type = "selfhost";
                                videoFormModule.createDraftVideo(ArticleFormMapper.toRequestData(formEntity),
                                        formEntity,
                                        draftId,
                                        getFormType());
                                return null;
                            }
                        });
            } else {    //文件需要先保存到本地目录中，再上传
                if (coverDownloadDir != null) {
                    videoFormModule
                            .saveCoverBitmapToFile(coverDownloadDir, coverBitmap)
                            .then(new SaveCoverCreateDraftResolver(this, formEntity, coverBitmap, draftId));
                }
            }
        }
    }

    @Override
    public void onWrapFormData() {
        // The delegate's draft id is turned into a decimal string, so draft 42 is requested as
        // "42".
        videoFormModule.getServerDraftFormData("" + formDelegate.getDraftId());
    }
}
