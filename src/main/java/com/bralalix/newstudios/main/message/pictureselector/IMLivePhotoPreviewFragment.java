/*
 * A picture-selector preview page extended with two Live Photo controls. One is a mute button
 * anchored to the bottom-right of the visible image. The other is a text toggle that switches the
 * current item's Live Photo on or off. It builds a LivePhotoPreviewAdapter over a
 * LivePhotoPreviewCache. onViewCreated then wires the adapter's state and display-rect callbacks,
 * layout listeners and a ViewPager2 page callback, so playback resumes and the mute button moves
 * as layout, paging and zoom change. onDestroyView removes these registrations and clears the view
 * references.
 */
package com.bralalix.newstudios.main.message.pictureselector;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import clicktrack.ClickTracker;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.PicturePreviewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public final class IMLivePhotoPreviewFragment extends PictureSelectorPreviewFragment {

    public static final String TAG = "IMLivePhotoPreviewFragment";
    private static final float MUTE_ICON_EDGE_INSET_DP = 16F;

    private LivePhotoPreviewCache session;
    private LivePhotoPreviewAdapter adapter;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private View.OnLayoutChangeListener layoutChangeListener;
    private View contentView;
    private View bottomBar;
    private ImageView muteIcon;
    private TextView toggleText;
    private final RectF displayRect = new RectF();
    private final int[] contentLocation = new int[2];
    private final int[] bottomBarLocation = new int[2];
    private boolean hasDisplayRect;

    @NonNull
    static IMLivePhotoPreviewFragment newInstance(@NonNull LivePhotoPreviewCache session) {
        // The cache is set on the field, not in the arguments bundle, so a fragment the system
        // recreates starts without one and createAdapter builds a new cache.
        IMLivePhotoPreviewFragment fragment = new IMLivePhotoPreviewFragment();
        fragment.session = session;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    protected PicturePreviewAdapter createAdapter() {
        // Falls back to a fresh cache built from the context when none was passed in. Without a
        // context the stock adapter is returned and adapter stays null, so onViewCreated skips all
        // Live Photo wiring.
        LivePhotoPreviewCache session = this.session;
        if (session == null) {
            Context context = getContext();
            if (context == null) {
                return super.createAdapter();
            }
            session = new LivePhotoPreviewCache(context);
            this.session = session;
        }
        adapter = new LivePhotoPreviewAdapter(selectorConfig, session);
        return adapter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = view;
        bottomBar = view.findViewById(R.id.bottom_nar_bar);
        muteIcon = view.findViewById(R.id.iv_im_live_photo_mute);
        toggleText = view.findViewById(R.id.tv_im_live_photo_toggle);
        // Any missing piece stops setup here, leaving the plain preview with no Live Photo
        // controls or listeners.
        if (session == null || adapter == null || bottomBar == null
                || muteIcon == null || toggleText == null) {
            return;
        }

        addAminViews(muteIcon);
        addAminViews(toggleText);
        updateMuteIcon();
        muteIcon.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // The icon is redrawn from the cache after the flip, so it shows the stored mute
            // state.
            session.setMuted(!session.isMuted());
            updateMuteIcon();
            adapter.pauseLivePhoto();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        toggleText.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            adapter.toggleLivePhoto();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter.setStateListener(this::updateLivePhotoUi);
        adapter.setRectListener(this::onDisplayRectChanged);
        // A layout change of either the root or the bottom bar both resumes playback and
        // recomputes the mute position, because the safe bottom edge is measured from these two
        // views.
        layoutChangeListener = (v, left, top, right, bottom,
                                oldLeft, oldTop, oldRight, oldBottom) -> {
            adapter.resumeLivePhoto();
            updateMuteIconPosition();
        };
        contentView.addOnLayoutChangeListener(layoutChangeListener);
        bottomBar.addOnLayoutChangeListener(layoutChangeListener);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Playback resumes only once paging settles to idle, not during a drag or fling.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    adapter.resumeLivePhoto();
                }
            }

            @Override
            public void onPageSelected(int position) {
                adapter.setCurrentPosition(position);
            }
        };
        getViewPager2().registerOnPageChangeCallback(pageChangeCallback);
        // post 后再把当前页位置同步给 adapter。
        getViewPager2().post(() -> adapter.setCurrentPosition(getViewPager2().getCurrentItem()));
    }

    /**
     * toggleText shows for any Live Photo item, but muteIcon also needs the item to be selected.
     * Here selected chooses between the enabled and disabled text and icon.
     */
    private void updateLivePhotoUi(boolean livePhoto, boolean selected) {
        if (toggleText == null || muteIcon == null) return;
        toggleText.setVisibility(livePhoto ? View.VISIBLE : View.GONE);
        muteIcon.setVisibility(livePhoto && selected ? View.VISIBLE : View.GONE);
        if (livePhoto && selected) updateMuteIconPosition();
        toggleText.setText(selected
                ? R.string.im_live_photo_enabled : R.string.im_live_photo_disabled);
        toggleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                selected ? R.drawable.ic_im_live_photo : R.drawable.ic_im_live_photo_off,
                0, 0, 0);
    }

    private void onDisplayRectChanged(@Nullable RectF rect) {
        // A null rect means there are no image bounds, so the icon drops back to its laid-out
        // position until a new rect arrives.
        if (rect == null) {
            hasDisplayRect = false;
            resetMuteIconOffset();
            return;
        }
        // The rect is copied into a reused field, so later changes to the caller's object do not
        // move the icon.
        displayRect.set(rect);
        hasDisplayRect = true;
        updateMuteIconPosition();
    }

    private void updateMuteIconPosition() {
        if (!hasDisplayRect || contentView == null || bottomBar == null || muteIcon == null) return;
        // Before layout, either view can report zero size. The method reposts itself until both
        // have a size, so the position is never computed from zeros.
        if (contentView.getWidth() <= 0 || contentView.getHeight() <= 0
                || muteIcon.getWidth() <= 0 || muteIcon.getHeight() <= 0) {
            contentView.post(this::updateMuteIconPosition);
            return;
        }

        contentView.getLocationInWindow(contentLocation);
        bottomBar.getLocationInWindow(bottomBarLocation);
        // 将图片显示边界从窗口坐标转换到内容视图坐标。
        float imageRight = displayRect.right - contentLocation[0];
        float imageBottom = displayRect.bottom - contentLocation[1];
        float bottomY = bottomBarLocation[1] - contentLocation[1];
        // bottomY is the bar's top in content coordinates. A visible bar caps the safe area there,
        // and a GONE bar leaves the full height. For example, content at window y 0 with height
        // 2000 and the bar at y 1850 gives safeBottom 1850.
        float safeBottom = bottomBar.getVisibility() == View.GONE
                ? contentView.getHeight() : Math.min(contentView.getHeight(), bottomY);

        // The 16dp inset becomes pixels here, for example 48px at density 3.0.
        float density = getResources().getDisplayMetrics().density;
        PreviewButtonPlacer.Position position = PreviewButtonPlacer.computeButtonPosition(
                imageRight, imageBottom,
                0F, 0F, contentView.getWidth(), safeBottom,
                muteIcon.getWidth(), muteIcon.getHeight(),
                muteIcon.getPaddingRight(), muteIcon.getPaddingBottom(),
                MUTE_ICON_EDGE_INSET_DP * density);
        // A null position means the inputs were unusable (non-finite or an empty area), so any
        // earlier translation is cleared.
        if (position == null) {
            resetMuteIconOffset();
            return;
        }

        // 位移按当前布局位置计算。
        muteIcon.setTranslationX(position.getX() - muteIcon.getLeft());
        // Both translations are offsets from the laid-out left and top. For example, a target of
        // (900, 1500) with the icon laid out at (1000, 1600) gives (-100, -100).
        muteIcon.setTranslationY(position.getY() - muteIcon.getTop());
    }

    private void resetMuteIconOffset() {
        if (muteIcon != null) {
            muteIcon.setTranslationX(0F);
            muteIcon.setTranslationY(0F);
        }
    }

    private void updateMuteIcon() {
        if (muteIcon != null && session != null) {
            muteIcon.setImageResource(session.isMuted()
                    ? R.drawable.ic_im_live_photo_sound_off
                    : R.drawable.ic_im_live_photo_sound_on);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the view fields are nulled, because removal needs the same
        // view and listener instances.
        if (contentView != null && layoutChangeListener != null) {
            contentView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (bottomBar != null && layoutChangeListener != null) {
            bottomBar.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (getViewPager2() != null && pageChangeCallback != null) {
            getViewPager2().unregisterOnPageChangeCallback(pageChangeCallback);
        }
        // The adapter outlives the view, so its rect listener is cleared here before the view
        // references go null.
        LivePhotoPreviewAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.setRectListener(null);
            currentAdapter.reset();
        }
        pageChangeCallback = null;
        layoutChangeListener = null;
        contentView = null;
        bottomBar = null;
        muteIcon = null;
        toggleText = null;
        hasDisplayRect = false;
        super.onDestroyView();
    }

}
