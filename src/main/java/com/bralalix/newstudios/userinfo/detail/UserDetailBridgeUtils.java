/*
 * Finds bridge interfaces implemented by the hosting activity or by an ancestor fragment, and
 * returns null when none implements them.
 */
package com.bralalix.newstudios.userinfo.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bralalix.newstudios.userinfo.IUserDetailBridge;
import com.bralalix.newstudios.userinfo.bookmark.IBookmarkListBridge;

public class UserDetailBridgeUtils {
    /**
     * Follows parents to the topmost fragment; a fragment with no parent is returned as is.
     */
    private static Fragment findRootFragment(Fragment fragment) {
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    public static IBookmarkListBridge getBookmarkListBridge(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof IBookmarkListBridge) {
            return (IBookmarkListBridge) activity;
        }
        return null;
    }

    /**
     * Checks ancestors only, starting at the direct parent, and returns the nearest one that
     * implements the bridge; the given fragment itself is never tested.
     */
    public static IUserDetailBridge getUserDetailBridge(Fragment fragment) {
        while (fragment.getParentFragment() != null) {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment instanceof IUserDetailBridge) {
                return (IUserDetailBridge) parentFragment;
            }
            fragment = fragment.getParentFragment();
        }
        return null;
    }
}
