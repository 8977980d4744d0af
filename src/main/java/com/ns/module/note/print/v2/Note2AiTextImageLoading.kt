package com.ns.module.note.print.v2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.view.WindowManager
import com.ns.module.note.AppResources
import com.ns.module.note.databinding.Note2AiTextImageProgressBinding

/**
 * A centred loading dialog with a ring, a percentage and a cancel button, for work that reports
 * progress: AI images, uploads and downloads. Progress is given per mille (0..1000) and shown as a
 * whole percentage, so 330 reads "33%". The cancel button does nothing until the caller sets a
 * listener on it.
 */
class Note2AiTextImageLoading(context: Context) : Dialog(context, AppResources.StyleRes.Discovery2LoadingStyle) {

    private val binding = Note2AiTextImageProgressBinding.inflate(layoutInflater)

    /** The cancel button. */
    val cancelButton: TextView get() = binding.cancel

    /** The same button as [cancelButton]. */
    val cancelView: TextView get() = binding.cancel

    init {
        setContentView(binding.root)
        binding.progressCircular.max = MAX_PROGRESS
        setProgress(0)
        window?.let { window ->
            window.setGravity(Gravity.CENTER)
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            // The page behind stays undimmed, as with the other loading dialogs of the notes.
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }
    }

    /** Shows [progress] per mille; values outside 0..1000 are clamped. */
    fun setProgress(progress: Int) {
        val value = progress.coerceIn(0, MAX_PROGRESS)
        binding.progressCircular.progress = value
        binding.progressText.text = "${value / 10}%"
    }

    /** The same as [setProgress]; a null progress changes nothing. */
    fun updateProgress(progress: Int?) {
        progress?.let { setProgress(it) }
    }

    private companion object {
        const val MAX_PROGRESS = 1000
    }
}
