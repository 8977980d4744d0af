/*
 * Bottom sheet base class with a title bar (left image, title text, right image) above a list of
 * items supplied by a subclass. On view creation it lets the subclass read its arguments, binds
 * the four protected views, hands control to setupViews for customising, then fills the
 * RecyclerView from getItems. Picking a row records a RESULT_OK result carrying the item and
 * dismisses. The left image acts as the cancel control. Unlike the header variants in this
 * package, selection sends no local broadcast.
 */
package com.ns.module.common.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.CommonResource;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BottomShowAdapter2;
import com.ns.module.common.views.dialog.NSBottomDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public abstract class BottomShowDialogFragment2<T> extends NSBottomDialogFragment {
    public static final String BOTTOM_SHOW_BACK_DATA = "bottom_show_back_data";
    protected ImageView leftImage;
    protected ImageView rightImage;
    protected TextView titleText;
    protected RecyclerView recyclerView;

    protected abstract void readArguments(Bundle arguments);

    protected abstract void setupViews();

    protected abstract List<T> getItems();

    /**
     * Only sets the result and dismisses, so the pick reaches others solely through
     * BOTTOM_SHOW_BACK_DATA in the result Bundle.
     */
    private final BottomShowAdapter2.OnBottomShowItemClickListener itemClickListener = item -> {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BOTTOM_SHOW_BACK_DATA, item);
        setResult(this, Activity.RESULT_OK, bundle);
        dismiss();
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(CommonResource.CommonLayoutResource.dialog_ns_bottom_select_layout, container, false);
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
        // Runs before any view lookup, so subclasses can use argument values inside setupViews and
        // getItems. It gets null when no arguments were set.
        readArguments(getArguments());
        leftImage = v.findViewById(CommonResource.CommonIdResource.left);
        rightImage = v.findViewById(CommonResource.CommonIdResource.right);
        titleText = v.findViewById(CommonResource.CommonIdResource.title_text);
        recyclerView = v.findViewById(CommonResource.CommonIdResource.recyclerView);
        // The same view stored in leftImage doubles as the cancel button. rightImage gets no
        // listener here, leaving any behaviour to setupViews.
        v.findViewById(CommonResource.CommonIdResource.left).setOnClickListener(this::onCancelClicked);
        // Called after all four fields are bound and before the list is filled, so subclasses can
        // use the views, but the adapter does not exist yet.
        setupViews();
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
     * setupRecyclerView reads the listener through this getter, so overriding it replaces the
     * default result-and-dismiss behaviour.
     */
    protected BottomShowAdapter2.OnBottomShowItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    private void setupRecyclerView() {
        BottomShowAdapter2 adapter = new BottomShowAdapter2();
        adapter.setOnItemClickListener(getItemClickListener());
        adapter.setData(buildItems());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new BottomDividerDecoration(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Wraps each item as BottomShowAdapter2.NORMAL_ITEM in getItems order. A null list from
     * getItems would throw in the loop.
     */
    protected List<AdapterData<?>> buildItems() {
        List<AdapterData<?>> items = new ArrayList<>();
        for (T item : getItems()) {
            items.add(new AdapterData<T>(BottomShowAdapter2.NORMAL_ITEM, item));
        }
        return items;
    }

}
