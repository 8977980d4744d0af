/*
 * Shows a dialog with a tip string taken from the fragment arguments under KEY_TIP, and closes it
 * when the ok view is tapped. The layout binding is inflated in onCreateView and filled in
 * onViewCreated, so the text is set only once the views exist.
 */
package com.ns.module.common.views.vipdialog.pay.holder.consumer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ns.module.common.databinding.DialogConsumerImPaySucessTipBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment

class ConsumerIMPaySuccessDialog : NSNormalDialogFragment() {
    /**
     * Read once, on first access in onViewCreated. A missing arguments bundle or key gives null,
     * which leaves the description text empty.
     */
    private val tip by lazy { this.readTip() }

    private lateinit var binding: DialogConsumerImPaySucessTipBinding

    companion object {
        const val KEY_TIP = "tip"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogConsumerImPaySucessTipBinding.inflate(inflater,
            container,
            false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.description.text = tip

        binding.ok.setOnClickListener {
            dismiss()
        }
    }

    private fun readTip(): String? {
        return arguments?.getString(ConsumerIMPaySuccessDialog.KEY_TIP)
    }
}
