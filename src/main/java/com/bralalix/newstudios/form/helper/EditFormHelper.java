/*
 * Edits an existing article (form type 2), loading its data by articleId and sending edits back
 * against that id. onRequestUploadForm picks one of three routes from the temp entity. With no
 * video and an empty coverPath it submits at once. With no video and a cover, it uploads the cover
 * first. With a non-empty videoPath it marks the entity selfhost, and after the cover step it
 * submits form and video together. The resolver chains read formModule and articleId from this
 * helper.
 */
package com.bralalix.newstudios.form.helper;

import android.graphics.Bitmap;

import com.ns.module.common.bean.FormEntity;
import com.bralalix.newstudios.form.ArticleFormMapper;
import com.bralalix.newstudios.form.IFormDelegate;
import com.bralalix.newstudios.form.VideoFormModule;

import java.io.File;

import me.galterix.utils.async.resolver.SimpleResolver;

public class EditFormHelper extends BaseFormHelper {
    /**
     * create sets this field but not the inherited formDelegate, videoFormModule or pickVideoData,
     * so this class works only through delegate and formModule.
     */
    private IFormDelegate delegate;
    /**
     * Package-private, like articleId, so the cover resolvers can reach it.
     */
    VideoFormModule formModule;
    long articleId;
    private boolean prePublish;

    private EditFormHelper() {
    }

    public static EditFormHelper create(IFormDelegate extraData) {
        EditFormHelper helper = new EditFormHelper();
        helper.delegate = extraData;
        helper.formModule = extraData.getVideoFormModule();
        helper.articleId = extraData.getArticleId();
        helper.prePublish = extraData.isPrePublish();
        return helper;
    }

    // override 父类方法
    @Override
    public int getFormType() {
        return 2;
    }

    // override 父类方法
    @Override
    public int getToolbarStyle() {
        // Base mask plus bit 1: 0b11001111 is 207, against 205 in the base helper.
        return 0b11001111;
    }

    // override 父类方法
    @Override
    public void onRequestUploadForm() {
        final FormEntity formEntity = delegate.getTempFormEntity();
        //    Bitmap封面
        final Bitmap coverBitmap = delegate.getCoverBitmap();
        final File coverDownloadDir = delegate.getCoverDownloadDir();
        // videoPath and coverPath must be non-null because isEmpty is called on them. An empty
        // videoPath with an empty coverPath calls editForm right away with no cover upload.
        if (formEntity.videoPath.isEmpty()) { // 无视频文件
            // formData update: 提交表单
            if (formEntity.coverPath.isEmpty()) {
                // 封面未产生更新
                formModule.editForm(
                        articleId,
                        ArticleFormMapper.toRequestData(formEntity),
                        formEntity
                );
            } else { // 封面有更新
                //  需要封面bitmap转成文件
                if (delegate.shouldSaveCoverBitmapToFile()) {
                    // With no download directory, the bitmap route stops here and editForm is
                    // never called.
                    if (coverDownloadDir != null) {
                        formModule.saveCoverBitmapToFile(coverDownloadDir, coverBitmap)
                                .then(new CoverBitmapSaveResolver(this, formEntity, coverBitmap));
                    }
                } else {
                    // Uploads the existing coverPath file, then edits the article with the
                    // returned URL.
                    formModule.uploadCover(formEntity.coverPath)
                            .then(new SimpleResolver<String, Void>() {
                                @Override
                                public Void resolve(String newValue) {
                                    formEntity.coverUrl = newValue;
                                    formModule.editForm(
                                            articleId,
                                            ArticleFormMapper.toRequestData(formEntity),
                                            formEntity
                                    );
                                    return null;
                                }
                            });
                }
            }
        } else { // 有视频文件
            // On this branch the cover is uploaded even when coverPath is empty, and
            // editFormAndVideo is used in place of editForm.
            formEntity.type = "selfhost";
            if (delegate.shouldSaveCoverBitmapToFile()) {
                if (coverDownloadDir != null) {
                    formModule.saveCoverBitmapToFile(coverDownloadDir, coverBitmap)
                            .then(new SelfHostCoverBitmapResolver(this, formEntity, coverBitmap));
                }
            } else {
                formModule.uploadCover(formEntity.coverPath)
                        .then(new SimpleResolver<String, Void>() {
                            @Override
                            public Void resolve(String newValue) {
                                formEntity.coverUrl = newValue;
                                // Repeats the assignment made above, before the request data is
                                // mapped.
                                formEntity.type = "selfhost";
                                formModule.editFormAndVideo(
                                        articleId,
                                        ArticleFormMapper.toRequestData(formEntity),
                                        formEntity
                                );
                                return null;
                            }
                        });
            }
        }
    }

    // override 父类方法
    @Override
    public void onWrapFormData() {
        // prePublish is the flag stored by create.
        formModule.getEditFormData(articleId, prePublish);
    }
}
