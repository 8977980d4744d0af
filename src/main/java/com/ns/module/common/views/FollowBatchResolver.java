/*
 * Joins the results of the follow request and the optional recommendation request into one
 * FollowResult2, reading them in the task list's order as Promise.all hands them over. It settles
 * the outer promise through the given locker. Both resolve and reject return null, so the outcome
 * travels only through the locker.
 */
package com.ns.module.common.views;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.http.MagicApiResponse;

import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class FollowBatchResolver implements DirectResolver<Object[], ArticleFollowVMButton.FollowResult2> {
    final ArticleFollowVMButton button;
    final List list;
    final Promise.Locker locker;

    FollowBatchResolver(ArticleFollowVMButton button, List list, Promise.Locker locker) {
        this.button = button;
        this.list = list;
        this.locker = locker;
    }

    /**
     * A failure of either task is passed on unchanged to the outer promise.
     */
    @Override
    public ArticleFollowVMButton.FollowResult2 reject(Exception e) {
        locker.reject(e);
        return null;
    }

    @Override
    public ArticleFollowVMButton.FollowResult2 resolve(Object[] result) {
        try {
            // The list size tells which tasks ran. Two means the recommendation result sits at
            // index 1 and may be null, one means there is only the follow response, and any other
            // size rejects.
            if (list.size() == 2) {
                MagicApiResponse<CreatorCardBean> resp1 = (MagicApiResponse<CreatorCardBean>) result[0];
                FollowRecommendCreatorsResult result2 = (FollowRecommendCreatorsResult) result[1];
                locker.resolve(new ArticleFollowVMButton.FollowResult2(resp1, result2));
            } else if (list.size() == 1) {
                MagicApiResponse<CreatorCardBean> resp1 =(MagicApiResponse<CreatorCardBean>) result[0];
                locker.resolve(new ArticleFollowVMButton.FollowResult2(resp1, null));
            } else {
                locker.reject(new Exception("\u6570\u636e\u5f02\u5e38"));
            }
        } catch (Exception e) {
            // A result of an unexpected type fails the cast above and rejects the outer promise
            // here instead of escaping the resolver.
            e.printStackTrace();
            locker.reject(e);
        }
        return null;
    }
}
