/*
 * Turns a seek bar's position into one of a fixed list of allowed values, stores it under the
 * duration key in the dialogs' selected values and shows it in the label; dialogs are notified
 * once, when the drag ends.
 */
package com.bralalix.newstudios.shotlab.create

import android.widget.SeekBar
import android.widget.TextView

class ChoiceSeekListener(private val values: List<Int>, private val dialogs: ShotlabCreateOptionDialogs, private val view: TextView): SeekBar.OnSeekBarChangeListener{
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        if (!fromUser) return
        // Progress indexes into values, clamped to its indices; with values [5, 10] a progress of
        // 3 gives 10. values must not be empty, because coerceIn throws on an empty range.
        val durationValue = values[progress.coerceIn(values.indices)]
        dialogs.selectedValues = dialogs.selectedValues + ("duration" to durationValue.toString())
        view.text = durationValue.toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        dialogs.notifyValuesChanged()
    }
}
