/*
 * A bottom dialog that lets the user enter one tag, offers server suggestions for the typed
 * keyword, and returns a single tag to the caller. Tags the caller already has arrive under
 * SELECTED_TAGS. They are sent with each suggestion request and checked again when the user
 * confirms. Each text change goes through tagTextWatcher, which cancels the previous request and
 * hands results to renderSuggestions, which refills items. Confirming by button or Enter picks the
 * selected suggestion, or else the trimmed input, validates it, and returns it under
 * TAG_BACK_DATA.
 */
package com.bralalix.newstudios.form.v2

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
import com.ns.module.common.bean.VideoFormTagAssociativeWordListResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.views.SimpleTextWatcher
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ArticleForm2TagDialogLayoutBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * 投稿 2.0 标签 弹窗
 */
class ArticleForm2TagDialogFragment : NSBottomLargeDialogFragment() {

    /**
     * Argument and result keys: SELECTED_TAGS is read in onViewCreated, and TAG_BACK_DATA carries
     * the confirmed tag back through setResult.
     */
    companion object {
        const val SELECTED_TAGS = "selected_tags"
        const val TAG_BACK_DATA = "tag_back_data"
    }

    private lateinit var binding: ArticleForm2TagDialogLayoutBinding
    private lateinit var associativeAdapter: ArticleForm2TagAdapter

    /**
     * Latest suggestion request; it is cancelled before each new one is launched.
     */
    private var searchJob: Job? = null

    /**选择的标签列表*/
    private val selectedTags = ArrayList<String>()

    /**推荐列表 数据源*/
    private val items = ArrayList<AdapterData<*>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ArticleForm2TagDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watcher is a field of the fragment, so it is detached here to stop text callbacks
        // once the view is gone.
        binding.tagEditText.removeTextChangedListener(tagTextWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCanceledOnTouchOutside(false)
        arguments?.let {
            // If arguments exist, they must contain SELECTED_TAGS; a missing list makes
            // getStringArrayList return null, and the cast then throws.
            selectedTags.addAll(it.getStringArrayList(SELECTED_TAGS) as ArrayList<String>)
        }

        // The adapter is created here before the watcher is attached, because the watcher's
        // callbacks reach the lateinit associativeAdapter through renderSuggestions.
        setupRecyclerView()
        setupEditText()

        binding.okButton.setOnClickListener { onConfirm() }
        binding.closeButton.setOnClickListener { onCancel() }
        binding.tagEditText.requestFocus()
        binding.tagEditText.postDelayed({
            showInputMethod(binding.tagEditText)
        }, 150L)
    }

