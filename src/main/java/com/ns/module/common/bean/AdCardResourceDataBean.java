/*
 * Binds ResourceDataBean to AdCardBean; adds no members of its own.
 */
package com.ns.module.common.bean;

public class AdCardResourceDataBean extends ResourceDataBean<AdCardBean> {
}
