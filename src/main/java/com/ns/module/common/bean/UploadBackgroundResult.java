/*
 * Holds a single background string, stored and returned unchanged.
 */
package com.ns.module.common.bean;

public class UploadBackgroundResult {
	private String app_background;

	public String getApp_background() {
		return app_background;
	}

	public void setApp_background(String app_background) {
		this.app_background = app_background;
	}
}
