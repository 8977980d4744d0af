/*
 * Runs the note publishing screen. It has a title, a rich-text description with '#' topic input, a
 * horizontal media list holding either picked images or one video, and optional links to a video
 * work and a bookmark folder. The `items` list backs the media adapter, and each change to it is
 * followed by an adapter notify and usually by updateImagePlaceholder. onCreate first builds
 * NotePublishArgs from the intent, then gets a delegate from NotePublishDelegateFactory, then
 * loads a NotePublishFormState in a coroutine; bindUI spreads that state into the views, and in
 * pageMode 2 a non-cancelable loader blocks until it arrives. Publishing always stores a draft
 * first. It then either hands the note to NotePublisher and closes, or, in pageMode 2, waits on
 * NotePublisher.updateEvent. The overridden finish() asks for confirmation unless `published` or
 * `savedAsDraft` is set.
 */
package com.ns.module.note.print.v2

import com.ns.module.common.bean.Note2TopicBean
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.NSApplication
import com.ns.module.common.activity.NSPermissionCheckActivity
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.bean.LocalNoteDraftBean
import com.ns.module.common.bean.Note2PickVideoData
import com.ns.module.note.image.pick.PickImageData
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.guide.notification.NotificationNudge
import com.ns.module.common.image.ImageModels
import com.ns.module.common.rich.RichEditText
import com.ns.module.common.utils.ImeVisibilityMonitor
import com.ns.module.common.utils.KeyboardUtils
import com.ns.module.note.NoteRepository
import com.ns.module.note.R
import com.ns.module.note.calculateCropSize
import com.ns.module.note.databinding.ActivityNote2PublishBinding
import com.ns.module.note.image.NoteImageLoader
import com.ns.module.note.image.NoteIndexIndicator
import com.ns.module.note.image.pick.EmptyImagePickFetchListener
import com.ns.module.note.image.pick.ImagePicker
import com.ns.module.note.list.v2.Note2MainLoading
import com.ns.module.note.print.v2.publish.NotePublishDelegate
import com.ns.module.note.print.v2.publish.NotePublishPageBridge
import com.ns.module.note.print.v2.publish.imp.EmptyNotePublishDelegate
import com.ns.module.note.rich.TopicInputHelper
import com.ns.module.transferee.transfer.TransferConfig
import com.ns.module.transferee.transfer.Transferee
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils
import progress.ImageProgressIndicator
import model.PrintImage
import app.note.publish.NotePublishArgs
import app.note.publish.NotePublishDelegateFactory
import app.note.publish.NotePublishFormState
import app.route.ActionRouter.openBookmarksDetail
import com.ns.module.note.TopicSelectionBus
import app.route.VideoDetailLauncher.openVideoDetail
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch


/**
 * 笔记发布二代页。
 */
@Route(path = "/note/publish")
class Note2PublishActivity : ProgressBaseActivity(), NotePublishPageBridge {

    /**
     * Assigned in onCreate before setContentView, so every other member that reads it must run
     * after onCreate has started.
     */
    internal lateinit var binding: ActivityNote2PublishBinding
    /**
     * Image viewer created in onCreate and destroyed through destroyDisposableList when the page
     * is destroyed; stays null before that, so preview calls are skipped.
     */
    private var transferee: Transferee? = null

    /**
     * Media list handed to imageAdapter through setData. It holds IMAGE items followed by an
     * optional ADD placeholder, or a single VIDEO item. Any insert or removal here must be paired
     * with the matching notify call on imageAdapter.
     */
    private var items: MutableList<AdapterData<*>> = ArrayList<AdapterData<*>>()
    /**
     * Null until bindUI, bindImages or bindVideo creates an adapter, so earlier calls through `?.`
     * do nothing.
     */
    private var imageAdapter: Note2PublishImageAdapter? = null
    /**
     * Created in onCreate around binding.description; its callbacks lead to onTopicSelected and
     * showTopicRecommend.
     */
    internal var richTextHelper: TopicInputHelper? = null

    // ===== 状态 =====
    private var clickedByUser = false

    // ===== 图片管理 =====
    private val pickedImageMap = LinkedHashMap<String, PickImageData>()

    /**
     * Created in onCreate; results come back through the EmptyImagePickFetchListener set there,
     * and through onActivityResult and onRequestPermissionsResult, which forward to it.
     */
    private var mediaPicker: ImagePicker? = null

    // ===== 本地状态 =====
    private var published = false

    /**
     * Together with `published`, this makes finish() close at once instead of showing a save or
     * exit dialog.
     */
    private var savedAsDraft = false
    /**
     * Time of the last accepted publish tap, compared with TIME_INTERVAL (1000 ms) to drop double
     * taps.
     */
    private var lastClickTime = 0L

    // 键盘显示状态
    private var keyboardShown = false     // 键盘显示判定

    /**
     * Compact state last applied to imageAdapter. updateDescriptionLayout re-renders the list only
     * when the newly computed state differs from this value.
     */
    private var lastEditorState = false   // 上一次图片列表的布局状态

    // ===== 惰性组件 =====
    private val receiverLazy by lazy { MenuClickReceiver(this) }

    /**
     * 128dp converted to pixels; it is computed lazily because dp2px needs this Activity as a
     * context.
     */
    private val collapsedHeightLazy by lazy { DensityUtil2.dp2px(this, 128f) }
    /**
     * Starts as pageMode 1 and is replaced in onCreate by buildArgs(), before the delegate is
     * created from it.
     */
    private var publishArgs: NotePublishArgs = NotePublishArgs(pageMode = 1)
    /**
     * Placeholder until onCreate swaps in the delegate from NotePublishDelegateFactory;
     * buildInitialFormState reads whichever delegate is current.
     */
    internal var publishDelegate: NotePublishDelegate = EmptyNotePublishDelegate(publishArgs, this)
    /**
     * Null until the initial load finishes. showResourceDialog and doPublish read mediaKind from
     * it and treat null as no kind (0 in doPublish).
     */
    private var formState: NotePublishFormState? = null
    /**
     * Set only in pageMode 2, and dismissed after the initial form state is bound or fails to
     * load.
     */
    private var mainLoading: Note2MainLoading? = null

    /**
     * Feeds binding.topicRecommend, the row inside topicALayout that the default layout shows.
     */
    internal val topicAAdapterLazy by lazy { Note2PublishTopicRecommendAdapter() }
    /**
     * Feeds binding.topicBRecommend, the row inside topicBLayout shown while the description has
     * focus; both adapters share topicListenerLazy.
     */
    internal val topicBAdapterLazy by lazy { Note2PublishTopicRecommendAdapter() }
    private val topicListenerLazy by lazy { TopicRecommendListener(this) }

    /**
     * Always returns the same lazy instance, so registerReceiver in showResourceDialog and
     * unregisterReceiver in MenuClickReceiver act on the same object.
     */
    private val menuReceiver get() = receiverLazy

