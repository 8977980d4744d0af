package com.ns.module.common.bean;

/**
 * 关注的图文话题列表
 */
public final class Note2FollowTopicListBean extends BaseListResult<Note2TopicBean> {

}
