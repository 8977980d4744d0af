package com.ns.module.common.bean

/**
 * 服务器发起的调用
 * 访客记录相关接口
 */
class VisitorRecordsServerResult : BaseResult<VisitorRecordsResult>()
