/*
 * A video card holder for list layouts. It adds long-click handling and loads the cover through
 * the list URL builder instead of the raw cover URL.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.image.ImageLoader2;

public abstract class ItemVideoListHolder extends ItemVideoHolder {
    public ItemVideoListHolder(View itemView) {
        super(itemView);

        // The lambda returns onItemLongClick's result, so with no listener set the long click is
        // not consumed.
        itemView.setOnLongClickListener(v -> onItemLongClick());
    }

    @Override
    protected void bindCover() {
        if (cover != null) {
            String coverUrl = ImageUrlUtil.BUILDER_VIDEO_LIST.build(videoCard.getCover());
            ImageLoader2.loadCover(itemView.getContext(), coverUrl, cover);
        }
    }
}
