/*
 * Shows a centered VIP prompt built from a VipTipBean passed in the fragment arguments, and closes
 * itself at once when no bean is supplied. onCreate reads the bean and origin, onCreateView binds
 * the bean to the layout, and onViewCreated fills the text, wires the close, left and right
 * buttons and records a show event. The left button opens either a storyboard purchase dialog or a
 * web page, and the right button opens either a web event or a payment dialog. onPayResponse and
 * onPayError turn a payment reply into a WeChat launch or an error toast.
 */
package com.ns.module.common.views.vipdialog

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.volley.VolleyError
import com.ns.module.common.ResourceIds
import com.ns.module.common.bean.VipPayBean
import com.ns.module.common.bean.VipSKUBean
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.databinding.VipV2Type2DialogLayoutBinding
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.pay.WxContractLaunchHelper
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.ns.module.common.views.vipdialog.pay.VipPayDialogFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.vmshare.ShareSdk
import app.events.LiveEvents
import app.route.WebRouter

class VipV2Type2Dialog : NSNormalDialogFragment() {

    companion object {
        const val KEY_INTENT_DATA = "data"
        const val KEY_INTENT_TITLE = "title"
        const val KEY_INTENT_TYPE = "type"
        const val KEY_INTENT_CATE = "category_list"
        const val KEY_INTENT_POSITION_FROM = "position_from"
    }

    private lateinit var binding: VipV2Type2DialogLayoutBinding
    /**
     * Read from the arguments on first use, and null when the arguments or the key are missing; it
     * is turned into an array only for the show event.
     */
    private val categoryList by lazy { arguments?.getStringArrayList(KEY_INTENT_CATE) }

    private val title by lazy { arguments?.getString(KEY_INTENT_TITLE) }

    private val type by lazy { arguments?.getString(KEY_INTENT_TYPE) }

