package com.ns.module.common.bean;

/**
 * C端全局榜单配置列表响应。
 */
public final class RankListResult extends BaseListResult<RankBean> {
}
