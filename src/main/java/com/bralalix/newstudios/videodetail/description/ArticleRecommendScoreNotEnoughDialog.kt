/*
 * Shows a two-button notice that the work's popularity value is too low, using a description from
 * the DESCRIPTION argument. It uses the same layout binding as the not-submittable dialog. Giving
 * up only closes the dialog, while the boost button reports -1 through notifyResult before closing
 * it.
 */
package com.bralalix.newstudios.videodetail.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.databinding.DialogArticleRecommendDisallowBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.ns.module.common.views.dialog.notifyResult

/**
 * 人气值不足弹窗
 *
 */
class ArticleRecommendScoreNotEnoughDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogArticleRecommendDisallowBinding
    /**
     * Resolved lazily from the arguments when onViewCreated first reads it. A missing argument
     * yields null and an empty description line.
     */
    private val description: String? by lazy {
        arguments?.getString(DESCRIPTION)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onBoostClick(view: View) {
        // Only the boost path notifies a result; cancel just dismisses, so sending -1 is the sole
        // difference between the two exits.
        notifyResult(this, -1)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogArticleRecommendDisallowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = "作品人气不足"
        binding.descriptionText.text = description
        binding.leftText.text = "放弃投稿"
        binding.rightText.text = "人气值加速"

        binding.leftText.setOnClickListener { onCancelClick(it) }
        binding.rightText.setOnClickListener { onBoostClick(it) }
    }

    companion object {
        const val DESCRIPTION = "description"
    }
}
