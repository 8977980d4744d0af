/*
 * Persists download tasks and their byte-range parts in a local SQLite database with two tables:
 * tasks holds one row per download keyed by uuid, and download_tasks holds one row per part keyed
 * by task_uuid and part_number. Every write is posted to a Handler built on the supplied
 * HandlerThread. These writes run one at a time on that thread, in the order they were posted, and
 * each call returns before the database changes. getTaskList is the read path; it runs
 * synchronously on the calling thread and attaches each task's parts through loadParts. Deleting a
 * task also queues the removal of its part rows.
 */
package app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.dorrono.libs.download2.core.DownloadState;
import com.dorrono.libs.download2.db.IDownloadDBHelper;
import com.dorrono.libs.download2.util.LogUtil;

import app.download.DownloadTask;
import app.download.DownloadTaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录数据库操作
 */
public final class DownloadDbHelper extends SQLiteOpenHelper implements IDownloadDBHelper {

    private static final String TAG = "DownloadHistoryDBHelper";

    private static final int VERSION = 1;
    private static final String DB_NAME = "ns_download_lib.db";

    private static final String TABLE_DOWNLOAD_TASKS = "download_tasks";
    /**
     * Part rows refer to a task only by task_uuid matching tasks.uuid, with no foreign key
     * declared, so the delete methods remove parts with separate statements.
     */
    private static final String CREATE_DOWNLOAD_TASK_TABLE_SQL = "create table if not exists " + TABLE_DOWNLOAD_TASKS + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "task_uuid TEXT,"
            + "part_number INTEGER,"
            + "start_index LONG,"
            + "end_index LONG,"
            + "download_length LONG"
            + ")";

    private static final String TABLE_TASK = "tasks";
    /**
     * state, error_code and total_length can be changed after insertion by the update methods;
     * saveTask fills neither download_length nor error_code.
     */
    private static final String CREATE_TASK_TABLE_SQL = "create table if not exists " + TABLE_TASK + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "uuid TEXT ,"
            + "url TEXT,"
            + "path TEXT,"
            + "e_tag TEXT,"
            + "md5 TEXT,"
            + "state INTEGER,"
            + "created_at LONG,"
            + "download_length LONG,"
            + "error_code INTEGER,"
            + "total_length LONG"
            + ")";

    /**
     * Bound to the HandlerThread's looper, so every posted database job runs on that single
     * thread.
     */
    private final Handler handler;
    /**
     * Taken only around the look-up-then-insert in saveOrUpdateDownloadTask.
     */
    private final Object lock = new Object();

    /**
     * The HandlerThread must already be started, because getLooper returns null for a thread that
     * is not alive and the Handler cannot be built without a looper.
     */
    public DownloadDbHelper(HandlerThread handlerThread, Context context) {
        super(context, DB_NAME, null, VERSION);
        handler = new Handler(handlerThread.getLooper());
    }


    /**
     * Runs only when the database file is first created at VERSION; both statements use "if not
     * exists".
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TASK_TABLE_SQL);
        sqLiteDatabase.execSQL(CREATE_DOWNLOAD_TASK_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Changes only the state column of an existing task row; when no row has this uuid nothing is
     * written, but the log line is still emitted.
     */
    @Override
    public void updateTaskState(final String downloadUuid, final int downloadState) {
        handler.post(() -> {
            // 如果存在记录，则更新
            Cursor cursor = getReadableDatabase().query(
                    TABLE_TASK,
                    null,
                    "uuid = ?",
                    new String[]{downloadUuid},
                    null, null, null
            );

            // The update is skipped for an unknown uuid, so this method never creates a task row.
            if (cursor != null && cursor.getCount() > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("state", downloadState);
                getWritableDatabase().update(TABLE_TASK, contentValues, "uuid = ?", new String[]{downloadUuid});
            }
            if (cursor != null) {
                cursor.close();
            }

            LogUtil.d(TAG, "saveOrUpdateDownloadState: " +
                    "uuid = " + downloadUuid + ",保存已下载文件状态 = " + DownloadState.getStateName(downloadState));
        });
    }

    /**
     * Inserts the task once: if a row with this uuid already exists the job does nothing, so later
     * changes to the task must go through the update methods. Example: saving the same task twice
     * leaves one row.
     */
    @Override
    public void saveTask(final DownloadTask downloadTask) {
        handler.post(() -> {
            final Cursor cursor = getReadableDatabase().query(
                    TABLE_TASK,
                    null,
                    "uuid =  ?",
                    new String[]{downloadTask.getUuid()},
                    null, null, null
            );
            if (cursor != null && cursor.getCount() > 0) {
                // 如果已经存在记录，则不需要再次插入了
                cursor.close();
            } else {
                // 如果不存在就插入
                final ContentValues contentValues = new ContentValues();
                contentValues.put("uuid", downloadTask.getUuid());
                contentValues.put("url", downloadTask.getUrl());
                contentValues.put("path", downloadTask.getFilePath());
                contentValues.put("e_tag", downloadTask.getETag());
                contentValues.put("md5", downloadTask.getMd5());
                contentValues.put("state", downloadTask.getState());
                contentValues.put("created_at", downloadTask.getCreatedAt());
                contentValues.put("total_length", downloadTask.getTotalLength());
                getWritableDatabase().insert(TABLE_TASK, null, contentValues);
            }
        });
    }

