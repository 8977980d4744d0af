/*
 * Runs the upload itself once a ResumeState is known, then triggers the completion step and
 * settles the outer task's locker. A non-sliced upload sends the single part described by the
 * prepare data directly on the outer task's delegate. A sliced upload wraps each unfinished part
 * in its own task and joins them. It saves each finished part so a later run can skip it, and
 * folds part progress into the outer task's state. The join task's end, its errors, and network
 * changes while it runs all report to parentLocker.
 */
package com.bralalix.newstudios.stock.upload.core;

import com.ns.module.common.bean.PartResult;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.UploadPartBean;
import com.ns.module.common.bean.UploadPrepareBean;
import com.ns.module.common.upload.core.video.ProgressThrottle;
import com.ns.module.common.upload.core.video.UploadError;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.zalnenex.libs.task.INSJoinTaskCallback;
import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.INSUserDispatcher;
import com.zalnenex.libs.task.JoinConfig;
import com.zalnenex.libs.task.NSTaskError;
import com.zalnenex.libs.task.NSTasks;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.DFunction;
import com.dorrono.libs.disposable.DisposableStore;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.Listener;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class UploadStartResolver implements DirectResolver<StockUploader.ResumeState, Void> {
    final StockUploader uploader;
    final Promise.Locker parentLocker;
    final String formToken;
    final UploadItem uploadItem;
    final String operateType;
    final String fileName;
    final String formRequest;
    final INSTaskDelegate delegate;
    final long userId;
    final String filePath;
    final String uploadId;
    final long fileSize;

    UploadStartResolver(final StockUploader uploader, final Promise.Locker parentLocker, final String formToken, final UploadItem uploadItem, final String operateType, final String fileName, final String formRequest, final INSTaskDelegate delegate, final long userId, final String filePath, final String uploadId, final long fileSize) {
        this.uploader = uploader;
        this.parentLocker = parentLocker;
        this.formToken = formToken;
        this.uploadItem = uploadItem;
        this.operateType = operateType;
        this.fileName = fileName;
        this.formRequest = formRequest;
        this.delegate = delegate;
        this.userId = userId;
        this.filePath = filePath;
        this.uploadId = uploadId;
        this.fileSize = fileSize;
    }

    /**
     * Failing to obtain the prepare data ends the whole upload task with the same exception.
     */
    @Override
    public Void reject(Exception exception) {
        parentLocker.reject(exception);
        return null;
    }

    @Override
    public Void resolve(final StockUploader.ResumeState prepareData) {
        Logger2.debug("upload_ns", "真正到了文件上传任务");
        UploadPrepareBean prepareBean = prepareData.prepareBean;
        // These are wrapped so the anonymous listeners below can read them; a fresh upload carries
        // 0 and null here.
        final AtomicReference<Long> uploadSize = new AtomicReference<>(prepareData.uploadedSize);
        final AtomicReference<Map<Integer, PartResult>> uploadedParts = new AtomicReference<>(prepareData.uploadedParts);
        final String uploadNo = prepareBean.getUploadNo();
        boolean isSlices = prepareBean.isSlice();
        boolean isForm = prepareBean.isFormUpload();
        List<UploadPartBean> partBeans = prepareBean.getUploadParams();
        String fileKey = prepareBean.getFileKey();
        String method = prepareBean.getRequestMethod();
        // In the single-request path this throttle drives the part's own speed. In the sliced path
        // the parts pass null and it is used only on the combined total.
        final ProgressThrottle throttle = new ProgressThrottle(500);//每个一定时间计算一次速度
        // Without slicing, the prepare data must list exactly one part; zero or several parts
        // reject with ServerError before anything is sent.
        if (!isSlices) {
            if (partBeans.size() != 1) {
                parentLocker.reject(new UploadError.ServerError());
                return null;
            }
            UploadPartBean partBean = partBeans.get(0);
            String uploadUrl = partBean.getUploadUrl();
            Map<String, String> header = partBean.getHeader();
            Map<String, String> body = partBean.getBody();
            int partNumber = partBean.getPartNumber();
            long offset = partBean.getOffset();
            long length = partBean.getSize();

            // When the single part succeeds, the upload statistic is recorded and the complete and
            // submit requests run, with their outcome settling parentLocker.
            DirectResolver<PartResult, Void> resolver = new DirectResolver<PartResult, Void>() {
                @Override
                public Void reject(Exception exception) {
                    parentLocker.reject(exception);
                    return null;
                }

                @Override
                public Void resolve(PartResult newValue) {
                    StatisticsManager.trackUploadStockSuccess(formToken);
                    uploader.completeUpload(uploadNo, uploadItem, operateType, formToken, fileName, formRequest, delegate, userId)
                            .then(new DirectResolver<UploadCompleteBean, Object>() {
                                @Override
                                public Object resolve(UploadCompleteBean newValue) {
                                    parentLocker.resolve(newValue);
                                    return null;
                                }

                                @Override
                                public Object reject(Exception exception) {
                                    parentLocker.reject(exception);
                                    return null;
                                }
                            });
                    return null;
                }
            };

            // Form uploads send the part as a multipart field named fileKey with the listed body
            // fields; otherwise the slice is the raw body with only the listed headers. Both
            // report progress straight to the outer task's delegate.
            if (isForm) {
                uploader.uploadFormPart(prepareData.prepareBean, partNumber, offset, length, filePath, uploadUrl, fileKey, method, header, body, throttle, delegate)
                        .then(resolver);
            } else {
                uploader.uploadFilePart(prepareData.prepareBean, partNumber, offset, length, filePath, uploadUrl, method, header, throttle, delegate)
                        .then(resolver);
            }
        } else {
            // Every listener and the part dispatcher are collected here. Cancelling the task, or
            // the joined task ending, clears the serial slot holding them.
            final List disposables = new ArrayList<>();
            SerialDisposable serialDisposable = new SerialDisposable();
            serialDisposable.setCurrent(Disposables.combineList(disposables));
            final List<Task<PartResult, UploadState>> tasks = new ArrayList<>();
            // Disposing the collection also disposes the part-results dispatcher, through the
            // onDispose wrapper.
            final INSUserDispatcher<PartResult> partResultDispatcher = NSTasks.createDispatcher(1);
            disposables.add(Disposables.onDispose(partResultDispatcher::dispose));
            disposables.add(delegate.getToken().getCancelEvent().on(new Listener<Object>() {
                @Override
                public void run(Object v) {
                    serialDisposable.setCurrent(null);
                }
            }));

            // A resumed upload starts the join's progress at the bytes already sent; two finished
            // parts of 5,000,000 bytes each give an initial progress of 10,000,000.
            UploadState initialUploadState = null;
            if (uploadSize.get() != null) {
                initialUploadState = new UploadState();
                initialUploadState.setProgress(uploadSize.get());
            }
            // Built with 3, the initial state and the dispatcher above. The callback attaches a
            // state listener to each part task and registers it in the store passed in.
            JoinConfig<PartResult, UploadState> joinConfig = new JoinConfig<>(3, initialUploadState,
                    partResultDispatcher, new INSJoinTaskCallback<PartResult, UploadState>() {
                @Override
                public void onTaskCallback(Task<PartResult, UploadState> currentPartTask, final int i, final INSTaskDelegate<UploadState> partDelegate, DisposableStore disposables) {
                    disposables.add(currentPartTask.onStateChange.on(new Listener<Task.StateChange<UploadState>>() {
                        @Override
                        public void run(Task.StateChange<UploadState> pair) {
                            // Each part's state change becomes a byte delta added to the running
                            // total on partDelegate. The lock stops concurrent part updates from
                            // reading the same total and losing an increment. For example, a part
                            // going from 1,000 to 1,500 bytes adds 500, turning 8,000 into 8,500.
                            // A first state adds its whole progress, and a change to no state adds
                            // nothing.
                            synchronized (uploader.partsLock) {
                                UploadState state = UploadState.fromDelegate(partDelegate).clone();
                                UploadState before = (UploadState) pair.from;
                                UploadState now = (UploadState) pair.to;
                                long changedProgress;
                                if (before == null) {
                                    changedProgress = now != null ? now.getProgress() : 0L;
                                } else if (now != null) {
                                    changedProgress = now.getProgress() - before.getProgress();
                                } else {
                                    changedProgress = 0L;
                                }
                                long progress = state.getProgress() + changedProgress;
                                // Speed comes from the combined total, so it reflects all parts
                                // together.
                                state.setSpeed(throttle.computeSpeed(progress));
                                state.setProgress(progress);
                                partDelegate.setState(state);
                            }
                        }
                    }));
                }
            });

            for (final UploadPartBean bean : partBeans) {
                // A part counts as finished when its number is a key of the stored map. Such parts
                // get no task, so a resumed upload sends only the rest.
                boolean isNetWorkFinished = uploadedParts.get() != null && uploadedParts.get().containsKey(bean.getPartNumber());
                UploadState state = new UploadState();
                if (isNetWorkFinished) {//已经下载过了
                    Logger2.debug("upload_ns", "已经下载过了: " + bean.getPartNumber());
                    state.setProgress(bean.getSize());
                    continue;
                }

                Logger2.debug("upload_ns", "没有下载过，真正去分片下载: " + bean.getPartNumber());
                String uploadUrl = bean.getUploadUrl();
                Map<String, String> header = bean.getHeader();
                Map<String, String> body = bean.getBody();
                int partNumber = bean.getPartNumber();
                long offset = bean.getOffset();
                long length = bean.getSize();

                // Each part task uploads its own slice against its own delegate with no throttle,
                // and pipes the part promise straight into locker.
                DFunction<INSTaskDelegate<UploadState>, Promise<PartResult>> executor = new DFunction<INSTaskDelegate<UploadState>, Promise<PartResult>>() {
                    @Override
                    public Promise<PartResult> apply(INSTaskDelegate<UploadState> partUploadDelegate) {
                        return Promise.make(new Promise.DirectFunction<PartResult>() {
                            @Override
                            public void run(Promise.Locker<PartResult> locker) {
                                if (isForm) {
                                    uploader.uploadFormPart(prepareData.prepareBean, partNumber, offset, length, filePath, uploadUrl, fileKey, method, header, body, null, partUploadDelegate)
                                            .then(locker);
                                } else {
                                    uploader.uploadFilePart(prepareData.prepareBean, partNumber, offset, length, filePath, uploadUrl, method, header, null, partUploadDelegate)
                                            .then(locker);
                                }
                            }
                        });
                    }
                };

                // Part tasks start with a fresh UploadState and no dispatcher; they are handed to
                // joinTasks below rather than started here.
                Task<PartResult, UploadState> partUploadTask = NSTasks.createTask(executor, new UploadState(), null);
                // Each successful part is merged into the item's finished-parts JSON in memory,
                // and the same string is written to the database on the IO thread so a later run
                // can skip it. A part number that succeeds again replaces its own entry.
                disposables.add(partUploadTask.onResult.on(new Listener<PartResult>() {
                    @Override
                    public void run(PartResult result) {
                        String partsJsonInfo = StockUploader.addPartToJson(uploadItem.getLoadedParts(), result);
                        uploadItem.setLoadedParts(partsJsonInfo);

                        AppTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                AppDBImp.getInstance().uploadDao().updateLoadedParts(uploadId, userId, partsJsonInfo);
                            }
                        });
                    }
                }));
                tasks.add(partUploadTask);
            }

            final Task joinTask = NSTasks.joinTasks(joinConfig, tasks);
            joinTask.start(false);
            disposables.add(joinTask.onStateChange.on(new Listener<Task.StateChange>() {
                @Override
                public void run(Task.StateChange pair) {
                    // Mirrors the joined progress into the outer task, capped at fileSize. A join
                    // total of 105 for a 100-byte file shows 100 and keeps the previous speed
                    // instead of the join's.
                    UploadState state = UploadState.fromDelegate(delegate).clone();
                    UploadState joinProgressState = UploadState.fromTask(joinTask);

                    long progress = Math.min(joinProgressState.getProgress(), fileSize);
                    state.setProgress(progress);
                    long speed = joinProgressState.getProgress() > fileSize ? state.getSpeed() : joinProgressState.getSpeed();
                    state.setSpeed(speed);
                    delegate.setState(state);

                    // Every state change also checks the network. It rejects the outer task with
                    // WaitNetworkError when offline, or with WaitWiFiError on a mobile connection
                    // while metered transfers are disallowed.
                    if (NSDownloadConnectionUtils.isConnected()) {
                        if (NSDownloadConnectionUtils.isMobileNetwork() && !MeteredDownloadPolicy.isMeteredAllowed()) {
                            //wifi
                            parentLocker.reject(new UploadError.WaitWiFiError());
                        }
                    } else {
                        parentLocker.reject(new UploadError.WaitNetworkError());
                    }
                }
            }));
            disposables.add(joinTask.onDestroy.on(new Listener<Void>() {
                @Override
                public void run(Void v) {
                    // A join that ends without an error counts as a success and runs the complete
                    // and submit requests, with CompleteResolver forwarding their outcome; an
                    // error rejects the task instead.
                    NSTaskError error = joinTask.getError();
                    if (error == null) {
                        StatisticsManager.trackUploadStockSuccess(formToken);
                        uploader.completeUpload(uploadNo, uploadItem, operateType, formToken, fileName, formRequest, delegate, userId)
                                .then(new CompleteResolver(UploadStartResolver.this, parentLocker));
                    } else {
                        parentLocker.reject(error);
                        error.printStackTrace();
                    }
                    serialDisposable.setCurrent(null);
                }
            }));
            disposables.add(joinTask.onError.on(new Listener<NSTaskError>() {
                @Override
                public void run(NSTaskError error) {
                    // A reported join error is printed and rejects parentLocker.
                    error.printStackTrace();
                    parentLocker.reject(error);
                }
            }));
        }
        return null;
    }
}
