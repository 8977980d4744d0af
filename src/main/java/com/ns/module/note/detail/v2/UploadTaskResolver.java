/*
 * Runs the file-transfer stage after prepare and settles the outer upload promise. A non-sliced
 * prepare must carry exactly one part, which is sent directly and followed by completeUpload. A
 * sliced prepare gets one task for each part not yet saved in the item's tag, and these tasks are
 * joined, with each part's progress folded into one overall position. Each finished part is
 * written back to the tag through savePart, so a resumed state can skip it, and the end of the
 * joined task either triggers completion or rejects. Connectivity is rechecked on each progress
 * change.
 */
package com.ns.module.note.detail.v2;

import com.ns.module.common.bean.PartResult;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.UploadPartBean;
import com.ns.module.common.bean.UploadPrepareBean;
import com.ns.module.common.upload.core.video.ProgressThrottle;
import com.ns.module.common.upload.core.video.UploadError;
import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.INSUserDispatcher;
import com.zalnenex.libs.task.JoinConfig;
import com.zalnenex.libs.task.NSTaskError;
import com.zalnenex.libs.task.NSTasks;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.Listener;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

/**
 * startUpload creates this with the outer task's locker and delegate. Overall progress and the
 * finished flag go to that delegate, and the final result or error goes to the locker.
 */
class UploadTaskResolver implements DirectResolver<NoteUploader.UploadState, Void> {

    final NoteUploader uploader;
    final Promise.Locker locker;
    final UploadItem item;
    final String fileName;
    final INSTaskDelegate delegate;
    final String filePath;
    final long fileSize;

