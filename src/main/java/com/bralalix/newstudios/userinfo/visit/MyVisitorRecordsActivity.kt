/*
 * Shows a paged list of creators whose pages the current user has visited, along with a switch
 * that hides those visits. loadData fetches the first page of records and the user's privacy
 * setting in parallel. bindResult then either rebuilds the adapter on a refresh or appends rows
 * for onLoadMore, which follows nextPageUrl. The switch is tied to privateVisitChecked: a user
 * flip is reverted at once, and onPrivacyToggled applies the new state only after a successful
 * PUT, with a VIP check first when a non-VIP user turns privacy on. Row clicks go to the
 * companion's handler, which opens profiles or chats or toggles follows.
 */
package com.bralalix.newstudios.userinfo.visit

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonElement
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.MyVisitorRecordBean
import com.ns.module.common.bean.MyVisitorRecordResult
import com.ns.module.common.bean.UserPrivacySettingBean
import com.ns.module.common.bean.VisitPrivateUserBean
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.VipBusinessCheckUtil
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityMyVisitorRecordsLayoutBinding
import com.bralalix.newstudios.main.message.ChatLauncher
import com.bralalix.newstudios.util.AppRouter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

class MyVisitorRecordsActivity : BaseMagicActivity(), MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {
    private lateinit var binding: ActivityMyVisitorRecordsLayoutBinding

    /**
     * Holds the absolute URL of the next page, or null when there is none; canContentLoadMore and
     * onLoadMore both read it, so null stops paging.
     */
    private var nextPageUrl: String?= null

    /**
     * This backing list is shared with the adapter through setData; every entry uses view type 3
     * and wraps a MyVisitorRecordBean.
     */
    private val records =ArrayList<AdapterData<*>>()
    private var adapter: VisitorRecordsAdapter?= null
    /**
     * Lazy, so each adapter created on a refresh reuses this one handler instance.
     */
    private val adapterListener: VisitorRecordsAdapter.OnVisitorRecordItemClickListener by lazy {
        VisitorRecordClickHandler(this)
    }

    /**
     * Set after the first successful combined load, so later reloads skip the full-screen loading
     * view and rely on the refresh indicator.
     */
    private var loaded = false
    /**
     * Holds the last state of the privacy switch that the server confirmed; the check listener
     * resets the switch to this value before sending any request.
     */
    private var privateVisitChecked = false

    @SuppressLint("ClickableViewAccessibility")
    override fun shouldUseDarkTheme() = true

