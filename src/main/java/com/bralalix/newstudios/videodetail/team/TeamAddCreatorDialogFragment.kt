/*
 * A bottom dialog that lets the user search for creators, give each chosen creator a role, and
 * send invitations for them. Non-blank text in the search box asks the view model to refresh, and
 * each `refreshData` emission rebuilds the search list. Tapping a search row opens
 * `TeamCreatorRoleDialogFragment`, and its result returns to `onFragmentResult`, which merges the
 * props into `selectedCreators` behind the result list. The ok button invites the entries of type
 * 5 through `TeamCreatorApi`, passes them back with their invite ids and dismisses. Listeners, the
 * observer and the delayed keyboard callback each register a removal action in
 * `viewDisposableList`.
 */
package com.bralalix.newstudios.videodetail.team

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.TeamAddCreatorBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.DialogArticleAddCreatorLayoutBinding
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleDialogFragment
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleProps
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import com.ns.module.common.views.dialog.IFragmentResultListener

/**
 * Implements IFragmentResultListener so that role dialogs opened with showForResult report back
 * through onFragmentResult.
 */
class TeamAddCreatorDialogFragment : NSBottomLargeDialogFragment(), IFragmentResultListener {

    companion object {
        /**
         * Bundle key for the ArrayList of TeamCreatorRoleProps handed back through setResult after
         * a successful invite.
         */
        const val KEY_BACK_INVITE_CREATORS = "invite_creators"

        const val KEY_ARTICLE_ID = "article_id"
        const val KEY_ARTICLE_TYPE = "article_type"

        /**
         * Request code given to every role dialog opened here; onFragmentResult ignores results
         * with any other code.
         */
        const val ROUTER_ROLE_SELECT = 10002
    }

    private val articleId : String? by lazy { arguments?.getString(KEY_ARTICLE_ID) }
    /**
     * getBoolean yields false for a missing key, so this is null only when the arguments bundle
     * itself is null.
     */
    private val articleType : Boolean? by lazy { arguments?.getBoolean(KEY_ARTICLE_TYPE) }

    private lateinit var binding : DialogArticleAddCreatorLayoutBinding
    private lateinit var viewModel : TeamAddCreatorVM

