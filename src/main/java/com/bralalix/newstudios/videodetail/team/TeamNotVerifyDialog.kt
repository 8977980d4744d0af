/*
 * Shows a tip that real-name verification is needed. Its right button builds the verification URL
 * with tracking params, opens it through RealNameNavigator in the host activity, then dismisses
 * the dialog.
 */
package com.bralalix.newstudios.videodetail.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.ApiConfig
import com.ns.module.common.databinding.DialogTeamAddCreatorVerityTipBinding
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import navigation.RealNameNavigator
import java.util.LinkedHashMap

class TeamNotVerifyDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogTeamAddCreatorVerityTipBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTeamAddCreatorVerityTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rightText.setOnClickListener {
            // LinkedHashMap keeps insertion order, so "from" is iterated before "position" when
            // the params are appended.
            val params = LinkedHashMap<String, String>().apply {
                put("from", "articleDetailView")
                put("position", "verifyPopover")
            }
            // The tracking params are appended to ApiConfig.ME_VERIFY before the page is opened.
            val url = StatisticsManager.appendParams(ApiConfig.ME_VERIFY, params)!!
            RealNameNavigator.openUrl(activity, url)
            dismiss()
        }
    }
}
