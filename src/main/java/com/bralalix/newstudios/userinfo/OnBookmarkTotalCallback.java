/*
 * Single-method callback that is handed a total count as a long.
 */
package com.bralalix.newstudios.userinfo;

public interface OnBookmarkTotalCallback {
    void onTotalChanged(long total);
}
