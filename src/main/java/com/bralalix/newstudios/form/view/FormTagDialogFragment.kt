/*
 * Runs a bottom-sheet dialog where the user picks up to 10 unique tags of at most 20 characters
 * and returns them as a string list when confirmed. The tags come from three sources: typed text
 * submitted with Enter, suggestions fetched as the user types, and recommended tags fetched once
 * for the categories passed in the arguments. selectedTags is the shared state behind all of them.
 * Every add or remove goes through validateTag, then the selected and recommended views are
 * rebuilt from the lists, so the chip views always mirror selectedTags.
 */
package com.bralalix.newstudios.form.view

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.VideoDetailFormCategoryResultBean
import com.ns.module.common.bean.VideoFormRecommendTagListResult
import com.ns.module.common.bean.VideoFormTagAssociativeWordListResult
import com.ns.module.common.databinding.FormRecommendLabelShowItemBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.ns.module.common.views.SimpleTextWatcher
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FormSelectShowCanDeleteItemBinding
import com.bralalix.newstudios.databinding.FormTagDialogLayoutBinding
import com.bralalix.newstudios.form.FormSelectAdapter
import com.bralalix.newstudios.form.handler.FormDialogHandler
import com.bralalix.newstudios.transport.download.v.DownloadListDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import tagword.AssociativeWordItem

class FormTagDialogFragment : NSBottomLargeDialogFragment(), FormDialogHandler {

    private lateinit var binding: FormTagDialogLayoutBinding
    /**
     * Categories from the arguments; only each one's child id is used, to build the recommendation
     * request.
     */
    private val categories = ArrayList<VideoDetailFormCategoryResultBean>()
    /**
     * Ordered and unique, capped at 10 by validateTag; this same list is put into the result
     * bundle on confirm.
     */
    private val selectedTags = ArrayList<String>()
    private val recommendTags = ArrayList<String>()
    /**
     * Backing rows for the suggestion list; it is refilled in place rather than replaced, because
     * setupRecyclerView hands this list to the adapter.
     */
    private val associativeItems = ArrayList<AdapterData<*>>()
    private lateinit var associativeAdapter: FormSelectAdapter
    /**
     * Holds the suggestion request currently in flight, so each keystroke can cancel the previous
     * one.
     */
    private var searchJob: Job? = null

    companion object {
        const val CATEGORIES = "categories"
        const val SELECTED_TAGS = "selected_tags"
        const val TAG_BACK_DATA = "tag_back_data"
    }

    /**
     * Inflates the layout, makes the binding lifecycle-aware and sets this fragment as the
     * binding's handler variable.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormTagDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        //设置lifecycle owner
        binding.lifecycleOwner = this
        binding.handler = this
        return binding.root
    }

    /**
     * If arguments are present, both the CATEGORIES and SELECTED_TAGS lists must be in them,
     * otherwise the !! throws. setupRecyclerView must run before any suggestion result arrives,
     * since showAssociativeWords uses the lateinit adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intent = arguments
        if (null != intent) {
            val cs = intent.getParcelableArrayList<VideoDetailFormCategoryResultBean>(CATEGORIES)
            categories.addAll(cs!!)
            //默认选中的tags回显
            val tags = intent.getStringArrayList(SELECTED_TAGS)
            selectedTags.addAll(tags!!)
        }
        setupRecyclerView()
        setupInput()
        showSelectedTags()
        loadAssociativeSearch()
    }

    /**
     * Detaches the watcher so text changes after the view is torn down no longer start requests
     * against the old binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.tagEditText.removeTextChangedListener(searchWatcher)
    }

    /**
     * 显示选中的标签列表
     */
    private fun showSelectedTags() {
        // Rebuilds the chip area from scratch each time. For example, with 3 tags the counter
        // reads 3/10 and three removable chips are added.
        if (selectedTags.size > 0) {
            binding.selectedLayout.visibility = View.VISIBLE
            binding.selectedText.text = String.format("已选标签%d/%d", selectedTags.size, 10)
            if (binding.selectedFlexBox.childCount != 0) {
                binding.selectedFlexBox.removeAllViews()
            }
            binding.selectedFlexBox.forceLayout()
            for (tag in selectedTags) {
                addSelectedTagView(tag)
            }
        } else {
            binding.selectedLayout.visibility = View.GONE
        }
    }

    /**
     * 确认以后返回选中的标签
     */
    override fun onConfirm() {
        // Returns the current selection under TAG_BACK_DATA; cancelling just dismisses without a
        // result.
        val result = Bundle()
        result.putStringArrayList(TAG_BACK_DATA, selectedTags)
        setResult(this, Activity.RESULT_OK, result)
        dismiss()
    }

    /**
     * 取消以后的动作
     */
    override fun onCancel() {
        dismiss()
    }

