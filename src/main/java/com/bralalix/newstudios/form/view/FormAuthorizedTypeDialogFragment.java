/*
 * Shows a bottom-sheet list of authorization types built from the authorized_type_list string
 * array. The entry whose index equals the int passed in the arguments is marked selected. Tapping
 * the title opens the anti-infringement web page through RealNameNavigator, with click tracking
 * before and after. readArguments must run before getItems for that preselection to apply;
 * otherwise index 0 is marked.
 */
package com.bralalix.newstudios.form.view;

import android.os.Bundle;
import android.widget.TextView;

import clickaspect.ViewClickTracker;
import navigation.RealNameNavigator;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.views.BottomShowDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public class FormAuthorizedTypeDialogFragment extends BottomShowDialogFragment<BottomShowItem<Integer>> {
    public static final String AUTHORIZED_TYPE = "authorized_type";

    /**
     * Index into authorized_type_list of the current choice; it stays 0 when the bundle is null or
     * lacks the key.
     */
    private int authorizedType;

    @Override
    protected void setupHeader(TextView titleView) {
        titleView.setText(R.string.video_detail_form_authorized_type_title);
        titleView.setOnClickListener(view -> {
            ViewClickTracker.onViewClick(view);
            // With no attached activity there is nothing to open the page from, so only the
            // tracking call runs before returning.
            if(getActivity() == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            RealNameNavigator.openWebPage(getActivity(), ApiConfig.WEB_ABOUT_US_ANTI_INFRINGEMENT);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (null != bundle) {
            authorizedType = bundle.getInt(AUTHORIZED_TYPE, 0);
        }
    }

    @Override
    protected List<BottomShowItem<Integer>> getItems() {
        List<BottomShowItem<Integer>> result = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.authorized_type_list);
        for (int i = 0; i < stringArray.length; i++) {
            BottomShowItem<Integer> item = new BottomShowItem<>();
            item.setText(stringArray[i]);
            // The value is the array index, so a value of 2 means the third string; reordering the
            // string array changes what every stored value means.
            item.setValue(i);
            item.setSelected(i == authorizedType);
            result.add(item);
        }
        return result;
    }
}
