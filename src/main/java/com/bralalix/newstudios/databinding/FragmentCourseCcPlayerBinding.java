/*
 * Gives the course player fragment's inflated layout typed fields, so callers reach each control
 * without their own lookups. inflate builds the view tree from R.layout.fragment_course_cc_player
 * and hands its root to bind. bind looks up each required child by resource id, wraps three of the
 * found views in their own binding classes, and passes everything to the private constructor. bind
 * stops at the first id it cannot find and throws, so an instance exists only after all its direct
 * lookups succeeded. After construction the binding does no further work, and getRoot returns the
 * layout's FrameLayout root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.databinding.EduPlayerPositionLayoutBinding;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.ccplayer.core.view.CustomLogoView;
import com.dorrono.libs.ccplayer.core.view.HotspotSeekBar;
import com.dorrono.libs.ccplayer.core.view.NSMarqueeView;
import com.dorrono.libs.ccplayer.core.view.SubtitleView;
import com.bralalix.newstudios.R;

/**
 * Holds final references to views found once at bind time. The constructor is private, so bind is
 * the only way to get an instance, either called directly or through either inflate overload.
 */
public final class FragmentCourseCcPlayerBinding implements ViewBinding {
    /**
     * The exact view object passed to bind, cast to FrameLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Nested binding built from the view with id R.id.brightnessLayout. It is not the same view as
     * the brightnessLayout field below.
     */
    @NonNull
    public final ViewPortraitInsetBrightnessLayoutBinding brightnessLayoutBinding;

    /**
     * Found under R.id.clv_logo.
     */
    @NonNull
    public final CustomLogoView logoView;

    /**
     * Found under R.id.ll_ad.
     */
    @NonNull
    public final LinearLayout adLayout;

    /**
     * Found under R.id.ll_audio_view.
     */
    @NonNull
    public final LinearLayout audioViewLayout;

    /**
     * Found under R.id.iv_back.
     */
    @NonNull
    public final ImageView backImage;

    /**
     * Found under R.id.ll_brightness, not R.id.brightnessLayout; that id feeds
     * brightnessLayoutBinding instead.
     */
    @NonNull
    public final LinearLayout brightnessLayout;

    /**
     * Found under R.id.pb_brightness.
     */
    @NonNull
    public final ProgressBar brightnessProgressBar;

    /**
     * Found under R.id.iv_close_pause_ad.
     */
    @NonNull
    public final ImageView closePauseAdImage;

    /**
     * Found under R.id.tv_ad_countdown.
     */
    @NonNull
    public final TextView adCountdownText;

    /**
     * Found under R.id.tv_current_time.
     */
    @NonNull
    public final TextView currentTimeText;

    /**
     * Found under R.id.end_layout.
     */
    @NonNull
    public final LinearLayout endLayout;

    /**
     * Found under R.id.tv_error_info.
     */
    @NonNull
    public final TextView errorInfoText;

    /**
     * Found under R.id.iv_image_ad.
     */
    @NonNull
    public final ImageView imageAdImage;

    /**
     * Found under R.id.ll_image_ad.
     */
    @NonNull
    public final LinearLayout imageAdLayout;

    /**
     * Found under R.id.tv_know_more.
     */
    @NonNull
    public final TextView knowMoreText;

    /**
     * Found under R.id.ll_landscape_progress.
     */
    @NonNull
    public final LinearLayout landscapeProgressLayout;

    /**
     * Found under R.id.ll_load_video.
     */
    @NonNull
    public final LinearLayout loadVideoLayout;

    /**
     * Found under R.id.tv_loading.
     */
    @NonNull
    public final TextView loadingText;

    /**
     * Found under R.id.iv_lock_or_unlock.
     */
    @NonNull
    public final ImageView lockOrUnlockImage;

    /**
     * Found under R.id.iv_more_settings.
     */
    @NonNull
    public final ImageView moreSettingsImage;

    /**
     * Found under R.id.mv_video.
     */
    @NonNull
    public final NSMarqueeView marqueeVideoView;

    /**
     * Found under R.id.tv_operation.
     */
    @NonNull
    public final TextView operationText;

    /**
     * Found under R.id.iv_pause_ad.
     */
    @NonNull
    public final ImageView pauseAdImage;

