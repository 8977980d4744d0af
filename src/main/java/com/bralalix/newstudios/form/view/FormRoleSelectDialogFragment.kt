/*
 * Shows the role options in a four-column grid inside a bottom dialog and lets the user pick up to
 * five of them. onViewCreated reads all options and earlier picks from the arguments, sets up the
 * grid and adapter, and marks each option whose id matches a pick. The select listener toggles one
 * option at a time and keeps selectedRoles, each option's isSelect flag and the title count in
 * step. Confirm returns the picks through setResult under ROLE_BACK_DATA, while cancel just
 * dismisses with no result.
 */
package com.bralalix.newstudios.form.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.VideoFormOptionResultBean
import com.ns.module.common.views.GridSpacingItemDecoration
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FormRoleSelectDialogLayoutBinding
import com.bralalix.newstudios.form.FormSelectAdapter
import com.bralalix.newstudios.form.handler.FormDialogHandler

class FormRoleSelectDialogFragment : NSBottomLargeDialogFragment(), FormDialogHandler {
    /**
     * A tapped option that is already selected is removed by id. An unselected option is added
     * unless five are already picked; in that case a toast shows and the listener returns early.
     * For example, with five picks, tapping a sixth option leaves the list, the flag and the title
     * unchanged.
     */
    private val roleSelectListener = FormSelectAdapter.OnFormRoleSelectListener { position, item ->
        val isSelected = item.isSelect

        if (isSelected) {
            removeSelectedRole(item)
        } else if (selectedRoles.size >= 5) {
            Toast.makeText(activity, String.format("最多选择%s个", 5), Toast.LENGTH_SHORT).show()
            return@OnFormRoleSelectListener
        } else {
            selectedRoles.add(item)
        }

        // The flag is flipped only after the list has changed, so the cell's look matches
        // selectedRoles. The notify call redraws only that one cell.
        item.isSelect = !isSelected
        roleAdapter.notifyItemChanged(position)
        updateCountText()
    }

    private val adapterItems: MutableList<AdapterData<*>> = ArrayList()
    private val roleResults: MutableList<VideoFormOptionResultBean> = ArrayList()
    /**
     * Starts from the SELECTED_ROLES argument and is matched to options by id, not by object. The
     * whole live list is handed back on confirm.
     */
    private val selectedRoles: ArrayList<VideoFormOptionResultBean> = ArrayList()

    private lateinit var binding: FormRoleSelectDialogLayoutBinding
    private lateinit var roleAdapter: FormSelectAdapter

    /**
     * With no picks the title shows the plain role heading. Otherwise it shows the count over the
     * limit of five, so three picks give 3/5.
     */
    private fun updateCountText() {
        if (selectedRoles.isEmpty()) {
            binding.titleText.setText(R.string.video_detail_form_role)
        } else {
            binding.titleText.text = String.format("已选职务%d/%d", selectedRoles.size, 5)
        }
    }

    /**
     * Every option's isSelect is cleared and then set again if any pick has the same id. Picks and
     * options come from separate parcelled lists, so matching by object would not work. Each
     * option is wrapped with one fixed view-type code.
     */
    private fun buildAdapterItems(roles: List<VideoFormOptionResultBean>): List<AdapterData<*>> {
        val infoList: MutableList<AdapterData<*>> = ArrayList(roles.size)

        // 每次弹出都需要刷新下选择状态，数据也需要重新刷新
        roles.forEach { role ->
            role.isSelect = false

            selectedRoles.filter { role.id == it.id }.forEach { _ -> role.isSelect = true }

            infoList.add(AdapterData<VideoFormOptionResultBean>(
                    103, role
            ))
        }

        return infoList
    }

    private fun removeSelectedRole(item: VideoFormOptionResultBean) {
        // Filtering first builds a separate list, so removing from selectedRoles does not change
        // the list being iterated. Every pick with that id is removed, duplicates included.
        selectedRoles.filter { item.id == it.id }.forEach { selectedRoles.remove(it) }
    }

    override fun onCancel() = dismiss()

    override fun onConfirm() {
        val bundle = Bundle()
        bundle.putParcelableArrayList(ROLE_BACK_DATA, selectedRoles)
        setResult(this, Activity.RESULT_OK, bundle)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormRoleSelectDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        binding.lifecycleOwner = this
        binding.handler = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // When arguments exist, both keys must be present: a missing list gives null, and the
            // cast then throws.
            roleResults.addAll(it.getParcelableArrayList<VideoFormOptionResultBean>(ROLE_RESULTS) as ArrayList<VideoFormOptionResultBean>)
            selectedRoles.addAll(it.getParcelableArrayList<VideoFormOptionResultBean>(SELECTED_ROLES) as ArrayList<VideoFormOptionResultBean>)
        }

        binding.roleRecyclerView.also { recyclerView ->
            // 防止rebind或者更新时的闪烁
            val animator: SimpleItemAnimator? = recyclerView.itemAnimator as? SimpleItemAnimator
            animator?.supportsChangeAnimations = false

            // The 12dp spacing is converted to pixels. Its span count of 4 matches the
            // GridLayoutManager set next.
            recyclerView.addItemDecoration(GridSpacingItemDecoration(4, DensityUtil2.dpToPx(activity, 12f), true))
            recyclerView.layoutManager = GridLayoutManager(activity, 4)

            roleAdapter = FormSelectAdapter()
            roleAdapter.roleSelectListener = roleSelectListener
            recyclerView.adapter = roleAdapter
        }

        // With no options the adapter gets no data and the grid stays empty, but the title is
        // still set below.
        if (!roleResults.isEmpty()) {
            adapterItems.clear()
            adapterItems.addAll(buildAdapterItems(roleResults))
            roleAdapter.setData(adapterItems)
        }

        updateCountText()
    }

    companion object {
        const val ROLE_RESULTS = "role_results"
        const val ROLE_BACK_DATA = "role_back_data"
        const val SELECTED_ROLES = "selected_roles"
    }
}
