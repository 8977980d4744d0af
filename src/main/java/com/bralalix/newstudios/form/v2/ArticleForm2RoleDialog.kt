/*
 * Shows a bottom sheet where the user picks up to five roles from a four-column grid loaded
 * through ArticleForm2RoleVM, and returns the picks in a result bundle under ROLE_BACK_DATA.
 * onViewCreated reads the preselected roles from the arguments, sets up the grid, wires the
 * buttons, starts observing the view model and then calls loadData. Each refreshData emission
 * rebuilds items, marks the preselected roles, builds a new adapter and rewrites the hint row. The
 * span lookup, the adapter and the selection queries all read the one items list, so selection
 * state lives in the selected flag of each TeamCreatorRoleBean inside it.
 */
package com.bralalix.newstudios.form.v2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.TeamCreatorRoleBean
import com.ns.module.common.bean.VideoFormOptionResultBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleForm2CreatorRoleLayoutBinding

class ArticleForm2RoleDialog : NSBottomLargeDialogFragment() {

    /**
     * It is passed to each adapter through setData and read by position in the span lookup, so it
     * is changed in place and each change is followed by a notify call.
     */
    private val items = mutableListOf<AdapterData<*>>()
    private var adapter: ArticleForm2RoleAdapter? = null
    private lateinit var binding: DialogArticleForm2CreatorRoleLayoutBinding
    private lateinit var viewModel: ArticleForm2RoleVM

