/*
 * Checked exception whose message is always one fixed string, set in its only constructor.
 */
package com.bralalix.newstudios.userinfo.privates.pan;

public final class PrivatePanUnauthorized extends Exception {
    public PrivatePanUnauthorized() {
        super("\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
    }
}
