/*
 * Shows a bottom-anchored dialog for editing the description and mentioned users of the form
 * entity held by the hosting VideoDetailFormActivity. When the view is created, the stored
 * description is converted to HTML with its mentions and then to styled rich text. Focus and a
 * delayed keyboard request follow, and a character counter refreshes on every edit. OK writes the
 * text and mentions back into that same entity and reports RESULT_OK, while close only dismisses.
 */
package com.bralalix.newstudios.form.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ns.module.common.bean.FormEntity
import com.ns.module.common.rich.AtMentionHelper
import com.ns.module.common.rich.RichTextHelper.createRichText
import com.ns.module.common.rich.convertToHtml
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleForm2DescriptionLayoutBinding
import com.bralalix.newstudios.form.VideoDetailFormActivity

class ArticleForm2DescriptionDialog() : NSNormalDialogFragment() {

    private lateinit var binding: DialogArticleForm2DescriptionLayoutBinding
    private var richTextHelper: AtMentionHelper? = null
    private val maxLength by lazy { defaultMaxLength() }
    /**
     * Lazy so the same Runnable instance is both posted and later removed, since removeCallbacks
     * only cancels that exact instance.
     */
    private val showKeyboardTask by lazy { createShowKeyboardTask() }

    /**
     * Null when the host is another activity or holds no entity, and onViewCreated then dismisses
     * at once.
     */
    private val formEntity: FormEntity?
        get() = (activity as? VideoDetailFormActivity)?.originalEntity

    override fun dismiss() {
        hideInputMethod()
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogArticleForm2DescriptionLayoutBinding.inflate(
                LayoutInflater.from(context), container, false,
        )
        return binding.root
    }

    override fun onDestroyView() {
        richTextHelper?.destroy()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        setDialogAttr(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        richTextHelper = AtMentionHelper(binding.input)
        binding.input.requestFocus()
        // The keyboard is requested 150 ms after focus is asked for, not immediately.
        binding.input.postDelayed(showKeyboardTask, 150)
        val entity = formEntity
        if (entity == null) {
            dismiss()
            return
        }
        richTextHelper!!.setAtUses(entity.atUserMap)
        val content = convertToHtml(entity.description, entity.atUserMap, false)
        val inputText = createRichText(requireContext(), content, R.color.rich_text_blue500, null)
        binding.input.setText(inputText)
        // The cursor moves to the end only when a description existed.
        if (entity.description != null) {
            binding.input.setSelection(inputText.length)
        }
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0
                // Past the limit the counter shows the limit in red, not the real length, so 1001
                // characters reads as a red 1000, while 500 characters reads as plain 500, both
                // against 1000.
                if (length > maxLength) {
                    val num = "<font color=#E74B3B>$maxLength</font>"
                    val limit = String.format(getString(R.string.video_detail_form_input_num), num, 1000)
                    binding.limit.text = Html.fromHtml(limit)
                } else {
                    binding.limit.text = String.format(getString(R.string.video_detail_form_input_num), "$length", 1000)
                }

                // Cancelling and reposting means the keyboard request fires 150 ms after the
                // latest edit.
                binding.input.removeCallbacks(showKeyboardTask)
                binding.input.postDelayed(showKeyboardTask, 150)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.close.setOnClickListener { dismiss() }
        binding.ok.setOnClickListener {
            // Results go straight into the activity's entity and the result Bundle is empty, so
            // the caller must read the entity.
            entity.description = richTextHelper?.out()
            entity.atUserMap = richTextHelper?.getAtUsers()
            setResult(this, Activity.RESULT_OK, Bundle())
            dismiss()
        }

        setCanceledOnTouchOutside(false)
    }

    private fun createShowKeyboardTask() = Runnable { showInputMethodOnStart() }

    private fun showInputMethodOnStart() {
        val input = binding.input
        showInputMethod(input)
    }

    companion object {
        /**
         * Only the counter uses this limit; input beyond it is not cut.
         */
        private fun defaultMaxLength() = 1000
    }
}