    /**
     * Found under R.id.rl_pause_ad.
     */
    @NonNull
    public final RelativeLayout pauseAdLayout;

    /**
     * Found under R.id.iv_play_next.
     */
    @NonNull
    public final ImageView playNextImage;

    /**
     * Found under R.id.tv_play_definition.
     */
    @NonNull
    public final TextView playDefinitionText;

    /**
     * Found under R.id.ll_play_error.
     */
    @NonNull
    public final LinearLayout playErrorLayout;

    /**
     * Found under R.id.iv_play_pause.
     */
    @NonNull
    public final ImageView playPauseImage;

    /**
     * Found under R.id.iv_play_previous.
     */
    @NonNull
    public final ImageView playPreviousImage;

    /**
     * Found under R.id.tv_play_speed.
     */
    @NonNull
    public final TextView playSpeedText;

    /**
     * Found under R.id.rl_play_video.
     */
    @NonNull
    public final RelativeLayout playVideoLayout;

    /**
     * Found under R.id.pb_volume.
     */
    @NonNull
    public final ProgressBar pbVolume;

    /**
     * Found under R.id.player_control_scale.
     */
    @NonNull
    public final ImageView playerControlScaleImage;

    /**
     * Nested binding built from the view with id R.id.positionLayout.
     */
    @NonNull
    public final EduPlayerPositionLayoutBinding positionLayoutBinding;

    /**
     * Found under R.id.iv_portrait_projection.
     */
    @NonNull
    public final ImageView portraitProjectionImage;

    /**
     * Found under R.id.tv_portrait_current_time.
     */
    @NonNull
    public final TextView portraitCurrentTimeText;

    /**
     * Found under R.id.ll_portrait_progress.
     */
    @NonNull
    public final LinearLayout portraitProgressLayout;

    /**
     * Found under R.id.tv_portrait_video_time.
     */
    @NonNull
    public final TextView portraitVideoTimeText;

    /**
     * Found under R.id.tv_pre_watch_over.
     */
    @NonNull
    public final TextView preWatchOverText;

    /**
     * Found under R.id.ll_pre_watch_over.
     */
    @NonNull
    public final LinearLayout preWatchOverLayout;

    /**
     * Found under R.id.ll_progress_and_fullscreen. The view is typed as a ConstraintLayout, even
     * though the other ll_ ids in this class are bound as LinearLayout.
     */
    @NonNull
    public final ConstraintLayout progressAndFullscreenLayout;

    /**
     * Found under R.id.sb_progress; the landscape counterpart of portraitProgressSeekBar.
     */
    @NonNull
    public final HotspotSeekBar progressSeekBar;

    /**
     * Found under R.id.iv_small_window_play.
     */
    @NonNull
    public final ImageView smallWindowPlayImage;

    /**
     * Found under R.id.tv_skip_ad.
     */
    @NonNull
    public final TextView skipAdText;

    /**
     * Found under R.id.ll_rewatch.
     */
    @NonNull
    public final LinearLayout rewatchLayout;

    /**
     * Found under R.id.sb_portrait_progress.
     */
    @NonNull
    public final HotspotSeekBar portraitProgressSeekBar;

    /**
     * Found under R.id.ll_speed_def_select.
     */
    @NonNull
    public final LinearLayout speedDefSelectLayout;

    /**
     * Found under R.id.tv_slide_progress.
     */
    @NonNull
    public final TextView slideProgressText;

    /**
     * Nested binding built from the view with id R.id.volumeLayout. It is separate from
     * volumeContainer, which comes from R.id.ll_volume.
     */
    @NonNull
    public final ViewPortraitInsetVolumeLayoutBinding volumeLayoutBinding;

    /**
     * Found under R.id.ll_volume.
     */
    @NonNull
    public final LinearLayout volumeContainer;

    /**
     * Found under R.id.sv_subtitle.
     */
    @NonNull
    public final SubtitleView subtitleView;

    /**
     * Found under R.id.tv_video_time.
     */
    @NonNull
    public final TextView videoTimeText;

    /**
     * Found under R.id.tv_video_title.
     */
    @NonNull
    public final TextView videoTitleText;

