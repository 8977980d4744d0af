package com.bralalix.newstudios.cache;

import android.os.Looper;

import com.ns.module.common.bean.UserStatusBean;

import app.status.StatusBus;

/**
 * Keeps the follow status a creator was last seen with and publishes it on StatusBus, so every
 * screen showing that creator updates its follow button.
 */
public final class FollowStatusStore {

    private FollowStatusStore() {
    }

    public static void saveFollowStatus(long userId, int followStatus) {
        UserStatusBean status = new UserStatusBean();
        status.setUser_id(userId);
        status.setFollow_status(followStatus);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            StatusBus.getCreatorLiveData().setValue(status);
        } else {
            StatusBus.getCreatorLiveData().postValue(status);
        }
    }
}
