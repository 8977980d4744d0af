package com.ns.module.common.bean

/**
 * vip 商业化弹窗相关信息服务器返回
 */
class VipTipResult : BaseResult<VipTipMessageResult>()