    UploadTaskResolver(NoteUploader uploader, Promise.Locker locker, UploadItem item, String fileName, INSTaskDelegate delegate, String filePath, long fileSize) {
        this.uploader = uploader;
        this.locker = locker;
        this.item = item;
        this.fileName = fileName;
        this.delegate = delegate;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    @Override
    public Void resolve(NoteUploader.UploadState state) {
        Logger2.info("note2_upload", "真正到了文件上传任务");

        UploadPrepareBean bean = state.prepareBean;

        // For a fresh upload the parts map is null, which the skip check below treats as nothing
        // saved.
        AtomicReference<Long> uploadedSize = new AtomicReference<>(state.uploadedSize);
        AtomicReference<Map<Integer, PartResult>> partMap = new AtomicReference<>(state.parts);

        String uploadNo = bean.getUploadNo();
        boolean slice = bean.isSlice();
        final List<UploadPartBean> uploadParams = bean.getUploadParams();
        bean.getFileKey();
        final String requestMethod = bean.getRequestMethod();
        // The single-part path and the joined progress share one throttle, and both feed it byte
        // positions.
        ProgressThrottle progressThrottle = new ProgressThrottle(500L);

        if (!slice) {
            // Any part count other than one, including zero, is treated as a server error.
            if (uploadParams.size() != 1) {
                locker.reject(new UploadError.ServerError());
                return null;
            }
            UploadPartBean partBean = uploadParams.get(0);
            String uploadUrl = partBean.getUploadUrl();
            Map<String, String> header = partBean.getHeader();
            partBean.getBody();
            int partNumber = partBean.getPartNumber();
            long partOffset = partBean.getOffset();
            long partSize = partBean.getSize();
            // Completion is requested only after the part succeeds, and a failure at either step
            // rejects the outer locker with that exception.
            uploader.uploadPart(state.prepareBean, partNumber, partOffset, partSize, filePath, uploadUrl, requestMethod, header, progressThrottle, delegate).then(new DirectResolver<PartResult, Void>() {
                @Override
                public Void resolve(PartResult partResult5) {
                    uploader.completeUpload(uploadNo, item, fileName, delegate).then(new DirectResolver<UploadCompleteBean, Object>() {
                        @Override
                        public Object resolve(UploadCompleteBean r6) {
                            locker.resolve(r6);
                            return null;
                        }

                        @Override
                        public Object reject(Exception e) {
                            locker.reject(e);
                            return null;
                        }
                    });
                    return null;
                }

                @Override
                public Void reject(Exception e5) {
                    locker.reject(e5);
                    return null;
                }
            });
            return null;
        }


        // Subscriptions and the part dispatcher's disposal are collected here and combined under
        // the serial disposable. Cancelling the outer token clears that serial disposable's
        // current value.
        List disposables = new ArrayList<>();

        final SerialDisposable serialDisposable = new SerialDisposable<>();
        serialDisposable.setCurrent(Disposables.combineList(disposables));

        List<Task<PartResult, ProgressState>> tasks = new ArrayList<>();
        // A separate dispatcher for this upload's parts, passed to the join config.
        INSUserDispatcher<PartResult> dispatcher = NSTasks.createDispatcher(1);
        disposables.add(Disposables.onDispose(() -> dispatcher.dispose()));
        delegate.getToken().getCancelEvent().on(token -> serialDisposable.setCurrent(null));
        ProgressState initialProgress;
        // The joined progress starts at the bytes already saved. For example, a resumed
        // uploadedSize of 10,485,760 starts the position there instead of at 0.
        if (uploadedSize.get() != null) {
            initialProgress = new ProgressState();
            initialProgress.setPosition(uploadedSize.get());
        } else {
            initialProgress = null;
        }
        // Subscribes to each joined part task's state changes, and the subscription goes into the
        // per-task disposable that the join supplies.
        JoinConfig<PartResult, ProgressState> config = new JoinConfig<>(3, initialProgress, dispatcher, (task, index, delegate1, disposable) -> disposable.add(task.onStateChange.on((Listener<Task.StateChange<ProgressState>>) e13 -> {
            synchronized (uploader.lock) {
                ProgressState result = ProgressState.fromDelegate(delegate1).clone();
                ProgressState from = (ProgressState) e13.from;
                ProgressState to = (ProgressState) e13.to;
                long finalPosition = result.getPosition();
                // Only the change in the part's position is added. For example, a total of
                // 10,000,000 with a part moving from 1,000,000 to 1,500,000 becomes 10,500,000. A
                // first report with no previous state adds its whole position.
                if (from == null) {
                    if (to != null) finalPosition += to.getPosition();
                } else if (to != null) finalPosition += (to.getPosition() - from.getPosition());
                result.setDuration(progressThrottle.apply(finalPosition));
                result.setPosition(finalPosition);
                delegate1.setState(result);
            }
        })));

        for (UploadPartBean partBean : uploadParams) {
            ProgressState initialState = new ProgressState();
            // Parts are matched to saved results by part number only, and a matched part gets no
            // upload task.
            boolean shouldSkip = partMap.get() != null && partMap.get().containsKey(partBean.getPartNumber());
            if (shouldSkip) {
                Logger2.info("note2_upload", "已经下载过了: " + partBean.getPartNumber());
                initialState.setPosition(partBean.getSize());
            } else {
                Logger2.info("note2_upload", "没有下载过，真正去分片下载: " + partBean.getPartNumber());
                String uploadUrl = partBean.getUploadUrl();
                Map<String, String> header = partBean.getHeader();
                partBean.getBody();
                int partNumber = partBean.getPartNumber();
                long partOffset = partBean.getOffset();
                long partSize = partBean.getSize();
                // Each part reports progress to its own task delegate without a throttle, and the
                // join callback above folds that into the total. then(registrar) passes the part's
                // outcome to the task.
                Task<PartResult, ProgressState> uploadTask = NSTasks.createTask(delegate1 -> Promise.make((Promise.DirectFunction<PartResult>) registrar -> uploader.uploadPart(state.prepareBean, partNumber, partOffset, partSize, filePath, uploadUrl, requestMethod, header, null, delegate1).then(registrar)), initialState, null);
                // Each successful part is merged into the item's tag as soon as it finishes, so an
                // interrupted upload keeps every part completed so far.
                disposables.add(uploadTask.onResult.on((Listener<PartResult>) result -> item.setTag(NoteUploader.savePart(item.getTag(), result))));
                tasks.add(uploadTask);
            }
        }
        Task multiTask = NSTasks.joinTasks(config, tasks);
        multiTask.start(false);

        // Copies the joined position to the outer delegate, capped at fileSize, and keeps the
        // previous duration when the position overshoots. For example, a fileSize of 20,000,000
        // and a joined position of 20,100,000 show 20,000,000 with the old duration.
        disposables.add(multiTask.onStateChange.on((Listener<Task.StateChange>) stateChange -> {
            ProgressState state13 = ProgressState.fromDelegate(delegate).clone();
            ProgressState final2 = ProgressState.fromTask(multiTask);
            long position = final2.getPosition();
            long duration = final2.getDuration();
            state13.setPosition(Math.min(position, fileSize));
            state13.setDuration(position > fileSize ? state13.getDuration() : duration);
            delegate.setState(state13);
            // No connection rejects with WaitNetworkError, and a mobile link without metered
            // permission rejects with WaitWiFiError.
            if (NSDownloadConnectionUtils.isConnected()) {
                if (NSDownloadConnectionUtils.isMobileConnected() && !MeteredNetworkPolicy.isAllowedOverMetered()) {
                    locker.reject(new UploadError.WaitWiFiError());
                }
            } else {
                locker.reject(new UploadError.WaitNetworkError());
            }
        }));
        // A destroy with no error is taken as a finished join, so completion is requested through
        // CompleteResolver. Otherwise the join's error rejects the outer locker.
        disposables.add(multiTask.onDestroy.on(v -> {
            NSTaskError e1 = multiTask.getError();
            if (e1 == null) {
                uploader.completeUpload(uploadNo, item, fileName, delegate)
                        .then(new CompleteResolver(this, locker));
                return;
            }
            locker.reject(e1);
        }));
        // A join error rejects the outer locker as soon as it is reported.
        disposables.add(multiTask.onError.on((Listener<NSTaskError>) e1 -> {
            e1.printStackTrace();
            locker.reject(e1);
        }));
        return null;
    }

    @Override
    public Void reject(Exception e1) {
        locker.reject(e1);
        return null;
    }
}
