/*
 * Binds BaseListBean to VideoFormCategoryResultBean and adds no members.
 */
package com.ns.module.common.bean;

public class VideoFormCategoryListResult extends BaseListBean<VideoFormCategoryResultBean> {

}
