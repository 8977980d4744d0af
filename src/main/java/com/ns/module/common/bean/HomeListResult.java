package com.ns.module.common.bean;

/**
 * 首页列表
 */
public class HomeListResult extends BaseListBean<BaseResource> {
}
