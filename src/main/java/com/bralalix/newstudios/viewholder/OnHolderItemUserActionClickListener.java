/*
 * Callbacks for user actions inside cards: more awards, brand item tap or delete, deleting a
 * cooperate comment, and sharing from the end state to a chosen platform.
 */
package com.bralalix.newstudios.viewholder;

import com.ns.module.common.bean.AwardBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.VideoCardBean;
import com.dorrono.libs.vmshare.SharePlatform;

public interface OnHolderItemUserActionClickListener {
    void onAwardMore(AwardBean awardBean, int position);

    void onBrandItemClick(BookmarkBean bookmarkBean, int position);

    void onBrandDelete(BookmarkBean awardBean, int position);

    void onDeleteCooperateComment(long attachId, int position);

    void endStateShareClick(int position, VideoCardBean videoCardBean, SharePlatform platform, boolean clickFloatShareContainer);
}
