/*
 * Shows a bottom dialog with two lists: parent topics and, below, the options of the selected
 * parent. The topic data and any already chosen option are read from the fragment arguments.
 * prepareData must run before setupParentList and setupChildList, because both read topics and
 * selectedParentIndex, which it fills. Clicking a parent moves the highlight and rebuilds
 * childItems. Clicking an option posts it to TopicSelectionBus and dismisses the dialog.
 */
package com.ns.module.note.topic

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.bean.TopicBean
import com.ns.module.common.bean.TopicOptionBean
import com.ns.module.common.bean.TopicResult
import com.ns.module.common.views.BottomCornerDialogFragment
import com.ns.module.common.views.CenterLayoutManager
import com.ns.module.note.TopicSelectionBus
import com.ns.module.note.databinding.NoteTopicSelectDialogLayoutBinding
import com.dorrono.libs.basiclib.ScreenUtils

/**
 * 话题选择弹窗
 *
 */
class TopicSelectDialogFragment : BottomCornerDialogFragment() {

    private lateinit var binding: NoteTopicSelectDialogLayoutBinding

    private lateinit var parentAdapter: TopicSelectAdapter

    private lateinit var childAdapter: TopicSelectAdapter

    private lateinit var centerLayoutManager: CenterLayoutManager

    /**
     * Index into topics; parentItems is built from topics one-to-one, so the same index also
     * addresses the parent row.
     */
    private var selectedParentIndex = 0

    /**
     * 0 means no parent has been matched yet; prepareData then falls back to the first topic.
     */
    private var selectedParentId = 0

    // topic列表的数据结构
    private val topicResultLazy = lazy {
        // Resolved on first access; null when there are no arguments or nothing is stored under
        // the key.
        arguments?.getParcelable<TopicResult>(TOPIC_RESULT)
    }

    private fun getTopicResult() = topicResultLazy.value

    // 已经选中的topic的数据结构
    private val selectedTopicLazy = lazy {
        arguments?.getParcelable<TopicOptionBean>(SELECTED_TOPIC)
    }

    private fun getSelectedTopic() = selectedTopicLazy.value


    private val parentItems = arrayListOf<AdapterItem<*>>()

    private val childItems = arrayListOf<AdapterItem<*>>()

    /**
     * Holds the recommend topic first when present, followed by result.list, in the order the
     * parent list shows them.
     */
    private val topics = mutableListOf<TopicBean>()


    private val topicSelectListener = object : OnTopicSelectListener {

        override fun onTopicParentSelect(position: Int, bean: TopicBean?) {
            // Clicks that arrive without a bound bean are ignored.
            bean ?: return
            selectedParentIndex = position

            // Parents are matched by id, so exactly the clicked topic stays selected and every
            // other parent is cleared.
            parentItems.forEach {
                // 101: 父级topic条目
                if (it.type == 101) {
                    val selectBean = it.data as TopicBean
                    selectBean.isSelect = selectBean.id == bean.id
                    selectedParentId = bean.id
                }
            }

            centerLayoutManager.smoothScrollToPosition(
                binding.parentRecyclerView, RecyclerView.State(), position
            )
            // A full refresh repaints both the old and the new highlight.
            parentAdapter.notifyDataSetChanged()
            // If the new parent has no children, the child list is left empty.
            childItems.clear()
            bean.children?.let {
                // 这里需要用另外一个list吧把列表数据给包装下
                childItems.addAll(buildChildItemsFor(it))
            }
            childAdapter.notifyDataSetChanged()
        }

        override fun onTopicChildSelect(position: Int, bean: TopicOptionBean?) {
            bean ?: return
            // Observers of the shared live data receive the option before the dialog is dismissed.
            TopicSelectionBus.selectedTopicLiveData().value = bean
            close()
        }
    }

