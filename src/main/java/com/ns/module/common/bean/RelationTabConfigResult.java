package com.ns.module.common.bean;

/**
 * 关系-关注列表 Tab 配置响应。
 */
public final class RelationTabConfigResult extends BaseListResult<RelationTabBean> {
}
