/*
 * Contract for a phone-verification model. Callers start actions with sendCode and verifyCode,
 * each given a verify type, and follow loading state, send-button state and text, and the success
 * or failure of each step through the SingleLiveData getters.
 */
package com.ns.module.account.verify;

import com.ns.module.common.bean.AccountVerifyBean;
import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;

public interface IVerifyPhoneModel {

    @NotNull
    public SingleLiveData<Boolean> getLoadingState();

    @NotNull
    public SingleLiveData<Boolean> getSendCodeSuccess();

    @NotNull
    public SingleLiveData<Throwable> getSendCodeFailed();

    @NotNull
    public SingleLiveData<Boolean> getSendCodeBtnEnable();

    @NotNull
    public SingleLiveData<String> getSendCodeBtnText();

    @NotNull
    public SingleLiveData<AccountVerifyBean> getVerifyCodeSuccess();

    @NotNull
    public SingleLiveData<Throwable> getVerifyCodeFailed();

    public void sendCode(int verifyType);

    public void verifyCode(int verifyType, @NotNull String code);

    @NotNull
    public String getTitle();

    public int getVerifyType();

}
