/*
 * Runs one resumable download whose file is split into byte-range parts, each handed to the
 * DownloadManager2 thread pool as a PartDownloadTask. download() marks the task running, resolves
 * the URL (optionally through the override listener) and then, on a pool thread, checks the
 * metered-network rule, probes the content length once, and submits every part that is not yet
 * complete. Part callbacks flow back into updateProgress (bytes, speed, ratio), onPartProgress
 * (completion), onSubTaskFailure (retries or failure) and onPauseRequested. State lives both in
 * the DownloadTask record and in volatile flags guarded by this object's monitor, and most events
 * are posted to the main thread. Connectivity changes go through checkNetwork, which moves a
 * running task into a waiting state and stops its parts.
 */
package com.dorrono.libs.download2.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.MainThread;

import app.download.DownloadRange;
import app.download.DownloadTask;
import app.download.DownloadTaskData;

import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Events;
import com.dorrono.libs.download2.internal.PartDownloadTask;
import com.dorrono.libs.download2.util.DownloadLogger;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.dorrono.libs.download2.util.NSDownloadException;
import com.dorrono.libs.download2.util.OkHttpUtil;
import com.dorrono.libs.download2.util.OnShouldAddHeadersListener;
import com.dorrono.libs.download2.util.OnShouldOverrideUrlListener;
import com.dorrono.libs.download2.util.SizeFormatter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * One download task split into parts, each run as a PartDownloadTask on the shared thread pool. It
 * registers for connectivity changes when built and unregisters on delete or on completion through
 * onPartProgress.
 */
public final class DownLoadManager extends DownloadTaskEvents implements INSDownloadTask, Comparable<DownLoadManager> ,NSDownloadConnectionUtils.OnConnectionChangeListener{
    private static final String TAG = "DownLoadManager";
    /**
     * The persisted task record; its state is what the notify methods read to decide whether a
     * transition is allowed.
     */
    private final DownloadTask request;
    private final String taskId;
    private final String url;
    /**
     * Starts as url and is replaced by the override listener's result on each run; it is the
     * address used for the header probe and for every part.
     */
    private String currentUrl;
    private final String filePath;

    /**
     * Recreated empty by download(), filled under the monitor in submitDownloadTask and emptied by
     * cancelSubTasks.
     */
    private List<PartDownloadTask> subTasks;

    private long totalLength;
    /**
     * Bytes already on disk when the current run began, reloaded from the request in download();
     * progress adds this run's bytes on top of it.
     */
    private long initialBytes;
    /**
     * Bytes read during the current run, as reported through bytesReadEvent; reset to 0 at each
     * download().
     */
    private volatile long downloadedBytes = 0L;
    /**
     * Running sum of the values delivered by the parts' completedEvent; completion is declared
     * when this plus initialBytes equals totalLength exactly.
     */
    private volatile long partDownloadedBytes = 0L;

    private volatile boolean active;
    private volatile boolean deleted;//表示是删除
    private volatile boolean paused;//表示是暂停
    /**
     * Guard checked by download() and retry(); set by the running event and cleared by the
     * self-listeners registered in the constructor.
     */
    private volatile boolean downloading;
    /**
     * Shared by the timeout retry in onSubTaskFailure and the probe retry in submitDownloadTask;
     * reset after a successful probe and by retry().
     */
    private int retryNumber;
    private boolean allowedOverMetered;

    private float progress = 0f;
    private long speed;

    /**
     * Sampling baseline for speed; a value of 0 means no sample has been taken in this run yet.
     */
    private long lastSpeedTime;
    private long lastSpeedBytes;

    private final Handler mainHandler;

    // event
    private final Emitter<Object> pendingEvent = new Emitter<>();
    private final Emitter<Object> runningEvent = new Emitter<>();
    private final Emitter<DownloadRange> progressEvent = new Emitter<>();
    private final Emitter<String> speedEvent = new Emitter<>();
    private final Emitter<Object> pauseEvent = new Emitter<>(); // 暂停
    private final Emitter<Object> deleteEvent = new Emitter<>(); // 删除
    private final Emitter<File> successEvent = new Emitter<>(); // 下载完毕
    private final Emitter<NSDownloadException> failureEvent = new Emitter<>(); // 下载失败
    private final Emitter<Object> waitingNetworkEvent = new Emitter<>();// 等待网络
    private final Emitter<Object> waitingWifiEvent = new Emitter<>();// 等待 wifi

