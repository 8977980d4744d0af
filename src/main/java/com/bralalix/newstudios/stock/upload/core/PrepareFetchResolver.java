/*
 * Decides whether an upload can resume and settles the outer locker with the resulting
 * ResumeState. It works from the locally cached prepare data and the stored record of finished
 * parts. With no cached prepare data it falls back to the server prepare call and starts fresh;
 * otherwise it builds a resume state carrying the finished parts and their summed size.
 */
package com.bralalix.newstudios.stock.upload.core;

import com.ns.module.common.bean.UploadPrepareBean;
import com.dorrono.libs.basiclib.Logger2;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class PrepareFetchResolver implements DirectResolver<Object[], StockUploader.ResumeState> {
    final StockUploader uploader;
    final Promise.DirectFunction<UploadPrepareBean> serverPrepare;
    final Promise.Locker locker;

    PrepareFetchResolver(final StockUploader uploader, final Promise.DirectFunction<UploadPrepareBean> serverPrepare, final Promise.Locker locker) {
        this.uploader = uploader;
        this.serverPrepare = serverPrepare;
        this.locker = locker;
    }

    @Override
    public StockUploader.ResumeState reject(Exception exception) {
        Logger2.debug("upload_ns", "获取准备数据失败了");
        locker.reject(exception);
        return null;
    }

    @Override
    public StockUploader.ResumeState resolve(Object[] newValue) {
        // Index 0 holds the cached prepare bean and index 1 the finished-parts JSON, matching the
        // order the two promises are given to Promise.all in StockUploader.runUploadFlow.
        final UploadPrepareBean prepareBean = (UploadPrepareBean) newValue[0];
        String loadedParts = (String) newValue[1];

        if (prepareBean == null) {
            Logger2.debug("upload_ns", "本地没有 prepare 接口数据，去服务器获取");
            Promise.make(serverPrepare).then(new DirectResolver<UploadPrepareBean, Void>() {
                @Override
                public Void reject(Exception exception) {
                    locker.reject(exception);
                    return null;
                }

                @Override
                public Void resolve(UploadPrepareBean newValue) {
                    // A server-fetched prepare starts a fresh upload, so the stored finished-parts
                    // JSON is not carried over.
                    locker.resolve(StockUploader.ResumeState.fromPrepare(newValue));
                    return null;
                }
            });
            return null;
        }
        Logger2.debug("upload_ns", "断点上传");
        locker.resolve(StockUploader.ResumeState.fromResume(prepareBean, loadedParts));
        return null;
    }
}
