/*
 * Runs the byte transfer and the final complete request once the prepare step has produced
 * PrepareData, and settles the startUpload task's locker. A non-sliced prepare uploads its single
 * part directly on the outer task and calls completeUpload when that succeeds. A sliced prepare
 * builds one child task for each part not already in the resumed map and joins them on a private
 * dispatcher. It folds each child's progress into the outer delegate and saves every finished part
 * to the item and the database. It calls completeUpload when the joined task ends without error.
 */
package com.bralalix.newstudios.transport.upload.core.video;

import com.ns.module.common.bean.PartResult;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.UploadPartBean;
import com.ns.module.common.bean.UploadPrepareBean;
import com.ns.module.common.upload.core.video.ProgressThrottle;
import com.ns.module.common.upload.core.video.UploadError;
import com.ns.module.common.utils.task.AppTaskExecutor;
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
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import app.publish.stats.PublishStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class UploadTaskResolver implements DirectResolver<VideoUploader.PrepareData, Void> {

    final VideoUploader uploader;

    final Promise.Locker parentLocker;

    final boolean isPrivate;

    final String operateType;

    final UploadItem uploadItem;

    final long fileSize;

    /**
     * Shared with startUpload and FormTokenRefreshResolver. It is read with get() only at
     * completion time, so a token refreshed during the prepare step is the one sent.
     */
    final AtomicReference<String> formToken;

    final String fileName;

    /**
     * The outer startUpload task's delegate. All progress, speed and verifying state shown for
     * this upload is written here.
     */
    final INSTaskDelegate delegate;

    final String filePath;

    /**
     * The upload id from startUpload, used with userId as the database key when loaded parts are
     * saved.
     */
    final String taskId;

    final long userId;

    UploadTaskResolver(
            VideoUploader uploader,
            Promise.Locker parentLocker,
            boolean isPrivate,
            String operateType,
            UploadItem uploadItem,
            long fileSize,
            AtomicReference<String> formToken,
            String fileName,
            INSTaskDelegate delegate,
            String filePath,
            String taskId,
            long userId) {
        this.uploader = uploader;
        this.parentLocker = parentLocker;
        this.isPrivate = isPrivate;
        this.operateType = operateType;
        this.uploadItem = uploadItem;
        this.fileSize = fileSize;
        this.formToken = formToken;
        this.fileName = fileName;
        this.delegate = delegate;
        this.filePath = filePath;
        this.taskId = taskId;
        this.userId = userId;
    }

    /**
     * A failed prepare step rejects the whole upload task with the same exception.
     */
    @Override
    public Void reject(Exception exception) {
        this.parentLocker.reject(exception);
        return null;
    }

    /**
     * Returns null at once. The outcome arrives later through parentLocker, from the part
     * callbacks or the joined task's listeners.
     */
    @Override
    public Void resolve(VideoUploader.PrepareData newValue) {
        Logger2.log("upload_ns", "真正到了文件上传任务");
        UploadPrepareBean bean = newValue.prepareBean;
        // uploadedSize is 0 and uploadedParts null when PrepareData came from a fresh prepare.
        // Both are filled only by PrepareData.ofResumed.
        AtomicReference<Long> _loadedSize = new AtomicReference<>(newValue.uploadedSize);
        AtomicReference<Map<Integer, PartResult>> _loadedParts =
                new AtomicReference<>(newValue.uploadedParts);
        String uploadNo = bean.getUploadNo();
        boolean isSlice = bean.isSlice();
        boolean isFormUpload = bean.isFormUpload();
        List<UploadPartBean> uploadParams = bean.getUploadParams();
        String formKey = bean.getFileKey();
        String requestMethod = bean.getRequestMethod();
        // One throttle feeds the speed shown for the whole upload. The non-sliced part receives it
        // directly. In the sliced path it is fed the summed progress, while each part upload gets
        // null and sets no speed of its own.
        var speedHandler = new ProgressThrottle(500);
        if (!isSlice) {  // 不分片，一次上传整个文件
            if (uploadParams.size() == 1) {
                // The part's own offset and size from the prepare response are sent, not 0 and
                // fileSize, so the range transferred is the one the server prepared.
                UploadPartBean uploadPartBean = uploadParams.get(0);
                String uploadUrl = uploadPartBean.getUploadUrl();
                Map<String, String> headers = uploadPartBean.getHeader();
                Map<String, String> formData = uploadPartBean.getBody();
                int partNumber = uploadPartBean.getPartNumber();
                long offset = uploadPartBean.getOffset();
                long requestSize = uploadPartBean.getSize();

                // Shared by the form upload and the raw upload below. On part success it records
                // the submit statistic and then chains completeUpload, so the task resolves with
                // the complete bean, and a failure at either step rejects it.
                DirectResolver _resolver = new DirectResolver<PartResult, Void>() {
                    @Override
                    public Void reject(Exception exception) {
                        parentLocker.reject(exception);
                        return null;
                    }

                    @Override
                    public Void resolve(PartResult newValue) {
                        // The statistic is recorded once the bytes are sent and before the
                        // complete request, so it is counted even if completion later fails.
                        PublishStatistics.recordFormSubmit(isPrivate, operateType,
                                uploadItem.getCategories(), fileSize);
                        // 完成视频上传的操作
                        uploader.completeUpload(
                                uploadNo,
                                uploadItem,
                                operateType,
                                formToken.get(),
                                fileName,
                                delegate
                        ).then(new DirectResolver<UploadCompleteBean, Object>() {
                            @Override
                            public Object reject(Exception exception) {
                                parentLocker.reject(exception);
                                return null;
                            }

                            @Override
                            public Object resolve(UploadCompleteBean newValue) {
                                parentLocker.resolve(newValue);
                                return null;
                            }
                        });
                        return null;
                    }
                };

                // isFormUpload picks a multipart body carrying the server's form fields, with
                // fileKey as the file field name. Otherwise the part's bytes are sent as the raw
                // request body.
                if (isFormUpload) {
                    uploader.uploadFormPart(
                            newValue.prepareBean,
                            partNumber,
                            offset,
                            requestSize,
                            filePath,
                            uploadUrl,
                            formKey,
                            requestMethod,
                            headers,
                            formData,
                            speedHandler,
                            delegate).then(_resolver);
                } else {
                    uploader.uploadFilePart(
                            newValue.prepareBean,
                            partNumber,
                            offset,
                            requestSize,
                            filePath,
                            uploadUrl,
                            requestMethod,
                            headers,
                            speedHandler,
                            delegate
                    ).then(_resolver);
                }
            } else { // 不分片时只能有一个上传参数
                this.parentLocker.reject(new UploadError.ServerError());
            }
        } else {
            // Every listener and the part dispatcher are collected here. Setting the serial
            // disposable's current to null on cancel, or when the joined task ends, disposes them
            // together.
            List tasksDisposables = new ArrayList<>();
            SerialDisposable processDisposable = new SerialDisposable();
            processDisposable.setCurrent(Disposables.combineList(tasksDisposables));
            // Holds only the child tasks that still need uploading. Parts found in the resumed map
            // never get a task.
            List<Task<PartResult, UploadState>> tasks = new ArrayList<>();
            // A dispatcher used only by this upload. It is disposed together with the other
            // collected disposables.
            INSUserDispatcher _dispatcher = NSTasks.createDispatcher(1);
            tasksDisposables.add(Disposables.onDispose(_dispatcher::dispose));
            tasksDisposables.add(this.delegate.getToken().getCancelEvent().on((Void) -> processDisposable.setCurrent(null)));
            UploadState joinState;
            // Seeds the joined state with the bytes already uploaded, so resumed progress starts
            // from that total. After a fresh prepare the total is 0, because PrepareData.of leaves
            // uploadedSize at its default.
            if (_loadedSize.get() != null) {
                joinState = new UploadState();
                joinState.setProgress(_loadedSize.get());
            } else {
                joinState = null;
            }
            // For each child task the callback subscribes to that task's state changes,
            // registering the listener with the supplied owner. It adds each change in progress to
            // the state held by the callback's delegate.
            JoinConfig<PartResult, UploadState> joinConfig =
                    new JoinConfig<PartResult, UploadState>(
                            3,
                            joinState,
                            _dispatcher,
                            (_task, index, _delegate, owner) -> {
                                // 同步任务状态
                                owner.add(_task.onStateChange.on(stateChange -> {
                                    // The read, add and write of the shared state is serialized on
                                    // uploader.syncLock. Two listeners reading the same total
                                    // without the lock would lose one of the deltas.
                                    synchronized (uploader.syncLock) {
                                        UploadState state = UploadState.fromDelegate(
                                                _delegate).clone();
                                        UploadState from = (UploadState) stateChange.from;
                                        UploadState to = (UploadState) stateChange.to;
                                        long newProgress = state.getProgress();
                                        // Only the delta of this change is added. With from at 300
                                        // and to at 800 the total grows by 500. With no from, the
                                        // whole to progress counts, for example 800. With no to,
                                        // nothing is added.
                                        long changeAmount =
                                                (from == null) ? (to != null ? to.getProgress()
                                                        : 0) : (to != null ? to.getProgress() - from.getProgress()
                                                        : 0);
                                        newProgress += changeAmount;
                                        // Speed is computed from the summed progress of all parts,
                                        // not from a single part, using the shared throttle.
                                        state.setSpeed(speedHandler.computeSpeed(newProgress));
                                        state.setProgress(newProgress);
                                        _delegate.setState(state);
                                    }
                                }));
                            }
                    );
            for (UploadPartBean partBean : uploadParams) {
                // 首先判断这个特定的数据是否已经上传成功过
                boolean hasBeenUploaded = _loadedParts.get() != null &&
                        _loadedParts.get().containsKey(partBean.getPartNumber());

                Task<PartResult, UploadState> partUploadTask;

                UploadState uploadState = new UploadState();
                // A skipped part needs no task, because its size is already inside uploadedSize,
                // which seeded joinState.
                if (hasBeenUploaded) {
                    Logger2.log("upload_ns", "已经下载过了: " + partBean.getPartNumber());
                    uploadState.setProgress(partBean.getSize());
                } else {
                    Logger2.log("upload_ns",
                            "没有下载过，真正去分片下载: " + partBean.getPartNumber());
                    String uploadUrl = partBean.getUploadUrl();
                    Map<String, String> headers = partBean.getHeader();
                    Map<String, String> formData = partBean.getBody();
                    int partNumber = partBean.getPartNumber();
                    long offset = partBean.getOffset();
                    long requestSize = partBean.getSize();

                    // Each child task wraps one part upload in a promise whose locker is passed
                    // straight to then. The part's result or error becomes the child task's result
                    // or error.
                    partUploadTask = NSTasks.createTask(
                            _delegate -> {
                                return Promise.make(locker -> {
                                    if (isFormUpload) {
                                        // null is passed as the speed monitor, so the part's
                                        // progress listener writes only progress to the child's
                                        // delegate. The speed comes from the join callback above.
                                        uploader.uploadFormPart(
                                                newValue.prepareBean,
                                                partNumber,
                                                offset,
                                                requestSize,
                                                filePath,
                                                uploadUrl,
                                                formKey,
                                                requestMethod,
                                                headers,
                                                formData,
                                                null,
                                                _delegate).then(locker);
                                    } else {
                                        uploader.uploadFilePart(
                                                newValue.prepareBean,
                                                partNumber,
                                                offset,
                                                requestSize,
                                                filePath,
                                                uploadUrl,
                                                requestMethod,
                                                headers,
                                                null,
                                                _delegate
                                        ).then(locker);
                                    }
                                });
                            },
                            new UploadState(),
                            null
                    );

                    // Each finished part is merged into the item's loaded-parts JSON and saved. A
                    // later resume then skips that part, and completeUpload lists it in the
                    // complete array.
                    tasksDisposables.add(
                        partUploadTask.onResult.on((Listener<PartResult>) part_result -> {
                        // 将结果写到数据中
                        String loadedPartsString = VideoUploader.addUploadedPart(
                                uploadItem.getLoadedParts(), part_result);
                        uploadItem.setLoadedParts(loadedPartsString);
                        // The string is built on the calling thread and captured, so the database
                        // write stores exactly what was set on the item.
                        AppTaskExecutor.getIOThreadExecutor().execute(
                            () -> AppDBImp.getInstance().uploadDao().updateLoadedParts(taskId, userId, loadedPartsString)
                        );
                    }));

                    tasks.add(partUploadTask);
                }
            }

            // Joins only the remaining child tasks. When every part was already uploaded, the list
            // passed here is empty.
            Task<PartResult, UploadState> task = NSTasks.joinTasks(joinConfig, tasks);
            task.start(false);
            tasksDisposables.add(
                task.onStateChange.on((Listener<Task.StateChange<UploadState>>) joinTaskState -> {
                    // Each joined state change copies the outer delegate's state and overwrites
                    // its progress and speed from the joined task. Progress is capped at fileSize:
                    // 1050 bytes of a 1000-byte file shows 1000, and in that case the previous
                    // speed is kept instead of the joined one.
                    UploadState state = UploadState.fromDelegate(delegate).clone();
                    UploadState progressState = UploadState.fromTask(task);
                    state.setProgress(
                            Math.min(progressState.getProgress(), fileSize));
                    state.setSpeed(
                        (progressState.getProgress() > fileSize ? state.getSpeed() : progressState.getSpeed()));
                    delegate.setState(state);

                    // The network is checked again on every joined state change. No network
                    // rejects the upload with WaitNetworkError. A mobile network without metered
                    // permission rejects it with WaitWiFiError.
                    if (NSDownloadConnectionUtils.isNetworkAvailable()) { // 判断是否有网络
                        if (NSDownloadConnectionUtils.isMobileNetwork() && !MeteredDownloadPolicy.isMeteredAllowed()) {
                            this.parentLocker.reject(new UploadError.WaitWiFiError());
                        }
                        return;
                    }
                    this.parentLocker.reject(new UploadError.WaitNetworkError());
                })
            );
            tasksDisposables.add(
                task.onDestroy.on(Void -> {
                    NSTaskError error = task.getError();
                    // Teardown runs first, for both the success and the failure outcome.
                    processDisposable.setCurrent(null);
                    // A null error means every child finished. Completion then reads the part list
                    // that the onResult listeners saved into uploadItem.
                    if (error == null) {
                        PublishStatistics.recordFormSubmit(isPrivate, operateType,
                                uploadItem.getCategories(), fileSize);
                        // 在这里进行完成视频的处理
                        uploader.completeUpload(
                                uploadNo,
                                uploadItem,
                                operateType,
                                formToken.get(),
                                fileName,
                                delegate
                        ).then(new UploadCompleteResolver(this,parentLocker));
                        return;
                    }
                    this.parentLocker.reject(error);
                })
            );

            // Errors reported by the joined task are printed and also reject the outer task.
            tasksDisposables.add(task.onError.on((Listener<NSTaskError>) taskError -> {
                taskError.printStackTrace();
                this.parentLocker.reject(taskError);
            }));
        }
        return null;
    }
}
