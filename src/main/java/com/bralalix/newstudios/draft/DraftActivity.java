/*
 * Shows the signed-in user's video drafts in a list. A tap opens the draft's form, or, when its
 * video file is gone, a dialog that offers picking a new file or deleting the draft. Drafts arrive
 * by observing the provider's list for the user's id, bound to this activity's lifecycle, and each
 * list that arrives replaces the rows in the adapter. A tap stores the path in selectedPath before
 * any dialog, so the pick listener can later open the form for that same path with the newly
 * picked video. Activity and permission results go to the media helper first so the pick flow can
 * finish.
 */
package com.bralalix.newstudios.draft;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.User;
import com.ns.module.common.databinding.ActivityDraftBinding;
import com.ns.module.common.http.MagicSession;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.media.MediaHelper;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.media.PickVideoListener;
import com.bralalix.newstudios.util.AppRouter;
import com.ns.module.common.bean.DraftData;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DraftActivity extends ProgressBaseActivity {

    private ActivityDraftBinding draftBinding;

    private DraftListAdapter adapter;

    /**
     * Path of the last tapped draft, set in onDraftClick and read later by the pick listener, so
     * it must be set before pickVideo is started.
     */
    private String selectedPath;

    /**
     * Rows shown by the adapter; showDrafts refills this list in place rather than calling setData
     * again.
     */
    private final ArrayList<AdapterData<?>> items = new ArrayList<>();

    private RecyclerView recyclerView;

    public DraftListAdapter.OnDraftItemClickListener itemClickListener;

    private MediaHelper mediaHelper;

    @Override
    protected void onLaunchStateChanged(int type) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.video_detail_draft_box);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so the media helper can handle the result of the video picker
        // started from reselectFile.
        mediaHelper.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        draftBinding = ActivityDraftBinding.inflate(LayoutInflater.from(this));
        setContentView(draftBinding.getRoot());
        ui.bindView(true);
        // Obtained before initViews, which registers the pick listener on it.
        mediaHelper = MediaHelper.obtain(this);
        initViews();
        // Runs after initViews so the adapter and recycler exist when the first list arrives.
        loadDrafts();
    }

    private void loadDrafts() {
        User user = MagicSession.getInstance().getUser();
        // With no signed-in user nothing is requested, so no rows are ever filled in.
        if (user != null) {
            // Using this activity as the owner ties updates to its lifecycle, and each new list
            // goes to showDrafts.
            DraftProviderImpl.getInstance().getDraftDataList(user.getId()).observe(this, this::showDrafts);
        }
    }

    private void initViews() {
        recyclerView = draftBinding.draftRecycler;
        //取消局部刷新动画
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // The cast assumes the default animator type; with change animations off, a rebound row
        // does not cross-fade.
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DraftListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(items);
        // Set right after the adapter is created, since the adapter hands this listener to each
        // holder when it builds it.
        adapter.setOnDraftItemClickListener(this::onDraftClick);
        mediaHelper.addPickListener(new PickVideoListener() {
            @Override
            public void onFetchPickVideo(@NotNull PickVideoData pickVideoData) {
                // selectedPath here is whatever onDraftClick stored for the draft whose file was
                // missing.
                AppRouter.openVideoFormFromIdWithVideo(DraftActivity.this, selectedPath, pickVideoData);
            }
        });
    }


    private void showDrafts(List<DraftData> drafts) {
        // A null or empty list shows the empty layout and hides the recycler; items keeps its old
        // rows, which are only hidden.
        if (drafts != null && drafts.size() > 0) {
            draftBinding.emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            List<AdapterData<?>> newList = new ArrayList<>();
            for (DraftData draft : drafts) {
                AdapterData<DraftData> addItem = new AdapterData<>(DraftListAdapter.DRAFT_TYPE, draft);
                newList.add(addItem);
            }
            // Clearing and then adding keeps the same list object this activity passed to setData,
            // and notifyDataSetChanged then rebinds every row.
            items.clear();
            items.addAll(newList);
            adapter.notifyDataSetChanged();
        } else {
            draftBinding.emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @SensorsDataInstrumented
    private void reselectFile(DialogInterface dialog, int which) {
        // Starts video picking, and the result comes back through onActivityResult to the media
        // helper.
        mediaHelper.pickVideo(null);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private static void deleteDraft(long draftId, String filePath, DialogInterface dialog, int which) {
        // Removes both the draft and its form by id and path; this method does not touch the list
        // shown on screen.
        DraftProviderImpl.getInstance().deleteDraftAndForm(draftId, filePath);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void onDraftClick(long draftId, String filePath, boolean fileExist) {

        selectedPath = filePath;
        if (fileExist) {
            AppRouter.openVideoFormFromId(this, filePath);
        } else {
            // The dialog cannot be cancelled, so the user must either pick a new file or delete
            // the draft.
            new AlertDialog.Builder(draftBinding.getRoot().getContext())
                    .setMessage("文件已失效")
                    .setPositiveButton("重选文件", this::reselectFile)
                    .setNegativeButton("删除草稿", (dialog, which) -> deleteDraft(draftId, filePath, dialog, which))
                    .setCancelable(false)
                    .create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        mediaHelper.handlePermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
