/*
 * Binds one creator entry on a detail page from an AuthorBean: avatar, name label with VIP and
 * level data, role text and a follow button. onBindData takes the creator from getUserinfo and
 * resizes the container depending on whether the creator is the session's own account, which also
 * hides the follow button. Row, name and follow events go to the inherited itemClickListener.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.TouchScaleHelper;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class ItemDetailCreatorHolder extends BaseCardViewHolder implements OnHolderBindDataListener<AuthorBean> {
    ViewGroup containerView;
    AvatarWithVView avatarView;
    NSCustomNameView nameView;
    TextView roleView;
    FollowVMButton followButton;
    /**
     * Null when the bound AuthorBean has no user info. The row and name click handlers check for
     * this before reporting.
     */
    private CreatorCardBean creatorBean;

    public ItemDetailCreatorHolder(View itemView) {
        super(itemView);
        containerView = itemView.findViewById(R.id.video_detail_creator_container);
        avatarView = itemView.findViewById(R.id.video_detail_creator);
        nameView = itemView.findViewById(R.id.video_detail_creator_name);
        roleView = itemView.findViewById(R.id.video_detail_creator_role);
        followButton = itemView.findViewById(R.id.video_detail_creator_follow);
        TouchScaleHelper.setScaleOnTouch(itemView, true);
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            if (itemClickListener != null && creatorBean != null) {
                itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        followButton.setOnFollowStateChangedListener((id, isFollowed, bean) -> {
            if (itemClickListener != null) {
                itemClickListener.onFollowCreatorClick(id, isFollowed, bean);
            }
        });
        followButton.setOnLoginListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onLogin("关注创作人");
            }
        });
    }

    @Override
    public void onBindData(int position, AuthorBean item) {
        // When getUserinfo is null, only the role is rebound below. Avatar, name, sizes and follow
        // state keep whatever the previous bind set.
        this.creatorBean = item.getUserinfo();
        if (creatorBean != null) {
            int followBtnVisibility;
            int widthResId;
            int marginRightDimen;
            // For the session's own account there is no follow button, the narrower width resource
            // is used, and the end margin is zero. For anyone else the container takes the wider
            // width, and name and role get an end margin equal to the follow margin dimension,
            // which keeps their text clear of the button.
            if (MagicSession.getInstance().isUser(creatorBean.getId())) {
                followBtnVisibility = View.GONE;
                widthResId = R.dimen.video_detail_creator_no_follow_width;
                marginRightDimen = 0;
            } else {
                followBtnVisibility = View.VISIBLE;
                widthResId = R.dimen.video_detail_creator_with_follow_width;
                marginRightDimen = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.video_detail_creator_follow_margin_start);
            }

            // The container's params must be FrameLayout params, and the name's and role's params
            // must be ConstraintLayout params, or these casts throw ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerView.getLayoutParams();
            layoutParams.width = itemView.getContext().getResources().getDimensionPixelOffset(widthResId);
            containerView.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
            clp.setMarginEnd(marginRightDimen);
            clp = (ConstraintLayout.LayoutParams) roleView.getLayoutParams();
            clp.setMarginEnd(marginRightDimen);
            followButton.setVisibility(followBtnVisibility);

            // The VIP type comes from the bean's flag. It is replaced with the session user's own
            // VIP type only when logged in, viewing one's own card, and a user object exists.
            int vipType = NSNameViewUtil.toVipType(creatorBean.getVip_flag());
            String vipImage = creatorBean.getVip_icon_code();
            if (MagicSession.getInstance().isLoggedIn() && MagicSession.getInstance().isUser(creatorBean.getId())) {
                User user = MagicSession.getInstance().getUser();
                if (user != null) {
                    vipType = NSNameViewUtil.getUserVipType(user);
                }
            }

            avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_48_V_12, UserInfoFormatter.getFlagsForLevel(creatorBean.getVUIType())));
            ImageLoader2.loadAvatar(itemView.getContext(), creatorBean.getAvatar(), avatarView.getAvatar());
            // The score is the level score, or 0 when the count object is missing. A 0 then
            // becomes -1 for other creators but stays 0 on one's own card. For example, another
            // creator with no count ends up at -1.
            int score;
            if (creatorBean.getCount() != null) {
                score = creatorBean.getCount().getLevel_score();
            }else {
                score = 0;
            }
            if (score == 0 && !MagicSession.getInstance().isUser(creatorBean.getId())) {
                score = -1;
            }
            nameView.bindNameLabel(creatorBean.getUsername(), vipType, null, NSNameViewUtil.findCardGroupBadge(creatorBean),() -> {
                if (itemClickListener != null && creatorBean != null) {
                    itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorBean);
                }
            }, () -> {
                if (itemClickListener != null)
                    itemClickListener.onCreatorVipIconClick();
            },false ,score, false, false, vipImage,creatorBean.getId());
            // The source label is set before bindData, so the bean handed to the follow button
            // already carries it. The button also receives the item's recommended request id.
            creatorBean.setFrom("作品详情页");
            followButton.bindData(creatorBean, item.getRecommendedRequestId());
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the role line.
        String role = item.getRole();
        if (TextUtils.isEmpty(role)) {
            roleView.setVisibility(View.GONE);
        } else {
            roleView.setVisibility(View.VISIBLE);
            roleView.setText(role);
        }
    }
}
