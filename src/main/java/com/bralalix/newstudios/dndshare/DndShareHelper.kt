/*
 * Decides whether a share file may be updated, classifies publish task states, and splits a
 * server-sent event stream into data payloads; nothing here keeps state.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileInfo
import com.ns.module.common.bean.DndSharePublishStatus
import java.io.BufferedReader
import java.io.IOException

internal object DndShareHelper {
    fun canUpdateFile(file: DndShareFileInfo, approved: Boolean, skipChecks: Boolean = false): Boolean {
        // With skipChecks set, the answer is false even for a file that would otherwise qualify.
        if (skipChecks) return false
        // A null fileKey yields an empty extension, which is then tested like any other.
        if (file.type != "file" || !file.permission.contains("update") ||
            !PlayableFileChecker.isPlayableExtension(file.fileKey?.ext.orEmpty())
        ) return false
        // Approved mode needs exactly "PASS"; otherwise anything but "REJECTED" passes unless
        // transcoding reported "error", and a null fileKey passes that second test.
        return if (approved) file.disable == "PASS"
        else file.disable != "REJECTED" && file.fileKey?.transCodeState != "error"
    }
    fun isPublishReady(status: DndSharePublishStatus): Boolean = status.ready && status.state == "SUCCESS"
    fun isPublishFailed(status: DndSharePublishStatus): Boolean = status.state in setOf("FAILURE", "FAILED", "REVOKED")

    // Collects the "data:" lines of each event block; stops once onEvent returns false.
    @Throws(IOException::class)
    fun readEventStream(reader: BufferedReader, onEvent: (String) -> Boolean) {
        val block = StringBuilder()
        while (true) {
            val line = reader.readLine()
            if (line == null) {
                // A last block with no closing blank line is still delivered, and the callback's
                // answer is ignored.
                if (block.isNotEmpty()) onEvent(block.toString().trimEnd('\n'))
                return
            }
            if (line.isEmpty()) {
                if (block.isNotEmpty()) {
                    // Each data line adds one line to the payload, so "data: a" then "data:b"
                    // gives "a\nb".
                    if (!onEvent(block.toString().trimEnd('\n'))) return
                    block.setLength(0)
                }
                continue
            }
            if (line.startsWith("data:")) {
                // Only one leading space is dropped; lines other than data lines are skipped.
                block.append(line.substring(5).removePrefix(" ")).append('\n')
                // The limit counts the joined payload, newlines included.
                if (block.length > 64 * 1024) throw IllegalArgumentException("任务消息过长")
            }
        }
    }

}
