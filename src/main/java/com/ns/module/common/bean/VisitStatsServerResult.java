package com.ns.module.common.bean;

/**
 * Fixes BaseResult's payload type to VisitStatsBean and adds no members.
 */
public final class VisitStatsServerResult extends BaseResult<VisitStatsBean> {
}