    /**
     * Removes the task row and then calls deleteDownloadTask, which posts a second job, so the
     * part rows are deleted after this job finishes rather than within it.
     */
    @Override
    public void deleteTaskById(final String downloadUuid) {
        handler.post(() -> {
            getWritableDatabase().delete(
                    TABLE_TASK,
                    "uuid = ?",
                    new String[]{downloadUuid}
            );
            deleteDownloadTask(downloadUuid);
        });
    }

    /**
     * Clears both tables in one posted job, task rows first and then every part row.
     */
    @Override
    public void deleteAllTask() {
        // delete tasks
        handler.post(() -> {
            getWritableDatabase().delete(TABLE_TASK, null, null);
            getWritableDatabase().delete(TABLE_DOWNLOAD_TASKS, null, null);
        });
    }

    @Override
    public void deleteTaskByState(final int downloadState) {
        // delete tasks
        handler.post(() -> {
            // The uuids are read before the task rows are deleted below; after that delete they
            // could no longer be found to clear their parts.
            Cursor cursor = getReadableDatabase().query(
                    TABLE_TASK,
                    null,
                    "state = ?",
                    new String[]{String.valueOf(downloadState)},
                    null, null, null
            );
            while (null != cursor && cursor.moveToNext()) {
                final String downloadUuid = cursor.getString(cursor.getColumnIndex("uuid"));
                // Each call queues its own part deletion, which runs only after this job
                // completes.
                deleteDownloadTask(downloadUuid);
            }

            getWritableDatabase().delete(
                    TABLE_TASK,
                    "state = ?",
                    new String[]{String.valueOf(downloadState)}
            );

            if (null != cursor) {
                cursor.close();
            }

        });
    }

    /**
     * Same existence check as updateTaskState, but writes only error_code.
     */
    @Override
    public void updateTaskErrorCode(final String downloadUuid, final int errorCode) {
        handler.post(() -> {
            // 如果存在记录，则更新
            Cursor cursor = getReadableDatabase().query(
                    TABLE_TASK,
                    null,
                    "uuid = ?",
                    new String[]{downloadUuid},
                    null, null, null
            );
            if (cursor != null && cursor.getCount() > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("error_code", errorCode);
                getWritableDatabase().update(
                        TABLE_TASK,
                        contentValues,
                        "uuid = ?",
                        new String[]{downloadUuid}
                );
            }
            if (cursor != null) {
                cursor.close();
            }
        });
    }

    /**
     * Runs on the calling thread, not the handler, so it reflects only the posted jobs that have
     * already run. Returns tasks whose state is one of downloadStates, oldest created_at first,
     * each with its parts loaded.
     */
    @Override
    public List<DownloadTask> getTaskList(final int... downloadStates) {
        List<DownloadTask> taskList = new ArrayList<>();

        String order = " ORDER BY" + " " + "created_at" + " ASC";
        String statesStr = " IN";
        StringBuilder sb = new StringBuilder();
        sb.append(" (");
        // Builds a comma-separated quoted list; for states 1 and 3 the query becomes "SELECT *
        // FROM tasks WHERE state IN ('1','3') ORDER BY created_at ASC".
        for (int i = 0; i < downloadStates.length; i++) {
            if (i == downloadStates.length - 1) {
                sb.append("'").append(downloadStates[i]).append("'");
            } else {
                sb.append("'").append(downloadStates[i]).append("',");
            }
        }
        sb.append(")");
        statesStr += sb.toString();

        String sql = "SELECT * FROM " + TABLE_TASK + " WHERE state" + statesStr + order;

        LogUtil.d(TAG, "getTaskList: sql : " + sql);
        Cursor cursor = getReadableDatabase().
                rawQuery(sql, null);

        while (cursor.moveToNext()) {
            final DownloadTask task = new DownloadTask();
            final String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            task.setUuid(uuid);
            task.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            task.setFilePath(cursor.getString(cursor.getColumnIndex("path")));
            task.setETag(cursor.getString(cursor.getColumnIndex("e_tag")));
            task.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
            task.setState(cursor.getInt(cursor.getColumnIndex("state")));
            task.setCreatedAt(cursor.getLong(cursor.getColumnIndex("created_at")));
            task.setTotalLength(cursor.getLong(cursor.getColumnIndex("total_length")));
            task.setErrorCode(cursor.getInt(cursor.getColumnIndex("error_code")));
            // Issues one extra query per task row to fetch its parts.
            task.setParts(loadParts(uuid));

            taskList.add(task);

            LogUtil.d(TAG, "getTaskList: " + task.toString());
        }

        cursor.close();

        return taskList;
    }

