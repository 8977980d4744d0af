package com.ns.module.common.bean;

/**
 * 用户 Portfolio  列表接口数据；
 */
public class UserInfoPortfolioResult extends BaseListBean<PortfolioBean> {}
