/*
 * Shows a dialog whose view comes from an inflated binding; onCreateView creates the binding and
 * onViewCreated makes its left text close the dialog.
 */
package com.bralalix.newstudios.videodetail.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.databinding.DialogArticleRecommendIngBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment

class ArticleRecommendingDialog : NSNormalDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, since it is lateinit.
     */
    private lateinit var binding: DialogArticleRecommendIngBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogArticleRecommendIngBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.leftText.setOnClickListener { dismiss() }
    }
}
