/*
 * Follower variant of the follow list. isMine chooses the launch mode, title and empty text for
 * either the user's own followers or another user's followers. isFollowerList returning true makes
 * the base class request the follower endpoint and use the follower source label.
 */
package com.bralalix.newstudios.list.follow;

import com.bralalix.newstudios.R;
import com.ns.module.common.utils.RequestCodes;

public class FollowerListActivity extends BaseFollowUserListActivity {

    @Override
    protected int getListStyle() {
        // The mode returned here is the launch state that the base class passes to setLaunchState,
        // and onLaunchStateChanged below turns it into the title.
        return isMine ? RequestCodes.FOLLOWER_LIST_MODE : RequestCodes.FOLLOWER_OTHER_LIST_MODE;
    }

    @Override
    protected int getEmptyViewTextRes() {
        return isMine ? R.string.empty_user_follower_list : R.string.empty_user_follower_other_list;
    }

    @Override
    protected void onLaunchStateChanged(int launchState) {
        // FOLLOWER_LIST_MODE and FOLLOWER_OTHER_LIST_MODE must match the values from getListStyle().
        // Any other state leaves the title unchanged.
        if (launchState == RequestCodes.FOLLOWER_LIST_MODE) {
            titleText.setVisibility(android.view.View.VISIBLE);
            titleText.setText(R.string.user_follower_list);
        } else if (launchState == RequestCodes.FOLLOWER_OTHER_LIST_MODE) {
            titleText.setVisibility(android.view.View.VISIBLE);
            titleText.setText(R.string.user_follower_other_list);
        }
    }

    @Override
    protected boolean isFollowerList() {
        // Selects FOLLOWER_LIST in the module and the follower label for click tracking and
        // routing.
        return true;
    }
}
