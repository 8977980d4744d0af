/*
 * BaseListBean of AddAwardNameBean items; adds no members of its own.
 */
package com.ns.module.common.bean;

public final class AddAwardNameResult extends BaseListBean<AddAwardNameBean> {
}
