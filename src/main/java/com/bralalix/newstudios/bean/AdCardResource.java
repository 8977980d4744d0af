package com.bralalix.newstudios.bean;

/**
 * 广告接口返回
 */
public class AdCardResource extends BaseResource<AdCardResourceDataBean>{}
