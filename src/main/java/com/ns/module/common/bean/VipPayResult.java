package com.ns.module.common.bean;

/**
 * Fixes BaseResult's payload type to VipPayBean and adds no members.
 */
public final class VipPayResult extends BaseResult<VipPayBean> {
}
