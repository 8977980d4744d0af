/*
 * Lets the user pick media items from three tabbed pages, checks the picks against per-type limits
 * and then returns them to the caller as a parcelable list. In onCreate, the limits, the
 * already-used counts and the enabled flags are read from the launch intent into a shared
 * ShotlabSourceSelectionViewModel. This happens before the pager, the selected-items strip and the
 * observer are set up. After that, every change to the view model's selectedItems refreshes the
 * strip, the usage summary and the bottom bar. Tapping a picked item previews it: audio plays
 * through a MediaPlayer in a dialog, and images or videos go to MediaPreviewRegistry.
 */
package com.bralalix.newstudios.shotlab.source

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.ns.module.common.activity.NSPermissionCheckActivity
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.ShotlabSkuImageControlBean
import com.ns.module.common.bean.ShotlabSkuVideoControlBean
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityShotlabSourceSelectBinding
import com.bralalix.newstudios.media.preview.MediaPreviewItem
import com.bralalix.newstudios.media.preview.MediaPreviewRegistry
import com.bralalix.newstudios.userinfo.UserInfoPagerAdapter

@Route(path = "/app/shotlab/source_select")
class ShotlabSourceSelectActivity : BaseMagicActivity() {

    companion object {
        /**
         * Result key. Its value is an ArrayList built from viewModel.toOutputs() and is set only
         * when the next button is pressed with at least one item.
         */
        const val KEY_SELECTED_SOURCES = "selected_sources"

        /**
         * Overall cap, read through readLimitExtra, so a missing or negative value means no limit.
         */
        const val KEY_MAX_NUM = "max_num"

        const val KEY_SELECTED_IMAGE_COUNT = "selected_image_count"

        const val KEY_SELECTED_VIDEO_COUNT = "selected_video_count"

        const val KEY_SELECTED_TOTAL_COUNT = "selected_total_count"

        const val KEY_MAX_IMAGE_LIMIT = "max_image_limit"

        const val KEY_MAX_VIDEO_LIMIT = "max_video_limit"

        /**
         * SKU control beans. A non-null bean enables its type unless an explicit supported flag is
         * present, and its max count takes priority over the plain limit extras.
         */
        const val KEY_IMAGE_CONTROL = "image_control"

        const val KEY_VIDEO_CONTROL = "video_control"

        /**
         * When present, these flags decide enablement on their own, whatever the control beans
         * contain.
         */
        const val KEY_IMAGE_SUPPORTED = "image_supported"

        const val KEY_VIDEO_SUPPORTED = "video_supported"

        // 读取媒体权限申请请求码，由 Fragment 发起并接收结果。
        const val REQUEST_READ_PERMISSION = 31

        private const val TAG = "ShotlabSourceSelect"
        /**
         * Tab titles. Their order must match the fragment indices 0 to 2 created in
         * setupViewPager, and createTabView aligns tabs by their position in this list.
         */
        private val TABS = listOf("最近项目", "历史创作", "历史上传")
    }

