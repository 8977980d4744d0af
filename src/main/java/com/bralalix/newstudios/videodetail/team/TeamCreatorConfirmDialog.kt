/*
 * Shows a confirmation dialog whose description is HTML passed in through the arguments. The right
 * button reports RESULT_OK through setResult, carrying the invite creator id back to the caller.
 * The left button only dismisses, without setting a result. Both argument values are read lazily
 * on first use.
 */
package com.bralalix.newstudios.videodetail.team

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.ns.module.common.databinding.DialogTeamCreatorConfirmBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment

class TeamCreatorConfirmDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogTeamCreatorConfirmBinding
    private val description by lazy { arguments?.getString(KEY_DESCRIPTION) }
    /**
     * The -1 fallback applies only when there are no arguments at all. If arguments exist but lack
     * the key, Bundle.getLong returns 0.
     */
    private val inviteCreatorId by lazy { arguments?.getLong(KEY_INVITE_CREATOR_ID) ?: -1L }

    companion object {
        const val KEY_DESCRIPTION = "description"
        const val KEY_INVITE_CREATOR_ID = "invite_creator_id"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTeamCreatorConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.description.text = Html.fromHtml(description)
        binding.leftText.setOnClickListener { dismiss() }
        binding.rightText.setOnClickListener {
            // The result is stored under the same key the dialog read, so the caller reads the id
            // back under KEY_INVITE_CREATOR_ID. It is set before dismiss() runs.
            setResult(this, Activity.RESULT_OK, bundleOf(KEY_INVITE_CREATOR_ID to inviteCreatorId))
            dismiss()
        }
    }
}
