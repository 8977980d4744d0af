/*
 * A video list card whose count line shows the play count and popularity score in place of the
 * play and like counts. After the inherited binding, it toggles the zpt icon according to whether
 * the card carries zpt info.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.utils.CommonUtils;

public class ItemZptVideoListHolder extends ItemNormalVideoListHolder {
    public ItemZptVideoListHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindCount() {
        if (count != null) {
            VideoCountBean countBean = videoCard.getCount();
            final String countText = String.format("播放 %s · 人气 %s",
                    CommonUtils.formatPlayCount(countBean.getCount_view()),
                    CommonUtils.formatPlayCount(countBean.getScore()));
            count.setText(countText);
        }
    }

    @Override
    public void onBindData(int position, VideoCardBean item) {
        // super runs first so that videoCard is set before bindZpt reads it.
        super.onBindData(position, item);
        bindZpt();
    }
}