    /**
     * Cleared and refilled in place on each refresh emission, then given to a fresh search
     * adapter.
     */
    private val searchList = ArrayList<AdapterData<*>>()
    /**
     * Mutated in place, with notify calls on the result adapter using the same indices, so list
     * and adapter positions must stay in step.
     */
    private val selectedCreators = ArrayList<AdapterData<*>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored here because onViewCreated and every helper read it.
        return DialogArticleAddCreatorLayoutBinding.inflate(LayoutInflater.from(context),container,false).apply {
            binding = this
        }.root
    }
    
    /**
     * Acts only on ROUTER_ROLE_SELECT with RESULT_OK; a cancelled role dialog or missing props
     * leaves the selection unchanged.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == ROUTER_ROLE_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                // 选择了角色
                val creatorProps = data?.getParcelable<TeamCreatorRoleProps>("creator_props")
                creatorProps?.let { props ->
                    if (props.isEdit) {
                        // 确定编辑修改
                        val index = selectedCreators.indexOfFirst { it.data as? TeamCreatorRoleProps == props }
                        if (selectedCreators.isValidIndex(index)) {
                            selectedCreators[index] = AdapterData(selectedCreators[index].type,props)
                            binding.resultState.adapter?.notifyItemChanged(index)
                        }
                    }else {
                        // 确认新增
                        val index = selectedCreators.indexOfFirst { (it.data as? TeamCreatorRoleProps)?.creator?.user_info?.id == props.creator?.user_info?.id }
                        if (selectedCreators.isValidIndex(index)) {
                            selectedCreators[index] = AdapterData(selectedCreators[index].type,props)
                            binding.resultState.adapter?.notifyItemChanged(index)
                        }else {
                            val insertIndex = selectedCreators.size
                            // New entries get view type 5, the only type the ok button sends as
                            // invitations.
                            selectedCreators.add(AdapterData(5,props))
                            binding.resultState.adapter?.notifyItemInserted(insertIndex)
                        }
                        binding.searchInput.clearFocus()
                        // Emptying the text fires the second watcher, which clears the search
                        // list, switches back to the result state and recomputes the ok button.
                        binding.searchInput.setText(null)
                        binding.root.requestFocus()
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(TeamAddCreatorVM::class.java)

        binding.searchState.layoutManager = LinearLayoutManager(context)
        binding.searchState.addItemDecoration(TeamCreatorSearchListDecoration(context))

        binding.resultState.layoutManager = LinearLayoutManager(context)
        (binding.resultState.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false

        // Any scroll state change on either list takes focus off the search box by moving it to
        // the root view.
        val scrollListener = object : RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                binding.searchInput.clearFocus()
                binding.root.requestFocus()
            }
        }

        binding.searchState.addOnScrollListener(scrollListener)
        viewDisposableList.add(Disposables.toDisposable {
            binding.searchState.removeOnScrollListener(scrollListener)
        })
        binding.resultState.addOnScrollListener(scrollListener)
        viewDisposableList.add(Disposables.toDisposable {
            binding.resultState.removeOnScrollListener(scrollListener)
        })

        binding.searchInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // 开始搜索
                editable?.toString()?.trim()?.toString()?.takeIf { it.isNotEmpty() }?.let { key ->
                    showSearchState()
                    viewModel.refresh(key, articleId)
                }
            }
        })

        binding.searchInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs only when the text becomes empty; for that text the first watcher does
                // nothing.
                if (s != null && s.isEmpty()) {
                    // 清空搜索列表，显示结果列表
                    searchList.clear()
                    binding.searchState.adapter?.notifyDataSetChanged()
                    // The search adapter is detached; the next refresh emission installs a new
                    // one.
                    binding.searchState.adapter = null
                    showResultState()
                    // showResultState always shows ok, so this call hides it again when nothing is
                    // selected.
                    updateOkButtonVisibility()
                }
            }
            override fun afterTextChanged(editable: Editable?) {}
        })

        binding.ok.setOnClickListener {
            // Only type-5 entries (role-confirmed creators) are invited; any other item types in
            // the list are skipped.
            val inviteCreators = selectedCreators
                .filter { it.type == 5 }
                .map { it.data as TeamCreatorRoleProps }
            showProgressDialog()
            lifecycleScope.launch {
                // onCompletion runs on both success and failure, so the progress dialog is
                // dismissed either way.
                TeamCreatorApi.inviteCreators(creators = inviteCreators)
                    .onCompletion {
                        dismissProgressDialog()
                    }
                    .catch { error ->
                        error.printStackTrace()
                        // When the shared handler reports it handled the error, nothing more is
                        // done; otherwise the message is shown as a toast.
                        if (ApiErrorHandler.handleErrorDetailed(
                                error as? Exception,
                                activity,
                                true,
                                null,
                                "联合创作人邀请",
                                null
                            )
                        ) {

                        }else {
                            toast(HttpErrors.getErrorMessage(error))
                        }
                    }.collect {
                        // A null result does nothing, and the dialog stays open. Invite ids are
                        // matched by position: with 3 creators and 2 ids, the third creator's
                        // inviteId becomes null.
                        it?.let { result ->
                            inviteCreators.forEachIndexed { index, props ->
                                props.inviteId = result.ids?.getOrNull(index)
                            }
                            val data = Bundle().apply {
                                putParcelableArrayList(KEY_BACK_INVITE_CREATORS, inviteCreators as? ArrayList<TeamCreatorRoleProps>)
                            }
                            // The result is delivered before dismiss so the caller receives the
                            // invited creators.
                            setResult(this@TeamAddCreatorDialogFragment,Activity.RESULT_OK,data)
                            dismiss()
                        }
                    }
            }
        }

        binding.close.setOnClickListener {
            hideInputMethod()
            dismiss()
        }

        observeRefreshData()

        showResultState()

        updateOkButtonVisibility()

        val adapter = TeamAddCreatorAdapter()
        adapter.setData(selectedCreators)

        adapter.setCreatorListener(object : ITeamCreatorListener.OnCreatorItemListener{
            override fun onCreatorItemClick(
                position: Int,
                item: TeamCreatorRoleProps?,
                isEdit: Boolean?,
                isDelete: Boolean?
            ) {
                // Positions outside the current selection are ignored.
                if (selectedCreators.isValidIndex(position)) {
                    // 编辑
                    if (isEdit == true) {
                        val itemFragment = TeamCreatorRoleDialogFragment()
                        val arguments = Bundle().apply {
                            // This flags the stored item itself, so the props sent back take the
                            // edit branch in onFragmentResult.
                            item?.isEdit = true
                            putParcelable("creator_props",item)
                        }
                        itemFragment.arguments = arguments
                        itemFragment.showForResult(this@TeamAddCreatorDialogFragment
                            ,ROUTER_ROLE_SELECT, false)
                    }
                    // 删除
                    if (isDelete == true) {
                        selectedCreators.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        // Removing the last creator hides the ok button.
                        updateOkButtonVisibility()
                    }
                }
            }
        })

        binding.resultState.adapter = adapter

        val addRunnableFunction = Runnable {
            showInputMethod(binding.searchInput)
        }
        // The keyboard opens after a 100 ms delay; the registered removal drops the callback if
        // the view goes away first.
        binding.searchInput.postDelayed(addRunnableFunction,100)

        viewDisposableList.add(Disposables.toDisposable {
            binding.searchInput.removeCallbacks(addRunnableFunction)
        })
    }

    /**
     * The result state shows ok without checking the selection; callers that need the check follow
     * it with updateOkButtonVisibility.
     */
    private fun showResultState() {
        binding.resultState.visibility = View.VISIBLE
        binding.searchState.visibility = View.GONE
        binding.ok.visibility = View.VISIBLE
    }

    private fun showSearchState() {
        binding.searchState.visibility = View.VISIBLE
        binding.resultState.visibility = View.GONE
        // The ok button is hidden while search results are shown.
        binding.ok.visibility = View.GONE
    }

    private fun observeRefreshData() {
        // Each emission builds a new adapter over the refilled searchList instead of updating the
        // existing one.
        val observer = Observer<List<TeamAddCreatorBean>> {
            val adapter = TeamAddCreatorAdapter()
            searchList.clear()
            searchList.addAll(it.toAdapterItems())
            adapter.setData(searchList)
            adapter.setSearchListener(object : ITeamCreatorListener.OnSearchItemListener{
                override fun onSearchItemClick(position: Int, creator: TeamAddCreatorBean?) {
                    // A creator whose status is "invited" only produces a toast; no role dialog
                    // opens.
                    if (creator?.intvite_status == "invited") {
                        toast("${creator?.user_info?.username}已是本片创作人")
                    }else {
                        hideInputMethod()
                        val itemFragment = TeamCreatorRoleDialogFragment()
                        itemFragment.arguments = Bundle().apply {
                            putParcelable("creator_props"
                                , TeamCreatorRoleProps(creator = creator, articleId = articleId, articleType = articleType, isEdit = false))
                        }
                        itemFragment.showForResult(this@TeamAddCreatorDialogFragment
                            ,ROUTER_ROLE_SELECT, false)
                    }
                }
            })
            binding.searchState.adapter = adapter
        }.apply { viewModel.refreshData.observeForever(this) }

        viewDisposableList.add(Disposables.toDisposable {
            viewModel.refreshData.removeObserver(observer)
        })
    }

    private fun List<TeamAddCreatorBean>.toAdapterItems() : List<AdapterData<*>> {
        return map {
            // Search rows use view type 1, so they can never be mistaken for the type-5 invite
            // entries.
            AdapterData(1, it)
        }
    }

    private fun updateOkButtonVisibility() {
        // The ok button is visible exactly when at least one creator is selected.
        binding.ok.visibility = if (selectedCreators.isNotEmpty()) View.VISIBLE else View.GONE
    }

}