    fun close() {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NoteTopicSelectDialogLayoutBinding.inflateViewWithGroup(
            LayoutInflater.from(context), container, false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The height is the screen height minus dp2px(130). For example, if that call returns 390,
        // a 2000-pixel screen gives 1610.
        setDialogLayout(
            -1, ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 130F), Gravity.BOTTOM
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeView.setOnClickListener {
            close()
        }
        // Must come first: both setup methods read topics and the selection state that it
        // computes.
        prepareData()
        setupParentList()
        setupChildList()
        // With zero or one parent there is nothing to switch between, so only the options are
        // shown.
        if (parentItems.size <= 1) {
            binding.parentRecyclerView.visibility = View.GONE
        } else {
            binding.parentRecyclerView.visibility = View.VISIBLE
        }
    }

    private fun setupChildList() {
        // Turning off change animations keeps full refreshes from cross-fading every row.
        val itemAnimator = binding.childRecyclerView.itemAnimator as SimpleItemAnimator?
        if (itemAnimator != null) {
            itemAnimator.supportsChangeAnimations = false
        }
        binding.childRecyclerView.layoutManager = LinearLayoutManager(activity)
        childAdapter = TopicSelectAdapter().apply {
            setOnTopicSelectListener(topicSelectListener)
            binding.childRecyclerView.adapter = this@apply
        }
        // When topics is empty, index 0 fails this check and the child adapter never receives
        // data.
        if (selectedParentIndex < topics.size) {
            val topicOptionBean = topics[selectedParentIndex]
            val list = topicOptionBean.children
            childItems.clear()
            if (list != null) {
                childItems.addAll(buildChildItemsFor(list))
            }
            // Later parent clicks refill this same childItems list and call notifyDataSetChanged
            // instead of setData.
            childAdapter.setData(childItems)
        }
    }

    private fun prepareData() {
        val result = getTopicResult()
        if (result != null) {
            val recommend = result.recommend
            if (recommend != null) {
                topics.add(recommend)
            }
            val list = result.list
            if (list != null) {
                topics.addAll(list)
            }
        }

        // 如果已经选中了topic，需要先区查出所在的topic的id
        if (topics.isNotEmpty()) {
            val selectedTopic = getSelectedTopic()
            // return@let stops at the first parent that contains the chosen option id. If
            // recommend and another topic share that option, recommend wins because it comes
            // first.
            selectedTopic?.let { option ->
                for (topic in topics) {
                    topic.children?.forEach { opt ->
                        if (opt.id == option.id) {
                            selectedParentId = topic.id
                            return@let
                        }
                    }
                }
            }
        }
        // Example: topics are [recommend id 5, A id 7] and the chosen option lies only under A.
        // Then selectedParentId is 7, A is marked selected, and selectedParentIndex becomes 1.
        if (selectedParentId == 0) {
            topics.forEachIndexed { index, topicBean ->
                if (index == 0) {
                    topicBean.isSelect = true
                    selectedParentId = topicBean.id
                } else {
                    topicBean.isSelect = false
                }
            }
        } else {
            topics.forEachIndexed { index, topicBean ->
                if (selectedParentId == topicBean.id) {
                    topicBean.isSelect = true
                    selectedParentIndex = index
                } else {
                    topicBean.isSelect = false
                }
            }
        }
        updateSelectionStates()
    }

    private fun updateSelectionStates() {
        // Every option is cleared before marking, so leftover isSelect flags on the beans cannot
        // survive.
        topics.forEach { topic ->
            topic.children?.forEach { option ->
                run {
                    option.isSelect = false
                }
            }
        }

        // All options with the chosen id are marked, under every parent, so a duplicate under
        // recommend is highlighted as well.
        val selectedTopic = getSelectedTopic()
        selectedTopic?.let { selectedOption ->
            for (topic in topics) {
                topic.children?.forEach { option ->
                    if (option.id == selectedOption.id) {
                        option.isSelect = true
                    }
                }
            }
        }
    }

    private fun setupParentList() {
        val itemAnimator = binding.parentRecyclerView.itemAnimator as SimpleItemAnimator?
        if (itemAnimator != null) {
            itemAnimator.supportsChangeAnimations = false
        }
        centerLayoutManager = CenterLayoutManager(activity)
        binding.parentRecyclerView.layoutManager = centerLayoutManager
        parentAdapter = TopicSelectAdapter().apply {
            setOnTopicSelectListener(topicSelectListener)
            binding.parentRecyclerView.adapter = this@apply
        }

        // The adapter is still attached, so the list stays valid but empty.
        if (topics.isEmpty()) return

        parentItems.clear()
        parentItems.addAll(buildParentItems(topics))
        parentAdapter.setData(parentItems)

        // Brings the preselected parent into view on open.
        binding.parentRecyclerView.scrollToPosition(selectedParentIndex)
    }

    // 102: 子级topic条目
    private fun buildChildItemsFor(beans: List<TopicOptionBean>): List<AdapterItem<*>> {
        return beans.map {
            AdapterItem(102, it)
        }
    }

    // 101: 父级topic条目
    private fun buildParentItems(beans: List<TopicBean>): List<AdapterItem<*>> {
        return beans.map {
            AdapterItem(101, it)
        }
    }

    companion object {
        /**
         * Callers must put Parcelables under these argument keys: a TopicOptionBean for
         * SELECTED_TOPIC and a TopicResult for TOPIC_RESULT.
         */
        const val SELECTED_TOPIC = "selected_topic"

        const val TOPIC_RESULT = "topic_result"
    }
}
