/*
 * Fills the description tab of a course detail page once the base class hands over a fetched
 * course detail. It sets the title and count texts, builds a horizontal list of tutor cards, and
 * loads the course's introduction page into a web view. The tutor list in authors backs the card
 * adapter and is also scanned by updateFollowStatus when StatusBus reports a creator status
 * change. The binding is inflated in onCreate, webView is taken from it in onViewCreated, and only
 * then can onDetailFetched bind views. The status observer and the web view are both released
 * through viewDisposables.
 */
package com.bralalix.newstudios.edu

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.stats.LoginNavigator
import app.status.StatusBus
import helper.AudioPermissionHelper
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.AuthorBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.UserStatusBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.edu.bean.http.CourseDetailResult
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.webviewlib2.MagicWebView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter
import com.bralalix.newstudios.databinding.FragmentCourseDescriptionBinding
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.videodetail.IVideoDetailAction
import com.bralalix.newstudios.videodetail.VideoDetailStatistics
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener

class CourseDescriptionFragment : BaseCourseDetailFragment() {
    /**
     * Stays null when the course has no tutors, because bindCreators returns before creating an
     * adapter.
     */
    private var adapter: CreatorCardAdapter? = null
    private lateinit var webView: MagicWebView

    /**
     * Cleared and refilled on each bind. Adapter items are built from this list in order, so index
     * i here matches adapter position i in updateFollowStatus.
     */
    private val authors: MutableList<AuthorBean> = mutableListOf()
    private lateinit var binding: FragmentCourseDescriptionBinding
    /**
     * Kept in a field so the exact same instance can later be passed to removeObserver. Null
     * statuses are ignored.
     */
    private val userStatusObserver = Observer { status: UserStatusBean? ->
        status?.let { updateFollowStatus(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here, before onViewCreated, because onViewCreated reads binding.webView.
        binding = FragmentCourseDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Must run after onViewCreated, since bindWebView uses the lateinit webView.
     */
    override fun onDetailFetched(detail: CourseDetailResult) {
        super.onDetailFetched(detail)
        bindDetailViews()
    }

    private fun bindDetailViews() {
        binding.bindTitleAndStats()
        binding.bindCreators()
        binding.bindWebView()
    }

    private fun FragmentCourseDescriptionBinding.bindCreators() {
        // observeForever has no lifecycle, so the next line pairs it with removal when
        // viewDisposables is disposed.
        StatusBus.getCreatorLiveData().observeForever(userStatusObserver)
        viewDisposables.add(Disposables.onDispose { unobserveUserStatus() })

        // Cleared first so a repeated fetch replaces the tutors instead of appending duplicates.
        authors.clear()
        // A null subject, profile or tutors list, or an empty list, leaves authors empty. A
        // missing user_id becomes -1 and a missing vuiType becomes -1.
        courseDetail?.subject?.profile?.tutors
            ?.map { tutor ->
                AuthorBean().apply {
                    role = tutor.career
                    userinfo = CreatorCardBean().apply {
                        id = tutor.user_id ?: -1L
                        username = tutor.name
                        avatar = tutor.face
                        user_status = tutor.user_info?.user_status
                        author_type = tutor.user_info?.vuiType ?: -1
                    }
                }
            }
            ?.toMutableList()
            ?.takeIf { it.isNotEmpty() }
            ?.let { authors.addAll(it) }

        // With no tutors, the title, the card list and the divider are all hidden, and no adapter
        // is created.
        if (authors.isEmpty()) {
            userTitleView.isGone = true
            creatorsLayout.isGone = true
            creatorsDividerView.isGone = true
            return
        }

        userTitleView.isVisible = true
        creatorsLayout.isVisible = true
        creatorsDividerView.isVisible = true

        // Change animations are turned off so notifyItemChanged after a follow update redraws the
        // card without the default cross-fade.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = CreatorCardAdapter().apply {
            setData(authors.toAdapterItems())
            setOnItemClickListener(object : DefaultHolderItemClickListener() {
                override fun onCreatorItemClick(position: Int, author: CreatorCardBean) {
                    activity?.let {
                        // Opens the tutor's user list using the card's id and author type, passing
                        // a fixed source label.
                        AppRouter.openUserListByAuth(
                            it,
                            author.id,
                            author.author_type,
                            "作品详情页 (创作人)"
                        )
                    }
                }

                override fun onCreatorVipIconClick() {
                    AppRouter.openVipPage(requireActivity(), "昵称后会员icon")
                }

                override fun onFollowCreatorClick(
                    creatorId: Long,
                    position: Int,
                    item: CreatorCardBean
                ) {
                    // Only reports statistics for the follow tap.
                    VideoDetailStatistics.trackCreatorFollow(item, position)
                }

                override fun onLogin(action: String?) {
                    activity?.let {
                        // The login source combines the host activity's page-from value with the
                        // requested action.
                        LoginNavigator.startLogin(
                            it,
                            LoginFromEvent((activity as IVideoDetailAction).iPageFrom, action)
                        )
                    }
                }
            })
        }
        recyclerView.adapter = adapter
    }

    private fun FragmentCourseDescriptionBinding.unobserveUserStatus() {
        StatusBus.getCreatorLiveData().removeObserver(userStatusObserver)
    }

    private fun List<AuthorBean>.toAdapterItems(): List<AdapterData<*>> {
        // Every author gets the same view type, and list order is kept.
        return map { AdapterData(111, it) }
    }

    @SuppressLint("SetTextI18n")
    private fun FragmentCourseDescriptionBinding.bindTitleAndStats() {
        titleView.text = courseDetail?.subject?.title
        // A missing sold amount or chapter count is shown as 0 instead of an empty text.
        learnView.text = "${courseDetail?.goods?.sold_amount ?: 0L}人学习"
        chapterView.text = "共${courseDetail?.subject?.chapter_num ?: 0L}课时"
        descriptionView.text = courseDetail?.subject?.brief
    }

    private fun FragmentCourseDescriptionBinding.bindWebView() {
        webView.settings.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and above, web content darkness follows the system. For example, night mode
                // YES gives FORCE_DARK_ON, and every other mode gives FORCE_DARK_OFF.
                val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                forceDark = when (mode) {
                    Configuration.UI_MODE_NIGHT_YES -> WebSettings.FORCE_DARK_ON
                    else -> WebSettings.FORCE_DARK_OFF
                }
            }
            // Appends the session user agent after the WebView's default one, separated by a
            // space.
            userAgentString = String.format(
                "%s %s",
                userAgentString,
                MagicSession.getInstance().userAgent
            )
        }
        webView.setOnWebViewClientListener(object : MagicWebView.OnWebViewClientListener {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Reveals the detail section when loading finishes; onProgressChanged can reveal
                // it earlier.
                detailLayout.isVisible = true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {

            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

            }

            // Returning true stops the WebView from loading any URL it navigates to, so the
            // introduction page stays shown.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return true
            }

            override fun openFileChooser(filePathCallback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {

            }

            override fun onReceivedTitle(view: WebView?, title: String?) {

            }

            // Progress 51 keeps the section as it is, while 52 or more shows it.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Show the detail section before the page has fully finished loading
                if (newProgress > 51) {
                    detailLayout.isVisible = true
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                callback: ValueCallback<Array<Uri?>?>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Returning false reports the file chooser request as not handled here.
                return false
            }

            override fun onLoadResource(view: WebView?, url: String?) {

            }
        })
        loadIntroductionLink()
        // Registered after loading so that tearing down the view stops and destroys this WebView.
        viewDisposables.add(Disposables.onDispose { releaseWebView() })
    }

