/*
 * Fixes BaseListBean to FollowUserListBean elements and adds no members.
 */
package com.ns.module.common.bean;

public class FollowUserListResult extends BaseListBean<FollowUserListBean> {
}
