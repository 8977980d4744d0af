package com.bralalix.newstudios.util;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bralalix.newstudios.media.PickVideoData;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;

/**
 * The "Me" page's entries to other screens. Each one opens the same screen AppRouter opens for
 * it; a null activity (the fragment already detached) opens nothing.
 */
public final class PageRouter {

    private PageRouter() {
    }

    /** A picked video goes to the new-work form. */
    public static void openPublishVideo(@Nullable Activity activity, PickVideoData data) {
        if (activity == null) return;
        AppRouter.openNewVideoForm(activity, data);
    }

    /** The transfer list; index 0 is uploads, 1 downloads. */
    public static void openTransportList(@Nullable Activity activity, int index, String from) {
        if (activity == null) return;
        AppRouter.openTransport(activity, index, from);
    }

    public static void openDraftBox(@Nullable Activity activity) {
        if (activity == null) return;
        AppRouter.openDraftUpload(activity);
    }

    /** My promotion (web), with the page code as its from parameter. */
    public static void openPromotion(@Nullable Activity activity, String pageCode) {
        if (activity == null) return;
        AppRouter.openMePromotion(activity, pageCode);
    }

    /** The user's home page; badge is the user's verification kind (auth). */
    public static void openUserHome(@Nullable Activity activity, long userId, int badge, String from) {
        if (activity == null) return;
        AppRouter.openUserListByAuth(activity, userId, badge, from);
    }

    /** The user's home page opened on the tab selectTab (the collection tab from "Me"). */
    public static void openCollectList(@Nullable Activity activity, long userId, int badge, String from, int selectTab) {
        if (activity == null) return;
        AppRouter.openUserListWithTab(activity, userId, badge, from, selectTab);
    }

    /** Fans. The owner of the lists sees both of them. */
    public static void openFollowerList(@Nullable Activity activity, long userId, boolean isUserOwn) {
        if (activity == null) return;
        AppRouter.openFollowerList(activity, userId, isUserOwn, sessionNickname(), true, true);
    }

    /** Followed creators and topics. */
    public static void openFolloweeList(@Nullable Activity activity, long userId, boolean isUserOwn) {
        if (activity == null) return;
        AppRouter.openFolloweeList(activity, userId, isUserOwn, false, sessionNickname(), true, true);
    }

    /** The VIP page (web); from names the entry for statistics. */
    public static void openVipCenter(@Nullable Activity activity, String from) {
        if (activity == null) return;
        AppRouter.openVipPage(activity, from);
    }

    public static void openPrivateSpace(@Nullable Activity activity, long userId) {
        if (activity == null) return;
        AppRouter.openPrivateProfile(activity, userId);
    }

    @Nullable
    private static String sessionNickname() {
        User user = MagicSession.getInstance().getUser();
        return user != null ? user.getNickname() : null;
    }
}
