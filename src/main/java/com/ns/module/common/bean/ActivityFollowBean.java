/*
 * Binds FollowListBean to ActivityFollowBody entries; the class adds no members.
 */
package com.ns.module.common.bean;

public class ActivityFollowBean extends FollowListBean<ActivityFollowBody> {
}
