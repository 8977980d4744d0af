/*
 * Holds one formToken String, which stays null until setFormToken runs.
 */
package com.ns.module.common.bean;

public class VideoFormCheckResultBean {

    private String formToken;

    public String getFormToken() {
        return formToken;
    }

    public void setFormToken(String formToken) {
        this.formToken = formToken;
    }
}