    private lateinit var binding: ActivityShotlabSourceSelectBinding
    private lateinit var viewModel: ShotlabSourceSelectionViewModel
    private val selectedSourceAdapter = ShotlabSelectedSourceAdapter()
    /**
     * At most one audio preview exists at a time. The player and its dialog are always set and
     * cleared together by playAudioPreview and releasePreview.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var previewDialog: AlertDialog? = null
    /**
     * Kept so that selecting the first tab can refresh the first page.
     */
    private val fragments = mutableListOf<ShotlabSourceSelectFragment>()

    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * Reapplies the page colours after the base class has styled the bars.
     */
    override fun setStatusBarTheme(lightTheme: Boolean) {
        super.setStatusBarTheme(lightTheme)
        updateSystemBars()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShotlabSourceSelectBinding.inflate(layoutInflater)
        // Hidden until the selection observer sees at least one item.
        binding.bottomBar.isVisible = false
        setContentView(binding.root)
        toolbar.isVisible = false
        updateSystemBars()
        viewModel = ViewModelProvider(this)[ShotlabSourceSelectionViewModel::class.java]

        // Audio is disabled by default, while image and video are enabled by default.
        viewModel.audioEnabled = intent.getBooleanExtra("audio_supported", false)
        viewModel.audioLimit = readLimitExtra("max_audio_limit")
        viewModel.audioReserved = readNonNegativeExtra("selected_audio_count")
        val imageControl = intent.getParcelableExtra<ShotlabSkuImageControlBean>(KEY_IMAGE_CONTROL)
        val videoControl = intent.getParcelableExtra<ShotlabSkuVideoControlBean>(KEY_VIDEO_CONTROL)
        val hasImageSupported = intent.hasExtra(KEY_IMAGE_SUPPORTED)
        val hasVideoSupported = intent.hasExtra(KEY_VIDEO_SUPPORTED)
        // Example: with no supported flag, a control extra stored as null makes getParcelableExtra
        // return null while hasExtra is still true, so the type is disabled. If neither extra is
        // present at all, the type stays enabled.
        viewModel.imageEnabled = when {
            hasImageSupported -> intent.getBooleanExtra(KEY_IMAGE_SUPPORTED, true)
            imageControl != null -> true
            intent.hasExtra(KEY_IMAGE_CONTROL) -> false
            else -> true
        }
        viewModel.videoEnabled = when {
            hasVideoSupported -> intent.getBooleanExtra(KEY_VIDEO_SUPPORTED, true)
            videoControl != null -> true
            intent.hasExtra(KEY_VIDEO_CONTROL) -> false
            else -> true
        }
        viewModel.imageControl = imageControl
        viewModel.mixedMediaBlocked = intent.getBooleanExtra("image_audio_exclusive", false)
        viewModel.videoControl = videoControl
        // SKU 控制参数中的上限优先，缺失时使用 intent 传入的上限。
        viewModel.imageLimit = if (viewModel.imageEnabled) {
            imageControl?.max_image_num
                ?: readLimitExtra(KEY_MAX_IMAGE_LIMIT)
        } else {
            // A disabled type gets limit 0, and updateSelectionSummary leaves it out of the
            // summary.
            0
        }
        viewModel.videoLimit = if (viewModel.videoEnabled) {
            videoControl?.max_video_num ?: readLimitExtra(KEY_MAX_VIDEO_LIMIT)
        } else {
            0
        }
        viewModel.totalLimit = readLimitExtra(KEY_MAX_NUM)
        // Counts already used before this page opened. Negative inputs are clamped to 0.
        viewModel.imageReserved = readNonNegativeExtra(KEY_SELECTED_IMAGE_COUNT)
        viewModel.videoReserved = readNonNegativeExtra(KEY_SELECTED_VIDEO_COUNT)
        viewModel.totalReserved = readNonNegativeExtra(KEY_SELECTED_TOTAL_COUNT)
        binding.backButton.setOnClickListener {
            finish()
        }
        setupRecyclerView()
        setupViewPager()
        observeSelection()
        updateSelectionSummary()
        binding.nextButton.setOnClickListener {
            // Copied into an ArrayList because putParcelableArrayListExtra requires that type.
            // With an empty selection the page shows a toast and stays open.
            val outputs = ArrayList(viewModel.toOutputs())
            if (outputs.isEmpty()) {
                showToast("请选择素材")
                return@setOnClickListener
            }
            Logger2.debug(TAG, Gson().toJson(outputs))
            setResult(
                Activity.RESULT_OK, Intent().putParcelableArrayListExtra(KEY_SELECTED_SOURCES, outputs)
            )
            finish()
        }
    }

    override fun onStop() {
        // 页面停止时释放试听资源。
        releasePreview()
        super.onStop()
    }

    private fun updateSystemBars() {
        // 按当前系统深浅色模式调整状态栏和导航栏的颜色与图标。
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        ui.setStatusBarColor(resources.getColor(R.color.shotlab_page_background))
        ui.setNavigationBarColor(resources.getColor(R.color.shotlab_page_background))
        ui.setStatusBarDarkIcon(!isDarkMode)
        ui.setNavigationBarDarkIcon(!isDarkMode)
    }

    private fun setupViewPager() {
        // Clearing first prevents duplicate pages if this runs again. An offscreenPageLimit of
        // lastIndex (2) keeps all three pages alive.
        fragments.clear()
        fragments += ShotlabSourceSelectFragment.newInstance(0)
        fragments += ShotlabSourceSelectFragment.newInstance(1)
        fragments += ShotlabSourceSelectFragment.newInstance(2)
        binding.sourceViewpager.offscreenPageLimit = fragments.lastIndex
        binding.sourceViewpager.adapter = UserInfoPagerAdapter(supportFragmentManager, fragments as List<Fragment>, TABS)
        binding.tabLayout.setupWithViewPager(binding.sourceViewpager)
        // Must follow setupWithViewPager, which creates the tabs that getTabAt returns.
        setupTabs()
        // Set after setupTabs has added its listener, so the indicator moves to the starting tab.
        // An out-of-range extra is clamped, for example 5 becomes 2 and -1 becomes 0.
        binding.sourceViewpager.currentItem = intent.getIntExtra("initial_tab", 0)
            .coerceIn(0, fragments.lastIndex)
    }

