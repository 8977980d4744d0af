/*
 * A grid-tile overlay for Live Photos. It shows either a corner badge or a tappable on/off toggle,
 * and it flips the per-path enabled state in a shared LivePhotoPreviewCache. bind supplies the
 * cache, the path, the badge view and the selection state, and resets livePhoto to false until
 * setLivePhoto is called. The view registers as a cache listener only while it is attached to a
 * window. Any cache change runs refreshView, so tiles showing the same path stay in step.
 */
package com.bralalix.newstudios.main.message.pictureselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import clicktrack.ClickTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public final class IMLivePhotoGridToggleView extends AppCompatTextView implements LivePhotoPreviewCache.Listener2 {

    private static final float ICON_SIZE_DP = 15F;

    private LivePhotoPreviewCache session;
    private String displayPath;
    private ImageView livePhotoIcon;
    private boolean livePhoto;
    private boolean selected;

    public IMLivePhotoGridToggleView(@NonNull Context context) {
        this(context, null);
    }

    public IMLivePhotoGridToggleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMLivePhotoGridToggleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every click goes through toggleLivePhoto, with the click-tracking calls around it.
        setOnClickListener(v -> {
            ClickTracker.onClick(v);
            toggleLivePhoto();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onChanged() {
        refreshView();
    }

    void bind(@NonNull LivePhotoPreviewCache session,
              @Nullable String displayPath,
              @NonNull ImageView livePhotoIcon,
              boolean selected) {
        // Detaching first removes this view from any previously bound cache, so a reused tile
        // never listens to two caches. livePhoto then resets to false, which hides both views
        // until setLivePhoto says otherwise.
        detachSession();
        this.session = session;
        this.displayPath = displayPath;
        this.livePhotoIcon = livePhotoIcon;
        this.livePhoto = false;
        this.selected = selected;
        // attachSession registers only if the view is already attached. Otherwise
        // onAttachedToWindow registers it later.
        attachSession();
        refreshView();
    }

    void setLivePhoto(boolean livePhoto) {
        this.livePhoto = livePhoto;
        refreshView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachSession();
    }

    @Override
    protected void onDetachedFromWindow() {
        detachSession();
        super.onDetachedFromWindow();
    }

    /**
     * 同步当前 tile 的视觉状态：
     * 非 Live Photo 时开关与角标都隐藏；未选中时只显示角标；
     * 选中时显示开关文字与图标。
     */
    private void refreshView() {
        if (!livePhoto) {
            setVisibility(GONE);
            if (livePhotoIcon != null) livePhotoIcon.setVisibility(GONE);
            return;
        }

        // An unselected Live Photo shows only the badge, while a selected one swaps the badge for
        // the toggle.
        if (!selected) {
            setVisibility(GONE);
            if (livePhotoIcon != null) livePhotoIcon.setVisibility(VISIBLE);
            return;
        }

        if (livePhotoIcon != null) livePhotoIcon.setVisibility(GONE);
        setVisibility(VISIBLE);
        // With no cache bound, the toggle is shown as enabled.
        boolean enabled = session == null || session.isSelectablePath(displayPath);
        setText(enabled ? R.string.im_live_photo_enabled : R.string.im_live_photo_disabled);
        setScaledStartDrawable(enabled ? R.drawable.ic_im_live_photo : R.drawable.ic_im_live_photo_off);
    }

    private void toggleLivePhoto() {
        // Clicks on a hidden toggle, on a non-Live Photo or unselected tile, do nothing.
        if (!livePhoto || !selected) {
            return;
        }
        if (session == null) {
            return;
        }
        // The new state is the inverse of what the cache reports for this path. refreshView is
        // called directly because a detached view is not registered to hear the cache change.
        boolean enabled = !session.isSelectablePath(displayPath);
        session.setEnabledForPath(displayPath, enabled);
        refreshView();
    }

    private void attachSession() {
        if (isAttachedToWindow() && session != null) {
            session.addListener(this);
        }
    }

    private void detachSession() {
        if (session != null) {
            session.removeListener(this);
        }
    }

    /** 从资源读取 drawable，按目标 dp 缩放并着色后设为起始图标。 */
    private void setScaledStartDrawable(int drawableResId) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableResId);
        if (drawable != null) {
            // mutate stops the tint and bounds from changing other drawables loaded from the same
            // resource.
            drawable = DrawableCompat.wrap(drawable.mutate());
            // For example, 15dp at density 3.0 gives a 45px square.
            int size = Math.round(ICON_SIZE_DP * getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
            DrawableCompat.setTint(drawable, Color.WHITE);
        }
        // A null drawable clears the start icon.
        setCompoundDrawablesRelative(drawable, null, null, null);
    }
}
