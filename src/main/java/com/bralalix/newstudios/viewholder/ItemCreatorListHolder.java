/*
 * Binds one creator card in a list: avatar, name, a subtitle, a follow button and up to three
 * video covers with durations and "new" badges. The constructor finds the views, gives each cover
 * a fixed pixel width and a slot index tag, and connects click and follow callbacks to the
 * inherited itemClickListener, checking it for null on each event. onBindData stores the
 * CreatorCardBean and fills the views, and bindArticles spreads the first three articles over the
 * three cover slots. The click handlers read the stored bean when they fire, so they always report
 * the most recent bind.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.GlideUtils;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.CreatorInfoTextUtils;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import java.util.List;

public class ItemCreatorListHolder extends BaseCardViewHolder implements OnHolderBindDataListener<CreatorCardBean> {
    /**
     * Set by onBindData and read later by the row, name and cover click handlers.
     */
    private CreatorCardBean creatorBean;
    AvatarWithVView avatarView;
    NSCustomNameView nameView;
    TextView descriptionView;
    ImageView coverOneView;
    TextView durationOneView;
    ImageView coverTwoView;
    TextView durationTwoView;
    ImageView coverThreeView;
    TextView durationThreeView;
    View articleGroup;
    View articlePlaceholder;
    FollowVMButton followButton;
    /**
     * findViewById returns null when the inflated layout has no such id, so each badge may be
     * absent and bindCover checks for null before using it.
     */
    @Nullable
    View newIconOne;
    @Nullable
    View newIconTwo;
    @Nullable
    View newIconThree;

    /**
     * coverWidth becomes the exact pixel width of all three cover images. The width is applied
     * once here, not on each bind.
     */
    public ItemCreatorListHolder(View itemView, int coverWidth) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.item_creator_list_avatar);
        nameView = itemView.findViewById(R.id.item_creator_list_name);
        descriptionView = itemView.findViewById(R.id.item_creator_list_description);
        coverOneView = itemView.findViewById(R.id.item_creator_list_cover_one);
        durationOneView = itemView.findViewById(R.id.item_creator_list_duration_one);
        coverTwoView = itemView.findViewById(R.id.item_creator_list_cover_two);
        durationTwoView = itemView.findViewById(R.id.item_creator_list_duration_two);
        coverThreeView = itemView.findViewById(R.id.item_creator_list_cover_three);
        durationThreeView = itemView.findViewById(R.id.item_creator_list_duration_three);
        articleGroup = itemView.findViewById(R.id.item_creator_list_article_group);
        articlePlaceholder = itemView.findViewById(R.id.item_creator_list_article_placeholder);
        followButton = itemView.findViewById(R.id.item_creator_list_follow);
        newIconOne = itemView.findViewById(R.id.a_new_one);
        newIconTwo = itemView.findViewById(R.id.a_new_two);
        newIconThree = itemView.findViewById(R.id.a_new_three);

        // Each cover reports the click to both trackers, before and after onCoverClick. The cast
        // to ImageView holds because these listeners sit only on the cover image views.
        itemView.findViewById(R.id.item_creator_list_cover_one).setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            onCoverClick((ImageView) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemView.findViewById(R.id.item_creator_list_cover_two).setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            onCoverClick((ImageView) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemView.findViewById(R.id.item_creator_list_cover_three).setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            onCoverClick((ImageView) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The cast requires each cover's layout params to be ConstraintLayout params, or
        // construction throws ClassCastException. setLayoutParams is called so the changed width
        // is applied to the view.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverOneView.getLayoutParams();
        layoutParams.width = coverWidth;
        coverOneView.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) coverTwoView.getLayoutParams();
        layoutParams.width = coverWidth;
        coverTwoView.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) coverThreeView.getLayoutParams();
        layoutParams.width = coverWidth;
        coverThreeView.setLayoutParams(layoutParams);

        // A tap on the whole row reports the current layout position together with the bean from
        // the last bind.
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            if (itemClickListener != null) {
                itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // These slot indices are read back by onCoverClick as indexes into the article list. They
        // must match the order in which bindArticles fills the covers: one, two, three.
        coverOneView.setTag(R.id.creator_list_item_position, 0);
        coverTwoView.setTag(R.id.creator_list_item_position, 1);
        coverThreeView.setTag(R.id.creator_list_item_position, 2);

        // Both follow callbacks are forwarded. The V2 form also passes a result to the
        // recommend-aware listener method.
        followButton.setOnFollowStateChangedListener((id, isFollowed, bean) -> {
            if (itemClickListener != null) {
                itemClickListener.onFollowCreatorClick(id, isFollowed, bean);
            }
        });

        followButton.setOnFollowStateChangedListenerV2((id, isFollowed, bean, result) -> {
            if (itemClickListener != null) {
                itemClickListener.onFollowCreatorClickWithRecommend(id, isFollowed, bean, result);
            }
        });

        // The follow button's login callback is forwarded with a fixed label string.
        followButton.setOnLoginListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onLogin("关注创作人");
            }
        });
    }

    /**
     * A null article resets the slot. The image is cleared to transparent, the duration is
     * emptied, and the cover is made unclickable so onCoverClick cannot fire for an empty slot.
     * The badge is hidden.
     */
    private void bindCover(VideoCardBean articleBean, ImageView coverView, TextView durationView, @Nullable View newIcon) {
        if (articleBean == null) {
            GlideUtils.withContext(itemView.getContext())
                    .load((String) null)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .fallback(R.color.transparent)
                    .into(coverView);
            durationView.setText("");
            coverView.setClickable(false);
            if (newIcon != null) {
                newIcon.setVisibility(View.GONE);
            }
        } else {
            // The raw cover value goes through the creator-card URL builder before it is loaded.
            final String cover = ImageUrlUtil.BUILDER_CREATOR_CARD_VIDEO.build(articleBean.getCover());
            ImageLoader2.loadCover(itemView.getContext(), cover, coverView);
            durationView.setText(CommonUtils.formatDuration(articleBean.getDuration()));
            coverView.setClickable(true);
            // The threshold is 7*24*60*60 = 604800 seconds. publish_time is compared against the
            // current time in seconds. A video from 3 days ago has an age of 259200, which is not
            // above 604800, so the badge shows. An age of exactly 604800 still shows, because the
            // test is strictly greater. A future publish time gives a negative age, which also
            // shows the badge.
            if (newIcon != null) {
                // the new badge is shown for videos published within the last week
                newIcon.setVisibility((System.currentTimeMillis() / 1000 - articleBean.getPublish_time()) > (7 * 24 * 60 * 60) ? View.GONE : View.VISIBLE);
            }
        }

    }

    /**
     * Fills the three cover slots from the card's article list, or shows a placeholder when there
     * are none.
     */
    protected void bindArticles(CreatorCardBean creatorListBean) {
        List<VideoCardBean> articleBeans = creatorListBean.getArticles();
        // With a null or empty list the group is hidden and the method returns before any cover is
        // bound.
        if (articleBeans == null || articleBeans.isEmpty()) {
            articleGroup.setVisibility(View.GONE);
            articlePlaceholder.setVisibility(View.VISIBLE);
            return;
        }
        // Each article is tagged with the card's source, so the bean later passed on a cover click
        // carries it.
        for (VideoCardBean bean : articleBeans) {
            bean.setFrom(creatorListBean.getFrom());
        }
        articleGroup.setVisibility(View.VISIBLE);
        articlePlaceholder.setVisibility(View.GONE);

        VideoCardBean modelOne = null;
        VideoCardBean modelTwo = null;
        VideoCardBean modelThree = null;
        // Slot choice by size: 1 fills only slot one, 2 fills slots one and two, and 3 or more
        // fill all three from indices 0, 1 and 2. For example, 5 articles show indices 0 to 2 and
        // the rest are not shown.
        if (articleBeans.size() == 1) {
            modelOne = articleBeans.get(0);
        } else if (articleBeans.size() == 2) {
            modelOne = articleBeans.get(0);
            modelTwo = articleBeans.get(1);
        } else {
            modelOne = articleBeans.get(0);
            modelTwo = articleBeans.get(1);
            modelThree = articleBeans.get(2);
        }

        // Slots left null are cleared by bindCover. A reused holder that once showed three videos
        // therefore shows no old covers in unused slots.
        bindCover(modelOne, coverOneView, durationOneView, newIconOne);
        bindCover(modelTwo, coverTwoView, durationTwoView, newIconTwo);
        bindCover(modelThree, coverThreeView, durationThreeView, newIconThree);
    }

    /**
     * Returns false here. The value is passed to followButton.disableIfFollowed on every bind.
     */
    protected boolean isFollowDisabled() {
        return false;
    }


    @Override
    public void onBindData(int position, CreatorCardBean creatorListBean) {
        this.creatorBean = creatorListBean;
        // The follow button is hidden when the card's id is the session's own account.
        followButton.setVisibility(MagicSession.getInstance().isUser(creatorListBean.getId()) ? View.GONE : View.VISIBLE);
        avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_48_V_12, UserInfoFormatter.getFlagsForLevel(creatorListBean.getVUIType())));
        ImageLoader2.loadAvatar(itemView.getContext(), creatorListBean.getAvatar(), avatarView.getAvatar());
        // Tapping the name acts like tapping the row. Tapping the VIP icon goes to its own
        // listener method.
        nameView.bindCreatorCardWithType(creatorListBean, () -> {
            if (itemClickListener != null) {
                itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorBean);
            }
        }, () -> {
            if (itemClickListener != null)
                itemClickListener.onCreatorVipIconClick();
        }, false, creatorListBean.isRecommendingFlag());
        descriptionView.setText(CreatorInfoTextUtils.buildCreatorSubtitleWithPopularity(itemView.getContext(), creatorListBean,true));
        bindArticles(creatorListBean);
        // The follow button gets the bean with no recommended request id, and then the disable and
        // recommend settings are applied in that order.
        followButton.bindData(creatorListBean, null);
        followButton.disableIfFollowed(isFollowDisabled());
        followButton.withRecommendCreators(creatorBean.isWithFollowRecommendCreators());
    }

    /**
     * Opens the tapped cover's video. It returns quietly when there is no listener, no articles,
     * or no article for the slot.
     */
    void onCoverClick(ImageView view) {
        if (itemClickListener == null) {
            return;
        }
        List<VideoCardBean> articleBeans = creatorBean.getArticles();
        if (articleBeans == null || articleBeans.isEmpty()) {
            return;
        }
        // The tag is unboxed from the Integer set in the constructor. With 2 articles, a tap whose
        // tag is 2 fails 2 > 1 and is ignored.
        int position = (int) view.getTag(R.id.creator_list_item_position);
        if (position < 0 || position > articleBeans.size() - 1) {
            return;
        }

        itemClickListener.onVideoItemClick(getLayoutPosition(), articleBeans.get(position));
    }
}
