/*
 * Shows a bottom-sheet dialog that lists a tip's title, description and selectable SKUs, then
 * starts a WeChat payment for the chosen SKU. The tip bean is read from the fragment arguments.
 * onViewCreated builds the rows into the shared `items` list and hands it to the adapter. Row taps
 * return through onSKUClick, which sets the selection flags on the SKU beans in that same list.
 * The confirm button takes the first selected SKU and passes it to startPay, which fetches an
 * order and opens either a contract flow or a WeChat pay request. onStart sizes the sheet from the
 * screen height, and VisibilityState is set true when the view is created and false when it is
 * destroyed.
 */
package com.ns.module.common.views.vipdialog.pay.holder.consumer

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ns.module.common.R
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.ConsumerIMSKUBean
import com.ns.module.common.bean.ConsumerIMTipBean
import com.ns.module.common.databinding.ConsumerImPayDialogLayoutBinding
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.pay.PaymentApi
import com.ns.module.common.pay.WxContractLaunchHelper
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.vmshare.ShareSdk
import app.events.VisibilityState
import dialog.ErrorDialogHelper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ConsumerIMPayDialogFragment : NSBottomLargeDialogFragment(), ConsumerIMPayListener {
    /**
     * Lazily read from the arguments on first access. When no parcelable was passed it is null,
     * which gives an empty list and the default button label.
     */
    private val tipBean: ConsumerIMTipBean? by lazy { createTipBean(this) }

    /**
     * The adapter gets this same list through setData. Selection lives on the SKU beans inside it,
     * so rebuilding the list resets every selection to its default.
     */
    private val items: ArrayList<AdapterData<*>> by lazy(::createItemList)

    private val adapter: ConsumerIMPayDialogAdapter by lazy(::createAdapter)

    private lateinit var binding: ConsumerImPayDialogLayoutBinding

    /**
     * Returns the first selected SKU in list order and shows its success_message first. Returns
     * null when nothing is selected, and then the button click does nothing.
     */
    private fun getSelectedSku(): ConsumerIMSKUBean? {
        for (item in items) {
            // only sku items (type 103) can be selected
            if (item.type != 103) {
                continue
            }
            val data = item.data as ConsumerIMSKUBean
            if (data.isSelected) {
                ErrorDialogHelper.showMessage(data.success_message)
                return data
            }
        }
        return null
    }

    private fun buildItems(): List<AdapterData<*>> {
        // item types: 101 title, 102 description, 103 sku
        val itemList = arrayListOf<AdapterData<*>>()
        tipBean?.also { bean ->
            bean.title?.let {
                itemList += AdapterData<String>(101, it)
            }
            bean.description?.let {
                itemList += AdapterData<String>(102, it)
            }
            bean.skus?.also { skus ->
                for (sku in skus) {
                    sku.apply {
                        // Overwrites any earlier selection: only SKUs whose is_default is true
                        // start selected, and null counts as false. If several are defaults,
                        // getSelectedSku takes the first of them.
                        isSelected = sku.is_default == true
                    }
                    itemList += AdapterData(103, sku)
                }
            }
        }
        return itemList
    }

    private fun startPay(bean: ConsumerIMSKUBean) {
        // Returns before the progress dialog is shown, so no spinner is left open.
        if (!CommonUtils.isWxInstalled(activity)) {
            toast("请先安装微信")
            return
        }
        showProgressDialogImmediately()

        val flow = PaymentApi.fetchVipNativePay(
            tipBean?.title,
            bean.sku_id,
            bean.store_code,
            bean.channel
        )

        // Collected in the fragment's lifecycle scope, so collection is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            flow.catch {
                // UI is touched only while the host activity is not finishing; otherwise the error
                // is dropped.
                if (activity?.isFinishing == false) {
                    dismissProgressDialog()
                    Toast.makeText(activity, HttpErrors.getErrorMessage(it), Toast.LENGTH_SHORT)
                        .show()
                    it.printStackTrace()
                }
            }.collect {
                if (activity?.isFinishing == false) {
                    // A null order is treated as a server error, and the dialog stays open.
                    if (it == null) {
                        dismissProgressDialog()
                        toast("服务器异常")
                        return@collect
                    }
                    // Contract orders go through the helper. The dialog closes only when a mini
                    // program or webview opened. Blocked or Failed keep it open with a message,
                    // and Skipped leaves the progress dialog as it is.
                    if (it.isPayAfterContract == true) {
                        when (val result = WxContractLaunchHelper.launchContract(it)) {
                            is WxContractLaunchHelper.PayResult.Blocked -> {
                                dismissProgressDialog()
                                toast(result.message)
                            }
                            WxContractLaunchHelper.PayResult.MiniProgramOpened,
                            WxContractLaunchHelper.PayResult.WebviewOpened -> {
                                dismiss()
                            }
                            is WxContractLaunchHelper.PayResult.Failed -> {
                                dismissProgressDialog()
                                toast(result.message)
                            }
                            WxContractLaunchHelper.PayResult.Skipped -> Unit
                        }
                    } else {
                        // The response fields map one-to-one onto the SDK pay request. The dialog
                        // closes right after sending, without waiting for the pay result.
                        val wxRequest = PayReq()
                        wxRequest.appId = it.appid
                        wxRequest.partnerId = it.partnerid
                        wxRequest.prepayId = it.prepayid
                        wxRequest.packageValue = it.packageValue
                        wxRequest.nonceStr = it.noncestr
                        wxRequest.timeStamp = it.timestamp
                        wxRequest.sign = it.sign
                        ShareSdk.sWxApi.sendReq(wxRequest)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConsumerImPayDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Resets the flag that onViewCreated set.
        VisibilityState.setShow(false)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the spinner when the fragment is paused, for example when leaving for WeChat, so
        // it is not still showing on return.
        dismissProgressDialog()
    }

    /**
     * Compares each SKU row's sku_id with the tapped bean's, so only matching rows stay selected.
     * Every SKU row is refreshed, not only the two that changed.
     */
    override fun onSKUClick(pos: Int, bean: ConsumerIMSKUBean?) {
        items.forEachIndexed { index, item ->
            if (item.type != 103) {
                return@forEachIndexed
            }
            val data = item.data as ConsumerIMSKUBean
            val selected = bean?.sku_id == data.sku_id
            data.isSelected = selected
            adapter.notifyItemChanged(index)
        }
    }

    override fun onStart() {
        super.onStart()

        val screenHeight = DensityUtil2.screenHeight(context)
        // For example, on a 2000 px screen where 210 dp is 630 px, the peek height and dialog
        // height are both 1370 px.
        val peekHeight = screenHeight - DensityUtil2.dp2px(context, 210F)
        baseProxy.setDialogAttr(DensityUtil2.screenWidth(context), peekHeight, Gravity.BOTTOM)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)

        // Only a BottomSheetDialog has a behavior; for any other dialog the peek height and
        // callback are skipped.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val bottomSheetBehavior = bottomSheetDialog?.behavior
        bottomSheetBehavior?.also {
            it.peekHeight = peekHeight
            it.addBottomSheetCallback(bottomSheetCallback)
        }

        // 处理Dialog宽高
        val height = dialog?.window?.attributes?.height ?: return
        val heightContainer =
            view?.findViewById<View>(R.id.dialog_bottom_height_container)
                ?: return
        heightContainer.layoutParams?.also {
            // The container gets the window height minus 230 dp. With a 1370 px window and 230 dp
            // at 690 px, that is 680 px. The method returns early if the window height or the
            // container is missing.
            it.height = (height - DensityUtil2.dp2px(context, 230F))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the default label when the tip bean or its button text is null.
        val text = tipBean?.button ?: "立即开通"
        binding.ok.text = text
        binding.ok.setOnClickListener {
            getSelectedSku()?.also {
                startPay(it)
            }
        }

        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }

        // Cleared first so that recreating the view does not append duplicate rows to the lazily
        // kept list.
        items.clear()
        items += buildItems()
        adapter.setData(items)
        adapter.setListener(this)

        VisibilityState.setShow(true)
        StatisticsManager.trackMessageExpand()
    }

    companion object {

        /**
         * Argument key under which callers must put the parcelable tip bean.
         */
        const val VIP_TIP_MESSAGE = "vip_tip_message"

        private fun createItemList() = arrayListOf<AdapterData<*>>()

        private fun createAdapter() = ConsumerIMPayDialogAdapter()

        private fun createTipBean(fragment: ConsumerIMPayDialogFragment): ConsumerIMTipBean? {
            return fragment.arguments?.getParcelable(VIP_TIP_MESSAGE)
        }
    }
}
