/*
 * Paged list result whose items are CommentBean entries.
 */
package com.bralalix.newstudios.bean;

public class CommentListResult extends BaseListBean<CommentBean> {
}
