package com.ns.module.common.bean;

import com.ns.module.common.ApiConfig;

/**
 * Holds a user's summary on the stock service (avatar, nickname, order and holder counts, and
 * verification type). It builds that user's profile URL and turns signType into two yes/no checks.
 */
public class StockBean {
    private long userId;

    private String avatar;          //头像
    private String nickname;        //昵称
    private long orderCount;        //订阅数
    private long stockCount;        //股东数

    private String signType;        //认证，"creator" 创作者 ，"company"、公司

    /**
     * Joins ApiConfig.STOCK_BASE_URL, "/profile/" and userId. For example, userId 42 gives the
     * base URL followed by "/profile/42". An unset userId gives ".../profile/0".
     */
    public String getStockUrl(){
        return ApiConfig.STOCK_BASE_URL + "/profile/" + userId;
    }

    /**
     * Exact match only, so null or any other value gives false. Both checks are false for unknown
     * types, and they cannot both be true.
     */
    public boolean isStockCreatorVerify(){
        return "creator".equals(signType);
    }

    public boolean isStockCompanyVerify(){
        return "company".equals(signType);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getOrderCount() {
        return orderCount;
    }

    public String getSignType() {
        return signType;
    }

    public long getStockCount() {
        return stockCount;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderCount(long orderCount) {
        this.orderCount = orderCount;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setStockCount(long stockCount) {
        this.stockCount = stockCount;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
