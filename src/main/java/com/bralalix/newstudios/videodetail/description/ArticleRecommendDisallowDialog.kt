/*
 * Shows a two-button notice that the work cannot be submitted, with a description taken from the
 * DESCRIPTION argument. The left button only closes the dialog. The right button reports result -1
 * through notifyResult and then closes it.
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
 * 当前作品不可投稿
 *
 */
class ArticleRecommendDisallowDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogArticleRecommendDisallowBinding
    /**
     * Read once, on first access. It is null when there are no arguments or the key is missing,
     * which leaves the description line empty.
     */
    private val description: String? by lazy {
        arguments?.getString(DESCRIPTION)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onPublishClick(view: View) {
        // The cancel path sends no result, so only this button reaches notifyResult.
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
        binding.titleText.text = "该作品不可投稿"
        binding.descriptionText.text = description
        binding.leftText.text = "放弃投稿"
        binding.rightText.text = "去发布"

        binding.leftText.setOnClickListener { onCancelClick(it) }
        binding.rightText.setOnClickListener { onPublishClick(it) }
    }

    companion object {
        const val DESCRIPTION = "description"
    }
}
