/*
 * Supplies the shared view-binding helpers and event forwarding for download list rows, in the
 * active and finished segments, with and without edit mode. Subclasses call these helpers from
 * their own bind code, reading task status from a DownLoadManager and item data from a
 * DownloadEntity. Each overriding bind helper does nothing on a null view, and several also skip
 * null or empty text so the view keeps its previous content. User actions go to the clickListener
 * set through setClickListener, and every forwarder drops the event while no listener is set.
 */
package com.bralalix.newstudios.transport.download.v.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.ns.module.common.databinding.ItemDownloadTopTitleContentLayoutBinding;
import com.ns.module.common.image.ImageModels;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CommonUtils;
import com.dorrono.libs.download2.core.DownLoadManager;
import com.dorrono.libs.download2.core.DownloadState;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

public class BaseDownloadHolder<T extends ViewBinding> extends BaseViewBindingViewHolder<T> implements OnDownloadItemBindListener {
    /**
     * Receiver for forwarded row events; null until setClickListener is called, and public so it
     * can also be assigned directly.
     */
    public OnDownloadItemClickListener clickListener;

    public BaseDownloadHolder(T binding) {
        super(binding);
    }

    @Override
    public void bindCoverView(ImageView coverView, String cover) {
        if (coverView == null || cover == null || cover.isEmpty()) {
            return;
        }
        // Callers pass the stored cover value, and the big-card builder turns it into the URL
        // handed to the loader.
        final String finalUrl = ImageUrlUtil.BUILDER_BIG_CARD.build(cover);
        ImageModels.loadCoverContext(itemView.getContext(), finalUrl, coverView);
    }

    @Override
    public void bindTitleView(TextView titleView, String title) {
        if (titleView == null || title == null || title.isEmpty()) {
            return;
        }
        titleView.setText(title);
    }

    @Override
    public void bindProfileView(TextView profileView, String profileType) {
        if (profileView == null || profileType == null || profileType.isEmpty()) {
            return;
        }
        // When there are at least two space-separated tokens, only the second is shown: "a b c"
        // shows "b", while a single token such as "720p" is shown as is.
        final String[] strings = profileType.split(" ");
        if (strings.length >= 2) {
            profileType = strings[1];
        }
        profileView.setText(profileType);
    }

    @Override
    public void bindFileTotalLength(int downloadContentType, TextView lengthView, long length) {
        if (lengthView != null) {
            // Content type 1 picks the first label and every other value picks the second; the
            // formatted size follows after one space.
            String title = (1 == downloadContentType ? "分镜" : "作品") + " " + com.ns.module.common.utils.CommonUtils.formatFileSize(length);
            lengthView.setText(title);
        }
    }

    @Override
    public void bindDownloadSize(TextView sizeView, long downloadedLength, long totalLength) {
        if (sizeView != null) {
            final String finishDownloadLength = com.ns.module.common.utils.CommonUtils.formatFileSize(downloadedLength);
            final String totalSize = com.ns.module.common.utils.CommonUtils.formatFileSize(totalLength);
            // Renders as "<downloaded> / <total>", using the same size formatter for both parts.
            sizeView.setText(String.format("%s / %s", finishDownloadLength, totalSize));
        }
    }

