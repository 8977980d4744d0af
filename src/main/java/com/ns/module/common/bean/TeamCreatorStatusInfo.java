package com.ns.module.common.bean;

/**
 * Action codes as plain ints. NONE is 0, the value an unset int field holds.
 */
public interface TeamCreatorStatusInfo {
	int NONE = 0;
	int APPLY = 1; // 申请
	int CANCEL_APPLY = 2; // 取消申请
	int EXIT_APPLY = 3; // 退出团队
	int INVITE = 4; // 邀请
	int CANCEL_INVITE = 5; // 取消邀请
	int DELETE_INVITE = 6; // 删除邀请
}
