package com.ns.module.common.bean.converters;

import com.ns.module.common.bean.VideoDetailFormCategoryResultBean;

/**
 * Binds T so that stringToObjectList can read the element type.
 */
public class CategoriesConverters extends BaseConverters<VideoDetailFormCategoryResultBean> {

}
