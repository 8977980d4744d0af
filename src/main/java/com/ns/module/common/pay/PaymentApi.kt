/*
 * Builds payment requests as flows through FlowApiRequest, and each flow decodes its response into
 * the class passed to the builder. createContract sends fixed contract parameters plus the
 * session's user id and user agent, and returns the raw JSON. The two VIP calls send skuId,
 * storeCode and channel and decode a VipPayBean.
 */
package com.ns.module.common.pay

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.VipPayBean
import com.ns.module.common.http.FlowApiRequest
import com.ns.module.common.http.MagicSession
import kotlinx.coroutines.flow.Flow

object PaymentApi {

    /**
     * Each call makes a new out_trade_no by appending the current time in milliseconds, so two
     * calls in the same millisecond share one; user_id is null when the session has no user.
     */
    fun createContract(contractTemplateId: String?): Flow<JsonElement> {
        return FlowApiRequest.builder(JsonElement::class.java)
            .url("https://pay-server.example/api/contract/pure")
            .addParams("amount_pay", 1)
            .addParams("body", "微信支付测试")
            .addParams("channel", "WX_APP_CONTRACT_005")
            .addParams("client_ip", "192.168.100.211")
            .addParams("notify_url", "https://www.baidu.com/")
            .addParams("out_trade_no", "plartno" + System.currentTimeMillis())
            .addParams("platform_no", "PN_001")
            .addParams("subject", "微信支付测试")
            .addParams("user_id", MagicSession.getInstance().user?.id)
            .addParams("user_agent", MagicSession.getInstance().userAgent)
            .addParams("source", "user")
            .addParams("model_id", "159076")
            .asFlow()
    }

    fun fetchVipNativePay(payToken: String?, skuId: String?, storeCode: String?, channel: String?): Flow<VipPayBean> {
        return FlowApiRequest.builder(VipPayBean::class.java)
            .url(ApiConfig.APP_NATIVE_PAY)
            .addParams("skuId", skuId)
            .addParams("storeCode", storeCode)
            .addParams("channel", channel)
            .asFlow()
    }

    /**
     * Sends the same parameters as fetchVipNativePay, to ApiConfig.VIP_PAY instead of
     * APP_NATIVE_PAY.
     */
    fun fetchVipPay(payToken: String?, skuId: String?, storeCode: String?, channel: String?): Flow<VipPayBean> {
        return FlowApiRequest.builder(VipPayBean::class.java)
            .url(ApiConfig.VIP_PAY)
            .addParams("skuId", skuId)
            .addParams("storeCode", storeCode)
            .addParams("channel", channel)
            .asFlow()
    }
}
