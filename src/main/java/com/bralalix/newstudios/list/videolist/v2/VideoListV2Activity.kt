/*
 * Hosts a video list screen that reads the injected title, cateId and sort, seeds the shared
 * SearchFilterState, attaches or reuses a VideoListV2Fragment, and then fetches share info for the
 * category. The fragment's search listener feeds each new id back into loadShareInfo. A response
 * carrying shareInfo makes the toolbar share button visible, and tapping that button opens
 * showShareDialog.
 */
package com.bralalix.newstudios.list.videolist.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.ApiConfig
import com.ns.module.common.AppConfigManager
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.DiscoveryShareBean
import com.ns.module.common.bean.ShareVideoInfo
import com.ns.module.common.databinding.ActivityVideoListV2Binding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.share.WebViewShareDialog
import com.ns.module.common.utils.StatisticsManager
import com.bralalix.newstudios.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 视频列表 V2 Activity
 */
@Route(path = "/app/v2/articles")
class VideoListV2Activity : BaseMagicActivity() {

    @Autowired(name = "title")
    lateinit var title: String

    @Autowired(name = "cateId")
    lateinit var cateId: String

    @Autowired(name = "sort")
    lateinit var sort: String

    /**
     * Lets loadShareInfo cancel the previous request before launching the next one.
     */
    private var shareJob: Job? = null

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(darkMode: Boolean) {
        super.setStatusBarTheme(darkMode)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityVideoListV2Binding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)

        // 设置标题
        titleText.text = title

        // 初始化筛选状态
        SearchFilterState.apply {
            // Resets the shared filter flags and seeds both first-category fields and the sort
            // from this launch, so filters left from an earlier screen don't carry over.
            selectDownload = false
            selectVip = false
            selectEnterprise = false
            confirmFirstCateId = cateId
            firstCateId = cateId
            firstSortId = sort
        }
        SearchStatistics.lastSort = null

        // 加载 Fragment
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? VideoListV2Fragment
        // A fragment restored by the fragment manager is reused and given a fresh listener, and a
        // new one is added only when none exists, so the container never holds two. A null id from
        // the listener throws at the !!.
        restored?.setSearchListener { id -> loadShareInfo(id!!) }
        val transaction = supportFragmentManager.beginTransaction()
        if (restored == null) VideoListV2Fragment().apply {
            setSearchListener { id -> loadShareInfo(id!!) }
            arguments = Bundle().apply {
                putString("cate_id", cateId)
                putString("sort", sort)
            }
            transaction.add(R.id.fragment_container, this)
        }
        // Still commits if state was already saved, and runs even when the transaction is empty.
        transaction.commitAllowingStateLoss()

        // 加载分享信息
        loadShareInfo(cateId)
    }

    private fun loadShareInfo(cateId: String) {
        // Maps the category to the id the share endpoint expects: "vmRecommend" gives "9999", ""
        // or "0" gives "-1", and any other value such as "12" passes through unchanged.
        val id = when {
            cateId == "vmRecommend" -> "9999"
            cateId.isEmpty() || cateId == "0" -> "-1"
            else -> cateId
        }
        shareJob?.cancel()
        shareJob = lifecycleScope.launch {
            val url = String.format(ApiConfig.DISCOVERY_SHARE_INFO, id)
            // Errors are printed and end the flow without touching the toolbar. A response with
            // null shareInfo is skipped, so the button appears only after share info arrives.
            ApiRequests.create(DiscoveryShareBean::class.java)
                .withGetUrl(url)
                .asFlow()
                .catch { e -> e.printStackTrace() }
                .collect { bean: DiscoveryShareBean ->
                    val shareInfo = bean.shareInfo ?: return@collect
                    rightImageView.visibility = View.VISIBLE
                    rightImageView.setImageResource(R.mipmap.navigationbar_share_normal)
                    // Only the latest request is still running here, so the newest share info wins.
                    rightImageView.setOnClickListener { v -> showShareDialog(shareInfo, v) }
                }
        }
    }

    private fun showShareDialog(shareInfo: ShareVideoInfo, v: View) {
        val pageInfo = StatisticsManager.PageInfo().apply {
            pageType = "发现页"
        }
        // A single AppConfigManager flag turns saving and copying on or off together, and pageInfo
        // tags the share for statistics.
        WebViewShareDialog.builder(this@VideoListV2Activity)
            .setContentId(shareInfo.url)
            .setUrl(shareInfo.description)
            .setImageUrl(shareInfo.image)
            .setWeiboThumbnail(shareInfo.image)
            .setTitle(shareInfo.title)
            .setSaveable(AppConfigManager.isShareWithXhsDy())
            .setCopyable(AppConfigManager.isShareWithXhsDy())
            .setTrackParams(pageInfo)
            .build()
            .show()
    }

    /**
     * 更新标题
     */
    fun updateTitle(newTitle: String?) {
        // Only the exact label "全部" is expanded; any other value, including null, is shown as
        // given.
        titleText.text = if ("全部" == newTitle) "全部作品" else newTitle
    }
}
