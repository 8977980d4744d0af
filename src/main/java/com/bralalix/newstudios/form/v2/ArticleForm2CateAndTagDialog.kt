/*
 * Lets the user edit a list of categories and up to ten tags, starting from the values in the
 * arguments and returning the edited lists to the caller on confirm. Selected categories drive the
 * recommended tag request, whose results become toggleable hot tags. Category and tag pickers open
 * as child dialogs and report back through onFragmentResult, which updates the shared lists and
 * re-renders. The "block" argument, once true, locks categories and, when tags already exist,
 * shows them read-only with no recommendations.
 */
package com.bralalix.newstudios.form.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.UserExt
import com.ns.module.common.bean.VideoDetailFormCategoryResultBean
import com.ns.module.common.bean.VideoFormCategoryListResult
import com.ns.module.common.bean.VideoFormCategoryResultBean
import com.ns.module.common.bean.VideoFormRecommendTagListResult
import com.ns.module.common.bean.XpcUserLevel
import com.ns.module.common.databinding.ArticleForm2HotLabelShowItemBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ArticleForm2SelectShowCanDeleteItemBinding
import com.bralalix.newstudios.databinding.DialogArticleForm2CateAndTagLayoutBinding

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The result keys "categories" and "selected_tags" match the keys read from the arguments, so a
 * caller can pass a returned bundle straight back in.
 */
