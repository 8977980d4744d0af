/*
 * Callback that receives the app bar layout together with its new AppBarStateListener state.
 */
package com.bralalix.newstudios.userinfo.detail;

import com.google.android.material.appbar.AppBarLayout;
import com.ns.module.common.views.AppBarStateListener;

public interface OnUserDetailAppBarStateChangeListener {

    void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.AppBarState state);

}
