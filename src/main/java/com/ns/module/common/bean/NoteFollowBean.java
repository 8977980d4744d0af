package com.ns.module.common.bean;

/**
 * 关注列表数据（包括视频、图文）
 */
public class NoteFollowBean extends FollowListBean<NoteFollowBody> {
}
