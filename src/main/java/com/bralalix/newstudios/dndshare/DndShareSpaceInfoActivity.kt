/*
 * Shows one shared space's details (name, file and folder counts with total size, member count, a
 * two-member preview) for the space id carried in the launching intent, and offers rename, invite,
 * member list, recycle bin and delete actions. Each onResume fires a space-list request and a
 * member request tagged with a fresh requestToken. Their callbacks store results into space and
 * members only while the token still matches, then redraw through refreshViews on the UI thread.
 * refreshViews derives every visible state, including owner-only and permission-gated actions,
 * from those two fields, so either reply may arrive first. Rename and delete report back to the
 * caller through setResult.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ns.module.common.bean.DndShareSpace
import com.ns.module.common.bean.DndShareSpaceList
import com.ns.module.common.bean.DndShareSpaceMembers
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndSpaceInfoBinding

/** 空间信息页（空间名、文件统计、成员等）。 */
class DndShareSpaceInfoActivity : BaseDndShareActivity() {

    /**
     * Assigned in onCreate after super.onCreate; setStatusBarTheme and refreshViews check
     * isInitialized so calls made before that point touch no views.
     */
    private lateinit var binding: ActivityDndSpaceInfoBinding

    /**
     * The listSpaces entry whose id equals the intent's space id; null until that reply arrives or
     * when nothing matches, which shows "--" for size and makes rename and delete do nothing.
     */
    private var space: DndShareSpace? = null

    /**
     * Latest member reply; while null the count reads 0, the user is never owner and no preview
     * avatars show.
     */
    private var members: DndShareSpaceMembers? = null

    /**
     * Bumped by every loadSpaceData and by onDestroy; callbacks keep the value they were created
     * with and drop their reply on mismatch. Example: two resumes issue tokens 1 and 2, so a late
     * token-1 reply is ignored.
     */
    private var requestToken = 0

    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * Reapplies the page background to status bar and toolbar after the base theme change, then
     * redraws.
     */
    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        if (::binding.isInitialized) {
            ui.setStatusBarColor(getColor(R.color.dnd_space_info_page_background))
            setToolbarBackgroundColor(getColor(R.color.dnd_space_info_page_background))
            refreshViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDndSpaceInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        ui.setStatusBarColor(getColor(R.color.dnd_space_info_page_background))
        // Dark status bar icons in day mode, light icons in night mode.
        ui.setStatusBarDarkIcon(!DndShareUi.isNightMode(this))
        setToolbarBackgroundColor(getColor(R.color.dnd_space_info_page_background))
        setTitleText("空间信息")
        clearElevation()

        binding.spaceInfoAll.setOnClickListener {
            openMembersPage()
        }
        binding.spaceInfoInvite.setOnClickListener {
            showInviteDialog()
        }
        binding.spaceInfoNameRow.setOnClickListener {
            renameSpace()
        }
        binding.spaceInfoMemberCountRow.setOnClickListener {
            openMembersPage()
        }
        binding.spaceInfoRecycleRow.setOnClickListener {
            // Without a space id the recycle row does nothing.
            if (getSpaceIdExtra().isNotBlank()) {
                startActivity(DndShareRecycleActivity.createIntent(this, getSpaceIdExtra()))
            }
        }
        binding.spaceInfoDelete.setOnClickListener {
            showDeleteConfirm()
        }
        DndShareUi.bindPressEffects(binding.root)
        // This first draw has only the intent's name; other fields stay as placeholders until
        // onResume loads data.
        refreshViews()
    }

    override fun onDestroy() {
        // Invalidates outstanding tokens so replies arriving after destruction are skipped.
        requestToken += 1
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        loadSpaceData()
    }

    private fun loadSpaceData() {
        // Responses carrying an older token are ignored.
        val token = ++requestToken
        // Both requests run with the same token and each callback redraws on its own, so the page
        // fills in piece by piece.
        DndShareRepository.listSpaces(SpaceListCallback(token, this))
        DndShareRepository.fetchSpaceMembers(getSpaceIdExtra(), MembersCallback(token, this))
    }

