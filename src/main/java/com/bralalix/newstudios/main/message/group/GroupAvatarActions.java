/*
 * Holds the group-avatar bottom-panel action codes and reads the chosen code back from a
 * bottom-sheet result Bundle.
 */
package com.bralalix.newstudios.main.message.group;

import android.os.Bundle;

import com.ns.module.common.bean.BottomShowItem;

import org.jetbrains.annotations.Nullable;

/**
 * GroupAvatarActions
 *
 * 说明：
 * 1. 群头像底部面板动作码。
 */
public final class GroupAvatarActions {
    /**
     * Two distinct integer codes, one per panel action.
     */
    public static final int GROUP_AVATAR_ACTION_SELECT_ALBUM = 1;
    public static final int GROUP_AVATAR_ACTION_RESTORE_DEFAULT = 2;

    /**
     * getAvatarActionFromBundle
     *
     * 说明：
     * 1. 从 BottomShow 回调中解析群头像动作码。
     * 2. 数据缺失时返回 null。
     */
    @Nullable
    public static Integer getAvatarActionFromBundle(@Nullable Bundle data) {
        // Stays null when the bundle, the BottomShowItem stored under "bottom_show_back_data", or
        // that item's value is null.
        Integer value = null;
        if (data != null) {
            BottomShowItem item = data.getParcelable("bottom_show_back_data");
            if (item != null) {
                value = (Integer) item.getValue();
            }
        }
        return value;
    }
}
