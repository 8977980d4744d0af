/*
 * Fixes BaseListResultV2 to FollowRecommendCreatorBean elements and adds nothing more.
 */
package com.ns.module.common.bean;

public final class FollowRecommendCreatorsResult extends BaseListResultV2<FollowRecommendCreatorBean> {
}
