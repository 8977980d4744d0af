package com.bralalix.newstudios.bean;

/**
 * 片头片尾模型
 *
 */
public class TitleCardResourceDataBean extends ResourceDataBean<TitleCardBean> {


}
