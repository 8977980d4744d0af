/*
 * Shows a floating menu of message actions above or below an anchor, with an arrow pointing at it.
 * Builder decides which items are visible and sets the first listener. The constructor inflates
 * the layout once, and each show method then measures, positions and shows it. An item click
 * notifies the listener, dismisses the popup and records the click with both trackers.
 */
package com.bralalix.newstudios.main.message.v2.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ns.module.common.utils.StatusBarHeightHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

import clicktrack.ClickTracker;

// 消息操作菜单 Popup
public class MessageActionMenuPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private View copyItem, quoteItem, deleteItem, forwardItem, revokeItem;
    private ImageView arrowUp, arrowDown;
    private OnItemClickListener clickListener;
    /**
     * Must run before anything touches the item or arrow fields, which it looks up from the
     * inflated layout.
     */
    private void initViews() {
        // 加载布局
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_chat_action_menu, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        arrowUp = contentView.findViewById(R.id.iv_arrow_up);
        arrowDown = contentView.findViewById(R.id.iv_arrow_down);

        copyItem = contentView.findViewById(R.id.ll_menu_copy);
        quoteItem = contentView.findViewById(R.id.ll_menu_quote);
        deleteItem = contentView.findViewById(R.id.ll_menu_delete);
        forwardItem = contentView.findViewById(R.id.ll_menu_forward);
        revokeItem = contentView.findViewById(R.id.ll_menu_revoke);
        // The listener is read at click time, so a later setOnItemClickListener still takes
        // effect; with a null listener the click only dismisses. The listener runs before dismiss.
        copyItem.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            if (clickListener != null) {
                clickListener.onCopyClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        quoteItem.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            if (clickListener != null) {
                clickListener.onQuoteClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        deleteItem.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            if (clickListener != null) {
                clickListener.onDeleteClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        forwardItem.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            if (clickListener != null) {
                clickListener.onForwardClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        revokeItem.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            if (clickListener != null) {
                clickListener.onRevokeClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public interface OnItemClickListener {
        void onCopyClick();
        void onQuoteClick();
        void onDeleteClick();
        void onForwardClick();
        void onRevokeClick();
    }


    public static final int ITEM_TYPE_COPY = 0;

    public static final int ITEM_TYPE_DELETE = 1;
    public static final int ITEM_TYPE_REVOKE = 2;
    public static final int ITEM_TYPE_QUOTE = 3;
    public static final int ITEM_TYPE_FORWARD = 4;

    public static class Builder {
        private Context context;
        private OnItemClickListener listener;
        /**
         * Copy, quote and delete start visible; forward and revoke stay hidden until enabled.
         */
        private boolean copyVisible = true;
        private boolean quoteVisible = true;
        private boolean deleteVisible = true;
        private boolean forwardVisible = false;
        private boolean revokeVisible = false;
        public Builder(Context context) {
            this.context = context;
        }

        public MessageActionMenuPopup build() {
            return new MessageActionMenuPopup(this);
        }

        public Builder setCopyVisible(boolean copyVisible) {
            this.copyVisible = copyVisible;
            return this;
        }

        public Builder setQuoteVisible(boolean quoteVisible) {
            this.quoteVisible = quoteVisible;
            return this;
        }

        public Builder setDeleteVisible(boolean deleteVisible) {
            this.deleteVisible = deleteVisible;
            return this;
        }

        public Builder setForwardVisible(boolean forwardVisible) {
            this.forwardVisible = forwardVisible;
            return this;
        }

        public Builder setRevokeVisible(boolean revokeVisible) {
            this.revokeVisible = revokeVisible;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
    /**
     * Measures with the down arrow showing, at most maxWidth wide and never below 1, with
     * unbounded height, since a height spec of 0 is UNSPECIFIED.
     */
    public Point measureContent(int maxWidth) {
        arrowUp.setVisibility(View.GONE);
        arrowDown.setVisibility(View.VISIBLE);
        int spec = View.MeasureSpec.makeMeasureSpec(Math.max(1, maxWidth), View.MeasureSpec.AT_MOST);
        contentView.measure(spec, 0);
        return new Point(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
    // 显示菜单（锚点view 动态计算位置）
    public void showAtAnchor(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Aims at the anchor's horizontal center and passes its top edge and full height, all in
        // screen coordinates, for placing the menu above or below it.
        int anchorCenterX = location[0] + anchorView.getWidth() / 2;
        layoutAndShow(anchorView, anchorCenterX, location[1], anchorView.getHeight());
    }

    public void showAtPoint(View anchorView, int x, int y) {
        // A zero anchor height treats the point as both top and bottom, so a menu placed below
        // starts just under it.
        layoutAndShow(anchorView, x, y, 0);
    }

    public void showAtPointWithHeight(View anchorView, int x, int y, int anchorH) {
        layoutAndShow(anchorView, x, y, anchorH);
    }

    // 指定尺寸 + 箭头中心X位置显示
    public void showWithArrow(View anchorView, int x, int y, boolean anchorFromTop, float arrowCenterX, int width, int height) {
        // Skips automatic placement: the caller supplies position, size and arrow direction,
        // anchorFromTop shows the up arrow, and arrowCenterX gets the same half-arrow shift as in
        // layoutAndShow.
        setWidth(width);
        setHeight(height);
        arrowUp.setVisibility(anchorFromTop ? View.VISIBLE : View.GONE);
        arrowDown.setVisibility(anchorFromTop ? View.GONE : View.VISIBLE);
        float arrowTextOffsetX = DensityUtil2.dp2px(context, 12) / 2f;
        float arrowOffsetX = arrowCenterX - arrowTextOffsetX;
        arrowUp.setTranslationX(arrowOffsetX);
        arrowDown.setTranslationX(arrowOffsetX);
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    private void layoutAndShow(View anchorView, int anchorCenterX, int anchorY, int anchorHeight) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight() + DensityUtil2.dp2px(context, 6);
        int screenWidth = DensityUtil2.getScreenWidth(context);
        int screenHeight = DensityUtil2.getScreenHeight(context);
        // 水平位置（居中对齐锚点）
        int x = anchorCenterX - popupWidth / 2;
        // 边界检查：不超出屏幕
        int margin = DensityUtil2.dp2px(context, 10);
        // Keeps 10dp from each screen edge. At density 3 the margin is 30px, so anchor center 50
        // and width 300 give x = -100, clamped to 30; the arrow offset is then 20 - 18 = 2px, so
        // the arrow still points at the anchor.
        if (x < margin) {
            x = margin;
        } else if (x + popupWidth > screenWidth - margin) {
            x = screenWidth - margin - popupWidth;
        }
        // 设置箭头水平位置（居中对准锚点）
        int arrowOffset = anchorCenterX - x;
        // 箭头图片宽度的一半
        float arrowTextOffsetX = DensityUtil2.dp2px(context, 12) / 2f;
        // Subtracting half the 12dp arrow width turns the anchor's offset from the popup's left
        // into the arrow's translation.
        float arrowOffsetX = arrowOffset - arrowTextOffsetX;
        // popup 与锚点的间距
        int spacing = DensityUtil2.dp2px(context, 2);
        // 顶部安全区：状态栏高度 + 56dp
        int topSafeY = StatusBarHeightHelper.getInstance().getStatusBarHeight(context) + DensityUtil2.dp2px(context, 56);
        // 垂直位置
        int y;
        boolean showArrowDown = true;
        // Above the anchor is preferred when it clears the safe line, then below when it fits the
        // screen, else the menu is centered vertically. At density 3 with a 72px status bar the
        // line is 240, and anchorY 600 with height 168 gives y = 600 - 168 - 6 = 426.
        if (anchorY - popupHeight - spacing > topSafeY) {
            y = anchorY - popupHeight - spacing;
        } else if (anchorY + anchorHeight + popupHeight + spacing < screenHeight) {
            y = anchorY + anchorHeight + spacing;
            showArrowDown = false;
        } else {
            y = (screenHeight - popupHeight) / 2;
        }

        // Only the arrow on the side facing the anchor shows: the down arrow when the menu is
        // above it, the up arrow when below.
        if (showArrowDown) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.VISIBLE);
            arrowDown.setTranslationX(arrowOffsetX);
        } else {
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
            arrowUp.setTranslationX(arrowOffsetX);
        }

        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }
    /**
     * Builds the views without the Builder's visibility, focus or background settings.
     */
    private MessageActionMenuPopup(Context context) {
        this.context = context;
        initViews();
    }
    private MessageActionMenuPopup(Builder builder) {
        this.context = builder.context;
        this.clickListener = builder.listener;

        initViews();

        // Not focusable, so focus stays in the window underneath; with outside touch on and a
        // transparent background set, a tap outside dismisses the menu.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Hidden items use GONE, so they take no space and the measured width shrinks with them.
        copyItem.setVisibility(builder.copyVisible ? View.VISIBLE : View.GONE);
        quoteItem.setVisibility(builder.quoteVisible ? View.VISIBLE : View.GONE);
        deleteItem.setVisibility(builder.deleteVisible ? View.VISIBLE : View.GONE);
        forwardItem.setVisibility(builder.forwardVisible ? View.VISIBLE : View.GONE);
        revokeItem.setVisibility(builder.revokeVisible ? View.VISIBLE : View.GONE);
    }
}
