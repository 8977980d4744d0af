/*
 * Shows a VIP prompt dialog for a VipTipBean taken from the arguments. Its main button starts
 * buying the bean's sku by opening StoryboardPayDialogFragment, and its close button only
 * dismisses. onCreate dismisses at once when the bean is missing; onCreateView still inflates the
 * layout but binds the bean only when present, and onViewCreated then skips all wiring. The order
 * handlers turn a pay-order response into either a WeChat contract launch or a WeChat PayReq,
 * closing the dialog after a launch or a sent request.
 */
package com.ns.module.common.views.vipdialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.VolleyError
import com.ns.module.common.ResourceIds
import com.ns.module.common.bean.VipPayBean
import com.ns.module.common.bean.VipSKUBean
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.databinding.VipV2Type1DialogLayoutBinding
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.pay.WxContractLaunchHelper
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.mm.opensdk.modelpay.PayReq
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.vmshare.ShareSdk
import clickaspect.ViewClickTracker as ClickTracker

class VipV2Type1Dialog : NSNormalDialogFragment() {
    /**
     * Categories, title and type are read from the arguments on first use: type and categories
     * when the show event is tracked, title when payment starts.
     */
    private val categoriesLazy = lazy { readCategories() }
    private val titleLazy = lazy { readTitle() }
    private var positionFrom: String? = null
    private val typeLazy = lazy { readType() }
    private lateinit var binding: VipV2Type1DialogLayoutBinding
    private lateinit var data: VipTipBean

    private fun readCategories() = arguments?.getStringArrayList(KEY_INTENT_CATE)

    private fun readTitle() = arguments?.getString(KEY_INTENT_TITLE)

    private val type by typeLazy
    private val title by titleLazy
    private val categories by categoriesLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parcelable = arguments?.getParcelable<VipTipBean>(KEY_INTENT_DATA)
        if (parcelable == null) {
            dismiss()
            return
        }
        data = parcelable
        positionFrom = arguments?.getString(KEY_INTENT_POSITION_FROM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VipV2Type1DialogLayoutBinding
            .inflate(LayoutInflater.from(context), container, false)
            .also {
                // The binding is created even without a bean, since onCreate has already dismissed
                // the dialog in that case.
                if (::data.isInitialized) it.tipBean = data
            }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        baseProxy.run {
            // Fixed width of 295dp converted to pixels, centred, with height wrapping content.
            setDialogAttr(DensityUtil2.dip2px(context, 295f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            setTransitionAnim(ResourceIds.TransitionAnim.DialogFragmentBottom)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::data.isInitialized) return
        view.setBackgroundResource(ResourceIds.DrawableRes2.dialog_corner_bg)
        view.clipToOutline = true
        isCancelable = false
        // With isCancelable false and touch-outside cancelling off, the dialog closes through its
        // buttons and the pay flow.
        setCanceledOnTouchOutside(false)
        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.buttonText.setOnClickListener(::onSkuButtonClick)
        StatisticsManager.trackShowVipAlert(data.guide, positionFrom, type, categories?.toTypedArray(), data.title, data.subTitle)
    }

    @SensorsDataInstrumented
    private fun onSkuButtonClick(view: View) {
        ClickTracker.onViewClick(view)
        // A bean without a sku gives nothing to buy, so the tap just closes the dialog; the click
        // is tracked on both paths before returning.
        val sku = data.sku ?: run {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        startPay(sku)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun startPay(sku: VipSKUBean) {
        val fragment = StoryboardPayDialogFragment()
        Bundle().apply {
            // Copies sku into leftButtonSku on the shared bean before parcelling it, so the pay
            // fragment receives the chosen sku in that field; this also changes the data held by
            // this dialog.
            data.leftButtonSku = data.sku
            putParcelable(VipV2Type1Dialog.KEY_INTENT_DATA, data)
            putString(VipV2Type1Dialog.KEY_INTENT_TITLE, title)
        }.also {
            fragment.arguments = it
        }
        // The pay fragment is shown with this dialog as its result target and request code 1002,
        // and this dialog then closes right away.
        fragment.showForResult(this, 1002, false)
        dismiss()
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        ClickTracker.onViewClick(view)
        dismiss()
        StatisticsManager.trackVipAlertClick(data.guide)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun readType() = arguments?.getString(KEY_INTENT_TYPE)

    private fun handleOrderResponse(response: MagicApiResponse<VipPayBean>) {
        // Responses that arrive after the view is gone are ignored. A null data body ends handling
        // with the progress dialog hidden but the dialog still open.
        view ?: return
        dismissProgressDialog()
        val payBean = response.data ?: return
        // isPayAfterContract must be exactly true; false or null takes the direct payment path.
        if (payBean.isPayAfterContract == true) {
            val result = WxContractLaunchHelper.launchContract(payBean)
            // Opening the mini program or web view closes the dialog. Blocked and Failed keep it
            // open and show their message as a toast, and Skipped does nothing.
            when (result) {
                WxContractLaunchHelper.PayResult.MiniProgramOpened,
                WxContractLaunchHelper.PayResult.WebviewOpened -> {
                    dismiss()
                }
                is WxContractLaunchHelper.PayResult.Blocked -> {
                    dismissProgressDialog()
                    toast(result.message)
                }
                is WxContractLaunchHelper.PayResult.Failed -> {
                    dismissProgressDialog()
                    toast(result.message)
                }
                WxContractLaunchHelper.PayResult.Skipped -> {
                }
            }
        } else {
            // Fills a WeChat PayReq field by field from the order bean and sends it through the
            // shared ShareSdk API, closing the dialog without waiting for the payment result.
            val req = PayReq()
            req.appId = payBean.appid
            req.partnerId = payBean.partnerid
            req.prepayId = payBean.prepayid
            req.packageValue = payBean.packageValue
            req.nonceStr = payBean.noncestr
            req.timeStamp = payBean.timestamp
            req.sign = payBean.sign
            ShareSdk.sWxApi.sendReq(req)
            dismiss()
        }
    }

    private fun handleOrderError(error: VolleyError) {
        error.printStackTrace()
        // Errors that arrive after the view is gone are only printed; otherwise the progress
        // dialog is hidden and the message from HttpErrors is shown as a toast.
        if (view == null) {
            return
        }
        dismissProgressDialog()
        val errorMsg = HttpErrors.getErrorMsg(error)
        toast(errorMsg)
    }

    companion object {
        const val KEY_INTENT_DATA = "data"
        const val KEY_INTENT_TYPE = "type"
        const val KEY_INTENT_CATE = "category_list"
        const val KEY_INTENT_TITLE = "title"
        const val KEY_INTENT_POSITION_FROM = "position_from"
    }
}
