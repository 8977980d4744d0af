/*
 * Fills creator-card views from a CreatorCardBean: avatar, name, subtitle, work and follower
 * counts, and a follow button. Creator taps go to the inherited itemClickListener with the current
 * layout position. Unlike the video-card holder, it extends BaseCardViewHolder directly and never
 * checks isIs_dorrono_migrate_user().
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.UserCountBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageModels;
import com.ns.module.common.utils.CreatorInfoTextUtils;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.viewholder.BaseCardViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;

/**
 * 控制实现逻辑放在父类实现
 */
public class BaseItemCreatorCardViewBindingHolder<I extends ViewBinding> extends BaseCardViewHolder  {

    /**
     * The binding's root becomes itemView, whose Context and Resources the description and count
     * binders read.
     */
    protected BaseItemCreatorCardViewBindingHolder(I viewBinding) {
        super(viewBinding.getRoot());
    }
    /**
     * Always uses the 48-size avatar mode with verification flags from the VUI type, and never
     * changes the avatar's visibility.
     */
    protected void bindAvatarWithVView(AvatarWithVView avatar, CreatorCardBean creatorCardBean) {
        if (avatar != null && creatorCardBean != null) {
            int verifiedType = UserInfoFormatter
                    .getFlagsForLevel(creatorCardBean.getVUIType());
            int mode = AvatarWithVView.withMode(AvatarWithVView.AVATAR_48_V_12, verifiedType);
            avatar.setMode(mode);
            ImageModels.loadAvatar(avatar.getContext(),
                    creatorCardBean.getAvatar(),
                    avatar.getAvatar());

        }

    }



    protected void bindUserNameView(NSCustomNameView tvUserNameView, CreatorCardBean creatorCardBean) {
        if (tvUserNameView != null && creatorCardBean != null) {
            // Name taps go to onCreatorItemClick and VIP icon taps to onCreatorVipIconClick; both
            // check for a listener when they run, not at bind time.
            tvUserNameView.bindCreatorCardWithType(creatorCardBean, () -> onCreatorItemClick(creatorCardBean), () -> {
                if (itemClickListener != null) itemClickListener.onCreatorVipIconClick();
            }, false, false);
        }

    }

    protected void bindDescriptionView(TextView tvDescriptionView, CreatorCardBean creatorCardBean) {
        if (tvDescriptionView != null && creatorCardBean != null) {
            // The subtitle comes from CreatorInfoTextUtils with its boolean argument false.
            CharSequence text = CreatorInfoTextUtils.buildCreatorSubtitle(itemView.getContext(), creatorCardBean, false);
            tvDescriptionView.setText(text);
        }
    }

    protected void bindProductionView(TextView productionView, UserCountBean productionBean) {
        if (productionView != null) {
            // A null count bean shows zeros for both numbers.
            long fansCount = productionBean != null ? productionBean.getCount_follower() : 0;

            long productionCount = productionBean != null ? productionBean.getCount_article() : 0;
            // The resource receives the article count first and the follower count second, so its
            // placeholders must keep that order; e.g. 12 articles and 340 followers fill them as
            // 12, then 340.
            productionView.setText(
                    String.format(itemView.getResources().getString(R.string.recommend_creators_follow_text),
                            productionCount, fansCount));
        }
    }

    protected void bindFollowButton(FollowVMButton followButton, CreatorCardBean creatorCardBean) {
        if (followButton != null && creatorCardBean != null) {
            followButton.setUnFollowText(R.string.un_follow_plus_and_text);
            // Hidden only when the creator is the logged-in user, and bound with no recommendation
            // request id.
            followButton.setVisibility(MagicSession.getInstance().isUser(creatorCardBean.getId()) ? View.GONE : View.VISIBLE);
            followButton.bindData(creatorCardBean, null);
        }

    }

    protected void onCreatorItemClick(CreatorCardBean creatorCardBean) {
        // Forwards only when both a listener and a creator are present.
        if (itemClickListener != null && creatorCardBean != null) {
            itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorCardBean);
        }
    }
}
