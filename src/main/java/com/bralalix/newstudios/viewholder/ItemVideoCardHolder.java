/*
 * Abstract base for video cards that makes the cover container clickable and loads the cover
 * through the big-card URL builder. A cover click goes to onCoverClick, which by default forwards
 * to notifyItemClick. Subclasses can override it to handle cover taps differently.
 */
package com.bralalix.newstudios.viewholder;

import helper.AudioPermissionHelper;

import android.view.View;

import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageUrlUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public abstract class ItemVideoCardHolder extends ItemVideoHolder {
    public ItemVideoCardHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.cover_container).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            onCoverClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    void onCoverClick() {
        notifyItemClick();
    }

    @Override
    protected void bindCover() {
        if (cover != null) {
            String url = ImageUrlUtil.BUILDER_BIG_CARD.build(videoCard.getCover());
            ImageLoader2.loadCover(itemView.getContext(), url, cover);
        }
    }
}
