/*
 * Recycler adapter for the creator list; all behaviour comes from BaseListRecyclerAdapter.
 */
package com.bralalix.newstudios.list.creatorList;

import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

public class CreatorListAdapter extends BaseListRecyclerAdapter {}
