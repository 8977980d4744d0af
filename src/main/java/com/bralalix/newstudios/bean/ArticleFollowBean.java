package com.bralalix.newstudios.bean;

/**
 * 文章关注列表
 */
public class ArticleFollowBean extends FollowListBean<ArticleFollowBody>{}
