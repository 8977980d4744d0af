/*
 * Shows a two-button confirm dialog whose title comes from the fragment arguments under KEY_TITLE.
 * The left button only dismisses. The right button calls the listener first and then dismisses.
 * The listener lives in a plain field, so a recreated instance has none until
 * setArticleEditCheckListener is called again.
 */
package com.bralalix.newstudios.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.databinding.DialogArticleEditCheckBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment

class ArticleEditCheckDialog : NSNormalDialogFragment() {
    private lateinit var binding: DialogArticleEditCheckBinding
    private var listener: OnArticleEditCheckListener? = null
    /**
     * The title is read from the arguments on first access, in onViewCreated, so the arguments
     * must be set before the view is created; a missing bundle or key gives a null title.
     */
    private val titleLazy = lazy { readTitleArgument() }
    private val title: String? by titleLazy

    private fun readTitleArgument() = arguments?.getString(KEY_TITLE)

    fun setArticleEditCheckListener(listener: OnArticleEditCheckListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogArticleEditCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = title
        binding.left.setOnClickListener {
            dismiss()
        }
        binding.right.setOnClickListener {
            // With no listener set, this button just dismisses the dialog like the left one.
            listener?.onArticleEditCheck()
            dismiss()
        }
    }

    interface OnArticleEditCheckListener {
        fun onArticleEditCheck()
    }

    companion object {
        const val KEY_TITLE = "title"
    }
}
