package com.ns.module.common.bean;

/**
 * 用户专题片列表接口数据；
 */
public class UserInfoVideoResult extends BaseListBean<ResourceDataBean<VideoCardBean>> {}
