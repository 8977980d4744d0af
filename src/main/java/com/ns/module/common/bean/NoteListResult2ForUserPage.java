/*
 * User-page note list binding BaseListBean to Note2ListCardBean, with no members of its own.
 */
package com.ns.module.common.bean;

public final class NoteListResult2ForUserPage extends BaseListBean<Note2ListCardBean> {
}
