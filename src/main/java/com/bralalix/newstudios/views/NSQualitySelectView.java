/*
 * Shows a side popup listing video qualities for an NSVideoView and reports the chosen one. show
 * works out which row is selected, refreshes the label of the "auto" entry from the player and the
 * login state, and opens a PopupWindow at the end edge. While the popup is open, it subscribes to
 * onQualityChanged so the auto label follows the player. The auto entry is expected to be the last
 * in the list and is marked by its bold flag. Dismissing the popup ends the subscription, and
 * dispose dismisses the popup.
 */
package com.bralalix.newstudios.views;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.ns.module.common.http.MagicSession;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.disposable.DisposableStore;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.QualityLevel;
import com.dorrono.libs.player2.utils.QualityUtils;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.play.VideoQualityLabels;
import com.bralalix.newstudios.videodetail.player.QualityConverter;
import com.bralalix.newstudios.videodetail.player.VideoQualityPicker;

import java.util.List;

public class NSQualitySelectView implements IDisposable {
    private final DisposableStore disposables = new DisposableStore();
    private NSVideoView videoView;
    private List<DialogStyle> qualities;
    private PopupWindow popupWindow;
    /**
     * This is the index of the row shown as current; tapping that row only closes the popup.
     */
    private int selectedIndex;
    private OnQualityItemClickListener clickListener;
    public interface OnQualityItemClickListener {
        void onQualityItemClick(@NonNull DialogStyle option);
    }

    private static class QualityAdapter extends BaseAdapter {
        private final Context context;
        private List<DialogStyle> qualities;
        /**
         * The row at selectedPosition is drawn disabled, and a value such as -1 leaves every row
         * enabled.
         */
        private int selectedPosition = 0;

        QualityAdapter(Context context) {
            super();
            this.context = context;
        }

        public void setData(List<DialogStyle> qualities, int selectedPosition) {
            this.qualities = qualities;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return qualities == null ? 0 : qualities.size();
        }

        @Override
        public Object getItem(int position) {
            return qualities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            QualityAdapter.ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_progressive, viewGroup, false);
                holder = new QualityAdapter.ViewHolder();
                holder.nameView = view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (QualityAdapter.ViewHolder) view.getTag();
            }

