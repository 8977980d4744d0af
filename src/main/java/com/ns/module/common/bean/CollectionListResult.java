/*
 * Specializes BaseListBean to hold CollectionBean items as a concrete list type.
 */
package com.ns.module.common.bean;

public class CollectionListResult extends BaseListBean<CollectionBean> {
}
