package com.ns.module.common.bean;

/**
 * Follow list whose entries are BookmarkNewArticleFollowBody.
 */
public class BookmarkNewArticleFollowBean extends FollowListBean<BookmarkNewArticleFollowBody> {
}
