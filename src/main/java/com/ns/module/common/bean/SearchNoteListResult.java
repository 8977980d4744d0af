package com.ns.module.common.bean;

/**
 * 笔记检索响应 result。
 */
public final class SearchNoteListResult extends BaseListResultV2<NoteDetailBean> {
}
