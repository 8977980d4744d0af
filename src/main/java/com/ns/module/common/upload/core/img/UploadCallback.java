/*
 * OkHttp callback that settles the promise created in uploadPart. A network failure rejects it
 * with the IOException. A response goes through verifyResponse, which resolves with the image URL
 * on a 2xx status. Any exception thrown there, such as the IOException for a non-2xx status, is
 * caught and turned into a rejection.
 */
package com.ns.module.common.upload.core.img;

import java.io.IOException;

import me.galterix.utils.async.Promise;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 图片上传请求回调。
 */
class UploadCallback implements Callback {

    final ImageUploader uploader;
    final Promise.Locker locker;
    final String imageUrl;

    UploadCallback(ImageUploader uploader, Promise.Locker locker, String imageUrl) {
        this.uploader = uploader;
        this.locker = locker;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        locker.reject(e);
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        try {
            locker.resolve(ImageUploader.verifyResponse(response, imageUrl));
        } catch (Exception e) {
            locker.reject(e);
        }
    }
}
