/*
 * An AppCompatEditText that forwards every selection change to one optional listener, set through
 * setNSOnSelectionChangedListener. Only a single listener is held, so setting a new one replaces
 * the old one, and passing null stops the forwarding.
 */
package com.ns.module.common.rich;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RichEditText extends AppCompatEditText {

    public interface NSOnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    private NSOnSelectionChangedListener selectionListener;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Calling super first means the listener sees the selection only after the base editor has
        // already handled it.
        super.onSelectionChanged(selStart, selEnd);
        if(selectionListener != null){
            selectionListener.onSelectionChanged(selStart, selEnd);
        }
    }

    public void setNSOnSelectionChangedListener(NSOnSelectionChangedListener l) {
        selectionListener = l;
    }


}
