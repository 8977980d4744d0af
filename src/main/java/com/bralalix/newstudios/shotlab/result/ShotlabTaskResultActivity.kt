/*
 * Shows the result of one generation task. Route parameters go to ShotlabTaskResultViewModel, and
 * its uiState decides which fragment fills the single container: pending, audio, video or image.
 * From the toolbar the user can continue creating, which fetches the detail again on IO and opens
 * the create page with it as JSON. The user can also open the assets page or download the task's
 * source. Every download goes through a ShotlabDownloadRequest kept in pendingDownload: audio
 * first needs a document tree picked by the user, other types need write-storage permission, and
 * startDownload resolves the URL and saves the file through TaskResultSaver while a progress
 * dialog is shown. keepScreenOn records whether a back press must be confirmed while the task is
 * still pending.
 */
package com.bralalix.newstudios.shotlab.result

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.ns.module.common.activity.NSPermissionCheckActivity
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityShotlabTaskResultBinding
import com.bralalix.newstudios.shotlab.create.GenerationTypes
import com.bralalix.newstudios.shotlab.create.ShotlabGenerateLoading
import com.bralalix.newstudios.shotlab.detail.ShotlabPlayerHost
import com.bralalix.newstudios.shotlab.detail.ShotlabPlayerSpeedDialogFragment
import app.route.AnimationSuppressor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/app/shotlab/task_result")
class ShotlabTaskResultActivity : ProgressBaseActivity(), ShotlabPlayerHost {

    /**
     * One download that is waiting for a picker or permission result, or is running. resourceType
     * decides which path requestDownload takes.
     */
    private data class ShotlabDownloadRequest(
        val userId: Long,
        val sourceId: Long,
        val resourceType: String?
    )

    companion object {
        private const val TAG = "ShotlabTaskResult"
        const val KEY_TASK_ID = "task_id"
        const val KEY_USER_ID = "user_id"
        const val KEY_SKIP_WS = "skip_ws"
        const val KEY_RESOURCE_TYPE = "type"
        /**
         * Request codes: 12 marks the NSPermissionCheckActivity result, 1 the runtime permission
         * dialog and 7312 the document tree picker. They must stay distinct because
         * onActivityResult and onRequestPermissionsResult branch on them.
         */
        private const val REQUEST_WRITE_PERMISSION = 12
        private const val REQUEST_PERMISSION_CODE = 1
        private val PERMISSIONS_STORAGE = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        private const val REQUEST_AUDIO_TREE = 7312
        const val RESOURCE_TYPE_AUDIO = "audio"
        const val RESOURCE_TYPE_VIDEO = "video"
        const val RESOURCE_TYPE_IMAGE = "image"
        /**
         * Pseudo types stored in currentFragmentType. They let showPendingFragment see that a
         * pending fragment is already shown and update it in place.
         */
        private const val RESOURCE_TYPE_PENDING_LOADING = "pending_loading"
        private const val RESOURCE_TYPE_PENDING_ERROR = "pending_error"
        private const val GENERATE_TYPE_TEXT_TO_AUDIO = "text_to_audio"
    }

    /**
     * The key strings here must match the ones the ARouter injector reads.
     */
    @Autowired(name = KEY_TASK_ID)
    @JvmField
    var taskId: String? = null

    /**
     * 0 means unknown. loadTaskDetail then falls back to the loaded detail's user_id.
     */
    @Autowired(name = KEY_USER_ID)
    @JvmField
    var userId: Long = 0L

    /**
     * When true, the folder button is hidden, the base activity's loading and error views are used
     * instead of the pending fragment, and the screen is not kept on.
     */
    @Autowired(name = KEY_SKIP_WS)
    @JvmField
    var skipWs: Boolean = false

    /**
     * Only "audio", "video" or "image" override detection in resolveResourceType. Any other value
     * is ignored there, but it still sets the first title in onCreate.
     */
    @Autowired(name = KEY_RESOURCE_TYPE)
    @JvmField
    var resourceType: String? = null

