/*
 * Binds BaseResult to ConsumerIMSkuData as its typed payload.
 */
package com.ns.module.common.bean;

public final class ConsumerIMSkuResult extends BaseResult<ConsumerIMSkuData> {

}
