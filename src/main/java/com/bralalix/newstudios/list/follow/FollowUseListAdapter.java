/*
 * Adds nothing to BaseListRecyclerAdapter; it is the follow list's adapter type.
 */
package com.bralalix.newstudios.list.follow;

import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

public class FollowUseListAdapter extends BaseListRecyclerAdapter {
    
}
