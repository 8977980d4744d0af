/*
 * Builds a bottom-anchored action-sheet dialog with a column of tappable text rows, an optional
 * title row and a cancel button from the inflated layout. Rows are created in list order, and each
 * row stores its index as its view tag. Every click, on a row or on cancel, goes through one
 * onClick that reports the row index to the listener and then dismisses the dialog. Every
 * dismissal, by any path, then calls the listener's dismiss callback. Callers get an instance from
 * create, may adjust the title and cancel button, and then call show.
 */
package me.galterix.sbeauty.ui.view.vmenudialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import clickaspect.ViewClickTracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;

import java.util.ArrayList;

import me.galterix.sbeauty.views.R;

public class VMenuDialog implements View.OnClickListener {
    /**
     * May be null; both onClick and the dismiss listener check for that.
     */
    private VMenuDialogItemClickListener mItemClickListener;
    private boolean mWithTitle;
    private Dialog mDialog;
    private TextView mTitleView;
    private TextView mCancelBtn;

    /**
     * Private so that construction goes through create. All views and window settings are built
     * here, so the dialog can be shown as soon as this returns. data must be non-null because
     * addView reads its size.
     */
    private VMenuDialog(Context context, ArrayList<VMenuDialogItem> data, VMenuDialogItemClickListener l, boolean withTitle) {
        mItemClickListener = l;
        mWithTitle = withTitle;
        mDialog = new Dialog(context, R.style.MenuDialog);
        View contentView = View.inflate(context, R.layout.vmenudialog, null);
        LinearLayout contentLayout = contentView.findViewById(R.id.menudialog_contentLayout);
        // The title is added first so it sits above the rows, and its presence changes how addView
        // picks row backgrounds.
        if (mWithTitle) {
            addTitleVew(context, contentLayout);
        }

        addView(context, contentLayout, data);

        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mCancelBtn = contentView.findViewById(R.id.menudialog_cancle);
        mCancelBtn.setOnClickListener(this);

        mDialog.setContentView(contentView);

        // Copies the current window attributes, then overrides width to the full screen width,
        // height to wrap content and gravity to bottom, so the sheet spans the screen's bottom
        // edge.
        WindowManager.LayoutParams mWindowLayoutParams = new WindowManager.LayoutParams();
        Window mDialogWindow = mDialog.getWindow();
        mWindowLayoutParams.copyFrom(mDialogWindow.getAttributes());
        mWindowLayoutParams.width = DensityUtil2.getScreenWidth(context);
        mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.gravity = Gravity.BOTTOM;
        mDialogWindow.setAttributes(mWindowLayoutParams);

        // Runs for every dismissal: a row tap, cancel, back press or outside touch, all of which
        // are enabled above.
        mDialog.setOnDismissListener(dialog -> {
            if (l != null) {
                l.dismiss();
            }
        });
    }

    /**
     * The title TextView is left empty for callers to fill through getTitleView. A 1 px divider
     * with the same 15 dp side margins follows it.
     */
    private void addTitleVew(Context context, LinearLayout contentLayout) {
        mTitleView = new TextView(context);
        mTitleView.setBackgroundResource(R.drawable.menudialog_bg_topitem);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil2.dp2px(context, 15.0F);
        params.rightMargin = DensityUtil2.dp2px(context, 15.0F);
        contentLayout.addView(mTitleView, params);

        View line = new View(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params2.leftMargin = DensityUtil2.dp2px(context, 15.0F);
        params2.rightMargin = DensityUtil2.dp2px(context, 15.0F);
        line.setBackgroundResource(R.color.divider_on_white);
        contentLayout.addView(line, params2);
    }

    private void addView(Context context, LinearLayout contentLayout, ArrayList<VMenuDialogItem> data) {
        // An empty list adds no rows; the title, if any, and the cancel button still appear.
        for (int i = 0; i < data.size(); i++) {
            TextView mTextView = new TextView(context);
            VMenuDialogItem item = data.get(i);
            mTextView.setText(item.getContent());
            mTextView.setTextColor(item.getColor());
            mTextView.setTextSize(15);
            // Backgrounds depend on position. With a title, the title holds the top slot, so the
            // last row gets the bottom background and the others the middle one. Without a title,
            // one row gets the cancel background, two rows get top then bottom, and three or more
            // get top, middle and bottom. For example, 4 untitled rows get top, mid, mid, bottom.
            if (mWithTitle) {
                mTextView.setBackgroundResource(i == data.size() - 1
                        ? R.drawable.menudialog_bg_bottom
                        : R.drawable.menudialog_bg_miditem);
            } else if (data.size() == 1) {
                mTextView.setBackgroundResource(R.drawable.menudialog_bg_cancle);
            } else if (data.size() == 2) {
                mTextView.setBackgroundResource(i == 0
                        ? R.drawable.menudialog_bg_topitem
                        : R.drawable.menudialog_bg_bottom);
            } else {
                int bg = i == 0 ? R.drawable.menudialog_bg_topitem : (i == data.size() - 1
                        ? R.drawable.menudialog_bg_bottom : R.drawable.menudialog_bg_miditem);
                mTextView.setBackgroundResource(bg);
            }
            // Fixed 45 dp row height, with the same 15 dp side margins as the title and dividers.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil2.dp2px(context, 45.0F));
            params.leftMargin = DensityUtil2.dp2px(context, 15.0F);
            params.rightMargin = DensityUtil2.dp2px(context, 15.0F);
            mTextView.setGravity(Gravity.CENTER);
            contentLayout.addView(mTextView, params);

            // Dividers go only between rows, so 3 rows get 2 dividers. A lone row under a title
            // relies on the title's divider.
            if (data.size() > 1 && i != data.size() - 1) {
                View line = new View(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        1);
                params2.leftMargin = DensityUtil2.dp2px(context, 15.0F);
                params2.rightMargin = DensityUtil2.dp2px(context, 15.0F);
                line.setBackgroundResource(R.color.divider_on_white);
                contentLayout.addView(line, params2);
            }

            // onClick unboxes this index tag. The cancel button has no tag, which is why onClick
            // checks its id first.
            mTextView.setTag(i);
            mTextView.setOnClickListener(this);
        }
    }

    /**
     * Builds views and a Dialog, so it belongs on the main thread.
     */
    @MainThread
    public static VMenuDialog create(Context context, ArrayList<VMenuDialogItem> data, VMenuDialogItemClickListener l, boolean withTitle) {
        VMenuDialog menuDialog = new VMenuDialog(context, data, l, withTitle);
        return menuDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ViewClickTracker.track(v);
        // Cancel skips itemClick, and any other clicked view is treated as a row.
        if (v.getId() != R.id.menudialog_cancle) {
            if (mItemClickListener != null)
                mItemClickListener.itemClick((Integer) v.getTag());
        }
        // Every click closes the dialog, which in turn triggers the listener's dismiss callback.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCancleText(CharSequence text) {
        // Null or empty text leaves the existing label.
        if (mCancelBtn != null && !TextUtils.isEmpty(text)) {
            mCancelBtn.setText(text);
        }
    }

    /**
     * item must be non-null, and only its color is used.
     */
    public void setCancleTextColor(VMenuDialogItem item) {
        if (mCancelBtn != null) {
            mCancelBtn.setTextColor(item.getColor());
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * itemClick receives the zero-based index into the list passed to create, and dismiss runs
     * whenever the dialog closes.
     */
    public interface VMenuDialogItemClickListener {
        public void itemClick(int position);

        public void dismiss();
    }
}
