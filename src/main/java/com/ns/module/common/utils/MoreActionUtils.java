package com.ns.module.common.utils;

import androidx.fragment.app.FragmentActivity;

import com.ns.module.common.bean.VideoCardBean;

import app.events.VideoShareController;
import app.handlers.VideoShareStore;

/**
 * Opens a card's more-actions sheet: the video share panel (share platforms plus the card's
 * actions), as a card's own user-action button does.
 */
public final class MoreActionUtils {

    private MoreActionUtils() {
    }

    public static void showMoreActions(FragmentActivity activity, VideoCardBean card, String from, int position) {
        if (activity == null || activity.isFinishing() || card == null) {
            return;
        }
        VideoShareController controller = new VideoShareController();
        controller.setVideo(card);
        controller.setPosition(position);
        VideoShareStore.INSTANCE.getShare().setValue(controller);
    }
}
