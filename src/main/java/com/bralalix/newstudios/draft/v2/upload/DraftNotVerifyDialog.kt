/*
 * Shows a tip dialog whose right button opens the real-name verification page and then closes the
 * dialog. onCreateView inflates the layout into binding, and onViewCreated, which runs after it,
 * wires the button.
 */
package com.bralalix.newstudios.draft.v2.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ns.module.common.ApiConfig
import com.ns.module.common.databinding.DialogDraftCreatorVerityTipBinding
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment

import java.util.LinkedHashMap

import navigation.RealNameNavigator

class DraftNotVerifyDialog : NSNormalDialogFragment() {

    /**
     * Set in onCreateView, so it can only be read from onViewCreated onward.
     */
    private lateinit var binding: DialogDraftCreatorVerityTipBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDraftCreatorVerityTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.right.setOnClickListener {
            val url = StatisticsManager.appendParams(
                ApiConfig.USER_VERIFY_REAL_NAME,
                LinkedHashMap<String, String>().apply {
                    put("utm_source", "xpcApp")
                    put("position", "realnamePopover")
                },
            )!!
            RealNameNavigator.open(this@DraftNotVerifyDialog.activity, url)
            // The dialog closes only after the page has been opened.
            dismiss()
        }
    }
}
