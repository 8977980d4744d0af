/*
 * Shows a bottom-anchored dialog with one text field for an award winner or team name. The field
 * is prefilled from the KEY_AWARD_AUTHOR argument. A live counter compares the typed length with
 * LIMIT_LENGTH, but the limit is only enforced when OK is tapped. A valid entry goes back through
 * setResult under the key "back". Both buttons close through the overridden dismiss, which hides
 * the keyboard first.
 */
package com.bralalix.newstudios.userinfo.award

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogAddAwardAuthorLayoutBinding

class AddAwardAuthorDialogFragment : NSNormalDialogFragment() {
    companion object {
        const val KEY_AWARD_AUTHOR = "award_author"
        const val LIMIT_LENGTH = 20
    }

    private lateinit var binding: DialogAddAwardAuthorLayoutBinding

    /**
     * Reads the argument on first access, after the fragment's arguments are set; a missing bundle
     * or key yields null.
     */
    private val awardAuthorLazy = lazy {
        arguments?.getString(KEY_AWARD_AUTHOR)
    }

    private val awardAuthor: String? by awardAuthorLazy

    override fun dismiss() {
        hideInputMethod()
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAddAwardAuthorLayoutBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setDialogAttr(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 自动弹出键盘
        binding.input.requestFocus()
        // The keyboard is shown 150 ms after focus is requested, so the call runs after
        // onViewCreated returns and the view is attached.
        binding.input.postDelayed({
            showInputMethod(binding.input)
        }, 150)

        // A null author leaves the field empty, so the counter starts at 0/20 and the caret move
        // is skipped; a 5-character author shows 5/20 with the caret after the last character.
        binding.input.setText(awardAuthor)
        binding.limit.text = "${binding.input.text?.length ?: 0}/$LIMIT_LENGTH"
        awardAuthor?.let {
            binding.input.setSelection(it.length)
        }

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val len = s?.length ?: 0
                binding.limit.text = "$len/$LIMIT_LENGTH"
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.ok.setOnClickListener {
            val input = binding.input.text.toString()
            // Only lengths above the limit are rejected: 20 characters pass, while 21 show the
            // toast and keep the dialog open.
            if (input.length > LIMIT_LENGTH) {
                this.toast("获奖人或获奖团队名称不能超过${LIMIT_LENGTH}个字")
                return@setOnClickListener
            }

            val bundle = Bundle().also {
                it.putSerializable("back", input)
            }

            setResult(this, Activity.RESULT_OK, bundle)
            dismiss()
        }

        setCanceledOnTouchOutside(false)
    }

}