class ArticleForm2CateAndTagDialog : NSBottomLargeDialogFragment(),
    IFragmentResultListener {

    //上次选中的
    private val selectedCategories = mutableListOf<VideoDetailFormCategoryResultBean>()
    /**
     * Plain tag strings; every add path except the tag picker result goes through validateTag,
     * which caps the list at ten.
     */
    private val selectedTags = mutableListOf<String>()
    /**
     * Cached category tree from the first successful load, so later clicks open the picker without
     * a second request.
     */
    private var categoryResult: VideoFormCategoryListResult? = null

    /**
     * Lazy, so arguments are read on first use; null when there are no arguments, which every
     * check treats like false.
     */
    private val blockFlag: Boolean? by lazy {
        readBlockFlag()
    }

    private lateinit var binding: DialogArticleForm2CateAndTagLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with the dialog's own context and not attached, since the fragment returns the
        // root itself.
        binding =
            DialogArticleForm2CateAndTagLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }


    private fun readBlockFlag(): Boolean? {
        return arguments?.getBoolean("block")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside touches are ignored so edits are only kept or dropped through the ok and close
        // buttons.
        setCanceledOnTouchOutside(false)
        arguments?.also {
            selectedCategories.addAll(it.getParcelableArrayList<VideoDetailFormCategoryResultBean>("categories") as ArrayList<VideoDetailFormCategoryResultBean>)
            selectedTags.addAll(it.getStringArrayList("selected_tags") as ArrayList<String>)
        }
        // Rendering runs before the recommendation request so the lists show at once while the
        // request is in flight.
        updateCategoryText()
        renderSelectedTags()
        loadRecommendTags()

        binding.cateLayout.setOnClickListener(this::onCategoryEditClick)
        binding.ok.setOnClickListener(this::onConfirmClick)
        binding.close.setOnClickListener(this::onCancelClick)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1046) {
                if (data != null) {
                    // A null or empty list still clears the old selection, so the picker can
                    // remove every category.
                    val parcelableArrayList = data.getParcelableArrayList<VideoDetailFormCategoryResultBean>("category_back_data")
                    selectedCategories.clear()
                    if (!parcelableArrayList.isNullOrEmpty()) {
                        selectedCategories.addAll(parcelableArrayList)
                    }
                    updateCategoryText()
                    // Recommendations depend on the chosen child categories, so they are reloaded
                    // whenever the categories change.
                    loadRecommendTags()
                }
            } else if (requestCode == 1047) {
                if (data != null) {
                    val tag = data.getString("tag_back_data")
                    if (!tag.isNullOrEmpty()) {
                        // Added without validateTag here; the add button already ran that check
                        // before opening the picker.
                        selectedTags.add(tag)
                        renderSelectedTags()
                    }
                }
            }
        }
    }

    /**
     * Builds one line such as "A · B  |  C · D" for two categories, with the separator only
     * between entries; an empty list clears the text.
     */
    private fun updateCategoryText() {
        val sb = StringBuilder()
        if (selectedCategories.isNotEmpty()) {
            selectedCategories.forEachIndexed { index, categoriesBean ->
                sb.append("${categoriesBean.name} · ${categoriesBean.child?.name}")
                if (index != selectedCategories.lastIndex) {
                    sb.append("  |  ")
                }
            }
        }
        binding.cateContainer.text = sb
    }

    /**
     * Latest recommendation result; replaced whole on each successful load.
     */
    private val hotTags = mutableListOf<String>()
    private fun showHotTags() {
        if (hotTags.isEmpty()) {
            binding.hotLayout.visibility = View.GONE
            return
        }
        binding.hotLayout.visibility = View.VISIBLE

        binding.hotTagContainer.apply {
            // Rebuilt from scratch on each call so the selected state of every chip matches
            // selectedTags.
            if (childCount != 0) {
                removeAllViews()
            }
            hotTags.forEach {
                val itemBinding = ArticleForm2HotLabelShowItemBinding.inflate(
                    LayoutInflater.from(context), null, false
                )
                itemBinding.apply {
                    showText.text = it
                    root.isSelected = selectedTags.contains(it)
                    // Deselecting is always allowed, but selecting must pass validateTag; after
                    // either change both rows are redrawn so the same tag shows the same state in
                    // each.
                    root.setOnClickListener { view ->
                        if (root.isSelected) {
                            selectedTags.remove(it)
                        } else {
                            if (!validateTag(it)) {
                                return@setOnClickListener
                            }
                            selectedTags.add(it)
                        }
                        renderSelectedTags()
                        showHotTags()
                    }
                }
                this.addView(itemBinding.root)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderSelectedTags() {
        // Read-only mode applies only when tags exist; a blocked form with no tags falls through
        // to the editable branch.
        if (blockFlag == true && selectedTags.isNotEmpty()) {
            binding.selectedTagContainer.apply {
                if (childCount != 0) {
                    removeAllViews()
                }
                selectedTags.forEach {
                    val itemBinding = ArticleForm2HotLabelShowItemBinding.inflate(
                        LayoutInflater.from(context), null, false
                    )
                    itemBinding.apply {
                        itemBinding.apply {
                            showText.text = it
                            root.isSelected = true
                        }
                        addView(itemBinding.root)
                    }
                    binding.selectedTagContainerTitle.text = "已发布的作品标签不可更改"
                }
            }
        } else {
            // Each chip removes its tag on click, and the hot row is redrawn so that tag shows as
            // unselected there too.
            binding.selectedTagContainer.apply {
                if (childCount != 0) {
                    removeAllViews()
                }
                selectedTags.forEach {
                    val itemBinding = ArticleForm2SelectShowCanDeleteItemBinding.inflate(
                        LayoutInflater.from(context), null, false
                    )
                    itemBinding.apply {
                        itemBinding.root.isSelected = true
                        showTextView.text = it
                        root.setOnClickListener { view ->
                            selectedTags.remove(it)
                            renderSelectedTags()
                            showHotTags()
                        }
                    }
                    this.addView(itemBinding.root)
                }
                // The add button is appended after the chips on every redraw, so it always sits
                // last.
                val imageView = ImageView(context).apply {
                    setImageResource(R.mipmap.article_form2_cate_and_tag_add_tag)
                    setOnClickListener {
                        // Called with no tag, so only the ten-tag limit is checked before the
                        // picker opens.
                        if (!validateTag()) {
                            return@setOnClickListener
                        }
                        val f = ArticleForm2TagDialogFragment()
                        val b = Bundle()
                        b.putStringArrayList("selected_tags", selectedTags as ArrayList<String>)
                        f.arguments = b
                        f.showForResult(this@ArticleForm2CateAndTagDialog, 1047, false)
                    }
                }
                this.addView(imageView)

            }
            // Remaining count is ten minus the current size, e.g. seven tags gives 3.
            binding.selectedTagContainerTitle.text = "还可以添加 ${10 - selectedTags.size} 个标签"

        }

    }


    /**
     * Checks run in order: the count limit first, so at ten tags even a duplicate gets the limit
     * message; then empty, longer than twenty characters, and already selected.
     */
    private fun validateTag(it: String? = null): Boolean {
        if (selectedTags.size >= 10) {
            toast(String.format("最多添加%s个标签", 10))
            return false
        }
        if (it != null) {
            if (it.isEmpty()) {
                toast("请输入标签")
                return false
            }
            if (it.length > 20) {
                toast(String.format(getString(R.string.video_detail_form_tag_edit_hint), 20))
                return false
            }
            if (selectedTags.contains(it)) {
                toast("请勿重复添加")
                return false
            }
        }
        return true
    }

    private fun loadRecommendTags() {

        // Mirrors the read-only rule in renderSelectedTags, so locked tags never get
        // recommendations.
        if (blockFlag == true && selectedTags.isNotEmpty()) {
            binding.hotLayout.visibility = View.GONE
            return
        }

        val ids = StringBuilder()
        // Joins the child ids of the selected categories with commas, skipping entries with no
        // child; children 5 and 9 give "5,9", and no children send an empty string.
        selectedCategories.forEachIndexed { index, v ->
            v.child?.also {
                if (ids.isNotEmpty()) {
                    ids.append(",")
                }
                ids.append(it.id)
            }
        }

        lifecycleScope.launch {
            ApiRequests.create(VideoFormRecommendTagListResult::class.java)
                .withGetUrl(ApiConfig.ARTICLE_CATEGORY_TAG)
                .withParam("cateIds", ids.toString())
                .asFlow()
                .catch {
                    // On failure the old hot tags stay as they are; only a message is shown.
                    toast(HttpErrors.getErrorMsg(it))
                }.collect {
                    hotTags.clear()
                    // A null list leaves hotTags empty, which hides the hot row in showHotTags.
                    it.list?.also { l -> hotTags.addAll(l) }
                    showHotTags()
                }
        }
    }


    @SensorsDataInstrumented
    private fun onCategoryEditClick(it: View) {
        // The lock on categories applies whenever the flag is true, even with no tags.
        if (blockFlag == true) {
            toast("作品已审核，分类不允许修改")
            return
        }
        if (categoryResult != null) {
            showCategorySelectDialog()
        } else {
            lifecycleScope.launch {
                // combine emits only after both requests have produced a value, so the picker
                // opens with both the category tree and the user level; if either request fails,
                // the catch shows a message and nothing opens.
                combine(
                    ApiRequests.create(VideoFormCategoryListResult::class.java)
                        .withGetUrl("${ApiConfig.ARTICLE_CATEGORY}?from=publish")
                        .asFlow(),

                    ApiRequests.create(XpcUserLevel::class.java)
                        .withGetUrl(ApiConfig.USER_LEVEL)
                        .asFlow(),
                ){
                    categoryListResult, xpcUserLevel ->
                    Pair(categoryListResult, xpcUserLevel)
                }.catch {
                    toast(HttpErrors.getErrorMsg(it))

                }.collect {
                    categoryResult = it.first
                    UserExt.userLevel = it.second.level
                    showCategorySelectDialog()
                }
            }
        }
    }

    private fun showCategorySelectDialog() {
        // The request can finish after the view is gone; without a view the picker is not shown.
        if (view == null) {
            return
        }

        val categories = categoryResult?.list

        // No picker opens when the category tree is missing or empty, so the click gives no
        // visible result.
        if (categories.isNullOrEmpty()) {
            return
        }

        val f = ArticleForm2CateSelectDialog()
        val b = Bundle()
        b.putParcelableArrayList("categories_results", categories as ArrayList<VideoFormCategoryResultBean>)
        b.putParcelableArrayList("selected_categories", selectedCategories as ArrayList<VideoDetailFormCategoryResultBean>)
        f.arguments = b
        // Request code 1046 routes the picker's answer to the category branch of onFragmentResult.
        f.showForResult(this, 1046, false)

    }


    @SensorsDataInstrumented
    private fun onConfirmClick(it: View) {
        val resultBundle = Bundle()
        resultBundle.putParcelableArrayList("categories", selectedCategories as ArrayList<out Parcelable>)
        resultBundle.putStringArrayList("selected_tags", selectedTags as ArrayList<String>)
        // The result is set before dismiss so the caller gets the edited lists; cancelling
        // dismisses without setting any result.
        setResult(this, Activity.RESULT_OK, resultBundle)
        dismiss()
    }

    @SensorsDataInstrumented
    private fun onCancelClick(it: View) {
        dismiss()
    }

    companion object {
        /**
         * Argument and result keys used elsewhere in this class as string literals with the same
         * values.
         */
        const val KEY_BLOCK = "block"
        const val CATEGORIES = "categories"
        const val SELECTED_TAGS = "selected_tags"
    }

}
