/*
 * Shows a video's action bar (like, collect, comment, share, AI chat, zpt, recommend, storyboard,
 * download) and forwards each tap to the listener. onBindData stores the bean and position and
 * registers the like and collect observers once. It then fills in counts and selected state and
 * decides which buttons are visible. Next it gives the visible buttons one shared width and picks
 * the paddings and margins, and last it applies dark or light theme colors. Like and collect
 * events from StatusBus and BookmarkLiveData call the changeStatusFor methods, which toggle the
 * bean and repaint one button. The observers stay attached across rebinds until release, which
 * onRecycle calls.
 */
package com.bralalix.newstudios.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;

import com.ns.module.common.AppConfigManager;
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailUserStatusBean;
import com.ns.module.common.databinding.ItemVideoDetailActionLayoutBinding;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;
import com.bralalix.newstudios.videodetail.VideoDetailTheme;

import clicktrack.ClickTracker;
import app.status.CollectState;
import app.status.LikeState;
import app.status.StatusBus;
import app.events.BookmarkLiveData;

import me.galterix.sbeauty.viewutil.VisibilityUtils;

public class VideoDetailActionHolder extends BaseViewBindingViewHolder<ItemVideoDetailActionLayoutBinding> implements OnHolderBindDataListener<VideoDetailBean> {

    /**
     * Bean from the latest bind. It is null before the first bind and after release, and both
     * change handlers do nothing while it is null.
     */
    private VideoDetailBean videoDetail;
    /**
     * Position handed to likeVideo and collectVideo. The click lambdas read it when tapped, so
     * they follow rebinds without new listeners. release sets it to -1.
     */
    private int bindPosition;
    /**
     * Observers are kept as final fields so release can remove the exact instances that
     * registerObservers added.
     */
    private final Observer<LikeState> likeObserver = v -> changeStatusForLike(v);
    private final Observer<CollectState> collectObserver = v -> changeStatusForCollect(v);
    /**
     * True between registerObservers and release. It keeps rebinding from adding the same
     * observers again.
     */
    private boolean observing;

    private TextView likeView;
    private TextView collectView;
    private TextView commentView;
    private TextView shareView;
    private TextView promoteView;
    private TextView downloadView;
    private FrameLayout zptContainer;

