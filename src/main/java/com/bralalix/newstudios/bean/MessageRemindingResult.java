/*
 * Fixes BaseListBean's element type to MessageRemindingBean and adds no members.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.BaseListBean;

public class MessageRemindingResult extends BaseListBean<MessageRemindingBean> {
}
