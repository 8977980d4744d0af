package com.bralalix.newstudios.list.follow;

import com.bralalix.newstudios.R;

public class FollowerListActivity extends BaseFollowUserListActivity {

    @Override
    protected int getListStyle() {
        // Must stay in step with the values tested in onLaunchStateChanged.
        return isMine ? 23 : 25;
    }

    @Override
    protected int getEmptyViewTextRes() {
        return isMine ? R.string.empty_user_follower_list : R.string.empty_user_follower_other_list;
    }

    @Override
    protected void onLaunchStateChanged(int launchState) {
        // 23 and 25 must match the values from getListStyle(). Any other state leaves the title
        // unchanged.
        if (launchState == 23) {
            titleText.setVisibility(android.view.View.VISIBLE);
            titleText.setText(R.string.user_follower_list);
        } else if (launchState == 25) {
            titleText.setVisibility(android.view.View.VISIBLE);
            titleText.setText(R.string.user_follower_other_list);
        }
    }

    @Override
    protected boolean isFollowerList() {
        return true;
    }
}
