/*
 * Bottom sheet dialog built from its arguments: the title fills the header, and two boolean flags
 * decide which of up to two items appear. Each item carries a text label and an ActionType code as
 * its type.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.widget.TextView;

import com.bralalix.newstudios.bean.BottomShowItem;

import java.util.ArrayList;
import java.util.List;

public class VideoCardActionDialogFragment extends BottomShowDialogFragment<BottomShowItem<?>> {

    private String title;
    private boolean existUnlike;
    private boolean existReport;

    public static final String KEY_TITLE = "title";
    public static final String KEY_EXIST_UNLIKE = "exist_unlike";
    public static final String KEY_EXIST_REPORT = "exist_report";

    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            this.title = bundle.getString(KEY_TITLE);
            // Missing flags read as false, so a bundle holding only a title gives an empty list.
            this.existUnlike = bundle.getBoolean(KEY_EXIST_UNLIKE, false);
            this.existReport = bundle.getBoolean(KEY_EXIST_REPORT, false);
        }
    }

    @Override
    protected List<BottomShowItem<?>> getItems() {
        // Order is fixed, so with both flags true the list holds UNLIKE at index 0 and REPORT at
        // index 1.
        List<BottomShowItem<?>> list = new ArrayList<>();
        if (existUnlike) {
            BottomShowItem<Integer> item = new BottomShowItem<>();
            item.setText("不感兴趣");
            item.setType(ActionType.UNLIKE);
            list.add(item);
        }
        if (existReport) {
            BottomShowItem<Integer> item = new BottomShowItem<>();
            item.setText("举报");
            item.setType(ActionType.REPORT);
            list.add(item);
        }
        return list;
    }

    @Override
    protected void bindHeader(TextView headerView) {
        headerView.setText(title);
    }

    /**
     * Item type codes, fixed at 1 and 2 whichever items are shown.
     */
    public static final class ActionType {
        public static final int UNLIKE = 1;
        public static final int REPORT = 2;
    }
}
