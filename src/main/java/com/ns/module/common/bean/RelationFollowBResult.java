package com.ns.module.common.bean;

/**
 * 关系-关注列表响应 result。
 */
public final class RelationFollowBResult extends BaseListResult<CreatorCardBean> {
}