            DialogStyle quality = qualities.get(i);
            String name;
            // For an entry whose bold flag is set, the label is "自动", with fontFamily appended in
            // parentheses when present; a fontFamily of X gives "自动(X)". Other entries use the
            // label for colorName, plus a suffix when underlined is set and the label is not
            // empty.
            if (quality.bold) {
                name = "自动";
                if (quality.fontFamily != null) {
                    name = String.format("%s(%s)", name, quality.fontFamily);
                }
            } else {
                name = VideoQualityLabels.getQualityLabel(quality.colorName);
                if (quality.underlined && !TextUtils.isEmpty(name)) {
                    name = name + " 转码中";
                }
            }
            holder.nameView.setText(name);
            holder.nameView.setEnabled(selectedPosition != i);
            // When logged out, high-resolution rows other than the current one show a login icon
            // on the right. The else branch clears it, because recycled views may still carry the
            // icon.
            if (!MagicSession.getInstance().isLoggedIn() && VideoQualityPicker.isHighResolution(quality) && selectedPosition != i) {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.player_login_icon, 0);
            } else {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return view;
        }

        static class ViewHolder {
            TextView nameView;
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ViewClickTracker.trackItemClick(parent, view, position, id);
            // The popup is dismissed before any check, so every tap closes it, including taps on
            // the current row.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (selectedIndex == position) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            // Out-of-range positions and null entries are ignored, so the listener only receives a
            // real entry that differs from the current one.
            if (qualities == null || qualities.isEmpty() || position >= qualities.size()) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            final DialogStyle quality = qualities.get(position);
            if (quality == null) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            clickListener.onQualityItemClick(quality);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };


    public void show(NSVideoView view, NSPlayer nsPlayer, List<DialogStyle> qualities, DialogStyle selectedQuality, DialogStyle noLoginQuality, boolean isAutoQualityState, OnQualityItemClickListener listener) {
        this.videoView = view;
        this.qualities = qualities;
        this.clickListener = listener;
        final Context context = videoView.getContext();

        // 定位当前选中的清晰度
        if (isAutoQualityState && nsPlayer.isAutoQualityState() && nsPlayer.isSupportAuto()) {
            selectedIndex = qualities.size() - 1;
        } else if (selectedQuality != null) {
            // A match is found by comparing the textSize field. If nothing matches, selectedIndex
            // keeps the value it held before this call, which is 0 on first use.
            for (int i = 0; i < qualities.size(); ++i) {
                DialogStyle itemQuality = qualities.get(i);
                if (itemQuality.textSize == selectedQuality.textSize) {
                    selectedIndex = i;
                    break;
                }
            }
        } else {
            // With no selected quality the last row is chosen; an empty list gives -1, so no row
            // is marked.
            selectedIndex = qualities.size() - 1;
        }

        // "自动"选项格式化文本
        if (!qualities.isEmpty()) {
            final DialogStyle firstQuality = qualities.get(qualities.size() - 1);
            if (firstQuality.bold) {
                // The auto label is updated only when auto mode is active on either side. Without
                // player support, or outside auto mode, the suffix is cleared.
                if (nsPlayer.isAutoQualityState() || isAutoQualityState) {
                    if (!nsPlayer.isSupportAuto()) {
                        firstQuality.fontFamily = null;
                    } else {
                        final QualityLevel nextQuality = nsPlayer.getNextQualityLevel();
                        // Logged-in users see the player's next quality level, and the old suffix
                        // is kept if that level is null. Logged-out users whose next level is high
                        // resolution see the noLoginQuality label instead.
                        if (MagicSession.getInstance().isLoggedIn()) {
                            if (nextQuality != null) {
                                firstQuality.fontFamily = QualityUtils.getQualityLabel(nextQuality);
                            }
                        } else {
                            if (VideoQualityPicker.isHighResolution(QualityConverter.fromQualityLevel(nextQuality))) {
                                final QualityLevel realAutoQualityLevel = QualityConverter.toQualityLevel(noLoginQuality);
                                firstQuality.fontFamily = QualityUtils.getQualityLabel(realAutoQualityLevel);
                            } else {
                                firstQuality.fontFamily = QualityUtils.getQualityLabel(nextQuality);
                            }
                        }
                    }
                } else {
                    firstQuality.fontFamily = null;
                }
            }
        }

        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(DensityUtil2.dp2px(context, 200));
        // The popup is 200dp wide and as tall as the screen, and it is anchored to the END edge of
        // the video view.
        popupWindow.setHeight(DensityUtil2.getScreenHeight(context));

        final View menuView = View.inflate(context, R.layout.popupwindow_progressives, null);
        final ListView listView = menuView.findViewById(R.id.menu_list);
        final QualityAdapter adapter = new QualityAdapter(context);
        adapter.setData(qualities, selectedIndex);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);

        final Drawable background = ResourcesCompat.getDrawable(context.getResources(), R.color.ns_video_obscuration_bg_color, null);

        popupWindow.setContentView(menuView);
        popupWindow.setBackgroundDrawable(background);
        // With focusable true and outside touches off, the popup takes input while it is shown.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.ns_player_progressive_popupWindow_anim_style);
        popupWindow.showAtLocation(videoView, Gravity.END, 0, 0);
        // The player's control overlay is hidden so it does not sit over the open menu.
        view.controlView.hide();

        this.popupWindow = popupWindow;
        // Registering dismiss lets dispose close a popup that is still showing.
        disposables.add(popupWindow::dismiss);

        final IDisposable qualityListener = nsPlayer.onQualityChanged.on(e -> {
            // The captured isAutoQualityState means the auto label keeps updating during this
            // popup even if the player later leaves auto mode. notifyDataSetChanged redraws the
            // row with the new label.
            if ((isAutoQualityState || nsPlayer.isAutoQualityState()) &&
                    !qualities.isEmpty()) {
                DialogStyle firstQuality = qualities.get(qualities.size() - 1);
                if (firstQuality.bold) {
                    if (MagicSession.getInstance().isLoggedIn()) {
                        final QualityLevel currentQualityLevel = nsPlayer.getCurrentQualityLevel();
                        if (currentQualityLevel != null) {
                            firstQuality.fontFamily = QualityUtils.getQualityLabel(currentQualityLevel);
                        }
                    } else {
                        // Logged-out users always see the noLoginQuality label here, whatever
                        // level the player switched to.
                        final QualityLevel realQualityLevel = QualityConverter.toQualityLevel(noLoginQuality);
                        firstQuality.fontFamily = QualityUtils.getQualityLabel(realQualityLevel);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Each popup's quality subscription is released when that popup is dismissed, whether by a
        // tap, by dispose or by the system.
        popupWindow.setOnDismissListener(qualityListener::dispose);
    }


    @Override
    public void dispose() {
        // dispose acts only while a popup reference is held, and clearing it afterwards means a
        // second call does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            disposables.dispose();
        }
    }
}
