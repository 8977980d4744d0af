/*
 * Finishes a login started by AccountCenter.fetchUserInfoWithSession against the account session
 * it began with. On success it logs the response user into MagicSession. On failure it either asks
 * the coordinator to restore that session or logs out. Both paths call release on the exit
 * coordinator for the session in a finally block.
 */
package com.ns.module.account;

import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.http.SessionExitCoordinator;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class AccountSessionResolver implements DirectResolver<MagicApiResponse<UserInfoBean>, Void> {

    final SessionExitCoordinator.AccountSession accountSession;
    final Promise.Locker locker;

    AccountSessionResolver(SessionExitCoordinator.AccountSession accountSession, Promise.Locker locker) {
        this.accountSession = accountSession;
        this.locker = locker;
    }

    @Override
    public Void resolve(MagicApiResponse<UserInfoBean> result) {
        // A session that went stale during the request is handed to reject, which decides between
        // restore and logout.
        if (!accountSession.isStillActive()) {
            return reject(new IllegalStateException("Account session changed"));
        }
        try {
            // 鉴权更替，需要踢下线
            if (accountSession.userId >= 0 && accountSession.hasSameUserId()) {
                MagicSession.getInstance().logoutWithReason("account_replaced");
            }
            UserInfoBean userInfoBean = result.data;
            MagicSession.getInstance().login(userInfoBean);
            locker.resolve(result);
            return null;
        } finally {
            MagicSession.getInstance().getExitCoordinator().release(accountSession);
        }
    }

    @Override
    public Void reject(Exception e) {
        try {
            // A different account epoch is left untouched, and only the promise is rejected.
            if (accountSession.isSameAccountEpoch()) {
                if (accountSession.hasSameAuthorization()) {
                    MagicSession.getInstance().getExitCoordinator().restoreIfCurrent(accountSession);
                } else {
                    // 鉴权更换，但是登录失败了，清理账户
                    MagicSession.getInstance().logoutWithReason("account_change_failed");
                }
            }
            locker.reject(e);
            return null;
        } finally {
            MagicSession.getInstance().getExitCoordinator().release(accountSession);
        }
    }
}
