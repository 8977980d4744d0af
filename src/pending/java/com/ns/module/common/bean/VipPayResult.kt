package com.ns.module.common.bean

/**
 * vip支付结果数据
 */
class VipPayResult : BaseResult<VipPayBean>()
