/*
 * A process-wide singleton that keeps in-memory lists of active and finished downloads, stores
 * them in the download database on a worker thread, and reports changes through events fired on
 * the main thread. init must run first. It creates both handlers, exposes the emitters as the
 * inherited Event fields, and loads both lists from the database. When a running task succeeds,
 * its entity is moved from the doing list to the done list. Callers build entities with
 * createDownloadItem, register them with addItemToDoingList, and remove them through the List
 * overload of deleteItemFromList.
 */
package com.bralalix.newstudios.transport.download.provider;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.gson.Gson;
import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.VideoCardBean;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Events;
import com.dorrono.libs.download2.core.DownloadManager2;
import com.dorrono.libs.download2.core.DownloadTaskEvents;
import com.dorrono.libs.download2.core.DownLoadManager;
import com.bralalix.newstudios.transport.download.DownloadStatistics;
import com.bralalix.newstudios.transport.download.m.db.DownloadDBImp;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;

public class DownloadProviderImpl extends DownloadQueueBase implements IDownloadProvider {
    private static final String TAG = "DownloadProviderImp";

    /**
     * workHandler is bound to the looper of the thread passed to init and carries all database
     * writes. mainHandler is bound to the main looper and carries every emitter fire. Both stay
     * null until init runs.
     */
    private Handler workHandler;
    private Handler mainHandler;

    /**
     * Each emitter backs the Event field of the same purpose in DownloadQueueBase. init links
     * them, so listeners attached earlier see a null field.
     */
    private final Emitter<Object> listLoadedTrigger = new Emitter<>();
    private final Emitter<DownloadEntity> doingRemovedTrigger = new Emitter<>();
    private final Emitter<DownloadEntity> doneAddedTrigger = new Emitter<>();
    private final Emitter<Integer> doingCountTrigger = new Emitter<>();
    private final Emitter<Integer> doneCountTrigger = new Emitter<>();

    private final DownloadDBImp downloadDb;

