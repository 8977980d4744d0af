/*
 * Loads topics through TopicViewModel and shows them in two linked lists: parent topics and the
 * child options of the selected parent. Each TopicResult rebuilds the topic list with the
 * recommend entry first, selects the first parent, clears child selection and recreates both
 * adapters. Tapping a parent moves the selection, scrolls to it and swaps in its children, while
 * tapping a child only records a statistics event. ViewModel observers are registered forever and
 * removed through destroyDisposableList.
 */
package com.ns.module.note.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.TopicBean
import com.ns.module.common.bean.TopicOptionBean
import com.ns.module.common.bean.TopicResult
import com.ns.module.common.views.CenterLayoutManager
import com.ns.module.note.databinding.ActivityNoteTopicListBinding
import com.dorrono.libs.disposable.Disposables
import kotlinx.coroutines.ExperimentalCoroutinesApi
import statistics.TopicStatistics

/**
 * @Description :板块广场，父级板块与子级板块的选择列表
 */
@Route(path = "/note/topic")
@ExperimentalCoroutinesApi
class TopicListActivity : ProgressBaseActivity() {

    /** 已选择的父级Topic的item index */
    private var selectedParentIndex: Int = 0
    /**
     * Id of the currently selected parent; it is set on each result and on each parent tap.
     */
    private var selectedTopicId: Int = 0

    /**
     * Backing rows for the two adapters; both lists are cleared and refilled in place rather than
     * replaced.
     */
    private val parentItems = mutableListOf<AdapterItem<*>>()
    private val childItems = mutableListOf<AdapterItem<*>>()
    private lateinit var binding: ActivityNoteTopicListBinding
    private lateinit var topicViewModel: TopicViewModel
    private lateinit var parentAdapter: TopicSelectAdapter
    private lateinit var childAdapter: TopicSelectAdapter
    private lateinit var centerLayoutManager: CenterLayoutManager

    /**
     * Parent topics in display order with the recommend topic first; selectedParentIndex indexes
     * this list and parentItems alike.
     */
    private val topics = mutableListOf<TopicBean>()


    override fun applyTitle(progressStatue: Int) {
        titleView.visibility = View.VISIBLE
        titleView.text = "板块广场"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoteTopicListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        topicViewModel = ViewModelProvider(this).get(TopicViewModel::class.java)
        // Observers are attached before the first request so its results and states are not
        // missed.
        initViewModel()
        topicViewModel.getTopicResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        ui.unBindView()
    }

    /**
     * Retries by requesting the topics again; the new result rebuilds both lists.
     */
    override fun reloadData() {
        topicViewModel.getTopicResult()
    }

    /**
     * 构建 Child Items 列表信息
     */
    private fun toChildItems(list: List<TopicOptionBean>): List<AdapterItem<*>> {
        val items = mutableListOf<AdapterItem<*>>()
        list?.forEach {
            val child = AdapterItem(TopicSelectAdapter.TOPIC_CHILD_TYPE, it)
            items.add(child)
        }
        return items
    }

    /**
     * 构建 Parent item 的数据
     */
    private fun toParentItems(list: List<TopicBean>): List<AdapterItem<*>> {
        val items = mutableListOf<AdapterItem<*>>()
        list?.forEach {
            val parent = AdapterItem(TopicSelectAdapter.TOPIC_PARENT_TYPE, it)
            items.add(parent)
        }
        return items
    }

