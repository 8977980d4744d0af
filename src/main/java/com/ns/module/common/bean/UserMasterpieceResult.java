package com.ns.module.common.bean;

/**
 * 用户主页代表作列表接口数据；
 */
public final class UserMasterpieceResult extends BaseListBean<UserMasterpieceBean> {}