    /**
     * The holder class builds the instance on the first call.
     */
    public static DownloadProviderImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The list change happens at once on the caller's thread, while the count event and the insert
     * are queued. An insert exception is only printed, so the memory list can hold an entry with
     * no saved row.
     */
    @Override
    public void addItemToDoingList(DownloadEntity downloadEntity) {
        this.getInstance().getDoingList().add(downloadEntity);
        this.mainHandler.post(() -> DownloadProviderImpl.this.doingCountTrigger.fire(this.doingList.size()));
        this.workHandler.post(() -> {
            Logger2.log(TAG, "addItemToDoingList");
            try {
                this.downloadDb.getDownloadDao().insert(downloadEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Each call starts a new thread for the lookup and resolves with the DAO result or rejects
     * with the exception. The returned promise is then wrapped with the main looper.
     */
    @Override
    public Promise<List<DownloadEntity>> checkDownloaded(long articleId) {
        Promise<List<DownloadEntity>> promsie = Promise.make((Promise.DirectFunction<List<DownloadEntity>>) deferred ->
                new Thread(() -> {
                    try {
                        deferred.resolve(this.downloadDb.getDownloadDao().findEntityByArticleId(articleId));
                    } catch (Exception e) {
                        e.printStackTrace();
                        deferred.reject(e);
                    }
                }).start()).getThen();
        return Promise.make(promsie, Looper.getMainLooper());
    }

    /**
     * Passes 2 as the second DAO argument, the same value as DownloadStates.STATE_DONE.
     */
    @Override
    public Promise<DownloadEntity> checkDownloadedByDownloadId(String downloadId) {
        Promise<DownloadEntity> promsie = Promise.make((Promise.DirectFunction<DownloadEntity>) deferred ->
                new Thread(() -> {
                    try {
                        deferred.resolve(this.downloadDb.getDownloadDao().findEntityByDownloadId(downloadId, 2));
                    } catch (Exception e) {
                        e.printStackTrace();
                        deferred.reject(e);
                    }
                }).start()).getThen();
        return Promise.make(promsie, Looper.getMainLooper());
    }

    /**
     * Builds a new entity and only fills its fields. It does not touch the lists, the database or
     * any task. State 1 marks it as doing. createdAt and modifiedAt share one timestamp.
     * articleDetail holds the whole card as Gson JSON.
     */
    @Override
    public DownloadEntity createDownloadItem(VideoCardBean videoCardBean, DownloadVideoBean downloadVideoBean) {
        DownloadEntity entity = new DownloadEntity();
        entity.downloadId = DownloadItemState.buildTaskId(videoCardBean, downloadVideoBean);
        entity.articleId = videoCardBean.getId();
        entity.resourceId = downloadVideoBean.getId();
        entity.quality = downloadVideoBean.getQuality();
        entity.length = downloadVideoBean.getFilesize();
        entity.cover = videoCardBean.getCover();
        entity.title = videoCardBean.getTitle();
        entity.state = 1;
        entity.fps = downloadVideoBean.getFps();
        entity.width = downloadVideoBean.getWidth();
        entity.height = downloadVideoBean.getHeight();
        entity.bitrate = downloadVideoBean.getBitrate();
        entity.modifiedAt = entity.createdAt = System.currentTimeMillis();
        entity.articleDetail = new Gson().toJson(videoCardBean);
        entity.downloadContentType = downloadVideoBean.getDownloadType();
        return entity;
    }

    /**
     * Deletes only the database rows, on the worker thread. The memory lists and tasks are left as
     * they are.
     */
    @Override
    public void deleteItemFromList(DownloadEntity... DownloadEntities) {
        this.workHandler.post(() -> {
            Logger2.log(TAG, "deleteItemFromList");
            this.downloadDb.getDownloadDao().delete(DownloadEntities);
        });
    }

    /**
     * Returns whatever DownloadManager2 holds for the id. loadFromDatabase checks this result for
     * null.
     */
    @Override
    public DownLoadManager findTaskByTaskId(String taskId) {
        return DownloadManager2.getInstance().getTask(taskId);
    }

    /**
     * 将当前缓存项移动到已缓存列表
     */
    @Override
    public void moveItemToDoneList(DownloadEntity downloadEntity) {

        // Makes the move happen once: a second success call for the same entity finds it gone and
        // returns.
        if (!this.doingList.contains(downloadEntity)) {
            return;
        }

        DownloadStatistics.reportDownloadDetailSuccess(downloadEntity.articleId, downloadEntity.quality, downloadEntity.length, downloadEntity.articleDetail);

        doingList.remove(downloadEntity);

        this.mainHandler.post(() -> {
            this.doingRemovedTrigger.fire(downloadEntity);
            this.doingCountTrigger.fire(this.doingList.size());
            // The second post queues the done-side update after the doing-side runnable, so
            // listeners see the removal before the addition.
            mainHandler.post(() -> {
                // Adds to the front, so the newest entry comes first. On an empty list both
                // branches put it at index 0.
                if (this.doneList.isEmpty()) {
                    this.doneList.add(downloadEntity);
                } else {
                    this.doneList.add(0, downloadEntity);
                }
                this.doneAddedTrigger.fire(downloadEntity);
                this.doneCountTrigger.fire(this.doneList.size());
            });
        });
        // 2 is STATE_DONE. The flag changes on the caller's thread right away, but the database
        // row changes only when the worker runs the update.
        downloadEntity.state = 2;
        downloadEntity.modifiedAt = System.currentTimeMillis();
        this.workHandler.post(() -> {
            try {
                Logger2.log(TAG, "moveItemToDoneList");
                this.downloadDb.getDownloadDao().update(downloadEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The handlers and events must exist before loadFromDatabase posts, because its runnables use
     * mainHandler and fire listLoadedTrigger.
     */
    public void init(HandlerThread workThread) {
        workHandler = new Handler(workThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        this.listLoaded = listLoadedTrigger.event;
        this.doingItemRemoved = doingRemovedTrigger.event;
        this.doingCountChanged = doingCountTrigger.event;
        this.doneItemAdded = doneAddedTrigger.event;
        this.doneCountChanged = doneCountTrigger.event;
        loadFromDatabase();
    }

    private void loadFromDatabase() {
        // Replaces both list references on the worker thread. Doing rows (state 1) load in
        // ascending order and done rows (state 2) in descending order. A null result becomes an
        // empty list.
        workHandler.post(() -> {
            // 1、获取doingList
            this.doingList = this.downloadDb.getDownloadDao().getListByDoingStateASC(1);
            // 2、获取doneList
            this.doneList = this.downloadDb.getDownloadDao().getListByDoneStateDESC(2);
            if (this.doingList == null) {
                this.doingList = new ArrayList<>();
            }
            if (this.doneList == null) {
                this.doneList = new ArrayList<>();
            }
            // Posted only after both lists are assigned, so listLoaded listeners read loaded
            // lists.
            this.mainHandler.post(() -> {
                Logger2.log(TAG, "getListFromDB completed");
                listLoadedTrigger.fire(Events.EMPTY);
            });

            // Entities whose taskId has no live task get no listener and stay in the doing list.
            if (!this.doingList.isEmpty()) {
                for (DownloadEntity entity : this.doingList) {
                    DownloadTaskEvents task = findTaskByTaskId(entity.taskId);
                    if (task != null) {
                        task.onSuccess.on(path -> {
                            Logger2.log(TAG, "DownloadControlImp 下载成功");
                            moveItemToDoneList(entity);// 只将完整状态的数据保存到doneList
                        });
                    }
                }
            }
        });
    }

    @Override
    public void updateViolationStateFromArticleId(long articleId) {

        // Marks the in-memory done entries at once. Doing entries in memory are not marked.
        if (this.doneList.size() > 0) {
            for (DownloadEntity d : this.doneList) {
                if (articleId == d.articleId) {
                    d.isViolation = true;
                }
            }
        }

        // The DAO lookup returns rows of any state for the article, and each row is saved with the
        // flag set.
        this.workHandler.post(() -> {
            List<DownloadEntity> downList = this.downloadDb.getDownloadDao().findEntityByArticleId(articleId);
            if (downList.size() > 0) {
                for (DownloadEntity d : downList) {
                    d.isViolation = true;
                    this.downloadDb.getDownloadDao().update(d);

                }
            }
        });


    }

    /**
     * Private, so InstanceHolder makes the only instance.
     */
    private DownloadProviderImpl() {

        this.downloadDb = DownloadDBImp.getInstance();
    }


    @Override
    public final void deleteItemFromList(List<DownloadEntity> downloadEntities) {
        // A null or empty list returns early, and nothing is posted to the worker.
        if (downloadEntities == null || downloadEntities.isEmpty()) {
            return;
        }
        // Doing entries lose their download task, done entries lose their file on disk, and both
        // are removed from memory. Entries in any other state skip this step but still have their
        // row deleted below. No events fire for these removals.
        for (DownloadEntity entity : downloadEntities) {
            if (entity.state == DownloadStates.STATE_DOING) {
                DownloadManager2.getInstance().removeTask(entity.taskId);
                this.getInstance().getDoingList().remove(entity);
            } else if (entity.state == DownloadStates.STATE_DONE) {
                File file = new File(entity.path);
                if (file.exists()) {
                    file.delete();
                }
                this.getInstance().getDoneList().remove(entity);
            }
        }
        deleteItemFromList(downloadEntities.toArray(new DownloadEntity[downloadEntities.size()]));
    }


    /**
     * Class loading creates INSTANCE on the first getInstance call.
     */
    private static class InstanceHolder {
        private final static DownloadProviderImpl INSTANCE = new DownloadProviderImpl();
    }


}
