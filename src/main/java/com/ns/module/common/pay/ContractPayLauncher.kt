/*
 * Starts a contract payment by requesting a contract from PaymentApi within the activity's
 * lifecycle scope, and acts only when that request fails. If the failure is a MagicException, its
 * network response body is shown as a toast and parsed as VipPayResult. When the parsed data
 * carries a pre_entrustweb_id, it is sent to WeChat as a business webview request.
 */
package com.ns.module.common.pay

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.ns.module.common.bean.VipPayResult
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.dorrono.libs.vmshare.ShareSdk
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

object ContractPayLauncher {
    @JvmStatic
    fun launchContractPay(contractTemplateId: String?, activity: FragmentActivity) {
        val flow = PaymentApi.createContract(contractTemplateId)
        // Launching in lifecycleScope cancels the collection when the activity is destroyed.
        activity.lifecycleScope.launch {
            flow.catch { e ->
                if (!activity.isFinishing) {
                    if (e is MagicException) {
                        try {
                            val content = MagicApiResponse.parseContent(e.getNetworkResponse())
                            Toast.makeText(activity, content, Toast.LENGTH_SHORT).show()
                            // The body shown in the toast is decoded here as well; a body that is
                            // not valid VipPayResult JSON throws and ends in the catch below.
                            val bean = Gson().fromJson(content, VipPayResult::class.java)
                            bean.data?.let { data ->
                                val req = WXOpenBusinessWebview.Req().apply {
                                    businessType = 12
                                }
                                val map = HashMap<String, String>()
                                // Without a pre_entrustweb_id nothing is sent to WeChat, and the
                                // id travels as the request's query info.
                                data.pre_entrustweb_id?.let { id ->
                                    map["pre_entrustweb_id"] = id
                                    req.queryInfo = map
                                    ShareSdk.sWxApi.sendReq(req)
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }.collect {
                // Emitted values are ignored; only failures are handled above
            }
        }
    }
}
