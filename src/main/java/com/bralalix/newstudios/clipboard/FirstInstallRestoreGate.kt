/*
 * Decides whether first-install restore work should run. It keeps a persisted finished flag,
 * reached only through the two lambdas, plus two in-memory flags. The init block seeds the flag
 * when it is missing. From then on needsRestore is true only when the stored flag is false, which
 * happens on a first install. decideRestore returns SKIP, LEGACY, RESTORE or WAIT. After RESTORE,
 * call completeRestore: it clears the pending state on success, or skips on cancel.
 */
package com.bralalix.newstudios.clipboard

import android.content.Context
import android.content.SharedPreferences

class FirstInstallRestoreGate(
    firstInstall: Boolean,
    private val readFinished: () -> Boolean?,
    private val writeFinished: (Boolean) -> Unit
) {
    /**
     * Set by a successful beginRestore; while set, further beginRestore calls return false.
     */
    private var restorePending = false
    /**
     * Memory only; while set, decideRestore returns SKIP until markLaunched resets it.
     */
    private var restoreSkipped = false
    companion object {
        private const val KEY_FINISHED = "first_install_work_restore_finished_v1"

        @JvmStatic
        fun create(context: Context): FirstInstallRestoreGate {
            val appPreferences =
                context.getSharedPreferences("newstudio_android", Context.MODE_PRIVATE)
            return FirstInstallRestoreGate(
                appPreferences.getBoolean("app_first_install", true),
                { if (appPreferences.contains(KEY_FINISHED)) appPreferences.getBoolean(KEY_FINISHED, true) else null },
                { appPreferences.edit().putBoolean(KEY_FINISHED, it).apply() }
            )
        }

        @JvmStatic
        fun restoreIfNeeded(context: Context) {
            val gate = create(context)
            // For a fresh gate whose restore is still needed, writes the flag as finished, so
            // later gates see needsRestore false.
            if (gate.needsRestore()) gate.skipRestore()
        }
    }

    init {
        if (readFinished() == null) {
            // 尚无记录时初始化：非首次安装视为已完成。
            writeFinished(!firstInstall)
        }
    }

    fun beginRestore(allowRestore: Boolean): Boolean {
        if (!needsRestore() || !allowRestore || restorePending) return false
        restorePending = true
        return true
    }

    fun markLaunched(skipIfNeeded: Boolean = false) {
        restoreSkipped = false
        if (skipIfNeeded) skipRestore()
    }

    fun skipRestore() {
        // Returns early when already finished and not pending; otherwise marks skipped and
        // finishes.
        if (!needsRestore() && !restorePending) return
        restoreSkipped = true
        markFinished()
    }

    fun completeRestore(cancelled: Boolean): Boolean {
        if (!restorePending) return false
        // On success only pending is cleared and the flag stays false, so needsRestore remains
        // true until markFinished runs.
        if (needsRestore() && !cancelled) {
            clearRestorePending()
            return true
        }
        skipRestore()
        return false
    }

    fun markFinished() {
        // Writes only while the flag is false.
        if (needsRestore()) writeFinished(true)
        restorePending = false
    }

    fun needsRestore(): Boolean = readFinished() == false

    fun isRestorePending(): Boolean = restorePending

    fun clearRestorePending() {
        restorePending = false
    }

    fun decideRestore(
        allowRestore: Boolean,
        skipNow: Boolean,
        markSkipped: Boolean
    ): RestoreDecision {
        if (restoreSkipped) return RestoreDecision.SKIP
        // Example on a first install: init writes false. decideRestore(true, false, false) returns
        // RESTORE. A second call before completeRestore returns WAIT, because restorePending makes
        // beginRestore fail.
        if (!needsRestore()) return RestoreDecision.LEGACY
        if (skipNow) {
            skipRestore()
            return RestoreDecision.SKIP
        }
        if (markSkipped) {
            // Same effect as skipRestore here, since needsRestore was just checked as true.
            restoreSkipped = true
            markFinished()
            return RestoreDecision.SKIP
        }
        return if (beginRestore(allowRestore)) RestoreDecision.RESTORE else RestoreDecision.WAIT
    }

    enum class RestoreDecision {
        LEGACY,
        RESTORE,
        WAIT,
        SKIP
    }
}
