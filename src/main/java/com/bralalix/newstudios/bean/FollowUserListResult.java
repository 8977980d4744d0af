package com.bralalix.newstudios.bean;

/*
关注列表中 用户关注结果的实体
 */
public class FollowUserListResult extends BaseListBean<FollowUserListBean>{

}
