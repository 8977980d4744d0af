/*
 * Binds FollowListBean to ArticleFollowBody entries; adds no members.
 */
package com.ns.module.common.bean;

public class ArticleFollowBean extends FollowListBean<ArticleFollowBody> {
}
