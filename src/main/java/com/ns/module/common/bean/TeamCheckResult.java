/*
 * Holds three int values: remaining apply times, remaining invite times and a vip flag. The
 * getters and setters store them as given, with no range checks, and each defaults to 0.
 */
package com.ns.module.common.bean;

public class TeamCheckResult {
	private int applyResidueTimes;
	private int inviteResidueTimes;
	private int vipFlag;

	public int getApplyResidueTimes() {
		return applyResidueTimes;
	}

	public int getInviteResidueTimes() {
		return inviteResidueTimes;
	}

	public int getVipFlag() {
		return vipFlag;
	}

	public void setApplyResidueTimes(int applyResidueTimes) {
		this.applyResidueTimes = applyResidueTimes;
	}

	public void setInviteResidueTimes(int inviteResidueTimes) {
		this.inviteResidueTimes = inviteResidueTimes;
	}

	public void setVipFlag(int vipFlag) {
		this.vipFlag = vipFlag;
	}
}
