/*
 * Groups a User as base info with a UserThirdInfo holding qq, wechat and weibo entries; both
 * fields are null until set.
 */
package com.bralalix.newstudios.bean;

public class UserInfoDetail {

    private User baseInfo;

    private UserThirdInfo thirdInfo;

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
