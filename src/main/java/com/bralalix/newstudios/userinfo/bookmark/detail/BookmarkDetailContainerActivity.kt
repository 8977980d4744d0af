/*
 * Hosts the bookmark folder detail screen: it lays out the header, loads the folder detail, then
 * adds a normal or vote fragment under the toolbar. fetchDetails takes one of two paths. When
 * withRelatedContent is set, it runs three requests through Promise.all, and DetailLoadResolver
 * parses the related lists into relatedContent. Otherwise the favoritesDetailFlow result goes to
 * ResultCollector. Both paths end in onDetailLoaded, which stores detailResult, shows the error
 * view for null, and hands brand folders to another screen. For any other folder it adds the
 * fragment, then swaps the loading view for the fragment container.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.bean.BookmarkRelatedContent
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.StatusBarHeightHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkStatistics
import com.bralalix.newstudios.databinding.ActivityBookmarkContainerBinding
import app.route.ActionRouter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

@Route(path = "/app/bookmarks/detail")
class BookmarkDetailContainerActivity : ProgressBaseActivity() {
    /**
     * The key must match "bookmarks_id", which the generated injector reads.
     */
    @Autowired(name = KEY_BOOKMARK_ID)
    @JvmField
    var bookmarkId: Long = 0

    @Autowired(name = KEY_PAGE_FROM)
    @JvmField
    var pageFrom: String? = null

    @Autowired(name = KEY_CLICK_POSITION)
    @JvmField
    var clickPosition: String? = null

    @Autowired(name = "commentId")
    @JvmField
    var commentId: Long = 0

    @Autowired(name = "commentStatus")
    @JvmField
    var commentStatus: String? = null

    @Autowired(name = "withRelatedContent")
    @JvmField
    var withRelatedContent: Boolean = false

    /**
     * Set in onCreate before the first fetchDetails call; the nested loader classes also read it.
     */
    private lateinit var binding: ActivityBookmarkContainerBinding

    /**
     * Overwritten by every onDetailLoaded call, including with null.
     */
    var detailResult: BookmarkDetailListResult? = null
    /**
     * Assigned only on the related-content path, by DetailLoadResolver.
     */
    var relatedContent: BookmarkRelatedContent? = null

    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * Retrying reruns the whole load, which first hides the fragment container again.
     */
    override fun onErrorViewClicked() {
        fetchDetails()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBookmarkContainerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        ui.bindView(true)
        ui.setStatusBarColor(Color.TRANSPARENT)
        // Dark status bar icons are used only outside night mode, because the status bar is
        // transparent over the header.
        ui.setStatusBarDarkIcon(!resources.configuration.uiMode.let {
            it and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        })

        if (resources.configuration.uiMode.let {
                it and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            }) {
            binding.share.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey800))
        }

        toolbar.visibility = View.GONE

        binding.back.setOnClickListener { finish() }
        // The toolbar's top padding equals the status bar height, so its content sits below the
        // transparent status bar.
        binding.toolbar.setPadding(
            binding.toolbar.paddingLeft,
            StatusBarHeightHelper.getInstance().getStatusBarHeight(this@BookmarkDetailContainerActivity),
            binding.toolbar.paddingRight,
            binding.toolbar.paddingBottom
        )

        binding.run {
            // With sW = 1080 and oH = 36 px, sH = 345 + 36 = 381, because 0.32 × 1080 = 345.6
            // truncates to 345. The top container's margin is then 345, so it overlaps the cover's
            // last oH pixels.
            val sW: Int = DensityUtil2.getScreenWidth(this@BookmarkDetailContainerActivity)
            val oH = DensityUtil2.dp2px(this@BookmarkDetailContainerActivity, 12f)
            val sH: Int = (0.32f * sW).toInt() + oH
            // The casts assume both views sit in a FrameLayout parent; any other parent throws
            // ClassCastException.
            cover.layoutParams = (cover.layoutParams as FrameLayout.LayoutParams).apply {
                height = sH
            }
            topContainer.layoutParams = (topContainer.layoutParams as FrameLayout.LayoutParams).apply {
                topMargin = sH - oH
            }
        }

        fetchDetails()
    }

    private fun fetchDetails() {
        binding.fragmentContainer.visibility = View.GONE
        binding.fragmentLoading.visibility = View.VISIBLE

        setLoadingVisible(true)

        lifecycleScope.launch {
            if (withRelatedContent) {
                val relatedArticleRequest = MagicApiRequest.builder(JsonElement::class.java)
                    .get(String.format(ApiConfig.FOLDER_RECOMMEND_ARTICLE, bookmarkId))
                    .promise()
                val relatedBookmarkRequest = MagicApiRequest.builder(JsonElement::class.java)
                    .get(String.format(ApiConfig.FOLDER_RECOMMEND_BOOKMARK, bookmarkId))
                    .promise()

                val request = MagicApiRequest.builder(BookmarkDetailListResult::class.java)
                    .get(String.format(ApiConfig.FAVORITES_DETAIL, bookmarkId))
                    .promise()

                // The resolver reads results by position: index 0 is the article recommendation, 1
                // the bookmark recommendation, and 2 the folder detail. Reordering this list
                // breaks the parsing.
                Promise.all(listOf(relatedArticleRequest, relatedBookmarkRequest, request))
                    .then(DetailLoader.DetailLoadResolver(this@BookmarkDetailContainerActivity))
            } else {
                favoritesDetailFlow(bookmarkId)
                    .catch {
                        setErrorVisible(true, Exception(it))
                        binding.fragmentContainer.visibility = View.GONE
                        binding.fragmentLoading.visibility = View.VISIBLE
                        setLoadingVisible(false)
                    }
                    .collect(DetailLoader.ResultCollector(this@BookmarkDetailContainerActivity))
            }
        }
    }

    /**
     * Defaults to 1 when the route carries no "permission" extra.
     */
    @Autowired(name = KEY_PERMISSION)
    @JvmField
    var permission: Int = 1

    private class DetailLoader {
        private class DetailPayload(
            val videoElement: JsonElement?,
            val bookmarkElement: JsonElement?,
            detailResult: BookmarkDetailListResult?
        )

        class DetailLoadResolver(
            private val activity: BookmarkDetailContainerActivity
        ) : DirectResolver<Array<Any?>, Void> {
            /**
             * Each result is cast with as?, so any entry that is not a MagicApiResponse becomes
             * null instead of throwing.
             */
            override fun resolve(resultList: Array<Any?>): Void? {
                val videoElement = (resultList[0] as? MagicApiResponse<*>)?.data as JsonElement?
                val bookmarkElement = (resultList[1] as? MagicApiResponse<*>)?.data as JsonElement?
                val detailResult = (resultList[2] as? MagicApiResponse<*>)?.data as BookmarkDetailListResult?

                var videoResultList: List<VideoCardBean>? = null
                var bookmarkResultList: List<BookmarkBean>? = null
                // a failure while parsing the videos leaves the bookmarks unparsed as well
                try {
                    // asJsonArray throws when the element is not a JSON array; the catch below
                    // absorbs that, leaving the remaining lists null.
                    videoResultList = videoElement?.asJsonArray?.let {
                        val type = object : TypeToken<List<VideoCardBean>>() {}.type
                        Gson().fromJson(it.toString(), type)
                    }
                    bookmarkResultList = bookmarkElement?.asJsonArray?.let {
                        val type = object : TypeToken<List<BookmarkBean>>() {}.type
                        Gson().fromJson(it.toString(), type)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // relatedContent is set even when both lists are null.
                activity.relatedContent = BookmarkRelatedContent(videoResultList, bookmarkResultList)

                // A null detail result reaches onDetailLoaded, which shows the error view.
                activity.onDetailLoaded(detailResult)
                return null
            }

            override fun reject(e: Exception): Void? {
                // UI updates are skipped once the activity is finishing.
                if (activity.isFinishing) return null
                activity.setErrorVisible(true, Exception(e))
                activity.binding.fragmentContainer.visibility = View.GONE
                activity.binding.fragmentLoading.visibility = View.VISIBLE
                activity.setLoadingVisible(false)
                return null
            }
        }

        class ResultCollector(
            private val activity: BookmarkDetailContainerActivity
        ) : FlowCollector<BookmarkDetailListResult?> {
            /**
             * Each emitted value calls onDetailLoaded, which adds a new fragment on every call.
             */
            override suspend fun emit(value: BookmarkDetailListResult?) {
                activity.onDetailLoaded(value)
            }
        }
    }

    private fun onDetailLoaded(detailResult: BookmarkDetailListResult?) {
        this.detailResult = detailResult
        // detailResult is stored before this check, so a null result also clears any earlier
        // value.
        if (detailResult == null) {
            setErrorVisible(true, Exception("服务器异常"))
            return
        }

        // Brand folders open the brand detail screen for the same id and close this one, so no
        // fragment is added.
        if (detailResult.isBrand()) {
            ActionRouter.openBrandDetail(bookmarkId)
            finish()
            return
        }

        supportFragmentManager.run {
            val transaction = beginTransaction()
            // The vote fragment is chosen only when activity_info is present with a non-null
            // activity_id; a missing activity_info gives the normal fragment.
            val fragment =
                if (detailResult.activity_info?.activity_id == null) BookmarkDetailNormalFragment() else BookmarkDetailVoteFragment()
            // The fragment argument keys ("bookmark_id", "page_from") differ from the route extra
            // keys ("bookmarks_id", "from").
            fragment.arguments = Bundle().apply {
                putLong("bookmark_id", bookmarkId)
                putString("page_from", pageFrom)
                putLong("comment_id", commentId)
                putString("comment_status", commentStatus)
            }
            transaction.add(R.id.fragment_container, fragment)
            // commitAllowingStateLoss lets the commit proceed even after the activity's state has
            // been saved; the transaction is then lost if that state is restored.
            transaction.commitAllowingStateLoss()
        }

        BookmarkStatistics.reportFolderAction(detailResult, pageFrom, FROM_BOOKMARK, clickPosition)

        // The post is queued behind the fragment transaction, which commit schedules on the main
        // thread. The container is therefore revealed only after the fragment has been added.
        Handler(Looper.getMainLooper()).post {
            if (isFinishing) return@post
            binding.run {
                fragmentContainer.visibility = View.VISIBLE
                fragmentLoading.visibility = View.GONE
            }
            setLoadingVisible(false)
        }
    }

    companion object {
        private const val KEY_PAGE_FROM = "from"
        private const val KEY_BOOKMARK_ID = "bookmarks_id"
        private const val KEY_CLICK_POSITION = "clickPosition"
        private const val KEY_PERMISSION = "permission"

        /**
         * Passed to BookmarkStatistics as the source label for the folder action report.
         */
        private const val FROM_BOOKMARK = "收藏夹"
    }
}