    private lateinit var tipBean: VipTipBean
    private var positionFrom: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here leaves tipBean uninitialized, which is why onCreateView and onViewCreated
        // check isInitialized before touching it.
        val bean = arguments?.getParcelable<VipTipBean>(KEY_INTENT_DATA)
        if (bean == null) {
            dismiss()
            return
        }
        tipBean = bean
        positionFrom = arguments?.getString(KEY_INTENT_POSITION_FROM)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VipV2Type2DialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        if (::tipBean.isInitialized) binding.tipBean = tipBean
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Hides any progress dialog whenever the fragment leaves the foreground, so it cannot stay
        // on screen over another page.
        dismissProgressDialog()
    }

    override fun onStart() {
        super.onStart()
        // Width is the screen width minus 80dp. For example, a 1080px screen at density 3 gives
        // 1080 − 240 = 840px, with the height wrapping the content.
        baseProxy.setDialogAttr(
            DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 80f),
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        baseProxy.setTransitionAnim(ResourceIds.TransitionAnim.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a bean the fragment is already dismissing, so no views are wired.
        if (!::tipBean.isInitialized) return
        view.setBackgroundResource(ResourceIds.DrawableRes2.dialog_corner_bg)
        view.clipToOutline = true
        isCancelable = false
        setCanceledOnTouchOutside(true)

        binding.closeButton.setOnClickListener {
            dismiss()
            // The click is tracked with the guide text as its label, after dismiss has been
            // requested.
            StatisticsManager.trackVipAlertClick(tipBean.guide)
        }

        binding.subtitle.visibility = if (tipBean.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Removes every trailing '\n', so "Hi\n\n" becomes "Hi". Html.fromHtml ends block elements
        // with newlines, which would otherwise leave blank space under the text. An empty or
        // all-newline result makes last() throw, and the catch below then shows the untrimmed
        // text.
        fun trimTrailingNewlines(input: CharSequence): CharSequence {
            var result = input
            while (result.last() == '\n') {
                result = result.subSequence(0, result.length - 1)
            }
            return result
        }
        // Only the content type "html" is parsed as markup; any other value shows the guide as
        // plain text.
        binding.descriptionText.text = if (tipBean.guideContentType == "html") {
            try {
                @Suppress("DEPRECATION")
                val result = Html.fromHtml(tipBean.guide)
                trimTrailingNewlines(result)
            } catch (e: Exception) {
                e.printStackTrace()
                @Suppress("DEPRECATION")
                Html.fromHtml(tipBean.guide)
            }
        } else {
            tipBean.guide
        }

        val leftButtonText = tipBean.leftButtonText
        if (leftButtonText.isNullOrEmpty()) {
            binding.left.visibility = View.GONE
        } else {
            binding.left.visibility = View.VISIBLE
            binding.left.text = leftButtonText
            binding.left.setOnClickListener {
                // With the "sku" type a missing SKU just closes the dialog, and a present one
                // hands off to the storyboard purchase dialog.
                if (tipBean.leftButtonType == "sku") {
                    // 分镜购买逻辑
                    tipBean.leftButtonSku.let {
                        if(it==null) {
                            dismiss()
                            return@setOnClickListener
                        }
                        openStoryboardPay(it)
                    }
                } else {
                    // 普通跳转逻辑
                    WebRouter.openNormalWeb(tipBean.leftButtonLink)
                    dismiss()
                }
            }
        }

        binding.vipFlagView.text = tipBean.rightButtonText
        binding.vipFlagView.setOnClickListener {
            // A vipFlag of 7 posts a StartWebEvent with the bean's link instead of opening the
            // payment dialog.
            if (tipBean.vipFlag?.toInt() == 7) {
                LiveEvents.startImitationNativeWeb.value = LiveEvents.StartWebEvent(tipBean.link)
                dismiss()
            } else {
                // When the fragment has no activity nothing happens, and this dialog stays open.
                activity?.let {
                    VipPayDialogFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("vip_tip_message", tipBean)
                        }
                    }.showForResult(
                        it,
                        200,
                        false
                    )
                    StatisticsManager.trackJumpToVipDetail("弹窗",tipBean.guide,tipBean.title,tipBean.subTitle)
                    dismiss()
                }
            }
        }

        // Sent every time the view is created, with the origin, type and category list read from
        // the arguments.
        StatisticsManager.trackShowVipAlert(tipBean.guide,positionFrom,type,categoryList?.toTypedArray(),tipBean.title,tipBean.subTitle)
    }

    /**
     * Passes the whole tip bean and the title under this class's own keys, shows the storyboard
     * dialog for result code 1002 with this fragment as the caller, then closes.
     */
    private fun openStoryboardPay(sku: VipSKUBean) {
        val fragment = StoryboardPayDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_INTENT_DATA, tipBean)
                putString(KEY_INTENT_TITLE, title)
            }
        }
        fragment.showForResult(this, 1002, false)
        dismiss()
    }

    private fun onPayResponse(resp: MagicApiResponse<VipPayBean>) {
        // A null view means the UI is gone, so the reply is dropped before any dialog or toast is
        // touched.
        if(view==null) {
            return
        }
        dismissProgressDialog()
        resp.data?.let { bean ->
            val application = bean as VipPayBean
            // A true isPayAfterContract goes through the contract launcher; false or null builds a
            // direct WeChat pay request.
            if (application.isPayAfterContract == true) {
                val launched = WxContractLaunchHelper.launchContract(application)
                // Only an opened mini program or webview closes the dialog. Blocked and Failed
                // keep it open and show their message, and Skipped does nothing.
                when (launched) {
                    WxContractLaunchHelper.PayResult.MiniProgramOpened,
                    WxContractLaunchHelper.PayResult.WebviewOpened -> {
                        dismiss()
                    }
                    is WxContractLaunchHelper.PayResult.Blocked -> {
                        dismissProgressDialog()
                        toast(launched.message)
                    }
                    is WxContractLaunchHelper.PayResult.Failed -> {
                        dismissProgressDialog()
                        toast(launched.message)
                    }
                    WxContractLaunchHelper.PayResult.Skipped -> Unit
                }
            } else {
                // Each PayReq field is copied straight from the server reply, and sendReq hands
                // the request to WeChat through the shared API object.
                val request = PayReq().apply {
                    appId = application.appid
                    partnerId = application.partnerid
                    prepayId = application.prepayid
                    packageValue = application.packageValue
                    nonceStr = application.noncestr
                    timeStamp = application.timestamp
                    sign = application.sign
                }
                ShareSdk.sWxApi.sendReq(request)
                dismiss()
            }
        }
    }

    /**
     * The stack trace is logged even when the view is gone; only the progress dialog and the toast
     * need a live view.
     */
    private fun onPayError(exception: VolleyError) {
        exception.printStackTrace()
        if(view==null) {
            return
        }
        dismissProgressDialog()
        toast(HttpErrors.getErrorMsg(exception))
    }


}
