/*
 * Shows a bottom-anchored dialog that lists strings above a cancel view and reports the tapped
 * entry and its index to a listener. The constructor calls show(), which on Android runs onCreate
 * on the first show. onCreate inflates the layout, finds the list and cancel view, and then
 * setupList builds the adapter and wires the clicks, so the adapter exists once construction
 * returns. The expanded flag picks which of the base class's window setups runs. The dialog and
 * its adapter each hold the item list, and setItems swaps it in both.
 */
package com.bokecc.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BottomMenuDialog extends BaseDialog {

    private ListView listView;
    private MenuAdapter adapter;
    private boolean expanded;
    private List<String> items;
    private Activity activity;
    private OnMenuItemClickListener itemClickListener;
    private TextView cancelView;

    /**
     * Stores the flags and list before show(), because show() triggers onCreate, which reads both
     * expanded and items.
     */
    public BottomMenuDialog(Activity context, List<String> items, boolean expanded) {
        super(context, R.style.cs_bottom_menu);
        this.activity = context;
        this.expanded = expanded;
        this.items = items;
        show();
    }

    /**
     * Called from onCreate only after listView and cancelView have been found, since it wires
     * listeners on both.
     */
    public void setupList() {
        adapter = new MenuAdapter(getContext(), R.layout.cs_dialog_bottom_menu_item,
                items);
        listView.setAdapter(adapter);

        cancelView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The dialog closes on a tap only when a listener is set; with no listener the tap runs
        // just the tracking call and the dialog stays open.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(items.get(position), position);
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Updates both the dialog's copy, which the click handler indexes, and the adapter's copy,
     * which drives the rows; the adapter already exists because construction ran onCreate.
     */
    public void setItems(List<String> items) {
        this.items = items;
        adapter.setItems(items);
    }

    public interface OnMenuItemClickListener {
        void onClick(String item, int position);
    }

    /**
     * getItem, getCount and getView read this class's own items field rather than ArrayAdapter's
     * stored list, so setItems can replace the list and refresh with notifyDataSetChanged.
     */
    class MenuAdapter extends ArrayAdapter<String> {

        public int layoutRes;
        public List<String> items;
        public Context context;

        public MenuAdapter(Context context, int resource, List<String> items) {
            super(context, resource, items);
            this.items = items;
            this.layoutRes = resource;
            this.context = context;
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            // Only new rows are inflated and have their label looked up; recycled rows reuse the
            // ViewHolder kept in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(layoutRes, null);
                holder.label = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String item = items.get(position);
            if (item != null) {
                holder.label.setText(item);
            }
            return view;
        }

        public class ViewHolder {
            TextView label;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_dialog_bottom_menu_layout);
        listView = (ListView) findViewById(R.id.listview);
        cancelView = findViewById(R.id.tv_cancel);

        setupList();
        setCanceledOnTouchOutside(true);
        if (expanded) {
            initExpandedWindow(savedInstanceState);
        } else {
            initDefaultWindow(savedInstanceState);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
