/*
 * Shows the device contacts who have accounts, in a not-yet-followed section and a followed
 * section, and lets the user follow or unfollow each one from its row. onCreate sets up the list
 * and refresh layout, then loadContacts reads the contacts into uploadList and hands them to
 * ContactUploader. When the uploader's result LiveData reports success, onRefresh fetches the
 * first unfollow page and onDataLoaded rebuilds items from it. Later pages arrive through
 * onLoadMore, which follows nextPageUrl and switches to followedUrl once the unfollow pages run
 * out; the refreshing flag records that switch. items is the list passed to the adapter, so every
 * change to it is followed by a matching notify call.
 */
package com.bralalix.newstudios.userinfo.contact

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.ContactFriendListBean
import com.ns.module.common.bean.ContactFriendsListResult
import com.ns.module.common.bean.ContactFriendsUploadBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.databinding.ActivityContactFriendsBinding
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.FollowRequests
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver

@Route(path = "/app/contact_friends")
class ContactFriendsActivity :
        BaseMagicActivity(),
        MagicRefreshLayout.OnLoadingListener,
        LoadMoreRecyclerView.OnCheckMoreContentListener,
        ContactFriendsAdapter.OnContactFriendItemClickListener {

    /**
     * False while pages come from the unfollow list. It becomes true once nextPageUrl has been
     * switched to followedUrl, and checkEmptyState reads it to tell the two phases apart.
     * onRefresh resets it to false.
     */
    private var refreshing: Boolean = false
    private lateinit var binding: ActivityContactFriendsBinding
    /**
     * Stays null until onCreate creates it, so every use goes through ?. and does nothing before
     * then.
     */
    private var adapter: ContactFriendsAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Absolute URL of the next page to fetch, or null when none is known. canContentLoadMore and
     * onLoadMore both depend on it being non-empty.
     */
    private var nextPageUrl: String? = null
    /**
     * Reported by isDataValidSinceLastCalled. It is set true after each successful list response
     * and false when a request fails.
     */
    private var dataValid: Boolean = false
    /**
     * A new instance is created on every loadContacts call, including each retry from the error
     * view.
     */
    private var syncHelper: ContactUploader? = null

    // Contact friend list endpoints
    private val unfollowUrl: String = ApiConfig.HTTP_BASE_URL + "/v2/user/contact/list?type=unfollow"
    /**
     * First page of the second phase. startLoadingMore and checkEmptyState install it when the
     * unfollow pages run out.
     */
    private val followedUrl: String = ApiConfig.HTTP_BASE_URL + "/v2/user/contact/list?type=followed"
    /**
     * Substring used by onLoadMore to recognise URLs from the followed phase and add that
     * section's header rows. It matches followedUrl but not unfollowUrl, because "unfollow" does
     * not contain "followed".
     */
    private val followType: String = "followed"

    /**
     * Row list shared with the adapter through setData. Type 102 carries a total count, 104 also
     * carries the total, 103 has no data, and 101 wraps one contact row.
     */
    private val items: ArrayList<AdapterData<*>> = ArrayList()
    /**
     * Contacts read from the device that are sent to ContactUploader. Each read replaces its
     * contents.
     */
    private val uploadList: ArrayList<ContactFriendsUploadBean> = ArrayList()

    /**
     * Rebuilds the list from the first unfollow page. Example: total 10, three users and no
     * next_page_url give [102(10), 101, 101, 101], the state layout is hidden, and
     * startLoadingMore moves on to followedUrl.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onDataLoaded(result: ContactFriendsListResult?) {
        dataValid = true
        val nextPageUrl = result?.next_page_url?.toString()
        setNextPageUrl(nextPageUrl)
        // Clearing and notifying first keeps the adapter in step even when the new result is
        // empty, because the notify below only runs if rows were added.
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        result?.list?.let { list ->
            if (list.isNotEmpty()) {
                // The count header goes in only when the page has users, so an empty unfollow
                // result leaves items empty.
                items.add(AdapterData(102, result.total))
                items.addAll(buildItemsFor(list, null))
            }
        }
        if(items.isNotEmpty()){
            adapter?.notifyDataSetChanged()
            binding.stateLayout.visibility = View.GONE
        }

        // This checks the raw value from the response rather than the field. Both are empty
        // together, because setNextPageUrl maps null or empty to null.
        if (TextUtils.isEmpty(nextPageUrl)) {
            startLoadingMore()
        }
    }

    /**
     * The server returns a relative path: a path p is stored as HTTP_BASE_URL + p, and null or ""
     * clears the field.
     */
    private fun setNextPageUrl(url: String?) {
        nextPageUrl = if (!url.isNullOrEmpty()) {
            ApiConfig.HTTP_BASE_URL + url
        } else {
            null
        }
    }

    /**
     * Switches to the followed phase only if no unfollow page is pending. Either way it then asks
     * the list to show its load-more state.
     */
    private fun startLoadingMore() {
        if (TextUtils.isEmpty(nextPageUrl)) {
            nextPageUrl = followedUrl
            refreshing = true
        }
        // Posting defers the call until the current UI work has finished, rather than changing the
        // list's loading state in the middle of onDataLoaded.
        binding.recyclerView.post { binding.recyclerView.setLoadingMore(true) }
    }

    /**
     * Runs after each load-more page. In the unfollow phase, an exhausted URL moves loading to
     * followedUrl. In the followed phase, the empty view is shown only when no pages remain and no
     * rows were ever added.
     */
    private fun checkEmptyState() {
        if (!refreshing) {
            if (TextUtils.isEmpty(nextPageUrl)) {
                nextPageUrl = followedUrl
                refreshing = true
            }
        } else if (TextUtils.isEmpty(nextPageUrl) && items.isEmpty()) {
            binding.stateLayout.visibility = View.VISIBLE
            val emptyView = binding.stateLayout.findViewById<View>(R.id.empty_layout)
            emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * Supplies the source argument for every follow and unfollow tracking call.
     */
    private fun getSourceTag(): String = ""

    /**
     * Contacts are read inside lifecycleScope, so the read is cancelled if the activity is
     * destroyed. Rows read replace the contents of uploadList.
     */
    private fun loadContacts() {
        // The loading view stays visible through the contact read and the upload, and is cleared
        // by onContactsLoaded or stopRefreshing.
        setLoadingVisible(true)
        val secret = AppConfigManager.getContactFriendsSecret()
        // The uploader runs its work on GlobalScope rather than the activity's lifecycleScope,
        // which covers only the contact read below.
        syncHelper = ContactUploader(secret, GlobalScope)
        val contactsReader = ContactsReader(contentResolver)

        lifecycleScope.launch {
            val contactList = contactsReader.readContacts()
            uploadList.clear()
            if (contactList.isNotEmpty()) {
                uploadList.addAll(contactList)
            }
            // Runs after the coroutine resumes from readContacts, so uploadList is already filled
            // when it is checked.
            onContactsLoaded()
        }
    }

    /**
     * An empty contact list ends the flow with the empty view and sends no upload. Otherwise the
     * upload result decides between loading the list and showing the error view.
     */
    private fun onContactsLoaded() {
        if (uploadList.isEmpty()) {
            setLoadingVisible(false)
            setEmptyVisible(true)
        } else {
            syncHelper?.uploadContacts(uploadList)
            val observer = Observer<Boolean> { isSuccess ->
                if (isSuccess) {
                    onRefresh()
                } else {
                    setErrorVisible(true, Exception("数据异常"))
                    showToastRes(R.string.global_error_retry)
                }
            }
            // observeForever does not depend on the activity lifecycle, so the removal registered
            // next is what detaches the observer.
            syncHelper?.resultLiveData?.observeForever(observer)

            destroyDisposableList.add(Disposables.onDispose {
                syncHelper?.resultLiveData?.removeObserver(observer)
            })
        }
    }

    /**
     * Wraps each user in a ContactFriendListBean as a type 101 row, keeping the input order. A
     * null list gives an empty result.
     */
    private fun buildItemsFor(result: List<CreatorCardBean>?, tab: String?): MutableList<AdapterData<*>> {
        val newItems = ArrayList<AdapterData<*>>()
        result?.toList()?.forEach {
            newItems.add(
                    AdapterData(
                            101,
                            ContactFriendListBean(
                                    "",
                                    it
                            )
                    )
            )
        }
        return newItems
    }

    /**
     * Called from onCompletion in both requests, so it runs after success and after failure alike.
     */
    private fun stopRefreshing() {
        binding.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

    /**
     * Retrying restarts the whole chain: it reads the contacts, uploads them, then refreshes the
     * list.
     */
    override fun onErrorViewClicked() {
        loadContacts()
    }

    /**
     * The refresh layout uses this to decide whether more pages exist. It stays true across the
     * phase switch because followedUrl is non-empty.
     */
    override fun canContentLoadMore(): Boolean {
        return !TextUtils.isEmpty(nextPageUrl)
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    /**
     * The adapter is created and given items before loadContacts starts, so later notify calls
     * always have an adapter to reach.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactFriendsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        titleText.text = "通讯录好友"
        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.refreshLayout.setColorSchemeResources(
                R.color.refresh_loading_color,
                R.color.refresh_loading_color,
                R.color.refresh_loading_color
        )
        // Sets the refresh indicator's resting position to 130dp without scaling.
        binding.refreshLayout.setProgressViewEndTarget(
                false,
                DensityUtil2.dp2px(this, 130f)
        )
        // This activity acts as its own more-content check and loading listener, which routes into
        // canContentLoadMore, onLoadMore and onRefresh.
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        adapter = ContactFriendsAdapter()
        binding.recyclerView.setAdapter(adapter)
        adapter?.setData(items)
        adapter?.setItemClickListener(this)
        loadContacts()
    }

    /**
     * Opens the tapped user's page only when the position is still valid and the account status is
     * "normal". Any other status shows a toast and stops there.
     */
    override fun onItemClickListener(position: Int, targetUser: CreatorCardBean, bean: ContactFriendListBean?) {
        if (!items.isValidIndex(position)) {
            return
        }
        val status = targetUser.status
        if (status != "normal") {
            showToast("用户已注销")
            return
        }
        AppRouter.openUserList(this, targetUser.id, null)
    }

    /**
     * The action decides the request and the status set when it succeeds. 0 follows and sets
     * a_followed_b. 1 unfollows after a confirm dialog and sets no_relation. 2 follows and sets
     * followed_each. 3 unfollows after a confirm dialog and sets b_followed_a.
     */
    override fun onBtnClick(position: Int, action: Int, targetUser: CreatorCardBean) {
        if (!items.isValidIndex(position)) {
            return
        }
        // Kept to compare by identity in the callbacks. If the list was rebuilt meanwhile, the row
        // at this position is a different object and the response is dropped.
        val clickedItem = items[position]
        if (action == 0) {
            (items[position].data as? ContactFriendListBean)?.isLoading = true
            adapter?.notifyItemChanged(position)
            // The second argument is 1 for follow requests and 0 for unfollow requests.
            StatisticsManager.trackCreatorFollow(targetUser, 1, getSourceTag())
            FollowRequests.setFollowCreator(targetUser.id, true, null, null).then(
                    object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                        override fun reject(e: Exception?): Void?  {
                            if (view == null || items.getOrNull(position) !== clickedItem) {
                                return null
                            }
                            (items[position].data as? ContactFriendListBean)?.isLoading = false
                            adapter?.notifyItemChanged(position)

                            // HAS_FOLLOWED means the server already has the follow, so the row is
                            // moved to the followed state just as a success would.
                            if (e is MagicException) {
                                try {
                                    if ("HAS_FOLLOWED" == e.code) {
                                        (items[position].data as? ContactFriendListBean)?.user?.setFollow_status_v2("a_followed_b")
                                        adapter?.notifyItemChanged(position)
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                            return null
                        }

                        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                            // Every callback repeats this guard. It skips the update when view is
                            // null or the row at this position no longer matches the one that was
                            // clicked.
                            if (view == null || items.getOrNull(position) !== clickedItem) {
                                return null
                            }
                            (items[position].data as? ContactFriendListBean)?.isLoading = false
                            adapter?.notifyItemChanged(position)

                            if (response != null && response.isSuccess) {
                                (items[position].data as? ContactFriendListBean)?.user?.setFollow_status_v2("a_followed_b")
                                adapter?.notifyItemChanged(position)
                            }
                            return null
                        }
                    }
            )
        } else if (action == 1) {
            // The request is sent only from the positive button. The negative button just closes
            // the dialog and leaves the row unchanged.
            val alertDialog = AlertDialog.Builder(this)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                        (items[position].data as? ContactFriendListBean)?.isLoading = true
                        adapter?.notifyItemChanged(position)

                        StatisticsManager.trackCreatorFollow(targetUser, 0, getSourceTag())
                        FollowRequests.setFollowCreator(targetUser.id, false, null, null).then(
                                object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                                    override fun reject(e: Exception?): Void? {
                                        if (view == null || items.getOrNull(position) !== clickedItem) {
                                            return null
                                        }
                                        (items[position].data as? ContactFriendListBean)?.isLoading = false
                                        adapter?.notifyItemChanged(position)
                                        if (e is MagicException) {
                                            try {
                                                // NOT_FOLLOW_USER means no follow existed, so the
                                                // row is set to no_relation just as a successful
                                                // unfollow would.
                                                if ("NOT_FOLLOW_USER" == e.code) {
                                                    (items[position].data as? ContactFriendListBean)?.user?.setFollow_status_v2("no_relation")
                                                    adapter?.notifyItemChanged(position)
                                                }
                                            } catch (ex: Exception) {
                                                ex.printStackTrace()
                                            }
                                        }
                                        return null
                                    }

                                    override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                                        if (view == null || items.getOrNull(position) !== clickedItem) {
                                            return null
                                        }
                                        (items[position].data as? ContactFriendListBean)?.isLoading = false
                                        adapter?.notifyItemChanged(position)
                                        if (response != null && response.isSuccess) {
                                            (items[position].data as? ContactFriendListBean)?.user?.setFollow_status_v2("no_relation")
                                            adapter?.notifyItemChanged(position)
                                        }
                                        return null
                                    }
                                }
                        )
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
            alertDialog.show()
        } else if (action == 2) {
            (items[position].data as? ContactFriendListBean)?.isLoading = true
            adapter?.notifyItemChanged(position)
            StatisticsManager.trackCreatorFollow(targetUser, 1, getSourceTag())
            // Same request as action 0. Only the status written on success or HAS_FOLLOWED
            // differs: followed_each, because the other user already follows back.
            FollowRequests.setFollowCreator(targetUser.id, true, null, null).then(
                    object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                        override fun reject(e: Exception?): Void? {
                            if (view == null || items.getOrNull(position) !== clickedItem) {
                                return null
                            }
                            (items[position].data as? ContactFriendListBean)?.isLoading = false
                            adapter?.notifyItemChanged(position)

                            if (e is MagicException) {
                                try {
                                    if ("HAS_FOLLOWED" == e.code) {
                                        (items[position].data as? ContactFriendListBean)?.user?.setFollow_status_v2("followed_each")
                                        adapter?.notifyItemChanged(position)
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                            return null
                        }

                        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void?  {
                            if (view == null || items.getOrNull(position) !== clickedItem) {
                                return null
                            }
                            (items[position].data as? ContactFriendListBean)?.isLoading = false
                            adapter?.notifyItemChanged(position)

                            if (response != null && response.isSuccess) {
                                (items[position].data as? ContactFriendListBean)?.user?.setFollow_status_v2("followed_each")
                                adapter?.notifyItemChanged(position)
                            }
                            return null
                        }
                    }
            )
        } else if (action == 3) {
            // Same flow as action 1, but the resulting status is b_followed_a, because the other
            // user still follows this one.
            val alertDialog = AlertDialog.Builder(this)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                        (items[position].data as? ContactFriendListBean)?.isLoading = true
                        adapter?.notifyItemChanged(position)

                        StatisticsManager.trackCreatorFollow(targetUser, 0, getSourceTag())
                        FollowRequests.setFollowCreator(targetUser.id, false, null, null).then(
                                object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                                    override fun reject(e: Exception?): Void? {
                                        if (view == null || items.getOrNull(position) !== clickedItem) {
                                            return null
                                        }
                                        (items[position].data as? ContactFriendListBean)?.isLoading = false
                                        adapter?.notifyItemChanged(position)
                                        if (e is MagicException) {
                                            try {
                                                // In this branch, NOT_FOLLOW_USER sets b_followed_a,
                                                // as a successful unfollow does.
                                                if ("NOT_FOLLOW_USER" == e.code) {
                                                    (items[position].data as? ContactFriendListBean)?.user?.setFollow_status_v2("b_followed_a")
                                                    adapter?.notifyItemChanged(position)
                                                }
                                            } catch (ex: Exception) {
                                                ex.printStackTrace()
                                            }
                                        }
                                        return null
                                    }

                                    override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                                        if (view == null || items.getOrNull(position) !== clickedItem) {
                                            return null
                                        }
                                        (items[position].data as? ContactFriendListBean)?.isLoading = false
                                        adapter?.notifyItemChanged(position)
                                        if (response != null && response.isSuccess) {
                                            (items[position].data as? ContactFriendListBean)?.user?.setFollow_status_v2("b_followed_a")
                                            adapter?.notifyItemChanged(position)
                                        }
                                        return null
                                    }
                                }
                        )
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
            alertDialog.show()
        }
    }

    /**
     * Appends the page at nextPageUrl to items. It adds the followed section's header rows once,
     * then reports the inserted range and re-checks the phase and empty state.
     */
    override fun onLoadMore() {
        // Captured before launching, because the collect block replaces nextPageUrl while
        // currentUrl must still name the page that was fetched.
        val currentUrl = nextPageUrl
        if (currentUrl.isNullOrEmpty()) {
            return
        }

        lifecycleScope.launch {
            ApiRequests.create(ContactFriendsListResult::class.java)
                .withGetUrl(currentUrl)
                .asFlow()
                .onCompletion { stopRefreshing() }
                .catch {
                    dataValid = false
                    it.printStackTrace()
                    showErrorToast(Exception(it))
                }
                .collect { result ->
                    dataValid = true
                    setNextPageUrl(result.next_page_url?.toString())
                    result.list?.let { list ->
                        if (list.isNotEmpty()) {
                            // Example: four existing rows and a followed page of two users that
                            // still lacks row 103 add three rows. The adapter is then told of an
                            // insert at 4 with count 3.
                            val lastIndex = items.size
                            val insertItems = buildItemsFor(list, currentUrl)

                            if (currentUrl.contains(followType)) {
                                // Type 104 is added only alongside a missing 102, which happens
                                // when the unfollow phase produced no rows.
                                if(items.firstOrNull{it.type == 102} == null){
                                    items.add(AdapterData(102, result.total))
                                    items.add(AdapterData(104, result.total))
                                }
                                if(items.firstOrNull{it.type == 103} == null){
                                    items.add(AdapterData(103, null))
                                }
                            }
                            items.addAll(insertItems)
                            adapter?.notifyItemRangeInserted(lastIndex, items.size - lastIndex)
                        }
                    }
                    // Called even when the page has no users, so an empty last unfollow page still
                    // moves loading to followedUrl.
                    checkEmptyState()
                }
        }
    }

    /**
     * Starts again from the unfollow phase: it resets refreshing, hides any error view and loads
     * the first unfollow page into onDataLoaded.
     */
    override fun onRefresh() {
        refreshing = false
        setErrorVisible(false, null)

        lifecycleScope.launch {
            ApiRequests.create(ContactFriendsListResult::class.java)
                .withGetUrl(unfollowUrl)
                .asFlow()
                .onCompletion { stopRefreshing() }
                .catch {
                    dataValid = false
                    it.printStackTrace()
                    // A failed first page shows the error view, whose retry goes back through
                    // onErrorViewClicked. A failed later page in onLoadMore only shows a toast.
                    setErrorVisible(true, Exception(it))
                }
                .collect { result ->
                    onDataLoaded(result)
                }
        }
    }
}
