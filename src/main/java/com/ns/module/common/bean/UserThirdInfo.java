/*
 * Groups linked-account details for qq, wechat and weibo, each an UnitThirdInfo holding a nickname
 * and an int type. Any slot that is never set stays null, so callers of getQq, getWechat or
 * getWeibo must check for null before reading the nested nickname or type.
 */
package com.ns.module.common.bean;

public class UserThirdInfo{

    private UnitThirdInfo qq;
    private UnitThirdInfo wechat;
    private UnitThirdInfo weibo;

    public static class UnitThirdInfo{

        private String nickname;
        private int type;

        public String getNickname() {
            return nickname;
        }

        public int getType() {
            return type;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public UnitThirdInfo getQq() {
        return qq;
    }

    public UnitThirdInfo getWechat() {
        return wechat;
    }

    public UnitThirdInfo getWeibo() {
        return weibo;
    }

    public void setQq(UnitThirdInfo qq) {
        this.qq = qq;
    }

    public void setWechat(UnitThirdInfo wechat) {
        this.wechat = wechat;
    }

    public void setWeibo(UnitThirdInfo weibo) {
        this.weibo = weibo;
    }
}
