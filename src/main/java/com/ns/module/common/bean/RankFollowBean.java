package com.ns.module.common.bean;

/**
 * 排行榜卡片
 */
public class RankFollowBean extends FollowListBean<RankFollowBody>{
}
