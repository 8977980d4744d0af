package com.dorrono.libs.vmshare.login;

import com.dorrono.libs.vmshare.SharePlatform;

import com.dorrono.libs.vmshare.login.LoginInfo;

public interface LoginCallback {

    /**
     * Values passed as the status argument of callback.
     */
    int STATUS_SUCCESS = 0;
    int STATUS_FAILURE = 1;
    int STATUS_CANCEL = 2;

    /**
     * @param platform 待登录的平台
     * @param status   登录结果状态
     * @param msg      登录结果描述信息
     * @param token    登录结果
     */
    void callback(SharePlatform platform, int status, String msg, LoginInfo token);
}
