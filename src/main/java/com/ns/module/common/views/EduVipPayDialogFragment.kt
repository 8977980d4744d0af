/*
 * Presents a bottom dialog of VIP packages read from a VipTipBean argument and starts a WeChat
 * payment for the chosen one. onViewCreated flattens the bean into typed AdapterData rows and
 * gives the shared items list to VipPayDialogAdapter, which reports taps back through the
 * VipPayListener methods. Selection lives in the isSelected flags of the VipSKUBean rows, and the
 * pay button reads it back through selectedItem. Paying collects an order Flow on lifecycleScope,
 * then either launches a contract flow or sends a PayReq through the WeChat API.
 */
package com.ns.module.common.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.VipAgreementBean
import com.ns.module.common.bean.VipPayBean
import com.ns.module.common.bean.VipSKUBean
import com.ns.module.common.bean.VipTagBean
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.bean.VipTitleBean
import com.ns.module.common.databinding.EduVipPayDialogLayoutBinding
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.pay.PaymentApi
import com.ns.module.common.pay.WxContractLaunchHelper
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.ns.module.common.views.vipdialog.pay.VipPayDialogAdapter
import com.ns.module.common.views.vipdialog.pay.VipPayListener
import app.events.LiveEvents
import com.tencent.mm.opensdk.modelpay.PayReq
import com.dorrono.libs.vmshare.ShareSdk
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class EduVipPayDialogFragment : NSBottomLargeDialogFragment(), VipPayListener {
    private lateinit var binding: EduVipPayDialogLayoutBinding

    /**
     * The bean is read once from the arguments under VIP_TIP_MESSAGE and then cached, so the
     * arguments must be set before the first access. A null bean leaves the list empty and sends a
     * pay request without a title or channel.
     */
    private val tipBean: VipTipBean? by lazy { loadTipBean() }

    /**
     * The adapter is given this same list instance, so selection changes made here reach it after
     * notifyItemChanged.
     */
    private val items: MutableList<AdapterData<*>> by lazy { createItemList() }
    private val adapter: VipPayDialogAdapter by lazy { createAdapter() }

    /**
     * Returns the first package row flagged as selected, or null when none is; in that case the
     * pay button does nothing.
     */
    private val selectedItem: VipSKUBean?
        get() {
            for (itemData in items) {
                if (107 == itemData.type) {
                    val bean = itemData.data as VipSKUBean
                    if (bean.isSelected == true) {
                        return bean
                    }
                }
            }
            return null
        }

    // 条目类型：101 描述，102 标签，104 标题，107 套餐，108 底部信息
    private fun buildItems(): MutableList<AdapterData<*>> {
        // Rows come out in a fixed order. For example, a bean with a description, no tags and two
        // SKUs yields types 101, 104, 107, 107, 108, and a null bean yields an empty list.
        val items: MutableList<AdapterData<*>> = ArrayList<AdapterData<*>>()
        val tipBean: VipTipBean? = this.tipBean
        if (null != tipBean) {
            val description: String? = tipBean.description
            if (null != description) {
                items.add(AdapterData(101, description))
            }
            val tags = tipBean.tags
            if (null != tags) {
                items.add(AdapterData(102, tags))
            }
            items.add(
                AdapterData(
                    104, VipTitleBean(
                        "会员套餐", "查看更多优惠", tipBean.link
                    )
                )
            )
            val skus = tipBean.skus
            if (null != skus) {
                for (skuBean in skus) {
                    items.add(AdapterData(107, skuBean))
                }
            }
            items.add(AdapterData(108, tipBean))
        }
        return items
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EduVipPayDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        binding.setBean(tipBean)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The progress dialog is closed whenever the fragment pauses, including when another app
        // comes to the front.
        dismissProgressDialog()
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    private fun onPayClick(v: View?) {
        val sku: VipSKUBean? = selectedItem
        if (null != sku) pay(sku)
    }

    private fun pay(sku: VipSKUBean) {
        // When WeChat is not installed, no order is requested at all.
        if (!CommonUtils.isWxInstalled(getActivity())) {
            toast("请先安装微信")
            return
        }
        showProgressDialogImmediately()
        val flow: Flow<VipPayBean?> =
            PaymentApi.fetchVipPay(tipBean?.title, sku.skuID, sku.storeCode, tipBean?.channel)
        // Collection is tied to the fragment's lifecycle scope, and both branches drop results
        // that arrive once the activity is gone or finishing.
        lifecycleScope.launch {
            flow.catch { e: Throwable ->
                if (activity == null || activity?.isFinishing == true) return@catch
                dismissProgressDialog()
                // An error is shown as a toast built by HttpErrors and leaves the dialog open.
                Toast.makeText(activity, HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }.collect { vipPay: VipPayBean? ->
                if (activity == null || activity?.isFinishing == true) return@collect
                if (vipPay != null) {
                    // isPayAfterContract selects the sign-then-pay route through
                    // WxContractLaunchHelper instead of a direct payment request.
                    if (vipPay.isPayAfterContract == true) {
                        // 先签约后支付
                        val result: WxContractLaunchHelper.PayResult =
                            WxContractLaunchHelper.launchContract(vipPay)
                        when (result) {
                            // Opening a mini program or a web view closes this dialog. Blocked and
                            // failed results keep it open and show the helper's message.
                            WxContractLaunchHelper.PayResult.MiniProgramOpened,
                            WxContractLaunchHelper.PayResult.WebviewOpened -> dismiss()

                            is WxContractLaunchHelper.PayResult.Blocked -> {
                                dismissProgressDialog()
                                toast(result.message)
                            }

                            is WxContractLaunchHelper.PayResult.Failed -> {
                                dismissProgressDialog()
                                toast(result.message)
                            }

                            // Skipped changes nothing here, and the progress dialog stays until
                            // onPause or dismissal.
                            WxContractLaunchHelper.PayResult.Skipped -> {
                            }
                        }
                    } else {
                        // Every PayReq field is copied from the fetched VipPayBean. The dialog
                        // closes right after the request is sent, without waiting for a payment
                        // result.
                        val req: PayReq = PayReq()
                        req.appId = vipPay.appid
                        req.partnerId = vipPay.partnerid
                        req.prepayId = vipPay.prepayid
                        req.packageValue = vipPay.packageValue
                        req.nonceStr = vipPay.noncestr
                        req.timeStamp = vipPay.timestamp
                        req.sign = vipPay.sign
                        ShareSdk.sWxApi.sendReq(req)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tipBean: VipTipBean? = this.tipBean
        if (null != tipBean) {
            val skus = tipBean.skus
            if (null != skus) {
                // Labels the pay button from the preselected SKU and falls back to the default
                // label; if several SKUs are flagged, the last one wins.
                for (vipSKUBean in skus) {
                    if (vipSKUBean.isSelected == true) {
                        binding.vipFlagView.setText(vipSKUBean.confirmDescription ?: "支付并开通")
                    }
                }
            }
        }
        binding.close.setOnClickListener({ v: View? -> this.onCloseClick(v) })
        binding.vipFlagView.setOnClickListener({ v: View? -> this.onPayClick(v) })
        val favoritesRecycleView: RecyclerView = binding.favoritesRecycleView
        favoritesRecycleView.setLayoutManager(LinearLayoutManager(favoritesRecycleView.getContext()))
        favoritesRecycleView.setAdapter(adapter)
        // The list is cleared first, so a recreated view does not append a second copy of the rows
        // to the shared list.
        items.clear()
        items.addAll(buildItems())
        adapter.setData(items)
        adapter.setListener(this)
    }

    override fun onSKUClick(position: Int, sku: VipSKUBean) {
        binding.vipFlagView.setText(sku.confirmDescription ?: "支付并开通")
        // Comparing skuID on every package row and refreshing each one makes the selection
        // exclusive, although rows that share an ID would all become selected.
        for (i in items.indices) {
            val item: AdapterData<*> = items.get(i)
            if (107 == item.type) {
                val bean: VipSKUBean = item.data as VipSKUBean
                bean.isSelected = sku.skuID == bean.skuID
                adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Posts the link as a StartWebEvent on LiveEvents and closes the dialog.
     */
    override fun onSKUMoreClick(position: Int, link: String) {
        LiveEvents.startImitationNativeWeb.setValue(LiveEvents.StartWebEvent(link))
        dismiss()
    }

    override fun onTagClick(position: Int, vipTag: VipTagBean) {
        val link = vipTag.link
        // A missing or empty tag link is ignored and the dialog stays open; any other link goes to
        // the deep link handler, and then the dialog is dismissed.
        if (null != link && link.length > 0) {
            SchemeUtil.handleSchemeUrl(activity, link, null, null)
            dismiss()
        }
    }

    override fun onAgreementClick(position: Int, agreement: VipAgreementBean) {
        val link = agreement.link
        // Unlike the other link taps, an agreement tap leaves the dialog open.
        if (null != link) {
            LiveEvents.startImitationNativeWeb.setValue(LiveEvents.StartWebEvent(link))
        }
    }

    companion object {
        const val VIP_TIP_MESSAGE: String = "vip_tip_message"

        private fun EduVipPayDialogFragment.loadTipBean(): VipTipBean? {
            return getArguments()?.getParcelable(VIP_TIP_MESSAGE)
        }

        private fun createItemList(): MutableList<AdapterData<*>> {
            return ArrayList<AdapterData<*>>()
        }

        private fun createAdapter(): VipPayDialogAdapter {
            return VipPayDialogAdapter()
        }
    }
}
