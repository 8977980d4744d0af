/*
 * Video list row that shows the author and short category, hides the count and full category, adds
 * a title bottom margin and uses avatar size 1. Avatar taps go to the author name handler.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class ItemRecommendedVideoListHolder extends ItemVideoListHolder {

    public ItemRecommendedVideoListHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.item_video_avatar).setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            onAvatarClick4();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setCountVisible(false);
        setAuthorVisible(true);
        setCategoryVisible(false);
        setCategoryEnabled(false);
        setShortCategoryVisible(true);
        setTitleBottomMargin();
        setAvatarSize(1);
    }

    /**
     * Reached only from the avatar click listener set in the constructor.
     */
    void onAvatarClick4() {
        onAuthorNameClick();
    }
}
