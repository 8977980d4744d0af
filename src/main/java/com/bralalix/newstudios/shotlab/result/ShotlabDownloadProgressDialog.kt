/*
 * Modal, undimmed dialog that shows a download's progress ring, percentage and status line. It
 * starts in a "fetching address" state, and each updateProgress call replaces all three.
 */
package com.bralalix.newstudios.shotlab.result

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.bralalix.newstudios.R
import kotlin.ranges.coerceIn

class ShotlabDownloadProgressDialog(context: Context) : Dialog(context, R.style.Discovery2LoadingStyle) {

    private val progressBar: ProgressBar
    private val progressText: TextView
    private val statusText: TextView

    init {
        setContentView(R.layout.shotlab_download_progress)
        progressBar = findViewById(R.id.progress_circular)
        progressText = findViewById(R.id.progress_text)
        statusText = findViewById(R.id.download_status)

        window?.setDimAmount(0f)
        statusText.text = "获取下载地址…"
        progressText.text = "0%"
        // The user cannot dismiss the dialog, so it has to be closed in code.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * A null progress shows a generic downloading text with an empty ring.
     */
    fun updateProgress(progress: Int?) {
        val safeProgress = progress?.coerceIn(0, 100)
        // The clamped percentage is multiplied by ten, so 45 becomes 450 and 120 becomes 1000.
        progressBar.progress = (safeProgress ?: 0) * 10
        progressText.text = safeProgress?.let { "$it%" } ?: "下载中"
        // At 100 the status switches to the saving text.
        statusText.text = if (safeProgress == 100) "保存中…" else "下载中…"
    }
}
