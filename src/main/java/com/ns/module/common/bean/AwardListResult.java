/*
 * Binds BaseListBean to AwardBean so award lists parse with BaseListBean's paging fields.
 */
package com.ns.module.common.bean;

public class AwardListResult extends BaseListBean<AwardBean> {
}
