/*
 * Specializes BaseListResultV2 for CommentBean; CommentBean uses this type for its children.
 */
package com.ns.module.common.bean;

public class CommentListResult extends BaseListResultV2<CommentBean> {

}
