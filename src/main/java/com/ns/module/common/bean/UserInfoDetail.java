/*
 * A plain holder of two references with no logic or checks. Either reference stays null until its
 * setter is called.
 */
package com.ns.module.common.bean;

/**
 * 用户信息：基础+社交账号；
 */
public class UserInfoDetail {
    private User baseInfo;        // 用户基础信息；
    private UserThirdInfo thirdInfo;  // 用户绑定的社交账号信息；

    public User getBaseInfo() {
        return baseInfo;
    }

    public UserThirdInfo getThirdInfo() {
        return thirdInfo;
    }

    public void setBaseInfo(User baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setThirdInfo(UserThirdInfo thirdInfo) {
        this.thirdInfo = thirdInfo;
    }
}
