package com.bralalix.newstudios.bean;

/**
 * 视频详情请求的参数封装
 */
public class VideoDetailPrivateRequestBean {
}