    // listener
    private OnShouldAddHeadersListener onShouldAddHeadersListener;
    private OnShouldOverrideUrlListener onShouldOverrideUrlListener;


    /**
     * Copies the persisted fields from the task, wires each emitter to its public event names, and
     * registers for connectivity changes, so the instance stays registered until delete() or full
     * completion removes it.
     */
    public DownLoadManager(Context context, DownloadTask task) {

        this.request = task;
        taskId = task.getUuid();
        url = task.getUrl();
        filePath = task.getFilePath();
        initialBytes = task.getDownloadedLength();
        totalLength = task.getTotalLength();
        allowedOverMetered = task.isAllowedOverMetered();
        currentUrl = url;

        // events
        mainHandler = new Handler(Looper.getMainLooper());
        onStart = pendingEvent.event;
        _register(pendingEvent);

        onDownload = runningEvent.event;
        _register(runningEvent);

        // The list rows (DownloadDoingHolder) listen under the older names: onStateChanged for the
        // progress, onIdChanged for the speed text, onRetry and onCancel for the waits for a network
        // and for Wi-Fi (SingleDownloadControlImp reports them as network and Wi-Fi errors).
        onProgress = progressEvent.event;
        onStateChanged = progressEvent.event;
        _register(progressEvent);

        onSpeed = speedEvent.event;
        onIdChanged = speedEvent.event;
        _register(speedEvent);

        onPause = pauseEvent.event;
        _register(pauseEvent);

        onSuccess = successEvent.event;
        _register(successEvent);

        onFailure = failureEvent.event;
        _register(failureEvent);

        onDeleted = deleteEvent.event;
        _register(deleteEvent);

        onWaitingForNetwork = waitingNetworkEvent.event;
        onRetry = waitingNetworkEvent.event;
        _register(waitingNetworkEvent);

        onWaitingForWifi = waitingWifiEvent.event;
        onCancel = waitingWifiEvent.event;
        _register(waitingWifiEvent);

        // These self-listeners keep the downloading flag in step with the events, so that after a
        // pause, success, failure, wait or delete a later download() call is not blocked by its
        // guard.
        onPause.on(t -> clearDownloading());
        onSuccess.on(t -> clearDownloading());
        onFailure.on(t -> clearDownloading());
        onDownload.on(t -> {
            setDownloading();
        });
        onWaitingForWifi.on(t -> clearDownloading());
        onWaitingForNetwork.on(t -> clearDownloading());
        onDeleted.on(t -> clearDownloading());

        // 网络监听
        NSDownloadConnectionUtils.addConnectionChangeListener(this);
    }

    /**
     * The post defers both the fire and the read of totalLength to the main thread, so listeners
     * see the total as it is when the runnable runs.
     */
    private void notifyProgress(long downloadedLength, float progress) {
        mainHandler.post(() -> progressEvent.fire(new DownloadRange(downloadedLength, totalLength, progress)));
    }

    /**
     * Guards against an unknown total: 250 bytes of 1000 gives 0.25, while a total of 0 reports 0
     * instead of dividing by zero.
     */
    public void notifyInitialProgress() {
        long totalBytes = initialBytes;
        final float ratio = totalLength == 0 ? 0f : (totalBytes * 1f / totalLength);
        notifyProgress(totalBytes, ratio);
    }

    @Override
    public int compareTo(DownLoadManager o) {
        // Queue ordering is delegated entirely to the DownloadTask records.
        return request.compareTo(o.request);
    }

    public int getStatus() {
        return request.getState();
    }

    public String getFilePath() {
        return filePath;
    }



    private void setDownloading() {
        this.downloading = true;
    }

