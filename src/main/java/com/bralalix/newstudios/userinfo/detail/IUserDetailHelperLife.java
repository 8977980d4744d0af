/*
 * Gives user-detail helpers the host activity, the page's root view, the current fragment and
 * whether it is destroyed.
 */
package com.bralalix.newstudios.userinfo.detail;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ns.module.common.base.BaseMagicFragment;

public interface IUserDetailHelperLife {

    FragmentActivity getCurrentActivity();

    View getPageRootView();

    BaseMagicFragment getCurrent();

    boolean isDestroy();

}
