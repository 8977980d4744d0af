/*
 * Groups a user's profile, a list of third-party binding info and a registration flag. clearInfo
 * and copyFrom touch only user and bind, and neither one changes isRegister, so that flag has to
 * be reset or copied separately.
 */
package com.ns.module.common.bean;

import com.bralalix.newstudios.bean.ThirdInfoBean;

import androidx.annotation.NonNull;

import java.util.List;

public class UserInfoBean{
    private User user;     // 用户信息
    private List<ThirdInfoBean> bind; // 第三方绑定信息
    private boolean isRegister;// 是否注册

    public void clearInfo() {
        setUser(null);
        setBind(null);
    }

    /**
     * Copies references rather than contents, so both beans end up sharing the same User object
     * and the same bind list.
     */
    public void copyFrom(@NonNull UserInfoBean other) {
        setUser(other.getUser());
        setBind(other.getBind());
    }

    public List<ThirdInfoBean> getBind() {
        return bind;
    }

    public User getUser() {
        return user;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setBind(List<ThirdInfoBean> bind) {
        this.bind = bind;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
