/*
 * Binds BaseResource to AdCardResourceDataBean; adds no members of its own.
 */
package com.ns.module.common.bean;

public class AdCardResource extends BaseResource<AdCardResourceDataBean> {

}
