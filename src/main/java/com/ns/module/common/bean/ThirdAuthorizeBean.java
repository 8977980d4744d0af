/*
 * Pairs a third-party info object with an operation string. Both are plain fields with getters and
 * setters and default to null.
 */
package com.ns.module.common.bean;

import com.bralalix.newstudios.bean.ThirdInfoBean;

public class ThirdAuthorizeBean {
	private ThirdInfoBean third;
	private String operation;

	public String getOperation() {
		return operation;
	}

	public ThirdInfoBean getThird() {
		return third;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setThird(ThirdInfoBean third) {
		this.third = third;
	}
}
