/*
 * Shows a bottom-anchored dialog with one text field for editing a single value and returning it.
 * newInstance packs the hint, helper text, starting value, input type and single-line flag into
 * the fragment arguments. Lazy properties read those arguments back on first use, in
 * onViewCreated. onStart asks for a visible soft keyboard with resize, full width and bottom
 * gravity. The done button trims the text, hands it to setResult with RESULT_OK under
 * RESULT_VALUE, and dismisses.
 */
package com.bralalix.newstudios.userinfo.communication

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogCreatorCommunicationInputBinding

class CreatorCommunicationInputDialog : NSNormalDialogFragment() {
    /**
     * Assigned in onCreateView, so it may only be touched from onViewCreated onward.
     */
    private lateinit var binding: DialogCreatorCommunicationInputBinding
    private val hint: String by lazy { arguments?.getString(ARG_HINT).orEmpty() }
    private val helper: String by lazy { arguments?.getString(ARG_HELPER).orEmpty() }
    private val value: String by lazy { arguments?.getString(ARG_VALUE).orEmpty() }
    /**
     * The fallback matches newInstance's default, so a dialog created without arguments still gets
     * capitalised plain text input.
     */
    private val inputType: Int by lazy { arguments?.getInt(ARG_INPUT_TYPE, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) ?: (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) }
    private val singleLine: Boolean by lazy { arguments?.getBoolean(ARG_SINGLE_LINE, false) ?: false }

    /**
     * Every dismiss() call hides the keyboard first, including the one in submit, which has
     * already hidden it.
     */
    override fun dismiss() {
        hideInputMethod()
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCreatorCommunicationInputBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        setDialogAttr(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.input.hint = hint
        binding.input.inputType = inputType
        binding.input.isSingleLine = singleLine
        binding.input.setText(value)
        // Puts the cursor after the preset text: a value of "abc" gives position 3, and a null
        // text gives 0.
        binding.input.setSelection(binding.input.text?.length ?: 0)
        binding.helper.text = helper
        // Blank helper text, such as "  ", hides the helper view instead of leaving an empty gap.
        binding.helper.isVisible = helper.isNotBlank()
        binding.input.requestFocus()
        // The keyboard request is posted on the input view with a 150 ms delay rather than made
        // straight after requestFocus.
        binding.input.postDelayed({ showKeyboard() }, 150)
        binding.done.setOnClickListener { submit() }
        setCanceledOnTouchOutside(true)
    }

    private fun showKeyboard() {
        showInputMethod(binding.input)
    }

    private fun submit() {
        hideInputMethod()
        setResult(
            this,
            Activity.RESULT_OK,
            bundleOf(RESULT_VALUE to (binding.input.text?.toString().orEmpty().trim()))
        )
        dismiss()
    }

    companion object {
        const val RESULT_VALUE = "result_value"

        private const val ARG_HINT = "hint"
        private const val ARG_HELPER = "helper"
        private const val ARG_VALUE = "value"
        private const val ARG_INPUT_TYPE = "input_type"
        private const val ARG_SINGLE_LINE = "single_line"

        /**
         * Every argument is stored even when empty; the lazy readers turn missing strings into
         * empty ones.
         */
        fun newInstance(
            hint: String,
            helper: String,
            value: String,
            inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
            singleLine: Boolean = false
        ): CreatorCommunicationInputDialog {
            return CreatorCommunicationInputDialog().apply {
                arguments = bundleOf(
                    ARG_HINT to hint,
                    ARG_HELPER to helper,
                    ARG_VALUE to value,
                    ARG_INPUT_TYPE to inputType,
                    ARG_SINGLE_LINE to singleLine
                )
            }
        }
    }
}
