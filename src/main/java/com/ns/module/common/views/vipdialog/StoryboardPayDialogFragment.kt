/*
 * Shows a bottom sheet that sells a storyboard script for one SKU. The sheet reads that SKU from a
 * VipTipBean in the fragment arguments and shows a title beside it. Tapping pay checks that WeChat
 * is installed, shows a progress dialog, and posts the SKU id, store code and channel to the VIP
 * pay endpoint. If the server marks the order as pay-after-contract, the response goes to
 * WxContractLaunchHelper. Otherwise a PayReq is filled from the returned fields and sent through
 * the shared WeChat API. Request errors hide the progress dialog and show a toast with a message
 * from HttpErrors.
 */
package com.ns.module.common.views.vipdialog

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.route.WebRouter
import com.android.volley.VolleyError
import com.ns.module.common.ApiConfig
import com.ns.module.common.AppResources
import com.ns.module.common.bean.VipPayBean
import com.ns.module.common.bean.VipSKUBean
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.databinding.StoryboardPayDialogLayoutBinding
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.pay.WxContractLaunchHelper
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import com.dorrono.libs.vmshare.ShareSdk

class StoryboardPayDialogFragment : NSNormalDialogFragment() {

    /**
     * Read once, on first access, from KEY_INTENT_DATA. It is null when there are no arguments or
     * no bean, and the pay click then treats it as nothing to buy.
     */
    private val tipBean: VipTipBean? by lazy {
        readTipBean()
    }

    private val title: String? by lazy {
        readTitle()
    }

    private fun readTitle(): String? {
        return arguments?.getString(KEY_INTENT_TITLE)
    }

    private fun readTipBean(): VipTipBean? {
        val arg = arguments
        return arg?.getParcelable(KEY_INTENT_DATA)
    }


    /**
     * Assigned in onCreateView; every other method that uses it runs after that point.
     */
    private lateinit var binding: StoryboardPayDialogLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding =
                StoryboardPayDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Full width, content height, pinned to the bottom. Set on every start, so the layout and
        // the slide-in animation are applied again each time the dialog becomes visible.
        baseProxy.setDialogAttr(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        baseProxy.setTransitionAnim(AppResources.TransitionAnim.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(AppResources.DrawableRes2.bottom_show_corner_bg)
        // Clipping to the outline lets the rounded background corners also cut off the child
        // views.
        view.clipToOutline = true

        // Back presses and outside taps are both ignored. The dialog closes only through the close
        // button, a null SKU or the pay flow.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.description.text = title
        // The single SKU shown is marked selected from the start.
        binding.skuContainer.isSelected = true
        binding.skuPriceText.text = tipBean?.leftButtonSku?.priceText

        // Html.fromHtml renders the font tag so the order link text appears blue. The click
        // listener sits on the whole tip, not just that span.
        binding.tip.text = Html.fromHtml("作品上传人未替换视频，你可以无限次下载；替换视频后，新视频的分镜脚本需重新付费；你可以前往<font color='#3B82F6'>「我的订单」</font>下载历史版本的分镜脚本")

        binding.tip.setOnClickListener {
            WebRouter.openNativePage(ApiConfig.ME_ORDER)
        }

        binding.agreement.setOnClickListener {
            WebRouter.openNativePage(ApiConfig.WEBVIEW_BASE_URL + "/aboutus/responsibility#storyboard-protocol")
        }

        binding.close.setOnClickListener {
            dismiss()
        }
        binding.pay.setOnClickListener {
            // With no SKU the dialog closes without sending any request.
            val sku = tipBean?.leftButtonSku
            if (sku == null) {
                dismiss()
                return@setOnClickListener
            }
            payWithSku(sku)
        }
    }

    private fun payWithSku(sku : VipSKUBean){
        // Checked before the progress dialog is shown, so a missing WeChat app never leaves a
        // spinner on screen.
        if (!CommonUtils.isWxInstalled(activity)) {
            toast("请先安装微信")
            return
        }

        showProgressDialogImmediately()

        // The channel comes from tipBean and is sent even when it is null.
        MagicApiRequest.builder(VipPayBean::class.java).post(ApiConfig.VIP_PAY)
                .addJsonField("skuId", sku.skuID)
                .addJsonField("storeCode", sku.storeCode)
                .addJsonField("channel", tipBean?.channel)
                .setResponseListener { it ->
                    onPayResponse(it)
                }
                .setErrorListener { e ->
                    onPayError(e)
                }
                .send()
    }

    private fun onPayResponse(response: MagicApiResponse<VipPayBean>) {
        // The callback can arrive after the view is gone; returning early then avoids touching a
        // destroyed dialog.
        if (view == null) return
        dismissProgressDialog()
        // A null payload leaves the dialog open with the spinner already hidden.
        val data = response.data as VipPayBean?
        if (data == null) return

        // Contract-first orders never build a PayReq. Blocked and Failed keep the dialog open with
        // a toast so the user can try again. An opened mini program or webview closes it, and
        // Skipped changes nothing.
        if (data.isPayAfterContract == true) {
            when (val result = WxContractLaunchHelper.launchContract(data)) {
                is WxContractLaunchHelper.PayResult.Blocked -> {
                    dismissProgressDialog()
                    toast(result.message)
                }
                is WxContractLaunchHelper.PayResult.Failed -> {
                    dismissProgressDialog()
                    toast(result.message)
                }
                WxContractLaunchHelper.PayResult.MiniProgramOpened,
                WxContractLaunchHelper.PayResult.WebviewOpened -> {
                    dismiss()
                }
                WxContractLaunchHelper.PayResult.Skipped -> Unit
            }
            return
        }

        // The server's signed order fields are copied one to one into WeChat's PayReq. The dialog
        // closes right after sending, so the payment outcome is not handled here.
        val req = PayReq()
        req.appId = data.appid
        req.partnerId = data.partnerid
        req.prepayId = data.prepayid
        req.packageValue = data.packageValue
        req.nonceStr = data.noncestr
        req.timeStamp = data.timestamp
        req.sign = data.sign
        ShareSdk.sWxApi.sendReq(req)

        dismiss()
    }

    private fun onPayError(e: VolleyError) {
        // Logged before the view check, so the failure is recorded even after the dialog is gone.
        e.printStackTrace()
        if (view == null) return
        dismissProgressDialog()
        val message = HttpErrors.getErrorMessage(e)
        toast(message)
    }

    /**
     * Argument keys that callers use when filling this fragment's Bundle.
     */
    companion object {
        const val KEY_INTENT_TITLE = "title"
        const val KEY_INTENT_DATA = "data"
    }
}
