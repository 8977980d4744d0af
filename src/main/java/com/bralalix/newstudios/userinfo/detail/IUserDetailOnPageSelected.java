/*
 * Callback that receives the key of the page that just became selected.
 */
package com.bralalix.newstudios.userinfo.detail;

public interface IUserDetailOnPageSelected {

    void onPageSelected(String pageKey);

}