    /**
     * 加载多个分块信息
     */
    private List<DownloadTaskData> loadParts(String taskUuid) {
        final List<DownloadTaskData> parts = new ArrayList<>();
        // No ORDER BY is given, so parts are not sorted by part_number; a task without part rows
        // gets an empty list.
        final Cursor cursor = getReadableDatabase().query(
                TABLE_DOWNLOAD_TASKS,
                null,
                "task_uuid = ? ",
                new String[]{taskUuid},
                null, null, null
        );
        while (cursor.moveToNext()) {
            // 下载的记录
            final String uuid = cursor.getString(cursor.getColumnIndex("task_uuid"));
            final int partNumber = cursor.getInt(cursor.getColumnIndex("part_number"));
            final long startIndex = cursor.getLong(cursor.getColumnIndex("start_index"));
            final long endIndex = cursor.getLong(cursor.getColumnIndex("end_index"));
            final long downloadLength = cursor.getLong(cursor.getColumnIndex("download_length"));

            final DownloadTaskData downloadTask = new DownloadTaskData(uuid, partNumber, startIndex, endIndex, downloadLength);
            LogUtil.d(TAG, "getStartIndexOfDownloadRecord: " +
                    "存在断点记录，上次的位置defaultIndex=" + startIndex);
            parts.add(downloadTask);
        }
        cursor.close();

        return parts;
    }

    /**
     * Upserts one part keyed by uuid and part number. An existing row gets only its
     * download_length replaced; start_index and end_index keep their first-inserted values.
     * Example: (u, 0, 0, 999, 100) inserts a row, then (u, 0, 500, 999, 400) leaves start_index at
     * 0 and sets download_length to 400.
     */
    @Override
    public void saveOrUpdateDownloadTask(final String downloadUuid, final int partNumber, final long startIndex, final long endIndex, final long downloadLength) {
        handler.post(() -> {
            // Holding the lock across the query and the insert keeps any other holder of the lock
            // from running between the check and the write, so a part is not inserted twice that
            // way.
            synchronized (lock) {
                Cursor cursor = getReadableDatabase().query(
                        TABLE_DOWNLOAD_TASKS,
                        null,
                        "task_uuid = ? and part_number = ?",
                        new String[]{downloadUuid, String.valueOf(partNumber)},
                        null, null, null
                );

                if (null != cursor && cursor.getCount() > 0) {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("download_length", downloadLength);
                    getWritableDatabase().update(
                            TABLE_DOWNLOAD_TASKS,
                            contentValues,
                            "task_uuid = ? and part_number = ?",
                            new String[]{downloadUuid, String.valueOf(partNumber)}
                    );
                    cursor.close();
                } else {
                    // 没有记录，就新插入
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("task_uuid", downloadUuid);
                    contentValues.put("part_number", partNumber);
                    contentValues.put("start_index", startIndex);
                    contentValues.put("end_index", endIndex);
                    contentValues.put("download_length", downloadLength);
                    getWritableDatabase().insert(TABLE_DOWNLOAD_TASKS, null, contentValues);
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * Overwrites total_length; the log line is emitted whether or not a row matched.
     */
    @Override
    public void saveTotalLengthForTask(final String downloadUuid, final long totalLength) {
        handler.post(() -> {
            final Cursor cursor = getReadableDatabase().query(
                    TABLE_TASK,
                    null,
                    "uuid =  ?",
                    new String[]{downloadUuid},
                    null, null, null
            );
            // The total length is stored only when the task row already exists; otherwise nothing
            // is written.
            if (cursor != null && cursor.getCount() > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("total_length", totalLength);
                getWritableDatabase().update(TABLE_TASK, contentValues, "uuid =  ?", new String[]{downloadUuid});
            }
            if (cursor != null) {
                cursor.close();
            }

            LogUtil.d(TAG, "saveTotalLength: " +
                    "uuid = " + downloadUuid + ",保存文件长度 = " + totalLength);
        });
    }

    /**
     * Removes every part row for the uuid while leaving the task row in place.
     */
    @Override
    public void deleteDownloadTask(final String downloadUuid) {
        handler.post(() -> {
            getWritableDatabase().delete(TABLE_DOWNLOAD_TASKS, "task_uuid = ?", new String[]{downloadUuid});
        });
    }
}
