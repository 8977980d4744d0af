/*
 * Pairs a User with a list of ThirdInfoBean bindings, and can be cleared or copied as a whole.
 */
package com.bralalix.newstudios.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * xpc风格的用户信息
 */
public class UserInfoBean {

    //用户模型
    private User user;

    //三方模型
    private List<ThirdInfoBean> bind;

    /**
     * Sets both fields to null rather than emptying them, so readers must null-check afterwards.
     */
    public void clearInfo() {
        setUser(null);
        setBind(null);
    }

    /**
     * Copies references, not contents: both beans then share the same User and list objects, and a
     * change through one shows in the other.
     */
    public void copyFrom(@NonNull UserInfoBean src) {
        setUser(src.getUser());
        setBind(src.getBind());
    }

    public List<ThirdInfoBean> getBind() {
        return bind;
    }

    public User getUser() {
        return user;
    }

    public void setBind(List<ThirdInfoBean> bind) {
        this.bind = bind;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