    private val tagTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // The trimmed keyword drives the staleness check, while the raw text is what gets
            // sent; for input " cat" the request carries " cat" and keyword is "cat".
            val keyword = s.trim().toString()
            if (keyword.isNotEmpty()) {
                //1. 拼装请求json{"keyword":"xxxxx","tag_list":["sss","qqqq","f","2","ddd"]}
                val jsonObject = JSONObject()
                jsonObject.put("keyword", s.toString())
                jsonObject.put("tag_list", JSONArray(selectedTags))

                //2. 请求接口
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {
                    MagicApiRequest.builder(VideoFormTagAssociativeWordListResult::class.java)
                        .url(ApiConfig.ARTICLE_TAG_SEARCH)
                        .setJsonEntity(jsonObject)
                        .setResponseListener {
                            // Replies for a keyword other than the current input are ignored.
                            if (binding.tagEditText.text.toString().trim() != keyword) return@setResponseListener
                            // A reply without data or list hides the suggestions, whereas an empty
                            // list is handled in renderSuggestions.
                            if (it.data == null || it.data.list == null) {
                                binding.associativeWordRecycleView.visibility = View.GONE
                            } else {
                                val list = it.data.list
                                renderSuggestions(keyword, list)
                            }
                        }
                        .promise()
                }
            } else {
                // Blank input sends no request, and a reply that is still in flight is dropped by
                // the keyword check because the trimmed text no longer matches.
                binding.associativeWordRecycleView.visibility = View.GONE
            }
        }
    }

    /**
     * Any inserted text exactly equal to "\n" is replaced by nothing, so Enter never adds a line
     * break and instead confirms through the key listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupEditText() {
        //1. 编辑框
        val editText = binding.tagEditText
        //2. 提示文案
        editText.hint = String.format(getString(R.string.video_detail_form_tag_edit_hint), 20)
        //2. 回车不换行
        editText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            if (source.toString().contentEquals("\n")) "" else null
        })
        //3. touch 监听
        editText.setOnTouchListener { v, event ->
            if (v == editText) {
                // While the text can scroll, the parent is told not to intercept touches, so drags
                // scroll the field; this is released on ACTION_UP.
                if (CommonUtils.isEditTextScrollable(editText)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Returning false keeps the edit text's own touch handling such as cursor placement.
            false
        }
        //4. 文本变化监听
        editText.addTextChangedListener(tagTextWatcher)
        //5. 点击键盘确定按钮
        editText.setOnKeyListener { _, code, event ->
            if (code == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // Confirms only on key-up, so one Enter press triggers once; returning true
                // consumes the event.
                onConfirm()
                true
            } else {
                false
            }
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.associativeWordRecycleView
        //1. 关闭RV item 变化动画
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        //2. 设置 decoration
        recyclerView.addItemDecoration(ArticleForm2TagDecoration(activity))
        //3. 设置 layoutManager
        recyclerView.layoutManager = LinearLayoutManager(activity)
        //4. 设置 adapter
        associativeAdapter = ArticleForm2TagAdapter()
        associativeAdapter.setTagListener(object : ArticleForm2TagAdapter.ArticleForm2TagListener {
            // Single choice: every item is cleared, then the tapped one takes the opposite of its
            // old state, so tapping the selected item leaves none selected.
            override fun onTagSelected(position: Int, bean: FormFilterItem) {
                val selectStatus = !bean.selected
                items.forEach { (it.data as? FormFilterItem)?.selected = false }
                associativeAdapter.notifyDataSetChanged()
                bean.selected = selectStatus
                associativeAdapter.notifyItemChanged(position)
            }
        })
        // Later updates refill items and call notifyDataSetChanged without calling setData again.
        associativeAdapter.setData(items)
        recyclerView.adapter = associativeAdapter
    }

    private fun renderSuggestions(keyword: String, suggestions: List<String>) {
        val recyclerView = binding.associativeWordRecycleView
        if (suggestions.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            items.clear()
            // Every suggestion becomes view type 1, stores the keyword and starts unselected, so a
            // new result set drops any earlier selection.
            items.addAll(suggestions.map { AdapterData(1, FormFilterItem(keyword, it, false)) })
            associativeAdapter.notifyDataSetChanged()
        } else {
            recyclerView.visibility = View.GONE
        }
    }

    private fun onCancel() {
        dismiss()
    }

    private fun onConfirm() {
        // A selected suggestion takes priority over whatever is typed in the field.
        var tagName = items.firstOrNull { (it.data as? FormFilterItem)?.selected == true }
            ?.let { (it.data as? FormFilterItem)?.title.toString() }
        if (tagName == null) {
            tagName = binding.tagEditText.text.toString().trim()
        }
        if (!validateTag(tagName)) return
        setResult(this, Activity.RESULT_OK, Bundle().apply {
            putString(TAG_BACK_DATA, tagName)
        })
        dismiss()
    }

    /**
     * 校验标签
     */
    private fun validateTag(tagName: String): Boolean {
        if (tagName.isEmpty()) {
            toast("请输入标签")
            return false
        }

        //2. 长度 校验
        val MAX_TAG_LENGTH = 20
        // The limit matches the 20 used in the hint; a 21-character tag is rejected with that same
        // hint text.
        if (tagName.length > MAX_TAG_LENGTH) {
            toast(String.format(getString(R.string.video_detail_form_tag_edit_hint), MAX_TAG_LENGTH))
            return false
        }

        //3. 数量 校验
        val MAX_TAG_COUNT = 10
        // The count includes only tags passed in, so with 10 already present every new tag is
        // refused.
        if (selectedTags.size >= MAX_TAG_COUNT) {
            toast(String.format("最多添加%s个标签", MAX_TAG_COUNT))
            return false
        }

        // Exact, case-sensitive match against the existing tags.
        if (selectedTags.contains(tagName)) {
            toast("请勿重复添加")
            return false
        }

        return true
    }

}
