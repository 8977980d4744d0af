package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.TitleCardBean;

/**
 * 片头片尾模型
 *
 */
public class TitleCardResourceDataBean extends ResourceDataBean<TitleCardBean> {


}
