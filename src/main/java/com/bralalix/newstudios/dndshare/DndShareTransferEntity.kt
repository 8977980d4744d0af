/*
 * Room entity for the dnd_transfer table, with one row per transfer task. A row holds the task's
 * source and target URIs, byte progress, status code and error text, plus serialized params and an
 * upload-session string. The columns marked with defaultValue carry SQL defaults in the schema as
 * well as Kotlin defaults. createdAt and updatedAt default to the clock when the object is built,
 * so copy() keeps the old times unless new ones are passed. The trailing getters only expose
 * existing columns under other names.
 */
package com.bralalix.newstudios.dndshare

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一次传输任务的持久化记录，包含参数与进度。
 */
@Entity(tableName = "dnd_transfer")
data class DndShareTransferEntity(
    @PrimaryKey val id: String,
    val type: Int,
    val name: String,
    val uri: String = "",
    val thumbnail: String = "",
    val totalBytes: Long = 0,
    val completedBytes: Long = 0,
    val status: Int = 0,
    val errorMessage: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(defaultValue = "''") val accountId: String = "",
    @ColumnInfo(defaultValue = "0") val autoResume: Boolean = false,
    @ColumnInfo(defaultValue = "0") val pendingCleanup: Boolean = false,
    @ColumnInfo(defaultValue = "''") val params: String = "",
    @ColumnInfo(defaultValue = "''") val ownedPath: String = "",
    @ColumnInfo(defaultValue = "0") val generation: Long = 0,
    @ColumnInfo(defaultValue = "0") val sourceReady: Boolean = false,
    @ColumnInfo(defaultValue = "''") val targetUri: String = "",
    @ColumnInfo(defaultValue = "''") val uploadSession: String = "",
    @ColumnInfo(defaultValue = "''") val cleanupPhase: String = ""
) {
    // The names the transfer manager and the transfer rows read the record by.
    val entryId: String get() = id
    val uriString: String get() = uri
    /**
     * phase reads cleanupPhase, not the phase kept inside the uploadSession JSON.
     */
    val phase: String get() = cleanupPhase
    val progressBytes: Long get() = completedBytes
}
