/*
 * Holds one upload list row and provides the shared helpers that put upload item data into its
 * views: cover image, title with an optional replace icon, state text and color, sizes, speed,
 * progress and the section title bar. Row actions such as select, delete, fold and play are
 * forwarded to the OnUploadItemClickListener that the adapter sets when it creates the holder, and
 * they do nothing when no listener is set. The cover is loaded from a remote URL when the item has
 * one; otherwise a local video thumbnail is built on a worker looper, and a per-bind token drops
 * results that arrive after the row has been bound again. Most helpers return quietly when given a
 * null view.
 */
package com.bralalix.newstudios.transport.upload.v.holder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.ns.module.common.databinding.ItemUploadTopTitleContentLayoutBinding;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ImageCropUtils;
import com.ns.module.common.views.VerticalCenteredImageSpan;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl;
import com.bralalix.newstudios.transport.upload.provider.UploadVerifyGuideUtil;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

public class BaseUploadHolder<T extends ViewBinding> extends BaseViewBindingViewHolder<T>
        implements OnUploadItemBindListener {
    /**
     * Set through setClickListener and read by every forwarding method, each of which checks it
     * for null first.
     */
    public OnUploadItemClickListener clickListener;

    // The row's binding, read by the row holders.
    protected final T binding;

    // Marks the latest cover binding, so a thumbnail for an earlier item is not shown.
    private Object coverBindToken;

    public BaseUploadHolder(T viewBinding) {
        super(viewBinding);
        this.binding = viewBinding;
    }

    @Override
    public void bindAuditStatus(TextView hintView, boolean isAudit) {
        // Audited items hide the hint, and all other items show it.
        if (hintView != null) {
            hintView.setVisibility(isAudit ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void bindCoverView(ImageView coverView, UploadItem item) {
        if (coverView == null || item == null) {
            return;
        }
        // The placeholder goes in first so a recycled row does not show the previous item's cover
        // while the new one loads.
        coverView.setImageResource(R.mipmap.img_place_holder);
        // A new object is made on each call, and only a resolver whose captured token still equals
        // coverBindToken may write to coverView. Binding a remote cover also replaces the token,
        // so a local thumbnail still pending for an earlier item is dropped.
        final Object token = new Object();
        coverBindToken = token;
        final String coverUrl = item.getCoverUrl();
        if (coverUrl != null && !coverUrl.isEmpty()) {
            // Remote covers go through the video list URL builder and ImageLoader2, and this
            // branch starts no thumbnail work.
            String url = ImageUrlUtil.BUILDER_VIDEO_LIST.build(coverUrl);
            ImageLoader2.loadCoverContext(this.itemView.getContext(), url, coverView);
        } else {
            // The thumbnail is built in a function given the work thread's looper. The chain is
            // cloned onto the main looper before then, so the resolver that touches coverView is
            // tied to the main thread.
            Promise.make((Promise.DirectFunction<Bitmap>)
                    promise -> {
                        try {
                            // First asks the media store for the small thumbnail by video id; if
                            // that returns null, it falls back to building one from the file path.
                            Bitmap originBitmap = MediaStore.Video.Thumbnails.
                                    getThumbnail(
                                            coverView.getContext().getContentResolver(),
                                            item.getVideoId(),
                                            MediaStore.Video.Thumbnails.MINI_KIND,
                                            null
                                    );
                            if (originBitmap == null) {
                                originBitmap = ThumbnailUtils.
                                        createVideoThumbnail(item.getVideoPath(),
                                                MediaStore.Video.Thumbnails.MINI_KIND);
                            }
                            // The bitmap is center-cropped to 16:9 before it is resolved. Any
                            // exception along the way rejects the promise, which puts the
                            // placeholder back.
                            Bitmap cropBitmap = ImageCropUtils.cropCenter(originBitmap, 16, 9);
                            promise.resolve(cropBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            promise.reject(e);
                        }
                    }, MainApp.getInstance().getWorkThread().getLooper())
                    .clone(Looper.getMainLooper()).then(
                    new DirectResolver<Bitmap, Void>() {
                        @Override
                        public Void resolve(Bitmap bitmap) {
                            // A different token means the holder was bound to another item in the
                            // meantime, so this bitmap belongs to an old row and is discarded.
                            if (token != coverBindToken) {
                                return null;
                            }
                            // A null bitmap falls back to the placeholder.
                            if (bitmap == null) {
                                coverView.setImageResource(R.mipmap.img_place_holder);
                            } else {
                                coverView.setImageBitmap(bitmap);
                            }
                            return null;
                        }

                        @Override
                        public Void reject(Exception e) {
                            if (token != coverBindToken) {
                                return null;
                            }
                            coverView.setImageResource(R.mipmap.img_place_holder);
                            return null;
                        }
                    });
        }
    }

    @Override
    public void bindDoingTopTitleView(ItemUploadTopTitleContentLayoutBinding holder, boolean isEdit, UploadListState data) {
        if (holder == null) {
            return;
        }
        // data must not be null.
        int size = data.getCount();
        Resources resources = holder.getRoot().getResources();
        // Stays "--" when the segment type is neither DOING nor DONE; in that case the button
        // visibilities are also left as they were.
        String hint = "--";
        String batchActionText = resources.getString(R.string.pause_all);
        if (DownloadListState.ListKind.DOING == data.getSegmentType()) {
            // In the uploading section the batch button is hidden only while editing, and the
            // clear button and the hint are always hidden.
            holder.batchAction.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
            holder.clearRecords.setVisibility(View.INVISIBLE);
            holder.titleHint.setVisibility(View.GONE);
            // Any other batch action keeps the default pause_all text.
            if (DownloadListState.BatchAction.PAUSE == data.getBatchAction()) {
                batchActionText = resources.getString(R.string.pause_all);
            } else if (DownloadListState.BatchAction.RESUME == data.getBatchAction()) {
                batchActionText = resources.getString(R.string.start_all);
            }
            holder.batchAction.setText(batchActionText);

            // A count of zero or less uses the plain label; for example, a count of 3 fills
            // uploading_num with 3. Draft sources switch to the draft strings, with the same rule
            // for zero.
            hint = size <= 0 ? resources.getString(
                    R.string.uploading
            ) : String.format(resources.getString(R.string.uploading_num), size);
            if (data.getSourceType() == UploadListState.ContentKind.DRAFT) {
                hint = size <= 0 ? resources.getString(
                        R.string.uploading_draft
                ) : String.format(resources.getString(R.string.uploading_draft_num), size);
            }
        } else if (DownloadListState.ListKind.DONE == data.getSegmentType()) {
            // In the finished section the batch button is never shown, and the clear button is
            // shown unless editing.
            holder.batchAction.setVisibility(View.INVISIBLE);
            holder.clearRecords.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
            holder.titleHint.setVisibility(View.VISIBLE);
            hint = size <= 0 ? resources.getString(
                    R.string.upload_success)
                    : String.format(resources.getString(R.string.uploading_success_num), size);
            if (data.getSourceType() == UploadListState.ContentKind.DRAFT) {
                hint = size <= 0 ? resources.getString(
                        R.string.upload_draft_success)
                        : String.format(resources.getString(R.string.uploading_draft_success_num), size);
            }
        }
        holder.topTitle.setText(hint);
        // The selected state follows the section's fold flag.
        holder.topTitle.setSelected(data.isFold());
    }

    @Override
    public void bindFileTotalLength(TextView lengthView, long length) {
        if (lengthView != null) {
            // CommonUtils.formatFileSize turns the byte count into display text.
            lengthView.setText(CommonUtils.formatFileSize(length));
        }
    }

    @Override
    public void bindPrivateView(ImageView privateView, boolean isPrivate) {
        if (privateView != null) {
            // INVISIBLE, unlike GONE, keeps the icon's space, so nearby views do not move when
            // privacy changes.
            privateView.setVisibility(isPrivate ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void bindProgressBar(ProgressBar progressBar, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void bindProgressBarDrawable(ProgressBar progressBar, Drawable drawable) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(drawable);
        }
    }

    @Override
    public void bindSpeedText(TextView speedText, String speed) {
        if (speedText == null) {
            return;
        }
        // A null or empty speed leaves the previous text in place; otherwise, for example, "1.2MB"
        // becomes "1.2MB/s".
        if (speed != null && !speed.isEmpty()) {
            speedText.setText(String.format("%s/s", speed));
        }
    }

    @Override
    public void bindStateText(TextView hintView, UploadItem item, String stateHint) {
        // hintView and item must be non-null. Status 2 maps to the waiting text, 5 to paused, 3 to
        // running, and 4 to either a failure text or a waiting text. Any other value leaves textId
        // at -1 and itemMessage empty, which shows empty text.
        int live = item.getLiveTaskStatus();
        int textId = -1;
        String itemMessage = "";
        if (live == 2) {
            textId = R.string.download_waiting;
        } else if (live == 5) {
            textId = R.string.download_paused;
        } else if (live == 3) {
            textId = R.string.upload_running;
        } else if (live == 4) {
            // Failures without retry get an error text. Otherwise the text is waiting-for-network
            // when isFailedTerminal holds, and waiting-for-Wi-Fi when it does not.
            if (UploadControlImpl.isFailedWithoutRetry(item)) {
                // 按错误码选择提示文案，没有对应文案时显示服务端返回的错误信息
                final int error = item.getErrorCode();
                final String message = item.getErrorMessage();
                if (error == 1
                        || error == 5
                        || error == 2) {
                    textId = R.string.upload_error;
                } else if (error == 6) {
                    textId = R.string.upload_file_error;
                } else if (!TextUtils.isEmpty(message)) {
                    itemMessage = message;
                } else {
                    // An empty server message still falls back to the generic upload_error text.
                    // So the itemMessage branch below sees only a non-empty server message, or
                    // empty text for an unknown status.
                    itemMessage = message;
                    textId = R.string.upload_error;
                }
            } else {
                if (UploadControlImpl.isFailedTerminal(item)) {
                    textId = R.string.download_waiting_network;
                } else {
                    textId = R.string.download_waiting_wifi;
                }
            }
        }

        // Red is used only for failures without retry; every other case, including the waiting
        // texts under status 4, stays grey4.
        int stateColor = R.color.grey4;
        if (live == 4) {
            if (UploadControlImpl.isFailedWithoutRetry(item)) {
                stateColor = R.color.red6;
            } else {
                stateColor = R.color.grey4;
            }
        }
        // The color is applied even when stateHint overrides the text.
        hintView.setTextColor(hintView.getResources().getColor(stateColor));

        // A non-null stateHint replaces whatever text the status chose.
        if (stateHint != null) {
            hintView.setText(stateHint);
        } else {
            if (textId != -1) {
                hintView.setText(textId);
            } else {
                hintView.setText(itemMessage);
                // A server message that contains this marker also posts the verify-guide event, in
                // addition to being shown.
                if (itemMessage != null && itemMessage.contains("未实名")) {
                    UploadVerifyGuideUtil.INSTANCE.getShowVerifyGuideEvent().postValue(itemMessage);
                }
            }
        }
    }

    @Override
    public void bindTitleView(TextView titleView, UploadItem item) {
        if (titleView == null || item == null) {
            return;
        }
        SpannableStringBuilder builder;
        // Only the operate type "update" gets the icon prefix. The check is null-safe because the
        // literal is the receiver.
        if ("update".equals(item.getOperateType())) {
            // The placeholder text is 30 characters long and the image span covers all 30, so the
            // icon replaces the whole text, and a space then separates it from the title. For
            // example, the title "Trip" shows as the icon, a space, then "Trip".
            builder = new SpannableStringBuilder("[newStudio_置顶_123_placeHolder]");
            Drawable drawable = titleView.getResources().getDrawable(R.mipmap.upload_relpace_icon);
            // Bounds must be set for the span to have a size; here the drawable's own intrinsic
            // size is used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            builder.setSpan(new VerticalCenteredImageSpan(drawable), 0, 30,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        } else {
            builder = new SpannableStringBuilder("");
        }
        builder.append(item.getTitle());
        titleView.setText(builder);
    }

    @Override
    public void bindUploadSize(TextView sizeView, long loadedSize, long fileSize) {
        if (sizeView != null) {
            // Both byte counts are formatted with formatFileSize and joined as "loaded / total".
            sizeView.setText(String.format("%s / %s",
                    CommonUtils.formatFileSize(loadedSize), CommonUtils.formatFileSize(fileSize)));
        }
    }

    /**
     * UploadListAdapter calls this when it creates the holder.
     */
    public void setClickListener(OnUploadItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDeleteOneListener(int segmentType, int pos) {
        if (this.clickListener != null) {
            this.clickListener.onDeleteOne(segmentType, pos);
        }
    }

    @Override
    public void onFoldListener(int segmentType, boolean isFold) {
        if (this.clickListener != null) {
            // Segment types other than DOING and DONE are ignored.
            if (DownloadListState.ListKind.DOING == segmentType) {
                this.clickListener.onDoingListFoldListener(isFold);
            } else if (DownloadListState.ListKind.DONE == segmentType) {
                this.clickListener.onDoneListFoldListener(isFold);
            }
        }
    }

    @Override
    public void onSelectOneListener(int segmentType, int pos) {
        if (this.clickListener != null) {
            this.clickListener.onSelectOne(segmentType, pos);
        }
    }

    @Override
    public void onSelectSegmentAllListener(int segmentType, boolean isSelectAll) {
        if (clickListener != null) {
            clickListener.onSelectSegmentAll(segmentType, isSelectAll);
        }
    }

    @Override
    public void startVideo(UploadItem item) {
        if (clickListener != null) {
            clickListener.startVideo(item);
        }
    }
}
