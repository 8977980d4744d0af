package com.bralalix.newstudios.bean;

/**
 * Holds only the IM signature string, which is null until set.
 */
public class ImSignBean {
    private String imSignature;

    public String getImSignature() {
        return imSignature;
    }

    public void setImSignature(String imSignature) {
        this.imSignature = imSignature;
    }
}
