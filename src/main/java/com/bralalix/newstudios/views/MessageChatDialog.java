/*
 * Shows a bottom-anchored dialog with two actions on a chat: viewing the other user's page, and
 * adding to or removing from the blacklist. The constructor inflates the layout, stretches it to
 * the screen width, labels and shows or hides the blacklist row from its two flags, and wires both
 * rows. Each tap notifies the optional OnMessageChatDialogClickListener and then dismisses.
 */
package com.bralalix.newstudios.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import clickaspect.ViewClickTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class MessageChatDialog extends Dialog {

    private TextView blackListView;
    private TextView taPageView;
    private boolean blackList;
    private OnMessageChatDialogClickListener clickListener;

    /**
     * blackList chooses between the remove and add labels and is passed back unchanged on click.
     * withBlackList only decides whether that row is shown.
     */
    public MessageChatDialog(@NonNull Context context, boolean blackList, boolean withBlackList) {
        super(context, R.style.ShareDialogStyle);
        this.blackList = blackList;
        setContentView(R.layout.dialog_message_chat);
        Window window = getWindow();
        ViewGroup dialogContainer = window.findViewById(R.id.dialog_msg_chat_container);
        // The container takes the full screen width with a wrapped height, and the window gravity
        // below anchors it to the bottom.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil2.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogContainer.setLayoutParams(lp);
        blackListView = dialogContainer.findViewById(R.id.msg_chat_black_list);
        taPageView = dialogContainer.findViewById(R.id.msg_chat_ta_page);
        blackListView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            MessageChatDialog.this.notifyBlackListClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        taPageView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            if (null != clickListener) {
                clickListener.startToTaPage();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        blackListView.setText(blackList ? R.string.im_remove_blacklist : R.string.im_add_blacklist);
        blackListView.setVisibility(withBlackList ? View.VISIBLE : View.GONE);
        //设置窗口显示在底部
        window.setGravity(Gravity.BOTTOM);
        // A back press or a tap outside also dismisses, without calling the listener.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private void notifyBlackListClick() {
        if (null != clickListener) {
            // The listener gets the state the dialog was opened with, so true means the user asked
            // to remove the entry from the blacklist.
            clickListener.blackListClick(blackList);
        }
        dismiss();
    }

    /**
     * The listener is optional; with none set, both actions only dismiss.
     */
    public void setClickListener(OnMessageChatDialogClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnMessageChatDialogClickListener {
        void startToTaPage();

        void blackListClick(boolean blackList);
    }
}
