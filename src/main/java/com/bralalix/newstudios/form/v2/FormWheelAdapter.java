/*
 * Turns FormWheelOption entries into WheelItem views for a wheel picker. bindView reuses the
 * recycled view when one is passed, otherwise it builds a new WheelItem from the stored context,
 * and then shows the option's text.
 */
package com.bralalix.newstudios.form.v2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelItem;

public class FormWheelAdapter extends BaseWheelAdapter<FormWheelOption> {
    private Context context;

    public FormWheelAdapter(Context context){
        this.context = context;
    }

    @Override
    public View bindView(int position, View rootView, ViewGroup parent) {
        if (rootView == null) {
            rootView = new WheelItem(context);
        }

        WheelItem item = (WheelItem) rootView;
        FormWheelOption dataItem = getItem(position);
        // A null entry skips setText, so a reused view keeps the text of the item it showed
        // before.
        if (dataItem != null) {
            item.setText(dataItem.getText());
        }
        return rootView;
    }
}