    /**
     * Found under R.id.tv_video. Unlike the other tv_ ids here, which are TextViews, this one is a
     * TextureView.
     */
    @NonNull
    public final TextureView videoTextureView;

    /**
     * Found under R.id.iv_video_full_screen.
     */
    @NonNull
    public final ImageView videoFullScreenImage;

    /**
     * Found under R.id.videoSeekBar. Its type, PlayerTimeBar, differs from the two HotspotSeekBar
     * fields.
     */
    @NonNull
    public final PlayerTimeBar videoSeekBar;

    /**
     * Found under R.id.tv_watch_tip.
     */
    @NonNull
    public final TextView watchTipText;

    /**
     * Found under R.id.iv_switch_to_audio.
     */
    @NonNull
    public final ImageView switchToAudioImage;

    /**
     * Found under R.id.ll_title_and_audio.
     */
    @NonNull
    public final LinearLayout titleAndAudioLayout;

    /**
     * Only stores its arguments; all checking happens in bind. The parameter order differs from
     * the order in which bind finds the views, so a new view must be added in the same position in
     * the parameter list and in bind's return call.
     */
    private FragmentCourseCcPlayerBinding(@NonNull FrameLayout rootView,
            @NonNull ViewPortraitInsetBrightnessLayoutBinding brightnessLayoutBinding,
            @NonNull CustomLogoView logoView, @NonNull LinearLayout adLayout,
            @NonNull LinearLayout audioViewLayout, @NonNull ImageView backImage,
            @NonNull LinearLayout brightnessLayout, @NonNull ProgressBar brightnessProgressBar,
            @NonNull ImageView closePauseAdImage, @NonNull TextView adCountdownText,
            @NonNull TextView currentTimeText, @NonNull LinearLayout endLayout,
            @NonNull TextView errorInfoText, @NonNull ImageView imageAdImage,
            @NonNull LinearLayout imageAdLayout, @NonNull TextView knowMoreText,
            @NonNull LinearLayout landscapeProgressLayout, @NonNull LinearLayout loadVideoLayout,
            @NonNull TextView loadingText, @NonNull ImageView lockOrUnlockImage,
            @NonNull ImageView moreSettingsImage, @NonNull NSMarqueeView marqueeVideoView,
            @NonNull TextView operationText, @NonNull ImageView pauseAdImage,
            @NonNull RelativeLayout pauseAdLayout, @NonNull ImageView playNextImage,
            @NonNull TextView playDefinitionText, @NonNull LinearLayout playErrorLayout,
            @NonNull ImageView playPauseImage, @NonNull ImageView playPreviousImage,
            @NonNull TextView playSpeedText, @NonNull RelativeLayout playVideoLayout,
            @NonNull ProgressBar pbVolume, @NonNull ImageView playerControlScaleImage,
            @NonNull EduPlayerPositionLayoutBinding positionLayoutBinding,
            @NonNull ImageView portraitProjectionImage, @NonNull TextView portraitCurrentTimeText,
            @NonNull LinearLayout portraitProgressLayout, @NonNull TextView portraitVideoTimeText,
            @NonNull TextView preWatchOverText, @NonNull LinearLayout preWatchOverLayout,
            @NonNull ConstraintLayout progressAndFullscreenLayout,
            @NonNull HotspotSeekBar progressSeekBar, @NonNull ImageView smallWindowPlayImage,
            @NonNull TextView skipAdText, @NonNull LinearLayout rewatchLayout,
            @NonNull HotspotSeekBar portraitProgressSeekBar,
            @NonNull LinearLayout speedDefSelectLayout, @NonNull TextView slideProgressText,
            @NonNull ViewPortraitInsetVolumeLayoutBinding volumeLayoutBinding,
            @NonNull LinearLayout volumeContainer, @NonNull SubtitleView subtitleView,
            @NonNull TextView videoTimeText, @NonNull TextView videoTitleText,
            @NonNull TextureView videoTextureView, @NonNull ImageView videoFullScreenImage,
            @NonNull PlayerTimeBar videoSeekBar, @NonNull TextView watchTipText,
            @NonNull ImageView switchToAudioImage, @NonNull LinearLayout titleAndAudioLayout) {
        // Each argument goes to the field of the same name. bind null-checks every directly found
        // view, while the three nested bindings are whatever their own bind methods return.
        this.rootView = rootView;
        this.brightnessLayoutBinding = brightnessLayoutBinding;
        this.logoView = logoView;
        this.adLayout = adLayout;
        this.audioViewLayout = audioViewLayout;
        this.backImage = backImage;
        this.brightnessLayout = brightnessLayout;
        this.brightnessProgressBar = brightnessProgressBar;
        this.closePauseAdImage = closePauseAdImage;
        this.adCountdownText = adCountdownText;
        this.currentTimeText = currentTimeText;
        this.endLayout = endLayout;
        this.errorInfoText = errorInfoText;
        this.imageAdImage = imageAdImage;
        this.imageAdLayout = imageAdLayout;
        this.knowMoreText = knowMoreText;
        this.landscapeProgressLayout = landscapeProgressLayout;
        this.loadVideoLayout = loadVideoLayout;
        this.loadingText = loadingText;
        this.lockOrUnlockImage = lockOrUnlockImage;
        this.moreSettingsImage = moreSettingsImage;
        this.marqueeVideoView = marqueeVideoView;
        this.operationText = operationText;
        this.pauseAdImage = pauseAdImage;
        this.pauseAdLayout = pauseAdLayout;
        this.playNextImage = playNextImage;
        this.playDefinitionText = playDefinitionText;
        this.playErrorLayout = playErrorLayout;
        this.playPauseImage = playPauseImage;
        this.playPreviousImage = playPreviousImage;
        this.playSpeedText = playSpeedText;
        this.playVideoLayout = playVideoLayout;
        this.pbVolume = pbVolume;
        this.playerControlScaleImage = playerControlScaleImage;
        this.positionLayoutBinding = positionLayoutBinding;
        this.portraitProjectionImage = portraitProjectionImage;
        this.portraitCurrentTimeText = portraitCurrentTimeText;
        this.portraitProgressLayout = portraitProgressLayout;
        this.portraitVideoTimeText = portraitVideoTimeText;
        this.preWatchOverText = preWatchOverText;
        this.preWatchOverLayout = preWatchOverLayout;
        this.progressAndFullscreenLayout = progressAndFullscreenLayout;
        this.progressSeekBar = progressSeekBar;
        this.smallWindowPlayImage = smallWindowPlayImage;
        this.skipAdText = skipAdText;
        this.rewatchLayout = rewatchLayout;
        this.portraitProgressSeekBar = portraitProgressSeekBar;
        this.speedDefSelectLayout = speedDefSelectLayout;
        this.slideProgressText = slideProgressText;
        this.volumeLayoutBinding = volumeLayoutBinding;
        this.volumeContainer = volumeContainer;
        this.subtitleView = subtitleView;
        this.videoTimeText = videoTimeText;
        this.videoTitleText = videoTitleText;
        this.videoTextureView = videoTextureView;
        this.videoFullScreenImage = videoFullScreenImage;
        this.videoSeekBar = videoSeekBar;
        this.watchTipText = watchTipText;
        this.switchToAudioImage = switchToAudioImage;
        this.titleAndAudioLayout = titleAndAudioLayout;
    }