    private lateinit var binding: ActivityShotlabTaskResultBinding
    private lateinit var viewModel: ShotlabTaskResultViewModel
    /**
     * Used directly for the continue-create fetch and the download-source lookup, outside the view
     * model.
     */
    private val repository = ShotlabTaskResult()

    /**
     * Type of the fragment now in the container, real or pending. showPendingFragment compares
     * against it.
     */
    private var currentFragmentType: String? = null
    /**
     * True from startDownload until its coroutine finishes. It blocks a second download and keeps
     * the running request out of onSaveInstanceState.
     */
    private var downloading = false
    /**
     * Request waiting for a picker or permission result, or the one running. Cleared when a
     * download finishes or when the tree picker returns.
     */
    private var pendingDownload: ShotlabDownloadRequest? = null
    private var downloadDialog: ShotlabDownloadProgressDialog? = null
    private var generateLoadingDialog: ShotlabGenerateLoading? = null
    /**
     * Lets setPlayerFullscreenMode ignore repeated calls with the same value.
     */
    private var fullscreen = false
    /**
     * Stays false until the first onResume, so the resume right after onCreate's load does not
     * trigger refreshData.
     */
    private var resumed = false
    /**
     * True while a pending task is shown and skipWs is false. While it is set, a back press asks
     * for confirmation.
     */
    private var keepScreenOn = false

    private var exitDialog: AlertDialog? = null

    override fun shouldUseDarkTheme(): Boolean = true

