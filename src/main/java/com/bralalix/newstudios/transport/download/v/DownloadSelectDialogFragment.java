/*
 * Shows a bottom dialog listing the download qualities of one video in a two-column grid, and
 * starts a download when the user picks one. The caller fills the fragment through
 * DownloadSelectDialogBuilder before it is shown; onViewCreated then builds the list and hint text
 * from that result and subscribes to DownloadManager events. A pick runs onDownloadSelected, then
 * requestDownload, which checks login and resolves a url. Direct qualities resolve their url at
 * once; the others first send an auth request, then fetchDownloadUrl turns the bean's token into a
 * url. Each path ends in startDownload, which queues the task and marks the item.
 */
package com.bralalix.newstudios.transport.download.v;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.DownloadSelectListResult;
import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.databinding.DownloadSelectDialogLayoutBinding;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.views.BottomCornerDialogFragment;
import com.ns.module.common.views.GridSpacingItemDecoration;
import com.ns.module.common.views.vipdialog.VipDialog2;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.DownloadPermissionHelper;
import com.bralalix.newstudios.transport.download.DownloadStatistics;
import com.bralalix.newstudios.transport.download.DownloadUrlFetcher;
import com.bralalix.newstudios.transport.download.c.DownloadQueueStore;
import com.bralalix.newstudios.transport.download.m.DownloadManager;
import com.bralalix.newstudios.transport.download.m.db.DownloadTaskEvent;
import com.bralalix.newstudios.transport.BadgeTextFormatter;
import com.bralalix.newstudios.util.AppRouter;
import app.stats.LoginRouter;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

public class DownloadSelectDialogFragment extends BottomCornerDialogFragment {

    /**
     * View binding created in onCreateView; every later view lookup goes through it, so it is only
     * usable after onCreateView.
     */
    private DownloadSelectDialogLayoutBinding binding;

    /**
     * Adapter rows, each wrapping one DownloadVideoBean, so onTaskStateChanged can cast getData()
     * back and match a row index to a task id.
     */
    private final ArrayList<AdapterData<?>> items = new ArrayList<>();
    /**
     * Holds the combined subscription list from onViewCreated; onDismiss sets it to null so the
     * DownloadManager listeners are cleared with the dialog.
     */
    private final MutableDisposable<IDisposable> disposableHolder = new MutableDisposable<>();
    private RecyclerView recyclerView;
    private DownloadSelectAdapter adapter;
    /**
     * Created in onViewCreated before registerObservers adds to it; calling registerObservers
     * earlier would add to a null list.
     */
    private List<IDisposable> disposables;

    private DownloadSelectListResult listResult;
    private VideoCardBean video;
    private String from;
    private OnDialogDismissListener dismissListener;

