/*
 * Actions a video card offers (like, collect, follow, share), plus hooks that apply changed like,
 * collect and creator user status to the card.
 */
package com.bralalix.newstudios.main.home.viewholder;

import com.ns.module.common.bean.UserStatusBean;

import app.status.CollectState;
import app.status.LikeState;

public interface IVideoCardAction {
    void like(); //喜欢

    void collect(); //收藏

    void changeStatusForCollect(CollectState collectState);

    void changeStatusForCreator(UserStatusBean userStatusBean);

    void follow(int followStatus); //关注创作人

    void share(); //分享

    void changeStatusForLike(LikeState eventState);
}
