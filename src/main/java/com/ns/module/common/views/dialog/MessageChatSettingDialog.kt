/*
 * A centred dialog fragment that shows a ChatTipBean passed in its arguments. onCreate reads the
 * bean, and if it is absent dismisses at once without setting chatTip. onViewCreated checks for
 * this before binding anything. When data is present, onViewCreated fills the title, description
 * and button text from the bean. The button opens the message settings through ActionRouter and
 * then dismisses, while close only dismisses. onStart sets the size and the enter/exit animation
 * through baseProxy.
 */
package com.ns.module.common.views.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.R
import com.ns.module.common.bean.ChatTipBean
import com.ns.module.common.databinding.MessageChatSettingDialogBinding
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import app.route.ActionRouter

class MessageChatSettingDialog: NSNormalDialogFragment() {

    private var positionFrom: String? = null
    private lateinit var binding: MessageChatSettingDialogBinding
    private lateinit var chatTip: ChatTipBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = arguments?.getParcelable<ChatTipBean>(KEY_INTENT_DATA)
        // Without this early return, the lateinit chatTip would be read later and throw.
        if (data == null) {
            dismiss()
            return
        }
        chatTip = data
        positionFrom = arguments?.getString(KEY_INTENT_POSITION_FROM)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MessageChatSettingDialogBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is 295 dp converted to pixels, the height wraps the content, and the dialog is
        // centred on screen.
        baseProxy.setDialogAttr(
            DensityUtil.dp2px(context, 295f),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::chatTip.isInitialized) return
        view.setBackgroundResource(R.drawable.dialog_corner_bg)
        view.clipToOutline = true
        // With cancelling and outside taps both turned off, the settings and close buttons are the
        // shown ways to dismiss it.
        isCancelable = false
        setCanceledOnTouchOutside(false)
        binding.title.text = chatTip.title
        binding.info.text = chatTip.description
        binding.toChatSetting.text = chatTip.click_text
        binding.toChatSetting.setOnClickListener {
            ActionRouter.openMessageSetting()
            dismiss()
        }
        binding.close.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * These are argument keys. KEY_INTENT_DATA holds the parcelable ChatTipBean, and
         * KEY_INTENT_POSITION_FROM holds an optional string.
         */
        const val KEY_INTENT_DATA = "data"
        const val KEY_INTENT_POSITION_FROM = "position_from"
    }
}