    // ===== 图片操作 =====
    private val imageListener = object : Note2PublishImageListener {
        // A single child view means only the ADD placeholder is showing, that is, nothing has been
        // picked yet. The first add offers the image, video and AI choice dialog; later adds only
        // open the multi-image picker.
        override fun onImageAdd() {
            if (binding.resourceRecyclerView.childCount == 1) {
                // 检查权限
                if (ContextCompat.checkSelfPermission(this@Note2PublishActivity,
                        "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent(this@Note2PublishActivity, NSPermissionCheckActivity::class.java)
                    intent.putExtra("permission_type", "android.permission.WRITE_EXTERNAL_STORAGE")
                    // Request 12 comes back in onActivityResult, which checks the permission again
                    // and opens the dialog only if it was granted.
                    startActivityForResult(intent, 12)
                    return
                }
                showResourceDialog()
            } else {
                mediaPicker?.pickMultipleImage("")
            }
        }

        // The position is the holder's layoutPosition, used directly as an index into items. A
        // null image is ignored.
        override fun onImageDelete(position: Int, imageData: PrintImage?) {
            imageData ?: return
            items.removeAt(position)
            imageAdapter?.notifyItemRemoved(position)
            // If 9 images had removed the ADD placeholder, deleting one leaves 8, and this call
            // appends ADD again.
            updateImagePlaceholder()
            onImagesUpdated()
        }

        override fun onImageUpload() {
        }

        // Image items are inserted before the ADD placeholder, so an adapter position matches the
        // index into collectImagePaths() as long as every image has a local path.
        override fun onImagePreview(position: Int, imageData: PrintImage?, imageId: Int) {
            val builder = TransferConfig.builder()
                .setSourceUrls(collectImagePaths())
                .setMissPlaceHolder(R.drawable.ic_empty_photo)
                .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                .setProgressIndicator(ImageProgressIndicator())
                .setIndexIndicator(NoteIndexIndicator())
                .setBackgroundColor(Color.parseColor("#000000"))
                .setDuration(200L)
                .setOffscreenPageLimit(2)
                .setNowThumbnailIndex(position)
                .setImageLoader(NoteImageLoader.create(NSApplication.context))
                .enableJustLoadHitPage(true)
                .setOnLongClickListener { _, _, _ -> }

            // Links the viewer configuration to the list's thumbnail views, identified by imageId.
            val config = builder.bindRecyclerView(binding.resourceRecyclerView, imageId)
            transferee?.apply(config)?.show()
        }

        // Opens the video in an external viewer as video/mp4. Any failure, including no app being
        // able to handle the intent, is only printed.
        override fun onVideoPlay(path: String) {
            try {
                val uri = Uri.parse(path)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setDataAndType(uri, "video/mp4")
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // itemMove calls this once for every single-step swap during a drag.
        override fun onImageMoved() {
            val newImageUrls = items.filter { it.type == Note2PublishImageAdapter.IMAGE }.mapNotNull {
                val img = it.data as PrintImage
                if (img.isUploaded) img.localPath else img.remoteUrl
            }
            onImagesUpdated()
        }

        override fun changeVideo() {
            mediaPicker?.pickVideo("")
        }

        // Starts the cover-change chain: the picker reports to onFetchThumbnailImage, which
        // requests a crop, and the crop result arrives in onFetchCropThumbnailImage.
        override fun changeVideoCover() {
            mediaPicker?.pickThumbnailImage()
        }
    }

    private val collapsedHeight: Int get() = collapsedHeightLazy

    /**
     * -1 means unset. adjustDescriptionHeight stores the first measured topicB height here and
     * falls back to it whenever a later measurement returns 0.
     */
    private var lastDescriptionHeight = -1

    /**
     * The relate fields mirror what the relate rows show. bindRelateArticle and bindRelateBookmark
     * render an id that is null or <= 0 as an empty row.
     */
    private var relateArticleId: Long? = null
    private var relateArticleName: String? = null
    private var relateArticleCoverUrl: String? = null
    private var relateBookmarkId: Long? = null
    private var relateBookmarkName: String? = null
    private var relateBookmarkCoverUrl: String? = null

    // ===== 委托桥接（NotePublishPageBridge 实现） =====
    override fun getPageContext(): Context = getApplicationContext()

    /**
     * Inserts the tapped recommended topic's name into the description. A null topic or name is
     * ignored.
     */
    class TopicRecommendListener(private val activity: Note2PublishActivity) :
        Note2PublishTopicRecommendAdapter.OnTopicRecommendListener {
        override fun onTopicRecommendClick(t: Note2TopicBean?) {
            t?.name?.let {
                activity.richTextHelper?.detachListeners()
                activity.richTextHelper?.insertTopic(it)
            }
        }
    }

    /**
     * Snapshot of the form for the drafts store. The content comes from buildTextWithIds, unlike
     * publishing, which uses out().
     */
    private fun buildDraftBean(): LocalNoteDraftBean =
        LocalNoteDraftBean().also { bean ->
            bean.title = binding.title.text.toString().trim()
            bean.content = richTextHelper?.buildTextWithIds() ?: ""
            bean.imageList = collectImageList()
            bean.videoData = getVideoItem()
            bean.relateArticleId = relateArticleId
            bean.relateArticleName = relateArticleName
            bean.relateArticleCoverUrl = relateArticleCoverUrl
            bean.relateBookmarkId = relateBookmarkId
            bean.relateBookmarkName = relateBookmarkName
            bean.relateBookmarkCoverUrl = relateBookmarkCoverUrl
        }

    /**
     * Only IMAGE items carry PrintImage data. Items whose local path has no entry in
     * pickedImageMap are silently left out.
     */
    private fun collectImageList(): List<PickImageData> =
        items.filter { it.type == Note2PublishImageAdapter.IMAGE }
            .mapNotNull { item ->
                (item.data as PrintImage).localPath?.let { pickedImageMap[it] }
            }

    /**
     * Counts only IMAGE items, so the result is the insert offset that keeps new images ahead of
     * the ADD placeholder.
     */
    private fun countImages(): Int =
        items.count { it.type == Note2PublishImageAdapter.IMAGE }

    /**
     * Source list for the preview viewer; images without a local path are skipped.
     */
    private fun collectImagePaths(): List<String> =
        items.filter { it.type == Note2PublishImageAdapter.IMAGE }
            .mapNotNull { (it.data as PrintImage).localPath }

    /**
     * Receives the choice made in Note2PublishResourceDialog through a local broadcast. A weak
     * reference keeps the registration from holding the page. Types 1, 2 and 3 match the
     * BottomShowItem types built in showResourceDialog.
     */
    private class MenuClickReceiver(activity: Note2PublishActivity) : BroadcastReceiver() {
        private val activityRef: WeakReference<Note2PublishActivity> by lazy { WeakReference(activity) }

        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if ("click_comment_menu" == intent.action) {
                val activity = activityRef.get() ?: return
                if (activity.isFinishing) return

                // Unregistered before the extra is read, so every broadcast with a matching action
                // ends the registration, even one without an item. Each showResourceDialog call
                // therefore handles one selection.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(activity.menuReceiver)
                val bottomShowItem = intent.getParcelableExtra<BottomShowItem<*>>("bottom_show_back_data")
                    ?: return

                when (bottomShowItem.type) {
                    1 -> activity.mediaPicker?.pickMultipleImage("")
                    2 -> activity.mediaPicker?.pickVideo("")
                    3 -> {
                        val intent = Intent(activity, NoteAiTextToImageActivity::class.java)
                        // Request 1002 is handled by the AI branch of onActivityResult.
                        activity.startActivityForResult(intent, 1002)
                    }
                }
            }
        }
    }


    private fun onImagesUpdated() {
    }

    // ===== Activity 结果 =====
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A request whose resultCode is not RESULT_OK falls through to the else branch and goes to
        // the picker. The exception is 12, which is handled for any result code.
        when {
            requestCode == 1234 && resultCode == RESULT_OK -> {
                // Missing data yields id -1. bindRelateArticle shows that as empty, and
                // onRelateArticleClicked treats -1 as nothing selected.
                val id = data?.getLongExtra("select_id", -1L) ?: -1L
                val cover = data?.getStringExtra("select_cover") ?: ""
                val title = data?.getStringExtra("select_title") ?: ""
                relateArticleId = id
                relateArticleName = title
                relateArticleCoverUrl = cover
                bindRelateArticle(id, title, cover, false)
            }

            // AI 文字生成图片返回
            requestCode == 1002 && resultCode == RESULT_OK -> {
                // The AI text goes in at the cursor, and the generated image is added after the
                // existing images. A missing path still yields one item with an empty path.
                val content = data?.getStringExtra("ai_input_text") ?: ""
                insertTextAtCursor(content)
                val aiImages = mutableListOf(
                    PickImageData().also {
                        it.path = data?.getStringExtra("ai_path") ?: ""
                    }
                )
                addImagesToGallery(aiImages, countImages())
            }

            requestCode == 1235 && resultCode == RESULT_OK -> {
                val id = data?.getLongExtra("select_bookmark_id", -1L) ?: -1L
                val cover = data?.getStringExtra("select_bookmark_cover") ?: ""
                val title = data?.getStringExtra("select_bookmark_title") ?: ""
                relateBookmarkId = id
                relateBookmarkName = title
                relateBookmarkCoverUrl = cover
                bindRelateBookmark(id, title, cover, false)
            }

            requestCode == 12 -> {
                if (ContextCompat.checkSelfPermission(this,
                        "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    showResourceDialog()
                }
            }

            else -> {
                mediaPicker?.onActivityResult(requestCode, resultCode, data)
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Caps the gallery at 9 images. Example: offset 7 with 4 new images gives maxCount 2, so a
     * toast appears and only the first 2 are kept. With offset 9, maxCount is 0 and nothing is
     * added.
     */
    private fun addImagesToGallery(images: List<PickImageData>, offset: Int) {
        val maxCount = 9 - offset
        val clipped = if (images.size > maxCount) {
            showToast("\u53ea\u80fd\u9009\u62e99\u5f20\u56fe\u7247")
            images.subList(0, maxCount)
        } else {
            images
        }
        // Records each picked image by path so collectImageList can map list items back to
        // PickImageData. A repeated path overwrites its map entry, but both list items are added.
        clipped.forEach { pickedImageMap[it.path] = it }
        val imageItems = clipped.toImageItems()
        items.addAll(offset, imageItems)
        imageAdapter?.notifyItemRangeInserted(offset, imageItems.size)
        updateImagePlaceholder()
        onImagesUpdated()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Forwarded to the picker first, so picker-started permission requests reach it.
        mediaPicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // ===== 生命周期 =====
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNote2PublishBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // 顶部栏
        binding.titleLeftImageView.setOnClickListener { onBackClicked() }

        // 话题推荐列表
        binding.topicRecommend.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.topicRecommend.adapter = topicAAdapterLazy
        topicAAdapterLazy.setTopicListener(topicListenerLazy)

        binding.topicBRecommend.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.topicBRecommend.adapter = topicBAdapterLazy
        topicBAdapterLazy.setTopicListener(topicListenerLazy)

        imageAdapter?.setCompact(false)

        // 键盘可见性监听
        val imeMonitor = ImeVisibilityMonitor(this)
        imeMonitor.install()
        // Each keyboard visibility change reruns updateBottomState, which switches between the
        // editing and default layouts.
        imeMonitor.setOnVisibilityChange { isKeyboardVisible ->
            updateBottomState(isKeyboardVisible)
        }

        // 话题按钮
        binding.topicAButton.setOnClickListener {
            Logger2.debug("xxb", "binding.topicABtn.setOnClickListener")
            // Setting clickedByUser makes onDescriptionFocusChanged and the post in
            // focusDescription open topic search rather than recommendations.
            clickedByUser = true
            focusDescription(false)
        }
        binding.topicBButton.setOnClickListener {
            Logger2.debug("xxb", "binding.topicBBtn.setOnClickListener")
            clickedByUser = true
            focusDescription(true)
        }
        binding.topicBOk.setOnClickListener {
            // Ends topic entry: clears the click flag, shows recommendations instead of search,
            // and hides the keyboard.
            clickedByUser = false
            showTopicRecommend()
            ui.hideInputMethod()
        }

        // 标题
        binding.title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val len = s?.toString()?.length
                // The counter is hidden when the title is empty and otherwise shows the character
                // count.
                binding.titleCount.visibility =
                    if (len != 0) View.VISIBLE else View.GONE
                if (binding.titleCount.visibility == View.VISIBLE) {
                    binding.titleCount.text = "$len"
                }
            }

        })

        // 焦点
        binding.title.setOnFocusChangeListener { v, hasFocus -> onTitleFocusListener(v, hasFocus) }
        binding.description.setOnFocusChangeListener { v, hasFocus -> onDescriptionFocusListener(v, hasFocus) }

        // 底部按钮
        binding.publishBottom.setOnClickListener { onPublishClicked() }
        // Routes the top button through the bottom one, so both share the debounce in
        // onPublishClicked.
        binding.publishTop.setOnClickListener { binding.publishBottom.performClick() }

        // 媒体选择
        mediaPicker = ImagePicker.fromActivity(this)
        mediaPicker?.setOnImagePickFetchListener(object : EmptyImagePickFetchListener() {
            override fun onFetchPickVideo(data: Note2PickVideoData) {
                bindVideo(data)
            }

            override fun onFetchMultipleImage(photos: List<PickImageData>) {
                // An empty pick changes nothing.
                if (photos.isNotEmpty()) {
                    addImagesToGallery(photos, countImages())
                }
            }

            override fun onFetchThumbnailImage(thumbnailUri: Uri) {
                // A cover crop only applies when the last item is a VIDEO item. With images
                // the request is ignored.
                val lastItem = items.lastOrNull()
                if (lastItem != null && lastItem.type == Note2PublishImageAdapter.VIDEO) {
                    val videoInfo = items.last().data as Note2PickVideoData
                    // The crop size is derived from the video's width and height; the first value
                    // is passed as crop width, the second as crop height.
                    val size = calculateCropSize(
                        videoInfo.width, videoInfo.height
                    )
                    mediaPicker?.cropThumbnailImage(thumbnailUri, size.first, size.second)
                }
            }

            override fun onFetchCropThumbnailImage(thumbnailUri: Uri) {
                val vi = items.lastOrNull()
                // The cropped cover is applied only while the last item is a VIDEO.
                if (vi == null || vi.type != Note2PublishImageAdapter.VIDEO) return
                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, thumbnailUri)
                    val videoData = items.lastOrNull()?.data as? Note2PickVideoData
                    videoData?.coverBitmap = bitmap
                    // Position 0 is refreshed because a VIDEO item is bound alone by bindVideo.
                    // The cover bitmap is stored on the video data, so the holder shows it when
                    // rebound.
                    imageAdapter?.notifyItemChanged(0)
                } catch (e: IOException) {
                    e.printStackTrace()
                    showToast("\u66f4\u6362\u5c01\u9762\u5931\u8d25")
                }
            }
        })

        // Transferee 图片查看器
        transferee = Transferee.getDefault(this)
        // Ties the viewer's destroy to the page's disposables.
        destroyDisposableList.add(Disposables.fromAction { transferee?.destroy() })

        // 推荐话题
        lifecycleScope.launch {
            Logger2.debug("xxb", "NoteRepository().getTop()")
            // Errors from the topic flow go to handleTopicError instead of cancelling
            // lifecycleScope.
            NoteRepository().getTop()
                .catch { handleTopicError(it) }
                .collect { topics ->
                    handleTopicResult(topics)
                }
        }

        // 关联文章/收藏夹点击
        binding.relateVideoLayout.setOnClickListener { onRelateArticleClicked() }
        binding.relateBookmarkLayout.setOnClickListener { onRelateBookmarkClicked() }

        // 话题输入助手
        val description: RichEditText = binding.description
        // The first callback receives a topic key and passes it on with a non-null fallback; the
        // second shows recommendations.
        richTextHelper = TopicInputHelper(
            description,
            { key, id, wayNo -> onTopicSelected(key ?: "", id, wayNo) },
            ::showTopicRecommend
        )

        binding.draft.setOnClickListener { onSaveDraftClicked() }

        // 主加载：编辑模式等待 formState
        publishArgs = buildArgs()
        // pageMode 2 blocks input with a non-cancelable loader until the form state is bound.
        if (publishArgs.pageMode == 2) {
            val loading = Note2MainLoading(this)
            loading.show()
            loading.setCancelable(false)
            loading.setCanceledOnTouchOutside(false)
            mainLoading = loading
        }
        // 初始化 PublishDelegate
        publishDelegate = NotePublishDelegateFactory.createDelegate(publishArgs, this@Note2PublishActivity)

        // ===== 全委托初始化 =====
        lifecycleScope.launch {
            // Suspends until the delegate supplies initial data, then binds it on the UI thread.
            try {
                val state = buildInitialFormState()
                formState = state
                runOnUiThread {
                    bindUI(state)
                    mainLoading?.dismiss()
                }
            } catch (e: CancellationException) {
                // Rethrown so leaving the page cancels the load quietly instead of reporting a
                // load error.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                mainLoading?.dismiss()
                showToast("\u83b7\u53d6\u4fe1\u606f\u51fa\u9519\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5")
                // This finish() goes through the override, so in pageMode 2 it shows the exit
                // confirmation rather than closing at once.
                finish()
            }
        }

    }

