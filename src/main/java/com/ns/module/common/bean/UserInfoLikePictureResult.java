package com.ns.module.common.bean;

/**
 * 用户喜欢的图片列表接口数据；
 */
public class UserInfoLikePictureResult extends BaseListBean<SearchPictureBean>{}