    /**
     * Narrows ViewBinding.getRoot's View return type to FrameLayout, so callers get the concrete
     * root without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups run in a fixed order that follows the id names, not the field order. So when
     * several views are missing, the error names only the first one in that sequence.
     */
    @NonNull
    public static FragmentCourseCcPlayerBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds its resource id for the error message.
        int id;
        // Any break out of this labelled block skips the return and lands on the throw below. The
        // String variable declared later with the same name does not clash, because Java keeps
        // statement labels in a separate namespace from variables.
        missingId: {
            // id is set before each lookup so that, after a break, it still holds the id that
            // failed. If a new lookup forgets this step, the error will name the previous,
            // successfully found id.
            id = R.id.brightnessLayout;
            // ViewBindings.findChildViewById searches the views below rootView. The result is
            // assigned to a typed local, so a view of the wrong class under this id would fail
            // with a ClassCastException rather than reach the null check.
            View brightnessLayoutView = ViewBindings.findChildViewById(rootView, id);
            // Example: if R.id.brightnessLayout is absent, the method breaks here with id still
            // equal to R.id.brightnessLayout. No later lookup runs, and the message names that id.
            if (brightnessLayoutView == null) {
                break missingId;
            }
            // The found view is handed to the nested binding's own bind. Its children are resolved
            // there, not by this method.
            ViewPortraitInsetBrightnessLayoutBinding brightnessLayoutBinding = ViewPortraitInsetBrightnessLayoutBinding.bind(brightnessLayoutView);

            id = R.id.clv_logo;
            CustomLogoView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.end_layout;
            LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
            if (endLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.iv_close_pause_ad;
            ImageView closePauseAdImage = ViewBindings.findChildViewById(rootView, id);
            if (closePauseAdImage == null) {
                break missingId;
            }

            id = R.id.iv_image_ad;
            ImageView imageAdImage = ViewBindings.findChildViewById(rootView, id);
            if (imageAdImage == null) {
                break missingId;
            }

            id = R.id.iv_lock_or_unlock;
            ImageView lockOrUnlockImage = ViewBindings.findChildViewById(rootView, id);
            if (lockOrUnlockImage == null) {
                break missingId;
            }

            id = R.id.iv_more_settings;
            ImageView moreSettingsImage = ViewBindings.findChildViewById(rootView, id);
            if (moreSettingsImage == null) {
                break missingId;
            }

            id = R.id.iv_pause_ad;
            ImageView pauseAdImage = ViewBindings.findChildViewById(rootView, id);
            if (pauseAdImage == null) {
                break missingId;
            }

            id = R.id.iv_play_next;
            ImageView playNextImage = ViewBindings.findChildViewById(rootView, id);
            if (playNextImage == null) {
                break missingId;
            }

            id = R.id.iv_play_pause;
            ImageView playPauseImage = ViewBindings.findChildViewById(rootView, id);
            if (playPauseImage == null) {
                break missingId;
            }

            id = R.id.iv_play_previous;
            ImageView playPreviousImage = ViewBindings.findChildViewById(rootView, id);
            if (playPreviousImage == null) {
                break missingId;
            }

            id = R.id.iv_portrait_projection;
            ImageView portraitProjectionImage = ViewBindings.findChildViewById(rootView, id);
            if (portraitProjectionImage == null) {
                break missingId;
            }

            id = R.id.iv_small_window_play;
            ImageView smallWindowPlayImage = ViewBindings.findChildViewById(rootView, id);
            if (smallWindowPlayImage == null) {
                break missingId;
            }

            id = R.id.iv_switch_to_audio;
            ImageView switchToAudioImage = ViewBindings.findChildViewById(rootView, id);
            if (switchToAudioImage == null) {
                break missingId;
            }

            id = R.id.iv_video_full_screen;
            ImageView videoFullScreenImage = ViewBindings.findChildViewById(rootView, id);
            if (videoFullScreenImage == null) {
                break missingId;
            }

            id = R.id.ll_ad;
            LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.ll_audio_view;
            LinearLayout audioViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (audioViewLayout == null) {
                break missingId;
            }

            id = R.id.ll_brightness;
            LinearLayout brightnessLayout = ViewBindings.findChildViewById(rootView, id);
            if (brightnessLayout == null) {
                break missingId;
            }

            id = R.id.ll_image_ad;
            LinearLayout imageAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageAdLayout == null) {
                break missingId;
            }

            id = R.id.ll_landscape_progress;
            LinearLayout landscapeProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (landscapeProgressLayout == null) {
                break missingId;
            }

            id = R.id.ll_load_video;
            LinearLayout loadVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadVideoLayout == null) {
                break missingId;
            }

