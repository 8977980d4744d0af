/*
 * Video card for shared videos that adds an avatar image and a level badge to the author area and
 * loads the cover at big-card size. bindAuthor goes from author to userinfo and stops at any null
 * step. With userinfo present it loads the avatar, picks the badge from the VUI type and binds the
 * name view. It then hides both images for migrated users.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageUrlUtil;
import com.bralalix.newstudios.R;

public class ItemShareVideoCardHolder extends ItemVideoCardHolder {
    ImageView avatarView;
    ImageView levelView;

    public ItemShareVideoCardHolder(View itemView) {
        super(itemView);
        this.avatarView = itemView.findViewById(R.id.item_video_share_avatar);
        this.levelView =  itemView.findViewById(R.id.item_video_share_level);
    }

    @Override
    protected void bindAuthor() {
        // The whole author block is skipped when the layout has no name view, so the avatar and
        // badge keep whatever they last showed.
        if (avatarName != null) {
            AuthorBean authorBean = videoCard.getAuthor();
            if (authorBean != null) {
                CreatorCardBean creatorCardBean = authorBean.getUserinfo();
                if (creatorCardBean != null) {
                    ImageLoader2.loadAvatar(avatarView.getContext(), creatorCardBean.getAvatar(), avatarView);
                    // The badge is made visible first, so the switch only has to hide it in the
                    // default case.
                    levelView.setVisibility(View.VISIBLE);

                    // Types 1 to 4 each choose a badge image; any other value hides the badge.
                    switch (creatorCardBean.getVUIType()) {
                        case 1:
                            levelView.setImageResource(R.mipmap.avatar_blue_v);
                            break;
                        case 2:
                            levelView.setImageResource(R.mipmap.avatar_yellow_v);
                            break;
                        case 3:
                            levelView.setImageResource(R.mipmap.avatar_blue_v_s_vip);
                            break;
                        case 4:
                            levelView.setImageResource(R.mipmap.avatar_yellow_v_s_vip);
                            break;
                        default:
                            levelView.setVisibility(View.GONE);
                            break;
                    }
                    avatarName.bindCreatorCard(creatorCardBean, null, null, false, false);

                    avatarView.setVisibility(creatorCardBean.isIs_dorrono_migrate_user() ? View.GONE : View.VISIBLE);
                    // Migrated users lose the badge; everyone else keeps the visibility the switch
                    // chose.
                    levelView.setVisibility(creatorCardBean.isIs_dorrono_migrate_user() ? View.GONE : levelView.getVisibility());
                }
            }
        }
    }

    @Override
    protected void bindCover() {
        if (cover != null) {
            String url = ImageUrlUtil.BUILDER_BIG_CARD.build(videoCard.getCover());
            ImageLoader2.loadCover(itemView.getContext(), url, cover);
        }
    }
}
