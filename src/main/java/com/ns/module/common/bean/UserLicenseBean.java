/*
 * A plain holder for license verification data: a result code, an exists flag, the license text
 * and a ticket and randstr pair. It has no logic, the strings stay null until set, and ret
 * defaults to 0.
 */
package com.ns.module.common.bean;

/**
 * 用户 license 信息；
 */
public class UserLicenseBean {
    /**
     * No constants for ret are defined here, so what its values mean is up to the code that sets
     * it.
     */
    private int ret;                //验证结果；
    private boolean exists;         // 是否已认证验证；
    private String license;         // 用户 license info；
    private String ticket;          // 验证用的 ticket；
    private String randstr;         // 验证用的 randstr；

    public String getLicense() {
        return license;
    }

    public String getRandstr() {
        return randstr;
    }

    public int getRet() {
        return ret;
    }

    public String getTicket() {
        return ticket;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
