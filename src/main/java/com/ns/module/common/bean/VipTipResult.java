package com.ns.module.common.bean;

/**
 * Fixes BaseResult's payload type to VipTipMessageResult and adds no members.
 */
public final class VipTipResult extends BaseResult<VipTipMessageResult> {
}
