package com.ns.module.common.bean;

/**
 * 推荐关注卡片
 */
public class RecommendFollowBean extends FollowListBean<RecommendFollowBody> {
}
