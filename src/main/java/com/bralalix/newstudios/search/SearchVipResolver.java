/*
 * Settles a VIP check for a deferred task: true runs the task and clears the activity's
 * pendingVipAction, false stores 9999 as the check count, and an error still runs the task.
 * Nothing happens once the activity is finishing.
 */
package com.bralalix.newstudios.search;

import com.ns.module.common.utils.CacheManager2;

import me.galterix.utils.async.resolver.DirectResolver;

class SearchVipResolver implements DirectResolver<Boolean, Void> {

	final SearchActivity activity;
	final Runnable       task;

	SearchVipResolver(final SearchActivity activity, final Runnable task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public Void reject(Exception exception) {
		if (activity.isFinishing()) {
			return null;
		}
		task.run();
		activity.pendingVipAction = null;
		return null;
	}

	@Override
	public Void resolve(Boolean aBoolean) {
		if (activity.isFinishing()) {
			return null;
		}
		if (aBoolean) {
			task.run();
			activity.pendingVipAction = null;
		} else {
			CacheManager2.getInstance().putInt("pre_search:check_vip_count",
																				 9999
			);
		}
		return null;
	}
}
