/*
 * Video list row that shows the count and author, hides the full and short categories, uses avatar
 * size 1, and sends avatar taps to the author name handler. Its count line combines play count and
 * score.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.view.View;

import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class ItemNormalVideoListHolder extends ItemVideoListHolder {

    public ItemNormalVideoListHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.item_video_avatar).setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            onAvatarClick3();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setCountVisible(true);
        setAuthorVisible(true);
        setCategoryVisible(false);
        setCategoryEnabled(false);
        setShortCategoryVisible(false);
        setAvatarSize(1);
    }

    void onAvatarClick3() {
        onAuthorNameClick();
    }

    @Override
    protected void bindCount() {
        if (count != null) {
            VideoCountBean countBean = videoCard.getCount();
            String play = String.format("播放 %s · 人气 %s", CommonUtils.formatPlayCount(countBean
                    .getCount_view()), CommonUtils.formatPlayCount(countBean.getScore()));
            count.setText(play);
        }
    }
}
