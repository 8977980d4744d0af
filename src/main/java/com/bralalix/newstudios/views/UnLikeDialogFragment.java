/*
 * Bottom sheet dialog offering one fixed option under a header taken from the title argument.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.widget.TextView;

import com.bralalix.newstudios.bean.BottomShowItem;

import java.util.ArrayList;
import java.util.List;

public class UnLikeDialogFragment extends BottomShowDialogFragment<BottomShowItem<?>> {

    private String title;

    public static final String KEY_TITLE = "title";

    @Override
    protected void initArguments(Bundle bundle) {
        // With no arguments the title stays null and the header is given null text.
        if (bundle != null) {
            this.title = bundle.getString(KEY_TITLE);
        }
    }

    @Override
    protected List<BottomShowItem<?>> getItems() {
        List<BottomShowItem<?>> items = new ArrayList<>();
        // This item has text only and no type, unlike the entries in
        // VideoCardActionDialogFragment.
        BottomShowItem<String> item = new BottomShowItem<>();
        item.setText("不感兴趣");
        items.add(item);
        return items;
    }

    @Override
    protected void bindHeader(TextView headerView) {
        headerView.setText(title);
    }
}
