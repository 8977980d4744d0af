/*
 * Shows a bottom menu whose title and rows come from the fragment arguments. readArguments stores
 * the title string and a Parcelable list of BottomShowItem, which the BottomShowDialogFragment
 * base then reads back through setupHeader and getItems. MenuAction holds the integer codes for
 * the comment actions.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.views.BottomShowDialogFragment;

import java.util.List;

public class CommentMenuDialogFragment extends BottomShowDialogFragment<BottomShowItem<?>> {

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_MENU_LIST = "key_menu_list";

    private String title;
    private List<BottomShowItem<?>> menuList;

    @Override
    protected void setupHeader(TextView titleView) {
        // The title is parsed as HTML, so markup in the argument string is rendered rather than
        // shown as text.
        titleView.setText(Html.fromHtml(title));
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // With null arguments both fields stay null, and getItems returns null.
        if (arguments != null) {
            title = arguments.getString(KEY_TITLE);
            //noinspection unchecked
            menuList = arguments.getParcelableArrayList(KEY_MENU_LIST);
        }
    }

    @Override
    protected List<BottomShowItem<?>> getItems() {
        return menuList;
    }

    /**
     * Action codes 1 to 6, one per comment operation.
     */
    public static final class MenuAction {

        public static final int TOP = 1;
        public static final int CANCEL_TOP = 2;
        public static final int COPY = 3;
        public static final int DELETE = 4;
        public static final int REPORT = 5;
        public static final int REPLY = 6;

    }

}
