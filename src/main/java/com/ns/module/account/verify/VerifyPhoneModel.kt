/*
 * Drives phone verification for the signed-in user: it requests an SMS code, then checks the code
 * the user typed, both against the phone and region of the current MagicSession user. Each call
 * sets the loading flag, collects a repository flow in viewModelScope, and reports the outcome
 * through one-shot SingleLiveData fields that the screen observes. If no user is signed in,
 * neither call does anything and the title is empty.
 */
package com.ns.module.account.verify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.ns.module.account.AccountRepository
import com.ns.module.account.login.LoginResources
import com.ns.module.common.bean.AccountVerifyBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.ShareAndPrivacyUtil
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class VerifyPhoneModel : ViewModel(), IVerifyPhoneModel {

    private val repository: AccountRepository by lazy { AccountRepository() }

    /**
     * The send-code button starts enabled and labeled with the get-verification-code string.
     */
    private val sendCodeBtnEnableLive: SingleLiveData<Boolean> by lazy { SingleLiveData(true) }
    private val sendCodeBtnTextLive: SingleLiveData<String> by lazy {
        SingleLiveData(ResourceUtils.getStringById(LoginResources.StringIds.get_verification_code))
    }
    private val loadingStateLive: SingleLiveData<Boolean> by lazy { SingleLiveData() }
    private val sendCodeSuccessLive: SingleLiveData<Boolean> by lazy { SingleLiveData() }
    private val sendCodeFailedLive: SingleLiveData<Throwable> by lazy { SingleLiveData() }
    private val verifyCodeSuccessLive: SingleLiveData<AccountVerifyBean> by lazy { SingleLiveData() }
    private val verifyCodeFailedLive: SingleLiveData<Throwable> by lazy { SingleLiveData() }
    /**
     * Built once on first read as label, space, region code, space, masked phone; later changes to
     * the session user are not reflected.
     */
    private val titleText: String by lazy {
        MagicSession.getInstance().getUser()?.let {
            ResourceUtils.getStringById(LoginResources.StringIds.current_bind) + ' ' + it.regionCode + ' ' +
                ShareAndPrivacyUtil.maskPhone(it.phone)
        } ?: ""
    }
    /**
     * Fixed value returned by getVerifyType; it is computed lazily but never varies.
     */
    private val verifyTypeValue: Int by lazy {
        304
    }

    override fun getLoadingState(): SingleLiveData<Boolean> = loadingStateLive

    override fun getSendCodeBtnEnable(): SingleLiveData<Boolean> = sendCodeBtnEnableLive

    override fun getSendCodeBtnText(): SingleLiveData<String> = sendCodeBtnTextLive

    override fun getSendCodeFailed(): SingleLiveData<Throwable> = sendCodeFailedLive

    override fun getSendCodeSuccess(): SingleLiveData<Boolean> = sendCodeSuccessLive

    override fun getTitle(): String = titleText

    override fun getVerifyCodeFailed(): SingleLiveData<Throwable> = verifyCodeFailedLive

    override fun getVerifyCodeSuccess(): SingleLiveData<AccountVerifyBean> = verifyCodeSuccessLive

    override fun getVerifyType(): Int = verifyTypeValue

    /**
     * Uses the session user's region code and phone; onCompletion sits upstream of catch, so
     * loading is cleared on success, error or cancellation before any failure is posted.
     */
    override fun sendCode(smsCodeType: Int) {
        MagicSession.getInstance().getUser()?.let {
            loadingStateLive.value = true
            viewModelScope.launch {
                repository.sendVerifyCode(smsCodeType, it.regionCode, it.phone)
                    .onCompletion { loadingStateLive.value = false }
                    .catch { error -> sendCodeFailedLive.value = error }
                    .collect(SendCodeCollector())
            }
        }
    }

    /**
     * Same flow shape as sendCode, with the type and typed code passed to checkVerifyCode; errors
     * land in verifyCodeFailedLive.
     */
    override fun verifyCode(type: Int, code: String) {
        MagicSession.getInstance().getUser()?.let {
            loadingStateLive.value = true
            viewModelScope.launch {
                repository.checkVerifyCode(type, code, it.regionCode, it.phone)
                    .onCompletion { loadingStateLive.value = false }
                    .catch { error -> verifyCodeFailedLive.value = error }
                    .collect(VerifyCodeCollector())
            }
        }
    }

    /**
     * Any emission, including null, counts as success; the response body is ignored.
     */
    private inner class SendCodeCollector : FlowCollector<JsonElement?> {
        override suspend fun emit(value: JsonElement?) {
            onSendCodeResponse(value)
        }
        private suspend fun onSendCodeResponse(data: JsonElement?) {
            sendCodeSuccessLive.value = true
        }
    }

    private inner class VerifyCodeCollector : FlowCollector<AccountVerifyBean?> {
        override suspend fun emit(value: AccountVerifyBean?) {
            onVerifyCodeResponse(value)
        }
        /**
         * A null result is reported through the failure channel as a message-less Throwable, so
         * observers handle it like any other verification error.
         */
        private suspend fun onVerifyCodeResponse(data: AccountVerifyBean?) {
            data?.let {
                verifyCodeSuccessLive.value = it
            } ?:run {
                verifyCodeFailedLive.value = Throwable()
            }
        }

    }
}
