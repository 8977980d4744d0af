package com.dorrono.libs.ccplayer.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrono.libs.ccplayer.core.inter.ExeOperation;

/**
 * Asks the viewer, when an exercise is due, to do it, to listen to the part again, or (unless the
 * exercise is required) to skip it.
 */
public class ShowExeDialog extends Dialog {
    private final boolean required;
    private final ExeOperation operation;

    public ShowExeDialog(Context context, boolean required, ExeOperation operation) {
        super(context);
        this.required = required;
        this.operation = operation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("课堂练习");
        title.setTextSize(16);
        column.addView(title);
        column.addView(button(context, "做练习", () -> operation.doExe()));
        column.addView(button(context, "再听一遍", () -> operation.listenClass()));
        if (!required) {
            column.addView(button(context, "跳过", () -> operation.jump()));
        }
        setContentView(column);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private Button button(Context context, String text, Runnable action) {
        Button button = new Button(context);
        button.setAllCaps(false);
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (operation != null) {
                action.run();
            }
        });
        return button;
    }
}
