/*
 * Holds a single IM signature string, exposed through a getter and setter pair.
 */
package com.ns.module.common.bean;

public class ImSignBean {
    private String imSignature;

    public String getImSignature() {
        return imSignature;
    }

    public void setImSignature(String imSignature) {
        this.imSignature = imSignature;
    }
}
