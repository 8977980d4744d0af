/*
 * Opens the share dialog for a note. It records the click first and then stops early if the note
 * has no share_info. For video cards it adds cardType=video to the share URL. It then builds
 * NoteShareDialog, where edit and delete depend on the note's author and config flags control
 * extra platforms. A success callback shows a toast.
 */
package com.ns.module.note.share

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.AppConfigManager
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.note.NoteTracker
import com.dorrono.libs.vmshare.SharePlatform

object NoteShareUtil {
	private const val TAG = "NoteShareUtil"

	fun isOwnNote(note: NoteDetailBean?): Boolean {
		if (note == null) return false
		// Without a logged-in user a note never counts as one's own.
		val loginUser = MagicSession.getInstance().user ?: return false
		return note.user_info?.id == loginUser.id
	}

	fun showShareDialog(
		note: NoteDetailBean,
		activity: FragmentActivity?,
		source: String?,
		deleteListener: NoteShareDialog.OnDeleteNoteListener?,
		hideListener: NoteShareDialog.OnHideNoteListener?,
		topListener: NoteShareDialog.OnTopNoteListener?,
		editListener: NoteShareDialog.OnEditNoteListener?
	) {
		NoteTracker.trackNoteClickEvent(note, source)
		// The click is tracked even when there is no share info and no dialog is shown.
		val shareInfo = note.share_info ?: return
		if ("video" == note.display?.card_type) {
			val params = HashMap<String, String>()
			params["cardType"] = "video"
			// The new URL is written back into the note's share_info, so later reads of that
			// object see the added parameter.
			shareInfo.url = StatisticsManager.appendParams(shareInfo.url, params)
		}
		NoteShareDialog.newBuilder(activity)
			.setNoteDetail(note)
			.setSource(source)
			.setStatKey(shareInfo.url)
			.setDescription(shareInfo.description)
			.setImage(shareInfo.image)
			.setWeiboImage(shareInfo.image)
			.setTitle(shareInfo.title)
			.setShareSuccessCallback { showShareSuccessToast(activity) }
			.setShowEdit(MagicSession.getInstance().isUser(note.user_info?.id ?: -1L))
			.setShowHide(false)
			.setHideListener(hideListener)
			.setEditListener(editListener)
			.setShowDelete(note.isAuthor() && deleteListener != null)
			.setDeleteListener(deleteListener)
			.setShowTop(false)
			.setShowExtra5(AppConfigManager.isShareWithXhsDy())
			.setShowExtra4(AppConfigManager.isShareWithXhsDy())
			.setTopListener(topListener)
			.setPlatformClickListener {
				handleShareResult(it)
			}
			.show3()
	}

	private fun handleShareResult(platform: SharePlatform) {
	}

	private fun showShareSuccessToast(activity: FragmentActivity?) {
		// The toast is skipped when no activity was given.
		if (activity != null) {
			Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show()
		}
	}
}
