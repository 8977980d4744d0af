package com.ns.module.common.bean;

/**
 * Fixes BaseResult's payload type to VipBusinessCheckBeanV2 and adds no members.
 */
public final class VipTipResultV2 extends BaseResult<VipBusinessCheckBeanV2> {
}
