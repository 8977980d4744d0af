/*
 * Dialog asking the user to confirm an application, showing the remaining count passed in its
 * arguments. The left button opens the VIP page and the right one sends a result of -1 through
 * DialogUtils; both then dismiss.
 */
package com.bralalix.newstudios.videodetail.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.databinding.DialogTeamCheckBinding
import com.ns.module.common.views.dialog.DialogUtils
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.util.AppRouter

class TeamCreatorCheckDialog : NSNormalDialogFragment() {

    companion object {
        const val KEY_REMAINING = "remaining"
    }

    private lateinit var binding: DialogTeamCheckBinding
    /**
     * Lazy, so arguments are read at first use in onViewCreated. A bundle without the key yields
     * 0, and no arguments at all yields null, which shows as "null".
     */
    private val remaining by lazy { readRemaining() }

    private fun readRemaining(): Int? {
        return arguments?.getInt(KEY_REMAINING)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTeamCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts are set in code each time the view is created.
        binding.titleText.text = "确认申请成为本片联合创作人？"
        binding.tipText.text = "本月可申请次数: "
        binding.descriptionPlaceholder.text = "会员用户不限制申请次数"
        binding.rightText.text = "确认申请"
        binding.remainingText.text = remaining.toString()
        binding.leftText.setOnClickListener { v: View? ->
            AppRouter.openVipPage(
                requireActivity(),
                ""
            )
            dismiss()
        }
        binding.rightText.setOnClickListener { v: View? ->
            DialogUtils.sendResult(this, this, -1)
            dismiss()
        }
    }

}
