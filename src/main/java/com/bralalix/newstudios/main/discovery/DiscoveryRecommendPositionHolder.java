/*
 * Builds a grid of recommendation buttons inside a TableLayout from a list of FunctionBean items,
 * four buttons per TableRow. Each button shows the item's title and icon and, on tap, reports its
 * list index and bean to the optional discovery listener.
 */
package com.bralalix.newstudios.main.discovery;

import helper.AudioPermissionHelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.FunctionBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.TouchScaleHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import java.util.List;

public class DiscoveryRecommendPositionHolder extends BaseViewHolder implements OnHolderBindDataListener<List<FunctionBean>> {

    private DiscoveryAdapter.OnDiscoveryListener listener;
    TableLayout tableLayout;

    public DiscoveryRecommendPositionHolder(View itemView, DiscoveryAdapter.OnDiscoveryListener listener) {
        super(itemView);
        tableLayout = itemView.findViewById(R.id.item_discovery_recommend_position_tablelayout);
        this.listener = listener;
        TouchScaleHelper.setScaleOnTouch(itemView, true);
    }

    @Override
    public void onBindData(int pos, List<FunctionBean> recommendPositionList) {
        // Rebinding a recycled holder would otherwise append a second set of rows; an empty list
        // leaves the table empty.
        tableLayout.removeAllViews();
        ViewGroup tableRow = null;
        for (int i = 0; i < recommendPositionList.size(); i++) {
            FunctionBean position = recommendPositionList.get(i);
            // Example: 10 items start rows at i = 0, 4 and 8, giving three rows with the last
            // holding two buttons. Because i = 0 always creates a row, tableRow is non-null from
            // then on.
            if (i % 4 == 0) {
                //每4个按钮新起一行
                tableRow = new TableRow(itemView.getContext());
                tableLayout.addView(tableRow);
            }
            View view = View.inflate(itemView.getContext(), R.layout.item_discovery_recommend_button, null);
            tableRow.addView(view);
            TextView buttonText = view.findViewById(R.id.item_discovery_recommend_button_text);
            ImageView icon = view.findViewById(R.id.item_discovery_recommend_button_icon);
            buttonText.setText(position.getTitle());
            ImageLoader2.loadUrl(itemView.getContext(), position.getIcon(), icon);
            // The index reported on click is the position within this list, not the adapter
            // position.
            int finalI = i;
            view.setOnClickListener(view1 -> {
                AudioPermissionHelper.onViewClick(view1);
                // A null listener makes taps do nothing beyond the audio helper and tracking
                // calls.
                if (listener != null) {
                    listener.onRecommendButtonClick(finalI, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        }
    }
}
