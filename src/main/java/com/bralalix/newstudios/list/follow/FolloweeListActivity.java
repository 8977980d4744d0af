/*
 * Followee variant of the follow list. isMine chooses the launch mode, title and empty text for
 * either the user's own list or another user's list. isFollowerList returning false makes the base
 * class request the followee endpoint and use the followee source label.
 */
package com.bralalix.newstudios.list.follow;

import com.bralalix.newstudios.R;
import com.ns.module.common.utils.RequestCodes;

public class FolloweeListActivity extends BaseFollowUserListActivity {

    @Override
    protected void onLaunchStateChanged(int launchState) {
        // FOLLOWEE_LIST_MODE and FOLLOWEE_OTHER_LIST_MODE must match the values from getListStyle().
        // Any other state leaves the title unchanged.
        if (launchState == RequestCodes.FOLLOWEE_LIST_MODE) {
            titleText.setVisibility(android.view.View.VISIBLE);
            titleText.setText(R.string.user_followee_list);
        } else if (launchState == RequestCodes.FOLLOWEE_OTHER_LIST_MODE) {
            titleText.setVisibility(android.view.View.VISIBLE);
            titleText.setText(R.string.user_followee_other_list);
        }
    }

    @Override
    protected int getEmptyViewTextRes() {
        return isMine ? R.string.empty_user_followee_list : R.string.empty_user_followee_other_list;
    }

    @Override
    protected int getListStyle() {
        // The mode returned here is the launch state that the base class passes to setLaunchState,
        // and onLaunchStateChanged above turns it into the title.
        return isMine ? RequestCodes.FOLLOWEE_LIST_MODE : RequestCodes.FOLLOWEE_OTHER_LIST_MODE;
    }

    @Override
    protected boolean isFollowerList() {
        // Selects FOLLOWEE_LIST in the module and the followee label for click tracking and
        // routing.
        return false;
    }
}