    /**
     * Retrying from the error view repeats the full combined load of records and privacy setting.
     */
    override fun onErrorViewClicked() {
        loadData()
    }

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar))
    }
    override fun canContentLoadMore(): Boolean {
        return !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMyVisitorRecordsLayoutBinding.inflate(LayoutInflater.from(this))
        this.binding = binding
        setContentView(binding.root)
        applyMonochromeFilter(binding.root)
        ui.bindView(true)
        rightText.visibility = View.VISIBLE
        rightText.text = "来访创作人"
        titleText.text = "我看过谁"
        titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.today_article_title_tip, 0)
        titleText.setOnClickListener {
            showToast("统计2025年2月12日后最近1年的访问记录")
        }
        rightText.setTextColor(getColor(R.color.grey800))
        rightText.setOnClickListener {
            finish()
        }
        this.findViewById<TextView>(R.id.empty_text).text = "最近没有访问创作人的主页哦"
        val layoutManager =LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(VisitorRecordListDecoration(this))
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setColorSchemeResources(R.color.refresh_loading_color ,R.color.refresh_loading_color, R.color.refresh_loading_color)
        // Only user-initiated toggles are handled; the switch is reverted until the server confirms the change
        val touched = Ref.BooleanRef()
        // Returns false so the touch still reaches the switch; the flag only marks the next
        // checked change as user-made, while the programmatic setChecked calls in bindResult and
        // the collector leave it false and are ignored.
        binding.visitorRecordSwitch.setOnTouchListener { _, _ ->
            touched.element = true
            false
        }
        binding.visitorRecordSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (touched.element) {
                touched.element = false
                // This setChecked fires the listener again, but touched was cleared on the line
                // before, so the nested call does nothing.
                binding.visitorRecordSwitch.isChecked = privateVisitChecked
                onPrivacyToggled(isChecked)
            }
        }
        loadData()
    }

    /**
     * Sends the chosen privacy state to the server and moves the switch only on success; with no
     * logged-in user the screen closes instead.
     */
    private fun onPrivacyToggled(isChecked: Boolean) {
        val user =MagicSession.getInstance().user
        if (user == null) {
            finish()
            return
        }
        // Wrapped in a Runnable so the direct path and the VIP-check callback start the same
        // request.
        val updateRequest = Runnable {
            lifecycleScope.launch {
                ApiRequests.create2(JsonElement::class.java)
                    .withPutUrl(ApiConfig.USER_PRIVACY_SETTING)
                    .withJsonField("privacyName", "isPrivateVisitPersonalHome")
                    .withJsonField("setStatus", if (isChecked) "on" else "off")
                    .asFlow()
                    .catch {
                        // When ApiErrorHandler reports the error as handled, the generic toast is
                        // skipped; errors that are not a MagicException reach it as null.
                        if(ApiErrorHandler.handleError(it as? MagicException, this@MyVisitorRecordsActivity)) {
                            return@catch
                        }
                        showToast(HttpErrors.getErrorMessage(it))
                    }.collect {
                        // Runs only after a response arrives, so privateVisitChecked follows the
                        // server state; a failed request leaves the switch at its reverted value.
                        binding.visitorRecordSwitch.setChecked(isChecked)
                        privateVisitChecked = isChecked
                    }
            }
        }
        // Only enabling privacy as a non-VIP user needs the VIP check; turning it off, or any
        // change by a VIP user, goes straight to the request. If the check does not allow it,
        // nothing is sent and the switch stays reverted.
        if(isChecked && !user.isVip) {
            VipBusinessCheckUtil.requestVipCheckWithServerBean(this, null, "private_visit_personal_home", "隐身访问他人主页") { allow, vipInfo ->
                if (allow) {
                    updateRequest.run()
                }
            }
        } else {
            updateRequest.run()
        }
    }

    private fun setNextPageUrl(url: String?) {
        // The server gives a relative path, so a path such as /x?page=2 becomes HTTP_BASE_URL
        // followed by /x?page=2; null or empty becomes null, which ends paging.
        nextPageUrl =if(url.isNullOrEmpty()) null else ApiConfig.HTTP_BASE_URL + url
    }

    /**
     * Loads the first records page and the privacy setting together; resolve runs only when both
     * requests succeed, and otherwise reject shows the error view and a toast.
     */
    private fun loadData() {
        setErrorVisible(false, null)
        if (!loaded) {
            setLoadingVisible(true)
        }
        Promise.all(
            listOf(
                Promise.make<MyVisitorRecordResult?>(Promise.DirectFunction<MyVisitorRecordResult?>{ locker ->
                    MagicApiRequest.builder(MyVisitorRecordResult::class.java)
                        .get(ApiConfig.USER_VISIT_WATCH)
                        .addParam("type", "all")
                        .setResponseListener { response ->
                            locker.resolve(response?.data as MyVisitorRecordResult?)
                        }
                        .setErrorListener {
                            it.printStackTrace()
                            locker.reject(it)
                        }
                        .send()
                }),
                Promise.make<UserPrivacySettingBean?>(Promise.DirectFunction<UserPrivacySettingBean?>{ locker ->
                    MagicApiRequest.builder(UserPrivacySettingBean::class.java)
                        .get(String.format(ApiConfig.USER_PRIVACY_GET_SETTING, MagicSession.getInstance().user?.id))
                        .setResponseListener { response ->
                            locker.resolve(response.data)
                        }
                        .setErrorListener {
                            it.printStackTrace()
                            locker.reject(it)
                        }
                        .send()
                }),
            )
        ).then(object :DirectResolver<Array<Any?>, Unit> {
            override fun reject(e: Exception?) {
                e?.printStackTrace()
                // Callbacks can arrive after the activity has started finishing, so views are left
                // untouched then.
                if (isFinishing) return
                setLoadingVisible(false)
                binding.refreshLayout.stopLoadingOrRefresh()
                setErrorVisible(true, e)
                showToast(HttpErrors.getErrorMessage(e))
            }

            override fun resolve(responseList: Array<Any?>) {
                if (isFinishing) return
                setLoadingVisible(false)
                loaded = true
                binding.refreshLayout.stopLoadingOrRefresh()
                // Results come back in the order of the list above, with records at index 0 and
                // privacy at index 1; any other size shows the error view.
                if (responseList.size == 2) {
                    bindResult(responseList[0] as? MyVisitorRecordResult, responseList[1] as? UserPrivacySettingBean, true)
                } else {
                    setErrorVisible(true, IllegalStateException("数据异常"))
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindResult(result: MyVisitorRecordResult ?, privacy: UserPrivacySettingBean ?, isRefresh: Boolean) {
        // Privacy is null on load-more calls, so only a full load resets the switch; a missing
        // flag counts as off.
        if(privacy != null) {
            binding.visitorRecordSwitch.isChecked = privacy.isPrivateVisitPersonalHome ?: false
            privateVisitChecked = binding.visitorRecordSwitch.isChecked
        }
        val visitorRecords = result?.list?.toList()
        // Called before the empty check, so an empty first page also clears paging.
        setNextPageUrl(result?.next_page_url)
        if(isRefresh) {
            // On a refresh, an empty list clears the rows and shows the empty view, and the return
            // skips creating a new adapter.
            if(visitorRecords.isNullOrEmpty()) {
                records.clear()
                adapter?.notifyDataSetChanged()
                setEmptyVisible(true)
                return
            }
            setEmptyVisible(false)
            if(records.isNotEmpty()) {
                records.clear()
                adapter?.notifyDataSetChanged()
            }
            val converted = ArrayList<AdapterData<MyVisitorRecordBean>>()
            if(visitorRecords.isNotEmpty()) {
                converted.addAll(visitorRecords.map { b -> AdapterData(3, b) })
            }
            records.addAll(converted)
            // A new adapter is built and attached on every non-empty refresh rather than reused.
            adapter = VisitorRecordsAdapter()
            adapter!!.setItemClickListener(adapterListener)
            adapter!!.setData(records)
            binding.recyclerView.adapter = adapter
        } else {
            if(visitorRecords.isNullOrEmpty()) {
                return
            }
            // With 20 rows present and a page of 10, rows 20 to 29 are added and announced as one
            // range starting at position 20.
            val startPosition = records.size
            val converted = visitorRecords.map { b -> AdapterData(3, b) }
            records.addAll(converted)
            adapter?.notifyItemRangeInserted(startPosition, converted.size)
        }
    }

    /**
     * The elvis return exits without any request when there is no next page.
     */
    override fun onLoadMore() {
        MagicApiRequest.builder(MyVisitorRecordResult::class.java)
            .get(nextPageUrl ?: return)
            .setResponseListener { response ->
                if (isFinishing) return@setResponseListener
                binding.refreshLayout.stopLoadingOrRefresh()
                // Passing null privacy and isRefresh false makes bindResult append rows without
                // touching the switch.
                bindResult(response.data, null, false)
            }
            .setErrorListener {
                it.printStackTrace()
                if (isFinishing) return@setErrorListener
                binding.refreshLayout.stopLoadingOrRefresh()
                showToast(HttpErrors.getErrorMessage(it))
            }
            .send()
    }

    override fun onRefresh() {
        // Clearing the URL first blocks load-more while the refresh is in flight; bindResult sets
        // it again from the first page.
        nextPageUrl = null
        loadData()
    }

    companion object {
        /**
         * Nested in the companion object, so it reaches the activity only through its constructor
         * field.
         */
        class VisitorRecordClickHandler(private val activity: MyVisitorRecordsActivity): VisitorRecordsAdapter.OnVisitorRecordItemClickListener {
            override fun onCreatorItemClick(creator: FetchUserInfo, fromHeader: Boolean) {
                AppRouter.openUserList(activity, creator.id, null)
            }

            override fun onCreatorMoreClick(creator: FetchUserInfo, fromHeader: Boolean) {
                // A missing status counts as not following, and any nonzero value counts as
                // following.
                val isFollowing = (creator.user_status?.follow_status ?: 0) != 0
                AlertDialog.Builder(activity).setItems(
                    arrayOf(
                        "联系合作",
                        if (isFollowing) "取消关注" else "关注"
                    )
                ) { dialog, which ->
                    if(which == 0) {
                        ChatLauncher.openChat(activity.ui, creator.id.toString(), null, -1)
                    } else {
                        FollowRequests.setFollowCreator(creator.id, !isFollowing, null, null)
                            .then(FollowResultResolver(activity, creator, isFollowing))
                    }
                }.create().show()
            }

            override fun onPrivateDetailClick(creator: VisitPrivateUserBean, fromHeader: Boolean) {
                // do nothing
            }

            override fun onBlurVipClick() {
                // do nothing
            }
        }

        /**
         * Records the follow result on the creator after the follow request completes; it returns
         * false while the activity is finishing and true otherwise.
         */
        class FollowResultResolver(private val activity: MyVisitorRecordsActivity, private val info: FetchUserInfo, private val prevFollowing: Boolean) : DirectResolver<MagicApiResponse<CreatorCardBean>?, Boolean> {
            override fun reject(e: Exception?): Boolean {
                if(activity.isFinishing) return false
                activity.showToast(HttpErrors.getErrorMessage(e))
                return true
            }

            override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Boolean {
                if(activity.isFinishing) return false
                // Flips relative to the state captured when the menu opened, giving 0 after an
                // unfollow and 1 after a follow, so the next menu offers the opposite action.
                info.user_status?.follow_status = if(prevFollowing) 0 else 1
                activity.showToast(if(prevFollowing) "已取消" else "关注成功")
                return true
            }
        }
    }
}
