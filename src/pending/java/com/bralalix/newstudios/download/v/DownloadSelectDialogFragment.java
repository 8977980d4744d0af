/*
 * Shows a bottom dialog with a two-column grid of downloadable versions of one video, built from
 * data handed in through Builder, and queues the version the user picks. onViewCreated fills the
 * header texts, sets up the grid and then calls bindListeners, which subscribes to download
 * manager events and collects those subscriptions in one list held by disposableHolder until
 * onDismiss clears it. A pick flows through onItemSelected (mobile-network prompt), then
 * startDownload (either an async url check or a role check against the current user), then
 * addToDownloadQueue, which marks the bean's state and redraws its cell. The storage space text is
 * refreshed asynchronously on creation and whenever a task is added.
 */
package com.bralalix.newstudios.download.v;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorrono.libs.basiclib.DensityUtil2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.DisposableHolder;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.account.AccountApi;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.bean.DownloadSelectListResult;
import com.bralalix.newstudios.bean.DownloadVideoBean;
import com.bralalix.newstudios.bean.User;
import com.bralalix.newstudios.bean.VideoCardBean;
import com.bralalix.newstudios.bean.VipStatus;
import com.bralalix.newstudios.databinding.DownloadSelectDialogLayoutBinding;
import com.bralalix.newstudios.download.DownloadGuard;
import com.bralalix.newstudios.transport.download.DownloadHelper;
import com.bralalix.newstudios.download.DownloadReporter;
import com.bralalix.newstudios.download.DownloadTextFormatter;
import com.bralalix.newstudios.download.control.DownloadManager;
import com.bralalix.newstudios.download.provider.DownloadManagerHolder;
import com.bralalix.newstudios.download.m.db.DownloadEntity;
import com.bralalix.newstudios.http.ErrorMessages;
import com.bralalix.newstudios.http.MagicSession;
import com.bralalix.newstudios.http.NetworkErrorHandler;
import com.bralalix.newstudios.utils.AssetJsonLoader;
import com.bralalix.newstudios.utils.FileMd5Util;
import com.bralalix.newstudios.utils.Navigator;
import com.bralalix.newstudios.views.BottomCornerDialogFragment;
import com.bralalix.newstudios.views.GridSpacingItemDecoration;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

/**
 * Builder writes videoCard, listResult and dismissListener straight into the instance rather than
 * into fragment arguments, so these fields only hold values on an instance made by build.
 */
public class DownloadSelectDialogFragment extends BottomCornerDialogFragment {

    private DownloadSelectDialogLayoutBinding binding;
    private RecyclerView recyclerView;

    private DownloadSelectAdapter adapter;

    private VideoCardBean videoCard;
    private DownloadSelectListResult listResult;

    private OnDialogDismissListener dismissListener;

    /**
     * Set while a url check is in flight, so further taps on a quality that needs the check are
     * ignored until the check resolves or rejects.
     */
    private boolean requesting;

    /**
     * Adapter rows; every entry wraps a DownloadVideoBean, which onDownloadStateChanged relies on
     * when it casts each item's data.
     */
    private final ArrayList<AdapterData<?>> items = new ArrayList<>();
    private final DisposableHolder<IDisposable> disposableHolder = new DisposableHolder<>();
    /**
     * One method-reference instance, installed on the adapter in bindListeners and removed again
     * in onDismiss.
     */
    private final DownloadSelectAdapter.OnDownloadSelectListener itemSelectListener = this::onItemSelected;

    /**
     * Created in onViewCreated just before bindListeners adds to it; calling bindListeners before
     * that would add to a null list.
     */
    private List<IDisposable> disposables;

    /**
     * A null tip hides the count label but keeps its layout space (INVISIBLE); any other text
     * shows the label.
     */
    private void showTipText(String tipText) {
        if (tipText == null) {
            binding.downloadListNum.setVisibility(View.INVISIBLE);
        } else {
            binding.downloadListNum.setVisibility(View.VISIBLE);
            binding.downloadListNum.setText(tipText);
        }
    }

    private void updateSpaceText() {
        // Waits for both the usable space of the download directory and the total space, then
        // writes both, formatted, into one string resource.
        Promise.all(AssetJsonLoader.querySpace(AssetJsonLoader.getDownloadDir(
                MainApp.getInstance().getApplicationContext())), AssetJsonLoader.queryTotalSpace()
        ).then(new SimpleResolver<Object[], Void>() {
            @Override
            public Void resolve(Object[] results) {
                // The promise can resolve after the view is destroyed, and touching binding then
                // would update a dead view, so the result is dropped.
                if (getView() == null){
                    return null;
                }
                long usableSpace = 0;
                long totalSpace = 0;

                // If the combined result does not hold exactly two values, both sizes stay 0 and
                // the text shows two zero sizes.
                if (results.length == 2) {
                    usableSpace = (Long) results[0];
                    totalSpace = (Long) results[1];
                }
                binding.downloadSpaceText.setText(
                        String.format(getString(R.string.download_dialog_space_text), FileMd5Util.formatSize(usableSpace), FileMd5Util.formatSize(totalSpace))
                );
                return null;
            }
        });
    }

