package com.bralalix.newstudios.bean;

/**
 * 合集视频List
 */
public class PortfolioVideoList extends BaseListBean<VideoCardBean> {
}
