package com.ns.module.common.bean;

/**
 * 猜你喜欢的视频列表数据
 */

public class GuessLikeVideoListResult extends BaseListBean<BaseResource> {
}