    /**
     * With the keyboard up, the bottom bar is replaced by the top publish button. A focused title
     * keeps the description at collapsed height. With the keyboard down, the default layout is
     * restored.
     */
    private fun updateBottomState(isKeyboardOpen: Boolean) {
        keyboardShown = isKeyboardOpen
        if (isKeyboardOpen) {
            Logger2.debug("xxb", "\u952e\u76d8\u663e\u793a")
            binding.publishBottomLayout.visibility = View.GONE
            binding.publishTop.visibility = View.VISIBLE
            if (binding.title.hasFocus()) {
                onTitleFocusChanged(true)
                val lp = binding.descriptionContainer.layoutParams as LinearLayout.LayoutParams
                lp.height = collapsedHeight
                binding.descriptionContainer.layoutParams = lp
            } else if (binding.description.hasFocus()) {
                onDescriptionFocusChanged(true)
            }
        } else {
            showDefaultLayout()
        }
        updateDescriptionLayout(true)
    }

    /**
     * Title focus gives the editing bar and recommendations; losing focus restores the default
     * layout.
     */
    private fun onTitleFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            binding.publishBottomLayout.visibility = View.GONE
            binding.publishTop.visibility = View.VISIBLE
            showTopicRecommend()
            return
        }
        showDefaultLayout()
    }

    /**
     * Resets to the non-editing layout: collapsed description, topic row A, relate rows, bottom
     * bar. It also clears the pending topic state in the helper.
     */
    private fun showDefaultLayout() {
        val lp = binding.descriptionContainer.layoutParams as LinearLayout.LayoutParams
        lp.height = collapsedHeight
        binding.descriptionContainer.layoutParams = lp

        showTopicRecommend()
        binding.publishBottomLayout.visibility = View.VISIBLE
        binding.relateVideoLayout.visibility = View.VISIBLE
        binding.relateBookmarkLayout.visibility = View.VISIBLE
        binding.topicBLayout.visibility = View.GONE
        binding.topicALayout.visibility = View.VISIBLE
        binding.publishTop.visibility = View.GONE
        binding.resourceRecyclerView.visibility = View.VISIBLE

        if (binding.topicRecommend.childCount > 0) {
            binding.topicRecommend.scrollToPosition(0)
        }
        richTextHelper?.setTopicPending(false)
        updateDescriptionLayout(true)
    }

    /**
     * On focus, the choice between search and recommendations is made in this order: a button tap
     * (clickedByUser) opens search, then a '#' before the cursor opens search, otherwise
     * recommendations.
     */
    private fun onDescriptionFocusChanged(hasFocus: Boolean) {
        Logger2.debug("xxb", "onDescriptionFocusChanged: $hasFocus")
        if (!hasFocus) {
            clickedByUser = false
            showDefaultLayout()
            return
        }
        binding.publishBottomLayout.visibility = View.GONE
        binding.publishTop.visibility = View.VISIBLE
        binding.relateVideoLayout.visibility = View.GONE
        binding.relateBookmarkLayout.visibility = View.GONE
        binding.topicALayout.visibility = View.GONE
        binding.topicBLayout.visibility = View.VISIBLE

        if (binding.topicBRecommend.childCount > 0) {
            binding.topicBRecommend.scrollToPosition(0)
        }
        Logger2.debug("xxb", "onDescriptionFocusChanged:clickByUser: $clickedByUser")
        Logger2.debug(
            "xxb",
            "onDescriptionFocusChanged:binding.topicBRecommend.childCount > 0: " + (binding.topicBRecommend.childCount > 0)
        )
        if (clickedByUser) {
            showTopicSearch()
            binding.description.requestFocus()
        } else if (richTextHelper?.isHashBeforeCursor() == true) {
            showTopicSearch()
        } else {
            showTopicRecommend()
        }
        // Posted so adjustDescriptionHeight runs after the visibility changes above are laid out
        // and the heights are measured.
        binding.descriptionContainer.post {
            adjustDescriptionHeight(this@Note2PublishActivity)
        }
    }

    internal fun showTopicRecommend() {
        binding.topicBSearch.visibility = View.GONE
        binding.topicBRecommend.visibility = View.VISIBLE
        binding.description.setPadding(0, 0, 0, 0)
    }

    private fun showTopicSearch() {
        binding.topicBSearch.visibility = View.VISIBLE
        binding.topicBRecommend.visibility = View.GONE
        // 255 raw pixels of bottom padding while the search panel is shown; showTopicRecommend
        // sets it back to 0.
        binding.description.setPadding(0, 0, 0, 255)
    }

    /**
     * The list is compact only while the keyboard is up and the description has focus. Nothing is
     * re-rendered unless that state flips; `force` only decides whether the flip is animated for
     * 150 ms.
     */
    private fun updateDescriptionLayout(force: Boolean) {
        val shouldCompact = keyboardShown && binding.description.hasFocus()
        binding.resourceRecyclerView.visibility = View.VISIBLE
        if (lastEditorState != shouldCompact || force) {
            if (lastEditorState != shouldCompact) {
                lastEditorState = shouldCompact
                if (force) {
                    binding.inputContainer.let { container ->
                        val transitionSetOf = AutoTransition().apply {
                            duration = 150
                        }
                        TransitionManager.beginDelayedTransition(
                            container,
                            transitionSetOf
                        )
                    }
                }
                imageAdapter?.setCompact(shouldCompact)
                imageAdapter?.notifyDataSetChanged()
            }
        }
    }

    /** 绑定委托初始数据到 UI */
    override fun bindUI(state: NotePublishFormState) {
        // Title and content are set only when non-empty. Images take priority over a video; with
        // neither, an empty adapter holding just the ADD placeholder is created.
        state.title?.takeIf { it.isNotEmpty() }?.let { binding.title.setText(it) }
        state.content?.takeIf { it.isNotEmpty() }?.let {
            richTextHelper?.setInputText(it)
        }
        // 恢复图片/视频
        val images = state.imageList
        if (!images.isNullOrEmpty()) {
            bindImages(images)
            // Recorded after binding so collectImageList can resolve the restored images.
            images.forEach { pickedImageMap[it.path] = it }
        } else if (state.video != null) {
            bindVideo(state.video)
        } else {
            // This branch attaches no ItemTouchHelper; drag reordering is attached only in
            // bindImages and bindVideo.
            binding.resourceRecyclerView.layoutManager = LinearLayoutManager(
                binding.resourceRecyclerView.context,
                RecyclerView.HORIZONTAL,
                false
            )
            imageAdapter = Note2PublishImageAdapter().also {
                it.setListener(imageListener)
            }
            imageAdapter?.setCompact(lastEditorState)
            imageAdapter?.setData(items)
            binding.resourceRecyclerView.adapter = imageAdapter
            updateImagePlaceholder()
        }
        relateArticleId = state.relateArticleId
        relateArticleName = state.relateArticleName
        relateArticleCoverUrl = state.relateArticleCoverUrl
        bindRelateArticle(relateArticleId, relateArticleName, relateArticleCoverUrl, false)
        relateBookmarkId = state.relateBookmarkId
        relateBookmarkName = state.relateBookmarkName
        relateBookmarkCoverUrl = state.relateBookmarkCoverUrl
        bindRelateBookmark(relateBookmarkId, relateBookmarkName, relateBookmarkCoverUrl, false)
        // The draft button is hidden in pageMode 2.
        binding.draft.visibility = if (publishArgs.pageMode == 2)
            View.GONE else View.VISIBLE
    }

    /** 绑定相关文章到 UI */
    override fun bindRelateArticle(relateArticleId: Long?, relateArticleName: String?, relateArticleCoverUrl: String?, isEmpty: Boolean) {
        // An empty row is shown when isEmpty is set or the id is null or <= 0. The arrow icon then
        // gets no click listener, so the row's own listener handles taps.
        if (isEmpty || relateArticleId == null || relateArticleId <= 0L) {
            binding.relateVideoCoverPlaceholder.visibility = View.VISIBLE
            binding.relateVideoCover.visibility = View.GONE
            binding.relateVideoTitle.text = "关联视频作品"
            binding.relateVideoRightIcon.setImageResource(R.mipmap.note2_publish_relate_video_arrow)
            binding.relateVideoRightIcon.setOnClickListener(null)
        } else {
            binding.relateVideoCoverPlaceholder.visibility = View.GONE
            binding.relateVideoCover.visibility = View.VISIBLE
            ImageModels.load(this, relateArticleCoverUrl, binding.relateVideoCover)
            binding.relateVideoTitle.text = relateArticleName
            binding.relateVideoRightIcon.setImageResource(R.mipmap.note2_publish_relate_video_delete)
            binding.relateVideoRightIcon.setOnClickListener { onClearArticleClicked() }
        }
    }

    /** 绑定相关收藏夹到 UI */
    override fun bindRelateBookmark(relateBookmarkId: Long?, relateBookmarkName: String?, relateBookmarkCoverUrl: String?, isEmpty: Boolean) {
        // Same rule as bindRelateArticle: the isEmpty flag, a null id or an id <= 0 all render the
        // empty row.
        if (isEmpty || relateBookmarkId == null || relateBookmarkId <= 0L) {
            binding.relateBookmarkCoverPlaceholder.visibility = View.VISIBLE
            binding.relateBookmarkCover.visibility = View.GONE
            binding.relateBookmarkTitle.text = "关联收藏夹"
            binding.relateBookmarkRightIcon.setImageResource(R.mipmap.note2_publish_relate_video_arrow)
            binding.relateBookmarkRightIcon.setOnClickListener(null)
        } else {
            binding.relateBookmarkCoverPlaceholder.visibility = View.GONE
            binding.relateBookmarkCover.visibility = View.VISIBLE
            ImageModels.load(this, relateBookmarkCoverUrl, binding.relateBookmarkCover)
            binding.relateBookmarkTitle.text = relateBookmarkName
            binding.relateBookmarkRightIcon.setImageResource(R.mipmap.note2_publish_relate_video_delete)
            binding.relateBookmarkRightIcon.setOnClickListener { onClearBookmarkClicked() }
        }
    }

    /** 绑定视频到 UI */
    override fun bindVideo(video: Note2PickVideoData?) {
        // Replaces the whole list with one VIDEO item. updateImagePlaceholder then adds no ADD
        // item because a video is present.
        video ?: return
        val videoItems = video.toImageItemsWrapVideo()
        items.clear()
        items.addAll(0, videoItems)

        binding.resourceRecyclerView.layoutManager = LinearLayoutManager(
            binding.resourceRecyclerView.context,
            RecyclerView.HORIZONTAL,
            false
        )
        // Each call builds a new adapter and layout manager for the list.
        imageAdapter = Note2PublishImageAdapter().also {
            it.setListener(imageListener)
        }
        imageAdapter?.setCompact(lastEditorState)
        imageAdapter?.setData(items)
        binding.resourceRecyclerView.adapter = imageAdapter
        ItemTouchHelper(Note2ImageTouchCallback(imageAdapter)).attachToRecyclerView(binding.resourceRecyclerView)
        updateImagePlaceholder()
    }

    // ===== 点击事件 =====

    /** 标题获得/失去焦点 */
    private fun onTitleFocusListener(v: View, hasFocus: Boolean) {
        // Title focus changes go through onTitleFocusChanged and then a forced layout update.
        onTitleFocusChanged(hasFocus)
        updateDescriptionLayout(true)
    }

    @SensorsDataInstrumented
    private fun onBackClicked() {
        finish()
    }

    /**
     * Inserts only when nothing is selected; with a selection range the text is dropped. Example:
     * caret at 5, inserting "abc" moves the caret to 8.
     */
    private fun insertTextAtCursor(text: String) {
        val start = binding.description.selectionStart
        if (start == binding.description.selectionEnd) {
            binding.description.text?.insert(start, text)
            binding.description.setSelection(start + text.length)
        }
    }

    /**
     * focus=true shows search at once. If the description already has focus, topic input starts
     * immediately, unless a '#' already precedes the cursor. Otherwise focus is requested and the
     * same work is posted to run once focus settles.
     */
    private fun focusDescription(focus: Boolean) {
        if (focus) {
            showTopicSearch()
        }
        if (binding.description.hasFocus()) {
            if (richTextHelper?.isHashBeforeCursor() != true) {
                richTextHelper?.startTopicInput()
            }
            KeyboardUtils.showKeyboard(binding.description)
            return
        } else {
            binding.description.requestFocus()
        }
        binding.description.post {
            // Skipped if something cleared clickedByUser before the post ran.
            if (!clickedByUser) return@post
            if ((binding.description.hasFocus())) {
                if (richTextHelper?.isHashBeforeCursor() != true) {
                    richTextHelper?.startTopicInput()
                }
                KeyboardUtils.showKeyboard(binding.description)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onRelateArticleClicked() {
        val articleId = relateArticleId
        if (articleId != null && articleId >= 0L) {
            openVideoDetail(videoId = articleId)
        } else {
            NoteEvents.INSTANCE.selectRelateVideoEvent.postValue(this)
        }
    }

    @SensorsDataInstrumented
    private fun onRelateBookmarkClicked() {
        val bookmarkId = relateBookmarkId
        if (bookmarkId != null && bookmarkId >= 0L) {
            openBookmarksDetail(bookmarkId, null, null, null, -1L, null, null, false)
        } else {
            NoteEvents.INSTANCE.selectRelateBookmarkEvent.postValue(this)
        }
    }

    @SensorsDataInstrumented
    private fun onPublishClicked() {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < TIME_INTERVAL) return
        lastClickTime = now

        if (publishArgs.pageMode != 2 && NotePublisher.isPublishing()) {
            showToast("\u6682\u6709\u624b\u8bb0\u4e0a\u4f20\u5f85\u5904\u7406\uff5e")
            return
        }

        val imageList = collectImageList()
        val videoData = getVideoItem()

        var title: String? = binding.title.text.toString().trim()
        var content: String? = richTextHelper?.out()

        // The title comes from toString(), so the `!!` cannot fail; empty title and content become
        // null.
        if (title!!.isEmpty()) title = null
        if (content.isNullOrEmpty()) content = null

        var videoCoverBitmap: Bitmap? = null

        // 本地视频取列表中已显示的封面
        if (videoData != null && !videoData.isServer) {
            // A local video's cover is read from its view holder, found by layout position. If
            // that row has no holder, the cover stays null.
            val videoIdx = items.indexOfFirst { item -> item.type == Note2PublishImageAdapter.VIDEO }
            if (items.isValidIndex(videoIdx)) {
                val vh = binding.resourceRecyclerView.findViewHolderForLayoutPosition(videoIdx)
                if (vh is Note2PublishVideoViewHolder) {
                    videoCoverBitmap = vh.coverBitmap
                }
            }
        }

        val publishInfo = NotePublishInfo()
            .apply {
                images = imageList
                this.title = title
                this.content = content
                videoPath = videoData?.path
                videoFileSize = videoData?.size
                videoMimeType = videoData?.mime_type
                videoName = videoData?.title
                tempVideoCoverBitmap = videoCoverBitmap
                relateArticleId = this@Note2PublishActivity.relateArticleId
                relateFolderId = relateBookmarkId
                uploadNo = videoData?.serverUploadNo
            }

        val startPublish: () -> Unit = {
            doPublish(videoData, publishInfo)
        }

        // Checked before anything is stored, so no draft is written when there is no media.
        if (videoData == null && imageList.isEmpty()) {
            showToast("\u8bf7\u4e0a\u4f20\u56fe\u7247\u6216\u89c6\u9891")
            return
        }

        // With neither title nor content, publishing starts without going through loadFeed.
        if (publishInfo.title.isNullOrEmpty() && publishInfo.content.isNullOrEmpty()) {
            startPublish()
            return
        }

        // 提交确认
        lifecycleScope.launch {
            loadFeed(publishInfo, startPublish)
        }
    }

    private fun doPublish(
        videoData: Note2PickVideoData?,
        publishInfo: NotePublishInfo
    ) {
        // Shows a toast when a video would be uploaded over mobile data; the publish goes ahead.
        if (videoData != null && NSDownloadConnectionUtils.isMobileConnected()) {
            showToast("\u6b63\u5728\u4f7f\u7528\u6d41\u91cf\u4e0a\u4f20")
        }

        val draftBean = LocalNoteDraftBean().also {
            it.title = publishInfo.title
            it.content = publishInfo.content
            it.imageList = publishInfo.images
            it.videoData = videoData
            it.relateArticleId = relateArticleId
            it.relateArticleName = relateArticleName
            it.relateArticleCoverUrl = relateArticleCoverUrl
            it.relateBookmarkId = relateBookmarkId
            it.relateBookmarkName = relateBookmarkName
            it.relateBookmarkCoverUrl = relateBookmarkCoverUrl
        }
        // pageMode 为 4 时先删除原草稿
        if (publishArgs.pageMode == 4) {
            // withDraftId defaults to -1, so only a positive id removes the old draft.
            val id = publishArgs.withDraftId ?: -1L
            if (id > 0) NoteDraftStore.getInstance(this).removeDraft(id)
        }
        // 保存为草稿
        NoteDraftStore.getInstance(this).addDraft(draftBean)
        publishInfo.draftId = draftBean.id
        publishInfo.sourceUrl = publishArgs.type

        if (publishArgs.pageMode == 2) {
            // 编辑模式：AI流程弹窗 或 普通弹窗发送
            publishInfo.noteId = publishArgs.editNoteId
            // mediaKind defaults to 0. Status 1 with a video path selects the AI dialog, which
            // shows progress.
            publishInfo.status = formState?.mediaKind ?: 0

            val isAiProcess = publishInfo.status == 1 && !publishInfo.videoPath.isNullOrEmpty()
            val dlg: Dialog =
                if (isAiProcess) Note2AiTextImageLoading(this).also { loading ->
                    loading.show(); loading.setCancelable(false); loading.setCanceledOnTouchOutside(false)
                    loading.cancelView.setOnClickListener { onLoadingCancelClicked(loading) }
                }
                else Note2MainLoading(this).also { loading -> loading.show(); loading.setCancelable(false); loading.setCanceledOnTouchOutside(false) }

            // 监听发布状态 LiveData（驱动 AI 弹窗及完成回调）
            NotePublisher.updateEvent
                .observe(this) {
                    // Every update from NotePublisher drives the dialog and, on completion, the
                    // page.
                    observeAiState(isAiProcess, dlg, this, it)
                }

            lifecycleScope.launch {
                publishInfo(publishInfo)
            }
        } else {
            // 其他模式：直接开始发布并关闭页面
            NotificationNudge.NudgeDispatcher.emit(NotificationNudge.NudgeDispatcher.NudgeReason.TO_PUBLISH_NOTE)
            // Non-edit modes hand off to NotePublisher and close at once through superFinish,
            // which skips the confirmation in the finish() override.
            NotePublisher.publish(publishInfo, this@Note2PublishActivity)
            if (publishArgs.pageMode == 3) {
                showToast("\u5df2\u53d1\u5e03")
            }
            published = true
            // The drafts list is refreshed when the page was opened from the drafts box or the
            // user page.
            if (publishArgs.from == FROM_DRAFT || publishArgs.from == FROM_USER_INFO) {
                NotePublisher.draftRefresh.value = true
            }
            superFinish()
        }
    }

    @SensorsDataInstrumented
    private fun onLoadingCancelClicked(dlg: Note2AiTextImageLoading) {
        dlg.dismiss()
    }

    /**
     * A non-null success ends the flow: the event is reset to null so later observers don't replay
     * it, and the dialog closes. Only success marks the page published, posts the note id (-1 if
     * absent) and closes; a failure leaves the user on the page. Progress updates reach only the
     * AI dialog.
     */
    private fun observeAiState(
        isAiProcess: Boolean,
        dlg: Dialog,
        activity: Note2PublishActivity,
        st: NotePublishEventInfo?
    ) {
        when {
            st?.success != null -> {
                NotePublisher.updateEvent.value = null
                dlg.dismiss()
                if (st.success == true) {
                    activity.published = true
                    TopicSelectionBus.getNoteAdded().value = st.noteId ?: -1L
                    activity.finish()
                }
            }
            st?.progress != null -> {
                if (isAiProcess) (dlg as? Note2AiTextImageLoading)?.updateProgress(st.progress)
            }
        }
    }

    /**
     * Calls Activity.finish directly, bypassing the confirmation logic in this class's finish().
     */
    private fun superFinish() {
        super.finish()
    }

    /**
     * The first VIDEO item's data, or null when the list holds images or nothing.
     */
    private fun getVideoItem(): Note2PickVideoData? =
        items.firstOrNull { it.type == Note2PublishImageAdapter.VIDEO }?.let { it.data as Note2PickVideoData }

    private fun hasContent(): Boolean = hasPublishableContent()

    /**
     * True if there is a title, content, an image, a video or a linked article id (any non-null
     * value). A linked bookmark alone doesn't count.
     */
    private fun hasPublishableContent(): Boolean {
        val title = binding.title.text.toString().trim()
        val content = richTextHelper?.out()
        val imageList = collectImageList()
        val videoData = getVideoItem()
        val info = LocalNoteDraftBean().also {
            it.title = title
            it.content = content
            it.imageList = imageList
            it.videoData = videoData
            it.relateArticleId = relateArticleId
            it.relateArticleName = relateArticleName
            it.relateArticleCoverUrl = relateArticleCoverUrl
            it.relateBookmarkId = relateBookmarkId
            it.relateBookmarkName = relateBookmarkName
            it.relateBookmarkCoverUrl = relateBookmarkCoverUrl
        }
        if (!info.title.isNullOrEmpty()) return true
        if (!info.content.isNullOrEmpty()) return true
        if (!info.imageList.isNullOrEmpty()) return true
        if (info.videoData != null) return true
        if (info.relateArticleId != null) return true
        return false
    }

    @SensorsDataInstrumented
    private fun onClearArticleClicked() {
        // Clears the link and shows the empty row; the arrow icon loses its click listener there.
        relateArticleId = null
        relateArticleName = null
        relateArticleCoverUrl = null
        bindRelateArticle(null, null, null, true)
    }

    @SensorsDataInstrumented
    private fun onClearBookmarkClicked() {
        relateBookmarkId = null
        relateBookmarkName = null
        relateBookmarkCoverUrl = null
        bindRelateBookmark(null, null, null, true)
    }

    private fun onDescriptionFocusListener(v: View, hasFocus: Boolean) {
        onDescriptionFocusChanged(hasFocus)
        updateDescriptionLayout(true)
    }

    @SensorsDataInstrumented
    private fun onSaveDraftClicked() {
        // The draft is built before the confirm dialog, so it holds the form as it was at the tap.
        // Empty forms get a toast and no dialog.
        val info = buildDraftBean()
        if (!hasPublishableContent()) {
            showToast("\u586b\u5199\u4fe1\u606f\u540e\u518d\u5b58")
            return
        }
        val builder = AlertDialog.Builder(this)
            .setMessage("\u786e\u5b9a\u8981\u4fdd\u5b58\u81f3\u8349\u7a3f\u7bb1\u5417?")
            .setPositiveButton("\u786e\u5b9a") { _, _ ->
                showToast("\u4fdd\u5b58\u6210\u529f")
                // In pageMode 4 the draft the page was opened with is removed before the new copy
                // is added.
                if (publishArgs.pageMode == 4) {
                    val id = publishArgs.withDraftId ?: -1L
                    if (id > 0) NoteDraftStore.getInstance(this).removeDraft(id)
                }
                NoteDraftStore.getInstance(this).addDraft(info)
                savedAsDraft = true
                superFinish()
            }
            .setNegativeButton("\u53d6\u6d88") { dialog, _ ->
                dialog.cancel()
            }
        builder.setCancelable(false).create().show()
    }

    /**
     * Offers image, video and AI text-to-image choices. In pageMode 2 the video choice appears
     * only when mediaKind is 3. The receiver registered at the end handles the tapped choice.
     */
    private fun showResourceDialog() {
        val list = ArrayList<BottomShowItem<*>>()
        val imageItem = BottomShowItem<java.io.Serializable>()
        imageItem.type = 1
        imageItem.text = "\u56fe\u7247"
        val videoItem = BottomShowItem<java.io.Serializable>()
        videoItem.type = 2
        videoItem.text = "\u89c6\u9891"
        val textToImageItem = BottomShowItem<java.io.Serializable>()
        textToImageItem.type = 3
        textToImageItem.text = "\u6587\u5b57"
        textToImageItem.subtext = "AI\u751f\u6210\u56fe\u7247"
        list.add(imageItem)
        // 编辑模式下仅视频笔记可选视频
        if (publishArgs.pageMode == 2) {
            if (formState?.mediaKind == 3) {
                list.add(videoItem)
            }
        } else {
            list.add(videoItem)
        }
        list.add(textToImageItem)
        val bundle = Bundle()
        bundle.putParcelableArrayList("key_menu_list", list)
        val dialog = Note2PublishResourceDialog()
        dialog.arguments = bundle
        dialog.showForResult(this, 123, false)
        val filter = IntentFilter()
        filter.addAction("click_comment_menu")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(menuReceiver, filter)
    }

    /**
     * Each picked path becomes an IMAGE item with that local path and isUploaded set to true.
     */
    private fun List<PickImageData>.toImageItems(): List<AdapterData<PrintImage>> {
        val items = ArrayList<AdapterData<PrintImage>>(size)
        forEach {
            items.add(
                AdapterData(Note2PublishImageAdapter.IMAGE, PrintImage(localPath = it.path, isUploaded = true))
            )
        }
        return items
    }

    internal fun onTopicSelected(key: String, id: Int, wayNo: Int) {
        // Keeps the segment after the first '#'. Example: "ab#cat#x" splits into ["ab","cat","x"],
        // giving "cat". A key without '#' gives "".
        val topic = if (key.contains("#")) key.split("#").get(1) else ""
        showTopicSearch()
        lifecycleScope.launch {
            loadTopicList(topic)
        }
    }

    /**
     * A video always becomes a single VIDEO item.
     */
    private fun Note2PickVideoData.toImageItemsWrapVideo(): List<AdapterData<Note2PickVideoData>> {
        // Wraps the video into a one-element list so it can be added to items like image items.
        val item = ArrayList<AdapterData<Note2PickVideoData>>()
        item.add(AdapterData(Note2PublishImageAdapter.VIDEO, this))
        return item
    }

    override fun finish() {
        // A published or saved page closes without a prompt and hides the keyboard.
        if (published || savedAsDraft) {
            super.finish()
            ui.hideInputMethod()
            return
        }

        // 编辑模式：确认是否退出
        if (publishArgs.pageMode == 2) {
            AlertDialog.Builder(this)
                .setMessage("\u662f\u5426\u9000\u51fa\u7f16\u8f91\uff1f")
                .setNeutralButton("\u8fd4\u56de\u7f16\u8f91") { dialog, _ ->
                    dialog.cancel()
                }
                .setPositiveButton("\u76f4\u63a5\u9000\u51fa") { _, _ ->
                    super.finish()
                }
                .setCancelable(false)
                .create()
                .show()
            return
        }

        // Other modes offer to save a draft when hasContent() is true, replacing the opening draft
        // in pageMode 4. An empty form closes directly.
        if (hasContent()) {
            AlertDialog.Builder(this)
                .setMessage("\u662f\u5426\u4fdd\u5b58\u624b\u8bb0\u8349\u7a3f\uff1f")
                .setNeutralButton("\u8fd4\u56de\u7f16\u8f91") { dialog, _ ->
                    dialog.cancel()
                }
                .setPositiveButton("\u4fdd\u5b58\u5e76\u9000\u51fa") { _, _ ->
                    showToast("\u4fdd\u5b58\u6210\u529f")
                    if (publishArgs.pageMode == 4) {
                        val id = publishArgs.withDraftId ?: -1L
                        if (id > 0) NoteDraftStore.getInstance(this).removeDraft(id)
                    }
                    val info = buildDraftBean()
                    NoteDraftStore.getInstance(this).addDraft(info)
                    super.finish()
                }
                .setCancelable(false)
                .create()
                .show()
        } else {
            super.finish()
        }
    }

    /**
     * With 9 or more images the ADD placeholder is removed. Below 9, it is appended when it is
     * missing and no video is present. Example: deleting one of 9 images leaves 8 and brings ADD
     * back.
     */
    private fun updateImagePlaceholder() {
        val imageCount = countImages()
        val hasPlaceholder = items.indexOfLast { it.type == Note2PublishImageAdapter.ADD }
        // 图片满 9 张时移除添加项，否则在无视频时补上添加项
        if (imageCount >= 9) {
            if (hasPlaceholder != -1) {
                items.removeAt(hasPlaceholder)
                imageAdapter?.notifyItemRemoved(hasPlaceholder)
            }
        } else if (hasPlaceholder == -1 && items.none { it.type == Note2PublishImageAdapter.VIDEO }) {
            items.add(AdapterData(Note2PublishImageAdapter.ADD, "\u6dfb\u52a0"))
            imageAdapter?.notifyDataSetChanged()
        }
    }

    private fun adjustDescriptionHeight(activity: Note2PublishActivity) {
        // newH = container height − topicB height − (44 + 64 + 28)dp. Example at 1px per dp: 800 −
        // 100 − 136 = 564. A topicB height of 0 falls back to lastDescriptionHeight.
        val totalHeight = activity.binding.inputContainer.height
        val h = activity.binding.topicBLayout.height
        if (activity.lastDescriptionHeight == -1) {
            activity.lastDescriptionHeight = h
        }
        val bottomPadding: Int = DensityUtil2.dp2px(activity, 44f)
        val topicRecommendHeight:Int=DensityUtil2.dp2px(activity, 64f)
        val topPlaceHolder:Int=DensityUtil2.dp2px(activity, 28f)
        val newH = (totalHeight
                -(if (h == 0)activity.lastDescriptionHeight else h)
                 -(bottomPadding + topicRecommendHeight + topPlaceHolder)
                 )
        val lp = activity.binding.descriptionContainer.layoutParams as LinearLayout.LayoutParams
        lp.height=newH
        binding.descriptionContainer.layoutParams=lp
        binding.descriptionContainer.requestLayout()
    }

    override fun onStop() {
        super.onStop()
    }

    fun needStatusBarSetup(): Boolean {
        return true
    }

    override fun setStatusBarTheme(enable: Boolean) {
        super.setStatusBarTheme(enable)
        // The status bar color is applied after the base theme, so grey50 replaces whatever color
        // the base set.
        ui.setStatusBarColor(resources.getColor(R.color.grey50))
    }

    /** 页内调用：构建表单初始态 */
    override suspend fun buildInitialFormState(): NotePublishFormState {
        // A null result from the delegate becomes an empty default state.
        return publishDelegate.bindInitialData() ?: NotePublishFormState()
    }

    /**
     * Replaces the list with the given images. updateImagePlaceholder then appends ADD if there
     * are fewer than 9. A null or empty list leaves everything unchanged.
     */
    override fun bindImages(images: List<PickImageData>?) {
        if (images.isNullOrEmpty()) return
        val imageItems = images.toImageItems()
        items.clear()
        items.addAll(imageItems)

        binding.resourceRecyclerView.layoutManager = LinearLayoutManager(
            binding.resourceRecyclerView.context,
            RecyclerView.HORIZONTAL,
            false
        )
        imageAdapter = Note2PublishImageAdapter().also {
            it.setListener(imageListener)
        }
        imageAdapter?.setCompact(lastEditorState)
        imageAdapter?.setData(items)
        binding.resourceRecyclerView.adapter = imageAdapter
        ItemTouchHelper(Note2ImageTouchCallback(imageAdapter)).attachToRecyclerView(binding.resourceRecyclerView)
        updateImagePlaceholder()
    }

    /**
     * Missing extras default to -1 for ids, false for forwardNote and 1 for pageMode.
     */
    override fun buildArgs(): NotePublishArgs {
        val from = intent.getStringExtra("from")
        val forwardNote = intent.getBooleanExtra("forwardNote", false)
        val forwardVideoId = intent.getLongExtra("forwardVideoId", -1L)
        val forwardVideoTitle = intent.getStringExtra("forwardVideoTitle")
        val forwardVideoCover = intent.getStringExtra("forwardVideoCover")
        val forwardImage = intent.getStringExtra("forwardImage")
        val withDraftId = intent.getLongExtra("withDraftId", -1L)
        val withNoteId = intent.getLongExtra("withNoteId", -1L)
        val type = intent.getStringExtra("type")
        val pageMode = intent.getIntExtra("pageMode", 1)
        return NotePublishArgs(
            withNoteId, withDraftId, forwardNote, forwardVideoId,
            forwardVideoTitle, forwardVideoCover, forwardImage, from, type, pageMode
        )
    }

    override fun finishPage() {}

    /**
     * finish() decides on prompts with hasContent(), not with this method.
     */
    override fun hasUnsavedChanges(): Boolean = false


    companion object {
        /** 防抖间隔 */
        private const val TIME_INTERVAL = 1000

        /** 从草稿箱进入 */
        const val FROM_DRAFT = "from_draft"

        /** 从个人页面进入 */
        const val FROM_USER_INFO = "from_user_info"
    }
}
