/*
 * Binds one draft row: the cover image, duration, title and description, with placeholders when
 * data or the video file is missing. Whether the video file exists is worked out on each bind and
 * kept in hasFile. A tap passes hasFile to the click listener along with the draft id and form id.
 * A long press asks for confirmation, then deletes the draft and its form through the draft
 * provider.
 */
package com.bralalix.newstudios.draft;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemDraftLayoutBinding;
import com.ns.module.common.bean.DraftData;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.v.holder.BaseDownloadHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DraftItemViewHolder extends BaseDownloadHolder<ItemDraftLayoutBinding> implements OnHolderBindDataListener<DraftData> {

    private DraftData draft;
    /**
     * Set in onBindData from whether the video file exists, and read by the click handler.
     */
    private boolean hasFile;
    private final ItemDraftLayoutBinding binding;
    public DraftListAdapter.OnDraftItemClickListener clickListener;

    public DraftItemViewHolder(ItemDraftLayoutBinding binding) {
        super(binding);
        this.binding = binding;

        itemView.setOnClickListener((v)->{
            if(clickListener != null){
                // The form id goes into the listener's filePath argument.
                clickListener.onDraftClick(draft.getDraft_id(), draft.getForm_id(), hasFile);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemView.setOnLongClickListener(this::onItemLongClick);

    }

    private boolean onItemLongClick(View v){
        new AlertDialog.Builder(binding.getRoot().getContext())
                .setMessage(R.string.download_delete_text)
                .setPositiveButton(R.string.ok, this::onDeleteConfirmed)
                .setNegativeButton(R.string.cancel, DraftItemViewHolder::onDeleteCancelled)
                .setCancelable(false).create().show();
        // Returning true consumes the long press, so the normal click does not fire as well.
        return true;
    }

    @SensorsDataInstrumented
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        DraftProviderImpl.getInstance().deleteDraftAndForm(draft.getDraft_id(),draft.getForm_id());
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        // Cancel only closes the dialog and nothing is deleted.
        dialog.cancel();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    public void onBindData(int position, DraftData data) {
        this.draft = data;

        // Reset on every bind because holders are reused, and a null video path counts as a
        // missing file.
        hasFile = false;
        if (data.getVideo_path() != null) {
            File file = new File(data.getVideo_path());
            hasFile = file.exists();
        }
        // Cleared first so a reused row never shows the previous draft's duration; it is set again
        // only after the cover file opens.
        binding.duration.setText("");
        if(hasFile){
            String coverPath = draft.getCover_path();
            if (coverPath != null && !coverPath.isEmpty()) {
                try (FileInputStream in = new FileInputStream(coverPath)) {
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    binding.cover.setImageBitmap(bmp);
                    // The duration is divided by 1000 before formatting, so 90000 becomes 90.
                    binding.duration.setText(CommonUtils.formatDuration(draft.getDuration() / 1000L));
                } catch (IOException e) {
                    e.printStackTrace();
                    binding.cover.setImageResource(R.mipmap.img_place_holder);
                }
            } else {
                binding.cover.setImageResource(R.mipmap.img_place_holder);
            }
        }
        else{
            // A missing video file gets its own image, whatever the cover path holds.
            binding.cover.setImageResource(R.mipmap.img_file_no_exists);
        }

        String title = draft.getTitle();
        // Null and empty titles both fall back to fixed text, and the description below follows
        // the same rule.
        if (title != null && !title.isEmpty()) {
            binding.title.setText(title);
        } else {
            binding.title.setText("未填写标题");
        }

        binding.description.setText(draft.getDescription());
        String description = draft.getDescription();
        if (description != null&&!description.isEmpty()) {
            binding.description.setText(description);
        } else {
            binding.description.setText("未填写简介");
        }
    }

    public void setClickListener(DraftListAdapter.OnDraftItemClickListener listener){
        clickListener = listener;
    }
}
