/*
 * Binds BaseListBean to VideoFormOptionResultBean and declares no members.
 */
package com.ns.module.common.bean;

public class VideoFormRoleListResult extends BaseListBean<VideoFormOptionResultBean> {
}
