/*
 * Links the prepare step to the upload step. A prepare error passes through unchanged as a
 * rejected promise. A prepare result is checked by ImageUploader.requirePart, which throws
 * IllegalArgumentException for an invalid response. Its offset, size and upload URL, together with
 * the bean's image URL and request method, go to uploadPart, and the promise from uploadPart
 * becomes this step's result.
 */
package com.ns.module.common.upload.core.img;

import com.ns.module.common.bean.UploadPartBean;
import com.ns.module.common.bean.UploadPrepareBean;
import com.zalnenex.libs.task.INSTaskDelegate;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.PromiseResolver;

/**
 * 上传预备结果解析器。
 */
class PrepareResolver implements PromiseResolver<UploadPrepareBean, String> {

    final ImageUploader uploader;
    final String localPath;
    final String fileMimeType;
    final INSTaskDelegate delegate;

    PrepareResolver(ImageUploader uploader, String localPath, String fileMimeType, INSTaskDelegate delegate) {
        this.uploader = uploader;
        this.localPath = localPath;
        this.fileMimeType = fileMimeType;
        this.delegate = delegate;
    }

    @Override
    public Promise<String> reject(Exception ex) {
        return Promise.reject(ex);
    }

    @Override
    public Promise<String> resolve(UploadPrepareBean value) {
        UploadPartBean uploadPartBean = ImageUploader.requirePart(value);
        return uploader.uploadPart(
                value.getImageUrl(),
                uploadPartBean.getOffset(),
                uploadPartBean.getSize(),
                localPath,
                fileMimeType,
                uploadPartBean.getUploadUrl(),
                value.getRequestMethod(),
                delegate
        );
    }
}