    private fun refreshViews() {
        if (!::binding.isInitialized) return
        val currentSpace = space
        val currentMembers = members
        binding.spaceInfoName.text = getSpaceNameOrDefault()
        binding.spaceInfoSize.text = currentSpace?.let {
            "${it.fileNum}个文件 · ${it.folderNum}个文件夹 · ${DndShareUi.formatFileSize(it.fsize)}"
        } ?: "--"
        val isOwner = isOwner()
        binding.spaceInfoInvite.visibility = if (isOwner) View.VISIBLE else View.GONE
        val maxCollaborator = currentMembers?.usage?.maxCollaboratorNum ?: 0
        val memberNum = currentMembers?.memberNum ?: 0
        // Example: 3 members with a limit of 5 shows "3/5"; a missing or zero limit shows just
        // "3".
        binding.spaceInfoMemberCount.text = if (maxCollaborator > 0) "$memberNum/$maxCollaborator" else memberNum.toString()
        // Delete shows only when the loaded space's permission contains "delete"; before the space
        // loads it stays hidden.
        val hasDelete = currentSpace?.permission.orEmpty().contains("delete")
        binding.spaceInfoDelete.visibility = if (hasDelete) View.VISIBLE else View.GONE

        // Only the first two members are previewed; a slot without a member hides its avatar, name
        // and the avatar's parent view.
        val members = currentMembers?.members.orEmpty().take(2)
        val avatars = listOf(binding.spaceInfoAvatar0, binding.spaceInfoAvatar1)
        val names = listOf(binding.spaceInfoName0, binding.spaceInfoName1)
        avatars.forEachIndexed { index, avatarView ->
            val member = members.getOrNull(index)
            (avatarView.parent as? View)?.visibility = if (member == null) View.GONE else View.VISIBLE
            avatarView.visibility = if (member == null) View.GONE else View.VISIBLE
            names[index].visibility = if (member == null) View.GONE else View.VISIBLE
            // Empty slots receive a null listener, which clears any handler left from an earlier
            // draw.
            val click = member?.let { View.OnClickListener { _ -> openSpace(it) } }
            avatarView.setOnClickListener(click)
            names[index].setOnClickListener(click)
            if (member != null) {
                // Null or blank nicknames fall back to the generic member label.
                names[index].text = member.nickname?.takeIf { it.isNotBlank() } ?: "空间成员"
                DndShareUi.loadImageWithPlaceholder(avatarView, member.headerImg)
            }
        }
    }

    private fun renameSpace() {
        val currentSpace = space ?: return
        // Requires the "update" permission; otherwise the tap is silently ignored.
        if (!currentSpace.permission.contains("update")) return
        DndShareUi.showInputDialog(
            context = this,
            title = "修改空间名称",
            hint = "输入空间名称，最多30个字符",
            initial = currentSpace.name,
        ) { value ->
            DndShareRepository.renameSpace(getSpaceIdExtra(), value, RenameCallback(this, currentSpace, value))
        }
    }

    private fun showInviteDialog() {
        // Same owner check that controls the invite button's visibility.
        if (getSpaceIdExtra().isBlank() || !isOwner()) return
        DndShareInviteDialogFragment.show(supportFragmentManager, getSpaceIdExtra())
    }

    private fun openMembersPage() {
        if (getSpaceIdExtra().isBlank()) return
        startActivity(
            DndShareMembersActivity.createIntent(
                context = this,
                spaceId = getSpaceIdExtra(),
                spaceName = getSpaceNameOrDefault(),
            )
        )
    }

    private fun showDeleteConfirm() {
        val currentSpace = space ?: return
        // Needs the loaded space so the confirmation can quote its name.
        DndShareUi.showMessageDialog(
            context = this,
            title = "提醒",
            message = "确认删除“${currentSpace.name}”吗？删除后无法找回",
            action = { deleteSpace() },
        )
    }

