/*
 * Callbacks for ad cards: a tap on the card, a tap on its unlike control and a tap on its creator,
 * each with the list position.
 */
package com.bralalix.newstudios.viewholder;

import com.ns.module.common.bean.AdCardBean;
import com.ns.module.common.bean.CreatorCardBean;

public interface OnAdCardItemClickListener {
    void onAdCardItemClick(int position, AdCardBean adCardBean);

    void onAdCardUnLikeClick(int position, AdCardBean adCardBean);

    void onAdCardCreatorClick(int position, CreatorCardBean creatorCardBean);
}
