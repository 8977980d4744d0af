/*
 * Single-method interface through which callers obtain the current FragmentActivity.
 */
package com.bralalix.newstudios.userinfo.bookmark;

import androidx.fragment.app.FragmentActivity;

public interface IBookmarkListBridge {

    /**
     * 获取当前 Activity。
     */
    FragmentActivity getCurrentActivity();
}
