package com.ns.module.card.holder.data

import com.ns.module.common.bean.FunctionBean

/**
 * 功能列表卡片数据
 */
class FunctionListData(
    val functions: List<FunctionBean>,
    val from: String,
    val style: Int
)
