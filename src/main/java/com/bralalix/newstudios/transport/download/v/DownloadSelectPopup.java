/*
 * Shows a full-height side popup over a video view that lists the downloadable versions of a
 * video, and turns a tap on one of them into a queued download. show() builds the window, fills
 * the list, and subscribes to provider events that keep the active-count badge, the storage text
 * and the finished-row marks current. A tap passes a metered-network check and goes to
 * requestDownload(). That method either looks up an original-quality URL or calls the auth
 * endpoint and then trades a token for a URL in fetchDownloadUrl(). Both paths end in
 * startDownload(), and dispose() tears the window and its subscriptions down.
 */
package com.bralalix.newstudios.transport.download.v;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.DownloadSelectListResult;
import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.databinding.DownloadSelectViewFromPlayerLayoutBinding;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.views.GridSpacingItemDecoration;
import com.ns.module.common.views.vipdialog.VipDialog2;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.CountFormatter;
import com.bralalix.newstudios.transport.download.DownloadHelper;
import com.bralalix.newstudios.transport.download.DownloadStatistics;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.download.control.DownloadControlImp;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.util.AppRouter;

import java.util.ArrayList;
import java.util.List;

import app.stats.LoginNavigator;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

public class DownloadSelectPopup extends PopupWindow implements IDisposable {

    /**
     * The window actually on screen. show() assigns it last and dispose() sets it back to null, so
     * a non-null value means teardown has not yet run.
     */
    private PopupWindow popupWindow;
    private DownloadSelectAdapter adapter;
    private RecyclerView recyclerView;
    private TextView countText;
    private TextView hintText;

    /**
     * show() stores the combined event subscriptions here, and dispose() replaces them with null.
     */
    private final MutableDisposable<IDisposable> disposeHolder = new MutableDisposable<>();

    /**
     * Rows given to the adapter, in the same order as adapter positions, so the doneItemAdded
     * handler can find a row by resource id and refresh it in place.
     */
    private final ArrayList<AdapterData<?>> items = new ArrayList<>();

    /**
     * Optional callback, run only when an API error handler returns true, just before the popup is
     * disposed.
     */
    private Runnable dismissTask;

    private DownloadSelectViewFromPlayerLayoutBinding binding;
    private VideoCardBean videoCard;
    private DownloadSelectListResult resultList;
    private String from;
    /**
     * Created fresh in each show() and wrapped by Disposables.combineList before the subscriptions
     * are added to it.
     */
    private List<IDisposable> disposables;

    /**
     * A null text hides the badge with INVISIBLE, so it keeps its space in the layout and the row
     * does not shift.
     */
    private void setCountText(String text) {
        if (text == null) {
            countText.setVisibility(View.INVISIBLE);
            return;
        }
        countText.setVisibility(View.VISIBLE);
        countText.setText(text);
    }

    /**
     * Promise.all yields its results in argument order, so value[0] is the download folder's size
     * and value[1] is the free space. Runs once from show() and again on every doneItemAdded
     * event.
     */
    private void updateSpaceText(FragmentActivity activity) {
        Promise.all(FileUtil.getFolderSizeAsync(FileUtil.getDownloadDir(MainApp.getInstance().getApplicationContext())),FileUtil.getAvailableSpaceAsync()).then(new SimpleResolver<Object[], Void>() {


            @Override
            public Void resolve(Object[] value) {
                long residue = 0;
                long sdcard = 0;

                // If the result array does not hold exactly two entries, both sizes are shown as
                // zero.
                if (value.length == 2) {

                    // Both async results must be boxed longs for these casts to succeed.
                    residue = (long) value[0];
                    sdcard = (long) value[1];
                }
                binding.downloadSpaceText.setText(String.format(activity.getString(R.string.download_dialog_space_text), CommonUtils.formatFileSize(residue), CommonUtils.formatFileSize(sdcard)));

                return null;
            }

        });
    }

