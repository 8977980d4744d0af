/*
 * Follow-list response specialised to a CreatorFollowBody payload.
 */
package com.ns.module.common.bean;

public class CreatorFollowBean extends FollowListBean<CreatorFollowBody> {
}