    private fun setupChildRecycler() {
        // Change animations are turned off below so selection refreshes redraw rows in place
        // without a fade.
        val childList = binding.childRecyclerview
        (childList.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        val layoutManager = LinearLayoutManager(this)
        childList.layoutManager = layoutManager
        childAdapter = TopicSelectAdapter()
        // The one selectListener serves both adapters, so parent and child taps arrive at the same
        // object.
        childAdapter.setOnTopicSelectListener(selectListener)

        childList.adapter = childAdapter
        // Guards against an empty topic list; null children leave the child list empty.
        if (selectedParentIndex < topics.size) {
            val children = topics[selectedParentIndex].children
            childItems.clear()
            if (children != null) {
                childItems.addAll(toChildItems(children))
            }
            childAdapter.setData(childItems)
        }

    }

    private fun setupParentRecycler() {
        val recyclerView = binding.parentRecyclerview
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        centerLayoutManager =  CenterLayoutManager(this)
        recyclerView.layoutManager = centerLayoutManager
        parentAdapter = TopicSelectAdapter()
        parentAdapter.setOnTopicSelectListener(selectListener)
        recyclerView.adapter = parentAdapter
        if (topics.isNotEmpty()) {
            parentItems.clear()
            parentItems.addAll(toParentItems(topics))
            parentAdapter.setData(parentItems)
            // The index is 0 after each new result, so this shows the first, selected parent.
            recyclerView.scrollToPosition(selectedParentIndex)
        }
    }

    private val selectListener = object : OnTopicSelectListener {
        override fun onTopicChildSelect(position: Int, option: TopicOptionBean?) {

            // Child taps change no isSelect flag, so child rows stay unselected; only a click
            // event with the option's id and name is tracked.
            option?.let {
                TopicStatistics.trackTopicClick(it.id, it.name, null)
            }
        }

        override fun onTopicParentSelect(position: Int, bean: TopicBean?) {
            bean?.let { bean->
                selectedParentIndex = position
                // Marks as selected exactly the parents whose id matches the tapped bean and
                // clears the flag on the rest.
                parentItems.forEach {
                    if (it.type == TopicSelectAdapter.TOPIC_PARENT_TYPE) {
                        val parent = it.data as TopicBean
                        parent.isSelect = parent.id == bean.id
                        selectedTopicId = bean.id
                    }
                }
                // Smoothly scrolls to the tapped parent through centerLayoutManager, passing a
                // fresh RecyclerView.State.
                centerLayoutManager.smoothScrollToPosition(binding.parentRecyclerview, RecyclerView.State() , position)

                // A full refresh redraws every parent, so the old selection is cleared at the same
                // time the new one is shown.
                parentAdapter.notifyDataSetChanged()
                childItems.clear()

                // A parent with null children leaves the child list empty after the clear above.
                bean.children?.let {

                    childItems.addAll(toChildItems(it))

                }
                childAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun initViewModel() {
        // observeForever is not tied to the activity lifecycle, so each registration is paired
        // with a disposable that removes the observer.
        topicViewModel.loadingState.observeForever(loadingObserver)
        destroyDisposableList.add(Disposables.fromAction {
            topicViewModel.loadingState.removeObserver(loadingObserver)
        })
        topicViewModel.errorMsg.observeForever(errorMsgObserver)
        destroyDisposableList.add(Disposables.fromAction {
            topicViewModel.errorMsg.removeObserver(errorMsgObserver)
        })
        topicViewModel.errorState.observeForever(errorStateObserver)
        destroyDisposableList.add(Disposables.fromAction {
            topicViewModel.errorState.removeObserver(errorStateObserver)
        })
        topicViewModel.emptyState.observeForever(emptyStateObserver)
        destroyDisposableList.add(Disposables.fromAction {
            topicViewModel.emptyState.removeObserver(emptyStateObserver)
        })
        topicViewModel.topic.observeForever(topicObserver)
        destroyDisposableList.add(Disposables.fromAction {
            topicViewModel.topic.removeObserver(topicObserver)
        })
    }

    private val loadingObserver = Observer<Boolean> {
        showLoading(it)
    }

    private val errorMsgObserver = Observer<String> {
        it?.let { msg ->
            showErrorMessage(msg)
        }
    }

    private val errorStateObserver = Observer<Boolean> {
        // A new Exception is passed because the error state carries only a flag, not the cause.
        showError(it,Exception())
    }


    private val emptyStateObserver = Observer<Boolean> {
        showEmpty(it)
    }

    private val topicObserver = Observer<TopicResult> {
        // Resetting here means a reload always returns to the first parent, discarding any earlier
        // tap.
        topics.clear()
        selectedParentIndex = 0
        // The recommend topic, when present, becomes index 0 and therefore the default selection.
        it?.let { result ->
            result.recommend?.let { recommend ->
                topics.add(recommend)
            }
            result.list?.let { list ->
                topics.addAll(list)
            }
        }
        topics.forEachIndexed { index, item ->
            if (index == 0) {
                item.isSelect = true
                selectedTopicId = item.id
            } else {
                item.isSelect = false
            }
        }
        // Children start unselected for every topic; only the parent selection is restored, to the
        // first entry.
        topics.forEach { item ->
            item.children?.forEach { child ->
                child.isSelect = false
            }
        }

        // Each result builds new adapters and layout managers for both lists.
        setupParentRecycler()
        setupChildRecycler()
        // For example, a result with only a recommend topic and no list gives one parent row, so
        // the parent list is hidden and only its children show.
        if (parentItems.size <= 1) {
            binding.parentRecyclerview.visibility =View.GONE
        } else {
            binding.parentRecyclerview.visibility =View.VISIBLE
        }
    }
}
