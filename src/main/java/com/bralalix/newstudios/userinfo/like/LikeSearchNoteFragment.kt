/*
 * Shows the current session user's notes, filtered by a keyword from the fragment arguments, in a
 * two-column staggered grid, and pages through further results. onViewCreated wires up the grid,
 * the adapter's click routing and the refresh layout's load-more callbacks, then loadFirstPage
 * starts requestNotes. The first response replaces the shared videos list with a count header plus
 * the wrapped notes through showResults. Later pages come from requestNextPage, which appends rows
 * and notifies the inserted range. next_page_url is the shared cursor: canContentLoadMore,
 * onLoadMore and updateFooter all read it, and once it is empty a single end-of-list item is
 * appended.
 */
package com.bralalix.newstudios.userinfo.like

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.route.ActionRouter
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.User
import com.ns.module.common.bean.UserInfoLikeNoteResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentUserLikeNoteSearchBinding
import com.bralalix.newstudios.userinfo.UserInfoVideoAdapter
import com.bralalix.newstudios.util.AppRouter
import me.galterix.utils.async.resolver.DirectResolver

class LikeSearchNoteFragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    /**
     * Paging cursor: null or empty means there is no further page, which both stops load-more and
     * triggers the end item in updateFooter.
     */
    private var next_page_url: String? = null
    /**
     * Reported through isDataValidSinceLastCalled. It becomes true after a non-empty first page or
     * any next page arrives, and false when either request fails; an empty first page leaves it
     * unchanged.
     */
    private var dataValid = false
    /**
     * Read from the arguments under KEY_KW on first use, with an empty string when absent, and
     * sent as the kw query parameter.
     */
    private val keyword: String by lazy { readKeyword() }
    /**
     * Rows shown by the adapter, in order: the optional count header, the notes, then possibly the
     * end item. Each change here is followed by a matching notify call.
     */
    private val videos: ArrayList<AdapterData<*>> = ArrayList()
    private lateinit var layoutManager: StaggeredGridLayoutManager
    private var videoAdapter: UserInfoVideoAdapter? = null
    private lateinit var binding: FragmentUserLikeNoteSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentUserLikeNoteSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        // Turning off change animations keeps item changes from cross-fading cells in the
        // staggered grid.
        binding.recyclerView.itemAnimator.let { it as? SimpleItemAnimator } ?.supportsChangeAnimations = false
        val refreshColor = R.color.refresh_loading_color
        binding.refreshLayout.setColorSchemeResources(refreshColor, refreshColor, refreshColor)
        // Pull-to-refresh is disabled, which is why onRefresh is empty; the layout is used only
        // for its load-more and progress callbacks.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(context, 70f))
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        // Note taps and comment taps make the same routing call and differ only in the third
        // argument (false, then true). A null note or a null id is ignored.
        videoAdapter = LikedNoteGridAdapter()
        videoAdapter!!.setLikeInternalNoteListener(object : UserInfoVideoAdapter.OnLikeInternalNoteListener {
            override fun onLikeInternalDetail(noteDetailBean: NoteDetailBean?) {
                if (noteDetailBean != null) {
                    val id = noteDetailBean.id
                    if (id != null) {
                        ActionRouter.openNoteDetailAuto(id,
                            noteDetailBean, false, null, null)
                    }
                }
            }

            override fun onLikeInternalNoteComment(noteDetailBean: NoteDetailBean?) {
                if (noteDetailBean != null) {
                    val id = noteDetailBean.id
                    if (id != null) {
                        ActionRouter.openNoteDetailAuto(id,
                            noteDetailBean, true, null, null)
                    }
                }
            }

            override fun onLikeInternalNoteLike() {}
            override fun onLikeInternalCreatorDetail(creatorCardBean: CreatorCardBean?) {
                // Creator taps are dropped once the fragment has no activity, because
                // requireActivity would throw.
                if (creatorCardBean == null || activity == null) {
                    return
                }
                AppRouter.openUserListByAuth(requireActivity(),
                    creatorCardBean.id,
                    creatorCardBean.author_type,
                    null)
            }
        })
        binding.recyclerView.adapter = videoAdapter
        videoAdapter?.setData(videos)
        loadFirstPage()
    }

    override fun onDestroyView() {
        // The grid's adapter and the adapter field are cleared with the view. Later async
        // callbacks check view first, and the adapter calls use null-safe access.
        binding.recyclerView.adapter = null
        videoAdapter = null
        super.onDestroyView()
    }

    private fun showResults(result: UserInfoLikeNoteResult?) {
        // Every row is cleared, including an old end item. A null result or a null or empty list
        // shows the empty state and returns without updating next_page_url.
        videos.clear()
        val noteDetailBeans = if (result != null
            && result.list != null) result.list!!.toMutableList()
        else mutableListOf()
        if (noteDetailBeans.isEmpty()) {
            setEmptyVisibility(true)
            videoAdapter?.notifyDataSetChanged()
            return
        }
        dataValid = true
        setEmptyVisibility(false)
        // header item showing the total count
        videos.add(AdapterData(205,
            result?.total ?: 0L))
        // For example, total 37 with 20 notes gives 21 rows: the header at index 0 and notes at 1
        // to 20.
        videos.addAll(wrapNotes(noteDetailBeans))
        videoAdapter?.notifyDataSetChanged()
        // A missing next link clears the cursor, so updateFooter appends the end item at once for
        // a single-page result.
        next_page_url = if (result != null && result.next_page_url != null) {
            result.next_page_url.toString()
        } else null
        updateFooter()
    }

    private fun updateFooter() {
        // While another page exists nothing changes. Otherwise the wrapper's loading footer is
        // hidden before the end item is added.
        if (!next_page_url.isNullOrEmpty()) return
        (binding.recyclerView.adapter as? WrapperBaseAdapter)?.setFooterVisible(false)
        // 206 is the "no more" footer item, added only once
        if (videos.any { it.type == 206 }) {
            return
        }
        videos.add(AdapterData(206, null))
        videoAdapter?.notifyItemInserted(videos.size - 1)
    }

    private fun readKeyword(): String {
        return arguments?.getString(KEY_KW) ?: ""
    }

    /**
     * The refresh layout calls this at the end of the list. With no cursor, it only ends the
     * loading indicator.
     */
    override fun onLoadMore() {
        if (!next_page_url.isNullOrEmpty()) {
            requestNextPage()
        } else {
            stopRefreshing()
        }
    }

    override fun onRefresh() {}
    /**
     * Retry from the error state runs the first-page load again; on success it clears and rebuilds
     * the list.
     */
    override fun onErrorRetry() {
        loadFirstPage()
    }

    /**
     * Shows the loading view and hides any earlier error before requesting. stopRefreshing or the
     * error path undoes this.
     */
    private fun loadFirstPage() {
        setLoadingVisible(true)
        showErrorState(false, null)
        requestNotes()
    }

    /**
     * Sets showEye on each note and tags it with the view type chosen by
     * LikedNoteGridAdapter.getNoteType, so each input note yields exactly one row.
     */
    private fun wrapNotes(noteDetailBeans: List<NoteDetailBean>): List<AdapterData<*>> {
        val wrappedVideos = ArrayList<AdapterData<*>>()
        noteDetailBeans.forEach { note ->
            note.showEye = true
            wrappedVideos.add(AdapterData(LikedNoteGridAdapter.getNoteType(note), note))
        }
        return wrappedVideos
    }

    /**
     * Load-more is offered only when rows exist and a cursor is present.
     */
    override fun canContentLoadMore(): Boolean {
        return !videos.isNullOrEmpty() && !next_page_url.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    private fun requestNotes() {
        // With no session user there is nothing to query, so the empty state is shown directly.
        val user: User = MagicSession.getInstance().getUser() ?: run {
            stopRefreshing()
            showResults(null)
            return
        }
        // The endpoint template is filled with the user id, and the keyword is sent as the kw
        // parameter.
        val url: String = String.format(ApiConfig.NOTES_APPROVED, user.id)
        MagicApiRequest.builder(UserInfoLikeNoteResult::class.java)
            .url(url)
            .param("kw", keyword)
            .promise().then(object : DirectResolver<MagicApiResponse<UserInfoLikeNoteResult>, Void> {
                override fun resolve(response: MagicApiResponse<UserInfoLikeNoteResult>?): Void? {
                    // Responses that arrive after the view is destroyed are ignored, since binding
                    // belongs to the old view.
                    if (view == null) return null
                    stopRefreshing()
                    showResults(response?.data)
                    return null
                }

                override fun reject(reason: Exception?): Void? {
                    if (view == null) return null
                    dataValid = false
                    stopRefreshing()
                    // A null rejection reason is replaced, so the error state always receives an
                    // exception.
                    showErrorState(true, reason ?: Exception("load error"))
                    return null
                }
            })
    }

    private fun requestNextPage() {
        val nextPageUrl: String = next_page_url ?: return
        // The next-page link is already absolute: the parser resolves it against the request URL.
        val url: String = nextPageUrl
        // Later pages are fetched from the cursor URL alone, with no kw parameter added.
        MagicApiRequest.builder(UserInfoLikeNoteResult::class.java)
            .url(url)
            .promise().then(object : DirectResolver<MagicApiResponse<UserInfoLikeNoteResult>, Void> {
                override fun resolve(response: MagicApiResponse<UserInfoLikeNoteResult>?): Void? {
                    if (view == null) return null
                    stopRefreshing()
                    val result = response?.data
                    val list = if (result != null
                        && result.list != null) result.list!!.toMutableList()
                    else mutableListOf()
                    // For example, 21 rows plus 10 new notes inserts positions 21 to 30. list.size
                    // equals the wrapped count because wrapNotes maps notes one to one.
                    val startPosition = videos.size
                    val wrappedVideos = wrapNotes(list)
                    videos.addAll(wrappedVideos)
                    videoAdapter?.notifyItemRangeInserted(startPosition, list.size)
                    next_page_url = if (result != null && result.next_page_url != null) result.next_page_url.toString() else null
                    dataValid = true
                    updateFooter()
                    return null
                }

                // A failed page keeps the existing rows and the cursor, so the next load-more
                // retries the same URL. The user sees a toast rather than the error state.
                override fun reject(reason: Exception?): Void? {
                    if (view == null) return null
                    dataValid = false
                    stopRefreshing()
                    toast(HttpErrors.getErrorMessage(reason))
                    return null
                }
            })
    }

    private fun stopRefreshing() {
        // Ends both the layout's load/refresh indicator and the fragment's loading view.
        binding.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

    companion object {
        /**
         * Argument key under which readKeyword finds the search keyword.
         */
        const val KEY_KW = "kw"
    }
}