    @Override
    public void bindSpeedText(TextView textView, String speedText) {
        if (textView != null) {
            // A null or empty speed leaves the previous text in place rather than clearing it.
            if (speedText == null || speedText.isEmpty()) {
                return;
            }
            // Appends "/s" to the value, so "1.2MB" becomes "1.2MB/s".
            textView.setText(String.format("%s/s", speedText));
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

    protected void bindStatusProgressDrawable(ProgressBar progressBar, DownLoadManager manager) {
        // Failed tasks get the error drawable; every other status, paused and pending included,
        // gets the running drawable. This helper reads progressBar.getResources() directly, so the
        // bar must be non-null.
        int res = manager.getStatus() == DownloadState.FAILED
                ? R.drawable.download_progress_error_color : R.drawable.download_progress_running_color;
        bindProgressBarDrawable(progressBar, ResourcesCompat.getDrawable(progressBar.getResources(), res, null));
    }

    @Override
    public void bindTopTitleView(ItemDownloadTopTitleContentLayoutBinding headerBinding, boolean isEdit, DownloadListState listState) {
        // A null header is skipped, but listState is read without a check and must be non-null.
        if (null == headerBinding) {
            return;
        }
        int count = listState.getCount();
        Resources resources = headerBinding.getRoot().getResources();
        // Defaults to the pause-all label, which stays in place when the batch action is neither
        // PAUSE nor RESUME.
        String pauseStatusText = resources.getString(R.string.pause_all);
        final String confirmText;
        if (DownloadListState.ListKind.DOING == listState.getSegmentType()) {
            // In edit mode the batch button becomes INVISIBLE rather than GONE, so it keeps its
            // space in the header layout.
            headerBinding.batchActionText.setVisibility(!isEdit ? View.VISIBLE : View.INVISIBLE);
            if (DownloadListState.BatchAction.PAUSE == listState.getBatchAction()) {
                pauseStatusText = resources.getString(R.string.pause_all);
            } else if (DownloadListState.BatchAction.RESUME == listState.getBatchAction()) {
                pauseStatusText = resources.getString(R.string.start_all);
            }
            headerBinding.batchActionText.setText(pauseStatusText);
            // A count of zero or less shows the plain title; otherwise the count fills the format
            // string, so 3 gives the downloading_num text with 3 in it.
            if (count <= 0) {
                confirmText = resources.getString(R.string.downloading);
            } else {
                confirmText = String.format(resources.getString(R.string.downloading_num), count);
            }
        } else if (DownloadListState.ListKind.DONE == listState.getSegmentType()) {
            headerBinding.batchActionText.setVisibility(View.INVISIBLE);
            if (count <= 0) {
                confirmText = resources.getString(R.string.download_success);
            } else {
                confirmText = String.format(resources.getString(R.string.download_success_num), count);
            }
        } else {
            // Segment types other than DOING and DONE get a "--" placeholder and leave the batch
            // button's visibility untouched.
            confirmText = "--";
        }
        headerBinding.topTitleText.setText(confirmText);
        // The fold flag is carried on the title as its selected state.
        headerBinding.topTitleText.setSelected(listState.isFold());
    }

    @Override
    public void bindStateText(TextView stateTextView, final DownLoadManager manager, String forceStateText) {
        if (stateTextView == null) {
            return;
        }
        final int status = manager.getStatus();
        // -1 marks that no status matched; a status outside this chain ends with empty text below.
        int stateRes = -1;
        if (status == DownloadState.PENDING) {
            stateRes = R.string.download_waiting;
        } else if (status == DownloadState.PAUSED) {
            stateRes = R.string.download_paused;
        } else if (status == DownloadState.RUNNING) {
            stateRes = R.string.download_running;
        } else if (status == DownloadState.FAILED) {
            // map the task's error code to a message
            final int error = manager.getErrorCode();
            if (error == -1002) {
                stateRes = R.string.download_error_network;
            } else if (error == -1003) {
                stateRes = R.string.download_not_enough_storage_space;
            } else if (error == -1004) {
                stateRes = R.string.download_source_error;
            } else if (error == -1005) {
                stateRes = R.string.download_auth_error;
            } else if (error == -1007) {
                stateRes = R.string.download_timeout;
            } else {
                // Any error code not listed falls through to the generic download_error text.
                stateRes = R.string.download_error;
            }
        } else if (status == DownloadState.RUNNING_WAITING_FOR_WIFI) {
            stateRes = R.string.download_waiting_wifi;
        } else if (status == DownloadState.RUNNING_WAITING_FOR_NETWORK) {
            stateRes = R.string.download_waiting_network;
        }

        // The colour depends only on status, so it is applied even when forceStateText overrides
        // the text.
        final int colorRes;
        if (status == DownloadState.FAILED) {
            colorRes = R.color.red6;
        } else {
            colorRes = R.color.grey4;
        }
        stateTextView.setTextColor(stateTextView.getResources().getColor(colorRes));

        // A non-null forced text wins over the status text, even when the forced string is empty.
        if (forceStateText != null) {
            stateTextView.setText(forceStateText);
        } else if (stateRes != -1) {
            stateTextView.setText(stateRes);
        } else {
            // Clearing to empty keeps a reused row from showing an earlier task's state.
            stateTextView.setText("");
        }
    }

    public void setClickListener(OnDownloadItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void startVideo(DownloadEntity entity) {
        if (clickListener != null) {
            clickListener.startVideo(entity);
        }
    }

    /**
     * 选中一个 item
     */
    @Override
    public void onSelectOneListener(int segmentType, int position) {
        if (clickListener != null) {
            clickListener.onSelectOne(segmentType, position);
        }
    }

    /**
     * 删除一个 item
     */
    @Override
    public void onDeleteOneListener(int segmentType, int position) {
        if (clickListener != null) {
            clickListener.onDeleteOne(segmentType, position);
        }
    }

    @Override
    public void onSelectSegmentAllListener(int segmentType, boolean selectOrNot) {
        if (clickListener != null) {
            clickListener.onSelectSegmentAll(segmentType, selectOrNot);
        }
    }

    /**
     * 展示、收起下载列表item
     */
    @Override
    public void onFoldListener(int segmentType, boolean isFold) {
        if (clickListener != null) {
            // Only DOING and DONE are routed; other segment types are ignored even when a listener
            // is set.
            if (DownloadListState.ListKind.DOING == segmentType) {
                clickListener.onDoingListFoldListener(isFold);
            } else if (DownloadListState.ListKind.DONE == segmentType) {
                clickListener.onDoneListFoldListener(isFold);
            }
        }
    }

}
