/*
 * Shows a VIP tip dialog from the VipTipBean passed in the arguments, and dismisses at once in
 * onCreate when the bean is missing. Because of that, the later lifecycle callbacks check whether
 * tipBean was initialized before they touch it. onViewCreated binds the bean, makes the dialog
 * non-cancelable and wires up the close and action buttons. Each button dismisses the dialog and
 * records statistics, and the action button also posts a web-page event for the bean's link. The
 * shown state of VisibilityState is set to true when the view is created and back to false when it
 * is destroyed.
 */
package com.ns.module.common.views.vipdialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.R
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.databinding.Vip2DialogLayoutBinding
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import app.events.LiveEvents
import app.events.VisibilityState

class NSAIChatVipModelDialog : NSNormalDialogFragment(){

    /**
     * Argument keys that callers use to fill the dialog's Bundle.
     */
    companion object {

        const val KEY_INTENT_DATA = "data"
        const val KEY_INTENT_POSITION_FROM = "position_from"
        const val KEY_INTENT_TYPE = "type"

        const val KEY_INTENT_CATE = "category_list"
    }

    private lateinit var tipBean: VipTipBean

    private var positionFrom:String? = null

    private lateinit var binding: Vip2DialogLayoutBinding

    /**
     * Read from the arguments lazily, only when the show statistics are sent.
     */
    private val type: String? by lazy { loadType() }

    private val categoryList: ArrayList<String>? by lazy { loadCategoryList() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean = arguments?.getParcelable<VipTipBean>(KEY_INTENT_DATA)
        if (bean == null) {
            // tipBean stays uninitialized here, which the later lifecycle callbacks check for.
            dismiss()
        } else {
            tipBean = bean
            positionFrom = arguments?.getString(KEY_INTENT_POSITION_FROM)
        }
    }

    private fun loadType(): String? {
        return arguments?.getString(KEY_INTENT_TYPE)
    }

    private fun loadCategoryList(): ArrayList<String>? {
        return arguments?.getStringArrayList(KEY_INTENT_CATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Vip2DialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        if (::tipBean.isInitialized) binding.bean = tipBean
        return binding.root
    }

    override fun onDestroyView() {
        // This reset is paired with setShow(true) in onViewCreated, which also runs only when
        // tipBean is set.
        if (::tipBean.isInitialized) VisibilityState.setShow(false)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The width is fixed at 295 dp converted to pixels, and the height wraps the content.
        baseProxy.setDialogAttr(DensityUtil2.dp2px(context, 295f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::tipBean.isInitialized) return
        view.setBackgroundResource(R.drawable.dialog_corner_bg)
        view.clipToOutline = true
        // With both of these off, the dialog can be closed only through its own buttons.
        isCancelable = false
        setCanceledOnTouchOutside(false)
        // A null or blank button_text keeps the text from the layout.
        tipBean.button_text?.let {
            val text = it.takeIf { it.isNotBlank() }
            if (text != null) {
                binding.vipFlagText.text = text
            }
        }
        binding.closeButton.setOnClickListener {
            dismiss()
            StatisticsManager.trackVipAlertClick(tipBean.guide)
        }
        binding.vipFlagText.setOnClickListener {
            // The link event is posted before dismiss, so the web page opens as the dialog closes.
            LiveEvents.startImitationNativeWeb.value =
                LiveEvents.StartWebEvent(tipBean.link)
            StatisticsManager.trackJumpToVipDetail(
                "弹窗",
                tipBean.guide,
                tipBean.title,
                tipBean.subTitle
            )
            dismiss()
        }
        // A missing category list is passed as null instead of an empty array.
        StatisticsManager.trackShowVipAlert(tipBean.guide, positionFrom, type, categoryList?.toTypedArray(), tipBean.title, tipBean.subTitle)
        VisibilityState.setShow(true)
    }
}
