/*
 * Subclass of BaseListRecyclerAdapter that adds no members or overrides.
 */
package com.bralalix.newstudios.list.videolist;

import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

public class VideoListAdapter extends BaseListRecyclerAdapter {
}
