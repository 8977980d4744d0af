package com.bralalix.newstudios.bean;

/**
 * 广告列表数据
 */
public class AdListResource extends BaseResource<AdListResult>{}
