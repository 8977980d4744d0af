/*
 * Turns the combined result of one or two follow-related requests into a
 * FollowVMButton.FollowResult2 and settles the supplied Promise.Locker with it. The size of the
 * promises list tells it what the incoming array holds: the follow state alone, or the follow
 * state plus a recommended-creators result. Both resolve and reject return null, so the outcome
 * reaches callers only through the locker.
 */
package com.bralalix.newstudios.userinfo;

import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.views.FollowVMButton;

import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class FollowStateResolver implements DirectResolver<Object[], FollowVMButton.FollowResult2> {

    final UserDetailFragment fragment;
    final List promises;
    final Promise.Locker locker;

    FollowStateResolver(final UserDetailFragment fragment, final List promises, final Promise.Locker locker) {
        this.fragment = fragment;
        this.promises = promises;
        this.locker = locker;
    }

    @Override
    public FollowVMButton.FollowResult2 reject(Exception e) {
        locker.reject(e);
        return null;
    }

    @Override
    public FollowVMButton.FollowResult2 resolve(Object[] newValue) {
        try {
            // With two promises, index 0 must be a MagicApiResponse and index 1 a
            // FollowRecommendCreatorsResult; a wrong type throws ClassCastException, which the
            // catch below passes to the locker.
            if (promises.size() == 2) {
                Object[] objs = newValue;
                MagicApiResponse followState = (MagicApiResponse) objs[0];
                FollowRecommendCreatorsResult recommend = (FollowRecommendCreatorsResult) objs[1];
                locker.resolve(new FollowVMButton.FollowResult2(followState, recommend));
            } else if (promises.size() == 1) {
                Object[] objs = (Object[]) newValue;
                MagicApiResponse followState = (MagicApiResponse) objs[0];
                locker.resolve(new FollowVMButton.FollowResult2(followState, null));
            } else {
                locker.reject(new Exception("数据异常"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            locker.reject(e);
        }
        return null;
    }
}
