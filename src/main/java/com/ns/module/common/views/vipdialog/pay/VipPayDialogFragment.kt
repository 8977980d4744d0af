/*
 * Shows a bottom dialog where the user picks a VIP SKU from a VipTipBean passed in the fragment
 * arguments, then starts payment for it. onViewCreated turns the tip into typed AdapterData rows
 * in the shared items list. The adapter renders those rows, and findSelectedSku and onSKUClick
 * later scan the same list for type-105 rows. Row clicks come back through VipPayListener, and the
 * pay label sends the selected SKU to pay. pay checks prerequisites, requests an order through
 * PaymentApi in lifecycleScope, and then either launches a contract flow or sends a PayReq through
 * ShareSdk.sWxApi.
 */
package com.ns.module.common.views.vipdialog.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.LiveEvents
import agreement.AgreementState
import com.ns.module.common.AppConfigManager
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.VipAgreementBean
import com.ns.module.common.bean.VipSKUBean
import com.ns.module.common.bean.VipTagBean
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.bean.VipTitleBean
import com.ns.module.common.databinding.VipPayDialogLayoutBinding
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.pay.PaymentApi
import com.ns.module.common.pay.WxContractLaunchHelper
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import com.dorrono.libs.vmshare.ShareSdk
import kotlin.Lazy
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class VipPayDialogFragment : NSBottomLargeDialogFragment(), VipPayListener {
    private lateinit var binding: VipPayDialogLayoutBinding

    /**
     * Read from the arguments once, on first access. It is null when nothing is stored under
     * VIP_TIP_MESSAGE, and then buildItems produces no rows.
     */
    private val tipLazy: Lazy<VipTipBean?> = lazy {
        parseTip()
    }
    private val tip by tipLazy

    private val adapterLazy: Lazy<VipPayDialogAdapter> = lazy {
        createAdapter()
    }
    private val adapter by adapterLazy

    /**
     * onSKUClick changes beans in this list and notifies the adapter using this list's indices, so
     * the indices here must match adapter positions.
     */
    private val items: MutableList<AdapterData<*>> by lazy {
        createItemList()
    }

    private fun createItemList(): MutableList<AdapterData<*>> {
        return mutableListOf()
    }

    /**
     * Returns the first type-105 row whose bean has isSelected true, or null if none does, in
     * which case onPayClick does nothing. The cast relies on buildItems adding only VipSKUBean
     * data under type 105.
     */
    private fun findSelectedSku(): VipSKUBean? {
        for (item in items) {
            if (105 == item.type) {
                val bean = item.data as VipSKUBean
                if (bean.isSelected == true) {
                    return bean
                }
            }
        }
        return null
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onPayClick(view: View) {
        val selectedSKU = findSelectedSku()
        if (selectedSKU != null) {
            pay(selectedSKU)
        }
    }

    // Adapter view types: 101, 102, 104, 105 (SKU) and 106
    private fun buildItems(): MutableList<AdapterData<*>> {
        // Rows come in a fixed order. For example, a tip with a description, no tags and three
        // SKUs gives 101, 104, 105, 105, 105, 106, which is six rows. When the tip is non-null,
        // the title row and the footer row holding the whole tip are always added.
        val items = mutableListOf<AdapterData<*>>()

        val tip = this.tip
        tip?.let {
            it.description?.apply {
                items.add(AdapterData(101, this))
            }

            it.tags?.apply {
                items.add(AdapterData(102, this))
            }

            items.add(
                AdapterData(
                    104,
                    VipTitleBean("会员套餐", "查看更多优惠", it.link)
                )
            )

            it.skus?.apply {
                for (sku in this) {
                    items.add(AdapterData(105, sku))
                }
            }

            items.add(AdapterData(106, it))
        }

        return items
    }

    private fun createAdapter(): VipPayDialogAdapter {
        return VipPayDialogAdapter()
    }

    override fun onSKUClick(position: Int, data: VipSKUBean) {
        // The pay label shows the chosen SKU's confirmDescription, or the default label when that
        // is null.
        binding.vipFlagText.text = data.confirmDescription ?: "支付并开通"

        // Keeps a single selection: each SKU row is selected only if its skuID matches, which
        // clears the previous choice. Every SKU row is notified, including unchanged ones.
        items.forEachIndexed { index, adapterData ->
            if (105 == adapterData.type) {
                val bean = adapterData.data as VipSKUBean
                bean.isSelected = (data.skuID == bean.skuID)
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun onTagClick(position: Int, tag: VipTagBean) {
        val link = tag.link
        // A null or empty link is ignored and the dialog stays open.
        if (!link.isNullOrEmpty()) {
            SchemeUtil.handleSchemeUrl(activity, link, null, null)
            dismiss()
        }
    }

    override fun onSKUMoreClick(position: Int, link: String) {
        // Hands the link to the startImitationNativeWeb event and closes the dialog.
        LiveEvents.startImitationNativeWeb.value = LiveEvents.StartWebEvent(link)
        dismiss()
    }

    override fun onAgreementClick(position: Int, agreement: VipAgreementBean) {
        // Unlike the other link clicks, this does not dismiss, so the user stays in the dialog
        // after viewing the agreement.
        agreement.link?.apply {
            LiveEvents.startImitationNativeWeb.value = LiveEvents.StartWebEvent(this)
        }
    }

    companion object {
        const val VIP_TIP_MESSAGE = "vip_tip_message"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so every later use of it, such as onSKUClick, depends on this
        // having run first.
        binding = VipPayDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        binding.bean = tip
        return binding.root
    }

    private fun parseTip(): VipTipBean? {
        return arguments?.getParcelable(VIP_TIP_MESSAGE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the initial pay label from a preselected SKU. If several SKUs are preselected, the
        // last one wins; if none is, the layout's own text stays.
        this.tip?.skus?.forEach {
            if (it.isSelected == true) {
                binding.vipFlagText.text = it.confirmDescription ?: "支付并开通"
            }
        }

        binding.closeView.setOnClickListener(this::onCloseClick)
        binding.vipFlagText.setOnClickListener(this::onPayClick)

        binding.favoritesRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@VipPayDialogFragment.adapter
        }

        // The list belongs to the fragment instance while the view can be recreated, so it is
        // cleared first to avoid duplicated rows.
        this.items.clear()
        this.items.addAll(buildItems())

        this.adapter.setData(this.items)
        this.adapter.setListener(this)
    }

    private fun pay(sku: VipSKUBean) {
        // Checks run in order: the WeChat app must be installed, then the agreement must be
        // accepted, but only while the review check is active. Each failure shows a toast and
        // returns before the progress dialog appears.
        if (!CommonUtils.isWxInstalled(activity)) {
            toast("请先安装微信")
            return
        }
        if (AppConfigManager.isVivoOrHuaweiReviewActive()) {
            // true表示已同意协议
            if (!AgreementState.INSTANCE.selectAgreement) {
                toast("请先阅读并同意协议")
                return
            }
        }
        // This progress dialog is closed on error, on a Blocked or Failed contract result, or in
        // onPause. A successful launch dismisses the whole dialog instead.
        showProgressDialogImmediately()
        lifecycleScope.launch {
            PaymentApi.fetchVipPay(
                this@VipPayDialogFragment.tip?.title,
                sku.skuID,
                sku.storeCode,
                this@VipPayDialogFragment.tip?.channel
            ).catch {
                // When the activity is null or finishing, the comparison is not true, so the block
                // returns without a toast.
                if (activity?.isFinishing == false) {
                    dismissProgressDialog()
                } else {
                    return@catch
                }
                val errorMessage = HttpErrors.getErrorMessage(it)
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
                it.printStackTrace()
            }.collect {
                // Results that arrive after the activity is gone are dropped. A null order does
                // nothing, and the progress dialog stays until onPause.
                if (activity == null || activity?.isFinishing == true) {
                    return@collect
                }
                if (it != null) {
                    // In the contract flow, an opened webview or mini program closes the dialog.
                    // Skipped leaves both the dialog and the progress dialog as they are.
                    if (it.isPayAfterContract == true) {
                        val result = WxContractLaunchHelper.launchContract(it)
                        when (result) {
                            WxContractLaunchHelper.PayResult.WebviewOpened,
                            WxContractLaunchHelper.PayResult.MiniProgramOpened -> {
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

                            WxContractLaunchHelper.PayResult.Skipped -> Unit
                        }
                        return@collect
                    }
                    // 创建支付应用对象
                    val req = PayReq()
                    // appId
                    req.appId = it.appid
                    // 商户号
                    req.partnerId = it.partnerid
                    // 预支付订单
                    req.prepayId = it.prepayid
                    // 商家根据财付通文档填写的数据和签名
                    req.packageValue = it.packageValue
                    // 随机串，防重发
                    req.nonceStr = it.noncestr
                    // 时间戳，防重发
                    req.timeStamp = it.timestamp
                    // 商家根据微信开放平台文档对数据做的签名
                    req.sign = it.sign
                    // The dialog is dismissed right after sending, so the payment outcome is not
                    // handled here.
                    ShareSdk.sWxApi.sendReq(req)
                    dismiss()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the progress dialog when the user leaves for the payment app, so it is not left
        // open in this fragment.
        dismissProgressDialog()
    }

}
