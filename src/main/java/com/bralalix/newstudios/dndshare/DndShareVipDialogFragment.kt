package com.bralalix.newstudios.dndshare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bralalix.newstudios.databinding.DialogDndVipBinding

/**
 * Tells the user that the action needs a share space membership (opened or renewed elsewhere);
 * the confirm button closes the sheet.
 */
class DndShareVipDialogFragment : DndShareBlurDialogFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = DialogDndVipBinding.inflate(inflater, container, false)
        binding.vipMessage.text = arguments?.getString(KEY_MESSAGE).orEmpty()
        binding.vipConfirm.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val TAG = "DndShareVipDialogFragment"

        fun show(activity: FragmentActivity, message: String) {
            if (activity.isFinishing || activity.isDestroyed) return
            val manager = activity.supportFragmentManager
            if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) return
            DndShareVipDialogFragment().apply {
                arguments = Bundle().apply { putString(KEY_MESSAGE, message) }
            }.show(manager, TAG)
        }
    }
}
