/*
 * Picks the transfer records to resume for one account. It keeps only matching records, sorts them
 * by `createdAt` ascending and keeps one per `type`. Because `sortedWith` is stable, equal times
 * keep their input order. A blank account id returns an empty list without looking at the records.
 */
package com.bralalix.newstudios.dndshare

object DndShareRecordFilter {
    fun filterRecords(
        records: List<DndShareTransferEntity>,
        accountId: String,
        occupiedTypes: Set<Int>
    ): List<DndShareTransferEntity> {
        if (accountId.isBlank()) return emptyList()
        return records.asSequence()
            .filter { matchesRecord(accountId, occupiedTypes, it) }
            .sortedWith(DndShareRecordComparator())
            // keeps the earliest record of each type
            .distinctBy { getRecordKey(it) }
            .toList()
    }

    private fun matchesRecord(
        accountId: String,
        occupiedTypes: Set<Int>,
        record: DndShareTransferEntity
    ): Boolean {
        // A record qualifies only if it belongs to the account, is set to auto-resume, is not
        // pending cleanup, has a type not in `occupiedTypes` and has status 0 or 3. For example,
        // type-1 records created at 100 and 200 both qualify, and only the one at 100 is kept.
        return record.accountId == accountId &&
            record.autoResume &&
            !record.pendingCleanup &&
            !occupiedTypes.contains(record.type) &&
            (record.status == 0 ||
                record.status == 3)
    }

    private fun getRecordKey(record: DndShareTransferEntity): Int {
        return record.type
    }

    private class DndShareRecordComparator : Comparator<DndShareTransferEntity> {
        override fun compare(left: DndShareTransferEntity, right: DndShareTransferEntity): Int {
            return compareValues(left.createdAt, right.createdAt)
        }
    }
}
