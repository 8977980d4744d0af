/*
 * Shows a fixed-width, centered VIP prompt built from a VipTipBean in the arguments and bound to
 * the layout through data binding. onCreate reads the bean and dismisses the dialog if it is
 * missing. Later callbacks check whether data was set and skip their work if it was not. Once
 * shown, the dialog reports the impression with the guide, source position, type and categories.
 * It also sets VisibilityState to showing until its view is destroyed. The flag text either opens
 * the bean's link or launches VipPayDialogFragment for a result, and this dialog closes in both
 * cases.
 */
package com.ns.module.common.views.vipdialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.events.LiveEvents
import app.events.VisibilityState
import com.ns.module.common.AppResources
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.databinding.Vip2DialogLayoutBinding
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.ns.module.common.views.vipdialog.pay.VipPayDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2

class VipDialog2 : NSNormalDialogFragment() {

    private val type: String? by lazy {
        readType()
    }

    private val categoryList: ArrayList<String>? by lazy {
        readCategoryList()
    }

    /**
     * Where the dialog was opened from; it is used only for the impression statistics.
     */
    private var positionFrom: String? = null

    /**
     * Stays unset when the arguments hold no bean, so every read is guarded by
     * ::data.isInitialized.
     */
    private lateinit var data: VipTipBean

    private fun readCategoryList(): ArrayList<String>? {
        return arguments?.getStringArrayList(KEY_INTENT_CATE)
    }

    private fun readType(): String? {
        return arguments?.getString(KEY_INTENT_TYPE)
    }

    private lateinit var binding: Vip2DialogLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        val parcelable: VipTipBean? = arg?.getParcelable(KEY_INTENT_DATA)
        // Without a bean the dialog dismisses itself. onCreateView, onViewCreated and
        // onDestroyView still test ::data.isInitialized instead of assuming it was set.
        if (parcelable == null) {
            dismiss()
            return
        }
        data = parcelable
        positionFrom = arg?.getString(KEY_INTENT_POSITION_FROM)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = Vip2DialogLayoutBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        if (::data.isInitialized) binding.bean = data
        return binding.root
    }

    override fun onDestroyView() {
        // Resets the shared flag only when onViewCreated could have set it, so each setShow(true)
        // is matched by one setShow(false).
        if (::data.isInitialized) VisibilityState.setShow(false)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The width is 295 dp converted to pixels, so at a density of 3 it is 885 px; height
        // follows the content and the dialog is centered.
        baseProxy.setDialogAttr(DensityUtil2.dpToPx(context,295f), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        baseProxy.setTransitionAnim(AppResources.TransitionAnim.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::data.isInitialized) return

        view.setBackgroundResource(AppResources.DrawableRes2.dialog_corner_bg)
        view.clipToOutline = true

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.closeButton.setOnClickListener {
            dismiss()

            // Tracked after dismiss; data is still set on this instance, so reading the guide
            // stays valid.
            StatisticsManager.trackVipAlertClick(data.guide)
        }

        binding.vipFlagText.setOnClickListener {
            // A null vipFlag falls to the else branch and opens the pay dialog.
            when(data.vipFlag?.toInt()){
                // flag 7 opens the bean's link in the web page instead of the pay dialog
                7 ->  {
                    LiveEvents.startImitationNativeWeb.value = LiveEvents.StartWebEvent(data.link)
                    dismiss()
                }
                else -> {
                    // With no host activity the pay dialog and its tracking are skipped, but this
                    // dialog still closes.
                    activity?.let {
                        VipPayDialogFragment().apply {
                            arguments = Bundle().apply {
                                // The bean is passed on under the key "vip_tip_message", not
                                // KEY_INTENT_DATA.
                                putParcelable("vip_tip_message", data)
                            }
                        }.showForResult(it, 200, false)

                        StatisticsManager.trackJumpToVipDetail("弹窗", data.guide, data.title, data.subTitle)
                    }
                    dismiss()
                }
            }
        }

        // Reported once per view creation, after the listeners are set; categoryList becomes an
        // array, or null when absent.
        StatisticsManager.trackShowVipAlert(
            data.guide,
            positionFrom,
            type,
            categoryList?.toTypedArray(),
            data.title,
            data.subTitle,
        )

        VisibilityState.setShow(true)
    }

    /**
     * Keys expected in the arguments Bundle; only KEY_INTENT_DATA must be present for the dialog
     * to show.
     */
    companion object {
        const val KEY_INTENT_TYPE = "type"
        const val KEY_INTENT_CATE = "category_list"

        const val KEY_INTENT_DATA = "data"
        const val KEY_INTENT_POSITION_FROM = "position_from"
    }
}
