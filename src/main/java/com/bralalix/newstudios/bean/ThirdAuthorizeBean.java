/*
 * Pairs an operation string with one ThirdInfoBean describing the third-party account; both are
 * plain fields with getters and setters.
 */
package com.bralalix.newstudios.bean;

public class ThirdAuthorizeBean {

    private String operation;

    private ThirdInfoBean third;

    public String getOperation() {
        return this.operation;
    }

    public ThirdInfoBean getThird() {
        return this.third;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setThird(ThirdInfoBean third) {
        this.third = third;
    }

}
