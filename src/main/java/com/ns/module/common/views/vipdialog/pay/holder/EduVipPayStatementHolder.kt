/*
 * Renders the agreement footer of the pay list as a row of views, rebuilt on every bind: a fixed
 * lead-in text followed by one tappable text per agreement. Agreement taps go through the listener
 * set with setListener. The listener is read at tap time, so it may be set before or after
 * binding.
 */
package com.ns.module.common.views.vipdialog.pay.holder

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VipAgreementBean
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.databinding.VipPayAgreementStartTextViewBinding
import com.ns.module.common.databinding.VipPayAgreementTextViewBinding
import com.ns.module.common.databinding.VipPayStatementItemLayoutBinding
import com.ns.module.common.views.vipdialog.pay.VipPayListener

class EduVipPayStatementHolder constructor(val binding: VipPayStatementItemLayoutBinding): RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<VipTipBean> {

    private var listener: VipPayListener? = null

    /**
     * This runs once per holder rather than in onBindData, and nothing in the bind path touches
     * these two reminder views afterwards.
     */
    init {

        binding.remindText.visibility = View.GONE
        binding.remindTitleText.visibility = View.GONE
    }
    override fun onBindData(position: Int, bean: VipTipBean?) {
        if (bean == null) {
            return
        }

        // Holders are reused, so the list is cleared first to keep the previous bind's views from
        // piling up. The lead-in is always added, and a null or empty agreement list leaves it as
        // the only child.
        binding.agreementList.removeAllViews()

        val tipTextBinding = VipPayAgreementStartTextViewBinding.inflate(LayoutInflater.from(binding.root.context), null, false)
        val tipTextView = tipTextBinding.root
        tipTextView.text = "开通前请阅读 "
        binding.agreementList.addView(tipTextView)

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