    private fun deleteSpace() {
        DndShareRepository.deleteSpace(
            spaceId = getSpaceIdExtra(),
            callback = object : DndShareApi.ActionCallback {
                override fun onSuccess() {
                    // Returns RESULT_OK with EXTRA_DELETED set to true, then closes the page;
                    // failures only toast and keep the page open.
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_DELETED, true))
                    finish()
                }

                override fun onFailure(error: Throwable) {
                    DndShareUi.showToast(this@DndShareSpaceInfoActivity, error.message)
                }
            },
        )
    }

    private fun getSpaceIdExtra(): String = intent.getStringExtra(EXTRA_SPACE_ID).orEmpty()

    private fun getSpaceNameExtra(): String = intent.getStringExtra(EXTRA_SPACE_NAME).orEmpty()

    /**
     * Prefers the server's name when non-blank, else the intent extra, which is empty when absent.
     */
    private fun getSpaceNameOrDefault(): String = space?.name?.takeIf { it.isNotBlank() } ?: getSpaceNameExtra()

    private fun isOwner(): Boolean {
        val members = members?.members.orEmpty()
        if (members.isEmpty()) return false
        val userId = DndShareSession.getUser()?.id
        // True only when a member with the session user's id has role "owner".
        return members.any { it.id == userId && it.role == "owner" }
    }

    companion object {
        /**
         * Kept private so the id is set only through createIntent; the other two keys are public
         * because they also appear in result intents.
         */
        private const val EXTRA_SPACE_ID = "spaceId"
        const val EXTRA_SPACE_NAME = "spaceName"
        const val EXTRA_DELETED = "deleted"

        fun createIntent(context: Context, spaceId: String, spaceName: String): Intent {
            return Intent(context, DndShareSpaceInfoActivity::class.java)
                .putExtra(EXTRA_SPACE_ID, spaceId)
                .putExtra(EXTRA_SPACE_NAME, spaceName)
        }
    }

    private class SpaceListCallback(
        private val token: Int,
        private val activity: DndShareSpaceInfoActivity,
    ) : DndShareApi.ResultCallback<DndShareSpaceList> {
        override fun onSuccess(data: DndShareSpaceList) {
            // Token and finishing state are checked before writing, and the token again on the UI
            // thread, since a newer load may start in between.
            if (token != activity.requestToken || activity.isFinishing) return
            activity.space = data.list.firstOrNull { it.id == activity.getSpaceIdExtra() }
            activity.runOnUiThread {
                if (token != activity.requestToken) return@runOnUiThread
                activity.refreshViews()
            }
        }

        /**
         * List failures are ignored, leaving any previously loaded space in place.
         */
        override fun onFailure(error: Throwable) = Unit
    }

    private class MembersCallback(
        private val token: Int,
        private val activity: DndShareSpaceInfoActivity,
    ) : DndShareApi.ResultCallback<DndShareSpaceMembers> {
        override fun onSuccess(data: DndShareSpaceMembers) {
            if (token != activity.requestToken || activity.isFinishing) return
            activity.members = data
            activity.runOnUiThread {
                if (token != activity.requestToken) return@runOnUiThread
                activity.refreshViews()
            }
        }

        /**
         * A toast appears only for the current load; stale failures stay silent.
         */
        override fun onFailure(error: Throwable) {
            if (token != activity.requestToken) return
            activity.runOnUiThread { DndShareUi.showToast(activity, error.message) }
        }
    }

    private class RenameCallback(
        private val activity: DndShareSpaceInfoActivity,
        private val space: DndShareSpace,
        private val newName: String,
    ) : DndShareApi.ResultCallback<DndShareSpace> {
        /**
         * Merges onto the currently loaded space, or the snapshot taken when the dialog opened; a
         * blank server name falls back to the typed value, e.g. server "" with input "Team" gives
         * "Team". No token check applies here.
         */
        override fun onSuccess(data: DndShareSpace) {
            val updated = (activity.space ?: space).copy(
                name = data.name.ifBlank { newName },
            )
            activity.space = updated
            activity.refreshViews()
            // The caller receives the final name under EXTRA_SPACE_NAME with RESULT_OK.
            activity.setResult(RESULT_OK, Intent().putExtra(EXTRA_SPACE_NAME, updated.name))
        }

        override fun onFailure(error: Throwable) {
            DndShareUi.showToast(activity, error.message)
        }
    }
}
