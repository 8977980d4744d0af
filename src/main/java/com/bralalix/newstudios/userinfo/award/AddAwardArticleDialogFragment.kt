/*
 * Shows a bottom dialog for picking one article from a searchable, paged list, or for typing a
 * free title, and returns the choice as an id and title result. Each edit of the input empties the
 * list and asks the view model to refresh with the text. The view model's refresh and load-more
 * LiveData feed observers that rebuild or extend the shared articles list backing the adapter.
 * selectedId and selectedTitle start from the arguments, change on row taps and text edits, and
 * are reapplied to every newly loaded bean.
 */
package com.bralalix.newstudios.userinfo.award

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogAddAwardArticleLayoutBinding

class AddAwardArticleDialogFragment : NSNormalDialogFragment(),
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    companion object {
        const val KEY_ARTICLE_ID = "article_id"
        const val KEY_ARTICLE_TITLE = "article_title"

        /**
         * Maximum length of a typed title; it is checked only when no listed article is
         * highlighted at submit.
         */
        const val LIMIT_LENGTH = 40
    }

    /**
     * Shared by the adapter and the observers and changed in place, so every change is followed by
     * an adapter notify call.
     */
    private val articles: MutableList<AdapterData<*>> = mutableListOf()
    private lateinit var adapter: AddAwardNameAdapter
    private lateinit var viewModel: AddAwardArticleVM
    /**
     * Current choice, seeded from the arguments. It is reset to null when a highlighted row is
     * tapped again or when the trimmed input stops matching the argument title.
     */
    private var selectedId: Long? = null
    private var selectedTitle: String? = null

    private val articleIdArg: Long? by lazy {
        arguments?.getLong(KEY_ARTICLE_ID)
    }

    private val articleTitleArg: String? by lazy {
        arguments?.getString(KEY_ARTICLE_TITLE)
    }

    private lateinit var binding: DialogAddAwardArticleLayoutBinding

    override fun onStart() {
        super.onStart()
        val context = context ?: return
        // Full width, with a height of the screen height minus 130dp converted to pixels, anchored
        // to the bottom.
        setDialogAttr(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil2.getScreenHeight(context) - DensityUtil2.dp2px(context, 130f),
            Gravity.BOTTOM
        )
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[AddAwardArticleVM::class.java]
        setCanceledOnTouchOutside(false)
        selectedId = articleIdArg
        selectedTitle = articleTitleArg
        binding.refreshLayout.run {
            // Pull-to-refresh is disabled and only bottom load-more is used, which is why
            // onRefresh does nothing.
            setEnabled(false)
            setOnLoadingListener(this@AddAwardArticleDialogFragment)
            setOnCheckMoreContentListener(this@AddAwardArticleDialogFragment)
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@AddAwardArticleDialogFragment.context)
            addItemDecoration(AddAwardArticleListDecoration(this@AddAwardArticleDialogFragment.context))
            // Any scroll state change moves focus from the input to the root view.
            val onScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    binding.input.clearFocus()
                    binding.root.requestFocus()
                }
            }
            addOnScrollListener(onScrollListener)
            // The scroll listener is removed when viewDisposables is disposed.
            viewDisposables += Disposables.toDisposable {
                binding.recyclerView.removeOnScrollListener(onScrollListener)
            }
        }

        adapter = AddAwardNameAdapter().apply {
            setData(articles)
            articleListener = object : AddAwardArticleListener {
                override fun onAwardArticleAdded(position: Int, bean: VideoCardBean) {
                    // Tapping the highlighted row again turns it off. Clearing every flag first
                    // keeps at most one row selected.
                    val select = !bean.isAward_selected
                    articles.forEach {
                        (it.data as? VideoCardBean)?.isAward_selected = false
                    }
                    // The full refresh clears the old highlight wherever it was, then only the
                    // tapped row is redrawn with its new state.
                    adapter.notifyDataSetChanged()
                    bean.isAward_selected = select
                    adapter.notifyItemChanged(position)
                    if (select) {
                        selectedId = bean.id
                        selectedTitle = bean.title
                    } else {
                        selectedId = null
                        selectedTitle = null
                    }
                }
            }
        }
        binding.refreshLayout.setAdapter(adapter)

        observeViewModel()
        binding.input.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit, including the setText at the end of onViewCreated, restarts the
                    // search with the raw, untrimmed text.
                    articles.clear()
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    // The selection survives only while the trimmed text equals the argument
                    // title. For example, with an argument of "Foo", typing "Foo " keeps it but
                    // "Fo" clears it.
                    if (articleTitleArg != s.toString().trim()) {
                        selectedId = null
                        selectedTitle = null
                    }
                    viewModel.refresh(s.toString())
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
        }
        binding.ok.setOnClickListener(this::onSubmitClick)
        binding.close.setOnClickListener(this::onCancelClick)
        // This runs after the watcher is attached, so setting the initial title also triggers the
        // first search.
        binding.input.setText(selectedTitle)
    }

    private fun onSubmitClick(view: View) {
        // A highlighted row takes priority over the typed text, and its id and title replace the
        // stored ones.
        val selectedDate = articles.firstOrNull {
            val data = it.data as? VideoCardBean
            data?.isAward_selected == true
        }
        if (selectedDate != null) {
            selectedId = (selectedDate.data as? VideoCardBean)?.id
            selectedTitle = (selectedDate.data as? VideoCardBean)?.title.toString()
        } else {
            // No listed article is selected, so the typed text is used as the title
            selectedTitle = binding.input.text.toString().trim()
            if (selectedTitle!!.length > LIMIT_LENGTH) {
                toast("获奖作品不能超过${LIMIT_LENGTH}个字")
                return
            }
        }
        // Rejects an empty choice, such as blank input with no row highlighted.
        if (selectedTitle.isNullOrEmpty()) {
            toast("请选择获奖作品")
            return
        }
        val data = Bundle()
        // -1 is sent whenever selectedId is null.
        data.putLong("id", selectedId ?: -1)
        data.putString("title", selectedTitle)
        setResult(this, Activity.RESULT_OK, data)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Only false is acted on, which stops the layout's loading or refresh indicator.
        val loadingStateObserver = Observer<Boolean> {
            if (!it) {
                binding.refreshLayout.stopLoadingOrRefresh()
            }
        }
        viewModel.loadingState.observeForever(loadingStateObserver)
        resumeDisposableList += Disposables.toDisposable {
            viewModel.loadingState.removeObserver(loadingStateObserver)
        }

        // A refresh replaces the whole list and then re-enables the load-more footer.
        val refreshObserver = Observer<List<VideoCardBean>?> {
            articles.clear()
            articles.addAll(toCardItems(it))
            adapter.notifyDataSetChanged()
            binding.refreshLayout.loadMoreRecyclerView.setLoadingMore(true)
            binding.refreshLayout.loadMoreRecyclerView.updateFooterState()
        }
        viewModel.refreshData.observeForever(refreshObserver)
        viewDisposables += Disposables.toDisposable {
            viewModel.refreshData.removeObserver(refreshObserver)
        }

        // Appends after the current end. For example, with 20 rows and 10 new beans, positions 20
        // to 29 are inserted. A null list adds nothing and notifies a range of size 0.
        val loadMoreObserver = Observer<List<VideoCardBean>?> {
            val positionStart: Int = articles.size
            val size = it?.size ?: 0
            articles.addAll(toCardItems(it))
            adapter.notifyItemRangeInserted(positionStart, size)
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        viewDisposables += Disposables.toDisposable {
            viewModel.loadMoreData.removeObserver(loadMoreObserver)
        }
    }

    /**
     * Marks each bean selected only when its id equals selectedId, so the choice reappears in
     * reloaded pages. Every row uses view type 2, and a null input gives an empty list.
     */
    private fun toCardItems(data: List<VideoCardBean>?): List<AdapterData<*>> {
        if (data == null) {
            return ArrayList()
        }
        return data.map { bean ->
            bean.isAward_selected = selectedId == bean.id
            return@map AdapterData(2, bean)
        }
    }

    /**
     * These listener methods let the refresh layout ask the view model whether more pages exist
     * and then trigger the next page.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun onRefresh() = Unit

    /**
     * Hides the input method before every dismissal, whether from submit or from close.
     */
    override fun dismiss() {
        hideInputMethod()
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding is assigned here, before onViewCreated and the observers use it.
        binding = DialogAddAwardArticleLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }
}
