/*
 * Shows a list of phone regions and returns the picked one to the caller. onCreate builds the
 * list, disables pull-to-refresh and starts a refresh, which is answered in onRefresh by
 * loadRegions; reloadRegions, bound to the error view, starts the same refresh. loadRegions fills
 * the shared regions list from the response carried by a MagicException in its error listener,
 * adding a '+' to each prefix, and shows the error view when that yields no regions. Tapping a row
 * returns the prefix, description and code as extras with RESULT_OK.
 */
package com.ns.module.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.InternationalPhoneResultBean;
import com.ns.module.common.bean.RegionBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import hook.ViewClickHook;

/**
 * @description: 选择区域页面
 */

public class SelectRegionActivity extends BaseMagicActivity implements LoadMoreRecyclerView.OnCheckMoreContentListener, MagicRefreshLayout.OnLoadingListener {

    private static final String TAG = "SelectRegionActivity";
    private RegionAdapter regionAdapter;
    MagicRefreshLayout refreshLayout;
    /**
     * Backing list for RegionAdapter; it is filled only by loadRegions and read by position both
     * in binding and in onRegionPicked.
     */
    private List<RegionBean> regions;

    /**
     * pos comes from RegionHolder after its negative-position check, so it indexes regions
     * directly; the prefix already carries the '+' added in loadRegions.
     */
    private void onRegionPicked(int pos) {
        RegionBean region = regions.get(pos);

        Intent data = new Intent();
        data.putExtra("prefix_code", region.getPhonePrefix());
        data.putExtra("prefix_text", region.getDescription());
        data.putExtra("prefix_simple_name", region.getCode());
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginResources.Layout2.activity_select_country);
        ui.bindView(true);

        refreshLayout = findViewById(LoginResources.Id.select_country_refreshView);
        findViewById(LoginResources.Id.error_layout).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            reloadRegions();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Created before the adapter, so getItemCount has a list from the first layout pass.
        regions = new ArrayList<>();

        refreshLayout.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setOnCheckMoreContentListener(this);

        regionAdapter = new RegionAdapter(this);
        refreshLayout.setAdapter(regionAdapter);

        refreshLayout.setProgressViewEndTarget(false, getResources().getDimensionPixelSize(LoginResources.Dimen.refresh_progress_top_offset));
        refreshLayout.setColorSchemeResources(
                LoginResources.ColorRes2.refresh_loading_color, LoginResources.ColorRes2.refresh_loading_color,
                LoginResources.ColorRes2.refresh_loading_color);
        refreshLayout.getLoadMoreRecyclerView().addItemDecoration(new SelectRegionDividerItemDecoration(this));

        // Pull gestures are turned off; loading starts only from startRefresh, here and in
        // reloadRegions.
        refreshLayout.setEnabled(false);
        refreshLayout.startRefresh();
    }

    @Override
    protected void onLaunchStateChanged(int strId) {
        toolbar.setElevation(0);
        titleText.setText(ResourceIds.StringRes2.select_region);
    }


    @Override
    public boolean isDataValidSinceLastCalled() {
        return false;
    }

    private void loadRegions() {
        // Both status views are cleared before each attempt, so a retry after an error starts with
        // them hidden.
        setEmptyVisible(false);
        setErrorVisible(false, null);

        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.INTERNATION_PHONE)
                .setErrorListener(error -> {
                    // The region data is parsed from the network response held by the
                    // MagicException; a non-empty code list is prefixed, appended and shown, and
                    // the listener returns before reaching the error view.
                    if (error instanceof MagicException) {
                        try {
                            String ret = MagicApiResponse.parseContent(((MagicException) error).getNetworkResponse());
                            refreshLayout.stopLoadingOrRefresh();
                            InternationalPhoneResultBean phoneResultBean = new Gson().fromJson(ret, InternationalPhoneResultBean.class);
                            if (phoneResultBean != null) {
                                List<RegionBean> regionBeans = phoneResultBean.getCodes();
                                if (regionBeans != null && !regionBeans.isEmpty()) {
                                    for (RegionBean region : regionBeans) {
                                        // Example: a prefix of 86 becomes +86.
                                        region.setPhonePrefix(String.format("+%s", region.getPhonePrefix()));
                                    }
                                    // The new regions are appended to the existing list, not put
                                    // in its place.
                                    regions.addAll(regionBeans);
                                    regionAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached for other exception types, unparsable bodies, and null or empty code
                    // lists; the finishing check avoids updating the views of a closing screen.
                    if (!isFinishing()) {
                        refreshLayout.stopLoadingOrRefresh();
                        setErrorVisible(true, error);
                    }
                })
                .promise();
    }


    @Override
    public boolean canContentLoadMore() {
        return false;
    }

    @Override
    public void onRefresh() {
        loadRegions();
    }

    @Override
    public void onLoadMore() {

    }

    private class RegionAdapter extends RecyclerView.Adapter<RegionHolder> {
        LayoutInflater inflater;

        public RegionAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RegionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(LoginResources.Layout2.item_recycleview_region, parent, false);
            return new RegionHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RegionHolder holder, int position) {
            RegionBean area = regions.get(position);
            holder.regionNameText.setText(area.getDescription());
            holder.regionPrefixText.setText(area.getPhonePrefix());
            // Flag drawables are looked up by name; Locale.US makes the lowercasing the same under
            // every device locale, so the code CN maps to flag_cn.
            int identifier = ResourceUtils.getDrawableId("flag_" + area.getCode().toLowerCase(Locale.US));
            holder.regionFlagImage.setImageResource(identifier);
        }

        @Override
        public int getItemCount() {
            return regions.size();
        }
    }

    public class RegionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView regionNameText;
        TextView regionPrefixText;
        ImageView regionFlagImage;

        RegionHolder(View view) {
            super(view);
            regionNameText = view.findViewById(LoginResources.Id.select_region_text);
            regionPrefixText = view.findViewById(LoginResources.Id.select_region_number);
            regionFlagImage = view.findViewById(LoginResources.Id.select_region_flag);
            view.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ViewClickHook.onClick(v);
            // getAdapterPosition is negative when the holder no longer has a position, for example
            // while its row is being removed; such clicks are only tracked.
            int pos = getAdapterPosition();
            if (getAdapterPosition() < 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            onRegionPicked(pos);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    public void reloadRegions() {
        refreshLayout.startRefresh();
    }


}
