package com.ns.module.common.bean;

/**
 * @Description 片头
 */
public class TitleCardResource extends BaseResource<TitleCardResourceDataBean> {
}