    /**
     * Runs only when the result list has entries: it hides the error text and shows the list in
     * its place.
     */
    private void setupRecyclerView(FragmentActivity context) {

        hintText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        SimpleItemAnimator itemAnimator = ((SimpleItemAnimator) recyclerView.getItemAnimator());
        if (itemAnimator != null) {
            // Turns off change animations so that the notifyItemChanged calls made on state
            // updates redraw the row without a cross-fade.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(1, DensityUtil2.dp2px(context, 10), false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownloadSelectAdapter();
        recyclerView.setAdapter(adapter);
        // On a mobile connection with metered downloads not yet allowed, the dialog comes first.
        // Its callback re-checks the policy, so the download starts only if metered use was
        // allowed in the dialog.
        adapter.setListener((index, data) -> {
            DownloadStatistics.reportDownloadSuccess(videoCard, data.getQuality(), data.getFilesize());
            if (!MeteredDownloadPolicy.isMeteredAllowed() && NSDownloadConnectionUtils.isMobileConnected()) {
                MeteredDownloadPolicy.showAllowDownloadDialog(context, () -> {

                    if (MeteredDownloadPolicy.isMeteredAllowed()) {
                        requestDownload(context, index, videoCard.getId(), data);
                    }

                });
            } else {
                requestDownload(context, index, videoCard.getId(), data);
            }
        });
    }

    /**
     * Wraps each bean in AdapterData with view type 102 and keeps the input order, so a list index
     * matches the adapter position used later by notifyItemChanged.
     */
    private List<AdapterData<?>> buildItems(List<DownloadVideoBean> list) {
        List<AdapterData<?>> items = new ArrayList<>();
        for (DownloadVideoBean downloadVideoBean : list) {
            AdapterData<DownloadVideoBean> data = new AdapterData<>(102, downloadVideoBean);
            items.add(data);
        }
        return items;
    }

    /**
     * index must be the adapter position of this bean. When the URL is empty, the method shows a
     * toast and returns without queuing anything or changing the bean's state.
     */
    private void startDownload(DownloadVideoBean downloadVideoBean, int index) {
        if (TextUtils.isEmpty(downloadVideoBean.getDownload_url())) {
            String errorMsg = String.format("%s: videoId: %s, downloadId: %s", "InvalidDownloadUrl", videoCard.getId(), downloadVideoBean.getId());
            Toast.makeText(binding.getRoot().getContext(), "服务器错误", Toast.LENGTH_LONG).show();
            return;
        }
        DownloadStatistics.reportDownloadFailure(videoCard, downloadVideoBean.getQuality(), downloadVideoBean.getFilesize());
        DownloadControlImp.getInstance().add(videoCard, downloadVideoBean);
        // Sets state 1 on the bean and refreshes only this row, not the whole list.
        downloadVideoBean.setState(1);
        adapter.notifyItemChanged(index);
    }

    /**
     * Used only on the original-quality path: it is set before the URL lookup and cleared in
     * resolve or reject, so extra taps are ignored while a lookup is pending.
     */
    private boolean requesting;

    /**
     * With no logged-in user, it opens login and closes the popup. Otherwise original quality goes
     * through DownloadHelper.getOriginalDownloadUrl, and every other quality calls the auth
     * endpoint and then fetchDownloadUrl.
     */
    private void requestDownload(FragmentActivity activity, final int i, final long videoId, final DownloadVideoBean bean) {
        if (MagicSession.getInstance().getUser() == null) {
            LoginNavigator.startLogin(activity, new LoginFromEvent(from, "下载"));
            dispose();
            return;
        }

        boolean isOriginalQuality = DownloadHelper.isOriginalQuality(bean.getQuality());
        if (isOriginalQuality) {

            if (requesting) {
                return;
            }
            requesting = true;

            DownloadHelper.getOriginalDownloadUrl(bean.getDownload_url()).then(new DirectResolver<String, Void>() {

                @Override
                public Void resolve(String value) {
                    startDownload(bean, i);
                    requesting = false;
                    return null;
                }

                @Override
                public Void reject(Exception reason) {

                    if (activity == null || activity.isFinishing()) {
                        return null;
                    }

                    requesting = false;

                    // When the handler returns true, the dismiss callback runs and the popup
                    // closes; otherwise the error message is shown in a short toast.
                    if (ApiErrorHandler.handleErrorCancelable(reason, activity, false)) {

                        if (dismissTask != null) {
                            dismissTask.run();
                        }

                        dispose();
                    } else {
                        Toast.makeText(activity, HttpErrors.getErrorMessage(reason), Toast.LENGTH_SHORT).show();
                    }

                    return null;
                }

            });

        } else {
            // The auth URL is built from the video id and the bean's profile code. The response
            // body is not read: a success only moves on to the token exchange.
            MagicApiRequest.jsonBuilder().url(String.format(ApiConfig.DOWNLOAD_AUTH, videoId, bean.getProfile_code())).setResponseListener(data -> {
                // Stops here if the activity is gone or finishing, so no UI work or download
                // starts after the screen has closed.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                fetchDownloadUrl(activity, bean, i);
            }).setErrorListener(reason -> {

                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (ApiErrorHandler.handleError(reason, activity)) {

                    if (dismissTask != null) {
                        dismissTask.run();
                    }

                    dispose();
                } else {
                    Toast.makeText(activity, HttpErrors.getErrorMessage(reason), Toast.LENGTH_SHORT).show();
                }


            }).promise();
        }
    }

    /**
     * Trades the bean's download token for a URL. Errors are handled the same way as in
     * requestDownload's auth call.
     */
    private void fetchDownloadUrl(FragmentActivity activity, DownloadVideoBean downloadVideoBean, int index) {
        DownloadHelper.getDownloadUrlByToken(downloadVideoBean.getDownload_token()).then(new DirectResolver<String, Void>() {

            @Override
            public Void reject(Exception reason) {

                if (activity == null || activity.isFinishing()) {
                    return null;
                }

                if (ApiErrorHandler.handleError(reason, activity)) {

                    if (dismissTask != null) {
                        dismissTask.run();
                    }

                    dispose();
                } else {
                    Toast.makeText(activity, HttpErrors.getErrorMessage(reason), Toast.LENGTH_SHORT).show();
                }


                return null;
            }

            @Override
            public Void resolve(String value) {

                if (activity == null || activity.isFinishing()) {
                    return null;
                }

                // The URL is stored on the bean before startDownload, whose empty-URL check then
                // decides whether the download is queued.
                downloadVideoBean.setDownload_url(value);
                startDownload(downloadVideoBean, index);
                return null;
            }
        });
    }

    /**
     * Guarded by popupWindow, so a second call does nothing. It clears the subscriptions,
     * dismisses the window, detaches the click listener and removes the adapter. recyclerView is
     * always set before popupWindow is assigned in show().
     */
    @Override
    public void dispose() {
        if (popupWindow != null) {
            disposeHolder.setCurrent(null);
            popupWindow.dismiss();
            if (adapter != null) {
                adapter.setListener(null);
            }
            recyclerView.setAdapter(null);
            popupWindow = null;
        }
    }

    /**
     * Subscriptions are registered with disposeHolder before any listener is added, and the
     * popupWindow field is assigned only at the very end. If resultList is null, the hint text
     * keeps its layout default.
     */
    public void show(NSVideoView videoView, FragmentActivity context, VideoCardBean videoCard, DownloadSelectListResult resultList, String from) {
        this.from = from;
        this.videoCard = videoCard;
        this.resultList = resultList;
        disposables = new ArrayList<>();
        disposeHolder.setCurrent(Disposables.combineList(disposables));
        binding = DownloadSelectViewFromPlayerLayoutBinding.inflate(LayoutInflater.from(context), null, false);
        PopupWindow popupWindow = new PopupWindow(context);
        // Sets the height to the full screen height; showAtLocation below pins the window to the
        // end edge at offset zero.
        popupWindow.setHeight(DensityUtil2.getScreenHeight(context));
        Drawable bg = ResourcesCompat.getDrawable(context.getResources(), R.color.ns_video_pop_bg_color, null);
        popupWindow.setContentView(binding.getRoot());
        popupWindow.setBackgroundDrawable(bg);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.ns_player_progressive_popupWindow_anim_style);
        popupWindow.showAtLocation(videoView, Gravity.END, 0, 0);
        countText = binding.downloadListNum;
        hintText = binding.errorText;
        recyclerView = binding.pickRecyclerView;

        // Without a user, this opens login; with one, it closes the popup and then opens the
        // transport screen.
        binding.viewDownloadListText.setOnClickListener(v -> {
            if (MagicSession.getInstance().getUser() == null) {
                LoginNavigator.startLogin(context, new LoginFromEvent(from, "下载"));
                dispose();
            } else {
                dispose();
                AppRouter.openTransport(context, 1, "选择清晰度下载");
            }
        });

        // Seeds the badge with the current in-progress count, and the subscription below keeps it
        // current.
        setCountText(CountFormatter.format(DownloadProviderImpl.getInstance().getDoingList().size()));
        updateSpaceText(context);
        disposables.add(DownloadProviderImpl.getInstance().doingCountChanged.on(value -> setCountText(CountFormatter.format(value))));
        disposables.add(DownloadProviderImpl.getInstance().doneItemAdded.on(value -> updateSpaceText(context)));
        // Mark the finished item in the list
        IDisposable iDisposable = DownloadProviderImpl.getInstance().doneItemAdded.on((action) -> {
            // Stops at the first row whose bean id equals the event's resourceId. When no list was
            // built, items is empty and nothing changes.
            for (int i = 0; i < items.size(); i++) {
                AdapterData data = items.get(i);
                DownloadVideoBean downloadVideoBean = ((DownloadVideoBean) data.getData());
                long id = downloadVideoBean.getId();
                if (action.resourceId == id) {
                    downloadVideoBean.setState(2);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        });

        disposables.add(iDisposable);

        List<DownloadVideoBean> list;
        // Default notice, used as the hint unless an original-quality entry replaces it.
        String text = "作品下载仅可用于个人离线看，\n禁止任何形式的商业使用。";
        if (resultList != null) {
            list = resultList.getList();
            // With a null or empty list, the recycler view is never set up and adapter stays null,
            // but the hint text is still set below.
            if (list != null && !list.isEmpty()) {
                setupRecyclerView(context);
                items.clear();
                items.addAll(buildItems(list));
                adapter.setData(items);

                // Only the first entry with isOrigin() decides the hint. A non-downloadable
                // original gets a highlighted link that opens VipDialog2 with request code 200 and
                // closes this popup; a downloadable one just puts its tip before the notice.
                for (DownloadVideoBean bean : list) {
                    if (bean.isOrigin()) {

                        if (bean.isCanNotDownload()) {

                            text = bean.getOrigin_resource_tip_message() + "<font color=#E74B3B>立即续费</font><br/>作品下载仅可用于个人离线看，\n禁止任何形式的商业使用。";
                            binding.hintText.setOnClickListener(v -> {
                                VipDialog2 dialog = new VipDialog2();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("data", bean.getVip_tip_message());
                                bundle.putString("type", "保留原片");
                                dialog.setArguments(bundle);
                                dialog.showForResult(context, 200, false);
                                dispose();
                            });
                        } else {
                            text = bean.getOrigin_resource_tip_message() + "<br/>作品下载仅可用于个人离线看，\n禁止任何形式的商业使用。";
                        }
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(text)) {
                binding.hintText.setText(context.getString(R.string.download_resolution_text));
            } else {
                // Html.fromHtml folds raw newlines into spaces, so they are turned into <br/> tags
                // to keep the line breaks.
                text = text.replaceAll("\n", "<br/>");
                binding.hintText.setText(Html.fromHtml(text));
            }
        }
        // Assigned last, because dispose() treats a non-null popupWindow as a live popup that it
        // must tear down.
        this.popupWindow = popupWindow;
    }


    /**
     * Takes effect only for errors that arrive after it is set; it runs in the handled-error
     * branches and nowhere else.
     */
    public void setDismissTask(Runnable dismissTask) {
        this.dismissTask = dismissTask;
    }

}
