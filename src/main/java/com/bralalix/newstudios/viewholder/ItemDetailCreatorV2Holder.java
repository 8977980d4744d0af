/*
 * Binds one creator card on a work detail page: an avatar with level flags, a name label with VIP
 * and level data, an optional role line and a follow button. The constructor sends every click and
 * follow callback to itemClickListener from the base holder, and each is guarded by a null check,
 * so an unset listener just drops the event. onBindData stores the card in creatorCard, which the
 * item and name click lambdas read when the click happens. The static VideoDetailTheme.isDark flag
 * is read on each bind and picks the dark or light avatar mode, background and text colors.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageModels;
import com.ns.module.common.image.TouchScaleHelper;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.VideoDetailTheme;

public class ItemDetailCreatorV2Holder extends BaseCardViewHolder implements
        OnHolderBindDataListener<AuthorBean> {
    ViewGroup creatorContainer;
    AvatarWithVView avatarView;
    NSCustomNameView nameView;
    TextView roleView;
    FollowVMButton followButton;

    /**
     * Replaced on each bind with data.getUserinfo() and may be null; while it is null, item clicks
     * are ignored.
     */
    private CreatorCardBean creatorCard;

    public ItemDetailCreatorV2Holder(View itemView) {
        super(itemView);
        creatorContainer = itemView.findViewById(R.id.video_detail_creator_container);
        avatarView = itemView.findViewById(R.id.video_detail_creator);
        nameView = itemView.findViewById(R.id.video_detail_creator_name);
        roleView = itemView.findViewById(R.id.video_detail_creator_role);
        followButton = itemView.findViewById(R.id.video_detail_creator_follow);
        TouchScaleHelper.setScaleOnTouch(itemView, true);

        itemView.setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            if (itemClickListener != null && creatorCard != null) {
                itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorCard);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Plain follow changes, follow changes that carry a recommendation result, and login
        // requests from the button are forwarded unchanged to itemClickListener.
        followButton.setOnFollowStateChangedListener((id, state, pos) -> {
            if (itemClickListener != null) {
                itemClickListener.onFollowCreatorClick(id, state, pos);
            }
        });

        followButton.setOnFollowStateChangedListenerV2((id, state, pos, ret) -> {
            if (itemClickListener != null) {
                itemClickListener.onFollowCreatorClickWithRecommend(id, state, pos, ret);
            }
        });

        followButton.setOnLoginListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onLogin("关注创作人");
            }
        });
    }

    @Override
    public void onBindData(int position, AuthorBean data) {
        Context context = itemView.getContext();

        creatorCard = data.getUserinfo();
        if (creatorCard != null) {
            // The follow button is hidden when the card belongs to the signed-in user.
            final boolean isMySelf = MagicSession.getInstance().isUser(creatorCard.getId());
            followButton.setVisibility(isMySelf ? View.GONE : View.VISIBLE);
            int vipType = NSNameViewUtil.toVipType(creatorCard.getVip_flag());
            String vipIconCode = creatorCard.getVip_icon_code();
            // For the viewer's own card the VIP type comes from the session user instead of the
            // card's vip_flag; if getUser() returns null, the card's value stays.
            if (MagicSession.getInstance().isLoggedIn()) {
                if (MagicSession.getInstance().isUser(creatorCard.getId())) {
                    User user = MagicSession.getInstance().getUser();
                    if (user != null) {
                        vipType = NSNameViewUtil.getUserVipType(user);
                    }
                }
            }

            if (VideoDetailTheme.isDark) {
                avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12_V2_DARK,
                        UserInfoFormatter.getFlagsForLevel(creatorCard.getVUIType())));
            } else {
                avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12_V2,
                        UserInfoFormatter.getFlagsForLevel(creatorCard.getVUIType())));
            }

            ImageModels.loadAvatar(itemView.getContext(), creatorCard.getAvatar(),
                    avatarView.getAvatar());

            // A missing count gives level 0, and 0 becomes -1 for anyone but the session user. A
            // stranger with no count passes -1, while the viewer's own card with no count passes
            // 0.
            int level = creatorCard.getCount() == null ? 0 : creatorCard.getCount().getLevel_score();
            if (level == 0 && !MagicSession.getInstance().isUser(creatorCard.getId())) {
                level = -1;
            }
            // Tapping the name reports the same creator click as tapping the whole item, and the
            // VIP icon has its own callback; the other flags, vipIconCode and the id are passed
            // straight through.
            nameView.bindNameLabel(creatorCard.getUsername(), vipType, null, NSNameViewUtil.findCardGroupBadge(creatorCard), () -> {
                if (itemClickListener != null && creatorCard != null) {
                    itemClickListener.onCreatorItemClick(getLayoutPosition(),
                            creatorCard);
                }
            }, () -> {
                if (itemClickListener != null) {
                    itemClickListener.onCreatorVipIconClick();
                }
            }, false, level, false, false, vipIconCode, creatorCard.getId());


            // 设置创作人来源为【作品详情页】
            creatorCard.setFrom("作品详情页");
            // The card reaches the follow button only after setFrom, so the button gets the card
            // with its source already set, together with the recommendation request id.
            followButton.bindData(creatorCard, data.getRecommendedRequestId());
            followButton.withRecommendCreators(creatorCard.isWithFollowRecommendCreators());

            // Dark theme uses the dark card background, white name text and semi-transparent white
            // role text; light theme uses grey resource colors.
            if (VideoDetailTheme.isDark) {
                creatorContainer.setBackground(context.getResources().getDrawable(R.drawable.article_detail_v2_creator_card_bg_dark));
                nameView.getNameView().setTextColor(Color.WHITE);
                roleView.setTextColor(Color.parseColor("#66FFFFFF"));

            } else {
                creatorContainer.setBackground(context.getResources().getDrawable(R.drawable.article_detail_v2_creator_card_bg));
                nameView.getNameView().setTextColor(context.getResources().getColor(R.color.grey800));
                roleView.setTextColor(context.getResources().getColor(R.color.grey500));
            }
        }

        // The role is bound even when the card is null; a null or empty role hides the line.
        String role = data.getRole();
        if (TextUtils.isEmpty(role)) {
            roleView.setVisibility(View.GONE);
        } else {
            roleView.setVisibility(View.VISIBLE);
            roleView.setText(role);
        }

        // Every item except the last gets an end margin of 8dp converted to pixels; the last item
        // gets 0.
        int margin = 0;
        if (!data.isLast()) {
            margin = DensityUtil2.dp2px(itemView.getContext(), 8.0F);
        }

        // The cast requires the container's parent to give it FrameLayout params; setting the
        // params again makes the new margin take effect.
        ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) creatorContainer.getLayoutParams();
        params.setMarginEnd(margin);
        creatorContainer.setLayoutParams(params);
    }

}
