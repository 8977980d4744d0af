/*
 * List result binding BaseListResultV2 to VideoCardBean; it declares no members of its own.
 */
package com.ns.module.common.bean;

public final class Note2RelateVideoListResult extends BaseListResultV2<VideoCardBean> {
}
