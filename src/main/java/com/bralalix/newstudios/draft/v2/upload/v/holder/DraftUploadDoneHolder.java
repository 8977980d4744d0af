/*
 * Binds one draft to a finished row in normal mode. A tap sends the last bound draft, and whether
 * its local video was found, to the adapter's draft listener. A long-press asks the base holder to
 * delete the row at its current layout position in the DONE list. onBindData writes data and
 * videoExists, and the click handler reads them, so a tap reports the most recent bind. Cover,
 * title, date and tag are handled as in the edit row, with no selection marker.
 */
package com.bralalix.newstudios.draft.v2.upload.v.holder;

import clickaspect.ViewClickTracker;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.DraftData;
import com.ns.module.common.databinding.ItemUploadDoneLayoutBinding;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.draft.v2.upload.v.DraftUploadAdapter;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.upload.v.holder.BaseUploadHolder;

import java.io.File;
import java.io.FileInputStream;

public class DraftUploadDoneHolder extends BaseUploadHolder<ItemUploadDoneLayoutBinding>
    implements OnHolderBindDataListener<DraftData> {

    private DraftData data;

    private boolean videoExists;

    public DraftUploadDoneHolder(ItemUploadDoneLayoutBinding viewBinding, DraftUploadAdapter.OnDraftItemListener listener) {
        super(viewBinding);
        // listener is null when no draft listener was set before this holder was built; a tap then
        // only records the tracking calls.
        itemView.setOnClickListener(v->{
                ViewClickTracker.trackClick(v);
                if (listener != null){
                    listener.onDraftClick(data,videoExists);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Returning true consumes the long-press, so the plain click handler does not also fire.
        itemView.setOnLongClickListener(v-> {
            onDeleteOneListener(DownloadListState.ListKind.DONE, getLayoutPosition());
            return true;
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(int position, DraftData data) {
        this.data = data;
        // Reset at the start of every bind, so server drafts always report false to the click
        // listener.
        videoExists = false;
        String cover = data.getCover_path();
        binding.content.statusIcon.setVisibility(View.GONE);
        boolean isServer = this.data.isServer();
        if (isServer) {
            ImageLoader2.loadCoverContext(itemView.getContext(), cover, binding.content.coverImage);
        } else {
            String videoPath = data.getVideo_path();

            // A null path leaves videoExists false and shows img_file_no_exists; an existing file
            // with an empty cover path shows img_place_holder.
            if (videoPath != null ) {
                File video = new File(videoPath);
                videoExists =  video.exists();
            }
            if (videoExists) {
                if (cover != null && !cover.isEmpty()) {
                    // The stream is closed by try-with-resources. Any failure to open the file
                    // shows the placeholder; an undecodable file makes decodeStream return null
                    // and clears the image.
                    try (FileInputStream fis = new FileInputStream(cover)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        binding.content.coverImage.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        binding.content.coverImage.setImageResource(R.mipmap.img_place_holder);
                    }
                } else {
                    binding.content.coverImage.setImageResource(R.mipmap.img_place_holder);
                }
            } else {
                binding.content.coverImage.setImageResource(R.mipmap.img_file_no_exists);
            }

        }

        String title = data.getTitle();

        // Null and empty titles both get the fixed untitled text.
        if (title != null && !title.isEmpty()) {
            binding.content.titleText.setText(title);
        } else {
            binding.content.titleText.setText("未填写标题");
        }

        String date = CommonUtils.formatRelativeDate(data.getModified_at());

        // The modified date is shown relative to now, followed by a space and an edit word.
        binding.content.timeText.setText(date + " 编辑");
        binding.content.tagText.setVisibility(isServer ? View.GONE : View.VISIBLE);
        // True only when the tag was made visible just above, so the tag text is only set for
        // local drafts.
        if (binding.content.tagText.getVisibility() == View.VISIBLE) {
            binding.content.tagText.setText("本地草稿");
        }
    }
}
