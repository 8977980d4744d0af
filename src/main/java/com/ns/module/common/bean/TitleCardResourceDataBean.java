package com.ns.module.common.bean;

/**
 * @Description 片头
 */
public class TitleCardResourceDataBean extends ResourceDataBean<TitleCardBean> {
}
