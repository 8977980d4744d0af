/*
 * Shows a shared folder opened by share code. loadShare fetches the share and routes to the
 * invalid page, the password intro page or the content page. The content page lists the folder's
 * children in a grid, page by page, through loadFiles. A password entered on the intro page is
 * exchanged for an access string that is stored in shared preferences under the share code, and
 * readSavedAccess passes it to every later listing, thumbnail and download call. Opening a
 * subfolder starts a new instance of this activity for result, with the breadcrumb path in its
 * extras; a folder picked further down is passed back up until the owning instance reopens it.
 */
package com.bralalix.newstudios.dndshare

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndSharePasswordAccess
import com.ns.module.common.bean.DndShareShare
import com.ns.module.common.bean.DndShareShareEnvelope
import com.ns.module.common.bean.DndShareSpaceList
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndSharePublicBinding
import app.stats.LoginNavigator

/**
 * Receives refresh and load-more callbacks from the list views, and the folder selector's result
 * through onFragmentResult.
 */
class DndSharePublicActivity : BaseDndShareActivity(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    IFragmentResultListener {
    companion object {

        private const val DEFAULT_GRID_SPAN_COUNT = 2
        /**
         * Marks child-folder launches whose result may carry EXTRA_RETURN_FOLDER; REQUEST_TRANSFER
         * is the code given to the folder selector and matched in onFragmentResult.
         */
        private const val REQUEST_FOLDER = 8124
        private const val REQUEST_TRANSFER = 8125
        private const val STATE_SELECTION_MODE = "dnd.public.selection_mode"
        private const val STATE_SELECTED_IDS = "dnd.public.selected_ids"

        /**
         * Builds the launch intent. folderId defaults to root. needPasswordHint is written only
         * when given, so that loadShare can otherwise fall back on whether a password was passed.
         * Callers add the breadcrumb path extras themselves.
         */
        fun newIntent(context: Context, shareCode: String, password: String = "", folderId: String = "root", folderName: String = "", needPasswordHint: Boolean? = null): Intent {
            return Intent(context, DndSharePublicActivity::class.java)
                .putExtra("shareCode", shareCode)
                .putExtra("password", password)
                .putExtra("folderId", folderId)
                .putExtra("folderName", folderName)
                .apply {
                    needPasswordHint?.let { putExtra("passwordRequiredHint", it) }
                }
        }
        private const val EXTRA_PATH_IDS = "public.path.ids"
        private const val EXTRA_PATH_NAMES = "public.path.names"
        private const val EXTRA_RETURN_FOLDER = "public.return.folder"
        private const val EXTRA_SHARE_CODE = "shareCode"
        /**
         * Preferences file holding one access string per share code, written by submitPassword and
         * read by readSavedAccess.
         */
        private const val PREFS = "dnd_share_access"
        private const val EXTRA_PASSWORD = "password"
        private const val EXTRA_FOLDER_ID = "folderId"
        private const val EXTRA_FOLDER_NAME = "folderName"

        private const val EXTRA_PASSWORD_REQUIRED_HINT = "passwordRequiredHint"

        private const val PUBLIC_PLAY_OVERLAY_SIZE_DP = 48
        private const val SINGLE_MEDIA_GRID_SPAN_COUNT = 1

        /**
         * Lower-case extensions without a dot, used only by computeSpanCount to tell whether a
         * lone file is media.
         */
        private val VIDEO_TYPES = setOf("mp4", "avi", "mov", "mkv", "webm", "flv", "wmv", "3gp", "vob", "m4v", "ogg", "ts")
        private val IMAGE_TYPES = setOf(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "tiff", "tif", "svg", "psd", "avif", "heif", "heic", "ai",
            "eps", "raw", "heric", "jp2", "pgm", "ppm", "pnm", "tga", "exr", "dds", "ico", "pcx"
        )

    }

    private lateinit var binding: ActivityDndSharePublicBinding
    private lateinit var adapter: DndShareFileAdapter
    private lateinit var fileGridLayoutManager: GridLayoutManager

    /**
     * Set when fetchCustomShareNeed succeeds. While it is null, canSelectFiles is false and
     * transfers and downloads stop early.
     */
    private var share: DndShareShare? = null
    /**
     * Current Glide target for the hero background. Callbacks from any other target are ignored
     * through an identity check.
     */
    private var heroTarget: CustomTarget<Bitmap>? = null
    private var glideManager: RequestManager? = null
    private var collected = false
    private var selectionMode = false
    /**
     * Keeps page requests from overlapping, and hides the empty view while a request is in flight.
     */
    private var loading = false
    /**
     * Stops a second transfer from starting while ids are still being collected or spaces are
     * still being listed.
     */
    private var transferBusy = false
    /**
     * Incremented for each loadFiles request. Callbacks compare their captured serial to it and
     * return without touching state if a newer request has been made.
     */
    private var requestSerial = 0
    /**
     * 1-based page of the last requested listing. onLoadMore advances it before the request, and a
     * failed load-more steps it back.
     */
    private var page = 1
    /**
     * Total number of children reported by the server. canContentLoadMore and onLoadMore compare
     * items.size against it.
     */
    private var totalCount = 0
    private val items = mutableListOf<DndShareFileItem>()
    /**
     * Keeps insertion order, so the ids handed to the folder selector, and the later check against
     * them, follow selection order.
     */
    private val selectedIds = linkedSetOf<String>()
    private val shareCode by lazy { intent.getStringExtra(EXTRA_SHARE_CODE).orEmpty() }
    private val password by lazy { intent.getStringExtra(EXTRA_PASSWORD).orEmpty() }
    private val folderName by lazy { intent.getStringExtra(EXTRA_FOLDER_NAME).orEmpty() }
    /**
     * Assigned in onCreate from saved state or the intent, with a blank value becoming root.
     */
    private var folderId = "root"
    /**
     * Breadcrumb of (id, name) pairs leading down to this folder. This code never adds root to it,
     * so an empty path means root.
     */
    private val folderPath = mutableListOf<Pair<String, String>>()

    /**
     * Chooses the number of grid columns: 3 on screens at least 600dp wide, 1 when the folder
     * holds exactly one image or video, and 2 otherwise. Example: totalCount 1 with one item whose
     * ext is ".MP4" becomes "mp4", which is in VIDEO_TYPES, so 1 column. If totalCount is 5 but
     * only one item is loaded, the total check fails and 2 columns are used.
     */
    private fun computeSpanCount(): Int {
        if (resources.configuration.screenWidthDp >= 600) return 3
        val singleItem = items.singleOrNull()
        // Falls back to the loaded count when the server reported no total.
        val total = if (totalCount > 0) totalCount else items.size
        val onlyOneVisibleFile = total == 1 && singleItem != null
        if (onlyOneVisibleFile) {
            val ext = singleItem!!.fileKey?.ext.orEmpty().trim().removePrefix(".").lowercase()
            if (ext in IMAGE_TYPES || ext in VIDEO_TYPES) return SINGLE_MEDIA_GRID_SPAN_COUNT
        }
        return DEFAULT_GRID_SPAN_COUNT
    }

    /**
     * Clears the selection and redraws. Used after a back press, a started download and a transfer
     * result.
     */
    private fun exitSelectionMode() {
        selectionMode = false
        selectedIds.clear()
        refreshList()
    }

    /**
     * Requests one page of the current folder's children. With reset, the request starts again at
     * page 1; on success page 1 replaces items and later pages append. showLoading is true only
     * for pull-to-refresh, which has its own indicator, so the centered filesLoading spinner
     * appears only for a first load into an empty list.
     */
    private fun loadFiles(reset: Boolean, showLoading: Boolean = false) {
        if (loading) return
        if (reset) page = 1
        loading = true
        val serial = ++requestSerial
        binding.empty.isVisible = false
        if (!showLoading && reset && items.isEmpty()) binding.filesLoading.isVisible = true else binding.filesLoading.isGone = true
        DndShareRepository.listShareFolderChildren(shareCode, folderId, readSavedAccess(), page, object : DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>> {
            override fun onSuccess(result: DndSharePage<DndShareFileItem>) {
                // Dropped when the activity is going away or a newer request has been issued.
                if (isFinishing || isDestroyed || serial != requestSerial) return
                loading = false
                binding.filesLoading.isGone = true
                binding.refreshLayout.stopLoadingOrRefresh()
                if (page == 1) items.clear()
                items.addAll(result.list)
                // Selected ids no longer in the list are discarded, and selection mode ends if
                // none remain.
                selectedIds.retainAll(items.map { it.id }.toSet())
                if (selectedIds.isEmpty()) selectionMode = false
                totalCount = result.total
                refreshList()
            }

            override fun onFailure(error: Throwable) {
                if (isFinishing || isDestroyed || serial != requestSerial) return
                loading = false
                binding.filesLoading.isGone = true
                binding.refreshLayout.stopLoadingOrRefresh()
                // A failed load-more undoes onLoadMore's increment without going below 1; a failed
                // reset leaves page at 1.
                if (!reset) page = (page - 1).coerceAtLeast(1)
                refreshList()
                DndShareUi.showToast(this@DndSharePublicActivity, error.message)
            }
        })
    }

    /**
     * Opaque look for the password and invalid pages: a coloured background with elevation, a
     * tinted title icon, and dark status bar icons only in day mode. setStatusBarTheme chooses
     * between this and applyTransparentBar.
     */
    private fun applyToolbarStyle() {
        setStatusBarPadding(false)
        setToolbarBackgroundColor(getColor(R.color.dnd_toolbar_background))
        DndShareUi.elevateToolbar(mToolbar)
        setTitleIcon(getDrawable(R.drawable.dnd_toolbar_title_3x))
        tintToolbar(getColor(R.color.dnd_text))
        DndShareIconLoader.setTintedImage(getTitleIcon(), R.drawable.dnd_toolbar_title_3x)
        ui.setStatusBarColor(getColor(R.color.dnd_toolbar_background))
        ui.setStatusBarDarkIcon(!DndShareUi.isNightMode(this))
    }

    /**
     * Resets the hero to its default drawable, clears the previous target, then loads imageUrl as
     * a small transformed bitmap. heroTarget is switched to the new target before the load starts,
     * so late callbacks from a cleared or replaced target fail the identity check and cannot
     * overwrite the view.
     */
    private fun loadHeroBackground(imageUrl: String?) {
        if (isFinishing || isDestroyed) return
        val oldTarget = heroTarget
        // Detached before clear() is called, so the old target's onLoadCleared sees that it is no
        // longer current.
        heroTarget = null
        binding.heroBackground.setImageResource(R.drawable.dnd_public_hero_background)
        oldTarget?.let { glideManager?.clear(it) }
        if (imageUrl == null) return

        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (heroTarget !== this || isFinishing || isDestroyed) return
                binding.heroBackground.setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                if (heroTarget !== this || isFinishing || isDestroyed) return
                binding.heroBackground.setImageResource(R.drawable.dnd_public_hero_background)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (heroTarget !== this || isFinishing || isDestroyed) return
                binding.heroBackground.setImageResource(R.drawable.dnd_public_hero_background)
            }
        }
        heroTarget = target
        // The request manager is created lazily and kept, so onDestroy clears the target through
        // the same manager.
        val requestManager = glideManager ?: Glide.with(this).also { glideManager = it }
        // Square decode size of a quarter of the screen width in dp, at least 1. Example: 1080 px
        // wide at density 3 is 360 dp, which gives 90 px. The crop and blur transformations run on
        // this small bitmap.
        val blurSizePx = (resources.displayMetrics.widthPixels / resources.displayMetrics.density / 4f).toInt().coerceAtLeast(1)
        requestManager.asBitmap().load(ImageLoader2.buildGlideUrl(imageUrl)).dontAnimate()
            .override(blurSizePx, blurSizePx)
            .transform(CenterCrop(), HeroBlurTransformation(this))
            .into(target)
    }

    /**
     * Shows a placeholder, fetches the share details and routes to one of three pages. The
     * placeholder follows the hint extra, or, when that extra is absent, whether a password was
     * passed in, and only when no access is saved. It picks either the password placeholder with
     * the opaque bar, or the content placeholder with the transparent bar.
     */
    private fun loadShare() {
        val passwordMissing = password.isBlank()
        val showPasswordHint = intent.getBooleanExtra(EXTRA_PASSWORD_REQUIRED_HINT, !passwordMissing) && readSavedAccess().isBlank()
        binding.contentLoadingBackground.isVisible = !showPasswordHint
        binding.loadingHero.updateLayoutParams<ViewGroup.LayoutParams> {
            // Makes the loading hero square: as tall as the screen is wide.
            height = resources.displayMetrics.widthPixels
        }
        // 带口令提示时显示密码页占位，否则显示内容页占位
        if (showPasswordHint) applyToolbarStyle() else applyTransparentBar()
        binding.passwordLoadingBackground.isVisible = showPasswordHint
        binding.loading.isVisible = true
        DndShareRepository.fetchCustomShareNeed(shareCode, object : DndShareApi.ResultCallback<DndShareShareEnvelope> {
            override fun onSuccess(result: DndShareShareEnvelope) {
                if (isFinishing || isDestroyed) return
                binding.loading.isGone = true
                binding.passwordLoadingBackground.isGone = true
                binding.contentLoadingBackground.isGone = true
                this@DndSharePublicActivity.share = result.share
                collected = result.isCollected
                val expireText = formatExpire(result.share)
                // A disabled share, or one whose expiry text equals the "已失效" label, gets the
                // invalid page. Otherwise, a share that needs a password with nothing saved gets
                // the intro page.
                if (result.share.disable || expireText == "已失效") {
                    showInvalidPage()
                } else if (needsPassword(result.share) && readSavedAccess().isBlank()) {
                    showIntroPage(result.share, expireText)
                } else {
                    showShareContent(result.share, expireText)
                }
            }

            override fun onFailure(error: Throwable) {
                if (isFinishing || isDestroyed) return
                binding.loading.isGone = true
                binding.passwordLoadingBackground.isGone = true
                binding.contentLoadingBackground.isGone = true
                // Any fetch failure is shown as the invalid page.
                showInvalidPage()
            }
        })
    }

    /**
     * True only for a session that is logged in and not anonymous. Otherwise it starts login and
     * returns false, so callers simply stop.
     */
    private fun ensureLoggedIn(): Boolean {
        if (MagicSession.getInstance().isLoggedIn && !DndShareSession.isAnonymity()) return true
        LoginNavigator.startLogin(this)
        return false
    }

    /**
     * Delegates to DndShareVisibility with the share's flag and both user ids; a missing id is
     * passed as an empty string.
     */
    private fun needsPassword(share: DndShareShare): Boolean {
        return DndShareVisibility.requiresPassword(
            needPassword = share.needPassword,
            creatorUserId = share.createUser?.id.orEmpty(),
            currentUserId = DndShareSession.getUser()?.id.orEmpty(),
            isLoggedIn = MagicSession.getInstance().isLoggedIn,
            isAnonymity = DndShareSession.isAnonymity()
        )
    }

    /**
     * The access string saved for this share code, or empty when there is none. The routing checks
     * treat a blank value as no access.
     */
    private fun readSavedAccess(): String {
        return getSharedPreferences(PREFS, MODE_PRIVATE).getString(shareCode, "").orEmpty()
    }

    /**
     * A folder opens a child instance for result, carrying the path extended by that folder. A
     * file opens the file viewer, using the share's space id or, when share is null, the item's
     * own.
     */
    private fun openFileItem(item: DndShareFileItem) {
        if (item.type == "folder") {
            val nextPath = folderPath + (item.id to item.name)
            val intent = newIntent(this, shareCode, password, item.id, item.name)
                .putStringArrayListExtra(EXTRA_PATH_IDS, ArrayList(nextPath.map { it.first }))
                .putStringArrayListExtra(EXTRA_PATH_NAMES, ArrayList(nextPath.map { it.second }))
            startActivityForResult(intent, REQUEST_FOLDER)
            return
        }
        startActivity(DndShareFileActivity.createIntent(this, share?.spaceId ?: item.spaceId, item.id, folderId, shareCode, item.fileKey?.ext))
    }

    /**
     * Central redraw after any change to items, selection or share. It resets the span count,
     * drops the selection when the share allows neither download nor transfer, pushes items to the
     * adapter, shows the empty view only when not loading, and rebuilds the bottom action bar.
     */
    private fun refreshList() {
        fileGridLayoutManager.spanCount = computeSpanCount()
        if (!canSelectFiles()) {
            selectionMode = false
            selectedIds.clear()
        }
        val activeSelection = selectionMode && canSelectFiles()
        adapter.showCheckbox = canSelectFiles()
        adapter.updateItems(items.map { AdapterData(0, it) }, activeSelection, selectedIds, false)
        binding.empty.isVisible = !loading && items.isEmpty()
        // Only selected ids among the loaded items count toward the buttons.
        val selectedCurrentItems = items.filter { it.id in selectedIds }
        val actions = binding.selectionActions
        actions.publicDownloadSelected.isVisible = selectedCurrentItems.isNotEmpty() && canSelectFiles()
        actions.publicTransferSelected.isVisible = selectedCurrentItems.isNotEmpty() && share?.canTransferSave == true
        val visibleActions = listOf(actions.publicDownloadSelected, actions.publicTransferSelected).count { it.isVisible }
        // 占位视图的权重随可见按钮数量调整
        (actions.publicActionsSpacer.layoutParams as LinearLayout.LayoutParams).apply {
            // The spacer weight shrinks as buttons appear: two visible buttons give 3, one gives 4
            // and none gives 5.
            weight = (5 - visibleActions).toFloat()
            actions.publicActionsSpacer.layoutParams = this
        }
        val shouldShowSelectionActions = activeSelection && visibleActions > 0
        val root = actions.root
        val wasVisible = root.isVisible
        // Any running slide is cancelled and reset, so each visibility change starts from a known
        // offset.
        root.animate().cancel()
        root.translationY = 0f
        root.isVisible = shouldShowSelectionActions
        // Slides up from 92dp below only when the bar was hidden and is now shown; hiding is
        // immediate.
        if (shouldShowSelectionActions && !wasVisible) {
            root.translationY = DndShareUi.dpToPx(this, 92).toFloat()
            root.animate().translationY(0f).setDuration(220L).start()
        }

        binding.actionBar.isVisible = true
        // Uses the bar's current height; the bar's layout listener calls updateBottomPadding again
        // once the height is measured.
        updateBottomPadding()
    }

    /**
     * Keeps the grid's last row clear of the selection bar. Bottom padding is the bar's height
     * when it is visible, plus 16dp; the sides get 5dp and the top 6dp.
     */
    private fun updateBottomPadding() {
        val root = binding.selectionActions.root
        val actionsHeight = if (root.isVisible) root.height else 0
        val horizontal = DndShareUi.dpToPx(this, 5)
        binding.refreshView.setPadding(horizontal, DndShareUi.dpToPx(this, 6), horizontal, actionsHeight + DndShareUi.dpToPx(this, 16))
    }

    override fun canContentLoadMore(): Boolean {
        return items.size < totalCount
    }

    /**
     * Reports the list as settled only when no page request is in flight.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return !loading
    }

    /**
     * Acts only on child-folder results that carry a return folder id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FOLDER && resultCode == RESULT_OK && data != null) {
            data.getStringExtra(EXTRA_RETURN_FOLDER)?.let { onFolderResult(it) }
        }
    }

    /**
     * Handles a breadcrumb jump reported by a child. An instance that was itself started for
     * result passes the id up and finishes, so the jump climbs the stack. The top instance
     * rebuilds the path up to the target and restarts itself there. Example: with path
     * [(a,A),(b,B)], target a gives index 0, path [(a,A)] and name A; target root gives index -1,
     * an empty path and an empty name.
     */
    private fun onFolderResult(targetFolderId: String) {
        if (targetFolderId == folderId) return
        if (callingActivity != null) {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RETURN_FOLDER, targetFolderId))
            finish()
            return
        }
        val index = folderPath.indexOfFirst { it.first == targetFolderId }
        // Non-root ids that are not in the path are ignored.
        if (targetFolderId != "root" && index < 0) return
        val nextPath = folderPath.take(index + 1)
        val nextName = nextPath.lastOrNull()?.second.orEmpty()
        val intent = newIntent(this, shareCode, password, targetFolderId, nextName)
            .putStringArrayListExtra(EXTRA_PATH_IDS, ArrayList(nextPath.map { it.first }))
            .putStringArrayListExtra(EXTRA_PATH_NAMES, ArrayList(nextPath.map { it.second }))
        startActivity(intent)
        finish()
    }

    /**
     * Fills the header from the share, picks the cover, starts the hero load and loads page 1 of
     * the folder. Called after a successful fetch or a correct password.
     */
    private fun showShareContent(share: DndShareShare, expireText: String) {
        if (isFinishing || isDestroyed) return
        binding.intro.isGone = true
        binding.invalid.isGone = true
        binding.content.isVisible = true
        applyTransparentBar()
        binding.name.text = share.name
        binding.owner.text = share.createUser?.nickname.orEmpty()
        val dateText = DndShareUi.formatDate(share.createAt, share.createAtFormat)
        // The meta line and its divider are hidden when the formatted date is blank.
        binding.meta.text = dateText.takeIf { it.isNotBlank() }?.let { "${it}分享" }.orEmpty()
        binding.meta.isVisible = dateText.isNotBlank()
        binding.expire.text = expireText
        binding.metaDivider.isVisible = dateText.isNotBlank() && expireText.isNotBlank()
        binding.transfer.isVisible = share.canTransferSave
        updateCollectButton()
        // Cover order: a non-blank thumbnail, cropped; otherwise a folder icon; otherwise an icon
        // chosen by extension, with "file" used for a blank extension, centered inside.
        val coverUrl = share.firstThumbImg?.takeIf { it.isNotBlank() }
        binding.thumb.scaleType = if (coverUrl != null) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.CENTER_INSIDE
        if (coverUrl != null) {
            Glide.with(binding.thumb).load(coverUrl)
                .placeholder(R.color.img_place_holder_dark)
                .error(R.color.img_place_holder_dark)
                .into(binding.thumb)
        } else if (share.firstType == "folder") {
            // Clears any pending Glide load so that it cannot replace the folder icon.
            Glide.with(binding.thumb).clear(binding.thumb)
            binding.thumb.setImageResource(R.drawable.dnd_recycle_folder_3x)
        } else {
            val iconPath = DndShareFallbackImages.getIconPathForExtension(share.firstExt.orEmpty().lowercase().ifBlank { "file" })
            Glide.with(binding.thumb).load(iconPath)
                .placeholder(R.drawable.dnd_recycle_doc_3x)
                .error(R.drawable.dnd_recycle_doc_3x)
                .into(binding.thumb)
        }
        // A null cover leaves the hero on its default drawable.
        loadHeroBackground(coverUrl)
        DndShareUi.bindAvatar(binding.ownerAvatar, share.createUser?.headerImg, 2097152)
        loadFiles(reset = true)
    }

    /**
     * Password page. The field is prefilled with the password from the intent, so it only needs to
     * be submitted.
     */
    private fun showIntroPage(share: DndShareShare, expireText: String) {
        if (isFinishing || isDestroyed) return
        binding.intro.isVisible = true
        binding.invalid.isGone = true
        binding.content.isGone = true
        applyToolbarStyle()
        binding.introTitle.text = share.name
        binding.introOwner.text = share.createUser?.nickname.orEmpty()
        binding.expire.text = "该分享$expireText"
        binding.password.setText(password)
        DndShareUi.bindAvatar(binding.introAvatar, share.createUser?.headerImg, 8388608, 2)
    }

    /**
     * Hides every loader and page except the invalid one. Reachable before any share is loaded,
     * for example with a blank share code.
     */
    private fun showInvalidPage() {
        binding.loading.isGone = true
        binding.passwordLoadingBackground.isGone = true
        binding.contentLoadingBackground.isGone = true
        binding.intro.isGone = true
        binding.content.isGone = true
        binding.invalid.isVisible = true
        applyToolbarStyle()
    }

    /**
     * Opens the share menu. The short code falls back to this activity's share code, value and web
     * URL fall back to each other, and the thumbnail is resolved on demand using the saved access.
     * The password is always passed as empty.
     */
    private fun showShareDialog(share: DndShareShare) {
        val coverUrl = share.firstThumbImg?.takeIf(String::isNotBlank)
        // Without a cover thumbnail, a fixed folder image is used as the icon.
        val imagePath = coverUrl ?: DndShareFallbackImages.getIconUri("image-folder-x3.png")
        val dialogShortCode = share.shortCode.ifBlank { shareCode }
        val dialogThumbUrl = coverUrl
        DndShareUi.showShareMenu(
            activity = this,
            title = share.name,
            iconUrl = imagePath,
            expireText = DndShareUi.formatExpireText(share.expireDay, share.expireDayFormat, share.expireAt, share.nowTime, share.expireAtFormat),
            value = share.description.ifBlank { share.url },
            shortCode = dialogShortCode,
            password = "",
            coverFallback = dialogThumbUrl,
            webUrl = share.url.ifBlank { share.description },
            onResolved = { callback ->
                ThumbnailResolver.resolveByShortCode(dialogShortCode, listOfNotNull(dialogThumbUrl), readSavedAccess(), callback)
            }
        )
    }

    private fun formatExpire(share: DndShareShare): String {
        return DndShareUi.formatExpireText(share.expireDay, share.expireDayFormat, share.expireAt, share.nowTime, share.expireAtFormat)
    }

    /**
     * Flips the label, tint and icon to match collected.
     */
    private fun updateCollectButton() {
        binding.collectText.text = if (collected) "取消收藏" else "收藏"
        // 未收藏时图标着色跟随文字颜色
        binding.collectIcon.imageTintList = if (collected) null else binding.collectText.textColors
        binding.collectIcon.setPadding(0, 0, 0, 0)
        binding.collectIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        // Clears any Glide load on the icon before setting the resource, so an earlier load cannot
        // replace it.
        Glide.with(binding.collectIcon).clear(binding.collectIcon)
        binding.collectIcon.setImageResource(if (collected) R.drawable.ns_cloud_drive_collect_selected else R.drawable.ns_cloud_drive_collect)
    }

    /**
     * Shown when the selection cannot be downloaded directly; confirming runs transferSelected.
     */
    private fun showTransferDialog() {
        AlertDialog.Builder(this).setTitle("提醒").setMessage("转存到我的空间后下载").setNegativeButton("取消", null).setPositiveButton("立即转存") { _, _ -> transferSelected() }.show()
    }

    /**
     * Lists the user's spaces, then opens the folder selector for the ids. transferBusy is reset
     * in both callbacks, and at once when share is null. For a selection transfer, the selector
     * opens only if the selection still holds the same ids in the same order, so a selection
     * changed while waiting cancels silently.
     */
    private fun openFolderSelector(ids: List<String>, sourceFolderId: String, clearSelectionOnSuccess: Boolean) {
        val currentShare = share ?: run { transferBusy = false; return }
        DndShareRepository.listSpaces(object : DndShareApi.ResultCallback<DndShareSpaceList> {
            override fun onSuccess(result: DndShareSpaceList) {
                transferBusy = false
                if (isFinishing || isDestroyed) return
                // With no spaces there is nowhere to transfer to.
                if (result.list.isEmpty()) {
                    DndShareUi.showToast(this@DndSharePublicActivity, "请先创建空间")
                    return
                }
                if (!clearSelectionOnSuccess || (selectionMode && selectedIds.toList() == ids)) {
                    DndShareFolderSelectorActivity.newInstance(currentShare.spaceId, sourceFolderId, ids, shareCode).showForResult(this@DndSharePublicActivity, REQUEST_TRANSFER, false)
                }
            }

            override fun onFailure(error: Throwable) {
                transferBusy = false
                if (isFinishing || isDestroyed) return
                DndShareUi.showToast(this@DndSharePublicActivity, error.message)
            }
        })
    }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    /**
     * Returns early while the binding is not yet inflated; after that, the bar style follows
     * whichever page is showing.
     */
    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        // 按当前显示的内容重设顶栏与状态栏样式
        if (!::binding.isInitialized) return
        // The content page or its placeholder means the transparent bar over the hero.
        val hasDarkHeader = binding.content.isVisible || binding.contentLoadingBackground.isVisible
        if (hasDarkHeader) applyTransparentBar() else applyToolbarStyle()
    }

    /**
     * Overlay look for the content page: status bar padding, no background, elevation or title, a
     * white tint and light status bar icons.
     */
    private fun applyTransparentBar() {
        setStatusBarPadding(true)
        setToolbarBackgroundColor(Color.TRANSPARENT)
        clearElevation()
        setTitleText(null)
        tintToolbar(Color.WHITE)
        ui.setStatusBarColor(Color.TRANSPARENT)
        ui.setStatusBarDarkIcon(false)
    }

    /**
     * Sends the current collected state. Only on success is the flag flipped, the button redrawn
     * and RESULT_OK set for the caller.
     */
    private fun toggleCollect() {
        DndShareRepository.setShareCollected(shareCode, collected, object : DndShareApi.ActionCallback {
            override fun onSuccess() {
                if (isFinishing || isDestroyed) return
                collected = !collected
                setResult(RESULT_OK)
                updateCollectButton()
                DndShareUi.showToast(this@DndSharePublicActivity, if (collected) "收藏成功" else "取消收藏成功")
            }

            override fun onFailure(error: Throwable) {
                if (isFinishing || isDestroyed) return
                DndShareUi.showToast(this@DndSharePublicActivity, error.message)
            }
        })
    }

    /**
     * Selection needs a loaded share that allows download or transfer.
     */
    private fun canSelectFiles(): Boolean = share?.let { it.canDownLoad || it.canTransferSave } ?: false

    /**
     * Checks in order: login (which may start the login screen), a transfer already in flight
     * (silent), and transfer permission on the share (toast).
     */
    private fun canTransferFiles(): Boolean {
        if (!ensureLoggedIn()) return false
        if (transferBusy) return false
        if (share?.canTransferSave != true) {
            DndShareUi.showToast(this, "分享者未开启转存权限")
            return false
        }
        return true
    }

    /**
     * In selection mode a tap toggles the item; otherwise it opens it.
     */
    private fun handleFileTap(item: DndShareFileItem) {
        if (selectionMode) {
            toggleItemSelection(item)
        } else {
            openFileItem(item)
        }
    }

    private fun toggleItemSelection(item: DndShareFileItem) {
        if (!canSelectFiles()) return
        selectionMode = true
        // add returns false when the id is already present, so a second tap removes it.
        if (!selectedIds.add(item.id)) selectedIds.remove(item.id)
        // Unchecking the last item leaves selection mode.
        if (selectedIds.isEmpty()) selectionMode = false
        refreshList()
    }

    /**
     * Long press: replaces any selection with just this item.
     */
    private fun selectSingleItem(item: DndShareFileItem) {
        if (!canSelectFiles()) return
        selectedIds.clear()
        selectedIds.add(item.id)
        selectionMode = true
        refreshList()
    }

    /**
     * Transfers every child of the current folder, not only the loaded ones, by paging through the
     * listing from page 1.
     */
    private fun transferAll() {
        if (!canTransferFiles()) return
        transferBusy = true
        loadAllFiles(folderId, linkedSetOf(), 1)
    }

    /**
     * Fetches pages recursively and collects unique ids until the set reaches the server total. A
     * page that adds no new id while still short stops with a retry toast, so repeated pages
     * cannot loop forever. Example: with a total of 45 and 20 items per page, the set grows to 20,
     * 40 and 45, then the selector opens with clearSelectionOnSuccess false.
     */
    private fun loadAllFiles(sourceFolderId: String, ids: LinkedHashSet<String>, targetPage: Int) {
        DndShareRepository.listShareFolderChildren(shareCode, sourceFolderId, readSavedAccess(), targetPage, object : DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>> {
            override fun onSuccess(result: DndSharePage<DndShareFileItem>) {
                if (isFinishing || isDestroyed) return
                val beforeSize = ids.size
                ids.addAll(result.list.map { it.id })
                if (ids.size < result.total) {
                    if (ids.size == beforeSize) {
                        transferBusy = false
                        DndShareUi.showToast(this@DndSharePublicActivity, "获取全部文件失败，请重试")
                    } else {
                        loadAllFiles(sourceFolderId, ids, targetPage + 1)
                    }
                    return
                }
                // A total of 0 with no ids ends here.
                if (ids.isEmpty()) {
                    transferBusy = false
                    DndShareUi.showToast(this@DndSharePublicActivity, "当前没有可转存的文件")
                    return
                }
                openFolderSelector(ids.toList(), sourceFolderId, false)
            }

            override fun onFailure(error: Throwable) {
                transferBusy = false
                if (isFinishing || isDestroyed) return
                DndShareUi.showToast(this@DndSharePublicActivity, error.message)
            }
        })
    }

    /**
     * Downloads directly only when no selected item is a folder and the share allows download; the
     * selection is then cleared and the transfer list opens. Otherwise it shows the transfer
     * prompt, or a toast when transfer is off too.
     */
    private fun downloadSelected() {
        if (!ensureLoggedIn()) return
        val currentShare = share ?: return
        val selectedItems = items.filter { it.id in selectedIds }
        if (selectedItems.isEmpty()) return
        if (!selectedItems.any { it.type == "folder" } && currentShare.canDownLoad) {
            DndShareDownloader2.download(applicationContext, currentShare.spaceId, folderId, selectedItems, shareId = shareCode, accessKey = readSavedAccess())
            exitSelectionMode()
            startActivity(DndShareTransferActivity.newIntent(this, 1))
            return
        }
        if (currentShare.canTransferSave) {
            showTransferDialog()
        } else {
            DndShareUi.showToast(this, "分享者未开启转存权限")
        }
    }

    /**
     * Passes the ids in selection order along with the current folder. clearSelectionOnSuccess
     * true makes openFolderSelector recheck the selection before opening.
     */
    private fun transferSelected() {
        if (!canTransferFiles()) return
        if (selectedIds.isEmpty()) {
            DndShareUi.showToast(this, "请先选择文件")
            return
        }
        transferBusy = true
        openFolderSelector(selectedIds.toList(),folderId, true)
    }

    /**
     * Requires exactly four characters after trimming. The button stays disabled during the check
     * to block repeat submissions, and a blank access in the result means a wrong password. On
     * success the access is saved under the share code, the keyboard is hidden and the content
     * page is shown for the share already fetched.
     */
    private fun submitPassword() {
        val value = binding.password.text.toString().trim()
        if (value.length != 4) {
            DndShareUi.showToast(this, "请输入四位验证码")
            return
        }
        binding.enter.isEnabled = false
        DndShareRepository.checkSharePassword(shareCode, value, object : DndShareApi.ResultCallback<DndSharePasswordAccess> {
            override fun onSuccess(result: DndSharePasswordAccess) {
                if (isFinishing || isDestroyed) return
                binding.enter.isEnabled = true
                if (result.access.isBlank()) {
                    DndShareUi.showToast(this@DndSharePublicActivity, "访问密码错误")
                    return
                }
                getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(shareCode, result.access).apply()
                (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(binding.password.windowToken, 0)
                binding.password.clearFocus()
                share?.let { showShareContent(it, formatExpire(it)) }
            }

            override fun onFailure(error: Throwable) {
                if (isFinishing || isDestroyed) return
                binding.enter.isEnabled = true
                DndShareUi.showToast(this@DndSharePublicActivity, error.message)
            }
        })
    }

    /**
     * State is restored before the binding exists, and the layout manager is then built with
     * computeSpanCount over the still empty items.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        folderId = savedInstanceState?.getString(EXTRA_FOLDER_ID)
            ?: intent.getStringExtra(EXTRA_FOLDER_ID).orEmpty().ifBlank { "root" }
        val pathIds = savedInstanceState?.getStringArrayList(EXTRA_PATH_IDS) ?: intent.getStringArrayListExtra(EXTRA_PATH_IDS)
        val pathNames = savedInstanceState?.getStringArrayList(EXTRA_PATH_NAMES) ?: intent.getStringArrayListExtra(EXTRA_PATH_NAMES)
        // The path extras are used only when both lists exist and have equal lengths. Otherwise, a
        // non-root folder gets a one-entry path made from its own id and name.
        if (pathIds != null && pathNames != null && pathIds.size == pathNames.size) {
            folderPath.addAll(pathIds.zip(pathNames))
        } else if (folderId != "root") {
            folderPath.add(folderId to folderName)
        }
        selectionMode = savedInstanceState?.getBoolean(STATE_SELECTION_MODE) ?: false
        selectedIds.addAll(savedInstanceState?.getStringArrayList(STATE_SELECTED_IDS) ?: emptyList())
        binding = ActivityDndSharePublicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        applyToolbarStyle()
        adapter = DndShareFileAdapter(
            { handleFileTap(it) },
            { selectSingleItem(it) },
            { toggleItemSelection(it) },
            PUBLIC_PLAY_OVERLAY_SIZE_DP,
            gridMode = true
        )
        val layoutManager = GridLayoutManager(this, computeSpanCount())
        // 列表之外的尾部条目占满整行
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position >= adapter.itemCount) layoutManager.spanCount else 1
            }
        }
        fileGridLayoutManager = layoutManager
        binding.refreshView.layoutManager = fileGridLayoutManager
        binding.refreshView.adapter = adapter
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshView.setOnCheckMoreContentListener(this)
        binding.enter.setOnClickListener { submitPassword() }
        binding.password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // The IME Go action is consumed even while the button is disabled, so no second
                // check starts.
                if (binding.enter.isEnabled) submitPassword()
                true
            } else {
                false
            }
        }
        // 保持宽高相等
        binding.hero.addOnLayoutChangeListener { view, left, _, right, _, _, _, _, _ ->
            val width = right - left
            // Writes only when the height differs, so setting it does not trigger a layout loop.
            if (width > 0 && view.layoutParams.height != width) {
                val params = view.layoutParams
                params.height = width
                view.layoutParams = params
            }
        }
        binding.thumb.clipToOutline = true
        binding.collect.setOnClickListener { toggleCollect() }
        binding.forward.setOnClickListener { share?.let { showShareDialog(it) } }
        binding.transfer.setOnClickListener { transferAll() }
        binding.selectionActions.publicDownloadSelected.setOnClickListener { downloadSelected() }
        binding.selectionActions.publicTransferSelected.setOnClickListener { transferSelected() }
        // Recomputes the list padding whenever the action bar's bounds change.
        binding.selectionActions.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateBottomPadding() }
        DndShareUi.bindPressEffects(binding.root)
        DndShareUi.loadImage(binding.emptyIcon, DndShareFallbackImages.getIconUri("image-empty-folder.png"))
        DndShareUi.loadImage(binding.invalidIcon, DndShareFallbackImages.getIconUri("image-invalid.png"))
        // A blank share code never reaches the network.
        if (shareCode.isBlank()) {
            showInvalidPage()
            return
        }
        loadShare()
    }

    /**
     * Advances page, then requests it; loadFiles steps page back if the request fails.
     */
    override fun onLoadMore() {
        if (!loading && items.size < totalCount) {
            page++
            loadFiles(reset = false)
        }
    }

    /**
     * A full reset from page 1, keeping the centered spinner hidden.
     */
    override fun onRefresh() {
        loadFiles(reset = true, showLoading = true)
    }

    /**
     * The keys match the intent extras, so onCreate reads either source under the same names.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_FOLDER_ID, folderId)
        outState.putStringArrayList(EXTRA_PATH_IDS, ArrayList(folderPath.map { it.first }))
        outState.putStringArrayList(EXTRA_PATH_NAMES, ArrayList(folderPath.map { it.second }))
        outState.putBoolean(STATE_SELECTION_MODE, selectionMode)
        outState.putStringArrayList(STATE_SELECTED_IDS, ArrayList(selectedIds))
        super.onSaveInstanceState(outState)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // A successful transfer clears the selection.
        if (requestCode == REQUEST_TRANSFER && resultCode == RESULT_OK) exitSelectionMode()
    }

    /**
     * The first back press leaves selection mode; the next one closes the screen.
     */
    override fun onBackPressed() {
        if (selectionMode) {
            exitSelectionMode()
            return
        }
        super.onBackPressed()
    }

    /**
     * Detaches heroTarget first so its onLoadCleared is ignored, empties the view, then clears the
     * Glide load through the kept manager.
     */
    override fun onDestroy() {
        val target = heroTarget
        heroTarget = null
        if (::binding.isInitialized) binding.heroBackground.setImageDrawable(null)
        target?.let { glideManager?.clear(it) }
        glideManager = null
        super.onDestroy()
    }

}
