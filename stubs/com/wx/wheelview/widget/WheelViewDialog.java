// Stand-in for wheelview (com.wx.wheelview, not served here): a dialog to pick one item from a list, called by its
// minified builder names. Here it is a plain single-choice AlertDialog; the button reports the chosen
// position and item to the listener.
package com.wx.wheelview.widget;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WheelViewDialog<T> {
    public interface OnDialogItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    private final Context context;
    private String title;
    private List<T> items = new ArrayList<>();
    private int selection;
    private String buttonText;
    private OnDialogItemClickListener<T> listener;

    public WheelViewDialog(Context context) {
        this.context = context;
    }

    /** The minified name of setTitle. */
    public WheelViewDialog<T> p(String title) {
        this.title = title;
        return this;
    }

    /** The minified name of setItems. */
    public WheelViewDialog<T> i(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        return this;
    }

    /** The minified name of setSelection. */
    public WheelViewDialog<T> m(int selection) {
        this.selection = selection;
        return this;
    }

    /** The minified name of setButtonText. */
    public WheelViewDialog<T> f(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    /** A minified colour setting of the wheel; a plain list has no such colour. */
    public WheelViewDialog<T> h(int color) {
        return this;
    }

    /** A minified setting for how many rows the wheel shows; a plain list shows them all. */
    public WheelViewDialog<T> g(int count) {
        return this;
    }

    /** The minified name of setOnDialogItemClickListener. */
    public WheelViewDialog<T> l(OnDialogItemClickListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /** The minified name of show. */
    public void q() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int checked = selection >= 0 && selection < labels.length ? selection : -1;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> selection = which)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    if (listener != null && selection >= 0 && selection < items.size()) {
                        listener.onItemClick(selection, items.get(selection));
                    }
                })
                .show();
    }
}
