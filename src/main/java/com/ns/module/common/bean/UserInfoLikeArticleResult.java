package com.ns.module.common.bean;

/**
 * 用户喜欢的视频列表接口数据；
 */
public class UserInfoLikeArticleResult extends BaseListBean<VideoCardBean> {}
