package com.bralalix.newstudios.search.picture

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.route.ActionRouter
import com.bralalix.newstudios.databinding.ActivitySearchPictureDetailBinding
import com.bralalix.newstudios.search.picture.col.SearchPictureWithParamActivity
import com.bumptech.glide.Glide
import com.dorrono.libs.basiclib.DensityUtil2
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.SearchPictureBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.FileUtil
import com.ns.module.common.utils.StatisticsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One picture of the picture search: the image, its colours (each opens a colour search), its like
 * count, download and forward, and below it the pictures found by searching with this image.
 * Started with the picture's id as the string extra "picture_id".
 */
@ExperimentalCoroutinesApi
class SearchPictureDetailActivity : BaseMagicActivity(), OnSearchPictureListener {

    private lateinit var binding: ActivitySearchPictureDetailBinding
    private lateinit var viewModel: SearchPictureListViewModel
    private val adapter = SearchPictureListAdapter()
    private val items = mutableListOf<AdapterData<*>>()
    private var picture: SearchPictureBean? = null

    private val pictureId: String by lazy { intent?.getStringExtra(EXTRA_PICTURE_ID).orEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchPictureDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[SearchPictureListViewModel::class.java]

        adapter.setOnSearchPictureListener(this)
        adapter.setData(items)
        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(SearchPictureSpacing())
        binding.recyclerView.adapter = adapter

        viewModel.refreshData.observe(this, Observer { list -> setRelated(list, false) })
        viewModel.loadMoreData.observe(this, Observer { list -> setRelated(list, true) })

        binding.pictureLikeContainer.setOnClickListener { toggleLike() }
        binding.downloadPic.setOnClickListener { picture?.let { download(it) } }
        binding.forwardNote.setOnClickListener {
            picture?.getCoverUrl()?.let {
                ActionRouter.openNotePublishWithImage(it, StatisticsManager.SEARCH_PICTURE_DETAIL, StatisticsManager.SEARCH_PICTURE_DETAIL)
            }
        }
        binding.stateLayout.setOnClickListener { loadPicture() }
        loadPicture()
    }

    /** A failed request shows the state layout; tapping it tries again. */
    private fun loadPicture() {
        if (pictureId.isEmpty()) {
            finish()
            return
        }
        binding.stateLayout.visibility = View.GONE
        lifecycleScope.launch {
            val bean = try {
                ApiRequests.create2(SearchPictureBean::class.java)
                    .withGetUrl(ApiConfig.HTTP_BASE_URL + "/v2/pictures/" + pictureId)
                    .await()
            } catch (e: Exception) {
                null
            }
            if (isFinishing) return@launch
            if (bean == null) {
                binding.stateLayout.visibility = View.VISIBLE
                return@launch
            }
            bean.fromDetail = true
            picture = bean
            bindPicture(bean)
            StatisticsManager.trackPictureDetailView(
                StatisticsManager.SEARCH_PICTURE_DETAIL,
                bean.getRealArticle()?.id?.toString(),
                bean.getRealId() ?: 0L
            )
            viewModel.refresh(SearchPictureParams(imageUrl = bean.url))
        }
    }

    private fun bindPicture(bean: SearchPictureBean) {
        ImageLoader2.loadCover(this, bean.getCoverUrl(), binding.headerImage)
        binding.downloadPic.visibility = if (bean.show_download == true) View.VISIBLE else View.GONE
        bindLike(bean)
        binding.colorContainer.removeAllViews()
        val size = DensityUtil2.dp2px(this, 30f)
        val margin = DensityUtil2.dp2px(this, 8f)
        bean.colors.orEmpty().mapNotNull { it.rgb }.forEach { rgb ->
            val color = try {
                Color.parseColor(rgb)
            } catch (e: IllegalArgumentException) {
                return@forEach
            }
            val dot = View(this)
            dot.background = GradientDrawable().apply {
                setColor(color)
                cornerRadius = DensityUtil2.dp2px(this@SearchPictureDetailActivity, 4f).toFloat()
            }
            dot.setOnClickListener {
                startActivity(Intent(this, SearchPictureWithParamActivity::class.java)
                    .putExtra(SearchPictureWithParamActivity.SEARCH_COLOR, rgb))
            }
            binding.colorContainer.addView(dot, LinearLayout.LayoutParams(size, size).apply { marginEnd = margin })
        }
    }

    private fun bindLike(bean: SearchPictureBean) {
        binding.pictureLike.isSelected = bean.is_liked == true
        binding.pictureLike.text = (bean.count?.count_like ?: 0L).toString()
    }

    /** The like flips at once; a failed request flips it back. */
    private fun toggleLike() {
        val bean = picture ?: return
        val liked = bean.is_liked == true
        bean.changeLike()
        bindLike(bean)
        val url = ApiConfig.HTTP_BASE_URL + "/v2/pictures/" + pictureId + "/like"
        lifecycleScope.launch {
            try {
                val request = ApiRequests.create2(Any::class.java)
                if (liked) request.withDeleteUrl(url) else request.withPostUrl(url)
                request.await()
            } catch (e: Exception) {
                bean.changeLike()
                if (!isFinishing) bindLike(bean)
            }
        }
    }

    private fun download(bean: SearchPictureBean) {
        val url = bean.getCoverUrl() ?: return
        StatisticsManager.trackPictureDownloadClick(
            StatisticsManager.SEARCH_PICTURE_DETAIL,
            bean.getRealArticle()?.id?.toString(),
            bean.getRealId() ?: 0L
        )
        lifecycleScope.launch {
            val path = withContext(Dispatchers.IO) {
                try {
                    Glide.with(applicationContext).downloadOnly().load(url).submit().get().absolutePath
                } catch (e: Exception) {
                    null
                }
            }
            if (path == null) {
                showToast("保存失败")
                return@launch
            }
            FileUtil.saveImageToAlbum(this@SearchPictureDetailActivity, { success ->
                runOnUiThread { showToast(if (success) "图片已保存" else "保存失败") }
            }, path)
        }
    }

    private fun setRelated(list: List<SearchPictureBean>?, append: Boolean) {
        if (!append) items.clear()
        val start = items.size
        list.orEmpty().forEach { items.add(AdapterData(103, it)) }
        if (append) adapter.notifyItemRangeInserted(start, items.size - start) else adapter.notifyDataSetChanged()
    }

    override fun onSearchPictureClick(item: SearchPictureBean?) {
        val id = item?.getRealId() ?: return
        startActivity(Intent(this, SearchPictureDetailActivity::class.java)
            .putExtra(EXTRA_PICTURE_ID, id.toString()))
    }

    companion object {
        const val EXTRA_PICTURE_ID = "picture_id"
    }
}
