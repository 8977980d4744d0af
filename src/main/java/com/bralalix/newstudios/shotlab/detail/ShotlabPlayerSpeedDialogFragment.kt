/*
 * Offers playback speed choices on top of PlayerSpeedDialogFragment, with the current speed passed
 * under the "speed" argument. A picked speed reaches the caller through speedListener, and the
 * dialog then closes.
 */
package com.bralalix.newstudios.shotlab.detail

import android.os.Bundle
import com.ns.module.common.adapter.BottomShowAdapter
import com.bralalix.newstudios.views.PlayerSpeedDialogFragment

class ShotlabPlayerSpeedDialogFragment : PlayerSpeedDialogFragment() {
    companion object {
        const val TAG = "ShotlabPlayerSpeedDialog"

        fun create(speed: Float): ShotlabPlayerSpeedDialogFragment {
            return ShotlabPlayerSpeedDialogFragment().apply {
                arguments = Bundle().apply {
                    putFloat("speed", speed)
                }
            }
        }
    }

    var speedListener: ((Float) -> Unit)? = null


    override fun getItemClickListener(): BottomShowAdapter.OnBottomShowItemClickListener {
        return BottomShowAdapter.OnBottomShowItemClickListener { item ->
            val value = item.value
            // Only Float item values are forwarded. Any other value still dismisses the dialog
            // without calling the listener.
            if (value is Float) {
                speedListener?.invoke(value)
            }
            dismiss()
        }
    }
}
