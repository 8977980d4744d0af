package com.bralalix.newstudios.bean;

/**
 * 获取视频列表
 */
public class VideoListResult extends PageHeaderListResult<VideoCardBean> {

}
