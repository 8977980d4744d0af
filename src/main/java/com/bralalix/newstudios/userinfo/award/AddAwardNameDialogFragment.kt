/*
 * Shows a tall bottom dialog listing the award names passed as a parcelable list. The entry whose
 * code matches the KEY_SELECTED argument is marked in advance. Selection state lives on the beans
 * themselves, and the adapter rows and the OK handler both read it. A tap listener keeps at most
 * one bean selected. OK returns the selected name and code as a Pair under "back".
 */
package com.bralalix.newstudios.userinfo.award

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.AddAwardNameBean
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogAddAwardNameLayoutBinding

class AddAwardNameDialogFragment : NSNormalDialogFragment() {
    companion object {
        const val KEY_LIST = "name_list"
        const val KEY_SELECTED = "selected_code"
    }

    private lateinit var binding: DialogAddAwardNameLayoutBinding
    private lateinit var adapter: AddAwardNameAdapter

    /**
     * Both arguments are read on first access and then cached, so every later read of names
     * returns the same list that onViewCreated null-checks.
     */
    private val namesLazy = lazy {
        arguments?.getParcelableArrayList<AddAwardNameBean>(KEY_LIST)
    }
    private val names by namesLazy
    private val selectedCodeLazy = lazy {
        arguments?.getString(KEY_SELECTED)
    }
    private val selectedCode by selectedCodeLazy

    /**
     * Every bean becomes a NAME row, so all rows use the name holder; the list is presized to the
     * bean count.
     */
    private fun toAdapterItems(names: List<AddAwardNameBean>): List<AdapterData<*>> {
        val list = ArrayList<AdapterData<*>>(names.size)
        names.forEach {
            list.add(AdapterData(AddAwardNameAdapter.NAME, it))
        }
        return list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAddAwardNameLayoutBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Without a context the window keeps its default size. Otherwise the height is the screen
        // height minus dp2px of 130; if those return 2000 and 390, the dialog is 1610 px tall.
        val context = context ?: return
        setDialogAttr(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil2.getScreenHeight(context) - DensityUtil2.dp2px(context, 130F),
            Gravity.BOTTOM
        )
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no list argument, the dialog closes before any list is built.
        if (names == null) {
            dismiss()
            return
        }

        // If several beans share the selected code, all of them are marked, and OK returns the
        // first one.
        names?.forEach {
            it.selected = it.code == selectedCode
        }


        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.addItemDecoration(
            AddAwardArticleListDecoration(context)
        )
        adapter = AddAwardNameAdapter()

        adapter.nameListener = object : AddAwardNameListener {
            // The listener clears every bean and then gives the tapped one the inverse of its old
            // state. Tapping the selected row therefore deselects it, and tapping another row
            // moves the selection there.
            override fun onAwardNameAdded(position: Int, bean: AddAwardNameBean) {
                val selected = !bean.selected
                names?.forEach {
                    it.selected = false
                }
                adapter.notifyDataSetChanged()
                bean.selected = selected
                adapter.notifyItemChanged(position)
            }
        }
        adapter.setData(toAdapterItems(names!!))
        binding.recyclerView.adapter = adapter

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.ok.setOnClickListener {
            val name = names?.find {
                it.selected
            }
            // With nothing selected, a toast is shown and the dialog stays open.
            if (name == null) {
                this.toast("选择获奖名称")
                return@setOnClickListener
            }

            val back = Pair(name.name, name.code)
            val bundle = Bundle().also {
                it.putSerializable("back", back)
            }

            setResult(this, Activity.RESULT_OK, bundle)
            dismiss()
        }

        setCanceledOnTouchOutside(false)
    }

}
