/*
 * Shows a list of phone regions loaded from a server and returns the tapped one to the caller.
 * onCreate turns off pull-to-refresh and starts a refresh, and onRefresh calls loadRegions.
 * loadRegions runs a blocking OkHttp GET on a new thread with the device language as
 * Accept-Language, and hands the body back on the main looper through a Promise. The parsed codes
 * get a "+" prefix and are appended to the regions list that RegionAdapter reads. A row tap sends
 * prefix, description and code back through setResult.
 */
package com.bralalix.newstudios.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity;
import com.bralalix.newstudios.bean.InternationalPhoneResultBean;
import com.ns.module.common.bean.RegionBean;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The two listener interfaces are implemented so the refresh layout can call back into this class;
 * load-more is reported as unavailable.
 */
public class SelectRegionActivity extends BaseMagicActivity implements LoadMoreRecyclerView.OnCheckMoreContentListener, MagicRefreshLayout.OnLoadingListener {

    private static final String TAG = SelectRegionActivity.class.getSimpleName();

    @BindView(R.id.select_country_refreshView)
    MagicRefreshLayout magicRefreshLayout;

    private RegionAdapter adapter;

    /**
     * Shared by RegionAdapter and returnRegion, so an adapter position is always an index into
     * this list.
     */
    private List<RegionBean> regions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        ui.bindView(true);
        setToolbarStyle(35);
        regions = new ArrayList<>();
        magicRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        magicRefreshLayout.setOnLoadingListener(this);
        magicRefreshLayout.setOnCheckMoreContentListener(this);
        adapter = new RegionAdapter(this);
        magicRefreshLayout.setAdapter(adapter);
        magicRefreshLayout.setProgressViewEndTarget(false, getResources().getDimensionPixelSize(R.dimen.refresh_progress_top_offset));
        magicRefreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);
        magicRefreshLayout.getLoadMoreRecyclerView().addItemDecoration(new SelectRegionDividerItemDecoration(this));
        // 禁止下拉刷新
        magicRefreshLayout.setEnabled(false);
        magicRefreshLayout.startRefresh();
    }

    @Override
    public void onRefresh() {
        // The first load and the error-layout retry both call startRefresh, and the refresh
        // callback registered with setOnLoadingListener leads here.
        loadRegions();
    }

    @OnClick(R.id.errorlayout)
    public void onErrorClick(){
        magicRefreshLayout.startRefresh();
    }

    private void loadRegions(){
        // 获取区域语言
        final Locale locale;
        // From API 24, the first locale of the resource configuration is used; older versions fall
        // back to the process default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            locale = Locale.getDefault();
        }
        // A locale of zh_CN gives "zh-CN", sent as the Accept-Language header so the server can
        // localize the region names.
        final String localeLanguage = locale.getLanguage() + "-" + locale.getCountry();
        // Hides the layouts left by a previous attempt before the new request starts.
        setEmptyLayoutVisible(false);
        setErrorLayoutVisible(false, null);
        // The blocking execute must stay off the main thread, so it runs on a plain Thread;
        // cloning onto the main looper is what lets the callbacks below touch views.
        Promise.make((Promise.DirectFunction<String>) locker -> new Thread(() -> {
            try {
                final Response response = new OkHttpClient()
                        .newCall(
                                new Request.Builder()
                                        .url(ApiConfig.INTERNATION_PHONE)
                                        .addHeader("Accept-Language", localeLanguage)
                                        .build())
                        .execute();
                if (response.isSuccessful()){
                    // Reading the body as a string consumes it; a non-success response is closed
                    // explicitly and rejected with a message instead.
                    locker.resolve(response.body().string());
                } else{
                    response.close();
                    locker.reject(new NullPointerException("数据获取失败"));
                }
            }catch (Exception e){
                e.printStackTrace();
                locker.reject(e);
            }
        }).start()).clone(Looper.getMainLooper()).then(new DirectResolver<String, Void>() {
            @Override
            public Void reject(Exception e) {
                // Callbacks that arrive after the activity starts finishing leave the views alone.
                if (isFinishing()) {
                    return null;
                }
                magicRefreshLayout.stopLoadingOrRefresh();
                setErrorLayoutVisible(true, e);
                return null;
            }

            @Override
            public Void resolve(String s) {
                if (isFinishing()) {
                    return null;
                }
                magicRefreshLayout.stopLoadingOrRefresh();
                Gson gson = new Gson();
                // Gson returns null for an empty body, which leads to the empty layout below.
                InternationalPhoneResultBean data = gson.fromJson(s, InternationalPhoneResultBean.class);
                if (data != null) {
                    List<RegionBean> codes = data.getCodes();
                    if(codes != null && !codes.isEmpty()){
                        for(RegionBean regionBean:codes){
                            // A prefix of "86" becomes "+86"; this is the form that is shown in
                            // the list and returned to the caller.
                            regionBean.setPhonePrefix(String.format("+%s", regionBean.getPhonePrefix()));
                        }
                        // The codes are added to the list rather than replacing it, and the
                        // adapter is then told to redraw everything.
                        regions.addAll(codes);
                        adapter.notifyDataSetChanged();
                    }else {
                        setEmptyLayoutVisible(true);
                    }
                }else {
                    setEmptyLayoutVisible(true);
                }
                return null;
            }
        });
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        // Together with canContentLoadMore returning false and an empty onLoadMore, this keeps the
        // list from ever paging.
        return false;
    }

    @Override
    public boolean canContentLoadMore() {
        return false;
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * The extra keys prefix_code, prefix_text and prefix_simple_name are what the calling screen
     * reads from the returned Intent.
     */
    private void returnRegion(int position) {
        RegionBean regionBean = regions.get(position);
        Intent data = new Intent();
        data.putExtra("prefix_code", regionBean.getPhonePrefix());
        data.putExtra("prefix_text", regionBean.getDescription());
        data.putExtra("prefix_simple_name", regionBean.getCode());
        setResult(RESULT_OK, data);
        finish();
    }

    private class RegionAdapter extends RecyclerView.Adapter<RegionHolder> {

        LayoutInflater inflater;

        public RegionAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RegionHolder holder, int position) {
            RegionBean regionBean = regions.get(position);
            holder.text.setText(regionBean.getDescription());
            holder.number.setText(regionBean.getPhonePrefix());
            // 国家对应的国旗资源, 名称为 "flag_" 加小写的国家代码
            final int flagResource = ResourceUtils.getDrawableId("flag_" + regionBean.getCode().toLowerCase(Locale.US));
            holder.flag.setImageResource(flagResource);
        }

        @NonNull
        @Override
        public RegionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_recycleview_region, parent, false);
            return new RegionHolder(view);
        }

        @Override
        public int getItemCount() {
            return regions.size();
        }
    }

    /**
     * Each row holder is its own click listener and maps the tap back to a list position.
     */
    public class RegionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.select_region_text)
        TextView text;
        @BindView(R.id.select_region_number)
        TextView number;
        @BindView(R.id.select_region_flag)
        ImageView flag;

        RegionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative (NO_POSITION) while the item is removed or not yet
            // laid out; such a tap is only tracked and returns no region.
            int pos = this.getAdapterPosition();
            if(pos < 0){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            returnRegion(pos);
            // The click is tracked in both branches, after the result has been set here.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
