/*
 * A list card for one creator, shown as a round avatar with a name, stats line, follow button, a
 * horizontal strip of that creator's videos and up to four verification badges. The constructor
 * looks up the views once and wires click, follow and login callbacks to the base class's
 * itemClickListener. onBindData stores the bean, fills each view and rebuilds the video strip
 * through bindArticles. Callbacks read creatorBean and the layout position when they fire, so they
 * act on the most recent bind.
 */
package com.bralalix.newstudios.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CreatorInfoFormatter;
import com.ns.module.common.utils.ShotlabArtistBadge;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.common.views.BadgeHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

import helper.AudioPermissionHelper;

import java.util.List;

/**
 * 圆形 艺术家
 */
public class ItemRoundCreatorV2ListHolder extends BaseCardViewHolder implements OnHolderBindDataListener<CreatorCardBean> {
    /**
     * Pixel width given to each video card and each placeholder card in the strip, supplied by the
     * caller.
     */
    private final int coverWidth;
    /**
     * Horizontal spacer between cards, 8dp converted to pixels for this display.
     */
    private final int gapWidth;
    /**
     * Most recent bean passed to onBindData. Click callbacks read it rather than capturing the
     * bean at construction time.
     */
    private CreatorCardBean creatorBean;

    public ItemRoundCreatorV2ListHolder(View itemView, int coverWidth) {
        super(itemView);
        this.avatarView = (AvatarWithVView) itemView.findViewById(R.id.item_search_creator_v2_list_avatar);
        this.nameView = (NSCustomNameView) itemView.findViewById(R.id.item_search_creator_v2_list_name);
        this.descriptionView = (TextView) itemView.findViewById(R.id.item_search_creator_v2_list_description);
        this.articleContainer = (ViewGroup) itemView.findViewById(R.id.item_search_creator_v2_list_article_container);
        this.articlePlaceholder = itemView.findViewById(R.id.item_search_creator_v2_list_article_placeholder);
        this.followButton = (FollowVMButton) itemView.findViewById(R.id.item_search_creator_v2_list_follow);
        this.verifyTextView = (TextView) itemView.findViewById(R.id.item_search_creator_v2_list_verify_text);
        this.stockVerifyView = (TextView) itemView.findViewById(R.id.item_search_creator_v2_list_stock_verify);
        this.shotlabArtistView = (TextView) itemView.findViewById(R.id.item_search_creator_v2_list_shotlab_artist);
        this.eduVerifyView = (TextView) itemView.findViewById(R.id.item_search_creator_v2_list_edu_verify);
        this.coverWidth = coverWidth;
        this.gapWidth = DensityUtil2.dp2px(itemView.getContext(), 8.0F);
        // Every listener below null-checks itemClickListener when it fires, so taps made before a
        // listener is attached are ignored.
        itemView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClicked(v);
            if (itemClickListener != null) {
                itemClickListener.onCreatorItemClick(this.getLayoutPosition(), creatorBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Both follow callbacks simply relay to itemClickListener. The V2 form also carries the
        // recommend-creators result.
        this.followButton.setOnFollowStateChangedListener((webUserId, status, creatorListBean) -> {
            if (itemClickListener != null) {
                itemClickListener.onFollowCreatorClick(webUserId, status, creatorListBean);
            }
        });
        this.followButton.setOnFollowStateChangedListenerV2((webUserId, status, creatorListBean, followRecommendCreatorsResult) -> {
            if (itemClickListener != null) {
                itemClickListener.onFollowCreatorClickWithRecommend(webUserId, status, creatorListBean, followRecommendCreatorsResult);
            }
        });
        // Fires when a follow is attempted without a login, passing a fixed source label.
        this.followButton.setOnLoginListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onLogin("关注创作人");
            }
        });
    }

    /**
     * Rebuilds the video strip from scratch. Each article gets an inflated card of coverWidth and
     * a gapWidth spacer between neighbours. A lone article is padded with a spacer and a
     * placeholder card. With no articles, the strip is hidden and the placeholder view is shown
     * instead.
     */
    protected void bindArticles(CreatorCardBean creatorListBean) {
        ViewGroup packageViewContainer = this.articleContainer;
        // The holder is recycled, so earlier cards must be cleared. Without this, each bind would
        // append to the previous creator's videos.
        packageViewContainer.removeAllViews();

        Context context = itemView.getContext();
        List<VideoCardBean> articles = creatorListBean.getArticles();

        if (articles == null || articles.isEmpty()) {
            // 无数据
            this.articleContainer.setVisibility(View.GONE);
            this.articlePlaceholder.setVisibility(View.VISIBLE);
            return;
        }

        // For n articles this adds n cards and n-1 spacers. Three articles give card, gap, card,
        // gap, card, which is five children.
        for (int i = 0; i < articles.size(); i++) {
            VideoCardBean videoCardBean = articles.get(i);
            // Copies the creator's from value onto each video bean, so the bean passed to
            // onVideoItemClick carries it.
            videoCardBean.setFrom(creatorListBean.getFrom());
            View view = View.inflate(context, R.layout.item_search_creator_v2_video_item, null);
            ImageView cover = view.findViewById(R.id.cover);
            ImageView badgeView = view.findViewById(R.id.badge);
            TextView durationView = view.findViewById(R.id.duration);
            TextView titleView = view.findViewById(R.id.title);

            ImageLoader2.loadCover(context, ImageUrlUtil.newBuilder().enableResize().setMode(102).setSize(DensityUtil2.dp2px(context, 168.0F), DensityUtil2.dp2px(context, 94.0F)).build(videoCardBean.getCover()), cover);
            BadgeHelper.bindBadge(badgeView, videoCardBean.getBadge(), videoCardBean.getRanks(), videoCardBean);
            durationView.setText(CommonUtils.formatDuration(videoCardBean.getDuration()));
            titleView.setText(videoCardBean.getTitle());
            // Captures this iteration's videoCardBean, so each card reports its own video.
            view.setOnClickListener(v -> {
                AudioPermissionHelper.onViewClicked(v);
                // 视频卡片
                if (itemClickListener != null) {
                    itemClickListener.onVideoItemClick(this.getLayoutPosition(), videoCardBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(this.coverWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            packageViewContainer.addView(view);
            // No spacer follows the last card.
            if (i != articles.size() - 1) {
                TextView gap = new TextView(context);
                ViewGroup.LayoutParams gapLayoutParams = new ViewGroup.LayoutParams(this.gapWidth, 8);
                gap.setLayoutParams(gapLayoutParams);
                packageViewContainer.addView(gap);
            }
        }

        // Only true when there was exactly one article. One card gives a child count of 1, while
        // two cards plus a gap give 3. In that case a spacer and a same-width placeholder card are
        // added, bringing the count to 3 so the strip keeps two slots.
        if (this.articleContainer.getChildCount() < 2) {
            TextView gap = new TextView(context);
            ViewGroup.LayoutParams gapLayoutParams = new ViewGroup.LayoutParams(this.gapWidth, 8);
            gap.setLayoutParams(gapLayoutParams);
            packageViewContainer.addView(gap);
            View packageView = View.inflate(context, R.layout.item_search_creator_v2_video_place_holder_item, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(this.coverWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            packageView.setLayoutParams(layoutParams);
            packageViewContainer.addView(packageView);
        }

        this.articleContainer.setVisibility(View.VISIBLE);
        this.articlePlaceholder.setVisibility(View.GONE);
    }

    /**
     * Protected hook passed to followButton.disableIfFollowed. It returns false here, and
     * subclasses may override it.
     */
    protected boolean isFollowDisabled() {
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(int position, CreatorCardBean data) {
        this.creatorBean = data;
        // The follow button is hidden when the session reports this creator's id as the current
        // user.
        followButton.setVisibility(MagicSession.getInstance().isUser(data.getId()) ? View.GONE : View.VISIBLE);

        // The avatar mode is built from a fixed size constant plus flags derived from the bean's
        // VUIType.
        avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_48_V_16, UserInfoFormatter.getFlagsForLevel(data.getVUIType())));
        ImageLoader2.loadAvatar(itemView.getContext(), data.getAvatar(), avatarView.getAvatar());
        // The first callback gives a name tap the same effect as tapping the whole card. The
        // second reports a tap on the VIP icon.
        nameView.bindCreatorCardWithType(data, () -> {
            if (itemClickListener != null) {
                itemClickListener.onCreatorItemClick(this.getLayoutPosition(), creatorBean);
            }
        }, () -> {
            if (itemClickListener != null) {
                itemClickListener.onCreatorVipIconClick();
            }
        }, false, false);

        descriptionView.setText(CreatorInfoFormatter.buildStatsSpanned(itemView.getContext(), data));

        // Runs on every bind, so the strip always matches this bean's articles.
        bindArticles(data);

        followButton.bindData(data, null);
        // The follow button is configured after bindData, applying the disable rule, bold 12-size
        // text and the recommend-creators flag for this bean.
        followButton.disableIfFollowed(isFollowDisabled());
        followButton.setTextStyle(Typeface.BOLD);
        followButton.setTextSize(12);
        followButton.withRecommendCreators(data.isWithFollowRecommendCreators());

        // Verify badge priority: the V2 verification shows an icon with a fixed prefix plus the
        // occupation, where a null or empty occupation adds nothing. Otherwise a
        // real-name-authenticated creator with a non-empty occupation shows the plain occupation.
        // Otherwise the badge is hidden.
        if (creatorBean.isVerifyV2()) {
            //显示自己的
            verifyTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.qr_card_verify, 0, 0, 0);
            String ocupationStr = (creatorBean.getOccupation() != null && !creatorBean.getOccupation().isEmpty()) ? creatorBean.getOccupation() : "";
            verifyTextView.setVisibility(View.VISIBLE);
            verifyTextView.setText("示例平台认证" + ocupationStr);
        } else if (creatorBean.isIs_realname_auth() && creatorBean.getOccupation() != null && !creatorBean.getOccupation().isEmpty()) {
            // The icon is cleared explicitly because a recycled view may still carry it from a
            // V2-verified creator.
            verifyTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            verifyTextView.setText(creatorBean.getOccupation());
            verifyTextView.setVisibility(View.VISIBLE);
        } else {
            verifyTextView.setVisibility(View.GONE);
        }
        // Called after verifyTextView's text, icon and visibility are set for this bind.
        ShotlabArtistBadge.applyVerifyOrder(verifyTextView, creatorBean);

        ShotlabArtistBadge.showQrBadge(shotlabArtistView, creatorBean);

        //处理stockCreator
        if (creatorBean.isStockCreatorVerify()) {
            //签约样稿
            stockVerifyView.setVisibility(View.VISIBLE);
            // The creator-level stock verification takes precedence over the company-level one.
            // Each sets its own text and icon.
            stockVerifyView.setText("示例平台素材签约供稿人");
            stockVerifyView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.qr_card_stock_verify, 0, 0, 0);
        } else if (creatorBean.isStockCompanyVerify()) {
            stockVerifyView.setVisibility(View.VISIBLE);
            stockVerifyView.setText("示例平台素材签约机构");
            stockVerifyView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.qr_card_stock_company_verify, 0, 0, 0);
        } else {
            // Only visibility is reset here. The stale text and icon stay hidden.
            stockVerifyView.setVisibility(View.GONE);
        }

        //处理教育标题
        eduVerifyView.setVisibility(creatorBean.isEduVerify() ? View.VISIBLE : View.GONE);
        // The text is set whatever the visibility, so only isEduVerify decides whether it shows.
        eduVerifyView.setText("场课签约讲师");
        // Runs last, once all four badge views have their visibility decided for this bean.
        ShotlabArtistBadge.hideExcessBadges(verifyTextView, shotlabArtistView, stockVerifyView, eduVerifyView);
    }

    /**
     * Package-private view references, assigned once in the constructor by findViewById.
     */
    FollowVMButton followButton;
    AvatarWithVView avatarView;
    NSCustomNameView nameView;
    TextView descriptionView;
    TextView verifyTextView;
    TextView stockVerifyView;
    TextView shotlabArtistView;
    TextView eduVerifyView;
    ViewGroup articleContainer;
    View articlePlaceholder;
}