    /**
     * Caches the text views that later steps recolor and relabel. Each click handler first records
     * the click with ClickTracker, then calls the listener if it is not null, then reports the
     * click to the analytics helper. With a null listener, taps are only tracked.
     */
    public VideoDetailActionHolder(ItemVideoDetailActionLayoutBinding viewBinding,
                                   VideoDetailContentAdapter.OnVideoNavigationClickListener listener) {
        super(viewBinding);
        likeView = viewBinding.actionBarLikeText;
        collectView = viewBinding.actionBarCollectText;
        commentView = viewBinding.actionBarCommentText;
        shareView = viewBinding.actionBarShareText;
        zptContainer = viewBinding.actionBarRecommend;
        promoteView = viewBinding.actionBarZptText;
        downloadView = viewBinding.actionBarDownloadText;

        viewBinding.actionBarLike.setOnClickListener(view -> {
            ClickTracker.trackClick(view);
            if(listener!=null){
                listener.likeVideo(bindPosition);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.actionBarCollect.setOnClickListener(view -> {
            ClickTracker.trackClick(view);
            if(listener!=null){
                listener.collectVideo(bindPosition);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.actionBarComment.setOnClickListener(view -> {
            ClickTracker.trackClick(view);
            if(listener!=null){
                listener.commentClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.actionBarShare.setOnClickListener(view -> {
            ClickTracker.trackClick(view);
            if(listener!=null){
                listener.shareVideo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.actionBarAiChat.setOnClickListener(view -> {
            ClickTracker.trackClick(view);
            if(listener!=null){
                listener.askAIChat();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.actionBarZpt.setOnClickListener(view -> {
            ClickTracker.trackClick(view);
            if(listener!=null){
                listener.startZpt();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.actionBarRecommend.setOnClickListener(view -> {
            ClickTracker.trackClick(view);
            if(listener!=null){
                listener.startRecommend();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.actionBarStoryboard.setOnClickListener(view -> {
            ClickTracker.trackClick(view);
            if(listener!=null){
                listener.startStoryboard();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.actionBarDownload.setOnClickListener(view -> {
            ClickTracker.trackClick(view);
            if(listener!=null){
                listener.downloadVideo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Returns the height in landscape and the width otherwise, so it gives the
     * portrait-orientation width. getRealMetrics includes system bars. If there is no window
     * manager or default display, the resource display metrics are used instead.
     */
    private int getScreenDimension() {
        boolean isLandscape;
        int screenWidth;
        isLandscape = itemView.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        WindowManager windowManager = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && windowManager.getDefaultDisplay() != null) {
            DisplayMetrics realMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
            screenWidth = isLandscape ? realMetrics.heightPixels : realMetrics.widthPixels;
        } else {
            DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
            screenWidth = isLandscape ? dm.heightPixels : dm.widthPixels;
        }
        return screenWidth;
    }

    /**
     * observeForever is not tied to any lifecycle, so these registrations last until release
     * removes them. collectObserver is attached to two sources, and both of them end up in
     * changeStatusForCollect.
     */
    private void registerObservers() {
        if (observing) return;

        observing = true;
        StatusBus.getLikeLiveData().observeForever(likeObserver);
        StatusBus.getCollectLiveData().observeForever(collectObserver);
        BookmarkLiveData.isCollect().observeForever(collectObserver);
    }

    @Override
    public void onRecycle() {
        release();
    }

    /**
     * StatusBus.isCollectChanged checks the bean id and current collected flag against the event.
     * Only when it reports a change does changeCollect toggle the bean. After that the flag and
     * count are read again from the bean and the button is repainted from them. Example: a count
     * of 0 shows the plain collect label, and 1500 shows CommonUtils.formatPlayCount(1500).
     */
    public void changeStatusForCollect(CollectState changeBean) {
        if (this.videoDetail != null) {
            VideoDetailUserStatusBean userStatusBean = videoDetail.getUser_status();
            if (userStatusBean == null)
                return;

            boolean needChanged = StatusBus.isCollectChanged(videoDetail.getId(), userStatusBean.isIs_collected(), changeBean);
            if (!needChanged)
                return;

            videoDetail.changeCollect();
            VideoCountBean videoCountBean = videoDetail.getCount();
            boolean collected = userStatusBean.isIs_collected();
            long collectCount = videoCountBean != null ? videoCountBean.getCount_collect() : 0L;
            collectView.setSelected(collected);
            collectView.setText(collectCount > 0 ? CommonUtils.formatPlayCount(collectCount) : collectView.getResources().getString(R.string.collect));
            // An unselected button uses a white icon and half-transparent white text on the dark
            // theme, and grey500 for both on the light theme. A selected button uses squash for
            // both. These are the same rules onBindData applies.
            if (!collectView.isSelected()) {
                int white50Color = Color.parseColor("#80FFFFFF");
                int grey500 = collectView.getResources().getColor(R.color.grey500);
                // getCompoundDrawables returns left, top, right, bottom, so index 1 is the icon
                // above the text, which may be absent.
                if (collectView.getCompoundDrawables()[1] != null) {
                    collectView.getCompoundDrawables()[1].setTint(VideoDetailTheme.isDark ? 0xFFFFFFFF : grey500);
                }
                collectView.setTextColor(VideoDetailTheme.isDark ? white50Color : grey500);
            } else {
                int squash = collectView.getContext().getResources().getColor(R.color.squash);
                if (collectView.getCompoundDrawables()[1] != null) {
                    collectView.getCompoundDrawables()[1].setTint(squash);
                }
                collectView.setTextColor(squash);
            }
            VisibilityUtils.fadeIn(collectView);
        }
    }

    /**
     * Works like changeStatusForCollect but uses the approved flag, changeLike and the like count.
     * The selected color here is red6.
     */
    public void changeStatusForLike(LikeState changeBean) {
        if (this.videoDetail != null) {
            VideoDetailUserStatusBean userStatusBean = videoDetail.getUser_status();
            if (userStatusBean == null)
                return;

            boolean needChanged = StatusBus.isLikeChanged(videoDetail.getId(), userStatusBean.isIs_approved(), changeBean);
            if (!needChanged)
                return;

            videoDetail.changeLike();
            VideoCountBean videoCountBean = videoDetail.getCount();
            boolean liked = userStatusBean.isIs_approved();
            long likeCount = videoCountBean != null ? videoCountBean.getCount_like() : 0L;
            likeView.setSelected(liked);
            likeView.setText(likeCount > 0 ? CommonUtils.formatPlayCount(likeCount) : likeView.getResources().getString(R.string.like));
            if (!likeView.isSelected()) {
                int white50Color = Color.parseColor("#80FFFFFF");
                int grey500 = likeView.getResources().getColor(R.color.grey500);
                if (likeView.getCompoundDrawables()[1] != null) {
                    likeView.getCompoundDrawables()[1].setTint(VideoDetailTheme.isDark ? 0xFFFFFFFF : grey500);
                }
                likeView.setTextColor(VideoDetailTheme.isDark ? white50Color : grey500);
            } else {
                int red6 = likeView.getContext().getResources().getColor(R.color.red6);
                if (likeView.getCompoundDrawables()[1] != null) {
                    likeView.getCompoundDrawables()[1].setTint(red6);
                }
                likeView.setTextColor(red6);
            }
            VisibilityUtils.fadeIn(likeView);
        }
    }

    @Override
    public void onBindData(int position, VideoDetailBean bean) {
        // The bean must be stored before registerObservers runs. LiveData delivers its current
        // value to a new observer at once, and the handlers need the bean to act on that value.
        this.videoDetail = bean;
        this.bindPosition = position;
        registerObservers();

        VideoDetailUserStatusBean userStatusBean = bean.getUser_status();
        VideoCountBean videoCountBean = bean.getCount();
        // A missing user status counts as not liked and not collected. Missing counts become 0, so
        // the button shows its plain label instead of a number.
        boolean liked = userStatusBean != null && userStatusBean.isIs_approved();
        long likeCount = videoCountBean != null ? videoCountBean.getCount_like() : 0L;
        likeView.setSelected(liked);
        likeView.setText(likeCount > 0 ? CommonUtils.formatPlayCount(likeCount) : likeView.getResources().getString(R.string.like));
        VisibilityUtils.fadeIn(likeView);

        boolean collected = userStatusBean != null && userStatusBean.isIs_collected();
        long collectCount = videoCountBean != null ? videoCountBean.getCount_collect() : 0L;
        collectView.setSelected(collected);
        collectView.setText(collectCount > 0 ? CommonUtils.formatPlayCount(collectCount) : collectView.getResources().getString(R.string.collect));
        VisibilityUtils.fadeIn(collectView);

        long commentCount = videoCountBean != null ? videoCountBean.getCount_comment() : 0L;
        // The comment label follows the same rule: a formatted count when it is above zero,
        // otherwise the plain comment string.
        commentView.setText(commentCount > 0 ? CommonUtils.formatPlayCount(commentCount) : commentView.getResources().getString(R.string.comment));

        long shareCount = videoCountBean != null ? videoCountBean.getCount_share() : 0L;
        shareView.setText(shareCount > 0 ? CommonUtils.formatPlayCount(shareCount) : shareView.getResources().getString(R.string.share));
        VisibilityUtils.fadeIn(shareView);

        // True when the viewer is the author or on the author's team.
        boolean isAuthorVideo = VideoCardBean.isAuthor(videoDetail) || VideoCardBean.isInAuthorTeam(videoDetail);
        // forbiddenSelect collects every reason to hide the recommend entry: private,
        // public_status 2, badge "recommend", recommend status APPROVED, quality 0, or a viewer
        // who is not the author. Example: a team member who is not the author gets true from the
        // last check, so the container is hidden.
        boolean forbiddenSelect = videoDetail.isIs_private();
        forbiddenSelect = forbiddenSelect || (2 == videoDetail.getPublic_status());
        forbiddenSelect = forbiddenSelect || "recommend".equals(videoDetail.getBadge());
        forbiddenSelect = forbiddenSelect || "APPROVED".equals(videoDetail.getRecommendStatus());
        forbiddenSelect = forbiddenSelect || videoDetail.getQuality() == 0;
        forbiddenSelect = forbiddenSelect || !VideoCardBean.isAuthor(videoDetail);
        if (!isAuthorVideo || forbiddenSelect) {
            zptContainer.setVisibility(View.GONE);
        } else {
            String zptText;
            // While the recommend status is SUBMITTING, the text shows the in-review label and is
            // selected. Otherwise it shows one of two labels chosen by isIs_zpt_free and is
            // unselected.
            if ("SUBMITTING".equals(videoDetail.getRecommendStatus())) {
                zptText = "审核中";
                binding.actionBarRecommendText.setSelected(true);
            } else {
                zptText = videoDetail.isIs_zpt_free() ? "免费投稿" : "精选投稿";
                binding.actionBarRecommendText.setSelected(false);
            }
            binding.actionBarRecommendText.setText(zptText);
            zptContainer.setVisibility(View.VISIBLE);
        }

        // The zpt button needs all three: not private, public_status other than 2, and isAllowZpt.
        boolean zptVisible = !videoDetail.isIs_private();
        zptVisible = zptVisible && (2 != videoDetail.getPublic_status());
        binding.actionBarZpt.setVisibility(zptVisible && videoDetail.isAllowZpt() ?
                View.VISIBLE : View.GONE);

        if (!VideoCardBean.isAuthor(videoDetail)) {
            boolean b = VideoCardBean.isInAuthorTeam(videoDetail);
        }

        promoteView.setText("推广");
        boolean isStoryboardVisible = videoDetail.isShowStoryboardBtn();
        binding.actionBarStoryboard.setVisibility(isStoryboardVisible ? View.VISIBLE : View.GONE);
        // The click is posted so it runs after this bind returns, and only if the storyboard
        // button ended up visible. Each bind while the force flag is set posts another click.
        if (bean.isForceShowStoryboard() && binding.actionBarStoryboard.getVisibility() == View.VISIBLE) {
            itemView.post(() -> binding.actionBarStoryboard.performClick());
        }

        // Download appears only when a permission object exists and its download status is true.
        boolean isDownloadVisible = videoDetail.getUser_permission() != null
                && videoDetail.getUser_permission().isDownload_status();
        binding.actionBarDownload.setVisibility(isDownloadVisible ? View.VISIBLE : View.GONE);

        binding.actionBarAiChat.setVisibility(AppConfigManager.isAIChatEntryVisible() ? View.VISIBLE : View.GONE);

        // Buttons share one width: at least 40dp, or the widest visible child if that is wider.
        // getWidth is 0 before the first layout, so the 40dp floor applies on a first bind.
        // Example: visible children 150px and 110px wide, with 40dp giving 120px, result in 150px.
        int visibleWidth = DensityUtil2.dp2px(itemView.getContext(), 40.0F);
        ConstraintLayout constraintLayout = this.binding.buttonContainer;

        int visibleButtons = 0;
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View child = constraintLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                visibleButtons++;

                if (child.getWidth() > visibleWidth) {
                    visibleWidth = child.getWidth();
                }
            }
        }

        // Every visible child gets the shared width and every hidden child gets width 0. The cast
        // holds because these are children of a ConstraintLayout.
        for (int j = 0; j < constraintLayout.getChildCount(); j++) {
            View child = constraintLayout.getChildAt(j);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = child.getVisibility() == View.VISIBLE ? visibleWidth : 0;
            child.setLayoutParams(layoutParams);
        }

        // Horizontal padding depends on the number of visible buttons: 4 gives 24dp, 3 gives 36dp,
        // and any other count gives 12dp. The same value goes on the left and right, and the top
        // and bottom padding are kept.
        int padding = 0;
        if (visibleButtons == 4) {
            padding = DensityUtil2.dp2px(itemView.getContext(), 24.0F);
        } else if (visibleButtons == 3) {
            padding = DensityUtil2.dp2px(itemView.getContext(), 36.0F);
        } else {
            padding = DensityUtil2.dp2px(itemView.getContext(), 12.0F);
        }
        constraintLayout.setPadding(padding, constraintLayout.getPaddingTop(), padding, constraintLayout.getPaddingBottom());

        if (visibleButtons >= 6) {
            // spread the buttons so that five and a half of them fill the screen width
            int screenWidth = getScreenDimension();
            // Example: screen 1080px, padding 36px, width 120px gives (1080 − 36 − 660) / 5 =
            // 76.8, which rounds to 77px. If the buttons already fill more than the screen, the
            // result is negative and is clamped to 0.
            float marginWidth = (screenWidth - padding - visibleWidth * 5.5f) / 5;
            int margin = Math.max(0, Math.round(marginWidth));

            int j = 0;
            for (int i = 0; i < constraintLayout.getChildCount(); i++) {
                View child = constraintLayout.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) child.getLayoutParams();
                    layoutParams.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD;
                    // Only visible children are counted by j, so the first visible button gets no
                    // start margin and each later one gets the computed margin.
                    if (j == 0) {
                        layoutParams.setMarginStart(0);
                    } else {
                        layoutParams.setMarginStart(margin);
                    }
                    child.setLayoutParams(layoutParams);
                    j++;
                }
            }
        }

        // Like and collect colors depend on their selected state, as in the change handlers. Every
        // other label is recolored only when it has a top icon, and in that case both the icon and
        // the text change.
        Context context = itemView.getContext();
        if (VideoDetailTheme.isDark) {
            int white50Color = Color.parseColor("#80FFFFFF");
            if (!likeView.isSelected()) {
                if (likeView.getCompoundDrawables()[1] != null) {
                    likeView.getCompoundDrawables()[1].setTint(0xFFFFFFFF);
                }
                likeView.setTextColor(white50Color);
            } else {
                if (likeView.getCompoundDrawables()[1] != null) {
                    likeView.getCompoundDrawables()[1].setTint(likeView.getContext().getResources().getColor(R.color.red6));
                }
                likeView.setTextColor(likeView.getContext().getResources().getColor(R.color.red6));
            }

            if (!collectView.isSelected()) {
                if (collectView.getCompoundDrawables()[1] != null) {
                    collectView.getCompoundDrawables()[1].setTint(0xFFFFFFFF);
                }
                collectView.setTextColor(white50Color);
            } else {
                if (collectView.getCompoundDrawables()[1] != null) {
                    collectView.getCompoundDrawables()[1].setTint(collectView.getContext().getResources().getColor(R.color.squash));
                }
                collectView.setTextColor(collectView.getContext().getResources().getColor(R.color.squash));
            }

            binding.actionBarAiChatText.setTextColor(white50Color);
            Drawable drawable = binding.actionBarAiChatText.getCompoundDrawables()[1];
            if (drawable != null) {
                // mutate gives this drawable its own state, so the tint does not reach other views
                // that share the same drawable.
                drawable.mutate().setTint(0xFFFFFFFF);
            }

            if (shareView.getCompoundDrawables()[1] != null) {
                shareView.getCompoundDrawables()[1].setTint(0xFFFFFFFF);
                shareView.setTextColor(white50Color);
            }

            if (promoteView.getCompoundDrawables()[1] != null) {
                promoteView.getCompoundDrawables()[1].setTint(0xFFFFFFFF);
                promoteView.setTextColor(white50Color);
            }

            if (commentView.getCompoundDrawables()[1] != null) {
                commentView.getCompoundDrawables()[1].setTint(0xFFFFFFFF);
                commentView.setTextColor(white50Color);
            }

            if (downloadView.getCompoundDrawables()[1] != null) {
                downloadView.getCompoundDrawables()[1].setTint(0xFFFFFFFF);
                downloadView.setTextColor(white50Color);
            }

            if (binding.actionBarStoryboardText.getCompoundDrawables()[1] != null) {
                binding.actionBarStoryboardText.getCompoundDrawables()[1].setTint(0xFFFFFFFF);
                binding.actionBarStoryboardText.setTextColor(white50Color);
            }

            if (binding.actionBarRecommendText.getCompoundDrawables()[1] != null) {
                binding.actionBarRecommendText.getCompoundDrawables()[1].setTint(0xFFFFFFFF);
                binding.actionBarRecommendText.setTextColor(white50Color);
            }
        } else {
            // The light theme uses grey500 where the dark theme uses white, and the selected
            // colors (red6, squash) are the same on both themes.
            int grey500 = context.getResources().getColor(R.color.grey500);
            if (!likeView.isSelected()) {
                if (likeView.getCompoundDrawables()[1] != null) {
                    likeView.getCompoundDrawables()[1].setTint(grey500);
                }
                likeView.setTextColor(grey500);
            } else {
                if (likeView.getCompoundDrawables()[1] != null) {
                    likeView.getCompoundDrawables()[1].setTint(likeView.getContext().getResources().getColor(R.color.red6));
                }
                likeView.setTextColor(likeView.getContext().getResources().getColor(R.color.red6));
            }

            if (!collectView.isSelected()) {
                if (collectView.getCompoundDrawables()[1] != null) {
                    collectView.getCompoundDrawables()[1].setTint(grey500);
                }
                collectView.setTextColor(grey500);
            } else {
                if (collectView.getCompoundDrawables()[1] != null) {
                    collectView.getCompoundDrawables()[1].setTint(collectView.getContext().getResources().getColor(R.color.squash));
                }
                collectView.setTextColor(collectView.getContext().getResources().getColor(R.color.squash));
            }

            binding.actionBarAiChatText.setTextColor(grey500);
            Drawable drawable = binding.actionBarAiChatText.getCompoundDrawables()[1];
            if (drawable != null) {
                drawable.mutate().setTint(grey500);
            }

            if (shareView.getCompoundDrawables()[1] != null) {
                shareView.getCompoundDrawables()[1].setTint(grey500);
                shareView.setTextColor(grey500);
            }

            if (promoteView.getCompoundDrawables()[1] != null) {
                promoteView.getCompoundDrawables()[1].setTint(grey500);
                promoteView.setTextColor(grey500);
            }

            if (commentView.getCompoundDrawables()[1] != null) {
                commentView.getCompoundDrawables()[1].setTint(grey500);
                commentView.setTextColor(grey500);
            }

            if (downloadView.getCompoundDrawables()[1] != null) {
                downloadView.getCompoundDrawables()[1].setTint(grey500);
                downloadView.setTextColor(grey500);
            }

            if (binding.actionBarStoryboardText.getCompoundDrawables()[1] != null) {
                binding.actionBarStoryboardText.getCompoundDrawables()[1].setTint(grey500);
                binding.actionBarStoryboardText.setTextColor(grey500);
            }

            if (binding.actionBarRecommendText.getCompoundDrawables()[1] != null) {
                binding.actionBarRecommendText.getCompoundDrawables()[1].setTint(grey500);
                binding.actionBarRecommendText.setTextColor(grey500);
            }
        }
    }

    /**
     * The three observers are removed only while observing is set, so a second call removes
     * nothing. The bean is cleared either way, so later events stop at the handlers' null check.
     */
    public void release() {
        if (observing) {
            observing = false;
            StatusBus.getLikeLiveData().removeObserver(likeObserver);
            StatusBus.getCollectLiveData().removeObserver(collectObserver);
            BookmarkLiveData.isCollect().removeObserver(collectObserver);
        }
        this.videoDetail = null;
        this.bindPosition = -1;
    }
}
