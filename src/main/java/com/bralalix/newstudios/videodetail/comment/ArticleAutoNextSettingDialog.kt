/*
 * Shows a bottom sheet with one switch that turns automatic moving on to the next article on or
 * off, stored as a boolean under "article_auto_next_enable" in CacheManager2. onViewCreated loads
 * the stored value, true when absent, into autoNextEnabled; initSwitch then shows it and attaches
 * a listener that writes each real change back. Tapping the whole row toggles the switch and goes
 * through the same listener.
 */
package com.bralalix.newstudios.videodetail.comment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.utils.CacheManager2
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleAutoNextSettingLayoutBinding

class ArticleAutoNextSettingDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogArticleAutoNextSettingLayoutBinding

    /**
     * Default only until onViewCreated replaces it with the stored value.
     */
    private var autoNextEnabled = true

    private fun initSwitch() {
        binding.autoNextSwitch.isChecked = autoNextEnabled
        binding.autoNextSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked == autoNextEnabled) return@setOnCheckedChangeListener
            autoNextEnabled = isChecked
            CacheManager2.getInstance()
                .putBoolean("article_auto_next_enable", isChecked)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogArticleAutoNextSettingLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before initSwitch, which copies this value into the switch before attaching
        // the listener, so the initial state is shown without a write.
        autoNextEnabled = CacheManager2.getInstance()
            .getBoolean("article_auto_next_enable", true)
        binding.close.setOnClickListener {
            dismiss()
        }
        initSwitch()
        binding.autoNextLayout.setOnClickListener {
            binding.autoNextSwitch.toggle()
        }
    }

}
