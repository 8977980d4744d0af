package com.ns.module.common.bean.converters;

import com.ns.module.common.bean.VideoFormOptionResultBean;

/**
 * Binds T so that stringToObjectList can read the element type.
 */
public class RoleConverters extends BaseConverters<VideoFormOptionResultBean> {

}