    /**
     * Set while a direct-quality url is being resolved, so repeated taps during that time are
     * ignored; it is reset in both the resolve and reject branches.
     */
    private boolean isFetchingUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DownloadSelectDialogLayoutBinding.inflate(LayoutInflater.from(getContext()), container, false);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaching the listener and adapter stops late events from reaching rows of a dialog that
        // is already gone.
        adapter.setListener(null);
        recyclerView.setAdapter(null);
        disposableHolder.set(null);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes account data on each resume, for example after returning from the VIP dialog
        // or the login screen.
        AccountCenter.refreshUserInfoIfLoggedIn();
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }


    /**
     * A null count hides the badge with INVISIBLE, which keeps its layout space, so the
     * surrounding views do not shift as the count changes.
     */
    private void setCountText(String count) {
        if (count == null) {
            binding.downloadListNum.setVisibility(View.INVISIBLE);
        }
        else {
            binding.downloadListNum.setVisibility(View.VISIBLE);
            binding.downloadListNum.setText(count);
        }
    }

    private void updateSpaceText() {
        // Computes the download folder size and the free space in parallel; Promise.all yields
        // them in argument order, used size first and free space second.
        Promise.all(FileUtil.getFolderSizeAsync(FileUtil.getDownloadDir(MainApp.getInstance().getApplicationContext())), FileUtil.getAvailableSpaceAsync()).
                then(new SimpleResolver<Object[], Void>() {
                    @Override
                    public Void resolve(Object[] newValue) {
                        // The promise may settle after the view is destroyed; writing to the
                        // binding then would touch a dead view.
                        if (getView() == null) {
                            return null;
                        }
                        long usedSize = 0;
                        long leftSize = 0;
                        // Any result other than two values leaves both sizes at zero, so the text
                        // shows zero sizes instead of failing on a cast.
                        if (newValue.length == 2) {
                            usedSize = (long) newValue[0];
                            leftSize = (long) newValue[1];
                        }
                        binding.downloadSpaceText.setText(String.format(getString(R.string.download_dialog_space_text),
                                CommonUtils.formatFileSize(usedSize), CommonUtils.formatFileSize(leftSize)));
                        return null;
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final DownloadSelectDialogLayoutBinding layout = binding;
        TextView tips = layout.errorText;
        recyclerView = layout.pickRecyclerview;
        // Sets the initial badge from the current task count; later updates come from queueCount
        // in onQueueCountChanged.
        setCountText(BadgeTextFormatter.format(DownloadManager.getInstance().getTasks().size()));
        updateSpaceText();
        // Creates the list first and then hands it to the holder, so registerObservers can add
        // subscriptions that the holder will clear on dismiss.
        disposableHolder.set(Disposables.combineList(disposables = new ArrayList<>()));
        binding.intoDownloadListLayout.setOnClickListener(this::onClearQualityClick);
        // Turning off change animations keeps notifyItemChanged state updates from cross-fading
        // the whole card.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        // Spacing is set for two columns to match the GridLayoutManager span below; changing one
        // without the other misaligns the gaps.
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(2, DensityUtil2.dp2px(getActivity(), 10), false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new DownloadSelectAdapter();
        recyclerView.setAdapter(adapter);

        // The hint starts as the list message. It is replaced by the first origin bean's tip,
        // which gets the authorized message appended, and is hidden when empty.
        String tipStr = null;
        if (listResult != null) {
            tipStr = listResult.getMessage();
            List<DownloadVideoBean> beans = listResult.getList();
            // The error view is left as is when the list is null or empty; it is hidden only when
            // there are rows to show.
            if (beans != null && !beans.isEmpty()) {
                tips.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                items.clear();
                items.addAll(toAdapterItems(beans));
                adapter.setData(items);

                for (DownloadVideoBean bean : beans) {
                    // Only the first origin bean counts, because of the break. If it cannot be
                    // downloaded, a red link is added and the hint becomes clickable, opening the
                    // VIP dialog.
                    if (bean.isOrigin()) {
                        tipStr = bean.getOrigin_resource_tip_message();
                        if (bean.isCanNotDownload()) {
                            tipStr += "<font color=#E74B3B>立即续费</font><br/>" + listResult.getAuthorized_message();
                            binding.hintText.setOnClickListener(v -> onVipClick(bean, v));
                        } else {
                            tipStr += "<br/>" + listResult.getAuthorized_message();
                        }
                        break;
                    }
                }
            }

            if (tipStr != null && !tipStr.isEmpty()) {
                // Html.fromHtml collapses raw newlines, so they are turned into <br/> first; for
                // example "a\nb" shows on two lines.
                tipStr = tipStr.replaceAll("\n", "<br/>");
                binding.hintText.setText(Html.fromHtml(tipStr));
            } else {
                binding.hintText.setVisibility(View.GONE);
            }
        }
        // Runs last because it needs the adapter and the disposables list created above.
        registerObservers();
    }

    private void registerObservers() {
        binding.close.setOnClickListener(this::onCloseClick);

        adapter.setListener(onDownloadSelectListener);
        // Each subscription goes into the disposables list, so dismissing the dialog clears all
        // three listeners.
        disposables.add(DownloadManager.getInstance().queueCount.on(this::onQueueCountChanged));
        disposables.add(DownloadManager.getInstance().taskEvents.on(this::onTaskListChanged));
        // A second taskEvents subscription; every task event triggers both a space refresh and a
        // row state update.
        IDisposable disposable = DownloadManager.getInstance().taskEvents.on(this::onTaskStateChanged);
        disposables.add(disposable);
    }

    private final DownloadSelectAdapter.OnDownloadSelectListener onDownloadSelectListener = this::onDownloadSelected;

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onQueueCountChanged(Integer count) {
        setCountText(BadgeTextFormatter.format(count));
    }

    private void onTaskListChanged(DownloadTaskEvent event) {
        updateSpaceText();
    }

    /**
     * Marks the first row whose bean id equals the event's task id. For example, taskId 42
     * matching the bean at index 3 sets its state to 2 and redraws only row 3.
     */
    private void onTaskStateChanged(DownloadTaskEvent event) {
        for (int i = 0; i < items.size(); i++) {
            DownloadVideoBean bean = (DownloadVideoBean) items.get(i).getData();
            long id = bean.getId();
            if (event.taskId == id) {
                bean.setState(2);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Callback from the mobile-data dialog; it continues only if the user has now allowed mobile
     * downloads.
     */
    private void retryDownload(final int position, final DownloadVideoBean bean) {
        if (DownloadPermissionHelper.isMobileDownloadAllowed()) {
            requestDownload(position, video.getId(), bean);
        }
    }

    /**
     * Reports a statistic and then, on a mobile connection without permission, shows the
     * permission dialog instead of downloading. Otherwise it goes straight to requestDownload.
     */
    private void onDownloadSelected(final int position, final DownloadVideoBean bean) {
        DownloadStatistics.reportDownloadSuccess(video, bean.getQuality(), bean.getFilesize());
        if (!DownloadPermissionHelper.isMobileDownloadAllowed() && NSDownloadConnectionUtils.isMobileConnected()) {
            DownloadPermissionHelper.showMobileDownloadDialog(getActivity(), () -> retryDownload(position, bean));
            return;
        }
        requestDownload(position, video.getId(), bean);
    }

    /**
     * A signed-out user is sent to login; otherwise the dialog closes and the transport screen
     * opens. The dialog is dismissed in both cases.
     */
    private void onClearQualityClick(View v) {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (MagicSession.getInstance().getUser() == null) {
            LoginRouter.login(getActivity(), new LoginFromEvent(from, "下载"));
            dismiss();
            return;
        }
        dismiss();
        AppRouter.openTransport(activity, 1, "选择清晰度下载");
    }

    /**
     * Passes the bean's VIP tip as a parcelable under "data" and asks for a result with request
     * code 200; this dialog then closes.
     */
    private void onVipClick(DownloadVideoBean bean, View v) {
        VipDialog2 vipDialog2 = new VipDialog2();
        Bundle arguments = new Bundle();
        arguments.putParcelable("data", bean.getVip_tip_message());
        arguments.putString("type", "保留原片");
        vipDialog2.setArguments(arguments);
        vipDialog2.showForResult(this, 200, false);
        dismiss();
    }

    /**
     * Auth only has to succeed; the response body is not read, and the url is resolved from the
     * bean's token next.
     */
    private void onAuthSuccess(DownloadVideoBean bean, int position, MagicApiResponse response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        fetchDownloadUrl(bean, position);
    }

    /**
     * handleError returning true means the error was handled, so the dialog closes; any other
     * error is shown as a short toast.
     */
    private void onAuthError(VolleyError error) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (ApiErrorHandler.handleError(error, getActivity())) {
            dismiss();
        }
        else {
            Toast.makeText(getContext(), HttpErrors.getErrorMsg(error), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Wraps each bean with view type 101, keeping the list order, so an adapter position matches
     * the bean's index in the list result.
     */
    private List<AdapterData<?>> toAdapterItems(List<DownloadVideoBean> items) {
        final List<AdapterData<?>> adapterItems = new ArrayList<>();
        for (DownloadVideoBean item : items) {
            adapterItems.add(new AdapterData<>(101, item));
        }
        return adapterItems;
    }

    /**
     * Final step for both url paths. An empty url only shows a toast; otherwise the bean is
     * queued, set to state 1 and its row redrawn.
     */
    private void startDownload(final DownloadVideoBean bean, int position) {
        if (TextUtils.isEmpty(bean.getDownload_url())) {
            String actionName = "InvalidDownloadUrl";
            String error = String.format("%s: videoId: %s, downloadId: %s", actionName, video.getId(), bean.getId());
            Toast.makeText(getContext(), "服务器错误", Toast.LENGTH_LONG).show();
            return;
        }
        DownloadStatistics.reportDownloadFailure(video, bean.getQuality(), bean.getFilesize());
        DownloadQueueStore.getInstance().add(video, bean);
        bean.setState(1);
        adapter.notifyItemChanged(position);
    }

    /**
     * A signed-out user is sent to login and the dialog is dismissed before any request is made.
     */
    private void requestDownload(int position, long videoId, DownloadVideoBean bean) {
        if (MagicSession.getInstance().getUser() == null) {
            LoginRouter.login(getActivity(), new LoginFromEvent(from, "下载"));
            dismiss();
            return;
        }

        // Qualities with a direct url are resolved once; others need the download auth request first
        if (DownloadUrlFetcher.isDirectQuality(bean.getQuality())) {
            // Drops the tap while an earlier direct resolution is still pending.
            if (isFetchingUrl) {
                return;
            }
            isFetchingUrl = true;
            DownloadUrlFetcher.resolveUrl(bean.getDownload_url())
                    .then(new DirectResolver<String, Void>() {
                        @Override
                        public Void resolve(String newValue) {
                            if (getView() == null) {
                                return null;
                            }
                            // startDownload reads the bean's own download url; the resolved value
                            // is not stored on the bean here.
                            startDownload(bean, position);
                            isFetchingUrl = false;
                            return null;
                        }

                        @Override
                        public Void reject(Exception reason) {
                            if (getView() == null) {
                                return null;
                            }
                            isFetchingUrl = false;
                            if (ApiErrorHandler.handleError(reason, getActivity())) {
                                dismiss();
                            } else {
                                toast(HttpErrors.getErrorMsg(reason));
                            }
                            return null;
                        }
                    });
            return;
        }

        // Builds the auth request path from the video id and the bean's profile code; the
        // request's success callback leads to fetchDownloadUrl.
        String token = String.format(ApiConfig.DOWNLOAD_AUTH, videoId, bean.getProfile_code());
        MagicApiRequest.jsonBuilder().get(token)
                .setResponseListener(response -> onAuthSuccess(bean, position, response))
                .setErrorListener(this::onAuthError)
                .send();
    }

    /**
     * Resolves the bean's token into a url, stores it on the bean so startDownload's empty-url
     * check passes, then queues the download; failures are handled the same way as in the direct
     * path.
     */
    private void fetchDownloadUrl(DownloadVideoBean bean, int position) {
        DownloadUrlFetcher.resolveToken(bean.getDownload_token())
                .then(new DirectResolver<String, Void>() {
                    @Override
                    public Void resolve(String newValue) {
                        if (getView() == null) {
                            return null;
                        }
                        bean.setDownload_url(newValue);
                        startDownload(bean, position);
                        return null;
                    }

                    @Override
                    public Void reject(Exception reason) {
                        if (getView() == null) {
                            return null;
                        }
                        if (ApiErrorHandler.handleError(reason, getActivity())) {
                            dismiss();
                        } else {
                            toast(HttpErrors.getErrorMsg(reason));
                        }
                        return null;
                    }
                });
    }


    /**
     * Assigns the fields straight onto the new fragment instead of into arguments; setters left
     * unset stay null, and onViewCreated skips the list and hint setup when listResult is null.
     */
    public static class DownloadSelectDialogBuilder {
        private DownloadSelectListResult listResult;
        private VideoCardBean video;
        private String from;
        private OnDialogDismissListener dismissListener;

        public DownloadSelectDialogFragment build() {
            final DownloadSelectDialogFragment fragment = new DownloadSelectDialogFragment();
            fragment.video = video;
            fragment.listResult = listResult;
            fragment.from = from;
            fragment.dismissListener = dismissListener;
            return fragment;
        }

        public DownloadSelectDialogBuilder setVideo(VideoCardBean video) {
            this.video = video;
            return this;
        }

        public DownloadSelectDialogBuilder setListResult(DownloadSelectListResult listResult) {
            this.listResult = listResult;
            return this;
        }

        public DownloadSelectDialogBuilder setFrom(String from) {
            this.from = from;
            return this;
        }

        public DownloadSelectDialogBuilder setDismissListener(OnDialogDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }
    }
}
