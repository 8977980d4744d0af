/*
 * Builds the agreement footer on each bind: an optional HTML reminder, a lead-in text, and one
 * tappable text per agreement. When AppConfigManager's review check is active, the lead-in acts as
 * a toggle whose state lives in the shared AgreementState singleton rather than in the holder.
 * Agreement taps are forwarded to the listener with the row's position at tap time.
 */
package com.ns.module.common.views.vipdialog.pay.holder

import agreement.AgreementState
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.AppConfigManager
import com.ns.module.common.R
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VipAgreementBean
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.databinding.VipPayAgreementStartTextView2Binding
import com.ns.module.common.databinding.VipPayAgreementTextViewBinding
import com.ns.module.common.databinding.VipPayStatementItemLayoutBinding
import com.ns.module.common.views.vipdialog.pay.VipPayListener

class VipPayStatementHolder constructor(val binding: VipPayStatementItemLayoutBinding): RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<VipTipBean> {

    private var listener: VipPayListener? = null

    /**
     * Each new holder clears the shared flag, so the row starts unticked when it is created.
     * Binding again does not reset the flag.
     */
    init {
        AgreementState.INSTANCE.selectAgreement = false
    }

    override fun onBindData(position: Int, bean: VipTipBean?) {
        if (bean == null) {
            return
        }

        // The reminder is parsed as HTML so that its markup renders as styled text.
        bean.remind?.let {
            binding.remindText.text = Html.fromHtml(it)
        }

        // The list is cleared first because holders are reused. Without this, each bind would
        // append another lead-in and another set of agreement views.
        binding.agreementList.removeAllViews()

        val tipTextBinding = VipPayAgreementStartTextView2Binding.inflate(LayoutInflater.from(binding.root.context), null, false)
        val tipTextView = tipTextBinding.root
        // When the review check is active, the lead-in starts with the unticked icon; otherwise it
        // carries no icon.
        if (AppConfigManager.isVivoOrHuaweiReviewActive()) {
            tipTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.item_brand_add_normal, 0, 0, 0)
        } else {
            tipTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        tipTextView.text = "开通即表示同意 "
        binding.agreementList.addView(tipTextView)

        if (AppConfigManager.isVivoOrHuaweiReviewActive()) {
            // Each tap flips the shared flag and swaps the icon to match it. For example, false
            // becomes true and the selected icon is shown.
            tipTextView.setOnClickListener {
                AgreementState.INSTANCE.selectAgreement = !AgreementState.INSTANCE.selectAgreement
                tipTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (AgreementState.INSTANCE.selectAgreement) R.mipmap.item_brand_add_selected
                    else R.mipmap.item_brand_add_normal,
                    0,
                    0,
                    0
                )
            }
        }

        bean.agreement?.let {
            if (it.isEmpty()) {
                return@let
            }

            it.forEach { agreementBean ->
                binding.agreementList.addView(createAgreementView(agreementBean))
            }
        }
    }

    fun setListener(listener: VipPayListener) {
        this.listener = listener
    }

    private fun createAgreementView(bean: VipAgreementBean): View {
        val agreementBinding = VipPayAgreementTextViewBinding.inflate(LayoutInflater.from(binding.root.context), null, false)
        val textView = agreementBinding.root
        textView.text = bean.name

        textView.setOnClickListener {
            listener?.onAgreementClick(layoutPosition, bean)
        }

        return textView
    }
}
