package com.ns.module.common.bean;

/**
 * 关系-关注列表「为你推荐」响应。
 */
public final class RelationRecommendResult extends BaseListResult<RelationRecommendBean> {
}
