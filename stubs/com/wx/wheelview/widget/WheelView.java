// Stand-in for wheelview (com.wx.wheelview, not served here): the wheel picker view. Here it is a plain view that
// can be inflated and shows nothing; it keeps the adapter, the data and the selected position it is given.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends View {
    private BaseWheelAdapter<T> adapter;
    private int currentPosition;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setWheelData(List<T> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
        currentPosition = 0;
    }

    public void setSelection(int position) {
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
