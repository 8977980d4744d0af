/*
 * A dialog anchored to the bottom of the screen, where the user picks up to MAX_COUNT tags for a
 * stock item by typing them, tapping server recommendations or tapping history tags passed in the
 * arguments. selectedTags is the one source of truth. Every click or submit changes that list, and
 * the refresh methods then clear and re-inflate the selected, recommend and history flex boxes, so
 * each chip's selected state is read again from the list. Recommendations are fetched when the
 * refresh button is pressed, stored in recommendStore, and shown one page at a time by the
 * getRecommend click handler. onConfirm hands the list back in a Bundle under TAG_BACK_DATA.
 */
package com.bralalix.newstudios.stock.form

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.StockFormTagResult
import com.ns.module.common.databinding.FormRecommendLabelShowItemBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FormSelectShowCanDeleteItemBinding
import com.bralalix.newstudios.databinding.StockFormTagDialogLayoutBinding
import com.bralalix.newstudios.form.handler.FormDialogHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

/**
 * The layout binding gets this fragment as its handler in onCreateView.
 */
class StockFormTagDialogFragment : NSNormalDialogFragment(), FormDialogHandler {

    companion object {
        // 自定义输入内容结果数据
        const val TAG_BACK_DATA = "tag_back_data"
        // 传递数据 最大个数
        private const val MAX_COUNT = 30
        // 输入 最大长度
        private const val MAX_INPUT_LENGTH = 20
        // 对应传参
        const val TITLE = "title"
        const val STOCK_NO = "stock_no"
        /**
         * onViewCreated casts this entry to ArrayList<String>, so callers must supply it whenever
         * they pass arguments.
         */
        const val SELECTED_TAGS = "selected_tags"
        /**
         * An entry may hold several comma-separated tags, which are split and de-duplicated on
         * load; for example ["a,b", "b,c"] becomes a, b, c.
         */
        const val HISTORY_TAGS = "history_tags"

        /**
         * Adds one history chip, marked selected when its tag is already chosen. Deselecting
         * removes the tag without checks. Selecting goes through validateTag first, so an invalid
         * tag or a full list leaves the state unchanged. Any change rebuilds all three sections,
         * so the same tag shows the same state in every row.
         */
        private fun addHistoryTag(host: StockFormTagDialogFragment, tagValue: String) {
            val parent = host.binding.historyFlexBox
            val viewBinding =
                FormRecommendLabelShowItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), null, false
                )
            viewBinding.showText.text = tagValue
            viewBinding.root.isSelected = false
            if (host.selectedTags.contains(tagValue)) {
                viewBinding.root.isSelected = true
            }
            viewBinding.root.setOnClickListener { view ->
                if (viewBinding.root.isSelected) {
                    // 选中状态移除选中标签
                    host.selectedTags.remove(tagValue)
                } else {
                    if (!host.validateTag(tagValue)) {
                        return@setOnClickListener
                    }
                    host.selectedTags.add(tagValue)
                }
                host.refreshSelectedTags()
                host.refreshRecommendTags()
                host.refreshHistoryTags()
                // 隐藏键盘, 去除焦点
                host.hideKeyboardAndClearFocus()
            }
            parent.addView(viewBinding.root)
        }

        /**
         * Returning an empty string drops an insert that is exactly one newline, and null keeps
         * the edit as typed. A paste that mixes a newline with other text passes through.
         */
        private fun filterNewline(
            source: CharSequence, start: Int, end: Int, dest: Spanned,
            dstart: Int, dend: Int
        ): CharSequence? {
            if (source.toString().contentEquals("\n")) {
                return ""
            }
            return null
        }

        /**
         * When the field can scroll its own text, the parent is told not to intercept touches
         * until ACTION_UP, so a drag scrolls the text rather than the container. Returning false
         * lets the EditText still handle the event.
         */
        private fun onInputTouch(text: EditText, v: View, event: MotionEvent): Boolean {
            if (v == text) {
                if (CommonUtils.isEditTextScrollable(text)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            return false
        }

        private fun onInputKey(
            host: StockFormTagDialogFragment,
            v: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Acting only on ACTION_UP means one Enter press submits once, not on both down and
            // up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                host.submitInputTag()
                return true
            }
            return false
        }
    }

    private var title: String? = null
    private var stockNo: String? = null
    /**
     * Tags added through validateTag are never repeats and stop at MAX_COUNT. Tags from the
     * arguments are added as given.
     */
    private val selectedTags: ArrayList<String> = ArrayList()
    /**
     * The recommendation page currently shown; it is replaced on each getRecommend click.
     */
    private val recommendTags: ArrayList<String> = ArrayList()
    /**
     * Filled once from the arguments and not changed afterwards.
     */
    private val historyTags: ArrayList<String> = ArrayList()

    /**
     * Holds the full recommendation result. fetchRecommendTags loads it with splitIntoPages, and
     * onReloadRecommendClick takes pages from it with nextPage, which may return null.
     */
    private val recommendStore: PrivatePanCopyTask = PrivatePanCopyTask()


    /**
     * Set in onCreateView. Every refresh method and click handler reads it, so none of them may
     * run before the view exists.
     */
    private lateinit var binding: StockFormTagDialogLayoutBinding

    // 被选中的label
    private fun addSelectedTag(tagValue: String) {
        // The chip is shown as deletable. Clicking it removes the tag and rebuilds all sections,
        // so the matching recommend and history chips lose their selected state.
        val parent = binding.selectedFlexBox
        if (View.GONE == parent.visibility) {
            parent.visibility = View.VISIBLE
        }
        val viewBinding =
            FormSelectShowCanDeleteItemBinding.inflate(LayoutInflater.from(parent.context), null, false)
        viewBinding.showText.text = tagValue
        viewBinding.root.setOnClickListener { view ->
            selectedTags.remove(tagValue)
            refreshSelectedTags()
            refreshRecommendTags()
            refreshHistoryTags()
            // 隐藏键盘, 去除焦点
            hideKeyboardAndClearFocus()
        }
        parent.addView(viewBinding.root)
    }

    // 刷新历史记录
    private fun refreshHistoryTags() {
        if (historyTags.isNotEmpty()) {
            binding.historyLayout.visibility = View.VISIBLE
            val parent = binding.historyFlexBox;
            // Rebuilding from scratch keeps the chips in line with historyTags and reads each
            // tag's selected state again.
            if (parent.childCount != 0) {
                parent.removeAllViews()
            }
            parent.forceLayout()
            historyTags.forEach {
                addHistoryTag(this, it)
            }
        } else {
            binding.historyLayout.visibility = View.GONE
        }
    }

    // 刷新推荐标签显示
    private fun refreshRecommendTags() {

        // Each chip's selected state is recomputed from selectedTags on every rebuild. With no
        // recommendations, the placeholder prompt to press refresh is shown instead.
        if (recommendTags.isNotEmpty()) {
            binding.recommendPlaceholder.visibility = View.GONE
            val parent = binding.recommendFlexBox;
            if (parent.childCount != 0) {
                parent.removeAllViews()
            }
            parent.forceLayout()
            recommendTags.forEach {
                addRecommendTag(it)
            }
        } else {
            binding.recommendPlaceholder.visibility = View.VISIBLE
            binding.recommendPlaceholder.text = "点击右侧刷新，查看推荐标签"
        }
    }

    private fun addRecommendTag(tagValue: String) {
        val parent = binding.recommendFlexBox
        val viewBinding =
            FormRecommendLabelShowItemBinding.inflate(LayoutInflater.from(parent.context), null, false)
        viewBinding.showText.text = tagValue
        viewBinding.root.isSelected = false
        if (selectedTags.contains(tagValue)) {
            viewBinding.root.isSelected = true
        }
        viewBinding.root.setOnClickListener { view ->
            if (viewBinding.root.isSelected) {
                // 选中状态移除选中标签
                selectedTags.remove(tagValue)
            } else {
                if (!validateTag(tagValue)) {
                    return@setOnClickListener
                }
                selectedTags.add(tagValue)
            }
            refreshSelectedTags()
            refreshRecommendTags()
            refreshHistoryTags()
            // 隐藏键盘, 去除焦点
            hideKeyboardAndClearFocus()
        }
        parent.addView(viewBinding.root)
    }

    private fun refreshSelectedTags() {
        // The header counts against MAX_COUNT; for example, 3 chosen tags gives 已选标签3/30.
        if (selectedTags.size > 0) {
            binding.selectedLayout.visibility = View.VISIBLE
            binding.selectedText.text = String.format("已选标签%d/%d", selectedTags.size, MAX_COUNT)
            val parent = binding.selectedFlexBox;
            if (parent.childCount != 0) {
                parent.removeAllViews()
            }
            parent.forceLayout()
            selectedTags.forEach {
                addSelectedTag(it)
            }
        } else {
            binding.selectedLayout.visibility = View.GONE
        }
    }

    /**
     * Moving focus to the root leaves no focused input, and then hideInputMethod closes the soft
     * keyboard.
     */
    private fun hideKeyboardAndClearFocus() {
        binding.tagEditText.clearFocus()
        binding.root.requestFocus()
        hideInputMethod()
    }

    /**
     * Checks run in order and stop at the first failure, with a toast: empty, longer than
     * MAX_INPUT_LENGTH, list already at MAX_COUNT, duplicate. For example, with 30 tags selected
     * even a new valid tag gets the limit message. The comparison is exact, so tags that differ
     * only in case are both accepted.
     */
    private fun validateTag(tagValue: String): Boolean {
        if (tagValue.isEmpty()) {
            toast("请输入标签")
            return false
        }
        if (tagValue.length > MAX_INPUT_LENGTH) {
            toast(
                String.format(
                    getString(R.string.video_detail_form_tag_edit_hint),
                    MAX_INPUT_LENGTH
                )
            )
            return false
        }
        if (selectedTags.size >= MAX_COUNT) {
            toast(String.format("最多添加%s个标签", MAX_COUNT))
            return false
        }
        if (selectedTags.contains(tagValue)) {
            toast("请勿重复添加")
            return false
        }
        return true
    }

    private fun submitInputTag() {
        val editText = binding.tagEditText
        // Trims the ends, then collapses runs of two or more whitespace characters into one space,
        // so "  red   car " becomes "red car". A single tab between words stays, and all-space
        // input ends up empty and is rejected.
        val input = editText.text.trim()
        val tagValue = input.replace("\\s{2,}".toRegex(), " ")
        if (!validateTag(tagValue)) {
            return
        }
        // The field is cleared only after a successful add, so rejected text stays in it to be
        // edited.
        selectedTags.add(tagValue)
        editText.text.clear()
        refreshRecommendTags()
        refreshSelectedTags()
        refreshHistoryTags()
        // 隐藏键盘, 去除焦点
        hideKeyboardAndClearFocus()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initInput() {
        val editText = binding.tagEditText
        editText.hint = String.format(
            getString(R.string.video_detail_form_tag_edit_hint),
            MAX_INPUT_LENGTH
        )
        // Assigning the array replaces any filters already on the field. Over-long input is caught
        // by validateTag on submit, not here.
        editText.filters =
            arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                filterNewline(
                    source,
                    start,
                    end,
                    dest,
                    dstart,
                    dend
                )
            })
        editText.setOnTouchListener { v, event -> onInputTouch(editText, v, event) }
        editText.setOnKeyListener { v, keyCode, event ->
            onInputKey(
                this@StockFormTagDialogFragment,
                v,
                keyCode,
                event
            )
        }
    }

    /**
     * Closes without setting a result.
     */
    override fun onCancel() {
        dismiss()
    }

    /**
     * Returns selectedTags with RESULT_OK before dismissing; an empty list is still returned.
     */
    override fun onConfirm() {
        val bundle = Bundle()
        bundle.putStringArrayList(TAG_BACK_DATA, selectedTags);
        setResult(this, Activity.RESULT_OK, bundle)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StockFormTagDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        binding.lifecycleOwner = this
        binding.handler = this
        return binding.root

    }

    override fun onStart() {
        super.onStart()
        // Full screen width, and screen height minus the title bar and status bar heights, with
        // the dialog placed at the bottom.
        val width = DensityUtil2.getScreenWidth(context)
        val height = DensityUtil2.getScreenHeight(context) -
                resources.getDimensionPixelOffset(R.dimen.title_height) -
                StatusBarHeightHelper.getInstance().getStatusBarHeight(context)
        baseProxy.setDialogAttr(width, height, Gravity.BOTTOM)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside touches and back presses are both disabled, so leaving goes through the dialog's
        // own cancel and confirm callbacks.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        val args = arguments
        if (args != null) {
            title = args.getString(TITLE)
            stockNo = args.getString(STOCK_NO)
            val selected = args.getStringArrayList(SELECTED_TAGS) as ArrayList<String>
            selectedTags.addAll(selected)
            val history = args.getStringArrayList(HISTORY_TAGS)
            if (!history.isNullOrEmpty()) {
                history.filterNotNull()
                    .forEach { item ->
                        item.split(",").forEach {
                            if (!historyTags.contains(it)) {
                                historyTags.add(it)
                            }
                        }
                    }
            }
        }
        initInput()
        // 渲染
        refreshSelectedTags()
        // Recommendations start empty, so the prompt is set directly instead of calling
        // refreshRecommendTags.
        binding.recommendPlaceholder.visibility = View.VISIBLE
        binding.recommendPlaceholder.text = "点击右侧刷新，查看推荐标签"
        // refreshRecommend fetches a new set from the server. getRecommend only moves to the next
        // stored page, and fetchRecommendTags clicks it itself to show the first page.
        binding.refreshRecommend.setOnClickListener { onFetchButtonClick(it) }
        binding.getRecommend.setOnClickListener { onReloadRecommendClick(it) }
        refreshHistoryTags()
    }

    // 调用推荐接口
    private fun onFetchButtonClick(v: View) {
        fetchRecommendTags()
        hideKeyboardAndClearFocus()
    }

    private fun fetchRecommendTags() {
        // The URL carries the stock number and user id. The params carry the current tags joined
        // by commas (an empty string when none) and the title, so the recommendations reflect what
        // is already chosen. onCompletion runs on success and on failure, so the progress dialog
        // closes either way, and catch turns errors into a toast. The work runs in lifecycleScope
        // and ends with the fragment.
        showProgressDialogImmediately()
        lifecycleScope.launch {
            ApiRequests.create(StockFormTagResult::class.java)
                .withGetUrl(String.format(ApiConfig.STOCK_TAG_RECOMMEND, stockNo, MagicSession.getInstance().user?.id))
                .withParam("stockType", "footage")
                .withParam("tags", if (selectedTags.isNotEmpty()) selectedTags.joinToString(",") else "")
                .withParam("title", title)
                .withParam("isDraft", "1")
                .asFlow()
                .onCompletion {
                    dismissProgressDialog()
                }.catch { cause ->
                    toast(HttpErrors.getErrorMsg(cause))
                }.collect { result ->
                    if (result.tags.isEmpty()) {
                        binding.recommendPlaceholder.visibility = View.VISIBLE
                        binding.recommendPlaceholder.text = "暂无推荐，建议补充部分标签后再次尝试"
                    } else {
                        binding.recommendPlaceholder.visibility = View.GONE
                        // performClick reuses onReloadRecommendClick to show the first page of the
                        // new data.
                        recommendStore.splitIntoPages(result.tags)
                        binding.getRecommend.performClick()
                    }

                }
        }
    }


    /**
     * Replaces the shown recommendations with the next page. When nextPage returns null, the list
     * stays empty and the refresh prompt reappears.
     */
    private fun onReloadRecommendClick(v: View) {
        recommendTags.clear()
        recommendStore.nextPage()?.let { recommendTags.addAll(it) }
        refreshRecommendTags()
        // 隐藏键盘, 去除焦点
        hideKeyboardAndClearFocus()
    }
}
