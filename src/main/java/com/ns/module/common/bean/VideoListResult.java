package com.ns.module.common.bean;

/**
 * Binds PageHeaderListResult to VideoCardBean and adds no members.
 */
public class VideoListResult extends PageHeaderListResult<VideoCardBean> {

}