    /**
     * Allows three automatic retries: counts 0, 1 and 2 pass, and the fourth failure at count 3 is
     * reported.
     */
    private boolean canRetry() {
        if (retryNumber >= 3) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Used before probing and inside checkNetwork, where the exception is turned into a wait for
     * Wi-Fi instead of a failure.
     */
    private void checkMobileNetworkAllowed() throws NSDownloadException {
        boolean networkIsMobile = NSDownloadConnectionUtils.isMobile();

        if (networkIsMobile && !allowedOverMetered) {
            throw new NSDownloadException("网络不允许移动网络下载");
        }
    }

    /**
     * Runs the deletion on the pool so no file I/O happens on the main thread; the boolean result
     * of delete is ignored.
     */
    private void deleteFile() {
        DownloadManager2.getInstance().getThreadPool().execute(() -> {
            try {
                new File(filePath).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * With an override listener the submit happens asynchronously after the new URL arrives; a
     * rejection is reported as a failure only when checkNetwork did not already move the task into
     * a waiting state. Without a listener, currentUrl keeps whatever value it last had.
     */
    private void resolveUrl() {
        // 在每一次下载都先要看一下 onShouldOverrideUrlListener是否有设置
        if (onShouldOverrideUrlListener != null) {
            DownloadLogger.log(TAG, "mOnShouldOverrideUrlListener != null");
            onShouldOverrideUrlListener.onShouldOverrideUrl(taskId, url).then(new DirectResolver<String, Void>() {
                @Override
                public Void resolve(String value) {
                    currentUrl = value;
                    submitDownloadTask();
                    return null;
                }

                @Override
                public Void reject(Exception e) {
                    NSDownloadException ex = e instanceof NSDownloadException ? (NSDownloadException) e : new NSDownloadException(e.getMessage());
                    if (!checkNetwork()) {
                        notifyFailed(ex);
                    }
                    return null;
                }
            });
            return;
        }
        DownloadLogger.log(TAG, "downloadUrl: mOnShouldOverrideUrlListener == null)");
        submitDownloadTask();
    }

    /**
     * Only probes when the total is 0 (unknown). A null header result or a non-positive length is
     * an error; a good length is stored in memory, on the request and in the database, so later
     * runs read it back in download() and skip the probe.
     */
    private void probeContentLength() throws IOException, NSDownloadException {
        if (totalLength == 0) {
            DownloadLogger.log(TAG, "第一次下载文件，去探测 header content_length");

            OkHttpUtil.HeaderResult contentLengthBean =  OkHttpUtil.getInstance().fetchHeader(onShouldAddHeadersListener, currentUrl);

            if (contentLengthBean == null) {
                throw new NSDownloadException("探测 header 失败");
            }

            long contentLength = contentLengthBean.contentLength;
            if (contentLength <= 0) {
                throw new NSDownloadException("file length 没有获取到");
            }

            totalLength = contentLength;
            request.setTotalLength(totalLength);
            DownloadManager2.getInstance().getDbHelper().saveTotalLengthForTask(taskId, totalLength);
        } else {
            DownloadLogger.log(TAG, "非---第一次下载文件，什么都不用干");
        }
    }

    private void clearDownloading() {
        downloading = false;
    }


    private void notifyDelete() {
        deleteEvent.fire(Events.EMPTY);
    }

    /**
     * Fires synchronously, unlike most events here; download() runs on the main thread, so
     * listeners still run there.
     */
    private void notifyRunning() {
        request.updateState(DownloadState.RUNNING);
        // 回调
        runningEvent.fire(Events.EMPTY);
    }

    /**
     * State and error code are written immediately while the event is posted, so by the time
     * listeners run the request already reads FAILED.
     */
    private void notifyFailed(NSDownloadException exception) {
        mainHandler.post(() -> failureEvent.fire(exception));
        // 更新状态
        request.updateState(DownloadState.FAILED);
        // 更新错误码
        request.updateErrorCode(exception.errorCode);
    }

    private void notifyPaused() {
        DownloadLogger.log(TAG, toString() + ": 修改为暂停状态");
        // 更新状态
        request.updateState(DownloadState.PAUSED);
        // 回调
        mainHandler.post(() -> {
            DownloadLogger.log(TAG, toString() + ": 发送 pause event");
            pauseEvent.fire(Events.EMPTY);
        });
    }

    private void notifySpeed() {
        mainHandler.post(() -> speedEvent.fire(SizeFormatter.format(speed)));
    }

    /**
     * The state check makes this idempotent, since updateProgress, onPartProgress and
     * submitDownloadTask can each report the same finish.
     */
    private void notifySuccess(File dstFile) {
        if (request.getState() == DownloadState.SUCCESSFUL) return;
        request.updateState(DownloadState.SUCCESSFUL);
        mainHandler.post(() -> successEvent.fire(dstFile));
    }

    /**
     * 因为网络监听，修改为等待网络的状态，这个状态只能从 RUNNING 状态修改过去
     */
    private void notifyWaitingForNetwork() {
        // Limiting the change to RUNNING means repeated connectivity broadcasts, or a paused or
        // failed task, produce no second event.
        if (request.getState() != DownloadState.RUNNING) {
            DownloadLogger.log(TAG, "notifyWaitingForNetWork: 此时不是 RUNNING 状态，不需要做出改变");
            return;
        }
        DownloadLogger.log(TAG, "notifyWaitingForNetWork: 是 RUNNING 状态，变成 RUNNING_WAITING_FOR_NETWORK，通知到外部");
        request.updateState(DownloadState.RUNNING_WAITING_FOR_NETWORK);
        mainHandler.post(() -> waitingNetworkEvent.fire(Events.EMPTY));
    }

    private void notifyWaitingForWifi() {
        if (request.getState() != DownloadState.RUNNING) {
            DownloadLogger.log(TAG, "notifyWaitingForWifi: 此时不是 RUNNING 状态，不需要做出改变");
            return;
        }
        // 更新状态
        request.updateState(DownloadState.RUNNING_WAITING_FOR_WIFI);
        // 回调状态
        mainHandler.post(() -> waitingWifiEvent.fire(Events.EMPTY));
    }

    /**
     * Clearing downloading and paused lets the following download() pass its guard during an
     * automatic retry.
     */
    public void resetFlags() {
        active = false;
        downloading = false;
        paused = false;
    }

    /**
     * Codes -1007 and -1008 are the ones treated as retryable (the log calls them timeouts); a
     * retry posts download() to the main thread because download() is main-thread only. Any other
     * failure, or one with no retries left, resets the part sum and is reported unless
     * checkNetwork has taken over with a waiting state.
     */
    private void onSubTaskFailure(NSDownloadException exception) {
        exception.printStackTrace();
        synchronized (this) {
            if (exception.errorCode == -1007 || exception.errorCode == -1008) {
                DownloadLogger.log(TAG, "出现超时，尝试触发自动重试");
                if (canRetry()) {
                    retryNumber++;
                    resetFlags();
                    mainHandler.post(this::download);
                    DownloadLogger.log(TAG, "有重试次数，去重试, retryNumber: " + retryNumber);
                    return;
                } else {
                    DownloadLogger.log(TAG, "没有重试次数，直接报错");
                }
            }
            partDownloadedBytes = 0;
            DownloadLogger.log(TAG, "底层 runnable 反馈出来的状态");
            if (checkNetwork()) {
                return;
            }
            DownloadLogger.log(TAG, "onMultiFailure: 直接抛出异常情况");
            notifyFailed(exception);
        }
    }

    /**
     * Runs under the monitor because several parts report bytes concurrently. Progress and speed
     * are sent only while RUNNING, but bytes are always counted.
     */
    private void updateProgress(long bytes) {
        synchronized (this) {
            downloadedBytes += bytes;
            long totalBytes = downloadedBytes + initialBytes;
            final float ratio = totalBytes * 1f / totalLength;

            progress = ratio;
            // 判断是否是该任务是否是在运行状态
            if (request.getState() == DownloadState.RUNNING) {
                long currentTime = SystemClock.elapsedRealtime();

                if (currentTime - lastSpeedTime > 500) {
                    // Speed is bytes per second over the sample window, for example 300000 bytes
                    // over 600 ms gives 500000; with a previous speed of 400000 the smoothed value
                    // is (1200000 + 500000) / 4 = 425000.
                    final long speedValue = (downloadedBytes - lastSpeedBytes) * 1000 / (currentTime - lastSpeedTime);
                    speed = speed == 0 ? speedValue : (speed * 3 + speedValue) / 4;//平滑速度：原速度占 75%，瞬时速度占 25%
                    //第一次超过500到目前是速度为零，不发送状态
                    if (lastSpeedTime != 0) {
                        notifyProgress(totalBytes, ratio);
                        // 回调速度
                        notifySpeed();
                    }
                    lastSpeedTime = currentTime;
                    lastSpeedBytes = downloadedBytes;
                }
                // 判断是否结束了
                if (ratio >= 1.0f) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        notifySuccess(file);
                    }
                    resetSpeedTimer();
                }
            }
        }
    }

    /**
     * Reached when a part reports it stopped. It is ignored when the stop was already reported by
     * pause(), when the task was deleted, or when checkNetwork cancelled the parts for a wait;
     * otherwise the stop is reported as a pause.
     */
    private void onPauseRequested() {
        synchronized (this) {
            if (paused) {
                DownloadLogger.log(TAG, toString() + ": 此时已经是暂停状态了，不需要继续关系 pause 事件的转发");
            } else if (deleted) {
                DownloadLogger.log(TAG, toString() + ": 此时已经是删除状态了， pause 是主动触发，不关心结果");
            } else if (request.getState() == DownloadState.RUNNING_WAITING_FOR_NETWORK) {
                DownloadLogger.log(TAG, toString() + ": 此时是断网状态，pause 是主动触发，不关心结果 RUNNING_WAITING_FOR_NETWORK");
            } else if (request.getState() == DownloadState.RUNNING_WAITING_FOR_WIFI) {
                DownloadLogger.log(TAG, toString() + ": 此时是断网状态，pause 是主动触发，不关心结果 RUNNING_WAITING_FOR_WIFI");
            } else {
                notifyPaused();
                partDownloadedBytes = 0;
            }
        }
    }

    /**
     * For example, with a total of 1000 and 400 bytes from earlier runs, parts reporting 350 and
     * 250 reach 400 + 600 = 1000. The part list and database row are then dropped, success is
     * reported and the connectivity listener is removed.
     */
    private void onPartProgress(long bytes) {
        synchronized (this) {
            partDownloadedBytes += bytes;
            if (totalLength == partDownloadedBytes + initialBytes) {
                progress = 1.0f;
                request.setParts(null);
                DownloadManager2.getInstance().getDbHelper().deleteDownloadTask(taskId);
                // 回调
                File file = new File(filePath);
                if (file.exists()) {
                    notifySuccess(file);
                }
                resetSpeedTimer();

                try {
                    NSDownloadConnectionUtils.removeConnectionChangeListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works on a copy and empties the shared list first, so the list is already clear while each
     * part is told to stop. It runs under the same monitor as the submit loop.
     */
    private synchronized void cancelSubTasks() {
        if (subTasks != null && subTasks.size() > 0) {
            List<PartDownloadTask> tasks = new ArrayList<>(subTasks); // here create copy
            subTasks.clear();
            for (int i = 0; i < tasks.size(); i++) {
                // 设置 internal 的 task 结束，在于 发现网络断开了，或者类型是非 wifi 的时候状态转变成 wifi 状态的时候
                tasks.get(i).setKeepRunning(false);
            }
        }
    }

    /**
     * 返回值代表是否需要终端后面的操作
     */
    private boolean checkNetwork() {
        if (NSDownloadConnectionUtils.isConnected()) {
            DownloadLogger.log(TAG, "网络监听：有网络了");
            boolean networkIsMobile = NSDownloadConnectionUtils.isMobile();
            if (networkIsMobile) {
                DownloadLogger.log(TAG, "网络监听：此时是移动网络");
                try {
                    DownloadLogger.log(TAG, "网络监听：判断是否支持移动网络");
                    checkMobileNetworkAllowed();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    DownloadLogger.log(TAG, "网络监听：发现并不支持移动网络，这个时候变成等 wifi 状态");
                    notifyWaitingForWifi();
                    cancelSubTasks();
                    return true;
                }
                DownloadLogger.log(TAG, "网络监听：支持移动网络");
            } else {
                DownloadLogger.log(TAG, "网络监听：此时是wifi网络，task 自己什么都不做，交给外部去处理");
            }
            return false;
        } else {
            DownloadLogger.log(TAG, "网络监听：断网了，干点啥呢");
            notifyWaitingForNetwork();
            cancelSubTasks();
            return true;
        }
    }

    @Override
    public void onConnectionChange(Intent intent) {
        DownloadLogger.log(TAG, "网络监听的变化");
        checkNetwork();
    }

    private void resetSpeedTimer() {
        lastSpeedTime = 0;
    }

    private void resetRetryCount() {
        retryNumber = 0;
    }

    /**
     * Probe errors are retried on Wi-Fi (connected and not mobile) by resubmitting, up to the
     * canRetry limit, as long as checkNetwork did not take over; any other error, or one with no
     * retries left, is reported as a failure.
     */
    private void submitDownloadTask() {
        DownloadManager2.getInstance().getThreadPool().execute(() -> {
            try {
                checkMobileNetworkAllowed();
                probeContentLength();
            } catch (Exception e) {
                e.printStackTrace();
                DownloadLogger.log(TAG, "submitDownloadTask 出现的异常");

                if (!checkNetwork()) {
                    if (NSDownloadConnectionUtils.isConnected() && !NSDownloadConnectionUtils.isMobile()) {
                        if (canRetry()) {
                            DownloadLogger.log(TAG, "开始下载：网络正常，继续重试 retry number：" + retryNumber);
                            retryNumber++;
                            submitDownloadTask();
                            return;
                        }
                        DownloadLogger.log(TAG, "开始下载：网络正常，没有重试次数了");
                    }
                    if (e instanceof NSDownloadException) {
                        notifyFailed((NSDownloadException) e);
                    } else {
                        notifyFailed(new NSDownloadException(e.getMessage()));
                    }

                    resetSpeedTimer();
                } else {
                    return;
                }
                return;
            }

            resetRetryCount();

            File file = new File(filePath);
            // 这个时候这个文件已经存在了
            if (file.exists() && totalLength == request.getDownloadedLength()) {
                notifySuccess(file);
                return;
            }

            List<DownloadTaskData> parts = request.getParts();

            // Existing parts are reused to resume; new ones are created when none exist, for
            // example after retry() cleared them.
            if (parts == null || parts.isEmpty()) {
                parts = request.createParts();
                request.setParts(parts);
            }

            for (int i = 0; i < parts.size(); i++) {
                DownloadTaskData part = parts.get(i);
                if (part != null) {
                    long startIndex = part.getStartIndex();
                    long endIndex = part.getEndIndex();
                    long downloadLength = part.getDownloadLength();

                    // The end index is treated as inclusive. For example, start 0, end 999 and
                    // 1000 bytes downloaded gives 1000 > 999, so the part is complete. Hitting
                    // this skips only this part.
                    if (startIndex + downloadLength > endIndex) {
                        DownloadLogger.log(TAG, "我这段已经下载完毕，无需下载");
                        continue;
                    }

                    PartDownloadTask task = new PartDownloadTask(request.getUuid(), currentUrl, request.getFilePath(), part, onShouldAddHeadersListener);

                    // 单独下载任务的回调列表
                    task.bytesReadEvent.on( new TaskStateListener(this));
                    task.stoppedEvent.on(e -> this.onPauseRequested());
                    task.completedEvent.on(e -> this.onPartProgress((long) e));
                    task.failedEvent.on(e -> this.onSubTaskFailure(e));

                    // Checked under the monitor that cancelSubTasks also takes, so no part is
                    // added after a pause, delete or network loss has emptied the list; the return
                    // also stops the remaining parts from being submitted.
                    synchronized (this) {
                        if (paused || deleted || request.getState() != DownloadState.RUNNING) {
                            return;
                        }
                        DownloadManager2.getInstance().getThreadPool().execute(task);
                        subTasks.add(task);
                    }
                }
            }
        });
    }

    // implements

    @Override
    public String getId() {
        return taskId;
    }

    @Override
    public void setOnShouldAddHeadersListener(OnShouldAddHeadersListener listener) {
        this.onShouldAddHeadersListener = listener;
    }

    @Override
    public void setOnShouldOverrideUrlListener(OnShouldOverrideUrlListener listener) {
        this.onShouldOverrideUrlListener = listener;
    }

    /**
     * The downloading guard makes repeated calls harmless. Per-run counters are reset, and
     * initialBytes and totalLength are reloaded from the request so each run resumes from the
     * persisted values.
     */
    @MainThread
    @Override
    public void download() {
        if (downloading) return;
        downloading = true;
        paused = false;

        DownloadLogger.log(TAG, toString() + " -> download");
        notifyRunning();

        downloadedBytes = 0;
        lastSpeedTime = 0;

        initialBytes = request.getDownloadedLength();
        subTasks = new ArrayList<>();
        totalLength = request.getTotalLength();

        resolveUrl();
    }

    /**
     * The deleted flag makes this run once. The delete event fires synchronously, parts are
     * stopped, and the file removal is posted and then moved onto the pool.
     */
    @Override
    public void delete() {
        if (deleted) {
            return;
        }
        deleted = true;
        notifyDelete();
        DownloadLogger.log(TAG, toString() + " -> delete");

        try {
            NSDownloadConnectionUtils.removeConnectionChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cancelSubTasks();
        mainHandler.post(() -> deleteFile());
    }

    @Override
    public int getErrorCode() {
        return request.getErrorCode();
    }

    /**
     * Clearing the parts makes submitDownloadTask rebuild them; nothing happens while a run is
     * active.
     */
    @MainThread
    @Override
    public void retry() {
        if (downloading) return;

        resetRetryCount();
        DownloadLogger.log(TAG, toString() + " -> retry");
        if (request.getParts() != null) {
            request.getParts().clear();
        }
        download();
    }

    /**
     * The recheck applies the new rule at once: turning it off while on mobile moves a running
     * task into the wait for Wi-Fi.
     */
    @Override
    public void setAllowedOverMetered(boolean allowed) {
        allowedOverMetered = allowed;
        DownloadLogger.log(TAG, "移动网络开关改变了- setAllowedOverMetered");
        checkNetwork();
    }

    /**
     * Parts are cancelled before the pause is reported; if a part then reports a stop,
     * onPauseRequested sees paused already set and sends nothing more.
     */
    @MainThread
    @Override
    public void pause() {
        DownloadLogger.log(TAG, toString() + "执行 -> pause 动作");
        if (paused) return;
        paused = true;
        downloading = false;
        DownloadLogger.log(TAG, toString() + " -> pause : 执行");
        DownloadLogger.log(TAG, toString() + "通知暂停状态到外边");
        cancelSubTasks();
        notifyPaused();
    }

    @Override
    public DownloadTask getRequest() {
        return request;
    }

    /**
     * Static entry point that feeds bytes read by a part into updateProgress.
     */
    public static void onBytesRead(DownLoadManager task, long bytes) {
        task.updateProgress(bytes);
    }

    /**
     * Unlike most events here, PENDING is fired synchronously on the caller's thread.
     */
    public void setPending() {
        request.updateState(DownloadState.PENDING);
        DownloadLogger.log(TAG, "更新当前状态为 PENDING");
        pendingEvent.fire(Events.EMPTY);
    }
}
