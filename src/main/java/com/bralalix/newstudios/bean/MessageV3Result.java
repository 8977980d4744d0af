/*
 * Fixes BaseListBean's element type to MessageV3Bean and adds no members.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.BaseListBean;

public class MessageV3Result extends BaseListBean<MessageV3Bean> {
}
