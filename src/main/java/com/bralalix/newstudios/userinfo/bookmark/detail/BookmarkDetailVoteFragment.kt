/*
 * Shows the detail page of a vote-activity bookmark folder. It has a collapsing header with cover,
 * title, brief, creator card and subscribe button, above two tabs of article fragments.
 * onViewCreated takes the detail result from the host container activity and binds it with
 * bindResult before it builds the tab fragments, so the tabs receive that result's activity info.
 * Scrolling the app bar calls onOffsetChanged, which fades the toolbar and tints its icons. The
 * folder owner can pick, crop, save, check and upload a new cover, then update the folder.
 * Subscribe and follow changes are posted to and observed from StatusBus, and the observers are
 * removed through viewDisposables.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.bralalix.newstudios.userinfo.bookmark.BookmarkSubscribeButtonView
import android.animation.ArgbEvaluator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.JsonElement
import com.ns.module.common.AppConfigManager
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.ShareVideoInfo
import com.ns.module.common.bean.UserStatusBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.upload.core.img.ImageUploader
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.FileUtil
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AppBarLayoutEventHelper
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.vmshare.SharePlatform
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkApi
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.bookmark.BookmarkStatistics
import com.bralalix.newstudios.bookmark.vote.VoteMyArticle2BookmarkActivity
import com.bralalix.newstudios.databinding.FragmentBookmarkDetailVoteBinding
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener
import com.bralalix.newstudios.media.MediaPickerImpl
import com.bralalix.newstudios.rank.RankExpandTextView
import com.bralalix.newstudios.userinfo.bookmark.search.BookmarkArticleSearchActivity
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.views.NormalShareDialog
import app.status.StatusBus
import app.status.SubscribeState
import app.theme.ThemeSettings
import navigation.RealNameNavigator
import java.io.IOException
import kotlin.math.abs
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver

class BookmarkDetailVoteFragment: BaseBookmarkDetailFragment() {
    /**
     * Inflated in onCreate and passed to setContentView, so every later access to a view, from
     * onViewCreated on, depends on onCreate having run first.
     */
    private lateinit var binding: FragmentBookmarkDetailVoteBinding
    /**
     * Set only by bindResult and null until then. Readers use safe calls, so a null here turns
     * share, cover editing, the activity link and the search extras into no-ops or null values.
     */
    private var bookmarkResult: BookmarkDetailListResult? = null
    /**
     * Stays null when AppBarLayoutEventHelper.get returns null, and then the app bar gets no
     * helper setup.
     */
    private var appBarHelper: AppBarLayoutEventHelper? = null

    private val argbEvaluator: ArgbEvaluator by lazy {
        ArgbEvaluator()
    }

    /**
     * Icon tint while the header is fully expanded. It is lazy because reading resources needs an
     * attached fragment.
     */
    private val startColor: Int by lazy {
        resources.getColor(R.color.userinfo_toolbar_icon_start, null)
    }

    /**
     * Icon tint once the header has scrolled past the fade distance in onOffsetChanged. The fade
     * blends from startColor toward this value.
     */
    private val endColor: Int by lazy {
        resources.getColor(R.color.userinfo_toolbar_icon_end, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentBookmarkDetailVoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroyView() {
        ui.unBindView()
        super.onDestroyView()
    }

    /**
     * Order matters here. bindResult must run before the tab fragments are created so they get
     * activity_info. The adapter is set only after both fragments and titles are added. Tab
     * margins are adjusted after setupWithViewPager, because only then do the tab views exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 把状态栏高度设置为ToolBar的顶部内边距
        binding.toolbar.apply {
            setPadding(
                paddingLeft,
                StatusBarHeightHelper.getInstance().getStatusBarHeight(this@BookmarkDetailVoteFragment.context),
                paddingRight,
                paddingBottom
            )
        }

        val appBarLayout = binding.bookmarkArticleAppbar
        appBarHelper = AppBarLayoutEventHelper.get(this)?.apply {
            init(appBarLayout)
            setNestedEnable(null, true)
        }
        binding.toolbarBack.setOnClickListener {
            activity?.finish()
        }
        binding.toolbarShare.setOnClickListener {
            share()
        }
        binding.toolbarSubmitArticleLayout.setOnClickListener {
            openSignUp()
        }
        binding.barSearch.setOnClickListener {
            openSearch()
        }
        // Does nothing when no detail has been bound or the activity has no url.
        binding.bookmarkActivityDetail.setOnClickListener {
            val url = bookmarkResult?.activity_info?.url
            if (url != null) {
                RealNameNavigator.open(activity, url)
            }
        }
        // subscribeStatus is still -1 at this point because bindResult runs further down.
        // bindDetail sets the real state again afterwards.
        binding.bookmarkLike.apply {
            setState(subscribeStatus)
            setOnChangeStateAction(object : BookmarkSubscribeButtonView.OnChangeStateAction {
                override fun onChangeState() {
                    toggleSubscribe()
                }
            })
        }
        binding.bookmarkShare.setOnClickListener {
            share()
        }
        binding.userAvatar.setOnClickListener {
            // Does nothing until bindResult has stored a creator card.
            creatorCard?.let { AppRouter.openUserListByAuth(requireActivity(), it.getId(), it.getAuthor_type(), "收藏夹详情页") }
        }

        // The removal is queued on viewDisposables so that the listener is detached together with
        // the other view-scoped cleanup.
        val listener = AppBarLayout.OnOffsetChangedListener { _: AppBarLayout, verticalOffset: Int ->
            onOffsetChanged(binding.toolbar, verticalOffset)
        }
        appBarLayout.addOnOffsetChangedListener(listener)
        viewDisposables.add(Disposables.onDispose {
            appBarLayout.removeOnOffsetChangedListener(listener)
        })

        // Cover flow: pickCover opens the picker, onFetchThumbnailImage requests a crop, and
        // onFetchCropThumbnailImage saves, validates and uploads the cropped image.
        val mediaPickListener = object : EmptyMediaPickFetchListener() {
            override fun onFetchThumbnailImage(imageUri: Uri) {
                MediaPickerImpl.fromBaseFragment(this@BookmarkDetailVoteFragment)
                    .cropThumbnailImage(imageUri, 3200, 480)
            }

            override fun onFetchCropThumbnailImage(cropImageUri: Uri) {
                try {
                    // Loading the bitmap can throw IOException, which is handled by the catch at
                    // the end of this method.
                    val bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, cropImageUri)
                    val targetFile = FileUtil.createImageFile(context)
                    if (targetFile == null) {
                        toast("媒体库发生异常")
                        return
                    }

                    // The progress dialog is shown only after a target file exists. Each branch
                    // below that still has a live view dismisses it again, including the upload
                    // flow's onCompletion.
                    showProgressDialog()
                    // What gets saved is a mutable ARGB_8888 copy of the cropped bitmap. The
                    // result callbacks are attached to a clone made with the main looper.
                    FileUtil.saveBitmap(context, targetFile, bitmap!!.copy(Bitmap.Config.ARGB_8888, true))
                        .clone(Looper.getMainLooper())
                        .then(object : DirectResolver<String, String> {
                            override fun reject(e: Exception?): String? {
                                // The save finishes asynchronously. If the fragment's view is gone
                                // by then, nothing is touched.
                                if (view == null) return null
                                dismissProgressDialog()
                                toast("封面图存储发生异常")
                                return null
                            }

                            override fun resolve(value: String?): String? {
                                if (view == null) {
                                    return null
                                }

                                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, and a file of
                                // exactly that size passes. The same constant is formatted for the
                                // error message below.
                                if (FileUtil.getFileSize(value) <= 10 * 1024 * 1024) {
                                    val format = FileUtil.getMimeType(value)
                                    // A substring test on the MIME type, so "image/jpeg" passes
                                    // via "jpeg" and "image/png" via "png". Any other type is
                                    // rejected before upload.
                                    if (format.contains("jpg") || format.contains("jpeg") || format.contains("png")) {
                                        ImageUploader.getInstance()
                                            .uploadImage(value, "backdrop")
                                            .clone(Looper.getMainLooper())
                                            .then(object : DirectResolver<String, Void> {
                                                override fun reject(e: Exception?): Void? {
                                                    if (view == null) return null
                                                    dismissProgressDialog()
                                                    toast("上传封面图发生异常，请重试")
                                                    return null
                                                }

                                                // Here value is the uploaded image address returned
                                                // by the uploader, and a null value counts as a
                                                // failed upload.
                                                override fun resolve(value: String?): Void? {
                                                    if (view == null) return null
                                                    if (value == null) {
                                                        dismissProgressDialog()
                                                        toast("上传封面图发生失败，请重试")
                                                    } else {
                                                        // The update call resends the folder's current id,
                                                        // name, permission, description and allow_apply, so
                                                        // only the cover changes. If no detail is bound, all
                                                        // of these are null.
                                                        val pagerBookmark = bookmarkResult
                                                        val folderId = pagerBookmark?.id
                                                        val title = pagerBookmark?.name
                                                        val privacy = pagerBookmark?.permission
                                                        val description = pagerBookmark?.desc_detail
                                                        val flow = BookmarkApi.updateFavorites("收藏夹详情",
                                                            folderId, title, privacy, description,
                                                            value, pagerBookmark?.allow_apply)
                                                        // onCompletion dismisses the progress dialog on both
                                                        // success and error. catch turns an error into a
                                                        // toast, and collect confirms and reloads the cover
                                                        // from the uploaded address.
                                                        lifecycleScope.launch {
                                                            flow.onCompletion {
                                                                dismissProgressDialog()
                                                            }.catch { e ->
                                                                toast(HttpErrors.getErrorMessage(e))
                                                            }.collect {
                                                                toast("修改成功")
                                                                loadCover(value)
                                                            }
                                                        }
                                                    }
                                                    return null
                                                }
                                            })
                                    } else {
                                        dismissProgressDialog()
                                        toast("封面图仅支持JPG/JPEG/PNG格式")
                                    }
                                } else {
                                    dismissProgressDialog()
                                    toast(String.format("封面图需小于%s",
                                        CommonUtils.formatFileSize(10L * 1024 * 1024)))
                                }
                                return null
                            }
                        })
                } catch (e: IOException) {
                    e.printStackTrace()
                    toast("设置背景失败")
                }
            }

        }
        // The listener is installed on the lazily created imageManager. The same instance receives
        // the activity and permission results forwarded below.
        getImageManager().setListener(mediaPickListener)
        // Only a logged-in user whose id equals the folder's userid, converted to Long, gets the
        // change-background dialog. Everyone else's tap is ignored.
        binding.cover.setOnClickListener {
            if (!MagicSession.getInstance().isLoggedIn()) {
                return@setOnClickListener
            }
            val user = MagicSession.getInstance().getUser() ?: return@setOnClickListener
            val pagerBookmark = bookmarkResult
            if (pagerBookmark != null && user.getId() == pagerBookmark.userid?.toLong()) {
                showBackgroundDialog()
            }
        }
        // This initial forwarding is replaced by onOffsetChanged on each scroll. The listener is
        // re-set inside the fade range and cleared past it.
        binding.fakeToolbarTitle.setOnClickListener {
            binding.cover.performClick()
        }
        binding.brief.setNoteTextCallback(noteTextCallback)
        // The detail comes from the container activity. If the host is another activity or has no
        // result yet, the fact is logged, nothing is bound and the tabs get a null activity_info.
        val lastResult = ((activity as? BookmarkDetailContainerActivity)?.detailResult)
        if (lastResult == null) {
            Logger2.log("lastResult == null, 出大问题了")
        } else {
            bindResult(lastResult)
        }

        // Tab 0 uses type "activityIndex" and tab 1 "activityAdd". openSearch maps the selected
        // position back to these strings, so the order here must stay in step with it.
        fragments.add(BookmarkDetailVoteInternalFragment().apply {
            arguments = Bundle().also {
                it.putString("type", "activityIndex")
                it.putLong("id", bookmarkId)
                it.putParcelable("activity_info", bookmarkResult?.activity_info)
            }
        })
        titles.add("最新排名")

        fragments.add(BookmarkDetailVoteInternalFragment().apply {
            arguments = Bundle().also {
                it.putString("type", "activityAdd")
                it.putLong("id", bookmarkId)
                it.putParcelable("activity_info", bookmarkResult?.activity_info)
            }
        })
        titles.add("最新报名")

        binding.viewpager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewpager)
        // Adds 8dp of start and end margin to each tab. It assumes the tab layout's first child is
        // the ViewGroup holding the tab views. Cast or layout failures are caught and only
        // printed.
        try {
            val marginHorizontal = DensityUtil2.dp2px(context, 8F)
            for (i in 0 until binding.tabLayout.tabCount) {
                val tabView = (((binding.tabLayout.getChildAt(0)) as? ViewGroup)?.getChildAt(i))
                tabView?.let {
                    (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = marginHorizontal
                        marginEnd = marginHorizontal
                        it.layoutParams = this
                    }
                }
                tabView?.requestLayout()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        registerObservers()
    }

    private val imageManager by lazy {
        MediaPickerImpl.fromBaseFragment(this)
    }

    @JvmName("imageManagerInstance")
    private fun getImageManager() = imageManager

    /**
     * Worked example: with an app bar 500px tall, maxOffset is 200. An offset of -100 gives
     * offsetAbs 100, a background alpha of 100*240/200 = 120 and a tint fraction of 0.5. Past 200
     * the toolbar uses the solid white_bg color and endColor, and it shows toolbarTitle.
     */
    private fun onOffsetChanged(toolbar: Toolbar, offset: Int) {
        if (view == null) return
        val offsetAbs = abs(offset.toDouble()).toInt() // 偏移量绝对值
        // 颜色渐变的最大偏移距离
        val maxOffset: Int = (0.4 * binding.bookmarkArticleAppbar.height).toInt()
        // Before layout the app bar height is 0, so maxOffset is 0. Returning here avoids dividing
        // by zero below.
        if (maxOffset == 0) {
            return
        }

        if (offsetAbs <= maxOffset) {
            val aph = offsetAbs * 240 / maxOffset
            val alpha: Int = offsetAbs * 255 / maxOffset
            val fraction = offsetAbs.toFloat() / maxOffset
            val evaluate = argbEvaluator.evaluate(fraction, startColor, endColor) as Int
            // Inside the fade range the background alpha only reaches 240 at maxOffset. The RGB is
            // dark in the dark theme and white otherwise.
            toolbar.setBackgroundColor(
                if (ThemeSettings.isDarkTheme.value == true) {
                    Color.argb(aph, 24, 24, 27)
                } else {
                    Color.argb(aph, 255, 255, 255)
                }
            )
            binding.apply {
                tintDrawable(toolbarBack.drawable, toolbarBack, evaluate)
                tintDrawable(toolbarShare.drawable, toolbarShare, evaluate)
                tintDrawable(toolbarSubmitArticleIcon.drawable, toolbarSubmitArticleIcon, evaluate)
                tintDrawable(toolbarSubmitArticleText.drawable, toolbarSubmitArticleText, evaluate)
                toolbarTitle.visibility = View.GONE
                fakeToolbarTitle.setOnClickListener { binding.cover.performClick() }
            }
        } else {
            toolbar.setBackgroundColor(resources.getColor(R.color.white_bg))

            binding.apply {
                tintDrawable(toolbarBack.drawable, toolbarBack, endColor)
                tintDrawable(toolbarShare.drawable, toolbarShare, endColor)
                tintDrawable(toolbarSubmitArticleIcon.drawable, toolbarSubmitArticleIcon, endColor)
                tintDrawable(toolbarSubmitArticleText.drawable, toolbarSubmitArticleText, endColor)
                toolbarTitle.visibility = View.VISIBLE
                fakeToolbarTitle.setOnClickListener(null)
            }
        }
        // Offset 0 means the header is fully expanded and gets light status bar icons. Once
        // scrolled, the icons are dark unless the dark theme is on.
        if (offset == 0) {
            this.ui.setStatusBarDarkIcon(false)
        } else {
            this.ui.setStatusBarDarkIcon(ThemeSettings.isDarkTheme.value != true)
        }
    }

    /**
     * mutate gives the wrapped drawable its own state, so the tint does not spread to other users
     * of the same drawable resource. This runs on every offset change, re-wrapping the view's
     * current drawable each time.
     */
    private fun tintDrawable(drawable: Drawable, view: ImageView, color: Int) {
        val newDrawable = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTint(newDrawable, color)
        view.setImageDrawable(newDrawable)
    }

    /**
     * Records expansion on the result so that a later bindDetail keeps the brief at unlimited
     * lines instead of collapsing it back to 3.
     */
    private val noteTextCallback = object : RankExpandTextView.NoteTextCallback {
        override fun onExpand() {
            bookmarkResult?.isBriefExpand = true
        }

        override fun onTopicClick() {

        }
    }

    /**
     * fragments and titles are parallel lists, so title i labels fragment i. Both must be filled
     * before the lazy adapter is first used.
     */
    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()
    private val pagerAdapter: BookmarkDetailVotePagerAdapter by lazy {
        BookmarkDetailVotePagerAdapter(childFragmentManager, fragments, titles)
    }

    private fun pickCover() {
        getImageManager().pickThumbnailImage()
    }

    /**
     * Loads the full cover and a second copy into coverMask. For the second copy the URL gets
     * query parameters that request a resized, blurred image.
     */
    private fun loadCover(bgUrl: String?) {
        ImageLoader2.loadCover(requireContext(), bgUrl, binding.cover)
        GlideUtils.withContext(requireContext())
            .load("$bgUrl?x-oss-process=image/resize,m_mfit,h_140,w_247/blur,r_50,s_50")
            .centerCrop()
            .into(binding.coverMask)
    }

    /**
     * Image picker request codes go to imageManager first, then to the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getImageManager().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        getImageManager().onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * userId, shareInfo, creatorCard and subscribeStatus keep their defaults until bindResult
     * finds the matching field in the detail result.
     */
    private var userId: Long = -1
    private var creatorCard: CreatorCardBean? = null
    private var shareInfo: ShareVideoInfo? = null
    /**
     * 0 means not subscribed, 1 subscribed, and toggleSubscribe shows 2 on the button while a
     * request is pending.
     */
    private var subscribeStatus: Int = -1

    /**
     * Fields that are null in the result keep their previous values. permission is parsed into
     * page, and page 1 hides the private icon in updateTitle.
     */
    private fun bindResult(pagerBookmark: BookmarkDetailListResult) {
        val showNewSign = pagerBookmark.is_show_apply == true
        binding.toolbarSubmitArticleIcon.visibility = if (showNewSign) View.VISIBLE else View.GONE
        binding.toolbarSubmitArticleText.visibility = if (showNewSign) View.VISIBLE else View.GONE

        bookmarkResult = pagerBookmark
        pagerBookmark.name?.let { pageTag = it }
        pagerBookmark.permission?.let { page = it.toInt() }
        pagerBookmark.userid?.let { userId = it.toLong() }
        pagerBookmark.share_info?.let { shareInfo = it }
        pagerBookmark.userinfo?.let { creatorCard = it }
        pagerBookmark.subscribe_status?.let { subscribeStatus = it.toInt() }
        bindDetail()
    }

    /**
     * The toolbar title takes pageTag as is. The large title shows "..." while pageTag is empty.
     */
    private fun updateTitle() {
        binding.toolbarTitle.text = pageTag
        val title = binding.title
        title.text = if (pageTag.isEmpty()) "..." else pageTag
        if (page == 1) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_bookmark_detail_title_private_icon, 0, 0, 0)
        }
    }

    /**
     * The brief is hidden when the trimmed description is empty. It shows 3 lines unless expanded
     * earlier, and its content width is the screen width minus 32dp.
     */
    private fun bindDetail() {
        updateTitle()
        val desc = (bookmarkResult?.desc_detail?.trim() ?: "")
        val isEmptyDesc = desc

        // 没有简介时隐藏简介
        val hasDesc = desc.isNotEmpty()
        val brief = binding.brief
        brief.visibility = if (hasDesc) View.VISIBLE else View.GONE
        brief.setContentWidth(CommonUtils.getScreenWidth() - DensityUtil2.dp2px(brief.context, 32F))
        brief.setMaxLines(if (bookmarkResult?.isBriefExpand == true) Int.MAX_VALUE
        else 3)
        if (brief.visibility == View.VISIBLE) {
            brief.setOriginText(isEmptyDesc, "")
        }

        loadCover(bookmarkResult?.pc_cover)
        val avatar = binding.userAvatar
        val flags = AvatarWithVView.withMode(AvatarWithVView.AVATAR_36_V_10,
            UserInfoFormatter.getFlagsForLevel(creatorCard?.getVUIType() ?: 0))
        avatar.setMode(flags)
        ImageLoader2.loadAvatarForFragment(this,creatorCard?.getAvatar() ?: "", avatar.getAvatar())
        val userNickname = binding.userNickname
        NSNameViewUtil.setNameText(
            userNickname,
            creatorCard?.getUsername() ?: "...",
            NSNameViewUtil.toVipType(creatorCard?.getVip_flag() ?: 0),
            NSNameViewUtil.OnNameLabelClickListener {
                creatorCard?.let {
                    AppRouter.openUserListByAuth(requireActivity(), it.getId(), it.getAuthor_type(), "收藏夹详情页")
                }
            },
            NSNameViewUtil.OnNameVipIconClickListener {
                AppRouter.openVipPage(requireActivity(), "昵称后会员icon")
            },
            creatorCard?.getVip_icon_code(),
            creatorCard?.getId() ?: -1L,
        )
        binding.bookmarkLike.setState(subscribeStatus)
        updateFollowButton()
        val topDistance = DensityUtil2.dp2px(context, 12F)
        // Example: a 1080px screen at density 3 gives 345 + 36 = 381px of cover height. The top
        // container then starts 345px down, overlapping the cover by 12dp.
        val targetHeight = (DensityUtil2.getScreenWidth(context) * 0.32F).toInt() + topDistance
        binding.cover.run {
            val params = layoutParams as CollapsingToolbarLayout.LayoutParams
            params.height = targetHeight
            layoutParams = params
        }
        binding.topContainer.run {
            val params = layoutParams as CollapsingToolbarLayout.LayoutParams
            params.topMargin = targetHeight - topDistance
            layoutParams = params
        }
    }

    /**
     * The button is hidden for the user's own folder and when no creator card is bound. It is
     * visible only when follow_status is 0, and a missing status counts as -1 and hides it.
     * setFrom changes the shared creator card object.
     */
    private fun updateFollowButton() {
        val followButton = binding.userFollowButton
        if(MagicSession.getInstance().isUser(userId)) {
            followButton.visibility = View.GONE
            return
        }
        val user = creatorCard
        if (user != null) {
            val followStatus = user.getUser_status()?.getFollow_status() ?: -1
            followButton.visibility = if (followStatus == 0) View.VISIBLE else View.GONE
            user.setFrom("收藏夹详情页")
            followButton.setState(creatorCard?.getUser_status()?.getFollow_status() ?: 0)
            followButton.setUnFollowText(R.string.un_follow_plus_and_text)
            followButton.setTextBold()
            followButton.setTextSize(12)
            followButton.setUseAppLoadingView()
            followButton.bindData(user, "")
        } else {
            followButton.visibility = View.GONE
        }
    }

    /**
     * Both progress helpers do nothing unless the host activity is a ProgressBaseActivity.
     */
    private fun dismissProgressDialog() {
        val activity = activity
        if (activity is ProgressBaseActivity) {
            activity.dismissProgress2()
        }
    }

    private fun showProgressDialog() {
        val activity = activity
        if (activity is ProgressBaseActivity) {
            activity.showProgress2()
        }
    }

    /**
     * The dialog has one entry, and choosing it starts the cover picker.
     */
    private fun showBackgroundDialog() {
        val context = context ?: return
        val items = arrayOf<CharSequence>(ResourceUtils.getStringById(R.string.change_user_bookmark_background))
        val dialog = AlertDialog.Builder(context)
            .setItems(items) { _, _ ->
                pickCover()
            }
            .create()
        dialog.show()
    }

    /**
     * StatusBus.isSubscribeChanged decides whether the posted state concerns this folder and
     * differs from the current status. Only then are the field and the button updated.
     */
    private val changeObserver = Observer<SubscribeState> {
        if (!StatusBus.isSubscribeChanged(bookmarkId, subscribeStatus, it)) return@Observer
        subscribeStatus = it.status
        binding.bookmarkLike.setState(subscribeStatus)
    }
    /**
     * Compares the posted status with the folder creator's id and follow status. A match updates
     * the stored result and then redraws the follow button.
     */
    private val userStatusObserver = Observer<UserStatusBean?> { userStatus ->
        if (userStatus == null) {
            return@Observer
        }
        if (bookmarkResult == null) return@Observer
        val userId = bookmarkResult?.userinfo?.getId() ?: 0L
        val followStatus = bookmarkResult?.userinfo?.getUser_status()?.getFollow_status() ?: 0
        // 动态更新关注状态
        if (StatusBus.isFollowChanged(userId, followStatus, userStatus)) {
            bookmarkResult?.changeFollowStatus(userStatus.getFollow_status())
            updateFollowButton()
        }
    }

    /**
     * Worked example: status 0 sends a subscribe request and on success becomes 1. Status 1, or
     * any other value such as -1, sends an unsubscribe request that ends at 0. On failure the
     * button goes back to the unchanged subscribeStatus. Statistics are reported after either
     * outcome.
     */
    private fun toggleSubscribe() {
        val followAction = subscribeStatus == 0
        binding.bookmarkLike.setState(2)
        val activeStatus = if (followAction) 1 else 0
        val view = binding.bookmarkLike
        val action = followAction
        val folderId = bookmarkId
        BookmarkManager.toggleBookmark(folderId, action, "收藏夹详情页")
            .then(object : DirectResolver<MagicApiResponse<JsonElement>, Void?> {
                override fun resolve(value: MagicApiResponse<JsonElement>): Void? {
                    // The local view points to the button, so the fragment's own view is checked
                    // through the qualified this.
                    if (this@BookmarkDetailVoteFragment.view == null) return null
                    if (value.isSuccess) {
                        view.setState(activeStatus)
                        subscribeStatus = activeStatus
                        StatusBus.postSubscribeState(bookmarkId, subscribeStatus)
                    } else {
                        view.setState(subscribeStatus)
                        toast(value.message)
                    }
                    BookmarkStatistics.reportFolderEvent(bookmarkResult, value.message, subscribeStatus, "收藏夹")
                    return null
                }

                override fun reject(e: Exception?): Void? {
                    if (this@BookmarkDetailVoteFragment.view == null) return null
                    view.setState(subscribeStatus)
                    val errorMsg: String = HttpErrors.getErrorMessage(e)
                    toast(errorMsg)
                    BookmarkStatistics.reportFolderEvent(bookmarkResult, errorMsg, subscribeStatus, "收藏夹")
                    return null
                }
            })
    }

    /**
     * observeForever is not tied to a lifecycle, so the removals queued on viewDisposables are the
     * only thing that stops these observers from touching binding after the view is gone.
     */
    private fun registerObservers() {
        StatusBus.getSubscribeLiveData().observeForever(changeObserver)
        viewDisposables.add(Disposables.onDispose {
            unregisterChangeObserver(this)
        })
        StatusBus.getCreatorLiveData().observeForever(userStatusObserver)
        viewDisposables.add(Disposables.onDispose {
            unregisterUserStatusObserver(this)
        })
    }

    /**
     * The folder info is reported whenever a detail is bound, even when no share info exists and
     * no dialog is shown.
     */
    private fun share() {
        val result = bookmarkResult ?: return
        BookmarkStatistics.reportFolderInfo(result)
        val info = shareInfo ?: return
        val infoUrl = info.getUrl()
        val infoTitle = info.getTitle()
        val imageUrl = info.getImage()
        val infoDescription = info.getDescription()
        val builder = NormalShareDialog.builder(activity)
            .setPageBean(bookmarkResult)
            .setFrom("收藏夹详情页")
            .setUrl(infoUrl)
            .setContent(infoDescription)
            .setImageUrl(imageUrl)
            .setWeiboImageUrl(imageUrl)
            .setWithXhs(AppConfigManager.isShareWithXhsDy())
            .setWithDouYin(AppConfigManager.isShareWithXhsDy())
            .setTitle(infoTitle)
            .setListener {
                onShareResult(it)
            }

        builder.show()
    }

    private fun onShareResult(sharePlatform: SharePlatform) {
    }

    /**
     * 打开搜索
     */
    private fun openSearch() {
        // selectedTabPosition is 0 for the first tab. Any other value, including -1 when no tab is
        // selected, maps to "activityAdd" below.
        val currentItem = binding.tabLayout.selectedTabPosition
        val searchIntent = Intent(context, BookmarkArticleSearchActivity::class.java)
        searchIntent.putExtra("user_id", userId)
        searchIntent.putExtra("bookmark_id", bookmarkId)
        searchIntent.putExtra("is_private", bookmarkResult?.isPrivate())
        searchIntent.putExtra("article_count", bookmarkResult?.article_count)
        searchIntent.putExtra("title", bookmarkResult?.name)
        searchIntent.putExtra("from_vote", true)
        val voteEnd = bookmarkResult?.activity_info?.vote_end == true
        searchIntent.putExtra("vote_end", voteEnd)

        val sortType = if (currentItem == 0) "activityIndex"
        else "activityAdd"
        searchIntent.putExtra("sort_type", sortType)
        startActivity(searchIntent)
    }
    
    /**
     * 打开报名，投稿作品到收藏夹中
     */
    private fun openSignUp() {
        // Both ids are passed as strings. The click is tracked after the activity is started, with
        // 0 and empty defaults when no detail is bound.
        val intent = Intent(activity, VoteMyArticle2BookmarkActivity::class.java)
        intent.putExtra("folder_id", bookmarkId.toString())
        intent.putExtra("activity_id", bookmarkResult?.activity_info?.activity_id.toString())
        startActivity(intent)
        StatisticsManager.trackContributeClick(
            "报名",
            bookmarkResult?.userinfo?.getId() ?: 0L,
            bookmarkResult?.name ?: "",
            bookmarkId.toString(),
            bookmarkResult?.article_count ?: 0L)
    }
    
    /**
     * Called from the disposable queued in registerObservers. It removes changeObserver from the
     * subscribe live data.
     */
    private fun unregisterChangeObserver(fragment: BookmarkDetailVoteFragment) {
        fragment.unregisterChangeObserverSelf()
    }
    
    private fun unregisterChangeObserverSelf() {
        StatusBus.getSubscribeLiveData().removeObserver(changeObserver)
    }
    
    /**
     * Called from the disposable queued in registerObservers. It removes userStatusObserver from
     * the creator live data.
     */
    private fun unregisterUserStatusObserver(fragment: BookmarkDetailVoteFragment) {
        fragment.unregisterUserStatusObserverSelf()
    }
    
    private fun unregisterUserStatusObserverSelf() {
        StatusBus.getCreatorLiveData().removeObserver(userStatusObserver)
    }
}
