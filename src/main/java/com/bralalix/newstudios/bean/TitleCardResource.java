package com.bralalix.newstudios.bean;

/**
 * 片头片尾响应
 *
 */
public class TitleCardResource extends BaseResource<TitleCardResourceDataBean> {

}