    /**
     * Must run after adapter and disposables are created in onViewCreated; each event subscription
     * goes into disposables.
     */
    private void bindListeners() {
        binding.close.setOnClickListener(this::onCloseClick);
        adapter.setOnSelectListener(itemSelectListener);
        disposables.add(DownloadManagerHolder.getInstance().countEvent.on(this::onDownloadCountChanged));
        disposables.add(DownloadManagerHolder.getInstance().taskAddedEvent.on(this::onDownloadListChanged));
        // onDownloadStateChanged is also driven by taskAddedEvent, so every added task is checked
        // against the beans shown in the grid.
        IDisposable state = DownloadManagerHolder.getInstance().taskAddedEvent.on(this::onDownloadStateChanged);
        disposables.add(state);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Whatever string the formatter returns for the count from countEvent, null included, goes to
     * showTipText.
     */
    private void onDownloadCountChanged(Integer total) {
        showTipText(DownloadTextFormatter.formatCount(total));
    }

    private void onDownloadListChanged(DownloadEntity entity) {
        updateSpaceText();
    }

    /**
     * Linear scan for the bean whose id equals the entity's downloadId; the first match gets state
     * 2, the same value addToDownloadQueue sets, and only that cell is redrawn. No match leaves
     * the grid untouched.
     */
    private void onDownloadStateChanged(DownloadEntity entity) {
        for (int i = 0; i < items.size(); i++) {
            DownloadVideoBean bean = (DownloadVideoBean) this.items.get(i).getData();
            long beanId = bean.getId();
            if (entity.downloadId == beanId) {
                bean.setState(2);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Reports the chosen quality, then starts at once when mobile downloads are allowed or the
     * device is not on mobile data; otherwise it asks first.
     */
    private void onItemSelected(int position, DownloadVideoBean bean) {
        DownloadReporter.trackQualitySelect(videoCard, bean.getQuality(), bean.getFilesize());
        // On a mobile network the user is asked before the download starts
        if (DownloadGuard.isMobileDownloadAllowed() || !NSDownloadConnectionUtils.isMobileConnected()) {
            startDownload(position, bean);
            return;
        }
        // Whenever the dialog runs this callback, retryDownload checks the setting again and
        // starts only if mobile downloads are now allowed.
        DownloadGuard.showMobileDownloadDialog(getActivity(), () -> retryDownload(position, bean));
    }

    private void retryDownload(int position, DownloadVideoBean bean) {
        if (DownloadGuard.isMobileDownloadAllowed()) {
            startDownload(position, bean);
        }
    }

    @SensorsDataInstrumented
    private void onMoreClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dismiss();
            Navigator.openDownloadList(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private List<AdapterData<?>> toAdapterItems(List<DownloadVideoBean> list) {
        List<AdapterData<?>> result = new ArrayList<>();
        for (DownloadVideoBean bean : list) {
            // Every bean gets the same item type GRID_TYPE, so each item's data can be cast back to
            // DownloadVideoBean.
            result.add(new AdapterData<>(DownloadSelectAdapter.GRID_TYPE, bean));
        }
        return result;
    }

    /**
     * A null or empty url is logged to Sentry with the video and bean ids and shown as a long
     * toast, and the bean is not queued. Otherwise the add is reported, the bean goes to
     * DownloadManager, and state 2 is set locally so the cell redraws without waiting for an
     * event.
     */
    private void addToDownloadQueue(DownloadVideoBean bean, int position) {
        if (TextUtils.isEmpty(bean.getDownload_url())) {
            Sentry.captureMessage(String.format("%s: videoId: %s, downloadId: %s", "InvalidDownloadUrl", videoCard.getId(), bean.getId()), SentryLevel.ERROR);
            Toast.makeText(getContext(), "服务器错误", Toast.LENGTH_LONG).show();
            return;
        }
        DownloadReporter.trackDownloadAdd(videoCard.getId(), bean.getQuality(), bean.getFilesize());
        DownloadManager.getInstance().add(videoCard, bean);
        bean.setState(2);
        adapter.notifyItemChanged(position);
    }

    /**
     * Without a session user only a toast is shown. Qualities that need a url check take the async
     * path and return before the role check; all other qualities go through the role check.
     */
    private void startDownload(final int position, final DownloadVideoBean bean) {
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            Toast.makeText(getActivity(), "获取会员身份失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Some qualities need their download url checked before queueing
        if (DownloadHelper.needsUrlCheck(bean.getQuality())) {
            // Drops this tap while another check is still pending.
            if (requesting) {
                return;
            }
            requesting = true;
            DownloadHelper.checkDownloadUrl(bean.getDownload_url()).then(new DirectResolver<String, Void>() {
                @Override
                public Void resolve(String s) {
                    if (getView() == null){
                        return null;
                    }
                    // On success the bean is queued at the position captured when the tap
                    // happened.
                    addToDownloadQueue(bean, position);
                    requesting = false;
                    return null;
                }

                @Override
                public Void reject(Exception e) {
                    if (getView() == null){
                        return null;
                    }
                    requesting = false;
                    // The shared network handler gets the first chance; only if it does not handle
                    // the error is a toast with the mapped message shown.
                    if (!NetworkErrorHandler.handle(e, getActivity())) {
                        showToast(ErrorMessages.getMessage(e));
                    }
                    return null;
                }
            });
            return;
        }

        // Queues only when the user's role is in a non-empty role list; a null or empty list means
        // the tap does nothing.
        List<Integer> downLoadPermission = bean.getDownload_permission_roles();
        int userRole = VipStatus.convertSelfPermissionRoles(user);
        if (downLoadPermission != null && downLoadPermission.size() > 0) {
            if (downLoadPermission.contains(userRole)) {
                addToDownloadQueue(bean, position);
            } else {
                // download_mark 1 picks the vip text and 3 the svip text; any other mark passes a
                // null description to the upgrade dialog.
                String description = null;
                if (1 == bean.getDownload_mark()) {
                    description = getString(R.string.vip_download_vip_description);
                } else if (3 == bean.getDownload_mark()) {
                    description = getString(R.string.vip_download_svip_description);
                }
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    Navigator.showVipDownloadDialog(fragmentManager, description);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DownloadSelectDialogLayoutBinding.inflate(LayoutInflater.from(getContext()), container, false);
        return binding.getRoot();
    }

    /**
     * Detaches the select listener and the adapter, clears the subscription holder, then notifies
     * the listener set through Builder.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        adapter.setOnSelectListener(null);
        recyclerView.setAdapter(null);
        disposableHolder.set(null);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes account data each time the dialog comes back to the front.
        AccountApi.refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView errorText = binding.errorText;
        recyclerView = binding.pickRecyclerview;

        // The first count comes from the current task list size; later counts arrive through
        // countEvent.
        showTipText(DownloadTextFormatter.formatCount(DownloadManagerHolder.getInstance().getTasks().size()));
        updateSpaceText();

        // A fresh list is wrapped each time the view is created and replaces whatever the holder
        // held before.
        disposables = new ArrayList<>();
        disposableHolder.set(Disposables.fromList(disposables));

        binding.intoDownloadListLayout.setOnClickListener(this::onMoreClick);

        // Turning off change animations stops a cell from flashing when notifyItemChanged redraws
        // a bean after its state changes.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        // The span count 2 matches the GridLayoutManager's span count below, and the 10dp spacing
        // is converted to pixels for this screen.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, DensityUtil2.dpToPx(getActivity(), 10.0F), false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new DownloadSelectAdapter();
        recyclerView.setAdapter(adapter);

        // Without a listResult the hint, error text and grid keep their layout defaults. An empty
        // message hides the hint, and a null or empty list leaves the error text and grid as laid
        // out.
        if (listResult != null) {
            String hint = listResult.getMessage();
            if (hint == null || hint.isEmpty()) {
                binding.hintText.setVisibility(View.GONE);
            } else {
                binding.hintText.setText(hint);
            }

            List<DownloadVideoBean> list = listResult.getList();
            if (list != null && !list.isEmpty()) {
                errorText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // items is cleared and refilled, and the adapter receives that same list object.
                items.clear();
                items.addAll(toAdapterItems(list));
                adapter.setItems(items);
            }
        }

        bindListeners();
    }

    /**
     * Called from onDismiss after the dialog has detached its adapter and cleared its subscription
     * holder.
     */
    public interface OnDialogDismissListener {

        void onDismiss();
    }

    /**
     * Each setter returns the builder for chaining; any value left unset stays null in the built
     * fragment.
     */
    public static class Builder {

        private VideoCardBean videoCard;
        private DownloadSelectListResult listResult;
        private OnDialogDismissListener dismissListener;

        public DownloadSelectDialogFragment build() {
            DownloadSelectDialogFragment f = new DownloadSelectDialogFragment();
            f.videoCard = videoCard;
            f.listResult = listResult;
            f.dismissListener = dismissListener;

            return f;
        }

        public Builder setVideoCard(VideoCardBean videoCard) {
            this.videoCard = videoCard;
            return this;
        }

        public Builder setListResult(DownloadSelectListResult listResult) {
            this.listResult = listResult;
            return this;
        }

        public Builder setDismissListener(OnDialogDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }
    }
}
