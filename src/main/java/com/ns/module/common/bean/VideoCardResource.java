/*
 * Binds BaseResource to VideoCardResourceDataBean and adds no members of its own.
 */
package com.ns.module.common.bean;

public class VideoCardResource extends BaseResource<VideoCardResourceDataBean> {

}
