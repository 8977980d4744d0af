/*
 * A feed card holder for followed-author items that reuses the normal video card with the more
 * button hidden and a follow header shown. Each bind redraws that header and chooses whether the
 * video-info section is visible.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.OnClick;

import com.ns.module.common.bean.VideoCardBean;
import com.bralalix.newstudios.R;

/**
 * 关注
 */
public class ItemFollowVideoCardHolder extends ItemNormalVideoCardHolder {

    public ItemFollowVideoCardHolder(View itemView) {
        super(itemView);
        setShowMoreButton(false);
        setShowFollowHeader(true);
    }

    @Override
    @CallSuper
    public void onBindData(int position, VideoCardBean bean) {
        // The base card is bound first, and only then is the follow header filled.
        super.onBindData(position, bean);
        bindFollowHeader();
        // article posts hide the video info part of the card
        setShowVideoInfo(!"publish_article".equals(bean.getFollowType()));
    }

    /**
     * Left empty so this card type binds no extra view of its own.
     */
    @Override
    protected void onExtraViewBind() {

    }

    /**
     * Clicks reach here through the generated binding class, not through Android directly.
     */
    @OnClick(R.id.item_video_follow_user_avatar)
    void onFollowUserAvatarClick() {
        openAuthorHome();
    }
}
