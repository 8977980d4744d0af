/*
 * Turns a loaded draft list into the drawer's draft badge. It counts the list, adds the note draft
 * store's count on the activity's executor, and posts the sum to the main thread. The session is
 * checked before and after that work.
 */
package com.bralalix.newstudios.drawer;

import android.content.Context;

import com.ns.module.common.bean.DraftData;
import com.ns.module.note.print.v2.NoteDraftStore;

import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;

class DraftCountResolver implements DirectResolver<List<DraftData>, Object> {
    final DrawerMenuActivity activity;
    final int generation;
    final long userId;

    DraftCountResolver(DrawerMenuActivity activity, int generation, long userId) {
        this.activity = activity;
        this.generation = generation;
        this.userId = userId;
    }

    @Override
    public Object resolve(List<DraftData> draftData) {
        // A null list, or a session that is stale (paused, superseded by a newer reload, or for
        // another user), drops the result.
        if (!activity.isSessionCurrent(generation, userId) || draftData == null) return null;
        int drawerDraftCount = draftData.size();
        Context appContext = activity.getApplicationContext();
        activity.refreshTask = activity.executor.submit(() -> {
            int drardCount = drawerDraftCount + NoteDraftStore.Companion.getInstance(appContext).getDraftCount();
            // cancel(true) from onPause or a newer reload interrupts this thread, and this check
            // stops such a count from being posted.
            if (Thread.currentThread().isInterrupted()) return;
            activity.mainHandler.post(() -> {
                if (!activity.isSessionCurrent(generation, userId)) return;
                activity.draftCount = drardCount;
                activity.binding.drawerDraft.setNumber(drardCount);
            });
        });
        return null;
    }

    @Override
    public Object reject(Exception exception) {
        return null;
    }
}
