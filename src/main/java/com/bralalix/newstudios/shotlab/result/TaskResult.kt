/*
 * Outcome for a source id, carrying its collect flag, plus a message on error.
 */
package com.bralalix.newstudios.shotlab.result

sealed class TaskResult {
    data class Error(val sourceId: Long, val collect: Boolean, val message: String?) : TaskResult()

    data class Success(val sourceId: Long, val collect: Boolean) : TaskResult()
}
