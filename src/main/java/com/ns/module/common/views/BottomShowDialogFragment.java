/*
 * Bottom sheet base class that shows a list of items supplied by a subclass, under an optional
 * title header and a cancel control. On view creation it first lets the subclass read its
 * arguments, then binds views, builds the header and fills a RecyclerView with one row for each
 * item from getItems. Tapping a row records a RESULT_OK result carrying the item, sends two local
 * broadcasts with the same item and dismisses. Tapping cancel records RESULT_CANCELED with no data
 * and dismisses. Width, bottom gravity and the enter animation are applied each time the fragment
 * starts.
 */
package com.ns.module.common.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.CommonResource;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BottomShowAdapter;
import com.ns.module.common.views.dialog.NSBottomDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public abstract class BottomShowDialogFragment<T> extends NSBottomDialogFragment {
    /**
     * Key under which the chosen item travels, both in the result Bundle and as an Intent extra on
     * the broadcasts.
     */
    public static final String BOTTOM_SHOW_BACK_DATA = "bottom_show_back_data";
    LinearLayout headerContainer;
    RecyclerView list;

    protected abstract void readArguments(Bundle arguments);

    protected abstract List<T> getItems();

    protected boolean showHeader() {
        return true;
    }

    protected abstract void setupHeader(TextView header);

    /**
     * Both broadcast actions fire on every selection, so a receiver registered for either one gets
     * every pick from any sheet of this type and must tell them apart itself.
     */
    private BottomShowAdapter.OnBottomShowItemClickListener itemClickListener = item -> {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BOTTOM_SHOW_BACK_DATA, item);
        setResult(this, Activity.RESULT_OK, bundle);
        // Also broadcast the selected item locally for comment menu listeners
        if (getContext() != null) {
            Intent intent = new Intent();
            intent.putExtra(BOTTOM_SHOW_BACK_DATA, item);
            intent.setAction("click_comment_menu");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

            Intent intent2 = new Intent();
            intent2.putExtra(BOTTOM_SHOW_BACK_DATA, item);
            intent2.setAction("click_bookmark_comment_menu");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent2);
        }
        dismiss();
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(CommonResource.CommonLayoutResource.dialog_bottom_show, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        if(context == null) return;
        setDialogAttr(
                DensityUtil2.getScreenWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );

        setTransitionAnim(CommonResource.CommonStyleResource.DialogFragmentBottom);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Called first so that fields a subclass fills from its arguments are ready before
        // setupHeader and getItems use them. It receives null when the fragment was given no
        // arguments.
        readArguments(getArguments());
        headerContainer = v.findViewById(CommonResource.CommonIdResource.dialog_bottom_show_header_container);
        list = v.findViewById(CommonResource.CommonIdResource.dialog_bottom_show_list);
        v.findViewById(CommonResource.CommonIdResource.item_bottom_show_cancel).setOnClickListener(this::onCancelClicked);
        // When showHeader returns false, the container stays empty and setupHeader is never
        // called.
        if (showHeader()) {
            Context context = v.getContext();
            ViewGroup parent = headerContainer;
            // Given a parent, View.inflate attaches the layout and returns the parent, so header
            // is the container itself and the title lookup searches all of it.
            View header = View.inflate(context, CommonResource.CommonLayoutResource.item_bottom_show_header, parent);
            TextView title = header.findViewById(CommonResource.CommonIdResource.item_bottom_show_header_title);
            // Inflated after the header, so the divider sits beneath the title inside the
            // container.
            View.inflate(context, CommonResource.CommonLayoutResource.grey7_match_divider, parent);
            setupHeader(title);
        }
        setupRecyclerView();
    }

    @SensorsDataInstrumented
    private void onCancelClicked(View v) {
        onCancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    void onCancel() {
        setResult(this, Activity.RESULT_CANCELED, null);
        dismiss();
    }

    /**
     * setupRecyclerView goes through this getter, so a subclass override replaces the default
     * listener, along with its result and broadcasts.
     */
    protected BottomShowAdapter.OnBottomShowItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    private void setupRecyclerView() {
        BottomShowAdapter adapter = new BottomShowAdapter();
        adapter.setOnItemClickListener(getItemClickListener());
        adapter.setData(buildItems());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new BottomDividerDecoration(getContext()));
        list.setAdapter(adapter);
    }

    /**
     * Tags every item as NORMAL_ITEM, keeping getItems order. An empty list gives a sheet with no
     * rows, and getItems must not return null because the loop would throw.
     */
    protected List<AdapterData<?>> buildItems() {
        List<AdapterData<?>> items = new ArrayList<>();
        for (T item : getItems()) {
            items.add(new AdapterData<T>(BottomShowAdapter.NORMAL_ITEM, item));
        }
        return items;
    }

}
