/*
 * Drives the multi-select edit mode of the download list. It fills two adapter segments, one for
 * in-progress and one for finished downloads, each made of a head item of type 104 followed by
 * rows of type 106 or 108. It tracks which entities are selected in two lists. Each toggle flips
 * the row's DownloadItemState and updates the matching selection list. It then recomputes the
 * segment head's select-all flag, the delete and save-to-album button states, the global
 * select-all state and the title count. The factory must run before any other method, since it
 * supplies the view, adapter, segments and the backing data list that positions index into.
 */
package com.bralalix.newstudios.transport.download.p;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.bralalix.newstudios.transport.DownloadListFragment;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import com.bralalix.newstudios.transport.download.provider.DownloadItemState;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.download.v.DownloadListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class DownloadEditModule
		extends LifeCycleModule
		implements DownloadContract.EditPresent {

	/**
	 * Entities currently selected among in-progress rows; its size feeds the head select-all
	 * check, both button states and the title count.
	 */
	private final List<DownloadEntity> mSelectDoingList = new ArrayList<>();
	/**
	 * Entities currently selected among finished rows, kept in step with the row states by the
	 * toggle and select-all methods.
	 */
	private final List<DownloadEntity> mSelectDoneList = new ArrayList<>();
	private DownloadListFragment mView;
	private DownloadListAdapter mAdapter;
	/**
	 * The adapter's full item list, indexed by absolute adapter positions that span both segments
	 * and their heads.
	 */
	private List<AdapterData<?>> mData;
	private SegmentAdapter.Segment mDoingList;
	private SegmentAdapter.Segment mDoneList;

	protected DownloadEditModule(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Fetches the module through ModuleLoader and reassigns every collaborator on each call, so
	 * the view, adapter and segments passed last are the ones used.
	 */
	public static DownloadEditModule get(DownloadListFragment view, DownloadListAdapter adapter, SegmentAdapter.Segment doingList, SegmentAdapter.Segment doneList) {
		DownloadEditModule module = ModuleLoader.get(view, DownloadEditModule.class);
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
		// Selections are cleared on every bind. On an empty result the buttons and title are
		// refreshed as well.
		mSelectDoingList.clear();
		mSelectDoneList.clear();
		// With nothing to show, both segments stay empty, so the refresh calls below report
		// nothing selected, both buttons disabled, select-all off and a count of 0; the bind
		// methods that would otherwise refresh these are skipped.
		if (doingList.isEmpty() && doneList.isEmpty()) {
			mView.setEmptyVisibility(true);
			checkDeleteSelectEnabled();
			checkSaveAllDoneFileToAlbumEnabled();
			checkSelectAll();
			changeEditModeTitle();
			return;
		} else {
			mView.setEmptyVisibility(false);
		}

		bindDoingData(doingList);
		bindDoneData(doneList);
	}

	@Override
	public void bindDoingData(List<DownloadEntity> doingList) {
		// Null or empty input leaves the segment untouched. Notifications are suppressed while the
		// segment is cleared and rebuilt, and re-enabled at the end.
		if (doingList != null && !doingList.isEmpty()) {
			mAdapter.setSuppressNotify(true);
			mDoingList.clearItems();

			// The segment was just cleared, so a fresh head with select-all off is inserted first,
			// carrying the row count.
			checkHasTopTitle(mDoingList, DownloadListState.ListKind.DOING, doingList.size());

			for (DownloadEntity entity : doingList) {
				DownloadItemState state = new DownloadItemState();
				state.setEntity(entity);
				// Restores selection by matching downloadId against the selection list; when
				// reached from bindData that list was just cleared, so every row is set
				// unselected.
				if (mSelectDoingList.size() > 0) {
					for (DownloadEntity selectEntity : mSelectDoingList) {
						if (selectEntity.downloadId.equals(entity.downloadId)) {
							state.setSelected(true);
							break;
						}
					}
				} else {
					state.setSelected(false);
				}

				// 106 marks an in-progress row in edit mode; isDoingOne and the select methods
				// recognise rows by this type.
				mDoingList.addItem(106, state);
			}

			// The head flag is derived only after all rows exist, because checkDoingSelectAll
			// compares against the segment's item count.
			updateDoingTitle(checkDoingSelectAll());

			checkDeleteSelectEnabled();
			checkSaveAllDoneFileToAlbumEnabled();
			checkSelectAll();
			changeEditModeTitle();

			mAdapter.setSuppressNotify(false);
		}
	}

	@Override
	public void checkHasTopTitle(SegmentAdapter.Segment segment, int segmentType, int itemCount) {
		if (segment.isEmpty()) {
			DownloadListState state = new DownloadListState();
			state.setSegmentType(segmentType);
			state.setSelectAll(false);
			state.setFold(false);
			state.setCount(itemCount);
			state.setBatchAction(DownloadListState.BatchAction.PAUSE);

			// 104 is the head type that the title updates and the segment select-all checks look
			// for at index 0.
			segment.addItem(104, state);
		}
	}

	@Override
	public void updateDoingTitle(boolean isSelectAll) {
		if (!mDoingList.isEmpty()) {
			AdapterData first = mDoingList.getItem(0);
			// Only an index-0 item of head type is changed, so a segment without a head is left as
			// it is.
			if (first.getType() == 104) {
				DownloadListState state = (DownloadListState) first.getData();
				state.setSelectAll(isSelectAll);
				mDoingList.updateItem(0, state);
			}
		}
	}

	/**
	 * Example: a head plus 3 rows gives a count of 4, so 3 selected entities make this true. An
	 * empty segment has count 0 and a target of -1, so it is false.
	 */
	@Override
	public boolean checkDoingSelectAll() {
		// the segment count includes its head item
		return getDoingSelectCount() == mDoingList.getCount() - 1;
	}

	@Override
	public void checkDeleteSelectEnabled() {
		// Delete is enabled as soon as anything in either segment is selected.
		boolean enabled = getDoingSelectCount() + getDoneSelectCount() > 0;
		mView.changeSelectDeleteEnabled(enabled);
	}

	@Override
	public int getDoingSelectCount() {
		return mSelectDoingList.size();
	}

	@Override
	public int getDoneSelectCount() {
		return mSelectDoneList.size();
	}

	@Override
	public int getSelectAllCount() {
		return mSelectDoingList.size() + mSelectDoneList.size();
	}

	@Override
	public void checkSaveAllDoneFileToAlbumEnabled() {
		// Saving to the album is offered only when the selection is made purely of finished
		// downloads: 0 in-progress and 2 finished enables it, 1 and 2 does not.
		boolean enabled = getDoingSelectCount() <= 0 && getDoneSelectCount() > 0;
		mView.changeSaveAllDoneFileToAlbumEnabled(enabled);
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
				if (mSelectDoneList.size() > 0) {
					for (DownloadEntity selectEntity : mSelectDoneList) {
						if (selectEntity.downloadId.equals(entity.downloadId)) {
							state.setSelected(true);
							break;
						}
					}
				} else {
					state.setSelected(false);
				}

				// In edit mode the per-row save-to-album control on finished rows is hidden.
				state.setSaveFileToAlbumVisible(false);

				// 108 marks a finished row in edit mode; isDoneOne and the select methods
				// recognise rows by this type.
				mDoneList.addItem(108, state);
			}

			updateDoneTitle(checkDoneSelectAll());

			checkDeleteSelectEnabled();
			checkSaveAllDoneFileToAlbumEnabled();
			checkSelectAll();
			changeEditModeTitle();

			mAdapter.setSuppressNotify(false);
		}
	}

	@Override
	public void updateDoneTitle(boolean isSelectAll) {
		if (!mDoneList.isEmpty()) {
			AdapterData first = mDoneList.getItem(0);
			if (first.getType() == 104) {
				DownloadListState state = (DownloadListState) first.getData();
				state.setSelectAll(isSelectAll);
				mDoneList.updateItem(0, state);
			}
		}
	}

	@Override
	public boolean checkDoneSelectAll() {
		// the segment count includes its head item
		return getDoneSelectCount() == mDoneList.getCount() - 1;
	}

	@Override
	public void changeEditModeTitle() {
		mView.changeEditModeTitle(this.getSelectAllCount());
	}

	@Override
	public boolean isDoingOne(int position) {
		// position is an absolute adapter position, so it can land on a head or on a row of the
		// other segment; only the item type decides the answer.
		AdapterData data = mData.get(position);
		return data.getType() == 106;
	}

	@Override
	public boolean isDoneOne(int position) {
		AdapterData data = mData.get(position);
		return data.getType() == 108;
	}

	@Override
	public boolean isDoingSegmentSelectAll() {
		// An empty segment has no head and counts as not all selected.
		if (mDoingList.getCount() <= 0) {
			return false;
		}

		AdapterData<?> head = mDoingList.getItem(0);
		if (head.getType() == 104) {
			DownloadListState state = (DownloadListState) head.getData();
			Log.d("aaa---", "isDoingSegmentSelectAll: " + state.isSelectAll());
			return state.isSelectAll();
		}

		return false;
	}

	@Override
	public boolean isDoneSegmentSelectAll() {
		if (mDoneList.getCount() <= 0) {
			return false;
		}

		AdapterData<?> head = mDoneList.getItem(0);
		if (head.getType() == 104) {
			DownloadListState state = (DownloadListState) head.getData();
			Log.d("aaa---", "isDoneSegmentSelectAll: " + state.isSelectAll());
			return state.isSelectAll();
		}

		return false;
	}

	/**
	 * Sets only the row's visual state; the selection list, head flag and buttons are left to the
	 * caller, which selectSegmentAll handles afterwards.
	 */
	@Override
	public void selectDoingOne(int position, boolean isSelect) {
		if (isDoingOne(position)) {
			AdapterData data = mData.get(position);
			// toRelativePosition maps the absolute adapter position to an index inside the
			// segment, which is what updateItem takes.
			int realPosition = mAdapter.toRelativePosition(mDoingList, position);
			DownloadItemState state = (DownloadItemState) data.getData();
			state.setSelected(isSelect);

			mDoingList.updateItem(realPosition, state);
		}
	}

	@Override
	public void selectDoingOne(int position) {
		if (isDoingOne(position)) {
			AdapterData data = mData.get(position);
			int realPosition = mAdapter.toRelativePosition(mDoingList, position);
			DownloadItemState state = (DownloadItemState) data.getData();
			state.setSaveFileToAlbumVisible(false);
			// Toggles the row and mirrors the result into the selection list; the contains check
			// keeps an entity from being listed twice.
			state.setSelected(!state.isSelected());

			if (state.isSelected()) {
				if (!mSelectDoingList.contains(state.getEntity())) {
					mSelectDoingList.add(state.getEntity());
				}
			} else {
				mSelectDoingList.remove(state.getEntity());
			}

			mDoingList.updateItem(realPosition, state);

			// The head flag is refreshed before checkSelectAll runs, because checkSelectAll reads
			// the select-all flag stored in each head.
			updateDoingTitle(checkDoingSelectAll());

			checkDeleteSelectEnabled();
			checkSaveAllDoneFileToAlbumEnabled();
			changeEditModeTitle();
			checkSelectAll();
		}
	}

	/**
	 * Moves an entity's selection from the in-progress list to the finished list when its
	 * downloadId matches, so a selected download stays selected once it finishes; an entity that
	 * was not selected is not added. Only the finished head and the shared controls are refreshed.
	 */
	@Override
	public void addAndCheckOneSelectInDoneList(DownloadEntity entity) {
		for (int i = 0; i < mSelectDoingList.size(); i++) {
			if (mSelectDoingList.get(i).downloadId.equals(entity.downloadId)) {
				mSelectDoneList.add(entity);
				mSelectDoingList.remove(i);
				break;
			}
		}

		updateDoneTitle(checkDoneSelectAll());

		checkDeleteSelectEnabled();
		checkSaveAllDoneFileToAlbumEnabled();
		checkSelectAll();
		changeEditModeTitle();
	}

	@Override
	public void selectDoneOne(int position, boolean isSelect) {
		if (isDoneOne(position)) {
			AdapterData data = mData.get(position);
			int realPosition = mAdapter.toRelativePosition(mDoneList, position);
			DownloadItemState state = (DownloadItemState) data.getData();
			state.setSelected(isSelect);

			mDoneList.updateItem(realPosition, state);
		}
	}

	@Override
	public void selectDoneOne(int position) {
		if (isDoneOne(position)) {
			AdapterData data = mData.get(position);
			int realPosition = mAdapter.toRelativePosition(mDoneList, position);
			DownloadItemState state = (DownloadItemState) data.getData();
			// Unlike the in-progress toggle, this leaves the row's save-to-album visibility
			// unchanged.
			state.setSelected(!state.isSelected());

			if (state.isSelected()) {
				if (!mSelectDoneList.contains(state.getEntity())) {
					mSelectDoneList.add(state.getEntity());
				}
			} else {
				mSelectDoneList.remove(state.getEntity());
			}

			mDoneList.updateItem(realPosition, state);

			updateDoneTitle(checkDoneSelectAll());

			checkDeleteSelectEnabled();
			checkSaveAllDoneFileToAlbumEnabled();
			changeEditModeTitle();
			checkSelectAll();
		}
	}

	@Override
	public void selectAll(boolean isSelect) {
		// In-progress first, then finished; each call refreshes the shared controls on its own.
		selectSegmentAll(DownloadListState.ListKind.DOING, isSelect);
		selectSegmentAll(DownloadListState.ListKind.DONE, isSelect);
	}

	@Override
	public void selectSegmentAll(int segmentType, boolean isSelect) {
		// Walks every adapter position; the per-row setter ignores heads and rows of the other
		// segment, so only this segment's rows change.
		for (int i = 0; i < mData.size(); i++) {
			if (segmentType == DownloadListState.ListKind.DOING) {
				selectDoingOne(i, isSelect);
			} else if (segmentType == DownloadListState.ListKind.DONE) {
				selectDoneOne(i, isSelect);
			}
		}

		if (segmentType == DownloadListState.ListKind.DOING) {
			updateDoingTitle(isSelect);
			// The selection list is replaced from the provider's current list instead of being
			// built from the rows.
			mSelectDoingList.clear();
			if (isSelect) {
				mSelectDoingList.addAll(DownloadProviderImpl.getInstance().getDoingList());
			}
		} else if (segmentType == DownloadListState.ListKind.DONE) {
			updateDoneTitle(isSelect);
			mSelectDoneList.clear();
			if (isSelect) {
				mSelectDoneList.addAll(DownloadProviderImpl.getInstance().getDoneList());
			}
		}

		checkDeleteSelectEnabled();
		checkSaveAllDoneFileToAlbumEnabled();
		changeEditModeTitle();
		checkSelectAll();
	}

	@Override
	public void checkSelectAll() {
		boolean isSelectAll = false;

		// With both segments present, both heads must be all selected; with one present, only its
		// head counts; with both empty the state stays false.
		if (mDoingList.getCount() > 0 && mDoneList.getCount() > 0) {
			isSelectAll = isDoingSegmentSelectAll() && isDoneSegmentSelectAll();
		} else if (mDoingList.getCount() == 0 && mDoneList.getCount() > 0) {
			isSelectAll = isDoneSegmentSelectAll();
		} else if (mDoingList.getCount() > 0 && mDoneList.getCount() == 0) {
			isSelectAll = isDoingSegmentSelectAll();
		}

		mView.changeIsSelectAllState(isSelectAll);
	}

	@Override
	public void setSelectDoingOneId() {
		// Rebuilds the selection list from the rows' selected flags, scanning the whole adapter in
		// order.
		mSelectDoingList.clear();
		for (int i = 0; i < mData.size(); i++) {
			if (isDoingOne(i)) {
				DownloadItemState state = (DownloadItemState) mData.get(i).getData();
				if (state.isSelected()) {
					mSelectDoingList.add(state.getEntity());
				}
			}
		}
	}

	@Override
	public void setSelectDoneOneId() {
		mSelectDoneList.clear();
		for (int i = 0; i < mData.size(); i++) {
			if (isDoneOne(i)) {
				DownloadItemState state = (DownloadItemState) mData.get(i).getData();
				if (state.isSelected()) {
					mSelectDoneList.add(state.getEntity());
				}
			}
		}
	}

	@Override
	public List<DownloadEntity> getSelectDoingList() {
		// Returns the module's own list object, so changes made by callers alter the counts this
		// module reports.
		return mSelectDoingList;
	}

	@Override
	public List<DownloadEntity> getSelectDoneList() {
		return mSelectDoneList;
	}
}
