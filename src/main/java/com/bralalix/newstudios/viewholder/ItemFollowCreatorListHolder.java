/*
 * Creator list row that scales on touch, reports follow changes through
 * onCreatorListFollowCreatorClick instead of the base holder's handling, and tells its base class
 * that follow is disabled.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import com.ns.module.common.image.TouchScaleHelper;

public class ItemFollowCreatorListHolder extends ItemCreatorListHolder {

    public ItemFollowCreatorListHolder(View itemView, int coverWidth) {
        super(itemView, coverWidth);
        TouchScaleHelper.setScaleOnTouch(itemView, true);
        followButton.setOnFollowStateChangedListener((id, state, pos) -> {
            if (itemClickListener != null) {
                itemClickListener.onCreatorListFollowCreatorClick(id, state, pos);
            }
        });
    }

    @Override
    protected boolean isFollowDisabled() {
        return true;
    }
}
