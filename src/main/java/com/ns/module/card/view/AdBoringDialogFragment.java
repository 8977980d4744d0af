/*
 * Bottom sheet that shows a title and up to two action rows, not-interested and report, each
 * tagged with an ActionType code. readArguments fills the title and the two flags that setupHeader
 * and getItems read. Before it runs, the title is null and both rows are hidden.
 */
package com.ns.module.card.view;

import android.os.Bundle;
import android.widget.TextView;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.views.BottomShowDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class AdBoringDialogFragment extends BottomShowDialogFragment<BottomShowItem<?>> {

    private String title;
    private boolean existUnlike;
    private boolean existReport;

    public static final String KEY_TITLE = "title";
    public static final String KEY_EXIST_UNLIKE = "exist_unlike";
    public static final String KEY_EXIST_REPORT = "exist_report";

    public static final class ActionType {
        public static final int UNLIKE = 1;
        public static final int REPORT = 2;
    }

    @Override
    protected void setupHeader(TextView tvTitle) {
        tvTitle.setText(title);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // A null bundle leaves those defaults in place. A bundle missing the keys shows the unlike
        // row and hides the report row.
        if (arguments != null) {
            title = arguments.getString(KEY_TITLE);
            existUnlike = arguments.getBoolean(KEY_EXIST_UNLIKE, true);
            existReport = arguments.getBoolean(KEY_EXIST_REPORT, false);
        }
    }

    /**
     * Rows keep a fixed order, unlike before report. With both flags false the list is empty.
     */
    @Override
    protected List<BottomShowItem<?>> getItems() {
        List<BottomShowItem<?>> items = new ArrayList<>();
        if (existUnlike) {
            BottomShowItem<?> unlike = new BottomShowItem<>();
            unlike.setText("不感兴趣");
            unlike.setType(ActionType.UNLIKE);
            items.add(unlike);
        }
        if (existReport) {
            BottomShowItem<?> report = new BottomShowItem<>();
            report.setText("举报");
            report.setType(ActionType.REPORT);
            items.add(report);
        }
        return items;
    }
}
