/*
 * Shows a group's avatar, name and introduction, and lets managers change them. Group info comes
 * from a fetch in onCreate and from onGroupStateChanged; both paths go through bindGroupInfo, and
 * showAvatar then draws either the remote image or a composite of up to four members. A new avatar
 * takes this path: a row click opens the action dialog, onFragmentResult picks an image or resets,
 * the image is copied to a cache file and uploaded, and saveAvatarUrl writes the URL with
 * updateGroupInfo. While the uploading flag is set, new avatar actions are blocked and non-forced
 * redraws are skipped. Name and introduction edits are handed to GroupTextSettingActivity.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.upload.core.img.ImageUploader
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.NoteDraftStore
import com.bralalix.newstudios.main.message.pictureselector.IMPictureSelectorHelper
import java.io.File
import java.io.FileOutputStream
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 群资料编辑（头像上传/群名称/群介绍）。
 */
class GroupProfileEditActivity : GroupStateActivity(),
    IFragmentResultListener {

    private lateinit var groupId: String

    private lateinit var avatarView: ImageView
    private lateinit var nameView: TextView
    private lateinit var introView: TextView
    private lateinit var avatarRow: View
    private lateinit var nameRow: View
    private lateinit var introRow: View

    /**
     * Last bound group info. resetAvatar and saveAvatarUrl change faceUrl on this same object
     * before sending it, and put the old value back if the call fails.
     */
    private var groupInfo: V2TIMGroupInfo? = null
    /**
     * Blank URLs are stored as null. Null means the composite member avatar is shown instead of a
     * remote image.
     */
    private var currentFaceUrl: String? = null
    private var editable: Boolean = true

    /**
     * Set from the start of an upload or reset until the save finishes or fails. It stops
     * bindGroupInfo from replacing the local preview while the upload is running.
     */
    private var uploading: Boolean = false
    /**
     * Together with displayedAvatarUrl, this lets showAvatar skip reloading an image that is
     * already on screen.
     */
    private var avatarLoaded: Boolean = false
    private var displayedAvatarUrl: String? = null

    /**
     * Filled only after a successful, non-empty member fetch, and reused by every later
     * default-avatar render.
     */
    private var cachedMembers: List<GroupAvatarView.Member>? = null
    /**
     * Guards against starting a second member fetch while one is still pending.
     */
    private var loadingMembers: Boolean = false

    /**
     * Created as a field initializer because the Activity Result API requires registration before
     * the activity is started.
     */
    private val imagePicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPickerResult(result)
        }

    override fun onGroupStateChanged(state: GroupState) {
        // The member's role replaces the editable extra from the intent whenever new state
        // arrives.
        setEditable(state.role.isManager)
        state.groupInfo?.let { bindGroupInfo(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(GroupProfileEditLauncher.EXTRA_GROUP_ID).orEmpty()
        editable = intent.getBooleanExtra(GroupProfileEditLauncher.EXTRA_EDITABLE, true)
        setContentView(R.layout.activity_group_profile_edit)
        ui.bindView(true)
        titleText.text = "群资料"
        rightText.visibility = View.GONE

        avatarView = findViewById(R.id.profile_avatar)
        nameView = findViewById(R.id.profile_name)
        introView = findViewById(R.id.profile_intro)
        avatarRow = findViewById(R.id.profile_avatar_row)
        nameRow = findViewById(R.id.profile_name_row)
        introRow = findViewById(R.id.profile_intro_row)

        avatarRow.setOnClickListener {
            // The mute check runs before the editable check, so a muted user sees the toast even
            // on a read-only screen.
            if (NoteDraftStore.toastIfSelfMuted(this)) return@setOnClickListener
            // While an upload or reset is in flight, the action dialog cannot be opened again.
            if (editable && !uploading) {
                showAvatarActions()
            }
        }
        nameRow.setOnClickListener {
            if (NoteDraftStore.toastIfSelfMuted(this)) return@setOnClickListener
            if (editable) {
                GroupTextSettingActivity.start(this, groupId, "group_name")
            }
        }
        introRow.setOnClickListener {
            if (NoteDraftStore.toastIfSelfMuted(this)) return@setOnClickListener
            if (editable) {
                GroupTextSettingActivity.start(this, groupId, "group_intro")
            }
        }

        // Applies the intent value until group state supplies the real role.
        setEditable(editable)
        loadGroupInfo()
    }

    private fun setEditable(value: Boolean) {
        editable = value
        avatarRow.isClickable = value
        nameRow.isClickable = value
        introRow.isClickable = value
        // INVISIBLE keeps the arrows' space in the layout, so rows do not shift when permissions
        // change.
        val arrowVisibility = if (value) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.profile_avatar_arrow).visibility = arrowVisibility
        findViewById<View>(R.id.profile_name_arrow).visibility = arrowVisibility
        findViewById<View>(R.id.profile_intro_arrow).visibility = arrowVisibility
    }

    private fun loadGroupInfo() {
        GroupChatService.getInstance().fetchGroupInfo(groupId) { info, error ->
            if (error == null && info != null) {
                bindGroupInfo(info)
            } else {
                this.showGroupError(error, "群资料加载失败")
            }
        }
    }

    private fun bindGroupInfo(info: V2TIMGroupInfo) {
        groupInfo = info
        currentFaceUrl = info.faceUrl?.takeIf { it.isNotBlank() }
        nameView.text = info.groupName
        // A blank introduction shows the "未设置" placeholder.
        introView.text = info.introduction?.takeIf { it.isNotBlank() } ?: "未设置"
        showAvatar(currentFaceUrl)
    }

    /**
     * force skips both the uploading guard and the same-URL check. refreshAvatar uses it to bring
     * back the saved avatar after a failed upload.
     */
    private fun showAvatar(faceUrl: String?, force: Boolean = false) {
        if (uploading && !force) return
        val normalized = faceUrl?.takeIf { it.isNotBlank() }
        // With no URL the image view is hidden and the composite default view is filled instead.
        avatarView.visibility = if (normalized.isNullOrBlank()) View.GONE else View.VISIBLE
        // If bindGroupInfo runs twice with the same URL, the second call returns here without
        // reloading.
        if (!force && avatarLoaded && displayedAvatarUrl == normalized) return
        avatarLoaded = true
        displayedAvatarUrl = normalized
        if (normalized.isNullOrBlank()) {
            val defaultView = findViewById<GroupAvatarView>(R.id.profile_avatar_default)
            val cached = cachedMembers
            if (cached != null) {
                defaultView.setMembers(cached)
            } else {
                defaultView.showLoading()
                refreshAvatarMembers()
            }
        } else {
            ImageLoader2.loadAvatarWithPlaceholder(
                this,
                normalized,
                avatarView,
                R.drawable.group_conversation_default_avatar
            )
        }
    }

    /**
     * Uses cached members when there are any. Otherwise it fetches all members, at most one
     * request at a time.
     */
    private fun refreshAvatarMembers() {
        cachedMembers?.let {
            findViewById<GroupAvatarView>(R.id.profile_avatar_default).setMembers(it)
            return
        }
        if (loadingMembers) return
        loadingMembers = true
        GroupChatService.getInstance().getAllMembers(groupId) { members, error ->
            loadingMembers = false
            if (isFinishing || isDestroyed) return@getAllMembers
            // If a real avatar was set while the fetch was running, the composite would be stale,
            // so it is dropped.
            if (!currentFaceUrl.isNullOrBlank()) return@getAllMembers
            // Owners go first and four members are kept. Each label falls back from nameCard to
            // friendRemark to nickName to userID; for example, a blank nameCard with remark "Li"
            // gives "Li".
            val list = (members ?: emptyList())
                .sortedWith(OwnerFirstComparator())
                .take(4)
                .map {
                    GroupAvatarView.Member(
                        label = it.nameCard.takeIf { name -> !name.isNullOrBlank() }
                            ?: it.friendRemark.takeIf { name -> !name.isNullOrBlank() }
                            ?: it.nickName.takeIf { name -> !name.isNullOrBlank() }
                            ?: it.userID,
                        faceUrl = it.faceUrl
                    )
                }
            val avatarView = findViewById<GroupAvatarView>(R.id.profile_avatar_default)
            // On error or an empty list nothing is cached, so the next default render fetches
            // again. The preview uses the member count, or 1 when no info has been loaded.
            if (error == null && list.isNotEmpty()) {
                cachedMembers = list
                avatarView.setMembers(list)
            } else {
                avatarView.setPreview(groupInfo?.groupName, groupInfo?.memberCount ?: 1)
            }
        }
    }

    /**
     * Puts super-role members first; all other pairs compare as equal. Since sortedWith is stable,
     * non-owners keep the order the service returned. Example: left owner, right not gives
     * compareValues(false, true) = -1, so left comes first.
     */
    private class OwnerFirstComparator : Comparator<V2TIMGroupMemberFullInfo> {
        override fun compare(left: V2TIMGroupMemberFullInfo, right: V2TIMGroupMemberFullInfo): Int {
            val leftOwner = left.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER
            val rightOwner = right.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER
            return compareValues(rightOwner, leftOwner)
        }
    }

    private fun showAvatarActions() {
        GroupAvatarActionDialogFragment().showForResult(this, REQUEST_AVATAR_ACTION, false)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Only results for this screen's request code that were confirmed with RESULT_OK are
        // handled.
        if (requestCode != REQUEST_AVATAR_ACTION || resultCode != android.app.Activity.RESULT_OK) return
        // Action 1 opens the single-image picker, 2 resets to the default avatar, and any other
        // value is ignored.
        when (GroupAvatarActions.getAvatarActionFromBundle(data)) {
            1 -> IMPictureSelectorHelper.openSingleImage(this, imagePicker)
            2 -> resetAvatar()
            else -> Unit
        }
    }

    private fun onPickerResult(result: ActivityResult) {
        if (result.resultCode != android.app.Activity.RESULT_OK) return
        IMPictureSelectorHelper.parseSelectedResult(this, result.data) { parsed ->
            onImagePicked(parsed)
        }
    }

    private fun onImagePicked(parsed: IMPictureSelectorHelper.ParseResult) {
        // Only the first selected URI is used; an empty selection does nothing. runOnUiThread
        // keeps the upload start on the main thread.
        val uri = parsed.uris.firstOrNull() ?: return
        runOnUiThread {
            uploadAvatar(uri)
        }
    }

    /**
     * The content URI is copied into a temp file in cacheDir so the uploader gets a file path. The
     * file suffix comes from the display name: "photo.png" gives ".png", and a name without a dot
     * gives ".jpg".
     */
    private fun uploadAvatar(uri: Uri) {
        if (NoteDraftStore.toastIfSelfMuted(this)) return
        try {
            val displayName = queryDisplayName(uri) ?: "group_avatar.jpg"
            val suffix = displayName.substringAfterLast('.', "jpg")
            val tempFile = File.createTempFile("group_avatar_", ".$suffix", cacheDir)
            contentResolver.openInputStream(uri).use { input ->
                if (input == null) {
                    throw IllegalStateException("无法读取图片")
                }
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
            // The flag is set only after the copy succeeds; the catch block clears it in any case.
            uploading = true
            avatarView.visibility = View.VISIBLE
            // Shows the local file right away as a preview while the upload runs.
            ImageLoader2.loadUrlImage(this, tempFile.absolutePath, avatarView)
            ImageUploader.getInstance().uploadImage(tempFile.absolutePath, "backdrop")
                .clone(mainLooper)
                .then(object : DirectResolver<String, Void> {
                    override fun reject(e: Exception?): Void? {
                        // Clears the flag, then a forced refresh replaces the local preview with
                        // the saved avatar.
                        uploading = false
                        refreshAvatar()
                        Toast.makeText(
                            this@GroupProfileEditActivity,
                            e?.message ?: "头像上传失败",
                            Toast.LENGTH_SHORT
                        ).show()
                        return null
                    }

                    override fun resolve(url: String?): Void? {
                        // A blank URL is treated like an upload failure.
                        if (url.isNullOrBlank()) {
                            uploading = false
                            refreshAvatar()
                            Toast.makeText(
                                this@GroupProfileEditActivity,
                                "头像上传失败",
                                Toast.LENGTH_SHORT
                            ).show()
                            return null
                        }
                        // uploading stays true until saveAvatarUrl's update callback runs.
                        saveAvatarUrl(url)
                        return null
                    }
                })
        } catch (e: Exception) {
            uploading = false
            Toast.makeText(this, e.message ?: "图片读取失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads the DISPLAY_NAME column. Returns null when there is no cursor or no row.
     */
    private fun queryDisplayName(uri: Uri): String? {
        val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        return cursor?.use {
            if (it.moveToFirst()) {
                it.getString(0)
            } else {
                null
            }
        }
    }

    private fun refreshAvatar() {
        showAvatar(currentFaceUrl, force = true)
    }

    private fun resetAvatar() {
        // Ignored while muted or while another avatar change is running.
        if (NoteDraftStore.toastIfSelfMuted(this) || uploading) return
        val info = groupInfo ?: return
        // With no current URL there is nothing to clear on the server, so only the default avatar
        // is drawn.
        val previousUrl = currentFaceUrl?.takeIf { it.isNotBlank() } ?: run {
            showAvatar(null)
            return
        }
        uploading = true
        // An empty faceUrl is sent to clear the group avatar.
        info.faceUrl = ""
        GroupChatService.getInstance().updateGroupInfo(info) { _, error ->
            uploading = false
            if (error != null) {
                // Puts the previous URL back on the shared info so it matches the server again.
                info.faceUrl = previousUrl
                refreshAvatar()
                this.showGroupError(error, "恢复默认头像失败")
                return@updateGroupInfo
            }
            currentFaceUrl = null
            groupInfo = info
            showAvatar(null)
        }
    }

    private fun saveAvatarUrl(url: String) {
        // The mute check runs again because the upload takes time; on this path the preview is
        // reverted.
        if (NoteDraftStore.toastIfSelfMuted(this)) {
            uploading = false
            refreshAvatar()
            return
        }
        // Without group info there is nothing to update, so the local preview is dropped.
        val info = groupInfo ?: run {
            uploading = false
            refreshAvatar()
            return
        }
        info.faceUrl = url
        GroupChatService.getInstance().updateGroupInfo(info) { _, error ->
            uploading = false
            if (error != null) {
                // currentFaceUrl is still the old value here (it may be null), so the shared info
                // is rolled back to it.
                info.faceUrl = currentFaceUrl
                refreshAvatar()
                this.showGroupError(error, "头像保存失败")
                return@updateGroupInfo
            }
            currentFaceUrl = url
            groupInfo = info
            // Marks the new URL as displayed, so a later bindGroupInfo with that URL keeps the
            // local preview instead of reloading it.
            avatarLoaded = true
            displayedAvatarUrl = url
        }
    }

    companion object GroupProfileEditLauncher {
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_EDITABLE = "editable"
        /**
         * Matched in onFragmentResult to recognise the avatar action dialog's result.
         */
        private const val REQUEST_AVATAR_ACTION = 1203

        /**
         * The default of true is replaced as soon as onGroupStateChanged reports the member's
         * role.
         */
        fun start(context: Context, groupId: String, editable: Boolean = true) {
            val intent = Intent(context, GroupProfileEditActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_EDITABLE, editable)
            context.startActivity(intent)
        }
    }
}
