/*
 * Shows a bottom-anchored dialog with an optional title header and a list of menu items, and
 * reports which item was tapped. After onCreateView inflates the layout, onViewCreated calls
 * initArguments first, then adds the header and calls bindHeader if shouldShowHeader allows, then
 * setupList wraps each element of getItems in an AdapterItem and hands the list to a
 * BottomShowAdapter. A tap goes through getItemClickListener; the default one stores the item as
 * an RESULT_OK result, sends a local broadcast and dismisses. The cancel button instead stores
 * RESULT_CANCELED and dismisses.
 */
package com.bralalix.newstudios.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.AdapterItem;
import com.bralalix.newstudios.adapter.BottomShowAdapter;
import com.bralalix.newstudios.bean.BottomShowItem;
import com.ns.module.common.views.BottomDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class BottomShowDialogFragment<T> extends ResultDialogFragment {

    /**
     * Extra key under which the chosen BottomShowItem is put, both in the result Intent and in the
     * local broadcast.
     */
    public final static String BOTTOM_SHOW_BACK_DATA = "bottom_show_back_data";

    @BindView(R.id.dialog_bottom_show_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.dialog_bottom_show_header_container)
    LinearLayout mHeaderContainer;

    private List<AdapterItem<?>> items = new ArrayList<>();

    /**
     * Default tap handler; subclasses can return a different listener from getItemClickListener,
     * and then finishWithItem is not reached.
     */
    private BottomShowAdapter.OnBottomShowItemClickListener itemClickListener = item -> finishWithItem(item);

    private void finishWithItem(BottomShowItem item) {
        Intent data = new Intent();
        data.putExtra(BOTTOM_SHOW_BACK_DATA, item);
        setResult(Activity.RESULT_OK, data);

        // Also notify local listeners about the chosen menu item
        if(getContext()!=null){
            Intent intent = new Intent();
            intent.putExtra(BottomShowDialogFragment.BOTTOM_SHOW_BACK_DATA,item);
            // Receivers registered with LocalBroadcastManager for this action get the same item
            // under BOTTOM_SHOW_BACK_DATA.
            intent.setAction("click_comment_menu");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
        dismiss();
    }

    protected abstract void initArguments(Bundle arguments);

    protected abstract void bindHeader(TextView title);

    protected abstract List<T> getItems();

    protected boolean shouldShowHeader() {
        return true;
    }

    /**
     * Called once per onViewCreated, after initArguments, so getItems can depend on argument
     * values.
     */
    private void setupList() {
        for (T item : getItems()) {
            AdapterItem<T> adapterItem = new AdapterItem<>(3, item);
            items.add(adapterItem);
        }
        BottomShowAdapter adapter = new BottomShowAdapter();
        // The listener comes from getItemClickListener rather than the field, so an override takes
        // effect here.
        adapter.setOnItemClickListener(getItemClickListener());
        adapter.setItems(items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new BottomDividerDecoration(getContext()));
        mRecyclerView.setAdapter(adapter);

    }

    protected BottomShowAdapter.OnBottomShowItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @OnClick(R.id.item_bottom_show_cancel)
    void onCancel() {
        setResultCode(Activity.RESULT_CANCELED);
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_show, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        // Without a context the screen width is unknown, so the window keeps its default size and
        // animation.
        if (context == null) return;
        // Full screen width, height fitted to content, pinned to the bottom edge.
        setDialogLayoutParams(DensityUtil2.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setWindowAnimation(R.style.DialogFragmentBottom);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before bindHeader and getItems so subclasses can store argument values they read;
        // getArguments may be null if none were set.
        initArguments(getArguments());
        if (shouldShowHeader()) {
            Context context = view.getContext();
            // Inflating with a root attaches the header to mHeaderContainer and returns the
            // container, so findViewById searches inside it for the title.
            TextView title = View.inflate(context, R.layout.item_bottom_show_header, mHeaderContainer)
                    .findViewById(R.id.item_bottom_show_header_title);
            // Appended after the header, so the divider sits below the title.
            View.inflate(context, R.layout.grey7_match_divider, mHeaderContainer);
            bindHeader(title);
        }
        setupList();
    }
}
