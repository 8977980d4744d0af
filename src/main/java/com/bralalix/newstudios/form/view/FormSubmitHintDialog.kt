/*
 * Shows a centred notice dialog that can't be cancelled by back or outside taps. It records in the
 * cache that the notice has been shown. Its content text ends in a coloured clickable link that
 * opens a know-more URL. Its buttons either close it or open real-name verification. Each action
 * that leaves the screen also dismisses the dialog.
 */
package com.bralalix.newstudios.form.view

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.ApiConfig
import com.ns.module.common.utils.CacheManager2
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FormSubmitHintDialogLayoutBinding
import navigation.RealNameNavigator

class FormSubmitHintDialog : NSNormalDialogFragment() {
    private lateinit var binding: FormSubmitHintDialogLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormSubmitHintDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Size and gravity are applied in onStart, after the base onStart. The width is 311dp
        // converted to pixels and the height wraps the content.
        baseProxy.setDialogAttr(DensityUtil2.dpToPx(context, 311f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundResource(R.drawable.form_submit_hint_dialog_bg)
        // Clips the content to the outline of the background drawable set just above.
        view.clipToOutline = true

        // Neither outside taps nor back close the dialog; only the close button, the verify button
        // or the link dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // The shown flag is stored as soon as the view is created, whether or not the user then
        // acts on it.
        CacheManager2.getInstance().putBoolean("show_form_submit_hint", true)

        val fullText = getString(R.string.form_dialog_submit_content_text)
        val spannableStringBuilder = SpannableStringBuilder().also {
            it.append(fullText)
            // The link covers the last four characters of the string resource, so that text must
            // end with the link words and be at least four characters long. For example, a
            // 30-character text makes characters 26 to 29 clickable.
            it.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    RealNameNavigator.openUrl(activity, ApiConfig.FORM_SUBMIT_KNOW_MORE)
                    dismiss()
                }

                // Uses the paint's link color with no underline, and the ForegroundColorSpan below
                // sets a fixed colour on the same range.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }, fullText.length - 4, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(Color.parseColor("#E74B3B")), fullText.length - 4, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        // LinkMovementMethod is needed for the ClickableSpan to receive taps. The transparent
        // highlight colour hides the pressed-link highlight.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.text = spannableStringBuilder
        binding.content.highlightColor = resources.getColor(android.R.color.transparent)

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.verify.setOnClickListener {
            // A source marker is appended to the verification URL before it opens, and then the
            // dialog closes.
            RealNameNavigator.openUrl(activity, StatisticsManager.appendFrom(ApiConfig.USER_VERIFY_REAL_NAME, "verifyPopover"))
            dismiss()
        }
    }
}
