/*
 * Maps a seek bar's progress onto the range min..max, stores the value under key in the dialogs'
 * selected values and shows it in the label; dialogs are notified when the drag ends.
 */
package com.bralalix.newstudios.shotlab.create

import android.widget.SeekBar
import android.widget.TextView

class RangeSeekListener(private val min: Int, private val max: Int,  private val dialogs: ShotlabCreateOptionDialogs, private val key: String, private val view: TextView):
    SeekBar.OnSeekBarChangeListener{
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        // Progress is an offset from min, clamped to max; with min 1 and max 10 a progress of 12
        // gives 10.
        val value = (min + progress).coerceIn(min, max)
        dialogs.selectedValues = dialogs.selectedValues + (key to value.toString())
        view.text = value.toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        dialogs.notifyValuesChanged()
    }
}
