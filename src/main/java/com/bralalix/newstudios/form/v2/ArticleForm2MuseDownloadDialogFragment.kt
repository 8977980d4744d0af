/*
 * Bottom sheet with a VIP-download switch and an optional team-download switch. Both are set from
 * arguments, and their states go back to the caller in a RESULT_OK bundle only when ok is tapped;
 * close dismisses without a result. Turning VIP download off triggers a VIP check when
 * KEY_IS_NOT_ORIGIN is set. If that check finds the user is not VIP, restoreVipDownload turns the
 * switch back on.
 */
package com.bralalix.newstudios.form.v2

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ns.module.common.utils.VipBusinessCheckUtil
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleForm2MuseDownloadLayoutBinding

class ArticleForm2MuseDownloadDialogFragment: NSNormalDialogFragment() {
    private lateinit var binding: DialogArticleForm2MuseDownloadLayoutBinding
    /**
     * Read once from arguments in onViewCreated and consulted by both copies of the VIP switch
     * listener.
     */
    private var isNotOrigin: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogArticleForm2MuseDownloadLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults when an argument is absent: team row hidden, VIP download on, team download
        // off, isNotOrigin false.
        val showTeamDownload = arguments?.getBoolean(KEY_SHOW_TEAM_DOWNLOAD, false) ?: false
        val vipDownloadSelect = arguments?.getBoolean(KEY_VIP_DOWNLOAD, true) ?: true
        val teamDownloadSelect = arguments?.getBoolean(KEY_TEAM_DOWNLOAD, false) ?: false
        isNotOrigin = arguments?.getBoolean(KEY_IS_NOT_ORIGIN, false) ?: false

        binding.vipDownloadSwitch.isChecked = vipDownloadSelect

        // Only switching off matters, and only when isNotOrigin is true; a non-VIP result turns
        // the switch back on.
        binding.vipDownloadSwitch.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) return@setOnCheckedChangeListener
            if(!isNotOrigin) return@setOnCheckedChangeListener
            VipBusinessCheckUtil.requestVipCheck(activity, this@ArticleForm2MuseDownloadDialogFragment,
                "muse_article_close_vip_download"
            ){ isVip ->
                if (!isVip && this@ArticleForm2MuseDownloadDialogFragment.view != null) {
                    // The view check skips the revert if the callback arrives after the view has
                    // been destroyed.
                    restoreVipDownload(true)
                }
            }
        }
        binding.teamDownloadLayout.isVisible = showTeamDownload
        binding.teamDownloadDivider.isVisible = showTeamDownload
        // A hidden team row is always unchecked, so the result reports team download false
        // whenever the row was not shown.
        binding.teamDownloadSwitch.isChecked = showTeamDownload && teamDownloadSelect

        binding.close.setOnClickListener {
            dismiss()
        }
        binding.ok.setOnClickListener {
            val bundle = Bundle()
            // The result uses the same keys as the arguments.
            bundle.putBoolean(KEY_VIP_DOWNLOAD, binding.vipDownloadSwitch.isChecked)
            bundle.putBoolean(KEY_TEAM_DOWNLOAD, binding.teamDownloadSwitch.isChecked)
            setResult(this, Activity.RESULT_OK, bundle)
            dismiss()
        }
    }

    /**
     * Detaches the listener before setting isChecked so this programmatic change runs no listener.
     * It then attaches a listener with the same rules as the one in onViewCreated, so a later
     * switch-off triggers the VIP check again.
     */
    private fun restoreVipDownload(checked: Boolean) {
        binding.vipDownloadSwitch.setOnCheckedChangeListener(null)
        binding.vipDownloadSwitch.isChecked = checked
        binding.vipDownloadSwitch.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) return@setOnCheckedChangeListener
            if(!isNotOrigin) return@setOnCheckedChangeListener
            VipBusinessCheckUtil.requestVipCheck(activity, this@ArticleForm2MuseDownloadDialogFragment, "muse_article_close_vip_download"){ isVip ->
                if (!isVip && view != null) {
                    restoreVipDownload(true)
                }
            }
        }
    }

    companion object {
        const val KEY_VIP_DOWNLOAD = "key_vip_download"
        const val KEY_TEAM_DOWNLOAD = "key_team_download"
        const val KEY_SHOW_TEAM_DOWNLOAD = "key_show_team_download"
        const val KEY_IS_NOT_ORIGIN = "key_is_not_origin"
    }
}