    /**
     * With GRID_SPAN_COUNT of 4, role cells fill four to a row while the hint and other rows span
     * the whole width; for example, the hint at position 0 returns 4.
     */
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
        override fun getSpanSize(position: Int): Int {
            val item = items[position]
            // item types 1, 2 and 4 take the whole row, role cells (type 3) a single column
            return if (item.type == 1
                || item.type == 2
                || item.type == 4){
                GRID_SPAN_COUNT
            }else{
                1
            }
        }
    }

    /**
     * This limit is checked in the role click listener and used in the hint text.
     */
    private val maxSelectCountLazy by lazy {
        5
    }

    /**
     * It is null only when there are no arguments, and false when the key is absent; the value is
     * passed as is to viewModel.refresh.
     */
    private val isPrivateLazy by lazy {
        arguments?.getBoolean(KEY_IS_PRIVATE)
    }

    /**
     * These are the roles the caller passed in, used only to mark matching items after each load;
     * clicks do not update this list.
     */
    private val selectedRoles = mutableListOf<TeamCreatorRoleBean>()

    companion object {

        const val SELECTED_ROLES = "selected_role_list"
        const val ROLE_BACK_DATA = "role_back_data"

        private const val GRID_SPAN_COUNT = 4

        const val KEY_IS_PRIVATE = "article_is_private"
    }

    /**
     * Selection is read from the beans in items rather than from selectedRoles, so it reflects the
     * user's clicks.
     */
    private fun getSelectedRoles(): List<TeamCreatorRoleBean> {
        // type 3 marks a role item
        return items.filter { it.type == 3 && (it.data as? TeamCreatorRoleBean)?.selected == true }.map { it.data as TeamCreatorRoleBean }
    }

    private fun getMaxSelectCount():Int{
        return maxSelectCountLazy
    }

    private fun getIsPrivate():Boolean?{
        return isPrivateLazy
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        binding = DialogArticleForm2CreatorRoleLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    /**
     * This runs once the dialog window exists, and sets the list height to the window's layout
     * height minus 130 dp converted to pixels.
     */
    override fun onStart() {
        super.onStart()

        dialog?.window?.attributes?.apply {
            val height = this.height
            view?.findViewById<View>(R.id.recyclerView)?.layoutParams?.height = height - DensityUtil2.dp2px(context, 130f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(ArticleForm2RoleVM::class.java)

        // A missing or empty list leaves selectedRoles empty; Int ids become Long so they can be
        // compared with the role bean ids in markSelectedRoles.
        arguments?.getParcelableArrayList<VideoFormOptionResultBean>(SELECTED_ROLES)?.takeIf { it.isNotEmpty() }?.toList()?.apply {
            selectedRoles.addAll(this.map { TeamCreatorRoleBean(it.id.toLong(), it.name) })
        }

        binding.recyclerView.apply {

            // Turning off change animations stops a role cell from cross-fading each time
            // notifyItemChanged toggles it.
            itemAnimator.let { it as SimpleItemAnimator? }?.supportsChangeAnimations = false

            val layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT)
            layoutManager.spanSizeLookup = spanSizeLookup

            this.layoutManager = layoutManager


        }

        binding.ok.setOnClickListener{
            // Ids are converted back to Int; the non-null assertion throws if a selected bean has
            // a null id.
            val list = getSelectedRoles().map { VideoFormOptionResultBean(it.id!!.toInt(), it.name, false) }.let {
                ArrayList(it)
            }

            val data = Bundle()
            data.putParcelableArrayList(ROLE_BACK_DATA, list)
            setResult(this, Activity.RESULT_OK, data)
            dismiss()
        }
        binding.back.setOnClickListener{
            dismiss()
        }
        binding.back.setOnClickListener{
            dismiss()
        }

        // Tapping the error layout retries the load.
        binding.errorState.contentLayout.setOnClickListener{
            loadData()
        }

        observeViewModel()

        loadData()
    }

    /**
     * With no logged-in user the dialog closes instead of loading.
     */
    private fun loadData() {
        val user = MagicSession.getInstance().getUser()
        if (user == null){
            dismiss()
            return
        }

        viewModel.refresh(user.id, user.badge, getIsPrivate())
    }

    /**
     * The hint shows the remaining count: with 2 of 5 selected it reads 3. Item 0 is replaced if
     * it is already a type 1 hint, otherwise a new hint is inserted at the front, so each data set
     * gets only one. A full refresh is used because an insert shifts every position.
     */
    private fun updateHintItem() {

        val selectedRoles = getSelectedRoles()

        val title = "还可以添加 ${getMaxSelectCount() - selectedRoles.size} 个片中职务"

        // the hint is the first item, of type 1
        items.firstOrNull()?.let {
            if (it.type == 1){
                items[0] = AdapterData(1, title)
            }else{
                items.add(0, AdapterData(1, title))
            }
        } ?: let{
            items.add(0, AdapterData(1, title))
        }

        adapter?.notifyDataSetChanged()
    }

    /**
     * observeForever ignores the lifecycle, so each observer is paired with a disposable in
     * viewDisposableList that removes it when the list is disposed.
     */
    private fun observeViewModel() {

        viewModel.loadingState.apply {

            val observer = Observer<Boolean> {
                binding.loadingState.contentLayout.visibility = if (it) View.VISIBLE else View.GONE
            }

            observeForever(observer)

            viewDisposableList.add(Disposables.toDisposable {
                removeObserver(observer)
            })
        }

        viewModel.errorState.apply {

            val observer = Observer<Boolean> {
                binding.errorState.contentLayout.visibility = if (it) View.VISIBLE else View.GONE
            }

            observeForever(observer)

            viewDisposableList.add(Disposables.toDisposable {
                removeObserver(observer)
            })
        }

        viewModel.errorMsg.apply {

            val observer = Observer<String> {
                binding.errorState.textView.text = it
            }

            observeForever(observer)

            viewDisposableList.add(Disposables.toDisposable {
                removeObserver(observer)
            })
        }

        viewModel.refreshData.apply {

            val observer = Observer<List<AdapterData<*>>> {

                items.clear()
                items.addAll(it)
                // Selected flags must be set before the adapter binds, so that preselected roles
                // show up as selected on first display.
                markSelectedRoles()

                adapter = ArticleForm2RoleAdapter().apply {
                    setData(items)
                    setRoleItemListener { position, role ->
                        val isSelected = role?.selected ?: false

                        // Deselecting is always allowed; selecting a sixth role is refused with a
                        // toast.
                        if (!isSelected && getSelectedRoles().size >= getMaxSelectCount()){
                            Toast.makeText(activity, "最多选择${getMaxSelectCount()}个", Toast.LENGTH_SHORT).show()
                            return@setRoleItemListener
                        }

                        if (role != null) {
                            role.selected = !isSelected
                            notifyItemChanged(position)
                            updateHintItem()
                        }
                    }
                }

                binding.recyclerView.adapter = adapter

                updateHintItem()
            }

            observeForever(observer)

            viewDisposableList.add(Disposables.toDisposable {
                removeObserver(observer)
            })
        }
    }

    /**
     * Roles are matched by id. Items that are not role beans give a null id, and the ids built
     * from arguments are never null, so those items are skipped.
     */
    private fun markSelectedRoles(){
        val ids = selectedRoles.map { it.id }
        items.filter { ids.contains((it.data as? TeamCreatorRoleBean)?.id) }.forEach {
            (it.data as? TeamCreatorRoleBean)?.selected = true
        }
    }
}
