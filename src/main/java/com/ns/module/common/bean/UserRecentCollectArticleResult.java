package com.ns.module.common.bean;

/**
 * 用户最近收藏的视频列表接口数据；
 */
public class UserRecentCollectArticleResult extends BaseListBean<VideoCardBean> {}
