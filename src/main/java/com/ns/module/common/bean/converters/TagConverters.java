package com.ns.module.common.bean.converters;

/**
 * Binds T to String so that stringToObjectList can read the element type.
 */
public class TagConverters extends BaseConverters<String> {

}