    private fun FragmentCourseDescriptionBinding.releaseWebView() {
        // Stops loading, drops child views and then destroys. The destroyed WebView is replaced
        // only when onViewCreated assigns a new one.
        webView.stopLoading()
        webView.removeAllViews()
        webView.destroy()
    }

    private fun FragmentCourseDescriptionBinding.loadIntroductionLink() {
        // A missing or empty link loads nothing.
        courseDetail?.subject?.introduction_link
            ?.takeIf { it.isNotEmpty() }
            ?.let { AudioPermissionHelper.loadUrl(webView, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        // Taken from the binding here, so webView is usable only after this point.
        webView = binding.webView
    }

    override fun onDestroyView() {
        ui.unBindView()
        super.onDestroyView()
    }

    /**
     * Finds the first author whose follow state StatusBus reports as changed, copies the new
     * follow_status, redraws that single card and stops. Authors without a user_status are
     * skipped.
     */
    private fun updateFollowStatus(status: UserStatusBean) {
        if (authors.isEmpty()) return

        for (i in authors.indices) {
            val userinfo = authors[i].userinfo
            val userStatus = userinfo?.user_status ?: continue
            if (StatusBus.isFollowChanged(userinfo.id, userStatus.follow_status, status)) {
                userStatus.follow_status = status.follow_status
                // The adapter is non-null here because a non-empty authors list means bindCreators
                // created it.
                adapter!!.notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * Tints card backgrounds only in night mode; in other modes the background from the holder is
     * left as it is.
     */
    private class CreatorCardAdapter : BaseListRecyclerAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder = super.onCreateViewHolder(parent, viewType)
            // A uiMode with NIGHT_YES in its night bits gets the teacher card background color.
            // Any other value skips the when block.
            val mode = parent.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (mode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    viewHolder.itemView.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(parent.context, R.color.edu_detail_teacher_card_background)
                    )
                }
            }
            return viewHolder
        }
    }
}
