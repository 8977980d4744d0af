/*
 * Resource data entry whose wrapped item type is CreatorCardBean.
 */
package com.ns.module.common.bean;

public class CreatorCardResourceDataBean extends ResourceDataBean<CreatorCardBean> {
}
