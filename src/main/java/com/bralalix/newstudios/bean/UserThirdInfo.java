/*
 * Holds one UnitThirdInfo slot each for qq, wechat and weibo. Each slot is null until its setter
 * runs, so readers must check before use.
 */
package com.bralalix.newstudios.bean;

public class UserThirdInfo {

    private UnitThirdInfo qq;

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

    private UnitThirdInfo wechat;

    private UnitThirdInfo weibo;

    /**
     * Per-platform entry with a nickname and an int type. It is static, so it can be created
     * without an enclosing UserThirdInfo.
     */
    public static class UnitThirdInfo {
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
}
