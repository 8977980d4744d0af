/*
 * Runs a queue of download tasks as a process-wide singleton. initialize reloads unfinished tasks
 * from the database into TaskRegistry on a handler thread, and addTask registers and saves new
 * ones. Each task's onDownload event adds it to runningTasks, and its end events remove it.
 * Whenever a task leaves runningTasks and the manager is not paused, tryStartNextTask picks
 * another from the registry, so downloads run one after another. stateLock guards the decision to
 * start a task and countLock guards runningTasks. initialize must run before the other methods,
 * since the handlers, database helper and thread pool are set only there.
 */
package com.dorrono.libs.download2.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.download2.db.IDownloadDBHelper;
import com.dorrono.libs.download2.util.DownloadLogger;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.dorrono.libs.download2.util.OnShouldAddHeadersListener;
import com.dorrono.libs.download2.util.OnShouldOverrideUrlListener;

import app.download.DownloadTask;
import app.download.db.DownloadDbHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

/**
 * Also receives connectivity changes: initialize registers it with NSDownloadConnectionUtils, and
 * onConnectionChange restarts the queue when a connection comes back.
 */
public final class DownloadManager2 extends TaskEventBase
        implements NSIDownloadTaskManager, NSDownloadConnectionUtils.OnConnectionChangeListener {

    public static final String TAG = "DownLoadManager";


    /**
     * 开始下载时用到的锁
     */
    private final Object stateLock = new Object();

    /**
     * 统计当前下载数目准备的锁
     */
    private final Object countLock = new Object();

    /**
     * 当前正在下载的所有任务
     * <p>
     * uuid , uuid
     */
    private final Map<String, String> runningTasks = new HashMap<>();

    /**
     * DownloadTask EventBus
     */
    private final Emitter<TaskPair> taskEventBus = new Emitter<>();

    /*********************************** 全局变量筐 *********************************/

    private static DownloadManager2 instance;

    /**
     * Handed to each task built by createInternalTask; changing it later does not reach tasks
     * already built.
     */
    private OnShouldOverrideUrlListener overrideUrlListener;
    private OnShouldAddHeadersListener headersListener;

    /**
     * Copied into each new request, and pushed into every registered task by allowedOverMetered.
     */
    private boolean overMeteredAllowed;

    /**
     * 下载文件保存目录
     */
    private String downloadDir;

    /**
     * Set by pauseAllTask and cleared by startTask, startAllTask and retryTask; while true, a task
     * leaving runningTasks does not start the next one.
     */
    private boolean paused;

    /**
     * 专用来进入所有修改数据逻辑的线程
     */
    private HandlerThread handlerThread;

    /**
     * Bound to the looper of the HandlerThread given to initialize; the database helper, thread
     * pool and task recovery are set up on it.
     */
    private Handler handler;

    /**
     * Main-thread handler; addTask uses it to defer the start attempt.
     */
    private Handler mainHandler;

    private ExecutorService threadPool;

    /**
     * Created asynchronously in initialize and read through getDbHelper, which throws while it is
     * still null.
     */
    private IDownloadDBHelper dbHelper;

    /**
     * Holds the application context rather than the context passed to initialize.
     */
    private Context context;


    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private DownloadManager2() {
    }

    /**
     * Asks findNextTask for one queued task and hands it to tryStartTask, which repeats the state
     * and slot checks; a rejection only logs.
     */
    private void tryStartNextTask() {
        findNextTask().then(new DirectResolver<DownLoadManager, Void>() {
            @Override
            public Void reject(Exception e) {
                DownloadLogger.log(TAG, "从数据库没挑出来能去下载的");
                return null;
            }

            @Override
            public Void resolve(DownLoadManager value) {
                // A resolved null is ignored, so nothing starts.
                if (value != null) {
                    DownloadLogger.log(TAG, "从数据库挑出来一个 task to run");
                    tryStartTask(value, value.getRequest());
                }
                return null;
            }
        });
    }


    /**
     * 初始化时尝试恢复下载
     */
    private void tryRecoverTask(final DownLoadManager task, final DownloadTask request) {
        // Runs for tasks read back from the database in initialize. Unlike tryStartTask, the
        // waiting-for-network and waiting-for-Wi-Fi states get no bypass here: every matching
        // state starts only when runningTasks is empty. PAUSED and FAILED tasks stay registered
        // but idle.
        synchronized (stateLock) {
            final int state = request.getState();
            if (state == DownloadState.PENDING
                    || state == DownloadState.RUNNING
                    || state == DownloadState.RUNNING_WAITING_FOR_WIFI
                    || state == DownloadState.RUNNING_WAITING_FOR_NETWORK
            ) {
                if (hasNoRunningTask()) {
                    DownloadLogger.log(TAG, "tryRecoverTask: 尝试下载 task state: " + DownloadState.getStateName(state) + ", 当前下载数: " + runningTasks.size()
                            + ", 去下载");
                    task.download();
                } else {
                    DownloadLogger.log(TAG, "tryRecoverTask: 当前下载数已达最大数，依然要等待");
                }
            }
        }
    }

    /**
     * 当遇到
     * 1. 新增下载任务
     * 2. 某个下载任务下载完了或者抛错了
     *
     * @param task    需要转换到下载状态的任务实例
     * @param request 任务对应的数据对象
     */
    private void tryStartTask(final DownLoadManager task, final DownloadTask request) {
        // Only PENDING and the two waiting states can start. A PENDING task needs the single free
        // slot, while a task waiting for network or Wi-Fi gets download() even when runningTasks
        // already holds another task.
        synchronized (stateLock) {
            final int state = request.getState();
            if (state == DownloadState.PENDING
                    || state == DownloadState.RUNNING_WAITING_FOR_NETWORK
                    || state == DownloadState.RUNNING_WAITING_FOR_WIFI
            ) {
                DownloadLogger.log(TAG, "tryStartTask: mRunningTaskCount -> " + runningTasks.size());
                if (hasNoRunningTask()
                        || state == DownloadState.RUNNING_WAITING_FOR_NETWORK
                        || state == DownloadState.RUNNING_WAITING_FOR_WIFI) {
                    DownloadLogger.log(TAG, "tryStartTask: 尝试下载 task state: " + DownloadState.getStateName(state) + ", 当前下载数: " + runningTasks.size()
                            + ", 去下载," + "uuid: " + task.getId());
                    // The slot is not taken here; runningTasks grows only when the task fires
                    // onDownload.
                    task.download();
                } else {
                    DownloadLogger.log(TAG, "tryStartTask: 当前下载数已达最大数，依然要等待");
                }
            }
        }
    }

    /**
     * The limit is one slot: true only when runningTasks is empty.
     */
    private boolean hasNoRunningTask() {
        return runningTasks.size() < 1;
    }

    /**
     * Builds a task for a request and ties its events to runningTasks. Pause, success, failure and
     * delete all go through removeRunningTask, which may start the next task, so a task that ends
     * without firing one of them keeps its slot.
     */
    @NonNull
    private DownLoadManager createInternalTask(final DownloadTask request) {
        request.setDirectory(downloadDir);
        request.setAllowedOverMetered(overMeteredAllowed);
        // No separator is inserted, so downloadDir needs its own trailing one; e.g. "/dl/", uuid
        // "u1" and URL "x/a.mp4" give "/dl/u1.mp4".
        request.setFilePath(request.getDirectory() +
                request.getUuid() + "." + getFileExtension(request.getUrl()));

        final DownLoadManager task = new DownLoadManager(context, request);
        task.setOnShouldOverrideUrlListener(overrideUrlListener);
        task.setOnShouldAddHeadersListener(headersListener);
        task.onPause.on(e -> {
            DownloadLogger.log(TAG, "recycledInternalTaskCount : onPause");
            removeRunningTask(request);
        });

        // Success also drops the task from the registry and the database, so a finished download
        // is not reloaded by initialize.
        task.onSuccess.on(file -> {
            DownloadLogger.log(TAG, task.toString() +
                    ": task to onSuccess state");
            final String id = request.getUuid();
            // 从内存中删除
            TaskRegistry.getInstance().removeTask(id);
            // 从数据库中删除
            getDbHelper().deleteTaskById(id);
            DownloadLogger.log(TAG, "recycledInternalTaskCount : onSuccess");
            removeRunningTask(request);
        });

        task.onFailure.on(e -> {
            DownloadLogger.log(TAG, "recycledInternalTaskCount : onFailure");
            removeRunningTask(request);
        });

        // The only place a task enters runningTasks.
        task.onDownload.on(e -> {
            DownloadLogger.log(TAG, task.toString() +
                    ": task to download state");
            DownloadLogger.log(TAG, "obtainInternalTaskCount : onDownload");
            addRunningTask(request);
        });

        task.onDeleted.on(e -> {
            DownloadLogger.log(TAG, "task.onDeleted.on(e -> {");
            removeRunningTask(request);
        });

        return task;
    }

    /**
     * Used by startTask and retryTask, which skip tryStartTask's state check. With a free slot the
     * task downloads at once; otherwise it is reset and marked pending, so a later
     * tryStartNextTask can pick it.
     */
    private void forceStartTask(final DownLoadManager task, final DownloadTask request) {
        synchronized (stateLock) {
            if (hasNoRunningTask()) {
                DownloadLogger.log(TAG, "forceStartTask: 尝试下载 task state: " + DownloadState.getStateName(request.getState()) + ", 当前下载数: " + runningTasks.size()
                        + ", 去下载");
                task.download();
            } else {
                task.resetFlags();
                task.setPending();
                DownloadLogger.log(TAG, "forceStartTask: 当前下载数已达最大数，依然要等待");
            }
        }
    }


    /**
     * Lazy double-checked singleton; the instance still needs initialize before use.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty URL gives "mp4", and a URL whose last path segment has no dot gives "".
     * Otherwise the text after the last dot of the path, without query, is returned; e.g.
     * "x/a.b.mkv" gives "mkv".
     */
    private String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "mp4";
        }
        try {
            String path = Uri.parse(url).getEncodedPath();
            int lastDotIndex = path == null ? -1 : path.lastIndexOf('.');
            if (lastDotIndex == -1 || lastDotIndex < path.lastIndexOf('/')) {
                return "";
            }
            return path.substring(lastDotIndex + 1);
        } catch (Exception e) {
            // Any exception while parsing also falls back to "mp4".
            e.printStackTrace();
            return "mp4";
        }
    }


    /**
     * Every state except SUCCESSFUL, so paused and failed downloads are reloaded too.
     */
    private List<DownloadTask> getRecoverableTasks() {
        return getDbHelper().getTaskList(DownloadState.PENDING
                , DownloadState.RUNNING
                , DownloadState.PAUSED
                , DownloadState.FAILED
                , DownloadState.RUNNING_WAITING_FOR_NETWORK
                , DownloadState.RUNNING_WAITING_FOR_WIFI);
    }


    /**
     * Keyed by uuid, so a repeated onDownload for the same task does not raise the count.
     */
    private void addRunningTask(final DownloadTask request) {
        synchronized (countLock) {
            final String uuid = request.getUuid();
            runningTasks.put(uuid, uuid);
            DownloadLogger.log(TAG, "开始下载了，当前下载数：" + runningTasks.size());
        }
    }

    /**
     * Resolves with the first PENDING task in the registry's sorted order, or rejects when there
     * is none.
     */
    private Promise<DownLoadManager> findPendingTask() {
        return Promise.make((Promise.DirectFunction<DownLoadManager>) locker -> {
            final List<DownLoadManager> tasks = TaskRegistry.getInstance().getAllTasks();
            for (DownLoadManager item : tasks) {
                if (item.getStatus() == DownloadState.PENDING) {
                    locker.resolve(item);
                    return;
                }
            }
            locker.reject(new Exception("没找到可用任务"));
        });
    }

    /**
     * Tasks waiting for network or Wi-Fi take priority over PENDING ones. The loop keeps
     * overwriting target, so among several waiting tasks the last in sorted order is chosen;
     * without any, the first PENDING task is taken.
     */
    private Promise<DownLoadManager> findNextTask() {
        return Promise.make((Promise.DirectFunction<DownLoadManager>) locker -> {
            final List<DownLoadManager> tasks = TaskRegistry.getInstance().getAllTasks();
            DownLoadManager target = null;
            for (DownLoadManager item : tasks) {
                if (item.getStatus() == DownloadState.RUNNING_WAITING_FOR_NETWORK
                        || item.getStatus() == DownloadState.RUNNING_WAITING_FOR_WIFI) {
                    target = item;
                }
            }

            if (target != null) {
                locker.resolve(target);
            } else {
                for (DownLoadManager item : tasks) {
                    if (item.getStatus() == DownloadState.PENDING) {
                        locker.resolve(item);
                        return;
                    }
                }
            }
            locker.reject(new Exception("没找到可用任务"));
        });
    }

    /**
     * Frees the task's slot and, unless paused, starts the next queued task while still holding
     * countLock. Removing a uuid that is absent still triggers the next-task attempt.
     */
    private void removeRunningTask(final DownloadTask request) {
        final String uuid = request.getUuid();
        synchronized (countLock) {
            runningTasks.remove(uuid);
            DownloadLogger.log(TAG, "下载结束了，当前下载数：" + runningTasks.size());
            DownloadLogger.log(TAG, "---------------------");
            DownloadLogger.log(TAG, "---------------------");
            DownloadLogger.log(TAG, "---------------------");
            if (!paused) {
                tryStartNextTask();
            }
        }
    }

    /*************************** 实现 Interface ***********************/


    @Override
    public String addTask(@NonNull DownloadTask request) {
        // prepareTask assigns a fresh uuid, so any uuid already on the request is replaced.
        final DownLoadManager task = prepareTask(request);
        // 添加任务到 Map
        TaskRegistry.getInstance().putTask(request.getUuid(), task);
        // 保存任务到数据库
        getDbHelper().saveTask(request);

        // Listeners on taskEvent get the request and task before the start attempt runs.
        TaskPair taskPair = new TaskPair();
        taskPair.request = request;
        taskPair.task = task;
        taskEventBus.fire(taskPair);

        // The start is posted to the main thread, so addTask returns the id before any download
        // begins.
        mainHandler.post(() -> tryStartTask(task, request));

        return task.getId();
    }

    /**
     * When the rule was off and the device is on mobile data, the queue is poked right away. The
     * new value then goes to every registered task, and to overMeteredAllowed for tasks created
     * later.
     */
    @Override
    public void allowedOverMetered(boolean allowedOverMetered) {
        if (!overMeteredAllowed && NSDownloadConnectionUtils.isMobileConnected()) {
            tryStartNextTask();
        }
        final List<DownLoadManager> tasks = TaskRegistry.getInstance().getAllTasks();
        if (!tasks.isEmpty()) {
            for (DownLoadManager task : tasks) {
                task.setAllowedOverMetered(allowedOverMetered);
            }
        }
        this.overMeteredAllowed = allowedOverMetered;
    }

    @Override
    public void destinationDir(String destinationDir) {
        // Read only by createInternalTask, so it applies to tasks added or recovered afterwards.
        this.downloadDir = destinationDir;
    }


    @Override
    public DownLoadManager getTask(@NonNull String id) {
        return TaskRegistry.getInstance().getTask(id);
    }


    @Override
    public int getTaskState(@NonNull String id) {
        // -1 marks an unknown id; it matches no DownloadState value.
        int state = -1;
        final DownLoadManager task = TaskRegistry.getInstance().getTask(id);
        if (task != null) {
            state = task.getStatus();
        }
        return state;
    }

    @Override
    public void onConnectionChange(Intent intent) {
        DownloadLogger.log(TAG, "我是最强 TaskManager: 网络监听：有变化了");
        // Only regaining a connection matters; losing it changes nothing here.
        if (NSDownloadConnectionUtils.isConnected()) {
            DownloadLogger.log(TAG, "我是最强 TaskManager: 网络监听：有网络了");
            tryStartNextTask();
        } else {
            DownloadLogger.log(TAG, "我是最强 TaskManager: 网络监听：我没有网 啥事不干");
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void pauseAllTask() {
        // Set first, so end events fired by these pauses do not start another task.
        paused = true;
        final List<DownLoadManager> tasks = TaskRegistry.getInstance().getAllTasks();
        if (!tasks.isEmpty()) {
            for (DownLoadManager task : tasks) {
                int state = task.getStatus();
                DownloadLogger.log(TAG, "pauseAllTask:item:state: " + DownloadState.getStateName(state));
                // Only PENDING, RUNNING and the two waiting states are paused; PAUSED, FAILED and
                // SUCCESSFUL tasks are left as they are.
                if (DownloadState.isActive(state)) {
                    DownloadLogger.log(TAG, "pauseAllTask:item: 可以执行暂停");
                    task.pause();
                    task.resetFlags();

                } else {
                    DownloadLogger.log(TAG, "pauseAllTask:item: 暂停动作无效");
                }
            }
        }
    }

    /**
     * Unlike pauseAllTask, paused is not set, so when the task fires onPause, removeRunningTask
     * starts the next queued task.
     */
    @Override
    public void pauseTask(@NonNull String id) {
        final DownLoadManager task = TaskRegistry.getInstance().getTask(id);
        if (task != null) {
            if (DownloadState.isActive(task.getStatus())) {
                task.pause();
            }
        }
    }

    /**
     * Throws until the runnable posted by initialize has created the helper.
     */
    public IDownloadDBHelper getDbHelper() {
        if (dbHelper == null) {
            throw new RuntimeException("SQLiteOpenHelper == null");
        }
        return dbHelper;
    }

    /**
     * Same rule as getDbHelper: available only after the initialize runnable has run.
     */
    public ExecutorService getThreadPool() {
        if (threadPool == null) {
            throw new RuntimeException("threadPool == null");
        }
        return threadPool;
    }

    /**
     * Removes each known id from the task itself, the registry, runningTasks and the database;
     * unknown ids are skipped. The direct runningTasks removal does not start another task; only
     * removeRunningTask does that.
     */
    @Override
    public void removeTask(@NonNull String... idArray) {
        if (idArray.length == 0) return;
        for (final String id : idArray) {
            // 删除任务
            final INSDownloadTask task = getTask(id);
            if (task != null) {
                task.delete();
                // 从内存中删除
                TaskRegistry.getInstance().removeTask(id);
                // 从正在下载中剔除
                synchronized (countLock) {
                    runningTasks.remove(id);
                }
                // 从数据库中删除
                getDbHelper().deleteTaskById(id);
            }
        }
    }

    @Override
    public void retryTask(@NonNull String id) {
        // Clears the global pause and goes through forceStartTask whatever the task's current
        // state is.
        paused = false;
        final DownLoadManager task = TaskRegistry.getInstance().getTask(id);
        if (task != null) {
            forceStartTask(task, task.getRequest());
        }
    }

    @Override
    public void shouldAddHeadersListener(OnShouldAddHeadersListener listener) {
        this.headersListener = listener;
    }

    @Override
    public void shouldOverrideUrlListener(OnShouldOverrideUrlListener listener) {
        this.overrideUrlListener = listener;
    }


    @Override
    public void startAllTask() {
        // Marks every startable task, e.g. PAUSED or FAILED, as PENDING in both request and task,
        // then lets tryStartNextTask choose one; the rest wait for slots to free up.
        paused = false;
        final List<DownLoadManager> tasks = TaskRegistry.getInstance().getAllTasks();
        if (!tasks.isEmpty()) {
            for (DownLoadManager task : tasks) {
                if (task != null) {
                    final DownloadTask request = task.getRequest();
                    if (request != null) {
                        final int state = request.getState();
                        DownloadLogger.log(TAG, "startAllTask:item:state: " + DownloadState.getStateName(state));

                        if (DownloadState.canStart(state)) {
                            DownloadLogger.log(TAG, "startAllTask:item: 可以执行下载");
                            request.updateState(DownloadState.PENDING);
                            task.setPending();
                            task.resetFlags();
                        } else {
                            DownloadLogger.log(TAG, "startAllTask:item: 下载动作无效");
                        }
                    }
                }
            }
        }
        tryStartNextTask();
    }

    @Override
    public void startTask(@NonNull String id) {
        paused = false;
        final DownLoadManager task = TaskRegistry.getInstance().getTask(id);
        if (task != null) {
            // PENDING, PAUSED and FAILED pass canStart; running, waiting and finished tasks are
            // left alone.
            if (DownloadState.canStart(task.getStatus())) {
                forceStartTask(task, task.getRequest());
            }
        }
    }

    /**
     * 初始化下载模块
     *
     * @param thread 为了模块所有修改数据库操作都在同一个线程
     */
    public void initialize(final DownloadConfig config, final HandlerThread thread, final Context context) {
        // The HandlerThread must already be started, since its looper backs handler. The config is
        // copied before recovery, so recovered tasks get this directory and metered flag.
        DownloadLogger.log(TAG, "初始化下载模块");

        overMeteredAllowed = config.allowedOverMetered;
        downloadDir = config.destinationDir;

        this.handlerThread = thread;
        this.handler = new Handler(thread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());

        // The application context lives as long as the process, like this singleton.
        this.context = context.getApplicationContext();

        taskEvent = taskEventBus.event;
        _register(taskEventBus);

        NSDownloadConnectionUtils.init(context);
        NSDownloadConnectionUtils.addOnConnectionChangeListener(this);

        // Everything below runs on the handler thread, so getDbHelper and getThreadPool throw
        // until it has run.
        handler.post(() -> {
            threadPool = Executors.newCachedThreadPool();
            dbHelper = new DownloadDbHelper(handlerThread, getContext());
            // 从数据库读出下载状态不对（非“下载成功”）的任务，进行启动
            final List<DownloadTask> requestList = getRecoverableTasks();
            if (requestList == null || requestList.isEmpty()) {
                DownloadLogger.log(TAG, "查询无可恢复 task ");
                return;
            }
            DownloadLogger.log(TAG, "查询可恢复 task size : " + requestList.size());
            for (DownloadTask request : requestList) {
                // Recovered tasks keep their stored uuid, but createInternalTask rewrites the
                // directory, metered flag and file path from the current config.
                final DownLoadManager task = createInternalTask(request);
                // 添加任务到 Map
                TaskRegistry.getInstance().putTask(request.getUuid(), task);

                tryRecoverTask(task, request);
            }
        });

    }

    /**
     * 创建新任务
     */
    @NonNull
    public DownLoadManager prepareTask(DownloadTask request) {
        // Overwrites any uuid and creation time on the request before building the task.
        request.setUuid(UUID.randomUUID().toString());
        request.setCreatedAt(System.currentTimeMillis());
        return createInternalTask(request);
    }

    /**
     * 下载配置参数
     */
    public static class DownloadConfig {
        /**
         * 是否使用流量下载
         */
        public boolean allowedOverMetered;

        /**
         * 下载文件保存目录
         */
        public String destinationDir;
    }


    /**
     * 任务数据 TaskPair
     */
    public static class TaskPair {
        /**
         * Payload fired on taskEvent for each added task.
         */
        public DownloadTask request;
        public DownLoadManager task;
    }

}
