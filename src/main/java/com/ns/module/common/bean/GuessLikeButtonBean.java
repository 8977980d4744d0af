/*
 * Holds a refresh URL and a loading flag; the flag reads false until setLoading changes it.
 */
package com.ns.module.common.bean;

public class GuessLikeButtonBean {

    private String refreshUrl;
    private boolean isLoading;

    public String getRefreshUrl() {
        return refreshUrl;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setRefreshUrl(String refreshUrl) {
        this.refreshUrl = refreshUrl;
    }
}
