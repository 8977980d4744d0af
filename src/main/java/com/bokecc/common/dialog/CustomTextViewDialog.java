/*
 * Shows a dialog with a title, a scrollable message, and either one or two text buttons, each of
 * which calls back and then closes the dialog. Every constructor calls show(), which runs onCreate
 * on the first show. The views are therefore looked up before the constructor returns, and callers
 * can set texts and buttons on the new instance right away. The expanded flag chooses between the
 * base class's two window setups, and cancelOnOutside decides whether a touch outside closes the
 * dialog. The back key is consumed, so it never closes it.
 */
package com.bokecc.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CustomTextViewDialog extends BaseDialog {

    private TextView titleView;
    private TextView contentView;
    private LinearLayout singleButtonLayout;
    private Button singleButton;
    private LinearLayout doubleButtonLayout;
    private Button leftButton;
    private Button rightButton;

    /**
     * Both flags are read in onCreate, so the constructors must assign them before calling show().
     */
    private boolean expanded = false;
    private boolean cancelOnOutside = false;

    /**
     * Only the callbacks matching the buttons in use are called: the two-button methods call the
     * left and right ones, and the single-button methods call onOneBtnClickListener.
     */
    public interface CustomClickListener {
        /**
         * 点击左键
         */
        void onLeftClickListener();

        /**
         * 点击右键
         */
        void onRightClickListener();

        /**
         * 单按钮
         */
        void onOneBtnClickListener();
    }

    public CustomTextViewDialog(Context context) {
        super(context);
        show();
    }

    public CustomTextViewDialog(Context context, boolean expanded) {
        super(context);
        this.expanded = expanded;
        show();
    }

    public CustomTextViewDialog(Context context, boolean expanded, boolean cancelOnOutside) {
        super(context);
        this.expanded = expanded;
        this.cancelOnOutside = cancelOnOutside;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cs_dialog_textview_layout);
        titleView = (TextView) findViewById(R.id.dialog_tv_title);
        contentView = (TextView) findViewById(R.id.dialog_tv_content);
        // Lets long text scroll inside the content view instead of the dialog growing to fit it.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        doubleButtonLayout = (LinearLayout) findViewById(R.id.dialog_tv_layout_btn_ll_double);
        leftButton = (Button) findViewById(R.id.dialog_tv_layout_btn_left);
        rightButton = (Button) findViewById(R.id.dialog_tv_layout_btn_right);
        singleButtonLayout = (LinearLayout) findViewById(R.id.dialog_tv_layout_btn_ll);
        singleButton = (Button) findViewById(R.id.dialog_tv_layout_btn);

        setCanceledOnTouchOutside(cancelOnOutside);
        if (expanded) {
            super.initExpandedWindow(savedInstanceState);
        } else {
            super.initDefaultWindow(savedInstanceState);
        }
        // Returning true for KEYCODE_BACK marks both its down and up events as handled, so back
        // does not cancel the dialog. Other keys return false and keep their default handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 屏蔽返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * Takes string resource ids for the labels. The listener runs before dismiss, while the dialog
     * is still showing. Only the two-button row is made visible and the single row is left as it
     * is, so calling both show methods displays both rows.
     */
    public void showTwoButtons(int leftBtnRID, int rightBtnRID,
                               final CustomClickListener listener) {
        leftButton.setText(leftBtnRID);
        leftButton.setOnClickListener(v -> {
            listener.onLeftClickListener();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rightButton.setText(rightBtnRID);
        rightButton.setOnClickListener(v -> {
            listener.onRightClickListener();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        doubleButtonLayout.setVisibility(View.VISIBLE);
    }

    public void showSingleButton(int btnRID, final CustomClickListener listener) {
        singleButton.setText(btnRID);
        singleButton.setOnClickListener(v -> {
            listener.onOneBtnClickListener();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        singleButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Works like showSingleButton, except that the label is a literal string rather than a
     * resource id.
     */
    public void showSingleButtonText(String btnText,
                                     final CustomClickListener listener) {
        singleButton.setText(btnText);
        singleButton.setOnClickListener(v -> {
            listener.onOneBtnClickListener();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        singleButtonLayout.setVisibility(View.VISIBLE);
    }

    public void showTwoButtonsText(String leftBtnText, String rightBtnText,
                                   final CustomClickListener listener) {
        leftButton.setText(leftBtnText);
        leftButton.setOnClickListener(v -> {
            listener.onLeftClickListener();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rightButton.setText(rightBtnText);
        rightButton.setOnClickListener(v -> {
            listener.onRightClickListener();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        doubleButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The null check skips the update whenever onCreate has not yet looked up the content view.
     */
    public void setContentText(int resId) {
        if (contentView != null) {
            contentView.setText(resId);
        }
    }

    public void setContentText(String text) {
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }
}
