package com.dorrono.libs.ccplayer.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.PlayInfo;
import com.dorrono.libs.ccplayer.core.utils.PlayerUtils;

/**
 * Network check for the playing video: shows the video id, the current network type and the
 * download speed, for the viewer to report a playback problem.
 */
public class CheckNetworkDialog extends Dialog {
    private final String vid;
    private final PlayInfo playInfo;

    public CheckNetworkDialog(Context context, String vid, PlayInfo playInfo) {
        super(context);
        this.vid = vid;
        this.playInfo = playInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        int type = PlayerUtils.getNetworkType(context);
        String network = type == PlayerUtils.NETWORK_NONE ? "无网络" : type == PlayerUtils.NETWORK_WIFI ? "WiFi" : "移动网络";
        addLine(column, "视频ID: " + vid);
        addLine(column, "默认清晰度: " + (playInfo != null ? playInfo.getDefaultDefinition() : ""));
        addLine(column, "网络: " + network);
        addLine(column, "速度: " + PlayerUtils.getNetworkSpeed(context.getApplicationInfo().uid));
        setContentView(column);
        setCanceledOnTouchOutside(true);
    }

    private static void addLine(LinearLayout column, String text) {
        TextView line = new TextView(column.getContext());
        line.setText(text);
        column.addView(line);
    }
}
