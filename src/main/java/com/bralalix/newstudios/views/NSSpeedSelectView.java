/*
 * Shows a side panel of playback speeds over a video view and reports the one the user picks.
 * `show` reads the speed strings from a resource array and turns each into a labelled float item.
 * It keeps those items and the current selection in fields that the shared row-click handler later
 * reads, and it hides the player controls while the panel is open. A click closes the panel and
 * calls the listener only when the chosen speed differs from the current one. `dispose` closes any
 * panel still showing.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ns.module.common.bean.BottomShowItem;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public class NSSpeedSelectView implements IDisposable {
    /**
     * Assigned only at the end of show and cleared by dispose; the click handler treats null as
     * "no panel showing" and ignores the click.
     */
    private PopupWindow popupWindow;

    /**
     * Dismisses before dropping the reference so the window is not left attached once this object
     * is disposed.
     */
    @Override
    public void dispose() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    /**
     * Rebuilds the item list and a new window on every call, replacing the selection and listener
     * from any earlier call.
     */
    public void show(NSVideoView nsVideoView, BottomShowItem<Float> selectItem, final OnSpeedItemClickListener l) {
        Context context = nsVideoView.getContext();
        this.selectedItem = selectItem;
        this.listener = l;
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(DensityUtil2.dp2px(context, 200));
        // The 200dp width with full screen height makes the window a tall strip rather than a
        // small menu.
        popupWindow.setHeight(DensityUtil2.getScreenHeight(context));
        View view = View.inflate(context, R.layout.popupwindow_progressives, null);
        ListView listView = (ListView) view.findViewById(R.id.menu_list);
        String[] speeds = context.getResources().getStringArray(R.array.ns_player_speed_list);
        // The same list object goes into the field and into the adapter, so the click position
        // indexes exactly the rows on screen.
        List<BottomShowItem<Float>> items = this.items = new ArrayList<>();
        for (String speed : speeds) {
            BottomShowItem<Float> item = new BottomShowItem<>();
            // For an entry "1.5" this gives the label "1.5X" and the value 1.5f; a non-numeric
            // entry makes parseFloat throw.
            item.setText(String.format("%sX", speed));
            float value = Float.parseFloat(speed);
            item.setValue(value);
            // The Float is unboxed and compared exactly, so a row is marked selected only when its
            // parsed value equals the current speed bit for bit.
            item.setSelected(this.selectedItem != null && this.selectedItem.getValue() == value);
            items.add(item);
        }
        SpeedAdapter adapter = new SpeedAdapter(context);
        adapter.setItems(this.items);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this.itemClickListener);
        Drawable menuResume = ResourcesCompat.getDrawable(context.getResources(), R.color.ns_video_obscuration_bg_color, null);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(menuResume);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.ns_player_progressive_popupWindow_anim_style);
        // Anchored to the end edge of the video view with no offset.
        popupWindow.showAtLocation(nsVideoView, Gravity.END, 0, 0);
        nsVideoView.controlView.hide();
        // Stored last, so the window is only reachable from the click handler and dispose once it
        // is fully set up.
        this.popupWindow = popupWindow;
    }

    private BottomShowItem<Float> selectedItem;
    private List<BottomShowItem<Float>> items;
    private OnSpeedItemClickListener listener;
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (popupWindow == null) {
                return;
            }
            if (items == null || items.isEmpty()) {
                return;
            }
            // The panel closes before the comparison below, so tapping the current speed just
            // closes it without a callback.
            popupWindow.dismiss();

            BottomShowItem<Float> _item = items.get(position);

            // For example, with 1.0 selected a tap on the 1.0X row returns here, while a tap on
            // 1.5X reaches the listener.
            if (selectedItem != null && selectedItem.getValue().floatValue() == _item.getValue().floatValue()) {
                return;
            }
            if (listener != null) {
                listener.onSpeedItemClick(_item);
            }
        }
    };

    /**
     * Renders each speed row; it holds the same list that show builds, so both see the same
     * selection flags.
     */
    private static class SpeedAdapter extends BaseAdapter {
        private List<BottomShowItem<Float>> items;
        private Context context;

        SpeedAdapter(Context context) {
            this.context = context;
        }

        public List<BottomShowItem<Float>> getItems() {
            return items;
        }

        public void setItems(List<BottomShowItem<Float>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Before setItems is called the list is null, and this reports zero rows instead of
            // failing.
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_progressive, parent, false);
                holder = new ViewHolder();
                holder.nameView = convertView.findViewById(R.id.name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(items.get(position).getText());
            // The current speed's row is drawn disabled, which marks it as the active choice.
            holder.nameView.setEnabled(!items.get(position).isSelected());
            return convertView;
        }
    }

    /**
     * Stored as the row's tag so a recycled row reuses its TextView without another findViewById.
     */
    static class ViewHolder {
        TextView nameView;
    }

    /**
     * Called only for a speed that differs from the one passed to show, after the panel has
     * already closed.
     */
    public interface OnSpeedItemClickListener {
        void onSpeedItemClick(BottomShowItem<Float> item);
    }
}
