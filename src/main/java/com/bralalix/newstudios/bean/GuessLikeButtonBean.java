/*
 * Keeps a refresh URL and a loading flag, each changed only through its setter. The flag starts
 * false and the URL starts null.
 */
package com.bralalix.newstudios.bean;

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
