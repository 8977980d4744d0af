/*
 * Unwraps the form token from a successful form check response and resolves the locker with that
 * string, and forwards failures to the same locker. startUpload's formCheckAction uses it for both
 * the article check and the plain form check.
 */
package com.bralalix.newstudios.transport.upload.core.video;

import com.ns.module.common.bean.VideoFormCheckResultBean;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

/**
 * 用于获取 form token 使用
 */
class FormTokenResolver implements DirectResolver<MagicApiResponse<VideoFormCheckResultBean>, Void> {
    /**
     * 持有 uploader 实例
     */
    final VideoUploader uploader;

    final Promise.Locker locker;

    FormTokenResolver(VideoUploader videoUploader, Promise.Locker locker) {
        this.uploader = videoUploader;
        this.locker = locker;
    }

    @Override
    public Void reject(Exception exception) {
        locker.reject(exception);
        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<VideoFormCheckResultBean> newValue) {
        locker.resolve(newValue.data.getFormToken());
        return null;
    }
}
