/*
 * Title row with a one-time tip bubble. The bubble fades in while a cached flag is true. On the
 * first more click it fades out and the flag is stored as false, so rows built later hide it.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import com.ns.module.common.utils.CacheManager2;

import me.galterix.sbeauty.viewutil.VisibilityUtils;

public class ItemTitleWithBubbleViewHolder extends ItemTitleViewHolder {
    public ItemTitleWithBubbleViewHolder(View itemView) {
        super(itemView);
        if (bubbleView != null) {
            // The flag defaults to true, so the bubble shows until the more button is clicked
            // once.
            boolean showBubble = CacheManager2.getInstance().getBoolean("guess_like_bubble_tips", true);
            if (showBubble) {
                VisibilityUtils.fadeIn(bubbleView, 1500);
            } else {
                bubbleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    void notifyMoreClick() {
        super.notifyMoreClick();
        if (bubbleView != null) {
            VisibilityUtils.fadeOut(bubbleView);
            CacheManager2.getInstance().putBoolean("guess_like_bubble_tips", false);
        }
    }
}
