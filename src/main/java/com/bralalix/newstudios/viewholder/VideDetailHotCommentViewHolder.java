/*
 * Shows the hot-comment block of a video detail page: the total comment count, the highlighted
 * comment and, when the comment has an author, the author's avatar. The constructor enlarges the
 * touch areas of the avatar and the comment inside the avatar's parent. Each branch of onBindData
 * sets the comment text, the avatar's visibility and the root click listener, so a recycled holder
 * does not keep the previous item's state. Clicks go to the OnHolderItemClickListener passed in at
 * construction.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.TouchAreaExpander;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.databinding.ItemVideoDetailHotCommentBinding;

public class VideDetailHotCommentViewHolder extends BaseViewBindingViewHolder<ItemVideoDetailHotCommentBinding> implements OnHolderBindDataListener<VideoDetailBean> {

    private OnHolderItemClickListener clickListener;

    public VideDetailHotCommentViewHolder(ItemVideoDetailHotCommentBinding viewBinding, OnHolderItemClickListener clickListener) {
        super(viewBinding);
        this.clickListener = clickListener;
        // This runs once in the constructor because the same avatar and comment views persist
        // across binds.
        TouchAreaExpander.expandTouchArea((ViewGroup) this.viewBinding.avatar.getParent(), this.viewBinding.avatar, this.viewBinding.comment, null);
    }

    @Override
    public void onBindData(int position, VideoDetailBean data) {
        // The count stays 0 when getCount() is null. The string concatenation turns the long into
        // text, so 12 becomes "12".
        long comment = 0L;
        if (data.getCount() != null) {
            comment = data.getCount().getCount_comment();
        }
        viewBinding.titleCount.setText("" + comment);
        if (data.getHotCommentBean() != null) {
            viewBinding.comment.setText(data.getHotCommentBean().getContent());
            if (data.getHotCommentBean().getUser_info() !=null){
                CreatorCardBean user_info = data.getHotCommentBean().getUser_info();
                // The listener captures this bind's user_info and is replaced on each bind.
                // getLayoutPosition is read at click time, so it reflects the row's current
                // position.
                viewBinding.avatar.setOnClickListener(v -> {
                    ViewClickTracker.trackClick(v);
                    if (clickListener != null){
                        clickListener.onCreatorItemClick(getLayoutPosition(),user_info);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // The author's VUI type is turned into flags, and the flags are combined with
                // AVATAR_28_V_8 into the avatar's display mode.
                int createMode = UserInfoFormatter.getFlagsForLevel(user_info.getVUIType());
                viewBinding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_28_V_8,createMode));
                ImageLoader2.loadAvatar(viewBinding.avatar.getContext(), user_info.getAvatar(), viewBinding.avatar.getAvatar());
                viewBinding.avatar.setVisibility(View.VISIBLE);
                // Sets the avatar to 30dp on each bind, then applies a 1dp stroke in the fixed
                // color given.
                ViewGroup.LayoutParams layoutParams = viewBinding.avatar.getLayoutParams();
                layoutParams.width = DensityUtil2.dpToPx(itemView.getContext(),30.0F);
                layoutParams.height = DensityUtil2.dpToPx(itemView.getContext(),30.0F);
                viewBinding.avatar.setLayoutParams(layoutParams);
                viewBinding.avatar.setAvatarStrokeWidth(DensityUtil2.dpToPx(itemView.getContext(),1.0F));
                viewBinding.avatar.setAvatarStrokeColor(Color.parseColor("#1AFFFFFF"));
                // A root tap reports the hot comment's id, which is read from the captured data
                // when the click happens. This listener is set only when the comment has an
                // author.
                viewBinding.getRoot().setOnClickListener(v -> {
                    ViewClickTracker.trackClick(v);
                    clickListener.onHotCommentClick(data.getHotCommentBean().getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }else{
                // With no author, the avatar is hidden and the root tap is cleared, so an earlier
                // item's handler cannot fire.
                viewBinding.avatar.setVisibility(View.GONE);
                viewBinding.getRoot().setOnClickListener(null);
            }

        } else {
            // With no hot comment, the text, the avatar and the root click are all cleared.
            viewBinding.comment.setText("");
            viewBinding.avatar.setVisibility(View.GONE);
            viewBinding.getRoot().setOnClickListener(null);
        }
    }

}
