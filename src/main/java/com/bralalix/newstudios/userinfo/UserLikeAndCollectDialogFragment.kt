/*
 * Shows a dialog with a like count and a collect count, both read from the fragment arguments and
 * formatted by CommonUtils.formatPlayCount, plus a confirm button that dismisses it. The binding
 * is created in onCreateView and filled in onViewCreated, so it must not be touched before
 * onCreateView has run.
 */
package com.bralalix.newstudios.userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.databinding.DialogUserLikeCollectCountLayoutBinding
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.views.dialog.NSNormalDialogFragment

class UserLikeAndCollectDialogFragment : NSNormalDialogFragment() {

    private lateinit var binding: DialogUserLikeCollectCountLayoutBinding

    /**
     * If there are no arguments, or the key is absent, the count becomes 0.
     */
    private val likeCount: Long by lazy {
        arguments?.getLong(KEY_LIKE_COUNT) ?: 0
    }
    private val collectCont: Long by lazy {
        arguments?.getLong(KEY_COLLECT_CONT) ?: 0
    }

    companion object {
        const val KEY_LIKE_COUNT = "like_count"
        const val KEY_COLLECT_CONT = "collect_count"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves the fragment framework to attach the root to the container itself.
        binding = DialogUserLikeCollectCountLayoutBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lazy counts are first read here, after the arguments have been set.
        binding.likeCount.text = CommonUtils.formatPlayCount(likeCount)
        binding.collectCount.text = CommonUtils.formatPlayCount(collectCont)
        binding.confirmButton.setOnClickListener {
            dismiss()
        }
    }
}
