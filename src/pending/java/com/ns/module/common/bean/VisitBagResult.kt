package com.ns.module.common.bean

/**
 * 足迹主页
 */
class VisitBagResult : BaseResult<VisitBagBean>()
