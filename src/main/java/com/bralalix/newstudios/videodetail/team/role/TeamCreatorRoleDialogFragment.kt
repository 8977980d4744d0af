/*
 * Lets the user pick up to five roles for a team creator in a bottom dialog and hands the choice
 * back through setResult. onCreate copies the parcelable props into fields, and onViewCreated sets
 * up the grid, observers and header before asking TeamCreatorRoleVM to refresh. Each refreshData
 * emission replaces selectedItems, reapplies preselection and builds a new adapter. selectedItems
 * holds every row shown, not just the chosen ones; a role counts as chosen when its row has type 3
 * and its TeamCreatorRoleBean has selected set. Confirm then either posts an application through
 * TeamCreatorApi or writes the roles back into the props.
 */
package com.bralalix.newstudios.videodetail.team.role

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.TeamAddCreatorBean
import com.ns.module.common.bean.TeamCreatorRoleBean
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.image.ImageModels
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.DialogArticleCreatorRoleLayoutBinding
import com.bralalix.newstudios.videodetail.team.TeamAddCreatorAdapter
import com.bralalix.newstudios.videodetail.team.TeamCreatorApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class TeamCreatorRoleDialogFragment : NSBottomLargeDialogFragment() {

    companion object {
        const val KEY_CREATOR_PROPS = "creator_props"
        const val KEY_BACK_APPLY_ID = "apply_id"
        const val KEY_BACK_APPLY_ROLE = "apply_role"
        const val KEY_FROM_APPLY = "from_apply"

        /**
         * Column count of the grid; full-width rows in spanSizeLookup use this same value, so both
         * change together.
         */
        private const val GRID_SPAN_COUNT = 4
        /**
         * Upper bound enforced in the role click listener and shown in the confirm button label as
         * count/limit.
         */
        private const val MAX_SELECT_ROLE = 5
    }

    private lateinit var binding: DialogArticleCreatorRoleLayoutBinding
    private lateinit var viewModel: TeamCreatorRoleVM

    private var adapter: TeamAddCreatorAdapter? = null

    private var creatorBean: TeamAddCreatorBean? = null
    private var fromApplyFlag: Boolean? = null
    private var roleSource: String? = null
    private var preselectedRoles: List<TeamCreatorRoleBean>? = null
    /**
     * Taken from props.isEdit; only when this is true does markPreselected tick the roles in
     * preselectedRoles after each refresh.
     */
    private var preselected = false

    /**
     * Every row from the latest refreshData emission, in display order; the adapter and
     * spanSizeLookup both index into this same list, so their positions must match.
     */
    private val selectedItems:MutableList<AdapterData<*>> = mutableListOf()

    // Item types 2 and 4 take the whole row, the others one cell
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Reads the list by adapter position, so it relies on selectedItems being the exact
            // list handed to the adapter.
            val type = selectedItems[position].type
            return when (type) {
                2, 4 -> GRID_SPAN_COUNT
                else -> 1
            }
        }
    }

    /**
     * Lazy, so the arguments are read on first use; onConfirmClick may set roleList on this same
     * instance before returning it.
     */
    private val props: TeamCreatorRoleProps? by lazy { readCreatorProps() }
    /**
     * Chooses the confirm path: true submits an application, anything else returns the props.
     * getBoolean yields false when the key is absent, so this is null only when there are no
     * arguments.
     */
    private val fromApply: Boolean? by lazy { readFromApplyArg() }


    private fun readCreatorProps(): TeamCreatorRoleProps? {
        return arguments?.getParcelable(KEY_CREATOR_PROPS)
    }


    private fun readFromApplyArg(): Boolean? {
        return arguments?.getBoolean(KEY_FROM_APPLY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no props, all these fields stay null or false, and the refresh is then requested
        // with null ids.
        props?.let {
            creatorBean = it.creator
            fromApplyFlag = it.articleType
            roleSource = it.articleId
            // A roleList that is not a MutableList is replaced by an empty list, so nothing gets
            // preselected from it.
            preselectedRoles = (it.roleList as? MutableList<TeamCreatorRoleBean>) ?: mutableListOf()
            preselected= it.isEdit
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogArticleCreatorRoleLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[TeamCreatorRoleVM::class.java]
        binding.recyclerView.run {
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT).apply {
                spanSizeLookup = this@TeamCreatorRoleDialogFragment.spanSizeLookup
            }
        }
        binding.ok.setOnClickListener(::onConfirmClick)
        binding.back.setOnClickListener(::onCancelClick)
        binding.close.setOnClickListener(::onCloseClick)
        binding.errorState.contentLayout.setOnClickListener(::onRetryClick)
        observeViewModel()
        // author_type falls back to -1 when the creator or its user info is missing.
        binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_28_V_8, UserInfoFormatter.getFlagsForLevel(creatorBean?.user_info?.author_type ?: -1)))
        ImageModels.loadAvatar(context, creatorBean?.user_info?.avatar, binding.avatar.avatar)
        binding.name.text = creatorBean?.user_info?.username
        // The observers are registered before this call, so the loading, error and data values
        // from this refresh reach them.
        requestRefresh()
    }

    private fun requestRefresh(){
        viewModel.refresh(creatorBean?.user_info?.id, creatorBean?.user_info?.author_type , fromApplyFlag,roleSource)
    }
    private fun getSelectedRoles():List<TeamCreatorRoleBean>{
        // Type 3 marks role rows; the result keeps grid order, which is also the order of the
        // joined role names sent back.
        return selectedItems.filter {it.type == 3&&(it.data as? TeamCreatorRoleBean)?.selected==true}.map { it.data as TeamCreatorRoleBean }
    }

    private fun onConfirmClick(v: View?) {
        val selectRoles = getSelectedRoles()
        // When no role is ticked, nothing is sent or returned; a toast is shown and the dialog
        // stays open.
        if (selectRoles.isEmpty()) {
            toast("请选择片中职务")
            return
        }
        if (fromApply == true) {
            showProgressDialog()
            lifecycleScope.launch {
                // The progress dialog is closed in onCompletion, so it goes away on success and on
                // failure alike.
                TeamCreatorApi.applyToTeam(creatorBean?.user_info?.id,roleSource,selectRoles.toMutableList())
                    .onCompletion { dismissProgressDialog() }
                    .catch { throwable ->
                        if (!ApiErrorHandler.handleErrorDetailed(
                                throwable as? Exception,
                                activity, true, null, "联合创作人申请", null
                        )) {
                            // Falls back to a plain toast only when ApiErrorHandler reports that
                            // it did not handle the error.
                            toast(HttpErrors.getErrorMsg(throwable))
                        }
                    }.collect{
                        val id = it?.id
                        // A response without an id leaves the dialog open and sends no result.
                        if (id != null) {
                            setResult(this@TeamCreatorRoleDialogFragment, Activity.RESULT_OK, Bundle().apply {
                                putLong(KEY_BACK_APPLY_ID, id)
                                // Roles named A and B give "A/B"; a null name contributes an empty
                                // segment.
                                putString(KEY_BACK_APPLY_ROLE, selectRoles.joinToString("/") { it.name.orEmpty() })
                            })
                            dismiss()
                        }
                    }
            }
        } else {
            try {
                // Writes into the lazily read props object, so the returned parcelable carries the
                // new roles alongside the original creator data.
                props?.roleList = selectRoles
                setResult(this, Activity.RESULT_OK, Bundle().apply {
                    putParcelable(KEY_CREATOR_PROPS, props)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs even if building the result threw, since the catch only prints the stack trace.
            dismiss()
        }
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    private fun onRetryClick(v: View?) {
        requestRefresh()
    }

    @SuppressLint("SetTextI18n")
    private fun updateConfirmText() {
        val selectRoles = getSelectedRoles()
        // With two roles ticked, the label ends in 2/5.
        binding.ok.text = "确定 ${selectRoles.size}/$MAX_SELECT_ROLE"
    }


    /**
     * Each observer is added with observeForever, so each one is paired with a disposable in
     * viewDisposableList that removes it again.
     */
    private fun observeViewModel() {
        val loadingObserver = Observer<Boolean> {
            binding.loadingState.contentLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.loadingState.observeForever(loadingObserver)
        viewDisposableList.add(Disposables.toDisposable { viewModel.loadingState.removeObserver(loadingObserver) })
        val errorStateObserver = Observer<Boolean> {
            binding.errorState.contentLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.errorState.observeForever(errorStateObserver)
        viewDisposableList.add(Disposables.toDisposable { viewModel.errorState.removeObserver(errorStateObserver) })
        val errorObserver = Observer<String?> {
            binding.errorState.textView.text = it
        }
        viewModel.errorMsg.observeForever(errorObserver)
        viewDisposableList.add(Disposables.toDisposable { viewModel.errorMsg.removeObserver(errorObserver) })
        val refreshObserver = Observer<List<AdapterData<*>>> { listAD ->
            selectedItems.clear()
            selectedItems.addAll(listAD)
            // Must run before the adapter receives the list, so preselected roles show as ticked
            // and count toward the limit.
            markPreselected()

             adapter = TeamAddCreatorAdapter().apply {
                 setData(selectedItems)
                 setRoleListener { view, data ->
                     // 计算当前是否已选中该项
                     val isSelected = data?.selected ?: false
                     // 若已选数量达到上限且当前项未被选中，则提示用户不能再选
                     if (!isSelected &&getSelectedRoles().size >= MAX_SELECT_ROLE) {
                         Toast.makeText(activity, "最多选择${MAX_SELECT_ROLE}个", Toast.LENGTH_SHORT).show()
                     } else {
                         data?.let {
                             // Toggles the flag in place; getSelectedRoles reads these flags, so
                             // the count and the label follow right away.
                             it.selected = !isSelected
                             notifyItemChanged(view)
                             updateConfirmText()
                         }
                     }
                 }
             }
            binding.recyclerView.adapter = adapter
            updateConfirmText()
        }
        viewModel.refreshData.observeForever(refreshObserver)
        viewDisposableList.add(Disposables.toDisposable { viewModel.refreshData.removeObserver(refreshObserver) })
    }

    private fun markPreselected() {
        if (preselected ) {
            // Matches by role id only; any row whose data is a TeamCreatorRoleBean with a listed
            // id gets ticked, whatever its type.
            val preSelectedIds = preselectedRoles?.map { it.id }
            preSelectedIds?.let {
                selectedItems.forEach { adapterData ->
                    val roleBean = adapterData.data as? TeamCreatorRoleBean
                    if (it.contains(roleBean?.id)) {
                        roleBean?.selected = true
                    }
                }
            }
        }
    }

}
