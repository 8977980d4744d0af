/*
 * Carries a message's addtime as a long, with a getter and a setter.
 */
package com.ns.module.common.bean;

public class InternalMessageV3MessageBean {
    private long addtime;

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }
}
