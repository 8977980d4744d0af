/*
 * A popup menu anchored below a view that offers group chat, add friend and scan. The constructor
 * sizes the popup from the screen width and wires each item to track the click, dismiss the popup
 * and call the matching listener method. showAnchored works as a toggle. When it opens the menu,
 * it refreshes the group-chat row from app config, shows the popup, dims the window behind it and
 * plays a fade-and-scale entry animation. applyWindowDim needs the popup to be showing already,
 * since the window layout params exist only then.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import clickaspect.ViewClickTracker;

import com.ns.module.common.AppConfigManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

final class QuickActionMenu extends PopupWindow {
    /**
     * Share of the screen width the popup aims for before the dp clamp.
     */
    private static final float WIDTH_SCREEN_RATIO = 0.38f;
    /**
     * Strength of the dim applied behind the popup window, from 0 (none) to 1 (fully dark).
     */
    private static final float BACKGROUND_DIM_AMOUNT = 0.18f;
    private static final long ENTER_ANIMATION_DURATION_MS = 180L;

    private final Context context;
    private final View menuView;
    private final View groupChatItem;
    private final View groupChatDivider;

    interface QuickActionListener {
        void onGroupChat();
        void onAddFriend();
        void onScan();
    }

    QuickActionMenu(Context context, QuickActionListener listener) {
        super(context);
        this.context = context;
        // Inflated without a parent, so the root's XML layout parameters are not applied and the
        // popup's width and height below decide its size.
        menuView = LayoutInflater.from(context).inflate(R.layout.layout_message_quick_action_menu, null);
        groupChatItem = menuView.findViewById(R.id.message_quick_action_group_chat);
        groupChatDivider = menuView.findViewById(R.id.message_quick_action_group_chat_divider);
        // Clips the menu content to its background's outline, such as rounded corners.
        menuView.setClipToOutline(true);

        setContentView(menuView);
        int screenWidth = DensityUtil2.getScreenWidth(context);
        // Example: a 1080 px screen gives a preferred 410 px; with bounds of 408 and 468 px the
        // width stays 410. A 720 px screen gives 274 and is raised to the minimum.
        int preferredWidth = Math.round(screenWidth * WIDTH_SCREEN_RATIO);
        int minWidth = DensityUtil2.dp2px(context, 136.0F);
        int maxWidth = DensityUtil2.dp2px(context, 156.0F);
        setWidth(Math.max(minWidth, Math.min(preferredWidth, maxWidth)));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together, with a background set, let a touch outside the
        // popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        setElevation(DensityUtil2.dp2px(context, 8.0F));

        // Each item dismisses the popup before calling the listener, so the callback runs with the
        // menu already closed.
        groupChatItem.setOnClickListener(view -> {
            ViewClickTracker.trackClick(view);
            dismiss();
            listener.onGroupChat();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        menuView.findViewById(R.id.message_quick_action_add_friend).setOnClickListener(view -> {
            ViewClickTracker.trackClick(view);
            dismiss();
            listener.onAddFriend();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        menuView.findViewById(R.id.message_quick_action_scan).setOnClickListener(view -> {
            ViewClickTracker.trackClick(view);
            dismiss();
            listener.onScan();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Climbs from the menu view to the ancestor whose layout params are
     * WindowManager.LayoutParams, the popup's window root. It adds the dim-behind flag there and
     * updates the window. If no such ancestor exists, it returns without change.
     */
    private void applyWindowDim() {
        View dimTarget = menuView;
        while (dimTarget.getParent() instanceof View
                && !(dimTarget.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            dimTarget = (View) dimTarget.getParent();
        }
        if (!(dimTarget.getLayoutParams() instanceof WindowManager.LayoutParams)) return;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) dimTarget.getLayoutParams();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = BACKGROUND_DIM_AMOUNT;
        windowManager.updateViewLayout(dimTarget, layoutParams);
    }

    /**
     * Read again on every show, so a config change takes effect the next time the menu opens; the
     * divider hides along with its row.
     */
    private void updateItemVisibility() {
        int visibility = AppConfigManager.isGroupChatEnabled() ? View.VISIBLE : View.GONE;
        groupChatItem.setVisibility(visibility);
        groupChatDivider.setVisibility(visibility);
    }

    void showAnchored(View anchor) {
        // A call while the menu is showing closes it instead of reopening it.
        if (isShowing()) {
            dismiss();
            return;
        }
        updateItemVisibility();

        // A top-left pivot makes the scale-in grow from the corner next to the anchor.
        menuView.setPivotX(0f);
        menuView.setPivotY(0f);
        menuView.setAlpha(0f);
        menuView.setScaleX(0.72f);
        menuView.setScaleY(0.72f);

        int xOffset = DensityUtil2.dp2px(context, 12.0F);
        int yOffset = -DensityUtil2.dp2px(context, 4.0F);
        showAsDropDown(anchor, xOffset, yOffset);
        // Must follow showAsDropDown, because the window root it looks for exists only once the
        // popup is shown.
        applyWindowDim();
        menuView.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(ENTER_ANIMATION_DURATION_MS)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
}
