/*
 * Renders a creator card: avatar, name, subtitle, follower counts, a follow button and up to two
 * video covers. onBindData stores the bean, which the root click and the cover clicks read later.
 * Each cover carries a slot index tag (0 or 1) that dispatchVideoClick uses to pick an article.
 * Every click and follow callback is forwarded to itemClickListener only when that listener is
 * set.
 */
package com.bralalix.newstudios.viewholder;

import aspect.ClickAspect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.UserCountBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.GlideUtils;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.CreatorInfoTextUtils;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import java.util.List;

/**
 * description : 创作者头像卡片
 */
public class ItemCreatorCardHolder extends BaseCardViewHolder implements OnHolderBindDataListener<CreatorCardBean> {

    /**
     * Set by onBindData; the root click passes it even before the first bind, when it is still
     * null.
     */
    private CreatorCardBean creatorBean;

    AvatarWithVView avatarView;
    NSCustomNameView nameView;
    TextView locationView;

    ImageView coverOneView;
    TextView durationOneView;

    ImageView coverTwoView;
    TextView durationTwoView;

    TextView watcherView;

    Group articleGroup;
    View articlePlaceholder;

    FollowVMButton followButton;

    public ItemCreatorCardHolder(View itemView) {
        super(itemView);

        avatarView = (AvatarWithVView) itemView.findViewById(R.id.item_creator_card_avatar);
        nameView = (NSCustomNameView) itemView.findViewById(R.id.item_creator_card_name);
        locationView = (TextView) itemView.findViewById(R.id.item_creator_card_location);

        coverOneView = (ImageView) itemView.findViewById(R.id.item_creator_card_cover_one);
        durationOneView = (TextView) itemView.findViewById(R.id.item_creator_card_duration_one);

        coverTwoView = (ImageView) itemView.findViewById(R.id.item_creator_card_cover_two);
        durationTwoView = (TextView) itemView.findViewById(R.id.item_creator_card_duration_two);

        watcherView = (TextView) itemView.findViewById(R.id.item_creator_card_watcher);

        articleGroup = (Group) itemView.findViewById(R.id.item_creator_card_article_group);
        articlePlaceholder = (View) itemView.findViewById(R.id.item_creator_card_article_placeholder);

        followButton = (FollowVMButton) itemView.findViewById(R.id.item_creator_card_follow);

        itemView.findViewById(R.id.item_creator_card_cover_one).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            // Both covers share dispatchVideoClick, which tells them apart by the position tag set
            // below.
            dispatchVideoClick((ImageView) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        itemView.findViewById(R.id.item_creator_card_cover_two).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            dispatchVideoClick((ImageView) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Gives the whole card a scale-on-touch effect in addition to its click listener.
        com.ns.module.common.image.TouchScaleHelper.setScaleOnTouch(itemView, true);
        itemView.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            if (itemClickListener != null) {
                itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Slot tags map cover one to index 0 and cover two to index 1 of getArticles();
        // dispatchVideoClick unboxes them, so each cover must keep its tag.
        coverOneView.setTag(R.id.creator_list_item_position, 0);
        coverTwoView.setTag(R.id.creator_list_item_position, 1);

        followButton.setOnFollowStateChangedListener((followButtonVM, isFollowing, user) -> {
            if (itemClickListener != null) {
                itemClickListener.onFollowCreatorClick(followButtonVM, isFollowing, user);
            }
        });

        followButton.setOnLoginListener(() -> {
            if (itemClickListener != null) {
                // The string passed to onLogin is a fixed Chinese label for the follow action.
                itemClickListener.onLogin("关注创作人");
            }
        });
    }

    /**
     * A null article blanks the slot: transparent image, empty duration and a cover that ignores
     * clicks. This clears a recycled holder's previous cover; otherwise the URL is built with
     * BUILDER_CREATOR_CARD_VIDEO and the cover becomes clickable again.
     */
    private void bindVideoCover(VideoCardBean article, ImageView coverView, TextView durationView) {
        if (article == null) {
            GlideUtils.withContext(itemView.getContext())
                .load((String) null)
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .fallback(R.color.transparent)
                .into(coverView);
            durationView.setText("");
            coverView.setClickable(false);
            return;
        }
        String coverUrl = ImageUrlUtil.BUILDER_CREATOR_CARD_VIDEO.build(article.getCover());
        ImageLoader2.loadCover(
            itemView.getContext(),
            coverUrl,
             coverView
        );
        durationView.setText(CommonUtils.formatDuration(article.getDuration()));
        coverView.setClickable(true);
    }

    protected void bindArticles(CreatorCardBean creatorCardBean) {
        List<VideoCardBean> articles = creatorCardBean.getArticles();
        // With no articles the cover group is hidden and the placeholder shown, and the cover
        // views keep whatever they last displayed.
        if (articles == null || articles.isEmpty()) {
            articleGroup.setVisibility(View.GONE);
            articlePlaceholder.setVisibility(View.VISIBLE);
            return;
        }

        // Copies the card's from value onto every article in place, so those beans carry it when
        // reported through onVideoItemClick.
        for (VideoCardBean article : articles) {
            article.setFrom(creatorCardBean.getFrom());
        }

        articleGroup.setVisibility(View.VISIBLE);
        articlePlaceholder.setVisibility(View.GONE);

        VideoCardBean article1 = null;
        VideoCardBean article2 = null;

        // With one article the second slot receives null and is blanked. With three or more, e.g.
        // sizes 3 or 5, only indexes 0 and 1 are shown.
        if (articles.size() == 1) {
            article1 = articles.get(0);
        } else {
            article1 = articles.get(0);
            article2 = articles.get(1);
        }

        bindVideoCover(article1, coverOneView, durationOneView);
        bindVideoCover(article2, coverTwoView, durationTwoView);
    }

    @Override
    public void onBindData(int position, CreatorCardBean creatorCardBean) {
        creatorBean = creatorCardBean;
        // The avatar mode combines the 56 size and V badge style with flags derived from the
        // bean's VUIType.
        avatarView.setMode(AvatarWithVView.withMode(
            AvatarWithVView.AVATAR_56_V_14,
            UserInfoFormatter.getFlagsForLevel(creatorCardBean.getVUIType()))
        );
        ImageLoader2.loadAvatar(
            itemView.getContext(),
            creatorCardBean.getAvatar(),
            avatarView.getAvatar()
        );

        // Tapping the name reports a creator click, the same as tapping the card, and the VIP icon
        // reports onCreatorVipIconClick; both check the listener when tapped, not when bound.
        nameView.bindCreatorCardWithType(creatorCardBean, () -> {
            if (itemClickListener != null) {
                itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorCardBean);
            }
        }, () -> {
            if (itemClickListener != null) {
                itemClickListener.onCreatorVipIconClick();
            }
        }, false, false);

        String location = CreatorInfoTextUtils.buildCreatorSubtitle(itemView.getContext(), creatorCardBean, false);
        locationView.setText(location);

        bindArticles(creatorCardBean);

        UserCountBean followBoardBean = creatorCardBean.getCount();
        // A missing count bean shows 0 for both numbers instead of failing.
        long countFollower = followBoardBean != null? followBoardBean.getCount_follower() : 0;
        long countFollowee = followBoardBean != null? followBoardBean.getCount_followee() : 0;
        // The format arguments go in the order follower count, then followee count, which the
        // string resource's placeholders must follow.
        watcherView.setText(
            String.format(itemView.getResources().getString(R.string.recommend_creators_follow), countFollower, countFollowee)
        );

        // The button is hidden when the session's current user is this creator, so users cannot
        // follow themselves. It is still bound either way.
        followButton.setVisibility(MagicSession.getInstance().isUser(creatorCardBean.getId()) ? View.GONE : View.VISIBLE);

        followButton.bindData(creatorCardBean, null);
    }

    void dispatchVideoClick(ImageView v) {
        if (itemClickListener != null) {
            // A click with no articles does nothing.
            List<VideoCardBean> articles = creatorBean.getArticles();
            if (articles == null || articles.isEmpty()) {

            } else {
                int position = (Integer)v.getTag(R.id.creator_list_item_position);
                int maxIndex = articles.size() - 1;
                // The bounds check drops clicks on slots with no article; for example, with one
                // article, slot tag 1 exceeds maxIndex 0 and is ignored.
                if (position >=0 && position <= maxIndex) {
                    itemClickListener.onVideoItemClick(getLayoutPosition(), articles.get(position));
                }
            }
        }
    }
}
