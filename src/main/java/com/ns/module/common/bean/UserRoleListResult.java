/*
 * Wraps the roles list with no logic; the list is returned as stored and may be null.
 */
package com.ns.module.common.bean;

import java.util.List;

/**
 * 用户角色列表；
 */
public class UserRoleListResult{
    private List<UserRoleListBean> roles;

    public List<UserRoleListBean> getRoles() {
        return roles;
    }

    public void setRoles(List<UserRoleListBean> roles) {
        this.roles = roles;
    }
}