            id = R.id.ll_play_error;
            LinearLayout playErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (playErrorLayout == null) {
                break missingId;
            }

            id = R.id.ll_portrait_progress;
            LinearLayout portraitProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (portraitProgressLayout == null) {
                break missingId;
            }

            id = R.id.ll_pre_watch_over;
            LinearLayout preWatchOverLayout = ViewBindings.findChildViewById(rootView, id);
            if (preWatchOverLayout == null) {
                break missingId;
            }

            id = R.id.ll_progress_and_fullscreen;
            ConstraintLayout progressAndFullscreenLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressAndFullscreenLayout == null) {
                break missingId;
            }

            id = R.id.ll_rewatch;
            LinearLayout rewatchLayout = ViewBindings.findChildViewById(rootView, id);
            if (rewatchLayout == null) {
                break missingId;
            }

            id = R.id.ll_speed_def_select;
            LinearLayout speedDefSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (speedDefSelectLayout == null) {
                break missingId;
            }

            id = R.id.ll_title_and_audio;
            LinearLayout titleAndAudioLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleAndAudioLayout == null) {
                break missingId;
            }

            id = R.id.ll_volume;
            LinearLayout volumeContainer = ViewBindings.findChildViewById(rootView, id);
            if (volumeContainer == null) {
                break missingId;
            }

            id = R.id.mv_video;
            NSMarqueeView marqueeVideoView = ViewBindings.findChildViewById(rootView, id);
            if (marqueeVideoView == null) {
                break missingId;
            }

            id = R.id.pb_brightness;
            ProgressBar brightnessProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (brightnessProgressBar == null) {
                break missingId;
            }

            id = R.id.pb_volume;
            ProgressBar pbVolume = ViewBindings.findChildViewById(rootView, id);
            if (pbVolume == null) {
                break missingId;
            }

            id = R.id.player_control_scale;
            ImageView playerControlScaleImage = ViewBindings.findChildViewById(rootView, id);
            if (playerControlScaleImage == null) {
                break missingId;
            }

            // R.id.positionLayout is fetched as a plain View because only the nested binding below
            // needs it.
            id = R.id.positionLayout;
            View positionLayout = ViewBindings.findChildViewById(rootView, id);
            if (positionLayout == null) {
                break missingId;
            }
            // Built only after the null check above, so EduPlayerPositionLayoutBinding.bind never
            // receives null from this method.
            EduPlayerPositionLayoutBinding positionLayoutBinding = EduPlayerPositionLayoutBinding.bind(positionLayout);

            id = R.id.rl_pause_ad;
            RelativeLayout pauseAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (pauseAdLayout == null) {
                break missingId;
            }

            id = R.id.rl_play_video;
            RelativeLayout playVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (playVideoLayout == null) {
                break missingId;
            }

            id = R.id.sb_portrait_progress;
            HotspotSeekBar portraitProgressSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (portraitProgressSeekBar == null) {
                break missingId;
            }

            id = R.id.sb_progress;
            HotspotSeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (progressSeekBar == null) {
                break missingId;
            }

            id = R.id.sv_subtitle;
            SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.tv_ad_countdown;
            TextView adCountdownText = ViewBindings.findChildViewById(rootView, id);
            if (adCountdownText == null) {
                break missingId;
            }

            id = R.id.tv_current_time;
            TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
            if (currentTimeText == null) {
                break missingId;
            }

            id = R.id.tv_error_info;
            TextView errorInfoText = ViewBindings.findChildViewById(rootView, id);
            if (errorInfoText == null) {
                break missingId;
            }

            id = R.id.tv_know_more;
            TextView knowMoreText = ViewBindings.findChildViewById(rootView, id);
            if (knowMoreText == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.tv_operation;
            TextView operationText = ViewBindings.findChildViewById(rootView, id);
            if (operationText == null) {
                break missingId;
            }

            id = R.id.tv_play_definition;
            TextView playDefinitionText = ViewBindings.findChildViewById(rootView, id);
            if (playDefinitionText == null) {
                break missingId;
            }

            id = R.id.tv_play_speed;
            TextView playSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (playSpeedText == null) {
                break missingId;
            }

            id = R.id.tv_portrait_current_time;
            TextView portraitCurrentTimeText = ViewBindings.findChildViewById(rootView, id);
            if (portraitCurrentTimeText == null) {
                break missingId;
            }

            id = R.id.tv_portrait_video_time;
            TextView portraitVideoTimeText = ViewBindings.findChildViewById(rootView, id);
            if (portraitVideoTimeText == null) {
                break missingId;
            }

            id = R.id.tv_pre_watch_over;
            TextView preWatchOverText = ViewBindings.findChildViewById(rootView, id);
            if (preWatchOverText == null) {
                break missingId;
            }

            id = R.id.tv_skip_ad;
            TextView skipAdText = ViewBindings.findChildViewById(rootView, id);
            if (skipAdText == null) {
                break missingId;
            }

            id = R.id.tv_slide_progress;
            TextView slideProgressText = ViewBindings.findChildViewById(rootView, id);
            if (slideProgressText == null) {
                break missingId;
            }

            // This id names the TextureView, not a TextView, even though the neighbouring tv_
            // lookups all expect TextView.
            id = R.id.tv_video;
            TextureView videoTextureView = ViewBindings.findChildViewById(rootView, id);
            if (videoTextureView == null) {
                break missingId;
            }

            id = R.id.tv_video_time;
            TextView videoTimeText = ViewBindings.findChildViewById(rootView, id);
            if (videoTimeText == null) {
                break missingId;
            }

            id = R.id.tv_video_title;
            TextView videoTitleText = ViewBindings.findChildViewById(rootView, id);
            if (videoTitleText == null) {
                break missingId;
            }

            id = R.id.tv_watch_tip;
            TextView watchTipText = ViewBindings.findChildViewById(rootView, id);
            if (watchTipText == null) {
                break missingId;
            }

            id = R.id.videoSeekBar;
            PlayerTimeBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (videoSeekBar == null) {
                break missingId;
            }

            // R.id.volumeLayout is the last lookup. Reaching the return means every direct lookup
            // above found its view.
            id = R.id.volumeLayout;
            View volumeLayout = ViewBindings.findChildViewById(rootView, id);
            if (volumeLayout == null) {
                break missingId;
            }
            // As with the other two nested bindings, it is bound only after its root view is known
            // to exist.
            ViewPortraitInsetVolumeLayoutBinding volumeLayoutBinding = ViewPortraitInsetVolumeLayoutBinding.bind(volumeLayout);

            // The cast assumes the passed root is a FrameLayout. Any other root class throws
            // ClassCastException here, after all lookups have already succeeded.
            return new FragmentCourseCcPlayerBinding((FrameLayout) rootView,
                    brightnessLayoutBinding, logoView, adLayout, audioViewLayout, backImage,
                    brightnessLayout, brightnessProgressBar, closePauseAdImage, adCountdownText,
                    currentTimeText, endLayout, errorInfoText, imageAdImage, imageAdLayout,
                    knowMoreText, landscapeProgressLayout, loadVideoLayout, loadingText,
                    lockOrUnlockImage, moreSettingsImage, marqueeVideoView, operationText,
                    pauseAdImage, pauseAdLayout, playNextImage, playDefinitionText, playErrorLayout,
                    playPauseImage, playPreviousImage, playSpeedText, playVideoLayout, pbVolume,
                    playerControlScaleImage, positionLayoutBinding, portraitProjectionImage,
                    portraitCurrentTimeText, portraitProgressLayout, portraitVideoTimeText,
                    preWatchOverText, preWatchOverLayout, progressAndFullscreenLayout,
                    progressSeekBar, smallWindowPlayImage, skipAdText, rewatchLayout,
                    portraitProgressSeekBar, speedDefSelectLayout, slideProgressText,
                    volumeLayoutBinding, volumeContainer, subtitleView, videoTimeText,
                    videoTitleText, videoTextureView, videoFullScreenImage, videoSeekBar,
                    watchTipText, switchToAudioImage, titleAndAudioLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into the
        // package:type/entry form, for example ending in id/iv_back when R.id.iv_back was the
        // first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails with a NullPointerException, not a Resources exception. Callers catching failures
        // from bind or inflate must expect that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the layout's root gets no LayoutParams generated from a parent.
     * The caller must supply them before adding the root anywhere.
     */
    @NonNull
    public static FragmentCourseCcPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true with a null
     * parent, parent.addView throws NullPointerException.
     */
    @NonNull
    public static FragmentCourseCcPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach set to false, so LayoutInflater returns the layout's own
        // root rather than the parent. bind needs that root as its search origin. A non-null
        // parent still lets the root receive matching LayoutParams.
        View root = inflater.inflate(R.layout.fragment_course_cc_player, parent, false);
        // Attaching happens here, before bind. So if a required view is missing, the root is
        // already in parent when bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // Searches the freshly inflated root, not the parent, so views elsewhere in parent cannot
        // satisfy a lookup.
        return bind(root);
    }
}
