package com.ns.module.common.bean;

/**
 * 用户预发布 作品 列表接口数据；
 */
public class UserInfoPrePublishArticleResult extends BaseListBean<PrePublishArticleBean> {}