    override fun onErrorViewClicked() {
        loadData()
    }

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        applyThemeColors()
    }

    // Returns the previous flags so the caller can restore them later.
    override fun applyImmersiveMode(isImmersive: Boolean, uiVisibility: Int): Int {
        val decorView = window.decorView
        // Leaving immersive mode applies the given uiVisibility and returns it unchanged. Passing
        // back the value an earlier immersive call returned restores the earlier bars.
        return if (isImmersive) {
            val systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            val currentVisibility = decorView.systemUiVisibility
            decorView.systemUiVisibility = systemUiFlags
            currentVisibility
        } else {
            decorView.systemUiVisibility = uiVisibility
            uiVisibility
        }
    }

    override fun isLargeScreen(): Boolean {
        // 600dp smallest width is the threshold. onCreate also uses it to decide whether to lock
        // portrait.
        return resources.configuration.smallestScreenWidthDp >= 600
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores a request that was waiting for a picker or permission result when the activity
        // was recreated. A missing resource_type defaults to "audio".
        savedInstanceState?.getBundle("pending_download_request")
            ?.let { bundle ->
                pendingDownload = ShotlabDownloadRequest(
                    userId = bundle.getLong("user_id"),
                    sourceId = bundle.getLong("source_id"),
                    resourceType = bundle.getString("resource_type") ?: "audio"
                )
            }
        binding = ActivityShotlabTaskResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Phones stay in portrait. Video fullscreen changes orientation through
        // requestPlayerOrientation.
        requestedOrientation = if (isLargeScreen()) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        ui.bindView(true)
        toolbar.visibility = View.VISIBLE
        applyThemeColors()
        updateTitle(resourceType)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The view model survives recreation, so a detail that is already loaded is shown directly
        // without another load.
        viewModel = ViewModelProvider(this).get(ShotlabTaskResultViewModel::class.java)
        bindClickListeners()
        observeViewModel()
        if (viewModel.detail == null) {
            loadData()
        } else {
            showTaskResult(viewModel.detail!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips the first resume. Later resumes reload only if no detail has been loaded, because
        // refreshData returns early otherwise.
        if (!resumed) {
            resumed = true
            return
        }
        refreshData()
    }

    override fun onDestroy() {
        // Drops the screen-on flag and dismisses every dialog this activity holds, so none
        // outlives the window.
        binding.root.keepScreenOn = false
        exitDialog?.dismiss()
        dismissDownloadDialog()
        dismissGenerateLoading()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a request still waiting for a result is saved. A request that is already
        // downloading is not saved.
        if (!downloading && pendingDownload != null) {
            outState.putBundle(
                "pending_download_request",
                Bundle().apply {
                    putLong("user_id", pendingDownload!!.userId)
                    putLong("source_id", pendingDownload!!.sourceId)
                    putString("resource_type", pendingDownload!!.resourceType)
                }
            )
        }
    }

    override fun onBackPressed() {
        val videoFragment = supportFragmentManager.findFragmentById(R.id.shotlab_task_result_container)
        // When the video fragment is fullscreen, the first back press only leaves fullscreen.
        if (videoFragment is ShotlabVideoTaskFragment && videoFragment.exitFullscreenIfNeeded()) {
            return
        }
        // While the task is pending, back asks for confirmation. A dialog that is already showing
        // is not stacked, and the dismiss listener clears the field so the next press builds a new
        // one.
        if (keepScreenOn) {
            if (exitDialog?.isShowing == true) return
            exitDialog = AlertDialog.Builder(this)
                .setMessage("确定要退出当前页面吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    finish()
                }
                .create()
            exitDialog?.setOnDismissListener { exitDialog = null }
            exitDialog?.show()
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards the new configuration to the video fragment so it can adjust its player. Other
        // fragments are not notified.
        val videoFragment = supportFragmentManager.findFragmentById(R.id.shotlab_task_result_container)
        if (videoFragment is ShotlabVideoTaskFragment) {
            videoFragment.handleConfigurationChange(newConfig)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Tree picker result. The pending request is consumed whatever the outcome. The download
        // starts only for an audio request that returned OK with a tree URI whose returned flags
        // include write permission. If such a request came back OK but the URI fails those checks,
        // a toast asks the user to choose again. A cancelled picker stays silent.
        if (requestCode == REQUEST_AUDIO_TREE) {
            val request = pendingDownload
            pendingDownload = null
            val treeUri = data?.data
            val writeFlags = data?.flags ?: 0
            if (
                request != null &&
                resultCode == RESULT_OK &&
                isAudioResourceType(request.resourceType)
            ) {
                if (
                    treeUri != null &&
                    DocumentsContract.isTreeUri(treeUri) &&
                    writeFlags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION != 0
                ) {
                    startDownload(request, treeUri)
                    return
                }
                showToast("未获得目录写入权限，请重新选择保存目录")
            }
            return
        }
        // Back from NSPermissionCheckActivity. The pending request runs only if permission is held
        // now; otherwise checkStoragePermission shows the rationale or asks again.
        if (requestCode == REQUEST_WRITE_PERMISSION && resultCode == RESULT_OK && checkStoragePermission()) {
            pendingDownload?.let { startDownload(it) }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only a grant resumes the pending request. A denial leaves it stored.
            when (grantResults.firstOrNull()) {
                PackageManager.PERMISSION_GRANTED -> pendingDownload?.let { startDownload(it) }
            }
        }
    }

    fun reloadData() {
        loadData()
    }

    /**
     * Takes an explicit source id. The user id comes from the current session, not from the route,
     * and a non-positive source id or no logged-in user shows a toast instead.
     */
    fun startResourceDownload(sourceId: Long, resourceType: String = "audio") {
        viewModel.detail
        val downloadUserId = MagicSession.getInstance().userId.takeIf { it > 0L }
        if (sourceId > 0L && downloadUserId != null && downloadUserId > 0L) {
            requestDownload(
                ShotlabDownloadRequest(
                    userId = downloadUserId,
                    sourceId = sourceId,
                    resourceType = resourceType
                )
            )
        } else {
            showToast("暂无可下载资源")
        }
    }

    private fun applyThemeColors() {
        // Night mode is read from the configuration's uiMode. Dark mode tints the folder and
        // download icons and uses light system bar icons; light mode clears the tint.
        val dark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val navigationToolbar = findViewById<View>(R.id.navigation_toolbar)
        navigationToolbar?.setBackgroundResource(
            if (dark) R.color.shotlab_page_background else R.drawable.toolbar_bg
        )
        val toolbarIconTint = if (dark) {
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey800))
        } else {
            null
        }
        binding.folderButton.imageTintList = toolbarIconTint
        binding.downloadButton.imageTintList = toolbarIconTint
        ui.setStatusBarColor(resources.getColor(R.color.shotlab_page_background))
        ui.setNavigationBarColor(resources.getColor(R.color.shotlab_page_background))
        ui.setStatusBarDarkIcon(!dark)
        ui.setNavigationBarDarkIcon(!dark)
    }

    private fun updateTitle(resourceType: String?) {
        // Anything that is not video or audio, null included, gets the image title.
        titleText.text = when (resourceType) {
            RESOURCE_TYPE_VIDEO -> "视频生成"
            RESOURCE_TYPE_AUDIO -> "音乐生成"
            else -> "图片生成"
        }
    }

    private fun bindClickListeners() {
        binding.continueButton.setOnClickListener {
            loadTaskDetail()
        }
        // The click listener checks visibility again before it opens the assets page.
        binding.folderButton.visibility = if (skipWs) View.GONE else View.VISIBLE
        binding.folderButton.setOnClickListener {
            if (binding.folderButton.visibility == View.VISIBLE) {
                AnimationSuppressor.build("/app/shotlab/assets").navigate()
            }
        }
        binding.downloadButton.setOnClickListener { downloadCurrentSource() }
    }

    private fun loadData() {
        showLoadingState()
        // A null taskId is passed as an empty string.
        viewModel.load(taskId.orEmpty(), userId, skipWs)
    }

    private fun refreshData() {
        // Reloads only when nothing has loaded yet, so coming back to a shown result does not
        // fetch it again.
        if (viewModel.detail != null) {
            return
        }
        showLoadingState()
        viewModel.reload(taskId.orEmpty(), userId, skipWs)
    }

    private fun loadTaskDetail() {
        // Route values come first. A blank task id or a non-positive user id falls back to the
        // loaded detail; for example, userId 0 with detail.user_id 42 uses 42.
        val currentTaskId = taskId.takeIf { !it.isNullOrBlank() } ?: viewModel.detail?.uuid
        val currentUserId = userId.takeIf { it > 0L } ?: viewModel.detail?.user_id ?: 0L
        if (currentTaskId.isNullOrBlank() || currentUserId <= 0L) {
            showToast("参数错误")
            return
        }

        showGenerateLoading()
        lifecycleScope.launch {
            // Any exception from the fetch becomes null, which shows the empty-detail toast. The
            // loading dialog is dismissed in both cases.
            val detail = withContext(Dispatchers.IO) {
                runCatching {
                    repository.fetchTaskDetail(currentUserId, currentTaskId)?.task_detail
                }.getOrNull()
            }
            dismissGenerateLoading()
            if (detail == null) {
                showToast("任务详情为空")
            } else {
                openContinueCreate(detail)
            }
        }
    }

    private fun openContinueCreate(detail: ShotlabTaskDetailBean) {
        // A generation type with no create page code cannot be continued. Otherwise the create
        // page gets that page index and the whole detail serialized by Gson.
        val initialPage = GenerationTypes.getGenerationTypeCode(detail.generate_type)
        if (initialPage == null) {
            showToast("暂不支持继续创作该类型")
            return
        }
        AnimationSuppressor.build("/app/shotlab/create")
            .withInt("initial_page", initialPage)
            .withString("prefill_task_detail_json", Gson().toJson(detail))
            .navigate()
    }

    private fun showGenerateLoading() {
        // An open dialog is reused. The dismiss listener clears the field, so a dismissal from
        // anywhere leaves no stale reference.
        if (generateLoadingDialog?.isShowing == true) {
            return
        }
        generateLoadingDialog = ShotlabGenerateLoading(this).also { dialog ->
            dialog.setOnDismissListener { generateLoadingDialog = null }
            dialog.show()
        }
    }

    private fun dismissGenerateLoading() {
        generateLoadingDialog?.dismiss()
        generateLoadingDialog = null
    }

    private fun showDownloadDialog() {
        // The user cannot cancel this dialog. It closes at 100 percent or when startDownload
        // finishes.
        if (downloadDialog?.isShowing == true) {
            return
        }
        downloadDialog = ShotlabDownloadProgressDialog(this).also { dialog ->
            dialog.setOnDismissListener { downloadDialog = null }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    private fun dismissDownloadDialog() {
        downloadDialog?.dismiss()
        downloadDialog = null
    }

    private fun showTaskResult(detail: ShotlabTaskDetailBean) {
        // A loaded result ends the pending phase: screen-on and the back confirmation are dropped
        // and any open exit dialog is closed.
        binding.root.keepScreenOn = false
        keepScreenOn = false
        exitDialog?.dismiss()
        setLoadingVisible(false)
        setErrorVisible(false, null)
        binding.folderButton.visibility = if (skipWs) View.GONE else View.VISIBLE
        showTaskFragment(detail)
    }

    private fun showTaskFragment(detail: ShotlabTaskDetailBean) {
        // The type sets the title, currentFragmentType and the fragment. The replace always
        // happens, even when the same type is already shown, and commitAllowingStateLoss keeps a
        // commit after onSaveInstanceState from throwing.
        val type = resolveResourceType(detail)
        updateTitle(type)
        currentFragmentType = type
        val fragment = when (type) {
            RESOURCE_TYPE_AUDIO -> ShotlabAudioTaskFragment.newInstance()
            RESOURCE_TYPE_VIDEO -> ShotlabVideoTaskFragment.createInstance()
            else -> ShotlabImageTaskFragment.newInstance(skipWs)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.shotlab_task_result_container, fragment)
            .commitAllowingStateLoss()
    }

    private fun showLoadingState() {
        // With skipWs the base loading view is used and the screen may sleep. Otherwise the
        // pending fragment shows LOADING and the screen stays on.
        keepScreenOn = !skipWs
        binding.root.keepScreenOn = keepScreenOn
        setErrorVisible(false, null)
        if (skipWs) {
            setLoadingVisible(true)
            return
        }
        setLoadingVisible(false)
        showPendingFragment(ShotlabTaskPendingFragment.PendingState.LOADING)
    }

    private fun showErrorState(message: String?, fromNetwork: Boolean) {
        binding.root.keepScreenOn = false
        // Screen-on is always released on error. Back confirmation stays only when skipWs and the
        // second flag are both false; for example, skipWs false with taskFinished true gives false
        // and closes the exit dialog.
        keepScreenOn = !skipWs && !fromNetwork
        if (!keepScreenOn) {
            exitDialog?.dismiss()
        }
        setLoadingVisible(false)
        if (skipWs) {
            setErrorVisible(true, null)
        } else {
            setErrorVisible(false, null)
            showPendingFragment(ShotlabTaskPendingFragment.PendingState.ERROR, message)
        }
        // In both modes, a non-blank message is also shown as a toast.
        if (!message.isNullOrBlank()) {
            showToast(message)
        }
    }

    private fun showPendingFragment(state: ShotlabTaskPendingFragment.PendingState, errorMessage: String? = null) {
        val type = when (state) {
            ShotlabTaskPendingFragment.PendingState.LOADING -> RESOURCE_TYPE_PENDING_LOADING
            ShotlabTaskPendingFragment.PendingState.ERROR -> RESOURCE_TYPE_PENDING_ERROR
        }
        // If the same pending state is already shown, the fragment is updated in place instead of
        // being replaced.
        if (currentFragmentType == type) {
            val fragment = supportFragmentManager.findFragmentById(R.id.shotlab_task_result_container)
            (fragment as? ShotlabTaskPendingFragment)?.setState(state, errorMessage)
            return
        }

        currentFragmentType = type
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.shotlab_task_result_container,
                ShotlabTaskPendingFragment.create(state, errorMessage)
            )
            .commitAllowingStateLoss()
    }

    private fun observeViewModel() {
        // Maps each view model state to a screen state. The observer is also removed explicitly
        // through destroyDisposableList.
        val observer = Observer<TaskDetailState> { state ->
            when (state) {
                is TaskDetailState.Empty -> showLoadingState()
                is TaskDetailState.Error -> showErrorState(state.message, state.taskFinished)
                is TaskDetailState.Content -> showTaskResult(state.detail)
            }
        }
        viewModel.uiState.observe(this, observer)
        destroyDisposableList.add(Disposables.onDispose {
            viewModel.uiState.removeObserver(observer)
        })
    }

    private fun downloadCurrentSource() {
        val request = buildDownloadRequest() ?: run {
            showToast("暂无可下载资源")
            return
        }
        requestDownload(request)
    }

    private fun buildDownloadRequest(): ShotlabDownloadRequest? {
        // Needs four things: a loaded detail, a source for the resolved type (or the last source
        // as a fallback), an id (source_id before id) and a logged-in session user. If any is
        // missing, it returns null.
        val detail = viewModel.detail ?: return null
        val type = resolveResourceType(detail)
        val source = findSourceForType(detail, type) ?: return null
        val sourceId = source.source_id ?: source.id ?: return null
        
        val downloadUserId = MagicSession.getInstance().userId.takeIf { it > 0L } ?: return null
        // Audio always stays "audio". Other types take the source's resource_type, then its
        // source_type, then the resolved type; for example, a blank resource_type with source_type
        // "video" gives "video".
        val resourceTypeStr = if (type == RESOURCE_TYPE_AUDIO) "audio" else (
            source.resource_type?.takeIf { it.isNotBlank() }
                ?: source.source_type?.takeIf { it.isNotBlank() }
                ?: type
            )
        return ShotlabDownloadRequest(
            userId = downloadUserId,
            sourceId = sourceId,
            resourceType = resourceTypeStr
        )
    }

    private fun isAudioResourceType(resourceType: String?): Boolean {
        return resourceType == RESOURCE_TYPE_AUDIO
    }

    private fun requestDownload(request: ShotlabDownloadRequest) {
        // Audio path. The call is ignored while a download runs or while an audio request already
        // waits for the picker. Otherwise the request is stored and the system tree picker opens;
        // if it cannot be launched, the request is dropped with a toast.
        if (isAudioResourceType(request.resourceType)) {
            if (downloading || pendingDownload?.resourceType.let { isAudioResourceType(it) }) {
                return
            }
            pendingDownload = request
            try {
                @Suppress("DEPRECATION")
                startActivityForResult(
                    Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                        addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    },
                    REQUEST_AUDIO_TREE
                )
            } catch (e: Exception) {
                pendingDownload = null
                showToast("无法打开目录选择器，请检查系统文件管理器后重试")
            }
            return
        }

        if (downloading) {
            return
        }

        // Non-audio path without WRITE_EXTERNAL_STORAGE: the request is stored and
        // NSPermissionCheckActivity is launched, and onActivityResult continues from there.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            pendingDownload = request
            val intent = Intent(this, NSPermissionCheckActivity::class.java).apply {
                putExtra(
                    "permission_type",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            startActivityForResult(intent, REQUEST_WRITE_PERMISSION)
            return
        }

        if (checkStoragePermission()) {
            startDownload(request)
        }
    }

    private fun startDownload(request: ShotlabDownloadRequest, audioSaveTreeUri: Uri? = null) {
        // downloading is set before the coroutine starts, so calls made in between return at this
        // guard.
        if (downloading) return
        pendingDownload = request
        downloading = true
        showDownloadDialog()
        Logger2.log(TAG, "download start userId=${request.userId}, sourceId=${request.sourceId}, resourceType=${request.resourceType}")

        lifecycleScope.launch {
            val result = runCatching {
                // The download URL is fetched on IO. A null or blank URL fails the runCatching
                // with an IllegalStateException, and its message becomes the toast.
                val downloadUrl = withContext(Dispatchers.IO) {
                    val source = repository.fetchDownloadSource(request.userId, request.sourceId)
                    source?.download_url?.takeIf { it.isNotBlank() }
                } ?: throw IllegalStateException("下载地址为空")
                Logger2.log(TAG, "download source address resolved")
                TaskResultSaver(this@ShotlabTaskResultActivity).downloadAndSave(
                    downloadUrl = downloadUrl,
                    resourceType = request.resourceType,
                    audioTreeUri = audioSaveTreeUri
                ) { percent ->
                    withContext(Dispatchers.Main) {
                        downloadDialog?.updateProgress(percent)
                        if (percent == 100) {
                            dismissDownloadDialog()
                        }
                    }
                }
            }
            // Cancellation, such as the lifecycle scope ending, is rethrown so the state reset and
            // toasts below do not run.
            result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            downloading = false
            pendingDownload = null
            dismissDownloadDialog()
            result.onSuccess { saveResult ->
                if (saveResult.success) {
                    // Audio with a non-blank saved path reports that path. Every other success
                    // shows the gallery message.
                    if (isAudioResourceType(request.resourceType)) {
                        showToast(
                            saveResult.path?.takeIf { it.isNotBlank() }?.let { "已下载到 $it 路径下" }
                                ?: "已保存到相册"
                        )
                    } else {
                        showToast("已保存到相册")
                    }
                } else {
                    showToast("保存失败")
                }
            }.onFailure { e ->
                Logger2.log(TAG, "download failed message=${e.message}")
                e.printStackTrace()
                // The failure toast uses the exception message when it is not blank.
                showToast(e.message?.takeIf { it.isNotBlank() } ?: "保存失败")
            }
        }
    }

    private fun checkStoragePermission(): Boolean {
        // Returns true only when permission is already granted. Otherwise it shows the rationale
        // or calls requestPermissions, whose answer arrives in onRequestPermissionsResult, and
        // returns false.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }

        return if (
            androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            showPermissionRationale()
            false
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(
                this,
                PERMISSIONS_STORAGE,
                REQUEST_PERMISSION_CODE
            )
            false
        }
    }

    private fun showPermissionRationale() {
        // Non-cancelable dialog. Its positive button opens this app's system details settings so
        // the user can grant storage by hand.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.request_permission))
            .setMessage(getString(R.string.request_permission_message))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                try {
                    val intent = Intent()
                    intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = android.net.Uri.parse("package:$packageName")
                    intent.data = uri
                    startActivity(intent)
                    dialog.cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun resolveResourceType(detail: ShotlabTaskDetailBean): String {
        // Order of choice: a supported route type, then audio (by generate_type or any audio
        // source), then any video source, then image. For example, with no route type and a source
        // whose resource_type is "video", the result is video.
        val resourceType = resourceType?.takeIf { isSupportedType(it) }
        if (resourceType != null) {
            return resourceType
        }
        if (hasAudioSource(detail)) {
            return RESOURCE_TYPE_AUDIO
        }
        if (hasVideoSource(detail)) {
            return RESOURCE_TYPE_VIDEO
        }
        return RESOURCE_TYPE_IMAGE
    }

    fun restoreBottomBar() {
        // With skipWs, hides the base loading view.
        if (skipWs) {
            setLoadingVisible(false)
        }
    }

    private fun isSupportedType(type: String): Boolean {
        return type == RESOURCE_TYPE_AUDIO || type == RESOURCE_TYPE_VIDEO || type == RESOURCE_TYPE_IMAGE
    }

    private fun hasAudioSource(detail: ShotlabTaskDetailBean): Boolean {
        return detail.generate_type == GENERATE_TYPE_TEXT_TO_AUDIO ||
            detail.generate_type == "reference_to_audio" ||
            detail.source_list.orEmpty().filterNotNull().any { isAudioSource(it) }
    }

    private fun hasVideoSource(detail: ShotlabTaskDetailBean): Boolean {
        return detail.source_list.orEmpty().filterNotNull().any { isVideoSource(it) }
    }

    private fun findSourceForType(detail: ShotlabTaskDetailBean, type: String): com.ns.module.common.bean.ShotlabTaskSourceBean? {
        // When nothing matches, falls back to the last non-null source, so any non-empty list
        // yields a source and an empty list yields null.
        val sources = detail.source_list.orEmpty().filterNotNull()
        val target = when (type) {
            RESOURCE_TYPE_AUDIO -> sources.firstOrNull { isAudioSource(it) }
            RESOURCE_TYPE_VIDEO -> sources.firstOrNull { isVideoSource(it) }
            RESOURCE_TYPE_IMAGE -> sources.firstOrNull { isImageSource(it) }
            else -> null
        }
        return target ?: sources.lastOrNull()
    }

    private fun isAudioSource(source: com.ns.module.common.bean.ShotlabTaskSourceBean): Boolean {
        // Either field can mark a source's type; the video and image checks below work the same
        // way.
        return source.source_type == RESOURCE_TYPE_AUDIO || source.resource_type == RESOURCE_TYPE_AUDIO
    }

    private fun isVideoSource(source: com.ns.module.common.bean.ShotlabTaskSourceBean): Boolean {
        return source.source_type == RESOURCE_TYPE_VIDEO || source.resource_type == RESOURCE_TYPE_VIDEO
    }

    private fun isImageSource(source: com.ns.module.common.bean.ShotlabTaskSourceBean): Boolean {
        return source.source_type == RESOURCE_TYPE_IMAGE || source.resource_type == RESOURCE_TYPE_IMAGE
    }

    override fun requestPlayerOrientation(orientation: Int) {
        // Player-requested orientation replaces the portrait lock set in onCreate.
        requestedOrientation = orientation
    }

    override fun setPlayerFullscreenMode(fullscreen: Boolean) {
        if (this.fullscreen == fullscreen) {
            return
        }
        this.fullscreen = fullscreen
        // Fullscreen hides the bottom bar, paints black and removes the top margin that clears the
        // title bar. Leaving fullscreen restores the title_height margin and the page background.
        binding.bottomBar.visibility = if (fullscreen) View.GONE else View.VISIBLE
        val color = if (fullscreen) {
            ContextCompat.getColor(this, R.color.pure_black)
        } else {
            ContextCompat.getColor(this, R.color.shotlab_page_background)
        }
        binding.root.setBackgroundColor(color)
        window.decorView.setBackgroundColor(color)
        val contentRoot = binding.contentRoot
        val lp = contentRoot.layoutParams as? ViewGroup.MarginLayoutParams
        if (lp != null) {
            if (fullscreen) {
                lp.topMargin = 0
            } else {
                lp.topMargin = resources.getDimensionPixelOffset(R.dimen.title_height)
            }
            contentRoot.layoutParams = lp
        }
    }

    override fun onPlayerCollectClick(isCollected: Boolean) {
        super.onPlayerCollectClick(isCollected)
    }

    override fun onPlayerDownloadClick() {
        downloadCurrentSource()
    }

    override fun showPlayerPortraitSpeedDialog(currentSpeed: Float) {
        val dialog = ShotlabPlayerSpeedDialogFragment.create(currentSpeed)
        // The chosen speed goes to the video fragment in the container at that moment. Nothing
        // happens if another fragment is shown.
        dialog.speedListener = { speed ->
            val fragment = supportFragmentManager.findFragmentById(R.id.shotlab_task_result_container)
            (fragment as? ShotlabVideoTaskFragment)?.setPlaySpeed(speed)
        }
        dialog.show(supportFragmentManager, "ShotlabPlayerSpeedDialog")
    }
}
