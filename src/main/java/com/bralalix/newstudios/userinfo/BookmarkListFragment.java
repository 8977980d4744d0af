/*
 * Lists the bookmark folders a user created and keeps that list in step with create and update
 * events from BookmarkLiveData. The observers are registered in onViewCreated and removed in
 * onDestroyView. Server pages become type 131 rows with the subscribe flag cleared, and a newly
 * created bookmark is put at the top unless its id is already listed. A bottom-sheet result
 * (request 2001) either opens the editor through BookmarkManager or deletes the folder after a
 * confirm dialog. The inherited editingBookmark and editPosition hold the target across those
 * steps, and resetActionState clears them.
 */
package com.bralalix.newstudios.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.google.gson.JsonElement;
import com.libs.dorrono.refresh.WrapperBaseAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.BookmarkPlaylists;
import com.ns.module.common.views.dialog.IFragmentResultListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.BookmarkManager;
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils;
import app.events.BookmarkLiveData;
import hook.DialogClickHook;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.galterix.utils.async.resolver.DirectResolver;

public class BookmarkListFragment extends BaseUserInfoFragment<BookmarkListResult, BookmarkBean> implements IFragmentResultListener {

    /**
     * The observers are kept in fields so the exact instances passed to observeForever can be
     * removed later. A new method reference would be a different object, and removeObserver would
     * not match it.
     */
    private final Observer<BookmarkBean> bookmarkAddedObserver = this::handleBookmarkAdded;
    private final Observer<BookmarkBean> bookmarkUpdatedObserver = this::handleBookmarkUpdated;
    /**
     * Optional listener told about each total-count change. While it is null, nobody is notified.
     */
    private OnBookmarkTotalCallback totalCallback;

    @Override
    String getSourceName() {
        return "收藏夹-创建";
    }

    @Override
    protected void onTotalCountChanged(long totalCount) {
        super.onTotalCountChanged(totalCount);
        if (totalCallback != null) {
            totalCallback.onTotalChanged(totalCount);
        }
    }

    @Override
    List<AdapterData<?>> createItems(List<BookmarkBean> items, boolean isLoadMore) {
        List<AdapterData<?>> dataList = new ArrayList<>();
        for (BookmarkBean bean : items) {
            // A user's own folders are shown as not subscribed. BookmarkSubscribedFragment sets
            // the same flag to true.
            bean.set_subscribe(false);
            BookmarkPlaylists.loadBookmarkPlaylist(bean);
            dataList.add(new AdapterData<>(131, bean));
        }
        return dataList;
    }

    @Override
    protected boolean hasLastBookmarkRequest() {
        return true;
    }

    public void handleBookmarkAdded(BookmarkBean changeBean) {
        if (changeBean != null) {
            // Insert the new bookmark at the top unless it is already listed
            boolean notAdded = true;
            // The scan checks every row and compares ids only. Rows whose data is not a
            // BookmarkBean are skipped, so any matching id stops the insert.
            for (AdapterData<?> item : items) {
                if (item.getData() instanceof BookmarkBean) {
                    if (Objects.equals(((BookmarkBean) item.getData()).getId(), changeBean.getId())) {
                        notAdded = false;
                    }
                }
            }
            if (notAdded) {
                // refreshLayout is set as the shown state view before the row goes in at index 0,
                // so a list that was showing another state shows its content again.
                showStateView(refreshLayout);
                items.add(0, new AdapterData<>(131, changeBean));
                videoAdapter.notifyItemInserted(0);
                // Scrolling to position 0 brings the new folder into view. The bridge is then
                // given the list and topContentHeight so it can update for the changed layout.
                recyclerView.scrollToPosition(0);
                IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
                if (bridge != null) {
                    bridge.updateEventStatus(recyclerView, topContentHeight);
                }
            }
        }
    }

    public void setTotalCallback(OnBookmarkTotalCallback callback) {
        this.totalCallback = callback;
    }

