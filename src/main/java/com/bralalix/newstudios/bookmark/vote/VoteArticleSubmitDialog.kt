/*
 * Shows a bottom sheet with a text field and OK and close buttons, and hands the trimmed text back
 * as an OK result. Size and slide animation are applied in onStart, once the dialog window exists.
 * The keyboard is forced visible, and outside taps and back presses do not cancel, so only the two
 * buttons close the sheet. Every close goes through the overridden dismiss, which hides the
 * keyboard first.
 */
package com.bralalix.newstudios.bookmark.vote

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogVoteArticleSubmitLayoutBinding

/**
 * Bottom dialog asking for a sign-up reason; the trimmed input is returned
 * to the caller under [BACK_INPUT].
 */
 class VoteArticleSubmitDialog: NSBottomDialogFragment() {
    private lateinit var binding: DialogVoteArticleSubmitLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogVoteArticleSubmitLayoutBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Screen height minus 132 dp; for example, a 2000 px screen at density 3 gives 2000 - 396
        // = 1604 px.
        val maxHeight = DensityUtil2.getScreenHeight(context) - DensityUtil2.dip2px(context, 132f)
        baseProxy.setDialogAttr(DensityUtil2.getScreenWidth(context), maxHeight, Gravity.BOTTOM)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        binding.apply {
            okButton.setOnClickListener {
                // Trimming before the empty check makes whitespace-only input count as empty.
                val input = input.text.trim().toString()
                if (TextUtils.isEmpty(input)) {
                    toast("请输入报名理由")
                    return@setOnClickListener
                }
                hideInputMethod()
                val back = Bundle()
                back.putString(BACK_INPUT, input)
                // When no lifecycle owner is found, no result is sent, but the dialog still
                // closes.
                getLifecycleOwnerOrNull()?.let { setResult(it, Activity.RESULT_OK, back) }
                dismiss()

            }
            closeButton.setOnClickListener {
                dismiss()
            }
            input.requestFocus()
        }

    }

    override fun dismiss() {
        hideInputMethod()
        super.dismiss()
    }

    companion object {
        const val BACK_INPUT = "back_input"
    }

}
