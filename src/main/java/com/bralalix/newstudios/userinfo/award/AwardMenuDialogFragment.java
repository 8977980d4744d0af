/*
 * Header-less bottom sheet that lists BottomShowItem entries read from the parcelable list stored
 * under KEY_MENU_LIST. AwardMenuAction holds the integer codes for the edit, delete and image
 * actions.
 */
package com.bralalix.newstudios.userinfo.award;

import android.os.Bundle;
import android.widget.TextView;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.views.BottomShowDialogFragment;

import java.util.List;

public class AwardMenuDialogFragment extends BottomShowDialogFragment<BottomShowItem<?>> {

    public static final String KEY_MENU_LIST = "key_menu_list";

    private List<BottomShowItem<?>> menuItems;

    @Override
    protected boolean showHeader() {
        return false;
    }

    @Override
    protected void setupHeader(TextView titleView) {

    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // If the bundle is null, menuItems stays null and getItems returns null.
        if (savedInstanceState != null) {
            menuItems = savedInstanceState.getParcelableArrayList(KEY_MENU_LIST);
        }
    }

    @Override
    protected List<BottomShowItem<?>> getItems() {
        return menuItems;
    }

    public static final class AwardMenuAction {
        public static final int EDIT = 1;
        public static final int DELETE = 2;
        public static final int IMAGE = 3;
    }
}
