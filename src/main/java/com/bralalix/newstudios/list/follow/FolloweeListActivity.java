package com.bralalix.newstudios.list.follow;

import com.bralalix.newstudios.R;

public class FolloweeListActivity extends BaseFollowUserListActivity {

    @Override
    protected void onLaunchStateChanged(int launchState) {
        // 24 and 26 must match the values from getListStyle(). Any other state leaves the title
        // unchanged.
        if (launchState == 24) {
            titleText.setVisibility(android.view.View.VISIBLE);
            titleText.setText(R.string.user_followee_list);
        } else if (launchState == 26) {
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
        // Must stay in step with the values tested in onLaunchStateChanged.
        return isMine ? 24 : 26;
    }

    @Override
    protected boolean isFollowerList() {
        return false;
    }
}
