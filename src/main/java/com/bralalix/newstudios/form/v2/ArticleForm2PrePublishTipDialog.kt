/*
 * Confirmation dialog shown before publishing: its layout is inflated through view binding, and
 * both buttons close it, but only the right one first notifies the optional listener. If no
 * listener was set, both buttons just dismiss.
 */
package com.bralalix.newstudios.form.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ns.module.common.databinding.DialogArticleForm2PrePublishTipBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment

class ArticleForm2PrePublishTipDialog : NSNormalDialogFragment() {

    interface OnArticleForm2PrePublishTipDialogListener {
        fun onArticleForm2PrePublishTipDialog()
    }

    private var listener: OnArticleForm2PrePublishTipDialogListener? = null

    fun setListener(listener: OnArticleForm2PrePublishTipDialogListener) {
        this.listener = listener
    }

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so the click wiring there can
     * read it without an uninitialized-property error.
     */
    private lateinit var binding: DialogArticleForm2PrePublishTipBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogArticleForm2PrePublishTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.left.setOnClickListener {
            dismiss()
        }
        // The listener call comes before dismiss, so the callback runs while the dialog is still
        // showing; a null listener skips the callback.
        binding.right.setOnClickListener {
            listener?.onArticleForm2PrePublishTipDialog()
            dismiss()
        }
    }
}
