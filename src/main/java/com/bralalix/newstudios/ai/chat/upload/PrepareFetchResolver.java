/*
 * Decides where the upload's PrepareData comes from once the first prepare request settles. A
 * non-null bean is wrapped as a resume with no recorded parts. A null bean makes the server
 * prepare action run once more, and its answer becomes a fresh PrepareData. Any rejection is
 * passed straight to the PrepareData locker.
 */
package com.bralalix.newstudios.ai.chat.upload;

import com.ns.module.common.bean.AIChatUploadPrepareBean;
import com.dorrono.libs.basiclib.Logger2;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

/**
 * 处理准备接口的结果：<br/>
 * <ol>
 *   <li>结果为空时，再向服务器请求一次</li>
 *   <li>有结果时，按断点续传处理</li>
 * </ol>
 */
class PrepareFetchResolver implements DirectResolver<Object[], AIChatUploadPrepareBean> {
    final ChatUploader chatUploader;
    final Promise.DirectFunction serverPrepareAction;
    final Promise.Locker locker;

    PrepareFetchResolver(ChatUploader chatUploader, Promise.DirectFunction serverPrepareAction, Promise.Locker locker) {
        this.chatUploader = chatUploader;
        this.serverPrepareAction = serverPrepareAction;
        this.locker = locker;
    }

    @Override
    public AIChatUploadPrepareBean reject(Exception e) {
        Logger2.debug("upload_ns", "获取准备数据失败了");
        locker.reject(e);
        return null;
    }

    @Override
    public AIChatUploadPrepareBean resolve(Object[] newValue) {
        // Promise.all was given a single promise, so the array holds only its prepare bean, at
        // index 0.
        AIChatUploadPrepareBean prepare = (AIChatUploadPrepareBean) newValue[0];

        if (prepare == null) {
            Logger2.debug("upload_ns", "本地没有 prepare 接口数据，去服务器获取");
            Promise.make(serverPrepareAction).then(new DirectResolver<AIChatUploadPrepareBean, Void>() {
                @Override
                public Void reject(Exception e) {
                    locker.reject(e);
                    return null;
                }

                @Override
                public Void resolve(AIChatUploadPrepareBean newValue) {
                    // 第一次上传
                    locker.resolve(ChatUploader.PrepareData.fromPrepare(newValue));
                    return null;
                }
            });

        } else {    // 断点续传
            Logger2.debug("upload_ns", "断点上传");
            // With null passed as the parts string, fromResume yields an empty parts map and zero
            // uploaded bytes.
            locker.resolve(ChatUploader.PrepareData.fromResume(prepare, null));
        }
        return null;
    }
}
