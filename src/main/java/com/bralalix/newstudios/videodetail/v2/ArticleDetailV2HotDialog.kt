/*
 * Shows a plain dialog whose layout is inflated through view binding, where tapping the left view
 * closes it. onCreateView must assign the binding before onViewCreated attaches the click
 * listener.
 */
package com.bralalix.newstudios.videodetail.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.databinding.DialogArticleDetailV2HotBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment

class ArticleDetailV2HotDialog : NSNormalDialogFragment() {
    /**
     * This is set in onCreateView, so any use before the view is created throws.
     */
    private lateinit var binding: DialogArticleDetailV2HotBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogArticleDetailV2HotBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.left.setOnClickListener {
            dismiss()
        }
    }
}
