/*
 * Tracks the current account, sender and URL, with a token that increases on every reset. Callers
 * can use matchesToken to recognize results from older work as stale.
 */
package com.bralalix.newstudios.main.message;

import java.util.Objects;

final class SenderStateTracker {
    private long token;
    private String url;
    private String sender;
    private String account;

    boolean matchesToken(long token, String account) {
        return token == this.token
                && Objects.equals(this.account, account);
    }

    /**
     * Returns true when the account or sender changed, after reset has bumped the token and
     * cleared the URL.
     */
    boolean setAccountAndSender(String account, String sender) {
        if (Objects.equals(this.account, account)
                && Objects.equals(this.sender, sender)) {
            return false;
        }
        reset();
        this.account = account;
        this.sender = sender;
        return true;
    }

    boolean setUrl(String url) {
        // Returns false when unchanged, letting callers skip repeating work for the same URL.
        if (Objects.equals(this.url, url)) {
            return false;
        }
        this.url = url;
        return true;
    }

    void reset() {
        token++;
        url = null;
        sender = null;
        account = null;
    }

    void clearUrl() {
        url = null;
    }

    String getUrl() {
        return url;
    }

    long getToken() {
        return token;
    }
}
