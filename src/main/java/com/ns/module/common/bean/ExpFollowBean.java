package com.ns.module.common.bean;

/**
 * <p>
 * 经验话题结果
 */
public class ExpFollowBean extends FollowListBean<ExpFollowBody> {
}
