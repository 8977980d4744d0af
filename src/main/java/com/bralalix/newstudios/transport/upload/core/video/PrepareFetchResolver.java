/*
 * Chooses between resuming and starting over on the normal prepare path. It receives the locally
 * saved prepare bean and loaded-parts JSON and resolves with resumed PrepareData when a bean was
 * saved. Otherwise it runs the supplied server prepare action and resolves with fresh PrepareData
 * that has no resumed parts.
 */
package com.bralalix.newstudios.transport.upload.core.video;

import com.ns.module.common.bean.UploadPrepareBean;
import com.dorrono.libs.basiclib.Logger2;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class PrepareFetchResolver implements DirectResolver<Object[], VideoUploader.PrepareData> {

    /**
     * 持有 uploader 实例
     */
    final VideoUploader uploader;

    final Promise.DirectFunction serverPrepareAction;

    final Promise.Locker locker;

    PrepareFetchResolver(VideoUploader uploader, Promise.DirectFunction serverPrepareAction, Promise.Locker locker) {
        this.uploader = uploader;
        this.serverPrepareAction = serverPrepareAction;
        this.locker = locker;
    }

    @Override
    public VideoUploader.PrepareData reject(Exception exception) {
        Logger2.log("upload_ns", "获取准备数据失败了");
        locker.reject(exception);
        return null;
    }

    @Override
    public VideoUploader.PrepareData resolve(Object[] newValue) {
        // Index 0 comes from the saved-prepare lookup and index 1 from the loaded-parts lookup, in
        // the order startUpload joins them. The loaded-parts string may be null, which ofResumed
        // turns into an empty part map and a size of 0.
        var _bean = (UploadPrepareBean)newValue[0];
        var _loadPartsString = (String)newValue[1];
        if (_bean == null) {
            // 本地没有 prepare 接口数据，去服务器获取
            Logger2.log("upload_ns", "本地没有 prepare 接口数据，去服务器获取");
            Promise.make(serverPrepareAction).then(
                new DirectResolver<UploadPrepareBean, Void>() {
                    @Override
                    public Void reject(Exception exception) {
                        locker.reject(exception);
                        return null;
                    }

                    @Override
                    public Void resolve(UploadPrepareBean newValue) {
                        locker.resolve(VideoUploader.PrepareData.of(newValue));
                        return null;
                    }
                }
            );

            return null;
        } else {
            Logger2.log("upload_ns", "断点上传");
            locker.resolve(VideoUploader.PrepareData.ofResumed(_bean, _loadPartsString));
        }
        return null;
    }
}
