package com.dorrono.libs.ccplayer.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrono.libs.ccplayer.core.inter.SelectSpeed;

/**
 * Speed picker shown over a landscape full-screen player: a column of rates on the right edge, the
 * current one highlighted. Picking a rate reports it to the listener and closes the dialog.
 */
public class SelectSpeedDialog extends Dialog {

    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private static final int SELECTED_COLOR = 0xFFFF4040;

    private final float currentSpeed;
    private final SelectSpeed selectSpeed;

    public SelectSpeedDialog(Context context, float currentSpeed, SelectSpeed selectSpeed) {
        super(context);
        this.currentSpeed = currentSpeed;
        this.selectSpeed = selectSpeed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setBackgroundColor(0xCC000000);
        int padding = dp(context, 16);
        for (float speed : SPEEDS) {
            TextView item = new TextView(context);
            item.setText(String.format("%sX", speed));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(speed == currentSpeed ? SELECTED_COLOR : Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(v -> {
                if (selectSpeed != null) {
                    selectSpeed.selectedSpeed(speed);
                }
                dismiss();
            });
            column.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(column);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.END);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