    private fun setupRecyclerView() {
        // Turning off change animations avoids item flicker when the suggestion rows are
        // refreshed.
        val itemAnimator = binding.associativeWordRecyclerView.itemAnimator as SimpleItemAnimator?
        itemAnimator?.supportsChangeAnimations = false
        binding.associativeWordRecyclerView.addItemDecoration(DownloadListDecoration(activity))
        binding.associativeWordRecyclerView.layoutManager = LinearLayoutManager(activity)
        associativeAdapter = FormSelectAdapter()
        //再传一个点击事件  关联性的搜索词
        associativeAdapter.setAssociativeWordSelectListener(selectListener)
        binding.associativeWordRecyclerView.adapter = associativeAdapter
        //初始可以设置为空
        associativeAdapter.setData(associativeItems)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupInput() {
        val editText = binding.tagEditText
        editText.hint = String.format(
            getString(R.string.video_detail_form_tag_edit_hint),
            20
        )
        // Rejects a typed chunk that is exactly a newline by returning an empty replacement, while
        // null keeps all other input, so Enter submits instead of inserting a line break.
        editText.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                if (source.toString().contentEquals("\n")) {
                    return@InputFilter ""
                } else {
                    return@InputFilter null
                }
            }
        )
        //EditText可滚动时不让父布局拦截触摸事件
        editText.setOnTouchListener { view, event ->
            if (view == editText && CommonUtils.isEditTextScrollable(editText)) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
        //监听输入
        editText.addTextChangedListener(searchWatcher)
        // Acts only on the key-up of Enter, and consumes it so the key is not handled again.
        editText.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                //进行添加标签的动作
                submitInputTag()
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * 监听输入框内
     */
    private val searchWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // Blank or whitespace-only text hides the suggestions and sends no request.
            val trim = s.trim().toString()
            if (trim.length <= 0) {
                binding.associativeWordRecyclerView.visibility = View.GONE
                return
            } else {
                //可以显示联想的词
                val requestData = JSONObject()
                // The raw text is sent as the keyword, while the trimmed copy is what later
                // decides whether a response is still current. The current tags go along as
                // tag_list.
                requestData.put("keyword", s.toString())
                requestData.put("tag_list", JSONArray(selectedTags))
                //发送请求
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {
                    MagicApiRequest.builder(VideoFormTagAssociativeWordListResult::class.java)
                        .url(ApiConfig.ARTICLE_TAG_SEARCH)
                        .setJsonEntity(requestData)
                        .setResponseListener { apiResponse: MagicApiResponse<VideoFormTagAssociativeWordListResult> ->
                            if (binding.tagEditText.text.trim().toString() != trim) {
                                return@setResponseListener
                            }
                            val result =
                                apiResponse.data as VideoFormTagAssociativeWordListResult?
                            result?.list?.let { showAssociativeWords(trim, it) }
                                ?: binding.associativeWordRecyclerView.setVisibility(View.GONE)
                        }.send()
                }
            }
        }
    }


    /**
     * 加载和分类有关联的值
     */
    private fun loadAssociativeSearch() {
        // Joins child ids with commas and skips categories without a child. Children with ids 5,
        // none and 7 give "5,7"; with no children at all, an empty cateIds is sent.
        val ids = StringBuilder()
        var index = 0
        for (categoryBean in categories) {
            if (categoryBean.child != null) {
                if (ids.isNotEmpty()) {
                    ids.append(",")
                }
                ids.append(categoryBean.child!!.id)
            }
            index++
        }
        //这里进行网络请求处理
        lifecycleScope.launch {
            ApiRequests.create2(VideoFormRecommendTagListResult::class.java)
                .withGetUrl(ApiConfig.ARTICLE_CATEGORY_TAG)
                .withParam("cateIds", ids.toString())
                .asFlow()
                .catch {
                    // A failed request only shows the error message, and the recommended section
                    // stays as it was.
                    toast(HttpErrors.getErrorMsg(it))
                }
                .collect(TagListCollector())
        }
    }


    /**
     * 点击联想的后进行的具体操作
     */
    private val selectListener: FormSelectAdapter.OnFormTagAssociativeWordSelectListener =
        object : FormSelectAdapter.OnFormTagAssociativeWordSelectListener {
            // Picking a suggestion goes through the same checks as typed input. The recommended
            // chips are redrawn so their selected state matches, and the field is cleared and the
            // list hidden.
            override fun onTagSelect(position: Int, item: String) {
                if (!validateTag(item)) {
                    return
                }
                selectedTags.add(item)
                showSelectedTags()
                showRecommendTags()
                binding.tagEditText.text.clear()
                clearInputFocus()
                binding.associativeWordRecyclerView.visibility = View.GONE
            }
        }

    /**
     * Flow ,网络请求
     */
    private inner class TagListCollector :
        FlowCollector<VideoFormRecommendTagListResult> {
        /**
         * Replaces the recommended tags wholesale; a null list leaves them empty, which hides the
         * section.
         */
        override suspend fun emit(result: VideoFormRecommendTagListResult) {
            recommendTags.clear()
            result.list?.let { recommendTags.addAll(it) }
            showRecommendTags()
        }
    }

    /**
     * 显示可以选择的推荐标签
     */
    private fun showRecommendTags() {
        if (recommendTags.isNotEmpty()) {
            binding.recommendLayout.visibility = View.VISIBLE
            if (binding.recommendFlexBox.childCount != 0) {
                binding.recommendFlexBox.removeAllViews()
            }
            binding.recommendFlexBox.forceLayout()
            for (tag in recommendTags) {
                addRecommendTagView(tag)
            }
        } else {
            binding.recommendLayout.visibility = View.GONE
        }
    }

    /**
     * A chip starts selected if its tag is already chosen, and a click toggles it. Removing needs
     * no checks, while adding goes through validateTag, so an 11th tag or an over-long one is
     * refused.
     */
    private fun addRecommendTagView(tag: String) {
        val lblBind = FormRecommendLabelShowItemBinding.inflate(
            LayoutInflater.from(binding.recommendFlexBox.context), null, false
        )
        lblBind.showText.text = tag
        lblBind.getRoot().isSelected = false
        if (selectedTags.contains(tag)) {
            lblBind.getRoot().isSelected = true
        }
        lblBind.getRoot().setOnClickListener { v ->
            //处理重复数据
            if (lblBind.getRoot().isSelected) {
                selectedTags.remove(tag)
            } else {
                //先检查一下
                if (!validateTag(tag)) {
                    return@setOnClickListener
                }
                selectedTags.add(tag)
            }
            showSelectedTags()
            showRecommendTags()
            clearInputFocus()
        }
        binding.recommendFlexBox.addView(lblBind.getRoot())
    }

    /**
     * 添加已经选择好的标签
     */
    private fun addSelectedTagView(tag: String) {
        // Makes sure the chip container is visible before the first chip is added to it.
        if (View.GONE == binding.selectedFlexBox.visibility) {
            binding.selectedFlexBox.visibility = View.VISIBLE
        }
        val lblBind = FormSelectShowCanDeleteItemBinding.inflate(
            LayoutInflater.from(binding.selectedFlexBox.context), null, false
        )
        lblBind.showText.text = tag
        // Tapping a selected chip removes that tag, then both areas are redrawn so a matching
        // recommended chip loses its selected state.
        lblBind.root.setOnClickListener { v: View? ->
            selectedTags.remove(tag)
            showSelectedTags()
            showRecommendTags()
            clearInputFocus()
        }
        binding.selectedFlexBox.addView(lblBind.root)
    }

    /**
     * 关联性搜索的结果
     *
     * @param searchText searchText
     * @param list       list
     */
    private fun showAssociativeWords(searchText: String, list: List<String>?) {
        // Each suggestion row is built with the current search text alongside the suggested word.
        // An empty or null list hides the suggestions instead of showing an empty list.
        if (list != null && list.isNotEmpty()) {
            binding.associativeWordRecyclerView.visibility = View.VISIBLE
            associativeItems.clear()
            val data: MutableList<AdapterData<*>> = ArrayList(list.size)
            for (item in list) {
                data.add(AdapterData(104, AssociativeWordItem(searchText, item)))
            }
            associativeItems.addAll(data)
            associativeAdapter.notifyDataSetChanged()
        } else {
            binding.associativeWordRecyclerView.visibility = View.GONE
        }
    }


    /**
     * 验证开始添加数据
     *
     * @param tag tag
     * @return boolean
     */
    private fun validateTag(tag: String): Boolean {
        // Checks run in order and the first failure shows its message. With 10 tags already
        // chosen, any new tag fails the count check before the duplicate check runs. Length is
        // counted in characters, so a 21-character tag fails.
        if (tag.isEmpty()) {
            toast("请输入标签")
            return false
        } else if (tag.length > 20) {
            toast(
                String.format(
                    getString(R.string.video_detail_form_tag_edit_hint),
                    20
                )
            )
            return false
        } else if (selectedTags.size >= 10) {
            toast(String.format("最多添加%s个标签", 10))
            return false
        } else if (selectedTags.contains(tag)) {
            toast("请勿重复添加")
            return false
        }
        return true
    }

    /**
     * 添加数据时清除editText的焦点
     */
    private fun clearInputFocus() {
        // Moves focus to the root so the field no longer holds it, then calls hideInputMethod.
        binding.tagEditText.clearFocus()
        binding.root.requestFocus()
        hideInputMethod()
    }

    private fun submitInputTag() {
        val text = binding.tagEditText
        val trimmed = text.text.trim()
        // Trims the text and collapses each run of two or more whitespace characters into one
        // space, so "  my   tag " becomes "my tag". A single tab is left as it is.
        val content = trimmed.replace("\\s{2,}".toRegex(), " ")
        //保存数据
        if (!validateTag(content)) return
        // The field is cleared only after a valid add, so rejected text stays for the user to
        // edit.
        selectedTags.add(content)
        binding.tagEditText.text.clear()
        //刷新UI
        showRecommendTags()
        showSelectedTags()
        clearInputFocus()
    }

}
