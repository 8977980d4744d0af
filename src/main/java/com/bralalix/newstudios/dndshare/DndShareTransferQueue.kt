package com.bralalix.newstudios.dndshare

/**
 * Which queued transfers may start now: one upload (type 0) and one download (type 1) run at a
 * time, so for each type with nothing running the oldest queued row of the account starts.
 * rows come oldest first (DndShareTransferDao.listAutoResumable).
 */
object DndShareTransferQueue {
    fun pickStartable(
        rows: List<DndShareTransferEntity>,
        accountId: String,
        activeTypes: Set<Int>,
    ): List<DndShareTransferEntity> {
        if (accountId.isBlank()) return emptyList()
        val picked = LinkedHashMap<Int, DndShareTransferEntity>()
        for (row in rows) {
            if (row.accountId != accountId || row.pendingCleanup || !row.autoResume) continue
            if (row.type in activeTypes || picked.containsKey(row.type)) continue
            picked[row.type] = row
        }
        return picked.values.toList()
    }
}
