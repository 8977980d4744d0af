package com.ns.module.common.bean

/**
 * 访客记录
 */
class VisitorRecordsResult : BaseListResult<FetchUserInfo>()
