/*
 * Bottom-sheet dialog that lists authorization options from a string array resource, one item per
 * entry. Each item's value is its array index, and the stored index is marked selected. The header
 * shows a fixed title and a right-side icon that opens a web page through RealNameNavigator, with
 * click tracking around the navigation. The selected index comes from the bundle given to
 * readArguments under AUTHORIZED_TYPE.
 */
package com.bralalix.newstudios.form.v2;

import android.os.Bundle;
import android.view.View;

import clickaspect.ViewClickTracker;
import navigation.RealNameNavigator;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.views.BottomShowDialogFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public class ArticleForm2AuthorizedDialogFragment extends BottomShowDialogFragment2<BottomShowItem<Integer>> {

    /**
     * Key under which readArguments looks up the selected index in the bundle.
     */
    public static final String AUTHORIZED_TYPE = "authorized_type";

    /**
     * Stays 0 when no bundle is given, so the first entry is marked selected.
     */
    private int selectedType;   //选中的类型

    @Override
    protected void setupViews() {
        titleText.setText("选择授权方式");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.article_form2_auth_right);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewClickTracker.trackClick(v);
                // Tracking calls come before and after the navigation, so a tap on the icon is
                // counted by both trackers.
                RealNameNavigator.openWeb(getActivity(), ApiConfig.WEB_ABOUT_US_ANTI_INFRINGEMENT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A bundle without this key also gives 0.
            selectedType = savedInstanceState.getInt(AUTHORIZED_TYPE, 0);
        }
    }

    @Override
    protected List<BottomShowItem<Integer>> getItems() {
        List<BottomShowItem<Integer>> showItems = new ArrayList<>();
        String[] authTypes = getResources().getStringArray(R.array.authorized_type_list);
        // Example: with three entries and selectedType 1, items get values 0, 1 and 2, and only
        // the second is selected; an index outside the array selects none.
        for (int i = 0; i < authTypes.length; i++) {
            BottomShowItem<Integer> item = new BottomShowItem<>();
            item.setText(authTypes[i]);
            item.setValue(i);
            item.setSelected(i == selectedType);
            showItems.add(item);
        }
        return showItems;
    }
}