    private fun setupRecyclerView() {
        binding.selectedRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Taps preview the item, and removal goes through the view model by key, so the strip
        // updates only through the observer.
        selectedSourceAdapter.setClickListener { item ->
            previewItem(item)
        }
        selectedSourceAdapter.setRemoveListener { item ->
            viewModel.removeItem(item.key)
        }
        binding.selectedRecycler.adapter = selectedSourceAdapter
    }

    private fun observeSelection() {
        // A null value is treated as empty. For three items, the button label carries "(3)".
        viewModel.selectedItems.observe(this) { items ->
            val selected = items.orEmpty()
            selectedSourceAdapter.setItems(selected)
            updateSelectionSummary()
            binding.bottomBar.isVisible = selected.isNotEmpty()
            binding.nextButton.text = if (selected.isNotEmpty()) "下一步(${selected.size})" else "下一步"
        }
    }

    /**
     * A missing extra gives Int.MAX_VALUE, which means unlimited. A negative value such as -1 also
     * becomes unlimited, while 0 stays a hard zero.
     */
    private fun readLimitExtra(key: String): Int {
        val limit = intent.getIntExtra(key, Int.MAX_VALUE)
        return if (limit < 0) Int.MAX_VALUE else limit
    }

    private fun readNonNegativeExtra(key: String): Int {
        return intent.getIntExtra(key, 0).coerceAtLeast(0)
    }

    /**
     * Image, video and total usage come from the view model, but the audio count is computed here.
     * For example, audioReserved 1 plus two selected audio items with limit 5 shows 3/5.
     */
    private fun updateSelectionSummary() {
        val segments = mutableListOf<String>()
        if (viewModel.imageEnabled) {
            segments += "图片${viewModel.imageUsage}/${formatLimit(viewModel.imageLimit)}"
        }
        if (viewModel.videoEnabled) {
            segments += "视频${viewModel.videoUsage}/${formatLimit(viewModel.videoLimit)}"
        }
        if (viewModel.audioEnabled) {
            val selectedItems = viewModel.selectedItems.value.orEmpty()
            val audioCount = viewModel.audioReserved +
                selectedItems.count { it.mediaType == "audio" }
            segments += "音频$audioCount/${formatLimit(viewModel.audioLimit)}"
        }
        segments += "总数${viewModel.totalUsage}/${formatLimit(viewModel.totalLimit)}"
        binding.selectedCountText.text = "已选 ${segments.joinToString(" ")}"
    }

    private fun formatLimit(limit: Int): String {
        // Int.MAX_VALUE, the unlimited marker from readLimitExtra, is shown as text instead of a
        // number.
        return if (limit == Int.MAX_VALUE) "不限" else limit.toString()
    }

    private fun previewItem(item: ShotlabSourceSelectItem) {
        if (item.mediaType == "audio") {
            playAudioPreview(item)
            return
        }
        // Keeps only non-audio items that yield a preview URL, paired with their keys. For
        // example, for [audio A, image B, video C] with C tapped, the candidates are [B, C] and
        // startIndex is 1. If the tapped item was filtered out, preview starts at 0.
        val candidates = viewModel.selectedItems.value
            .orEmpty()
            .mapNotNull { candidate ->
                candidate.takeIf { it.mediaType != "audio" }
                    ?.let { toPreviewItem(it) }
                    ?.let { candidate.key to it }
            }
        val previewItems = candidates.map { it.second }
        if (previewItems.isEmpty()) {
            showToast("无法预览素材")
            return
        }
        val startIndex = candidates.indexOfFirst { it.first == item.key }.takeIf { it >= 0 } ?: 0
        val hasVideo = previewItems.any { it.isVideo }
        MediaPreviewRegistry.startPreview(
            this,
            previewItems,
            startIndex,
            hasVideo,
            hasVideo,
        )
    }

