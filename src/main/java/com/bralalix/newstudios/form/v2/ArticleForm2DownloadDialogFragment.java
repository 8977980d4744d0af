/*
 * Bottom-sheet dialog showing the allowed download types that arrive as a parcelable list under
 * DOWNLOAD_TYPE. Each type becomes an item with its name as text, its type string as value and its
 * own select flag as the selected state.
 */
package com.bralalix.newstudios.form.v2;

import android.os.Bundle;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.views.BottomShowDialogFragment2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.data.AllowDownloadTypeData;

import java.util.ArrayList;
import java.util.List;

public class ArticleForm2DownloadDialogFragment extends BottomShowDialogFragment2<BottomShowItem<String>> {

    public static final String DOWNLOAD_TYPE = "download_type";

    /**
     * Stays null when readArguments gets no bundle or no list; getItems then returns an empty
     * list.
     */
    private List<AllowDownloadTypeData> allowedDownloadTypes;

    @Override
    protected void setupViews() {
        titleText.setText(R.string.video_detail_form_download_type_title);
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            allowedDownloadTypes = savedInstanceState.getParcelableArrayList(DOWNLOAD_TYPE);
        }
    }

    @Override
    protected List<BottomShowItem<String>> getItems() {
        List<BottomShowItem<String>> showItems = new ArrayList<>();
        // Null and empty lists both give no items, not an error.
        if(allowedDownloadTypes != null && !allowedDownloadTypes.isEmpty()) {
            for (AllowDownloadTypeData allowedType : allowedDownloadTypes) {
                BottomShowItem<String> item = new BottomShowItem<>();
                item.setText(allowedType.getName());
                item.setValue(allowedType.getType());
                // Selection comes from each entry's flag rather than from one stored index, so
                // several entries or none may show as selected.
                item.setSelected(allowedType.isSelect());
                showItems.add(item);
            }
        }
        return showItems;
    }
}
