package com.ns.module.common.bean;

/**
 * 图片检索响应 result。
 */
public final class SearchPictureListResult extends BaseListResult<SearchPictureBean> {
}
