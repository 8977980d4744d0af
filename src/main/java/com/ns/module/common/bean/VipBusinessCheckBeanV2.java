package com.ns.module.common.bean;

/**
 * Same flag as VipBusinessCheckBean, but the message is a VipTipBeanV2 held in the field named
 * vip_message.
 */
public class VipBusinessCheckBeanV2 {
    private boolean needBuyVip;
    private VipTipBeanV2 vip_message;

    public VipTipBeanV2 getVip_message() {
        return this.vip_message;
    }

    public boolean isNeedBuyVip() {
        return this.needBuyVip;
    }

    public void setNeedBuyVip(boolean needBuyVip) {
        this.needBuyVip = needBuyVip;
    }

    public void setVip_message(VipTipBeanV2 vipTipBeanV2) {
        this.vip_message = vipTipBeanV2;
    }
}
