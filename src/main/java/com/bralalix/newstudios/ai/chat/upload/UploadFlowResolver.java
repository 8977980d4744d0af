/*
 * Runs the transfer once PrepareData is ready and settles the outer task's locker. A non-multipart
 * prepare is reduced to exactly one part covering the whole file, uploaded with uploadPart and
 * followed by completeUpload. A multipart prepare becomes one task per part, and these are joined
 * into a single task. Listeners add each part's progress change to the joined state, copy that
 * progress onto the outer task capped at the file size, and record each finished part on the
 * UploadItem. When the joined task is destroyed with no error, completeUpload runs and
 * CompleteForwardResolver passes its result on; otherwise the error rejects the outer locker.
 */
package com.bralalix.newstudios.ai.chat.upload;

import android.content.ContentResolver;

import com.ns.module.common.bean.AIChatPartResult;
import com.ns.module.common.bean.AIChatUploadCompleteBean;
import com.ns.module.common.bean.AIChatUploadPartBean;
import com.ns.module.common.bean.AIChatUploadPrepareBean;
import com.ns.module.common.upload.core.video.ProgressThrottle;
import com.ns.module.common.upload.core.video.UploadError;
import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.INSUserDispatcher;
import com.zalnenex.libs.task.JoinConfig;
import com.zalnenex.libs.task.NSTaskError;
import com.zalnenex.libs.task.NSTasks;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.Listener;
import com.dorrono.libs.disposable.SerialDisposable;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

/**
 * All fields come from startUpload: parentLocker belongs to the task it returns, and filePath is
 * the content URI string.
 */
class UploadFlowResolver implements DirectResolver<ChatUploader.PrepareData, Void> {
    final ChatUploader chatUploader;
    final long fileSize;
    final Promise.Locker parentLocker;
    final UploadItem uploadItem;
    final String fileName;
    final INSTaskDelegate delegate;
    final String filePath;
    final ContentResolver contentResolver;

    UploadFlowResolver(ChatUploader chatUploader, long fileSize, Promise.Locker parentLocker, UploadItem uploadItem, String fileName, INSTaskDelegate delegate, String filePath, ContentResolver contentResolver) {
        this.chatUploader = chatUploader;
        this.fileSize = fileSize;
        this.parentLocker = parentLocker;
        this.uploadItem = uploadItem;
        this.fileName = fileName;
        this.delegate = delegate;
        this.filePath = filePath;
        this.contentResolver = contentResolver;
    }

    /**
     * A failure to obtain PrepareData ends the whole upload with the same error.
     */
    @Override
    public Void reject(Exception e) {
        parentLocker.reject(e);
        return null;
    }

