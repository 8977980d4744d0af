/*
 * Base view holder for download list rows: it supplies helpers that write cover, sizes, progress,
 * speed, state and section headers into views, and it forwards row actions to one
 * OnDownloadItemClickListener. Subclasses call the bind methods from their own binding code and
 * the listener methods from their click handlers. Each forwarding method does nothing while
 * clickListener is null.
 */
package com.bralalix.newstudios.download.v.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.download.DownloadTask;
import com.dorrono.libs.download2.core.DownloadTaskState;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemDownloadTopTitleContentLayoutBinding;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.download.m.db.DownloadEntity;
import com.bralalix.newstudios.utils.FileMd5Util;
import com.bralalix.newstudios.utils.ImageLoader;
import com.ns.module.common.image.ImageUrlUtil;
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;

public class BaseDownloadHolder<T extends ViewBinding> extends BaseViewBindingViewHolder<T>
        implements OnDownloadItemBindListener {

    /**
     * Set through setClickListener; while it is null, each forwarding method below and startVideo
     * do nothing.
     */
    public OnDownloadItemClickListener clickListener;

    public BaseDownloadHolder(T binding) {
        super(binding);
    }

    /**
     * Skips when the view is missing or the url is null or empty; otherwise the url is rewritten
     * by the big-card builder before loading.
     */
    @Override
    public void bindCoverView(ImageView coverView, String coverUrl) {
        if (coverView == null || coverUrl == null || coverUrl.isEmpty()) {
            return;
        }
        String url = ImageUrlUtil.BUILDER_BIG_CARD.build(coverUrl);
        ImageLoader.loadImage(itemView.getContext(), url, coverView);
    }

    @Override
    public void bindDownloadSize(TextView textView, long total, long downloaded) {
        if (textView == null) {
            return;
        }
        textView.setText(String.format("%s / %s", FileMd5Util.formatSize(total), FileMd5Util.formatSize(downloaded)));
    }

    @Override
    public void bindFileTotalLength(TextView textView, long size) {
        if (textView == null) {
            return;
        }
        textView.setText(FileMd5Util.formatSize(size));
    }

    /**
     * Shows the second space-separated token when there is one, else the whole string: "abc 1080P"
     * shows "1080P" and "1080P" shows itself. A null or empty profile keeps the old text.
     */
    @Override
    public void bindProfileView(TextView textView, String profile) {
        if (textView == null || profile == null || profile.isEmpty()) {
            return;
        }
        String[] result = profile.split(" ");
        textView.setText(result.length >= 2 ? result[1] : profile);
    }

    @Override
    public void bindProgressBar(ProgressBar progressBar, int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
    }

    @Override
    public void bindProgressBarDrawable(ProgressBar progressBar, Drawable drawable) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgressDrawable(drawable);
    }

    /**
     * Appends "/s", so "1.2MB" shows as "1.2MB/s"; a null or empty speed keeps the old text.
     */
    @Override
    public void bindSpeedText(TextView textView, String speedText) {
        if (textView == null || speedText == null || speedText.isEmpty()) {
            return;
        }
        textView.setText(String.format("%s/s", speedText));
    }

    /**
     * Unlike the other bind methods this one has no null check, so textView and task must be
     * non-null. The state picks a string resource; for FAILED, the task's error code picks among
     * specific messages, and any other code falls to the generic error text. States not listed
     * leave stringRes at -1.
     */
    @Override
    public void bindStateText(TextView textView, DownloadTask task, String speedText) {
        int state = task.getState();
        int stringRes = -1;
        if (state == DownloadTaskState.PENDING) {
            stringRes = R.string.download_waiting;
        } else if (state == DownloadTaskState.PAUSED) {
            stringRes = R.string.download_paused;
        } else if (state == DownloadTaskState.RUNNING) {
            stringRes = R.string.download_running;
        } else if (state == DownloadTaskState.FAILED) {
            int error = task.getErrorCode();
            if (error == -1002) {
                stringRes = R.string.download_error_network;
            } else if (error == -1003) {
                stringRes = R.string.download_not_enough_storage_space;
            } else if (error == -1004) {
                stringRes = R.string.download_source_error;
            } else if (error == -1005) {
                stringRes = R.string.download_auth_error;
            } else if (error == -1007) {
                stringRes = R.string.download_timeout;
            } else {
                stringRes = R.string.download_error;
            }
        } else if (state == DownloadTaskState.RUNNING_WAITING_FOR_WIFI) {
            stringRes = R.string.download_waiting_wifi;
        } else if (state == DownloadTaskState.RUNNING_WAITING_FOR_NETWORK) {
            stringRes = R.string.download_waiting_network;
        }

        // Failed tasks are drawn in red6, every other state in grey4.
        int color = R.color.grey4;
        if (state == DownloadTaskState.FAILED) {
            color = R.color.red6;
        }
        textView.setTextColor(textView.getResources().getColor(color));

        // A non-null speedText wins over the state message, even for a failed task; with neither,
        // the text is cleared.
        if (speedText != null) {
            textView.setText(speedText);
        } else if (stringRes != -1) {
            textView.setText(stringRes);
        } else {
            textView.setText("");
        }
    }

    @Override
    public void bindTitleView(TextView textView, String title) {
        if (textView == null || title == null || title.isEmpty()) {
            return;
        }
        textView.setText(title);
    }

    @Override
    public void bindTopTitleView(ItemDownloadTopTitleContentLayoutBinding viewHolder, boolean selectedAll, DownloadGroupItem item) {
        if (viewHolder == null) {
            return;
        }
        int count = item.getCount();
        Resources resources = viewHolder.getRoot().getResources();

        String text = "--";

        // Default label when the batch action is neither PAUSE nor RESUME.
        String actionText = resources.getString(R.string.pause_all);

        if (DownloadGroupItem.DownloadListType.DOING == item.getListType()) {
            viewHolder.batchActionText.setVisibility(selectedAll ? View.INVISIBLE : View.VISIBLE);
            if (DownloadGroupItem.BatchAction.PAUSE == item.getBatchAction()) {
                actionText = resources.getString(R.string.pause_all);
            } else if (DownloadGroupItem.BatchAction.RESUME == item.getBatchAction()) {
                actionText = resources.getString(R.string.start_all);
            }
            viewHolder.batchActionText.setText(actionText);
            if (count <= 0) {
                text = resources.getString(R.string.downloading);
            } else {
                text = String.format(resources.getString(R.string.downloading_num), count);
            }
        } else if (DownloadGroupItem.DownloadListType.DONE == item.getListType()) {
            viewHolder.batchActionText.setVisibility(View.INVISIBLE);
            if (count <= 0) {
                text = resources.getString(R.string.download_success);
            } else {
                text = String.format(resources.getString(R.string.download_success_num), count);
            }
        }
        viewHolder.topTitleText.setText(text);
        viewHolder.topTitleText.setSelected(item.isSelected());
    }

    public void setClickListener(OnDownloadItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onDeleteOneListener(int viewType, int position) {
        if (clickListener != null) {
            clickListener.onDeleteOne(viewType, position);
        }
    }

    /**
     * Routes to the doing or the done fold callback by list type; any other list type is ignored.
     */
    @Override
    public void onFoldListener(int listType, boolean fold) {
        if (clickListener != null) {
            if (DownloadGroupItem.DownloadListType.DOING == listType) {
                clickListener.onDoingListFoldListener(fold);
            } else if (DownloadGroupItem.DownloadListType.DONE == listType) {
                clickListener.onDoneListFoldListener(fold);
            }
        }
    }

    @Override
    public void onSelectOneListener(int viewType, int position) {
        if (clickListener != null) {
            clickListener.onSelectOne(viewType, position);
        }
    }

    @Override
    public void onSelectSegmentAllListener(int viewType, boolean all) {
        if (clickListener != null) {
            clickListener.onSelectSegmentAll(viewType, all);
        }
    }

    @Override
    public void startVideo(DownloadEntity entity) {
        if (clickListener != null) {
            clickListener.startVideo(entity);
        }
    }
}