    private fun playAudioPreview(item: ShotlabSourceSelectItem) {
        // Stops any earlier preview first. If the path is null or blank, the method returns with
        // nothing playing and no dialog.
        releasePreview()
        val path = item.resolvePath() ?: return
        if (path.isBlank()) {
            return
        }
        val player = MediaPlayer()
        mediaPlayer = player
        val dialog = AlertDialog.Builder(this)
            .setTitle("试听参考音频")
            .setMessage("加载中…")
            .setNegativeButton("关闭", null)
            .create()
        previewDialog = dialog
        // Closing the dialog by any route, including completion or error, releases the player.
        dialog.setOnDismissListener {
            releasePreview()
        }
        dialog.show()
        player.setOnPreparedListener {
            // Only the player currently held may start, so a player that has since been replaced
            // stays silent.
            if (mediaPlayer === it) {
                dialog.setMessage("正在播放")
                it.start()
            }
        }
        player.setOnCompletionListener {
            dialog.dismiss()
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener { _, _, _ ->
            dialog.dismiss()
            showToast("音频播放失败")
            true
        }
        // setDataSource can throw for a bad path, and in that case the dialog is closed and a
        // toast is shown.
        runCatching {
            player.setDataSource(path)
            player.prepareAsync()
        }.onFailure {
            dialog.dismiss()
            showToast("音频播放失败")
        }
    }

    /**
     * Does nothing when no preview is active.
     */
    private fun releasePreview() {
        mediaPlayer?.release()
        mediaPlayer = null
        // The listener is removed before dismissing, so the dismiss does not call back into this
        // method.
        previewDialog?.setOnDismissListener(null)
        previewDialog?.dismiss()
        previewDialog = null
    }

    /**
     * A video previews its path and any other type previews its cover URL. A null or blank URL
     * returns null, which drops the item from the preview list. The type code is 1 for video and 0
     * otherwise.
     */
    private fun toPreviewItem(item: ShotlabSourceSelectItem): MediaPreviewItem? {
        val isVideo = item.mediaType == "video"
        val previewUrl = if (isVideo) {
            item.resolvePath()
        } else {
            item.resolveCoverUrl()
        }?.takeIf { it.isNotBlank() } ?: return null
        return MediaPreviewItem(
            previewUrl,
            if (isVideo) 1 else 0,
            item.resolveCoverUrl(),
            item.width,
            item.height,
        )
    }

    private fun setupTabs() {
        // Only the first tab starts with its indicator shown. Later changes come from the
        // selection listener.
        TABS.forEachIndexed { index, title ->
            binding.tabLayout.getTabAt(index)?.customView = createTabView(
                title = title,
                active = index == 0,
                position = index
            )
        }
        binding.tabLayout.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                setTabSelected(tab, false)
            }

            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                setTabSelected(tab, true)
                if (tab?.position == 0) {
                    // Refreshes the first page only if it is attached and its view exists, so an
                    // early selection does not reach a page with no view.
                    fragments.firstOrNull()?.takeIf {
                        it.isAdded && it.view != null
                    }?.onRefresh()
                }
            }
        })
    }

    private fun setTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?, selected: Boolean) {
        tab?.customView?.let { styleTabView(it, selected) }
    }

    private fun createTabView(title: String, active: Boolean, position: Int): View {
        val tabRoot = layoutInflater.inflate(
            R.layout.item_shotlab_source_tab,
            binding.tabLayout,
            false
        ) as LinearLayout
        // The first tab aligns to the start, the last to the end and any middle tab to the centre.
        tabRoot.gravity = when (position) {
            0 -> Gravity.START or Gravity.TOP
            TABS.lastIndex -> Gravity.END or Gravity.TOP
            else -> Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        tabRoot.findViewById<TextView>(R.id.tab_title).text = title
        styleTabView(tabRoot, active)
        return tabRoot
    }

    private fun styleTabView(
        tabRoot: View,
        active: Boolean,
    ) {
        // The text colour is the same in both states, so only the indicator's visibility marks the
        // active tab.
        tabRoot.findViewById<TextView>(R.id.tab_title).setTextColor(
            resources.getColor(R.color.shotlab_source_toolbar_text)
        )
        val indicator = tabRoot.findViewById<View>(R.id.tab_indicator)
        indicator.visibility = if (active) View.VISIBLE else View.GONE
    }

    fun isFirstTabSelected(): Boolean = binding.sourceViewpager.currentItem == 0

    fun hasReadPermission(): Boolean = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    /**
     * Starts the permission screen from the given fragment, so the result arrives with
     * REQUEST_READ_PERMISSION in that fragment's onActivityResult. The requested permission is
     * passed as the "permission_type" extra.
     */
    fun requestReadPermission(fragment: Fragment) {
        fragment.startActivityForResult(
            Intent(this, NSPermissionCheckActivity::class.java).apply {
                putExtra(
                    "permission_type",
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            },
            REQUEST_READ_PERMISSION
        )
    }
}