    @Override
    public Void resolve(ChatUploader.PrepareData prepareData) {
        // 第二步：已拿到准备数据，开始上传分片数据
        Logger2.debug("upload_ns", "真正到了文件上传任务");

        AIChatUploadPrepareBean prepare = prepareData.prepareBean;
        final String uuid = prepare.getFile_uuid();
        boolean multipart = prepare.isMultipart();
        List<AIChatUploadPartBean> parts = prepare.getParts();
        // Every multipart part is given the prepare bean's part size, whatever size it carried
        // before.
        if (multipart) {
            if (parts != null && !parts.isEmpty()) {
                for (AIChatUploadPartBean part : parts) {
                    part.setPart_size(prepareData.prepareBean.getPart_size());
                }
            }
        } else {
            // When the server sends no parts, a single part numbered 0 is built from the prepare
            // bean's upload URL and the full file size; a list the server does send is kept as it
            // is.
            if (parts == null || parts.isEmpty()) {
                if (parts == null) {
                    parts = new ArrayList<>();
                    prepare.setParts(parts);
                }
                // 构造单个分片
                AIChatUploadPartBean part = new AIChatUploadPartBean();
                part.setPart_number(0);
                part.setPart_size(fileSize);
                part.setUpload_url(prepareData.prepareBean.getUpload_url());
                parts.add(part);
            }
        }
        ProgressThrottle progressThrottle = new ProgressThrottle(500L);
        // 单片上传
        if (!multipart) {
            // A non-multipart list with any count other than one, such as two parts, is treated as
            // a server error.
            if (parts.size() != 1) {
                parentLocker.reject(new UploadError.ServerError());
                return null;
            }

            AIChatUploadPartBean part = parts.get(0);
            String url = part.getUpload_url();
            int partNumber = part.getPart_number();

            // When the part succeeds, the complete request runs; a failure of either the part or
            // complete rejects the outer task.
            DirectResolver<AIChatPartResult, Void> partResolver = new DirectResolver<AIChatPartResult, Void>() {
                @Override
                public Void reject(Exception e) {
                    parentLocker.reject(e);
                    return null;
                }

                @Override
                public Void resolve(AIChatPartResult newValue) {
                    final DirectResolver<AIChatUploadCompleteBean, Object> resolver = new DirectResolver<AIChatUploadCompleteBean, Object>() {
                        @Override
                        public Object resolve(AIChatUploadCompleteBean newValue) {
                            // 最终完成
                            parentLocker.resolve(newValue);
                            return null;
                        }

                        @Override
                        public Object reject(Exception e) {
                            parentLocker.reject(e);
                            return null;
                        }
                    };

                    chatUploader.completeUpload(uuid, uploadItem, fileName, delegate).then(resolver);
                    return null;
                }
            };

            // The single part always starts at offset 0 and spans fileSize bytes, with
            // progressThrottle supplying the speed on each progress update.
            chatUploader.uploadPart(
                            prepareData.prepareBean,
                            partNumber,
                            0,
                            fileSize,
                            filePath,
                            url,
                            "put",
                            new HashMap<>(),
                            progressThrottle,
                            contentResolver,
                            delegate)
                    .then(partResolver);


        } else {    // 分片上传
            List<Task<AIChatPartResult, UploadState>> list = new ArrayList<>();
            // Both the cancel handler and the joined task's destroy handler clear tDisposable's
            // current value, which holds the combined disposable built over the installed list
            // below.
            SerialDisposable tDisposable = new SerialDisposable();
            List<IDisposable> installed = new ArrayList<>();
            tDisposable.setCurrent(Disposables.combineList(installed));

            // 合并任务的调度器
            final INSUserDispatcher<AIChatPartResult> dispatcher = NSTasks.createDispatcher(1);
            IDisposable disposable1 = Disposables.onDispose(dispatcher::dispose);
            installed.add(disposable1);

            delegate.getToken().getCancelEvent().on(id -> {
                // 取消
                tDisposable.setCurrent(null);

            });

            // 把各分片任务的进度变化累加到整体任务的状态上
            final UploadFlowResolver flowResolver = this;
            // For every joined part task, a state listener adds the change in that part's progress
            // to the joined state while holding chatUploader.lock, then recomputes speed from the
            // new total; the listener is handed to worker.
            JoinConfig<AIChatPartResult, UploadState> config = new JoinConfig<>(3, null, dispatcher, (task, i, delegate1, worker) -> {
                IDisposable disposable = task.onStateChange.on(state -> {
                    synchronized (chatUploader.lock) {
                        UploadState newState = UploadState.fromDelegate(delegate1).clone();
                        UploadState before_state = state.from;
                        UploadState current_state = state.to;
                        long progress = newState.getProgress();
                        // A first change from null adds the new progress whole. For example, a
                        // part moving from 100 to 250 while the joined total is 400 makes the
                        // total 550.
                        if (before_state == null) {
                            progress += current_state != null ? current_state.getProgress() : 0;
                        } else if (current_state != null) {
                            progress += current_state.getProgress() - before_state.getProgress();
                        }
                        newState.setSpeed(progressThrottle.computeSpeed(progress));
                        newState.setProgress(progress);
                        delegate1.setState(newState);
                    }
                });
                worker.add(disposable);
            });

            // 为每个分片建立上传任务
            for (AIChatUploadPartBean part : parts) {
                UploadState uState = new UploadState();
                Logger2.debug("upload_ns", "没有上传，真正去分片下载: " + part.getPart_number());
                final String uploadUrl = part.getUpload_url();
                final int partNumber = part.getPart_number();
                final long partOffset = part.getOffset();
                final long partRequireSize = part.getPart_size();


                // 上传任务
                Task<AIChatPartResult, UploadState> task = NSTasks.createTask(delegate1 -> {
                    return Promise.make(locker -> {
                        Logger2.debug("upload_ns", "上传任务开始执行");
                        chatUploader.uploadPart(
                                        prepareData.prepareBean,
                                        partNumber,
                                        partOffset,
                                        partRequireSize,
                                        filePath,
                                        uploadUrl,
                                        "PUT",
                                        new HashMap<>(),
                                        null,
                                        contentResolver,
                                        delegate1)
                                .then(locker);
                    });
                }, new UploadState(), null);

                // 分片成功后记录到 uploadItem
                IDisposable complete_and_fail = task.onResult.on((Listener<AIChatPartResult>) newValue -> {
                    uploadItem.setLoadedParts(ChatUploader.addUploadedPart(uploadItem.getLoadedParts(), newValue));
                });
                installed.add(complete_and_fail);
                Logger2.debug("upload_ns", "上传任务开始了");
                list.add(task);
            }

            Task<AIChatPartResult, UploadState> task = NSTasks.joinTasks(config, list);
            task.start(false);

            // 同步整体进度到外层任务
            IDisposable choose = task.onStateChange.on(newValue -> {
                UploadState newState = UploadState.fromDelegate(delegate).clone();
                UploadState realState = UploadState.fromTask(task);
                // Progress is capped at fileSize, and the previous speed is kept while the summed
                // progress is above it; with fileSize 1000 and a sum of 1020, the outer task shows
                // 1000 at its old speed.
                newState.setProgress(Math.min(realState.getProgress(), fileSize));
                newState.setSpeed(realState.getProgress() > fileSize ? newState.getSpeed() : realState.getSpeed());
                delegate.setState(newState);
            });
            installed.add(choose);

            // 整体任务结束：无错误时调用 complete，否则上报错误
            String id = uuid;
            // When the joined task is torn down with no recorded error, complete is requested with
            // the uuid; otherwise that error rejects the outer task. tDisposable is cleared in
            // both cases.
            installed.add(task.onDestroy.on(token -> {
                NSTaskError taskError = task.getError();

                if (taskError == null) {
                    // 所有分片上传成功后调用 complete
                    chatUploader.completeUpload(id, uploadItem, fileName, delegate)
                            .then(new CompleteForwardResolver(flowResolver, parentLocker));
                } else {
                    parentLocker.reject(taskError);
                }
                tDisposable.setCurrent(null);
            }));



            // An error event from the joined task also rejects the outer locker directly, apart
            // from the rejection made in the destroy handler.
            installed.add(task.onError.on((Listener<NSTaskError>) newValue -> {
                newValue.printStackTrace();
                parentLocker.reject(newValue);
            }));
        }
        return null;
    }
}
