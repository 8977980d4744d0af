/*
 * Binds one cooperation comment: its text, the author's avatar and name with VIP styling, and a
 * row of star icons for the rating. Taps on the avatar or name open the author through
 * itemClickListener. A long press deletes the comment through itemUserActionClickListener, but
 * only when the logged-in user is the author. The bound bean is kept in a field so the
 * constructor's handlers act on the last bound item.
 */
package com.bralalix.newstudios.userinfo.cooperate;

import clickaspect.ViewClickTracker;

import android.widget.ImageView;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CooperateCommentBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.TouchAreaExpander;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemCooperateCommentListLayoutBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class CooperateCommentViewHolder extends BaseCardRootBindingHolder<ItemCooperateCommentListLayoutBinding> implements OnHolderBindDataListener<CooperateCommentBean> {

    private final ItemCooperateCommentListLayoutBinding binding;

    private CooperateCommentBean comment;

    public CooperateCommentViewHolder(ItemCooperateCommentListLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        TouchAreaExpander.expandTouchArea(this.binding.getRoot(), this.binding.creatorAvatar, this.binding.creatorName, null);
        this.binding.creatorAvatar.setOnClickListener(l -> {
            ViewClickTracker.onViewClick(l);
            // comment is dereferenced here without a null check, so a tap is only expected after
            // onBindData has run; a comment with no author does nothing.
            if (this.itemClickListener != null && comment.getUserInfo() != null) {
                this.itemClickListener.onCreatorItemClick(getLayoutPosition(), comment.getUserInfo());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(l);
        });

        // Deletion is offered only when a user is logged in, the comment has an author whose id
        // equals the logged-in user's id, and the comment has an id. Returning false reports the
        // long click as not consumed.
        this.itemView.setOnLongClickListener(l -> {
            if (comment != null) {
                CreatorCardBean userInfo = comment.getUserInfo();
                if (MagicSession.getInstance().isLoggedIn()) {
                    User loginUser = MagicSession.getInstance().getUser();
                    if (userInfo != null && loginUser != null && userInfo.getId() == loginUser.getId()) {
                        if (this.comment.getId() != null) {
                            // itemUserActionClickListener is called without a null check, so it
                            // must be set before an author can long-press their own comment.
                            this.itemUserActionClickListener.onDeleteCooperateComment(this.comment.getId(), getLayoutPosition());
                        }
                    }
                }
            }
            return false;
        });
    }

    @Override
    public void onBindData(int position, CooperateCommentBean item) {
        comment = item;

        binding.content.setText(item.getContent());

        FetchUserInfo userInfo = item.getUserInfo();
        if (userInfo != null) {
            // The avatar badge mode is derived from the author's VUI type flags.
            binding.creatorAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12_V2, UserInfoFormatter.getFlagsForLevel(userInfo.getVUIType())));
            ImageLoader2.loadAvatar(itemView.getContext(), userInfo.getAvatar(), this.binding.creatorAvatar.getAvatar());
            // Tapping the name does the same as tapping the avatar. Tapping the VIP icon goes to
            // onCreatorVipIconClick instead.
            NSNameViewUtil.setNameText(this.binding.creatorName, userInfo.getUsername(), NSNameViewUtil.toVipType(userInfo.getVip_flag()), () -> {
                if (CooperateCommentViewHolder.this.itemClickListener != null) {
                    CooperateCommentViewHolder.this.itemClickListener.onCreatorItemClick(getLayoutPosition(), userInfo);
                }
            }, () -> {
                if (this.itemClickListener != null) {
                    this.itemClickListener.onCreatorVipIconClick();
                }
            }, userInfo.getVip_icon_code(), userInfo.getId());
        }
        // Stars are drawn in two passes: every child is reset to the empty icon, then the first
        // star children are filled. The reset is needed because a recycled row may still show a
        // higher rating. Example with 5 children: star 3 fills children 0 to 2 and leaves 3 and 4
        // empty; star 7 fills all 5 and skips the rest through the i < count check; a null star
        // counts as 0 and fills none. Every child of starContainer must be an ImageView for the
        // casts to hold.
        int count = this.binding.starContainer.getChildCount();
        int star;
        if (item.getStar() != null) {
            star = item.getStar();
        } else {
            star = 0;
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) this.binding.starContainer.getChildAt(i);
            imageView.setImageResource(R.mipmap.cooperate_comment_star_normal);
        }
        for (int i = 0; i < star; i++) {
            if (i < count) {
                ImageView imageView = (ImageView) this.binding.starContainer.getChildAt(i);
                imageView.setImageResource(R.mipmap.cooperate_comment_star);
            }
        }
    }
}
