/*
 * Shows a fixed confirmation dialog that takes no arguments and returns no result. Its content
 * comes entirely from the inflated layout, and tapping the left text closes it.
 */
package com.bralalix.newstudios.videodetail.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.databinding.DialogArticleRecommendCompleteBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment

class ArticleRecommendCompleteDialog : NSNormalDialogFragment() {
    private lateinit var binding: DialogArticleRecommendCompleteBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogArticleRecommendCompleteBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Dismissing is the only action wired up here, so no result or callback reaches
            // whatever opened the dialog.
            leftText.setOnClickListener {
                dismiss()
            }
        }
    }
}