    public void handleBookmarkUpdated(BookmarkBean changeBean) {
        // The range check rejects a stale edit target. For example, editPosition is -1 after
        // resetActionState, or may be past the end if the list shrank.
        if (changeBean != null && editPosition >= 0 && editPosition < items.size()) {
            AdapterData<?> adapterData = items.get(editPosition);
            if (adapterData.getType() == 131) {
                BookmarkBean bean = (BookmarkBean) adapterData.getData();
                // The row is patched only when the row at editPosition, editingBookmark and the
                // event all carry the same id.
                if (Objects.equals(editingBookmark.getId(), bean.getId())
                        && Objects.equals(changeBean.getId(), editingBookmark.getId())) {
                    // Only name, permission and cover are copied from the event onto the bean
                    // being edited. The row is then replaced with a new AdapterData wrapping that
                    // bean.
                    editingBookmark.setName(changeBean.getName());
                    editingBookmark.setPermission(changeBean.getPermission());
                    editingBookmark.setPc_cover(changeBean.getPc_cover());
                    items.set(editPosition, new AdapterData<>(131, editingBookmark));
                    videoAdapter.notifyItemChanged(editPosition);
                    toast("修改成功");
                }
                // Action state is cleared for any type 131 row, whether or not the ids matched.
                // For other row types it is kept.
                resetActionState();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These removals pair with observeForever in onViewCreated. Without them the observers
        // would outlive the view. The stored create event is cleared as well.
        BookmarkLiveData.getCreateBookmarkAction().removeObserver(bookmarkAddedObserver);
        BookmarkLiveData.getUpdateBookmarkAction().removeObserver(bookmarkUpdatedObserver);
        BookmarkLiveData.clearCreateBookmark();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // Any other result code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Request 2001 carries a BottomShowItem in the bundle under "bottom_show_back_data". A
            // missing bundle ends handling here.
            if (requestCode == 2001) {
                if (data == null) {
                    return;
                }
                // 1: edit the selected bookmark, 2: delete it after confirmation
                int operator = ((BottomShowItem) data.getParcelable("bottom_show_back_data")).getType();
                if (operator == 1) {
                    if (editingBookmark != null) {
                        BookmarkManager.showEditBookmark(getActivity(), editingBookmark);
                    }
                } else if (operator == 2) {
                    // No dialog is built when there is no activity or it is finishing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // The dialog cannot be cancelled, so the user must pick a button. OK starts
                    // the delete, and Cancel clears the edit target. Each click is passed to
                    // DialogClickHook and SensorsData tracking.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.download_delete_text)
                            .setPositiveButton(R.string.ok, (dlg, which) -> {
                                DialogClickHook.onClick(dlg, which);
                                deleteSelectedBookmark();
                                SensorsDataAutoTrackHelper.trackDialog(dlg, which);
                            })
                            .setNegativeButton(R.string.cancel, (dlg, which) -> {
                                DialogClickHook.onClick(dlg, which);
                                resetActionState();
                                dlg.cancel();
                                SensorsDataAutoTrackHelper.trackDialog(dlg, which);
                            }).setCancelable(false).create().show();
                }
            }
        }
    }

    private void deleteSelectedBookmark() {
        // Deletion needs a valid row index and a bookmark with an id. Otherwise nothing is sent
        // and no progress dialog appears.
        if (editPosition < 0 || editPosition >= items.size() || this.editingBookmark == null) {
            return;
        }
        if (this.editingBookmark.getId() == null) {
            return;
        }
        showProgressDialog();
        BookmarkManager
                .deleteBookmark("播放器", this.editingBookmark.getId())
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void reject(Exception e) {
                        // UI work is skipped while the activity is finishing. In that case the
                        // edit target is also left as it is.
                        if (activity.isFinishing()) {
                            return null;
                        }
                        dismissProgressDialog();
                        toast(HttpErrors.getErrorMessage(e));
                        dismissProgressDialog();
                        resetActionState();
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> newValue) {
                        if (activity.isFinishing()) {
                            return null;
                        }
                        dismissProgressDialog();
                        if (newValue.isSuccess) {
                            // The index is checked again because the list may have changed while
                            // the request was in flight.
                            if (editPosition < 0 || editPosition >= items.size()) {
                                return null;
                            }
                            AdapterData<?> adapterData = items.get(editPosition);
                            if (adapterData.getType() == 131) {
                                BookmarkBean bean = (BookmarkBean) adapterData.getData();
                                // The row is removed only if it still holds the bookmark being
                                // deleted. Either way, action state is reset afterwards.
                                if (Objects.equals(editingBookmark.getId(), bean.getId())) {
                                    items.remove(editPosition);
                                    videoAdapter.notifyItemRemoved(editPosition);
                                    IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(BookmarkListFragment.this);
                                    if (bridge != null) {
                                        bridge.updateEventStatus(recyclerView, topContentHeight);
                                    }
                                    BookmarkLiveData.clearCreateBookmark();
                                    toast("删除成功");
                                    // The empty view appears only when no rows remain and no
                                    // further page can load. Otherwise a later page could still
                                    // fill the list.
                                    if (items.size() <= 0 && !canContentLoadMore()) {
                                        showEmptyView();
                                        WrapperBaseAdapter adapter = (WrapperBaseAdapter) recyclerView.getAdapter();
                                        if (adapter != null) {
                                            adapter.setFooterVisible(false);
                                        }
                                    }
                                }
                                resetActionState();
                            }
                        } else {
                            // On a failed response, the server's message is shown and the edit
                            // target is cleared.
                            toast(newValue.message);
                            resetActionState();
                        }
                        return null;
                    }
                });
    }

    /**
     * An editPosition of -1 marks that no row is being acted on. Both handleBookmarkUpdated and
     * deleteSelectedBookmark reject it through their range checks.
     */
    private void resetActionState() {
        editingBookmark = null;
        editPosition = -1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionTextRes(R.string.userinfo_bookmarks_empty);
        // observeForever is not bound to a lifecycle, which is why onDestroyView removes these
        // observers by hand.
        BookmarkLiveData.getCreateBookmarkAction().observeForever(bookmarkAddedObserver);
        BookmarkLiveData.getUpdateBookmarkAction().observeForever(bookmarkUpdatedObserver);
    }

    @Override
    MagicApiRequest.RequestBuilder<BookmarkListResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(BookmarkListResult.class);
    }

    @Override
    MagicApiRequest.RequestBuilder<BookmarkListResult> createRefreshRequest() {
        // The refresh fetches FAVORITES_LIST for userId, and the load-more builder carries only
        // the result type.
        return MagicApiRequest.builder(BookmarkListResult.class).get(String.format(ApiConfig.FAVORITES_LIST, userId));
    }
}
