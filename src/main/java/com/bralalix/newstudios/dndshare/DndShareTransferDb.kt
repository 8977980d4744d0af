/*
 * Defines the Room database for transfer entities and a lazily created process-wide instance. The
 * first successful getDatabase call builds the database and probes it with a query on
 * dnd_transfer. If building or probing fails, a sticky unavailable flag is set, and every later
 * call throws SQLiteException without retrying.
 */
package com.bralalix.newstudios.dndshare

import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.bralalix.newstudios.MainApp
import java.util.concurrent.atomic.AtomicBoolean

// 分享跟踪 Room 数据库：用于“分享跟踪”模块的数据持久化。
@Database(entities = [DndShareTransferEntity::class], version = 1, exportSchema = true)
abstract class DndShareTransferDb : RoomDatabase() {
    abstract fun getTransferDao(): DndShareTransferDao
    companion object {
        private const val TAG = "DndShareTransferDb"

        // 数据库名称。
        const val DATABASE_NAME = "dnd_share_transfers_current"

        /**
         * Volatile so the unsynchronized fast-path read sees an instance published inside the
         * lock.
         */
        @Volatile
        private var instance: DndShareTransferDb? = null
        /**
         * Once set, nothing shown here clears it.
         */
        private val unavailable = AtomicBoolean(false)

        // 数据库是否不可用（打开失败后置位）。
         fun isUnavailable(): Boolean = unavailable.get()

        // 获取数据库单例。
        fun getDatabase(): DndShareTransferDb {
            if (unavailable.get()) {
                throw SQLiteException("dnd_share_transfer unavailable")
            }
            // Double-checked locking means the lock is only taken until the first instance exists.
            instance?.let { return it }
            synchronized(this) {
                val existing = instance
                if (existing != null) {
                    return existing
                }
                // 构建数据库
                val db = runCatching {
                    val built = Room.databaseBuilder(
                        MainApp.getInstance().applicationContext,
                        DndShareTransferDb::class.java,
                        "dnd_share_transfers_current"
                    ).build()
                    // Room opens lazily, so this query forces the open and fails early if the
                    // dnd_transfer table cannot be read.
                    runCatching {
                        built.query("SELECT count(*) FROM dnd_transfer", null).use { it.moveToFirst() }
                    }.onFailure { error ->
                        // 校验失败时关闭已构建的数据库再抛出
                        runCatching { built.close() }
                        throw error
                    }
                    built
                }.getOrElse { throwable ->
                    // 构建/校验失败，标记不可用，防止外部读写。
                    unavailable.set(true)
                    Log.e("DndShareTransferDb", "dnd_share_transfer open failed", throwable)
                    // instance stays null, and the caller gets a SQLiteException carrying the
                    // original message.
                    throw SQLiteException("dnd_share_transfer unavailable: ${throwable.message}")
                }
                instance = db
                return db
            }
        }
    }
}
