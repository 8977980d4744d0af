/*
 * A bottom-anchored dialog for entering or editing one award type, prefilled from the fragment
 * arguments. onCreateView inflates the binding, onStart sets the window size, gravity and
 * animation, and onViewCreated wires the input, its length counter and the two buttons. On OK the
 * text is validated against LIMIT_LENGTH and then passed to setResult under the key "back". Every
 * exit through the close or OK button goes through dismiss, which hides the keyboard first.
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
import com.bralalix.newstudios.databinding.DialogAddAwardTypeLayoutBinding

class AddAwardTypeDialogFragment: NSNormalDialogFragment() {

    companion object{
        const val KEY_AWARD_TYPE = "award_type"

        const val LIMIT_LENGTH = 20
    }

    private lateinit var binding:DialogAddAwardTypeLayoutBinding

    /**
     * Read lazily on first use; it is null when there are no arguments or no such key, and then
     * the input starts empty.
     */
    private val awardType by lazy { arguments?.getString(KEY_AWARD_TYPE) }

    /**
     * The keyboard is hidden before the parent dismiss runs, so both buttons close it the same
     * way.
     */
    override fun dismiss() {
        hideInputMethod()
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAddAwardTypeLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart rather than onCreateView, and gives a full-width, wrap-height
        // window pinned to the bottom.
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.input.apply {
            requestFocus()
            // The keyboard is opened 150 ms after focus is requested instead of at once.
            postDelayed({ showInputMethod(binding.input) }, 150)
            setText(awardType)
            // This moves the cursor to the end of the prefilled text, so "Gold" puts it at 4.
            awardType?.let {
                setSelection(it.length)
            }
            addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // The counter shows the current length over the limit, so 7 characters gives
                    // "7/20". Typing is not capped here, so 23 characters shows "23/20".
                    val length = s?.length ?: 0
                    binding.limit.text = "$length/$LIMIT_LENGTH"
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        }

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.ok.setOnClickListener {
            val content = binding.input.text.toString()

            // The checks run in order: empty text first, then too long, then success. 20
            // characters pass and 21 are rejected with a toast.
            when {
                content.isEmpty() ->{
                    toast("请输入获奖类别")
                }

                content.length > LIMIT_LENGTH -> {
                    toast("获奖类别不能超过${LIMIT_LENGTH}个字")
                }

                else -> {
                    val bundle = Bundle().apply {
                        putSerializable("back", content)
                    }
                    // The result is sent only when a lifecycle owner is available, but the dialog
                    // is dismissed either way.
                    getLifecycleOwnerOrNull()?.let { setResult(it, Activity.RESULT_OK, bundle) }
                    dismiss()
                }
            }
        }

        setCanceledOnTouchOutside(false)
    }
}
