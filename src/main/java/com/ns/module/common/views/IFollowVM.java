/*
 * Declares binding of a CreatorCardBean and a source string, two boolean switches, and four
 * single-method callback interfaces: one for login, one for sending IM, and two for follow-state
 * changes, the second of which also passes a FollowRecommendCreatorsResult.
 */
package com.ns.module.common.views;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;

public interface IFollowVM {

    public void bindData(CreatorCardBean creatorCardBean, String source);

    public void withRecommendCreators(boolean enabled);

    public void disableIfFollowed(boolean disable);

    public interface OnFollowStateChangedListener {
        void onStateChanged(long authorId, int newState, CreatorCardBean creatorCardBean);
    }

    public interface OnFollowStateChangedListenerV2 {
        void onStateChanged(long authorId, int newState, CreatorCardBean creatorCardBean, FollowRecommendCreatorsResult result);
    }

    public interface OnLoginListener {
        void onLogin();
    }

    public interface OnSendIMClickListener {
        void onSendIM();
    }
}
