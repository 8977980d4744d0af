package com.ns.module.common.bean;

/**
 * 用户喜欢的笔记列表接口数据；
 */
public class UserInfoLikeNoteResult extends BaseListBean<NoteDetailBean> {}
