/*
 * Contract and listener types for follow controls that are bound to a creator card and report
 * changes in follow state.
 */
package com.bralalix.newstudios.views;

import com.bralalix.newstudios.bean.CreatorCardBean;

public interface IFollowVM {
    interface OnFollowStateChangedListener {
        void onStateChanged(long creatorId, int newState, CreatorCardBean creator);
    }

    interface OnLoginListener {
        void onLogin();
    }

    void bindData(CreatorCardBean item, String source);

    void disableIfFollowed(boolean disable);
}
