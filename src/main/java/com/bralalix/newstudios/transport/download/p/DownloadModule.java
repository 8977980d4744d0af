/*
 * Presents the download list in normal, non-edit mode. It rebuilds two segments of the segmented
 * adapter from the provider's in-progress and finished lists, each starting with a head of type
 * 103 followed by rows of type 105 or 107. It also picks the batch action shown in the view from
 * the live task states reported by DownloadManager2. The factory must supply the view, adapter and
 * segments before bindData is called.
 */
package com.bralalix.newstudios.transport.download.p;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.dorrono.libs.download2.core.DownloadManager2;
import com.dorrono.libs.download2.core.DownloadState;
import com.bralalix.newstudios.transport.DownloadListFragment;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import com.bralalix.newstudios.transport.download.provider.DownloadItemState;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.download.v.DownloadListAdapter;

import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class DownloadModule extends LifeCycleModule implements DownloadContract.Present {

	private DownloadListFragment mView;
	private DownloadListAdapter mAdapter;
	private List<AdapterData<?>> mData;
	private SegmentAdapter.Segment mDoingList;
	private SegmentAdapter.Segment mDoneList;

	protected DownloadModule(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Fetches the module through ModuleLoader and reassigns every collaborator on each call, so
	 * later calls use the view and segments passed last.
	 */
	public static DownloadModule get(DownloadListFragment view, DownloadListAdapter adapter, SegmentAdapter.Segment doingList, SegmentAdapter.Segment doneList) {
		DownloadModule module = ModuleLoader.get(view, DownloadModule.class);
		module.mView = view;
		module.mAdapter = adapter;
		module.mDoingList = doingList;
		module.mDoneList = doneList;
		module.mData = adapter.getData();
		return module;
	}

	@Override
	public void bindData() {
		mDoingList.clearItems();
		mDoneList.clearItems();
		List<DownloadEntity> doingList = DownloadProviderImpl.getInstance().getDoingList();
		List<DownloadEntity> doneList = DownloadProviderImpl.getInstance().getDoneList();

		// When both lists are empty the segments stay cleared and only the empty view is shown.
		if (doingList.isEmpty() && doneList.isEmpty()) {
			mView.setEmptyVisibility(true);
			return;
		}
		mView.setEmptyVisibility(false);

		bindDoingData(doingList);

		bindDoneData(doneList);
	}

	@Override
	public void bindDoingData(List<DownloadEntity> doingList) {
		// Null or empty input leaves the segment untouched; notifications are suppressed while it
		// is rebuilt.
		if (doingList != null && !doingList.isEmpty()) {
			mAdapter.setSuppressNotify(true);
			mDoingList.clearItems();

			// The segment was just cleared, so a head is inserted before the rows.
			checkHasTopTitle(mDoingList, DownloadListState.ListKind.DOING, doingList.size());

			// Runs before the rows are added; it reads the provider and DownloadManager2 directly,
			// not the segment.
			checkBatchAction();

			for (DownloadEntity entity : doingList) {
				DownloadItemState state = new DownloadItemState();
				state.setEntity(entity);
				mDoingList.addItem(105, state);
			}

			mAdapter.setSuppressNotify(false);
		}
	}

	@Override
	public void checkHasTopTitle(SegmentAdapter.Segment segment, int segmentType, int itemCount) {
		// The head always starts with PAUSE; the view's batch button is set separately by
		// checkBatchAction.
		if (segment.isEmpty()) {
			DownloadListState state = new DownloadListState();
			state.setSegmentType(segmentType);
			state.setSelectAll(false);
			state.setFold(false);
			state.setCount(itemCount);
			state.setBatchAction(DownloadListState.BatchAction.PAUSE);

			segment.addItem(103, state);
		}
	}

	@Override
	public void checkBatchAction() {
		List<DownloadEntity> downloadList = DownloadProviderImpl.getInstance().getDoingList();
		// With no in-progress downloads the view's batch action is left unchanged.
		if (downloadList.size() <= 0) {
			return;
		}
		for (DownloadEntity entity : downloadList) {
			int status = DownloadManager2.getInstance().getTaskState(entity.taskId);
			// One running or pending task is enough to offer PAUSE; RESUME is chosen only when
			// none is, e.g. three tasks with no task running or pending give RESUME.
			if (status == DownloadState.RUNNING || status == DownloadState.PENDING) {
				mView.changeBatchAction(DownloadListState.BatchAction.PAUSE);
				return;
			}
		}
		mView.changeBatchAction(DownloadListState.BatchAction.RESUME);
	}

	@Override
	public void bindDoneData(List<DownloadEntity> doneList) {
		if (doneList != null && !doneList.isEmpty()) {
			mAdapter.setSuppressNotify(true);
			mDoneList.clearItems();

			checkHasTopTitle(mDoneList, DownloadListState.ListKind.DONE, doneList.size());

			for (DownloadEntity entity : doneList) {
				DownloadItemState state = new DownloadItemState();
				state.setEntity(entity);
				// Outside edit mode each finished row shows its save-to-album control.
				state.setSaveFileToAlbumVisible(true);

				mDoneList.addItem(107, state);
			}

			mAdapter.setSuppressNotify(false);
		}
	}
}
