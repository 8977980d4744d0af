/*
 * Opens the article detail route and hands a picture of the tapped cover to the page that opens.
 * openVideoDetail either stores a snapshot the caller passed in or draws the tapped ImageView's
 * drawable into coverBitmap. It then copies an optional VideoCardBean into VideoDetailParcelData
 * and sends every argument as an extra, keyed by IntentKeys, through
 * AnimationSuppressor.build(...).navigate(). Later, applySnapshotToViews shows whichever bitmap is
 * held and clears both fields, so a stored picture is shown by at most one successful call. The
 * object's mutable fields are shared by all callers: the click timestamp, the two bitmaps and the
 * SingleLiveData channels.
 */
package app.route

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView

import com.ns.module.common.bean.PageStackType
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.bean.VideoDetailParcelData
import com.ns.module.common.play.ArticlePlaylistCache
import com.ns.module.common.utils.SingleLiveData
import com.dorrono.libs.player2.source.NSPlayerSource

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object VideoDetailLauncher {
    /**
     * Extra keys for the detail route. openVideoDetail writes each of them, except
     * PLAYLIST_SOURCE_ID, which it writes under the same string spelled as a literal.
     */
    object IntentKeys {
        //文章类型 LoadMode
        const val INTENT_TYPE = "type"
        //本地录制
        const val INTENT_LOCAL_VIDEO = "local_video"
        //文章id
        const val INTENT_VIDEO_ID = "video_id"
        //文章vid
        const val INTENT_VID = "video_vid"
        //文章封面图Url
        const val INTENT_VIDEO_COVER_URL = "video_cover_url"
        //文章是否为隐私
        const val INTENT_IS_PRIVATE = "video_is_private"
        //页面传递过来的videoCard Bean
        const val INTENT_VIDEO_DETAIL = "video_detail"
        //页面来源
        const val INTENT_FROM = "from"
        //点击的位置
        const val INTENT_POSITION = "position"
        //推荐请求id
        const val INTENT_RECOMMENDED_REQUEST_ID = "recommended_request_id"
        //是否需要截图
        const val INTENT_NEED_SNAPSHOT = "need_snapshot"
        //页面属性
        const val INTENT_FROM_PAGE_ATTRIBUTE = "from_page_attribute"
        const val INTENT_TOKEN = "token"
        //搜索关键词
        const val INTENT_KEYWORD = "keyword"
        //评论id
        const val INTENT_COMMENT_ID = "comment_id"
        //评论状态
        const val INTENT_COMMENT_STATUS = "comment_status"
        //上一个页面的根
        const val INTENT_LAST_PAGE_STACK = "last_page_stack"
        //一键回首页类型
        const val INTENT_CLICK_HOME_TYPE = "click_home_type"
        //是否显示视频缩略图
        const val WITH_SHOW_STROYBOARD = "withShowStoryboard"
        //页面来源版块跳转的url
        const val WITH_LAST_PAGE_CLICK_SECTION_REQUEST_URL = "withLastPageClickSectionRequestUrl"
        //点击bookmarkTab对应的文章跳转到详情页 版块请求链接
        const val WITH_LAST_BOOKMARK_ARTICLE_CLICK_SECTION_REQUEST_URL = "withLastBookmarkArticleClickSectionRequestUrl"
        //是否加载点赞及收藏数据
        const val WITH_LIKE_AND_COLLECT = "with_like_and_collect"
        const val PLAYLIST_SOURCE_ID = "playlist_source_id"
    }

    /**
     * Values sent under INTENT_TYPE. openVideoDetail defaults to ID when no mode is given.
     */
    object LoadMode {
        //本地录制
        const val LOCAL = 1
        //视频id
        const val ID = 2
        //视频的简略信息
        const val BRIEF_DETAIL = 3
    }
    //上次点击事件时间
    private var lastClickTimestamp = 0L
    //间隔时间
    private const val TIME_INTERVAL = 1000

    //打开文章详情页
    @JvmStatic
    @JvmOverloads
    fun openVideoDetail(
        loadMode: Int = LoadMode.ID,
        localVideo: NSPlayerSource? = null,
        videoId: Long? = null,
        vid: String? = null,
        isPrivate: Boolean = false,
        coverUrl: String? = null,
        videoCard: VideoCardBean? = null,
        from: String? = null,
        view: ImageView? = null,
        snapshot: Bitmap? = null,
        fromPageAttribute: ArrayList<String>? = null,
        token : String? = null,
        keyword :String? = null,
        commentId: Long? = null,
        commentStatus: String? = null,
        lastPageStack: PageStackType? = null,
        position : String? = null,
        clickHomeType: String? = null,
        withShowStoryboard: Boolean = false,
        withLastPageClickSectionRequestUrl: String? = null,
        withLastBookmarkArticleClickSectionRequestUrl: String? = null,
        playlistSourceId: String? = null,
    ) {
        val currentTimeStamp = System.currentTimeMillis()
        // Only the snapshot step is throttled. lastClickTimestamp starts at 0, so the first call
        // always passes. If the last accepted call was at 5000 ms, a call at 5600 ms skips the
        // capture and a call at 6000 ms is accepted.
        if (currentTimeStamp - lastClickTimestamp >= TIME_INTERVAL) {
            lastClickTimestamp = currentTimeStamp
            // Without a view nothing is stored. A passed snapshot replaces sVideoSnapShot,
            // including with null. With no snapshot, the view's drawable is drawn into coverBitmap
            // instead.
            view?.let {
                sVideoSnapShot = snapshot
                if (snapshot == null) {
                    captureCoverBitmap(it)
                }
            }
        }
        // The parcel is built only when a card is given and its copy is non-null. Otherwise
        // INTENT_VIDEO_DETAIL carries null.
        val videoDetailBean: VideoDetailBean? = videoCard?.let { VideoDetailBean.copyVideoCard(it) }
        val videoDetailParcelData = if (videoCard != null && videoDetailBean != null) {
            // The download flag is true only when allow_download_type is 3 and the card is not
            // both the author's and in the author team. For example, an author outside the team
            // gives true, while an author inside the team gives false.
            VideoDetailParcelData.create(
                videoDetailBean.id,
                videoDetailBean.vid,
                videoDetailBean.isIs_private,
                videoDetailBean.cover,
                videoDetailBean.badge,
                videoDetailBean.title,
                videoDetailBean.categories,
                videoDetailBean.publish_time,
                videoDetailBean.ip_location,
                videoDetailBean.count,
                videoDetailBean.content,
                videoDetailBean.user_status,
                videoDetailBean.attr?.recommended_request_id,
                videoDetailBean.user_permission?.isDownload_status ?: false,
                (videoDetailBean.allow_download_type == 3) && (VideoCardBean.isAuthor(videoCard).not() || !VideoCardBean.isInAuthorTeam(videoCard)),
                videoCard.ranks,
                videoCard.atUserMap
            )
        } else {
            null
        }
        // An explicit playlistSourceId takes precedence over the value cached from the card's
        // playlistSource. INTENT_NEED_SNAPSHOT is true only when the caller supplied both a view
        // and a snapshot, so a captured cover alone leaves it false. A missing comment id is sent
        // as -1, and like/collect loading is requested only for cards in the author team.
        AnimationSuppressor.build("/app/article/detail")
            .withString("playlist_source_id", playlistSourceId ?: ArticlePlaylistCache.cacheSource(videoCard?.playlistSource))
            .withInt(IntentKeys.INTENT_TYPE, loadMode)
            .withParcelable(IntentKeys.INTENT_LOCAL_VIDEO, localVideo)
            .withString(IntentKeys.INTENT_VIDEO_ID, videoId?.toString())
            .withString(IntentKeys.INTENT_VID, vid)
            .withBoolean(IntentKeys.INTENT_IS_PRIVATE, isPrivate)
            .withString(IntentKeys.INTENT_VIDEO_COVER_URL, coverUrl)
            .withParcelable(IntentKeys.INTENT_VIDEO_DETAIL, videoDetailParcelData)
            .withString(IntentKeys.INTENT_FROM, from)
            .withString(IntentKeys.INTENT_POSITION, position)
            .withString(IntentKeys.INTENT_RECOMMENDED_REQUEST_ID, videoCard?.attr?.recommended_request_id)
            .withBoolean(IntentKeys.INTENT_NEED_SNAPSHOT, view != null && snapshot != null)
            .withStringArrayList(IntentKeys.INTENT_FROM_PAGE_ATTRIBUTE, fromPageAttribute)
            .withString(IntentKeys.INTENT_TOKEN, token)
            .withString(IntentKeys.INTENT_KEYWORD, keyword)
            .withLong(IntentKeys.INTENT_COMMENT_ID, commentId ?: -1L)
            .withString(IntentKeys.INTENT_COMMENT_STATUS, commentStatus)
            .withParcelable(IntentKeys.INTENT_LAST_PAGE_STACK, lastPageStack)
            .withString(IntentKeys.INTENT_CLICK_HOME_TYPE, clickHomeType)
            .withBoolean(IntentKeys.WITH_SHOW_STROYBOARD, withShowStoryboard)
            .withString(IntentKeys.WITH_LAST_PAGE_CLICK_SECTION_REQUEST_URL, withLastPageClickSectionRequestUrl)
            .withBoolean(IntentKeys.WITH_LIKE_AND_COLLECT, videoCard != null && VideoCardBean.isInAuthorTeam(videoCard))
            .withString(IntentKeys.WITH_LAST_BOOKMARK_ARTICLE_CLICK_SECTION_REQUEST_URL, withLastBookmarkArticleClickSectionRequestUrl)
            .navigate()
    }

    @JvmField
    var sVideoSnapShot: Bitmap? = null

    /**
     * Filled by captureCoverBitmap and cleared by applySnapshotToViews after it has been shown.
     */
    var coverBitmap: Bitmap? = null

    //通知弹出评论弹窗
    val startBottomCommentDialog = SingleLiveData<Long>()

    val startVideoDetail = SingleLiveData<Boolean>()

    // The id of the work a card marked as selected (VideoCardItem.refreshSelection).
    val selectedVideoId = SingleLiveData<Long>()

    /**
     * Returns null when either argument is null. A StateListDrawable is resolved by recursing into
     * the drawable for its current state.
     */
    private fun toBitmap(resources: Resources?, drawable: Drawable?): Bitmap? {
        if (drawable == null || resources == null) return null

        return when (drawable) {
            is BitmapDrawable -> {
                // The drawable's own bitmap is returned without drawing anything.
                drawable.bitmap
            }
            is ColorDrawable -> drawToBitmap(drawable, 10, 10, Bitmap.Config.RGB_565)
            is StateListDrawable -> toBitmap(resources, drawable.current)
            else -> {
                // For other drawables, the screen width with a 16:9 height is the last-resort
                // size. For example, a width of 1080 gives 1080 x 607, because the division is
                // integer.
                val b = resources.displayMetrics.widthPixels
                drawToBitmap(drawable, b, b * 9 / 16, Bitmap.Config.RGB_565)
            }
        }
    }

    /**
     * def and defH are used only when neither the intrinsic size nor the bounds give a positive
     * width and height.
     */
    private fun drawToBitmap(
            drawable: Drawable?,
            def: Int,
            defH: Int,
            config: Bitmap.Config
    ): Bitmap? {
        if (drawable == null) return null

        var w = drawable.intrinsicWidth
        var h = drawable.intrinsicHeight
        // The size comes from the intrinsic size, then the current bounds, then the defaults. A
        // ColorDrawable reports no intrinsic size, so with empty bounds it becomes 10 x 10.
        if (w <= 0 || h <= 0) {
            w = drawable.bounds.width()
            h = drawable.bounds.height()
            if (w <= 0 || h <= 0) {
                w = def
                h = defH
            }
        }

        // RGB_565 stores 2 bytes per pixel and no alpha, so transparent areas come out opaque.
        val bitmap = Bitmap.createBitmap(w, h, config)
        val canvas = Canvas(bitmap)
        // draw paints only inside the drawable's bounds, so the bounds must match the bitmap
        // before drawing.
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * The color filter is cleared during the capture and put back afterwards, so the captured
     * bitmap is free of any tint or dimming on the view.
     */
    private fun captureCoverBitmap(view: ImageView?) {
        view?.let {
            //保存当前的颜色过滤器
            val colorFilter = it.getColorFilter()
            //清除过滤器
            it.clearColorFilter()
            //将当前图片转为位图
            coverBitmap = toBitmap(it.resources, it.getDrawable())
            //恢复过滤器
            it.colorFilter = colorFilter

        }
    }

    @JvmStatic
    fun applySnapshotToViews(vararg imageViews: ImageView?): Boolean {
        // The caller's snapshot is preferred over the captured cover.
        val snapshot = sVideoSnapShot ?: coverBitmap
        // A recycled bitmap cannot be drawn, so it is rejected. This returns false and leaves both
        // fields set.
        snapshot?.takeIf { it.isRecycled.not() }
            ?.also { bitmap ->
                for (imageView in imageViews) {
                    imageView?.apply {
                        visibility = View.VISIBLE
                        // FIT_CENTER is used for a caller-supplied snapshot and CENTER_CROP for a
                        // captured cover.
                        if (sVideoSnapShot != null){
                            scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                        if (coverBitmap != null){
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                        setImageBitmap(bitmap)
                    }
                }
                // Clearing both fields makes the picture one-shot: later calls return false until
                // openVideoDetail stores a new one.
                coverBitmap = null
                sVideoSnapShot = null
                // Returns true once a usable bitmap exists, even if every view argument was null.
                return true
            }
        return false
    }

}
