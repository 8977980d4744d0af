/*
 * A bottom dialog that lists resource choices passed in through its arguments. The items are read
 * from the bundle under KEY_MENU_LIST, no header text is set, and the dialog stays open after a
 * choice is made.
 */
package com.ns.module.note.print.v2;

import android.os.Bundle;
import android.widget.TextView;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.views.BottomShowDialogFragmentWithSubText;

import java.util.List;

public class Note2PublishResourceDialog extends BottomShowDialogFragmentWithSubText<BottomShowItem<?>> {

    /**
     * Integer codes for the kind of resource: image, video or text.
     */
    public static final class ResourceType {
        public static final int IMAGE = 1;
        public static final int VIDEO = 2;
        public static final int TEXT = 3;
    }

    private List<BottomShowItem<?>> menuItems;


    public static final String KEY_MENU_LIST = "key_menu_list";

    @Override
    protected void setupHeader(TextView textView) {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            // The list stays null when the bundle is null or has no such key, and getItems then
            // returns null.
            menuItems = bundle.getParcelableArrayList(KEY_MENU_LIST);
        }
    }

    @Override
    protected List<BottomShowItem<?>> getItems() {
        return menuItems;
    }

    @Override
    protected boolean isCloseOnSelect() {
        // Returning false keeps the dialog open after an item is selected.
        return false;
    }
}
