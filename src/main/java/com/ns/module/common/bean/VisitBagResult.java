package com.ns.module.common.bean;

/**
 * Fixes BaseResult's payload type to VisitBagBean and adds no members.
 */
public final class VisitBagResult extends BaseResult<VisitBagBean> {
}
