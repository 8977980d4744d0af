package com.ns.module.common.bean;

/**
 * Pairs a needBuyVip flag with a VipTipBean message; the flag is false and the message null until
 * set.
 */
public class VipBusinessCheckBean {

    private VipTipBean vipTipMessage;

    private boolean needBuyVip;

    public VipTipBean getVipTipMessage() {
        return this.vipTipMessage;
    }

    public boolean isNeedBuyVip() {
        return this.needBuyVip;
    }

    public void setNeedBuyVip(boolean needBuyVip) {
        this.needBuyVip = needBuyVip;
    }

    public void setVipTipMessage(VipTipBean vipTipBean) {
        this.vipTipMessage = vipTipBean;
    }
}
