/*
 * Plain holder for a domain string, an expired flag and a uid, read and written through accessors
 * with no checks.
 */
package com.ns.module.common.bean;

public class NSEnterpriseDomainBean {
    private String domain;
    private boolean expired;
    private long    uid;

    public String getDomain() {
        return domain;
    }

    public long getUid() {
        return uid;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
