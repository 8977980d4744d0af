/*
 * Routes clicks from the follow list's card view holders back into FollowFragment. It opens video
 * detail, bookmark, creator and membership pages, starts login, and records follow taps through
 * StatisticsManager. It uses the fragment's recyclerView to reach the holder at a position. For
 * follows from the recommended creator list, it edits the fragment's items, adapter, hasMore flag
 * and load-more state after a short delay.
 */
package com.bralalix.newstudios.main.home.follow;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.play.IAutoPlayHolder;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.utils.StatisticsManager;
import com.bralalix.newstudios.bookmark.BookmarkManager;
import com.bralalix.newstudios.main.home.viewholder.IVideoCardAction;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;

import app.stats.LoginNavigator;

class FollowCardActionListener extends DefaultHolderItemClickListener {

    final FollowFragment followFragment;

    FollowCardActionListener(final FollowFragment follower) {
        followFragment = follower;
    }

    @Override
    public void onVideoItemClick(int position, VideoCardBean video) {
        if (followFragment.getActivity() != null) {
            AppRouter.openVideoDetailFromCard(followFragment.getActivity(), video, video.getFrom());
        }
    }

    @Override
    public void onVideoCardFollowCreatorClick(int position, long id, int state, CreatorCardBean creator) {
        StatisticsManager.trackCreatorFollow(creator, state, followFragment.fromTitle);
        // The tap is tracked before the login check, so it is recorded even when logged out;
        // checkLoggedIn opens login itself when it returns false.
        if (followFragment.checkLoggedIn()) {
            // findViewHolderForLayoutPosition gives null for rows that are not laid out, so the
            // instanceof check also skips those positions.
            RecyclerView.ViewHolder holder = followFragment.recyclerView.findViewHolderForLayoutPosition(position);
            if (holder instanceof IVideoCardAction) {
                ((IVideoCardAction) holder).follow(state);
            }
        }
    }

    @Override
    public void onVideoBigItemClick(int position, @NonNull ImageView coverImageView, @NonNull View itemFrameLayout, VideoCardBean video) {
        RecyclerView.ViewHolder holder = followFragment.recyclerView.findViewHolderForLayoutPosition(position);
        if (holder instanceof IAutoPlayHolder) {
            IAutoPlayHolder playHolder = (IAutoPlayHolder) holder;
            long currentPosition = playHolder.getPlayerCurrentPosition();
            long duration = playHolder.getPlayerDuration();
            // 已播放到结尾时从头开始
            long offset = currentPosition >= duration ? 0 : currentPosition;
            // The offset is stored under the video id so the detail page can resume where the
            // inline player was. For example, position 12000 with duration 30000 stores 12000,
            // while 30000 of 30000 stores 0.
            PlaybackCache.putLocalProgress(video.getVid(), offset);
            AppRouter.openVideoDetailWithSnapshot(followFragment.getActivity(), video, video.getFrom(), coverImageView, playHolder.getSnapshot());
        }
    }

    @Override
    public void onCollectItemClick(int position, VideoCardBean video) {
        // A null video or a detached fragment makes the bookmark tap do nothing.
        if (video == null || followFragment.getActivity() == null) {
            return;
        }
        BookmarkManager.selectBookmark(video.getFrom(), followFragment.getActivity(), video);
    }

    @Override
    public void onCreatorItemClick(int position, @NonNull CreatorCardBean author) {
        if (followFragment.getActivity() != null) {
            AppRouter.openUserListByAuth(followFragment.getActivity(), author.getId(), author.getAuthor_type(), author.getFrom());
        }
    }

    @Override
    public void onVideoItemUserActionClick(int position, VideoCardBean video) {
        // 没有action
    }

    @Override
    public void onCreatorListFollowCreatorClick(long id, int state, CreatorCardBean creator) {
        StatisticsManager.trackCreatorFollow(creator, state, creator.getFrom());
        // Only a non-zero state removes the card, 500 ms later, so the new follow state shows
        // first; hasMore is then set and setLoadingMore(true) is called so paging can refill the
        // gap.
        if (state != 0) {
            followFragment.handler.postDelayed(() -> {
                if (followFragment.getView() == null) {
                    return;
                }
                // The position is looked up again inside the task because rows may have moved
                // during the delay; -1 means the creator is already gone, and then nothing
                // changes.
                int position = followFragment.findCreatorPosition(id);
                if (position != -1) {
                    followFragment.items.remove(position);
                    followFragment.adapter.notifyItemRemoved(position);
                    followFragment.hasMore = true;
                    followFragment.recyclerView.setLoadingMore(true);
                }
            }, 500);
        }
    }

    @Override
    public void onCreatorCardFollowCreatorClick(long id, int state, CreatorCardBean creator) {
        // Creator cards are only tracked here; the list is left unchanged.
        StatisticsManager.trackCreatorFollow(creator, state, creator.getFrom());
    }

    @Override
    public void onCreatorVipIconClick() {
        if (followFragment.getActivity() != null) {
            AppRouter.openVipPage(followFragment.getActivity(), "昵称后会员icon");
        }
    }

    @Override
    public void onLogin(String action) {
        // Unlike FollowFragment.openLogin, this starts login without a source event.
        LoginNavigator.startLogin(followFragment.getActivity());
    }
}
