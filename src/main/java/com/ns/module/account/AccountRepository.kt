/*
 * Wraps the account-closing and SMS verification HTTP calls and holds no state of its own. Most
 * methods build a request through ApiRequests with a URL and form parameters and return it as a
 * Flow of the parsed bean. applyAccountCancellation instead goes through MagicApiRequest's JSON
 * builder and returns a Promise of the wrapped response.
 */
package com.ns.module.account

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.AccountVerifyBean
import com.ns.module.common.bean.UserCloseProtocolBean
import com.ns.module.common.bean.UserCloseReasonResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import me.galterix.utils.async.Promise

/**
 * ExperimentalCoroutinesApi is an opt-in marker, so code that uses this class must opt in as well.
 */
@ExperimentalCoroutinesApi
class AccountRepository {

    fun getUserCloseReasons(): Flow<UserCloseReasonResult> =
        ApiRequests.create(UserCloseReasonResult::class.java)
            .withGetUrl(ApiConfig.USER_CLOSE_REASON)
            .asFlow()

    /**
     * The type is sent as its decimal string, and the region code and phone go as separate
     * parameters rather than one joined number.
     */
    fun sendVerifyCode(
        type: Int,
        regionCode: String,
        phone: String,
    ): Flow<JsonElement> =
        ApiRequests.create(JsonElement::class.java)
            .withPostUrl(ApiConfig.SEND_CODE)
            .withParam("type", type.toString())
            .withParam("phone", phone)
            .withParam("regionCode", regionCode)
            .asFlow()

    /**
     * Sends the same phone, region and type fields as sendVerifyCode, with the user's code under
     * "smsCaptcha", and parses the reply as AccountVerifyBean.
     */
    fun checkVerifyCode(
        type: Int,
        code: String,
        regionCode: String,
        phone: String,
    ): Flow<AccountVerifyBean> =
        ApiRequests.create(AccountVerifyBean::class.java)
            .withPostUrl(ApiConfig.VERIFY_CODE)
            .withParam("phone", phone)
            .withParam("regionCode", regionCode)
            .withParam("type", type.toString())
            .withParam("smsCaptcha", code)
            .asFlow()

    /**
     * reasonCode is sent as applyReason and the free-text reason as applyReasonValue, which
     * callers may pass as null.
     */
    fun applyAccountCancellation(
        cid: String,
        reasonCode: String,
        reason: String?,
    ): Promise<MagicApiResponse<JsonElement>> =
        MagicApiRequest.jsonBuilder()
            .post(ApiConfig.USER_CLOSE)
            .param("cid", cid)
            .param("applyReason", reasonCode)
            .param("applyReasonValue", reason)
            .promise()

    fun getUserCloseProtocol(): Flow<UserCloseProtocolBean> =
        ApiRequests.create(UserCloseProtocolBean::class.java)
            .withGetUrl(ApiConfig.USER_CLOSE_PROTOCOL)
            .asFlow()
}
