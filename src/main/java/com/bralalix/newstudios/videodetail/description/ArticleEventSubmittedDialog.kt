/*
 * Shows a plain dialog whose title text comes from the TITLE argument and whose left button simply
 * closes it.
 */
package com.bralalix.newstudios.videodetail.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.databinding.DialogArticleEventSubmitBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment

class ArticleEventSubmittedDialog : NSNormalDialogFragment() {
    companion object {
        /** 标题的文本。 */
        const val TITLE = "title"
    }

    /**
     * Read lazily from the arguments. With no arguments or no TITLE entry it is null, and the
     * title view shows nothing.
     */
    private val title: String? by lazy { arguments?.getString(TITLE) }
    private lateinit var binding: DialogArticleEventSubmitBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogArticleEventSubmitBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The left button only dismisses the dialog; the shown code sends no result back to
            // the caller.
            left.setOnClickListener {
                dismiss()
            }
            titleText.text = this@ArticleEventSubmittedDialog.title
        }
    }
}
