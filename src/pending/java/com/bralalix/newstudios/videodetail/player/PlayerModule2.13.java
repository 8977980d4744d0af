package com.bralalix.newstudios.videodetail.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailUserStatusBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.PlayerFollowView;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;

public class PlayerModule2 extends LifeCycleModule implements
        UICompat.OnConfigurationChangedCallback,
        UICompat.OnSaveInstanceStateCallback,
        NSOnControlViewListener,
        View.OnClickListener,
        IVideoDetailStateChange, MagicSession.UserEventLogin {

    private final PlayerFollowView.OnCreatorClickListener mOnCreatorClickListener;

    private UIHelper mUiHelper;

    private VideoDetailActivity2 mActivity;

    private NSVideoView mControlVideoView;
    private PlayerTimeBar mDorroNoTimeBar;

    private VideoDetailBean mVideoDetail;

    private AvatarWithVView mControlHeaderAvatar;
    private TextView mControlCollectCountView;
    private ImageView mControlCollect;
    private PlayerFollowView mControlFollowView;
    private LinearLayout mControlFollowLayout;

    private TextView mControlLikeCountView;
    private ImageView mControlLike;
    private TextView mControlShareCountView;
    private TextView mControlCommentCountView;
    private ImageView mControlShare;
    private ImageView mControlDownload;
    private ImageView mControlDownloadVip;
    private int mOriginalState;
    private int mCurrentViewMode = 1;

    private View mReplayAutoNext;

    private boolean mAutoNextUiDismissed;

    private boolean mIsInLandscapeSimilarFeed;

    @Override
    public void notifyCollectStateChanged(){
        // Counts are only shown outside view mode 1, so mode 1 leaves these views untouched.
        if(mVideoDetail == null) return;
        if (mCurrentViewMode == 1) {
            return;
        }
        if (mControlCollect == null || mControlCollectCountView == null) {
            return;
        }

        // A video counts as private when it is flagged private or its public status is 2; the
        // collect button, its count and its action container are then all hidden together.
        boolean private_status = mVideoDetail.isIs_private() || (2 == mVideoDetail.getPublic_status());
        mControlCollect.setVisibility(private_status ? View.GONE : View.VISIBLE);
        mControlCollectCountView.setVisibility(private_status ? View.GONE : View.VISIBLE);
        setVisibilityIfPresent(
                mControlVideoView.findViewById(R.id.player_control_collect_action),
                private_status ? View.GONE : View.VISIBLE
        );
        // The visibility set just above doubles as the "not private" check, so counts are only
        // refreshed for public videos.
        if(mControlCollectCountView.getVisibility() == View.VISIBLE){
            final VideoDetailUserStatusBean user_status = mVideoDetail.getUser_status();
            final VideoCountBean count = mVideoDetail.getCount();
            final boolean selected = user_status != null && user_status.isIs_collected();
            long collect = count == null ? 0 : count.getCount_collect();
            mControlCollect.setSelected(selected);
            mControlCollectCountView.setSelected(selected);
            // A missing count bean is treated as 0, and any count of 0 or less shows the plain
            // "collect" label instead of a number.
            mControlCollectCountView.setText(collect > 0 ? CommonUtils.formatPlayCount(collect) : getApplicationContext().getResources().getString(R.string.collect));
        }
    }

    public void notifyCommentStateChanged() {
        if(mVideoDetail == null) return;
        if (mCurrentViewMode == 1) return;
        if (mControlCommentCountView == null) return;

        VideoCountBean count = mVideoDetail.getCount();
        long count_comment = count == null ? 0 : count.getCount_comment();
        mControlCommentCountView.setText(count_comment > 0 ? CommonUtils.formatPlayCount(count_comment) : getApplicationContext().getResources().getString(R.string.comment));
    }

    @Override
    public void notifyFollowStateChanged() {
        if(mControlFollowLayout == null) return;
        if (mCurrentViewMode == 1) {
            mControlFollowLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if(mVideoDetail == null || mVideoDetail.getAuthor() == null || mVideoDetail.getAuthor().getUserinfo() == null) {
            mControlFollowLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (mControlFollowView == null || mControlHeaderAvatar == null) {
            mControlFollowLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // Logged-out users start from the unfollowed state. This is not a return, so the later
        // branches may still override it.
        if (!MagicSession.getInstance().isLoggedIn()){
            mControlFollowView.setState(0);
            mControlFollowView.setUnFollowText("+  " + mActivity.getResources().getString(R.string.un_follow_text));
            mOriginalState = 0;
        }
        final CreatorCardBean userinfo = mVideoDetail.getAuthor().getUserinfo();
        if (userinfo == null ) return;

        // Migrated users get no follow UI, and the early return also skips loading the avatar.
        mControlFollowLayout.setVisibility(userinfo.isIs_dorrono_migrate_user() ? View.INVISIBLE : View.VISIBLE);
        if (mControlFollowLayout.getVisibility() != View.VISIBLE) return;

        mControlHeaderAvatar.setMode(AvatarWithVView.withMode(4, UserInfoFormatter.getFlagsForLevel((userinfo.getVUIType()))));

        ImageLoader2.loadAvatarActivity(mActivity, userinfo.getAvatar(), mControlHeaderAvatar.getAvatar());

        final UserStatusBean user_status = userinfo.getUser_status();

        // The landscape similar feed path returns before mOriginalState is read from the user
        // status, so mOriginalState keeps its previous value there.
        if (mIsInLandscapeSimilarFeed) {
            applyLandscapeSimilarFeedFollowFinalState(userinfo, user_status);
            return;
        }

        if (user_status == null){
            return;
        }

        // The follow status is remembered here. Only 0 renders as unfollowed; any other value
        // renders as followed.
        mOriginalState = user_status.getFollow_status();
        if (VideoCardBean.isAuthor(mVideoDetail)) {
            mControlFollowView.setState(1);
            mControlFollowView.setFollowedData(userinfo, mOnCreatorClickListener);
            return;
        }

        if (user_status.isLoading()) {
            mControlFollowView.setState(2);
            return;
        }

        if (mOriginalState == 0) {
            mControlFollowView.setState(0);
            mControlFollowView.setUnFollowText("+  " + mActivity.getResources().getString(R.string.un_follow_text));
        } else {
            mControlFollowView.setState(1);
            mControlFollowView.setFollowedData(userinfo, mOnCreatorClickListener);
        }
    }


    @Override
    public void notifyLikedStateChanged() {
        if(mVideoDetail == null) return;
        if (mCurrentViewMode == 1) return;

        if (mControlLike == null || mControlLikeCountView == null) return;

        boolean private_status = mVideoDetail.isIs_private() || (2 == mVideoDetail.getPublic_status());
        mControlLike.setVisibility(private_status ? View.GONE : View.VISIBLE);
        mControlLikeCountView.setVisibility(private_status ? View.GONE : View.VISIBLE);
        setVisibilityIfPresent(
                mControlVideoView.findViewById(R.id.player_control_like_action),
                private_status ? View.GONE : View.VISIBLE
        );
        if(mControlLikeCountView.getVisibility() == View.VISIBLE){
            final VideoDetailUserStatusBean user_status = mVideoDetail.getUser_status();
            final VideoCountBean count = mVideoDetail.getCount();
            final boolean selected = user_status != null && user_status.isIs_approved();
            long approve = count == null ? 0 : count.getCount_like();
            mControlLike.setSelected(selected);
            mControlLikeCountView.setSelected(selected);
            mControlLikeCountView.setText(approve > 0 ? CommonUtils.formatPlayCount(approve) : getApplicationContext().getResources().getString(R.string.like));
        }
    }

    @Override
    public void notifyPrivateState(String id) {

    }

    /**
     * The share button's visibility is set before the mode 1 return, so it applies in every mode.
     * The count and download views are only touched in other modes.
     */
    @Override
    public void notifyShareStateChanged() {
        if(mVideoDetail == null) return;
        if (mControlShare != null) {
            mControlShare.setVisibility(mVideoDetail.isIs_private() && !VideoCardBean.isAuthor(mVideoDetail) ? View.GONE : View.VISIBLE);
        }
        if (mCurrentViewMode == 1) {
            return;
        }
        if (mControlShare == null || mControlShareCountView == null) {
            return;
        }
        mControlShareCountView.setVisibility(mVideoDetail.isIs_private() && !VideoCardBean.isAuthor(mVideoDetail) ? View.GONE : View.VISIBLE);
        if(mControlShareCountView.getVisibility() == View.VISIBLE){
            final VideoCountBean count = mVideoDetail.getCount();
            long share = count == null ? 0 : count.getCount_share();

            mControlShareCountView.setText(share > 0 ? CommonUtils.formatPlayCount(share) :
                    getApplicationContext().getResources().getString(R.string.share));
            // With a zero share count, the count view stays visible only in mode 2, so the
            // fallback "share" label appears only there.
            mControlShareCountView.setVisibility(share > 0 || mCurrentViewMode == 2 ? View.VISIBLE : View.GONE);
        }

        boolean has_permission = mVideoDetail.getUser_permission() != null && mVideoDetail.getUser_permission().isDownload_status();
        setVisibilityIfPresent(mControlDownload, has_permission ? View.VISIBLE : View.GONE);
        // The VIP hint needs download permission and allow-download type 3. It is suppressed only
        // when the viewer is both the author and in the author team.
        boolean show_vip_hint = has_permission
                && mVideoDetail.getAllow_download_type() == 3
                && !(VideoCardBean.isAuthor(mVideoDetail) && VideoCardBean.isInAuthorTeam(mVideoDetail));
        setVisibilityIfPresent(mControlDownloadVip, show_vip_hint ? View.VISIBLE : View.GONE);
    }

    public void onArticleAutoNextSettingChanged() {
        if (!isReplayState()) {
            return;
        }
        // When mActivity is null, hasArticleNext is false, so the short-circuit keeps
        // mActivity.canAutoAdvance() from running on null.
        boolean hasArticleNext = mActivity != null && mActivity.canNavigateNext();
        updateReplayNavigationVisibility();
        // The countdown starts only when a next article exists, auto-next is enabled, the activity
        // allows auto-advance and the UI is resumed. Otherwise it is stopped and its UI hidden.
        if (hasArticleNext && isArticleAutoNextEnabled() && mActivity.canAutoAdvance() && mUiHelper.isResumed()) {
            startAutoNextCountdown();
        } else {
            stopAutoNextCountdownAndHideUi();
        }
    }

    public void onArticleNavigationAvailabilityChanged() {
        // Playback navigation is refreshed even outside replay state; only the replay UI below
        // depends on it.
        updatePlaybackNavigationVisibility();
        if (!isReplayState()) return;
        boolean hasArticleNext = mActivity != null && mActivity.canNavigateNext();
        updateReplayNavigationVisibility();
        // Losing the next article cancels the countdown and hides the auto-next view. This also
        // keeps the later mActivity calls off null.
        if (!hasArticleNext || !mActivity.canAutoAdvance()) {
            cancelAutoNextCountdown();
            setVisibilityIfPresent(mReplayAutoNext, View.GONE);
            return;
        }
        // The countdown is not restarted once the user has dismissed the auto-next UI or while in
        // the landscape similar feed. A running countdown is left as it is here.
        if (!mAutoNextUiDismissed && isArticleAutoNextEnabled() && mActivity.canAutoAdvance() && mUiHelper.isResumed() && !mIsInLandscapeSimilarFeed) {
            startAutoNextCountdown();
        }
    }

    @Override
    public void onCastVisibilityChanged(boolean showCastUi) {
        if (showCastUi) {
            mDorroNoTimeBar.setVisibility(View.GONE);
            return;
        }
        View controller = getActiveControllerView();
        // The time bar and the visible controller are shown alternately: the bar is hidden
        // whenever the active controller is visible.
        mDorroNoTimeBar.setVisibility(controller != null && controller.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

}
