/*
 * Shows a bottom-sheet list of download types. readArguments pulls a parcelable list of
 * AllowDownloadTypeData from the fragment arguments, and getItems maps each entry to a
 * BottomShowItem whose text is the name, value is the type and selected flag is copied from the
 * data. getItems sees the list only after readArguments has stored it.
 */
package com.bralalix.newstudios.form.view;

import android.os.Bundle;
import android.widget.TextView;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.views.BottomShowDialogFragment;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.data.AllowDownloadTypeData;

import java.util.ArrayList;
import java.util.List;

public class FormAllowDownloadTypeDialogFragment extends BottomShowDialogFragment<BottomShowItem<String>> {

    /**
     * Argument key under which callers put the ArrayList of AllowDownloadTypeData; a list under
     * any other key is not read.
     */
    public static final String DOWNLOAD_TYPE = "download_type";

    private List<AllowDownloadTypeData> downloadTypeList;

    @Override
    protected void setupHeader(TextView titleView) {
        titleView.setText(R.string.video_detail_form_download_type_title);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (null != bundle) {
            downloadTypeList = bundle.getParcelableArrayList(DOWNLOAD_TYPE);
        }
    }

    @Override
    protected List<BottomShowItem<String>> getItems() {
        List<BottomShowItem<String>> result = new ArrayList<>();
        // A null bundle, an absent key or an empty list all yield an empty item list rather than
        // an error.
        if (downloadTypeList != null && !downloadTypeList.isEmpty()) {
            for (AllowDownloadTypeData data : downloadTypeList) {
                BottomShowItem<String> item = new BottomShowItem<>();
                item.setText(data.getName());
                item.setValue(data.getType());
                item.setSelected(data.isSelect());
                result.add(item);
            }
        }
        return result;
    }
}
