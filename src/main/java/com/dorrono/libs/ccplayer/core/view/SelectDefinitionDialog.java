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

import com.dorrono.libs.ccplayer.core.inter.SelectDefinition;

import java.util.Map;

/**
 * Definition picker at the right edge of the full-screen player: the video's definitions by name,
 * the current one highlighted. Picking one reports its name and number and closes the dialog.
 */
public class SelectDefinitionDialog extends Dialog {
    private static final int SELECTED_COLOR = 0xFFFF4040;

    private final int currentDefinition;
    private final Map<String, Integer> definitions;
    private final SelectDefinition selectDefinition;

    public SelectDefinitionDialog(Context context, int currentDefinition, Map<String, Integer> definitions, SelectDefinition selectDefinition) {
        super(context);
        this.currentDefinition = currentDefinition;
        this.definitions = definitions;
        this.selectDefinition = selectDefinition;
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
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (definitions != null) {
            for (final Map.Entry<String, Integer> entry : definitions.entrySet()) {
                TextView item = new TextView(context);
                item.setText(entry.getKey());
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setTextColor(entry.getValue() != null && entry.getValue() == currentDefinition ? SELECTED_COLOR : Color.WHITE);
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding * 2, padding, padding * 2, padding);
                item.setOnClickListener(v -> {
                    if (selectDefinition != null && entry.getValue() != null) {
                        selectDefinition.selectedDefinition(entry.getKey(), entry.getValue());
                    }
                    dismiss();
                });
                column.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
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
}
