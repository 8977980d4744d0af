/*
 * Runs the note create and edit screen. The draft lives in printData: title, content, image paths
 * and a linked article id are copied into it as the user edits. The publish button is enabled only
 * when there is content and, when editing, something differs from the originalPrintData snapshot.
 * Picked images appear at once under local paths and upload through the view model, and
 * ImageUploadResolver reports each result. Submitting waits for all uploads, swaps in server
 * paths, checks length limits and hands off to the print helper. LiveData observers and a layout
 * listener handle topics, the keyboard topic bar, loading, errors and closing.
 */
package com.ns.module.note.print

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.ns.module.common.AppContextHolder
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.TopicOptionBean
import com.ns.module.common.bean.TopicResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.IoUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.StatusBarHeightHelper as StatusBarUtil
import com.ns.module.common.views.BadgeHelper
import com.ns.module.common.views.SimpleTextWatcher
import com.ns.module.note.TopicSelectionBus
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.ActivityNotePrintBinding
import com.ns.module.note.databinding.NotePrintKeyBoardTopViewBinding
import com.ns.module.note.image.NoteImageLoader
import com.ns.module.note.image.NoteIndexIndicator
import com.ns.module.note.image.pick.ImagePickCallback
import com.ns.module.note.image.pick.ImagePicker
import com.ns.module.note.image.pick.PickImageData
import com.ns.module.note.print.help.IPrintNoteDelegate
import com.ns.module.note.print.help.IPrintNoteHelper
import com.ns.module.note.topic.TopicSelectDialogFragment
import com.ns.module.transferee.transfer.TransferConfig
import com.ns.module.transferee.transfer.Transferee
import com.dorrono.libs.disposable.Disposables
import printdata.PrintDate
import model.PrintImage as PrintImageData
import printhelper.NotePrintHelperFactory
import progress.ImageProgressIndicator
import me.galterix.utils.async.Promise
import java.util.ArrayList
import kotlin.math.abs

/**
 * 笔记发布/编辑页
 */
@Route(path = "/note/print")
class NotePrintActivity : ProgressBaseActivity(), IPrintNoteDelegate, PrintImageListener {

    /**
     * JSON of the NoteDetailBean being edited. When it is non-empty, onCreate parses it, which
     * puts the page in edit mode and builds originalPrintData from it.
     */
    @Autowired(name = "noteEditJson")
    @JvmField
    var noteEditJson: String? = ""

    /**
     * JSON of a VideoCardBean to show as the related article. It is used only when no note is
     * being edited.
     */
    @Autowired(name = "articleForwardJson")
    @JvmField
    var articleForwardJson: String? = ""

    /**
     * 来源
     */
    @Autowired(name = "from")
    @JvmField
    var from: String = ""

    /**
     * Passed to NotePrintHelperFactory.create to choose the helper that supplies the page title,
     * the completion toast and the submit step.
     */
    @Autowired(name = "printType")
    @JvmField
    var printType: Int = 0

    private lateinit var binding: ActivityNotePrintBinding
    private lateinit var noteCreateButton: TextView

    private var imageAdapter: PrintImageAdapter? = null
    /**
     * Rows of the image strip: each 101 row carries a PrintImage, and one 102 row is the add
     * button. The list is shared with PrintImageAdapter and read by ImageUploadResolver.
     */
    internal var imageItems: MutableList<AdapterItem<*>> = arrayListOf()
    private var noteDetail: NoteDetailBean? = null
    private var videoCard: VideoCardBean? = null
    /**
     * The draft being built. Its images list holds local paths for freshly picked images until
     * validateAndSubmit replaces them with server paths.
     */
    private var printData: PrintDate = PrintDate(arrayListOf(), "", "", null)
    /**
     * Snapshot of the edited note taken in onCreate. It is null when creating a new note, so
     * publishing then depends only on having content.
     */
    private var originalPrintData: PrintDate? = null
    private var imagePicker: ImagePicker? = null
    private var printHelper: IPrintNoteHelper? = null
    private var printViewModel: NotePrintViewModel? = null
    private val gson = Gson()

    /**
     * Set after a successful create or edit so that finish() closes the page without the
     * unsaved-changes dialog.
     */
    private var published = false
    /**
     * True from a submit click until validation fails. ImageUploadResolver checks it to resume
     * validateAndSubmit when an upload ends.
     */
    internal var uploading = false
    private var transferee: Transferee? = null
    /**
     * Topic bar shown above the keyboard. It is rebuilt on each keyboard opening and dropped on
     * close.
     */
    private var topicPopup: PopupWindow? = null

    private var keyboardShown = false
    private val isKeyboardShown: Boolean
        get() = keyboardShown

    private var selectedTopic: TopicOptionBean? = null
        private set(value) {
            field = value
        }

    private fun setKeyboardShown(shown: Boolean) {
        this.keyboardShown = shown
    }

    /**
     * Zero when no note is being edited.
     */
    private fun createNoteId(): Long = noteDetail?.id ?: 0

    private fun handleKeyboardPublishClick() {
        // The topic list arrives later through topicResult and opens the selection dialog.
        printViewModel?.requestTopics()
    }

    /**
     * 更新主 PopupWindow 位置
     */
    private fun updatePopupPosition(x: Int, y: Int) {
        // Only moves a visible popup and keeps its current size.
        topicPopup?.let { popup ->
            if (popup.isShowing) {
                popup.update(x, y, popup.width, popup.height)
            }
        }
    }

    /**
     * A linked article (printData.id set) counts as content even with no images or text.
     */
    private fun hasAdditionalContent(): Boolean {
        return countImages() > 0 ||
                !printData.title.isNullOrEmpty() ||
                !printData.content.isNullOrEmpty() ||
                printData.id != null
    }

    private fun getCountImages(): Int = countImages()

    /**
     * Images from an edited note are server paths, so their rows set only image and leave
     * localIsImage at its default.
     */
    private fun buildImageItems(images: List<String>?): List<AdapterItem<*>> {
        val itemList = arrayListOf<AdapterItem<*>>()
        images?.forEach { path ->
            val printImageData = PrintImageData(image = path)
            // 101: 图片项
            itemList.add(AdapterItem(101, printImageData))
        }
        return itemList
    }

    private fun showAddImageButton() {
        updateAddImageItem()
    }

    /**
     * Status 1 shows the article card, or the invalid placeholder when the article is missing.
     * Status 2 always shows the placeholder, and any other value hides the container. printData.id
     * is taken from detail.article before the branch, so it is set whenever the note carries an
     * article.
     */
    private fun updateRelatedArticle() {
        val detail = noteDetail
        if (detail != null) {
            printData.id = detail.article?.id
            val fl: FrameLayout = binding.articleContainer
            when (detail.relate_article_status) {
                1 -> {
                    fl.visibility = View.VISIBLE
                    val article = detail.article
                    if (article != null) {
                        binding.articleLayout.articleContent.visibility = View.VISIBLE
                        binding.articleLayout.articleInvalid.visibility = View.GONE
                        binding.articleLayout.coverMask.visibility = View.INVISIBLE
                        bindVideoCard(article)
                    } else {
                        binding.articleLayout.articleContent.visibility = View.GONE
                        binding.articleLayout.articleInvalid.visibility = View.VISIBLE
                    }
                }
                2 -> {
                    fl.visibility = View.VISIBLE
                    binding.articleLayout.articleContent.visibility = View.GONE
                    binding.articleLayout.articleInvalid.visibility = View.VISIBLE
                }
                else -> {
                    fl.visibility = View.GONE
                }
            }
        } else if (videoCard != null) {
            // A forwarded card is shown only when no edited note exists.
            printData.id = videoCard?.id
            binding.articleContainer.visibility = View.VISIBLE
            binding.articleLayout.articleContent.visibility = View.VISIBLE
            binding.articleLayout.articleInvalid.visibility = View.GONE
            bindVideoCard(videoCard!!)
        } else {
            binding.articleContainer.visibility = View.GONE
        }

        // Closing the card unlinks it from the draft, which can disable publishing if nothing else
        // remains.
        binding.articleClose.setOnClickListener {
            binding.articleContainer.visibility = View.GONE
            printData.id = null
            updatePublishButton()
        }
    }

    /**
     * Each picked media becomes a local image row, and its path is appended to printData.images,
     * so the draft lists local paths until the uploads finish.
     */
    private fun toPrintImageItems(medias: List<PickImageData>): List<AdapterItem<*>> {
        val mediaItem = arrayListOf<AdapterItem<*>>()
        medias.forEach{ media ->
            if (media == null) return@forEach
            val uri: Uri? = media.uri
            val path: String? = media.path

            val localImage = PrintImageData(localUri = uri, localPath = path, localIsImage = true)
            mediaItem.add(AdapterItem(101, localImage))

            printData.images?.add(media.path)
        }
        return mediaItem
    }

    private fun bindVideoCard(card: VideoCardBean) {
        val cBinding = binding.articleLayout
        card.author?.userinfo?.let { author ->
            val userName = "@${author.getUsername() ?: ""}"
            val vipUrl = NSNameViewUtil.getVipIcon(author.vip_flag)
            val vuiType = author.getVUIType()
            val levelScore: Int = author.count?.level_score ?: 0
            // A zero level score is passed as -1 unless the author is the signed-in user.
            val loginUserScore = if (levelScore == 0 && !MagicSession.getInstance().isCurrentUser(author.id)) -1 else levelScore
            val color = NSNameViewUtil.getNameColor(author)
            cBinding.authorName.setNameInfo(userName, vipUrl, vuiType, color, { onAuthorNameClick() }, { onAuthorBadgeClick() }, false, loginUserScore, false, author.isWithVipColor)
        }
        cBinding.title.text = card.title
        cBinding.likeCount.text = IoUtils.formatCount(card.count?.count_like?.toLong() ?: 0L)
        cBinding.viewCount.text = IoUtils.formatCount(card.count?.count_view?.toLong() ?: 0L)
        cBinding.duration.text = IoUtils.formatDuration(card.duration)
        ImageLoader.loadImage(
            cBinding.cover.context,
            ImageUrlUtil.BUILDER_BIG_CARD.build(card.cover),
            cBinding.cover,
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The cover mask appears only after the cover loads. Returning false lets
                    // Glide still put the image into the view.
                    binding.articleLayout.coverMask.visibility = View.VISIBLE
                    return false
                }

            })
        BadgeHelper.showBadge(cBinding.coverBadge, card.badge, card.ranks, card)
    }

    private fun onAuthorNameClick() {
    }

    private fun onAuthorBadgeClick() {

    }

    /**
     * Seeds the editor from the edited note and keeps printData.content, the counter and the
     * publish button in step with every edit.
     */
    private fun bindContentInput() {
        val binding = binding.contentEdit
        binding.setText(noteDetail?.content)
        getPrintDate().content = binding.text.toString()
        updateContentCount()
        updatePublishButton()

        binding.hint = getString(NoteResources.string.note_content_hint)
        // While the editor can scroll, the parent is kept from taking the gesture until the finger
        // lifts. Returning false leaves normal EditText handling in place.
        binding.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            if (view === binding && IoUtils.canScrollVertically(binding)) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        binding.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val noteCreatorActivity = this@NotePrintActivity
                noteCreatorActivity.printData.content = binding.text.toString()
                noteCreatorActivity.updateContentCount()
                noteCreatorActivity.updatePublishButton()
            }
        })
    }

    /**
     * Hidden when empty; otherwise shows the count against the 1000 limit. Past the limit the
     * count is wrapped in red font markup and rendered as HTML, so 1005 shows in red against 1000.
     */
    private fun updateContentCount() {
        val textCount: Int = binding.contentEdit.length()
        val detailView = binding.contentCount
        if (textCount <= 0) {
            detailView.visibility = View.GONE
            return
        }
        detailView.visibility = View.VISIBLE
        if (textCount > 1000) {
            val colorfulCountText =
                "<font color=#EF4444>" + textCount + "</font>"
            val format = String.format(
                getString(NoteResources.string.note_print_input_num),
                colorfulCountText, 1000
            )
            detailView.text = Html.fromHtml(format)
        } else {
            val textCountText: String =
                textCount.toString() + ""
            val format = String.format(
                getString(NoteResources.string.note_print_input_num),
                textCountText, 1000
            )
            detailView.text = format
        }
    }

    /**
     * Horizontal strip with drag support through ItemTouchHelper. In edit mode the note's images
     * replace the draft list and, when there are any, the rows. The add row is then appended last.
     */
    private fun setupImageList() {
        val imageList = binding.imagesRecycleView
        imageList.layoutManager = LinearLayoutManager(imageList.context, RecyclerView.HORIZONTAL, false)
        val postListAdapter = PrintImageAdapter().apply {
            setImageListener(this@NotePrintActivity)
            setItems(imageItems)
        }
        imageAdapter = postListAdapter
        imageList.adapter = postListAdapter

        val touchHelper = ItemTouchHelper(PrintImageTouchCallback(postListAdapter))
        touchHelper.attachToRecyclerView(imageList)

        val detail = noteDetail
        if (detail != null) {
            val images = detail.images
            if (images != null) {
                printData.images?.apply {
                    clear()
                    addAll(images)
                }
                if (images.isNotEmpty()) {
                    imageItems.clear()
                    imageItems.addAll(buildImageItems(images))
                }
            }
        }
        showAddImageButton()
    }

    private fun filterNewline(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Dropping input that is exactly one newline keeps the title on one line. Returning null
        // accepts any other input unchanged, so pasted text that contains newlines still gets
        // through.
        return if (source.toString().contentEquals("\n")) "" else null
    }

    /**
     * Shows the title length, red above 20 characters and grey otherwise; the counter is hidden
     * when the title is empty.
     */
    private fun updateTitleCount() {
        val textCount: Int = binding.titleEdit.length()
        val titleCountView = binding.titleCount
        if (textCount <= 0) {
            titleCountView.visibility = View.GONE
            return
        }
        titleCountView.visibility = View.VISIBLE
        if (textCount > 20) {
            val context: Context = titleCountView.getContext()
            val resources: Resources =
                context.resources
            titleCountView.setTextColor(resources.getColor(NoteResources.color.red500))
        } else {
            val context: Context = titleCountView.getContext()
            val resources: Resources =
                context.resources
            titleCountView.setTextColor(resources.getColor(NoteResources.color.grey400))
        }
        titleCountView.text = java.lang.String.valueOf(textCount)
    }

    /**
     * Same setup as the content editor, plus a filter against typed newlines.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindTitle() {
        val binding = binding.titleEdit
        binding.setText(noteDetail?.title)
        getPrintDate().title = binding.text.toString()
        updateTitleCount()
        updatePublishButton()

        binding.hint = "填写标题可以获得更多推荐哦～"
        binding.filters = arrayOf(
            InputFilter { source, index, count, dest, start, end ->
                filterNewline(source, index, count, dest, start, end)
            }
        )
        binding.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            if (view === binding && IoUtils.canScrollVertically(binding)) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        binding.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val noteCreatorActivity = this@NotePrintActivity
                noteCreatorActivity.getPrintDate().title = binding.text.toString()
                noteCreatorActivity.updateTitleCount()
                noteCreatorActivity.updatePublishButton()
            }
        })
    }

    /**
     * The image list, title, content and article steps copy the edited note into printData before
     * updatePublishButton compares it with originalPrintData.
     */
    private fun initViews() {
        setupImageList()
        bindTitle()
        bindContentInput()
        updateRelatedArticle()
        setupTopicBar()
        updatePublishButton()
    }

    /**
     * Re-parses noteEditJson on every call. If parsing yields no bean, any selected topic counts
     * as a change. Otherwise the note's first topic is compared by equals with the current one.
     */
    private fun isTopicChanged(): Boolean {
        val editDetail = gson.fromJson(noteEditJson, NoteDetailBean::class.java)
            ?: return selectedTopic != null
        val originalTopic = editDetail.topics?.firstOrNull()
        return originalTopic != selectedTopic
    }

    private fun setupTopicBar() {
        val topicBar = binding.notePrintKeyBoardTop
        showTopicSelection(topicBar)
        topicBar.topicClear.setOnClickListener { view: View ->
            onTopicRemoveClick(view)
        }
        topicBar.topicSelect.setOnClickListener { view ->
            onKeyboardPublishClick(view)
        }
    }

    /**
     * With a topic: the clear button, selected style and the topic name. Without one: the
     * placeholder text.
     */
    private fun bindTopicView(topicTvTopBinding: NotePrintKeyBoardTopViewBinding) {
        val topic = selectedTopic
        if (topic != null) {
            topicTvTopBinding.topicClear.visibility = View.VISIBLE
            topicTvTopBinding.topicName.isSelected = true
            topicTvTopBinding.topicName.text = topic.name
        } else {
            topicTvTopBinding.topicClear.visibility = View.GONE
            topicTvTopBinding.topicName.isSelected = false
            topicTvTopBinding.topicName.text = getString(
                NoteResources.string.note_print_empty_topic
            )
        }
    }

    private fun showTopicSelection(topicTvTopBinding: NotePrintKeyBoardTopViewBinding) {
        bindTopicView(topicTvTopBinding)
    }

    private fun onTopicRemoveClick(view: View) {
        selectedTopic = null
        bindTopicView(binding.notePrintKeyBoardTop)
        updatePublishButton()
    }

    private fun onKeyboardPublishClick(view: View) {
        handleKeyboardPublishClick()
    }

    private fun hasContent(): Boolean {
        return hasAdditionalContent()
    }

    /**
     * Keeps the add row present below 9 images and absent at 9 or more. With only image rows
     * before it, imageCount equals the appended row's position; for example, 4 images put it at 4.
     */
    private fun updateAddImageItem() {
        val imageCount = getCountImages()
        var addIndex = -1
        for ((i, item) in imageItems.withIndex()) {
            // 102: 添加图片项
            if (item.viewType == 102) {
                addIndex = i
            }
        }

        if (imageCount >= 9) {
            if (addIndex != -1) {
                imageItems.removeAt(addIndex)
                imageAdapter?.notifyItemRemoved(addIndex)
            }
        } else {
            if (addIndex == -1) {
                imageItems.add(AdapterItem(102, "添加"))
                imageAdapter?.notifyItemInserted(imageCount)
            }
        }
    }

    /**
     * In edit mode the button is enabled only when the draft's JSON differs from the snapshot or
     * the topic changed, and there is content. Retyping the same title therefore leaves it
     * disabled. In create mode, content alone decides.
     */
    private fun updatePublishButton() {
        var enabled = hasContent()
        if (originalPrintData != null) {
            if (gson.toJson(printData) == gson.toJson(originalPrintData)) {
                if (isTopicChanged()) {
                    noteCreateButton.isEnabled = enabled
                } else {
                    noteCreateButton.isEnabled = false
                }
            } else {
                noteCreateButton.isEnabled = enabled
            }
        } else {
            noteCreateButton.isEnabled = enabled
        }
    }

    /**
     * The reference is cleared so the next keyboard opening builds a fresh popup.
     */
    private fun dismissPopup() {
        topicPopup?.let { popup ->
            if (popup.isShowing) {
                popup.dismiss()
                topicPopup = null
            }
        }
    }

    /**
     * Calls the base finish directly so the overridden check does not show the dialog again.
     */
    private fun onExitConfirm(dialog: DialogInterface, which: Int) {
        // 用户确认后退出
        super@NotePrintActivity.finish()
    }

    private fun onExitCancel(dialog: DialogInterface, which: Int) {
        // 用户取消，不退出
        dialog.cancel()
    }

    /**
     * Same comparison as updatePublishButton, without the content requirement.
     */
    private fun hasUnsavedChanges(): Boolean {
        if (originalPrintData == null) {
            return hasContent()
        }
        val current = gson.toJson(printData)
        val original = gson.toJson(originalPrintData)
        return current != original || isTopicChanged()
    }

    /**
     * Counts image rows only, never the add row.
     */
    private fun countImages(): Int {
        return imageItems.count { it.viewType == 101 }
    }

    /**
     * Preview sources: the local URI when present, otherwise the server path parsed as a URI. Rows
     * with neither are skipped.
     */
    private fun collectImageUris(): List<Uri> {
        val uris = ArrayList<Uri>()
        for (item in imageItems) {
            if (item.viewType == 101) {
                val created = item.data as PrintImageData
                val fl: Uri? = created.localUri
                if (fl != null) {
                    uris.add(fl)
                    continue
                }
                val serverPath: String = created.image ?: continue
                uris.add(Uri.parse(serverPath))
            }
        }

        return uris
    }

    /**
     * Pads the title bar with the last saved status bar height and adds the current height to the
     * scroll view's top padding. The root layout reports the real height later through
     * onStatusBarHeight.
     */
    private fun setupStatusBar() {
        ui.setStatusBarColor(Color.TRANSPARENT)
        binding.rootLayout.setOnNotifyStatusBarHeight { statusBarHeight ->
            onStatusBarHeight(this, statusBarHeight)
        }
        val savedStatusBarHeight = StatusBarUtil.getInstance().getStatusBarHeight(applicationContext)
        if (savedStatusBarHeight != 0) {
            titleBar.setPadding(0, savedStatusBarHeight, 0, 0)
        }
        binding.scrollView.setPadding(
            binding.scrollView.paddingLeft,
            StatusBarUtil.getInstance().getStatusBarHeight(binding.scrollView.context) + binding.scrollView.paddingTop,
            binding.scrollView.paddingRight,
            binding.scrollView.paddingBottom
        )
    }

    /**
     * Stores the reported height for later launches and resets the title bar padding only when it
     * differs.
     */
    private fun onStatusBarHeight(activity: NotePrintActivity, statusBarHeight: Int) {
        if (isFinishing) return
        StatusBarUtil.getInstance().saveStatusHeight(statusBarHeight, applicationContext)
        val paddingTop = titleBar.paddingTop
        if (paddingTop != statusBarHeight) {
            titleBar.setPadding(0, statusBarHeight, 0, 0)
        }
    }

    /**
     * Shows or updates the topic popup at the bottom of the screen with a vertical offset.
     */
    private fun showTopicPopup(x: Int, offsetY: Int) {
        //  如果现有PopupWindow已显示，只更新位置
        if (topicPopup != null && topicPopup!!.isShowing) {
            updatePopupPosition(x, offsetY)
            return
        }
        // Each new popup inflates its own copy of the topic bar, so clearing from it refreshes
        // both copies through onTopicPopupClear.
        topicPopup = PopupWindow(this)

        // 重新绑定布局进行初始化(定义点击事件并更新UI)
        val inflater = LayoutInflater.from(this)
        val binding = NotePrintKeyBoardTopViewBinding.inflate(inflater, null, false)
        bindTopicView(binding)
        binding.topicClear.setOnClickListener { view ->
            onTopicPopupClear(binding, view)
        }
        binding.topicSelect.setOnClickListener {
            handleKeyboardPublishClick()
        }
        topicPopup?.contentView = binding.root
        // 设置popup属性
        topicPopup?.isTouchable = true
        // Not focusable, so the editors keep input focus and the keyboard stays open.
        topicPopup?.isFocusable = false
        topicPopup?.isOutsideTouchable = false
        // 设置宽度为全屏宽度，高度为内容自适应
        topicPopup?.width = WindowManager.LayoutParams.MATCH_PARENT
        topicPopup?.height = WindowManager.LayoutParams.WRAP_CONTENT

        val drawable = ResourcesCompat.getDrawable(resources, NoteResources.drawable.note_print_key_board_top_view_bg, null)
        topicPopup?.setBackgroundDrawable(drawable)
        // INPUT_METHOD_NEEDED lets the popup work alongside the keyboard. With Gravity.BOTTOM,
        // offsetY lifts it by the keyboard height.
        topicPopup?.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        topicPopup?.showAtLocation(this.binding.rootLayout, Gravity.BOTTOM, x, offsetY)
    }

    /**
     * 监听软键盘高度变化及各项数据回调
     */
    private fun registerObservers() {
        // 监听软键盘高度变化
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            private fun getScreenHeight() = IoUtils.getScreenHeight()

            // The keyboard height is the screen height minus the visible frame's bottom, and more
            // than a fifth of the screen counts as open. On a 2000 px screen an 800 px gap (over
            // 400) shows the popup 800 px up, while a 100 px gap counts as closed.
            override fun onGlobalLayout() {
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                val screenHeight: Int = getScreenHeight()
                val heightDifference = screenHeight - rect.bottom
                // Holds the state from the previous layout pass, so the popup is dismissed only on
                // a change from open to closed.
                val isKeyboardJustOpened = isKeyboardShown

                // 键盘是否可见
                if (abs(heightDifference) > (screenHeight / 5)) {
                    // 键盘弹出
                    setKeyboardShown(true)
                    // 在键盘上方显示话题顶条
                    showTopicPopup(0, heightDifference)
                } else {
                    if (isKeyboardJustOpened) {
                        // 键盘收起时关闭顶条
                        dismissPopup()
                    }
                    setKeyboardShown(false)
                }
            }
        }
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // observeForever and the global layout listener are not tied to the lifecycle, so each
        // registration queues its own removal in destroyDisposableList.
        destroyDisposableList.add(Disposables.fromAction { removeLayoutListener(this, globalLayoutListener) })


        // 监听话题列表结果，弹出话题选择框
        val topicResultObserver = Observer<TopicResult> { topicResult ->
            showTopicDialog(this, topicResult)

        }
        printViewModel?.topicResult?.observeForever(topicResultObserver)
        destroyDisposableList.add(Disposables.fromAction { removeTopicResultObserver(this, topicResultObserver) })

        // 监听选中的话题
        val topicObserver = Observer<TopicOptionBean> { topicOptionBean ->
            onTopicSelected(this, topicOptionBean)
        }

        TopicSelectionBus.topicSelected().observeForever(topicObserver)

        destroyDisposableList.add(Disposables.fromAction { removeTopicObserver(topicObserver) })

        // Viewer used by onImagePreview; it is released through the same list.
        transferee = Transferee.getDefault(this)
        destroyDisposableList.add(Disposables.fromAction { releaseTransferee(this) })

        // 发布成功后关闭此页面
        val createSuccessObserver = Observer<Long> { noteId ->
            onCreateSuccess(this, noteId)
        }
        printViewModel?.createResult?.observeForever(createSuccessObserver)
        destroyDisposableList.add(Disposables.fromAction { removeCreateObserver(this, createSuccessObserver) })

        // 编辑成功后，准备关闭此页面， 修改原始文稿数据
        val editSuccessObserver = Observer<Long> { noteId ->
            onEditSuccess(this, noteId)
        }
        printViewModel?.editResult?.observeForever(editSuccessObserver)
        destroyDisposableList.add(Disposables.fromAction { removeEditObserver(this, editSuccessObserver) })

        // 处理loading显示
        val loadingObserver = Observer<Boolean> { active: Boolean ->
            onLoadingChanged(this, active)
        }
        this.printViewModel?.loadingState?.observeForever(loadingObserver)
        destroyDisposableList.add(Disposables.fromAction { removeLoadingObserver(this, loadingObserver) })

        val errorObserver = Observer<String> {
           onErrorMessage(this, it)
        }

        this.printViewModel?.errorMsg?.observeForever(errorObserver)
        destroyDisposableList.add(Disposables.fromAction { removeErrorObserver(this, errorObserver) })

    }


    private fun onTopicSelected(
        activity: NotePrintActivity,
        topicOptionBean: TopicOptionBean?,
    ) {
        // Null selections are ignored, so only the clear buttons remove a topic.
        if (topicOptionBean != null) {
            activity.selectedTopic = topicOptionBean
            bindTopicView(binding.notePrintKeyBoardTop)
            updatePublishButton()
        }
    }

    private fun removeTopicObserver(
        topicObserver: Observer<TopicOptionBean>,
    ) {
        TopicSelectionBus.topicSelected().removeObserver(topicObserver)
    }

    private fun releaseTransferee(activity: NotePrintActivity) {
        transferee?.destroy()
    }

    private fun onErrorMessage(
        notePrintActivity: NotePrintActivity,
        msg: String?,
    ) {
        if (msg != null) {
            showToast(msg)
        }
    }

    private fun removeErrorObserver(
        notePrintActivity: NotePrintActivity,
        errorObserver: Observer<String>,
    ) {
        this.printViewModel?.errorMsg?.removeObserver(errorObserver)
    }

    private fun onLoadingChanged(
        activity: NotePrintActivity,
        active: Boolean,
    ) {
        if (active) {
            // Avoids stacking a second loading indicator.
            if (!isLoadingShown) {
                showLoading()
            }
        } else {
            hideLoading()
        }
    }

    private fun removeLoadingObserver(
        activity: NotePrintActivity,
        loadingObserver: Observer<Boolean>,
    ) {
        this.printViewModel?.loadingState?.removeObserver(loadingObserver)
    }

    private fun onCreateSuccess(
        activity: NotePrintActivity,
        noteId: Long?,
    ) {
        // A non-null id means the note was created. It is posted on TopicSelectionBus, and
        // published is set so finish() skips the dialog.
        if (noteId != null) {
            TopicSelectionBus.noteCreated().value = noteId
            published = true
            showToast(printHelper?.getCompleteString() ?: "发布成功")
            finish()
        }
    }

    private fun removeCreateObserver(
        activity: NotePrintActivity,
        createSuccessObserver: Observer<Long>,
    ) {
        this.printViewModel?.createResult?.removeObserver(createSuccessObserver)
    }

    private fun onEditSuccess(
        activity: NotePrintActivity,
        noteId: Long?,
    ){
        // Copies the submitted draft into the cached note and posts it on TopicSelectionBus. By
        // this point validateAndSubmit has replaced uploaded local paths with server paths in
        // printData.images. The status becomes 0 when the article was unlinked, and topics becomes
        // a list of zero or one entries.
        if (noteId != null) {
            noteDetail?.apply {
                images = printData.images

                title = printData.title
                content = printData.content

                // 未设置文章时设置为无状态
                relate_article_status = if (printData.id == null) 0 else relate_article_status
                uptime = System.currentTimeMillis()


                topics = arrayListOf<TopicOptionBean>().apply {
                    selectedTopic?.let { add(it) }
                }
                TopicSelectionBus.noteEdited().value = noteDetail
            }

            published = true
            showToast(printHelper?.getCompleteString() ?: "编辑成功")
            finish()
        }
    }

    private fun removeEditObserver(
        activity: NotePrintActivity,
        editSuccessObserver: Observer<Long>,
    ) {
        this.printViewModel?.editResult?.removeObserver(editSuccessObserver)
    }

    private fun removeTopicResultObserver(
        activity: NotePrintActivity,
        topicResultObserver: Observer<TopicResult>,
    ) {
        this.printViewModel?.topicResult?.removeObserver(topicResultObserver)
    }

    private fun removeLayoutListener(
        activity: NotePrintActivity,
        globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener,
    ) {
        window.decorView.viewTreeObserver
            .removeOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun showTopicDialog(
        activity: NotePrintActivity,
        topicResult: TopicResult?,
    ) {
        // Passes the topic list and the current selection to the dialog as parcelable arguments.
        if (topicResult != null) {
            val dialogFragment = TopicSelectDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("topic_result", topicResult)
            bundle.putParcelable("selected_topic", selectedTopic)
            dialogFragment.arguments = bundle
            dialogFragment.show(
                supportFragmentManager,
                TopicSelectDialogFragment::class.java.simpleName
            )
        }
    }


    /**
     * Clears the topic and refreshes both the popup's bar and the inline bar.
     */
    private fun onTopicPopupClear(topicTvTopBinding: NotePrintKeyBoardTopViewBinding, view: View) {
        selectedTopic = null
        bindTopicView(topicTvTopBinding)
        bindTopicView(binding.notePrintKeyBoardTop)
        updatePublishButton()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        // On every press, the focused view is passed to IoUtils.hideKeyboardOnTouchOutside before
        // normal dispatch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            IoUtils.hideKeyboardOnTouchOutside(this, ev, v)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Makes the title and publish button visible and re-evaluates publishing.
     */
    override fun onShowContent(resultCode: Int) {
        titleView.visibility = View.VISIBLE
        noteCreateButton.visibility = View.VISIBLE
        updatePublishButton()
    }

    /**
     * These accessors let the print helper read the draft, view model, topic and note id.
     */
    override fun getPrintDate(): PrintDate = printData

    /**
     * An unpublished draft with unsaved changes asks for confirmation in a non-cancelable dialog.
     * Otherwise the page closes at once.
     */
    override fun finish() {
        if (published) {
            super.finish()
        } else {
            if (hasUnsavedChanges()) {
                val dialog = AlertDialog.Builder(this)
                    .setMessage("退出页面将丢失已编写内容")
                    .setPositiveButton(NoteResources.string.ok) { dialog, which -> onExitConfirm(dialog, which) }
                    .setNegativeButton(NoteResources.string.cancel) { dialog, which -> onExitCancel(dialog, which) }
                    .setCancelable(false)
                    .create()
                dialog.show()
            } else {
                super.finish()
            }
        }
    }

    override fun getPrintViewModel(): NotePrintViewModel? = printViewModel

    override fun getPrintSelectTopic(): TopicOptionBean? = selectedTopic

    override fun getNoteId(): Long = createNoteId()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Picker results go to ImagePicker before the base handling.
        imagePicker?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters: the binding exists before any view is touched. noteDetail and
     * originalPrintData are parsed before initViews reads them, and the view model exists before
     * the picker callback and registerObservers use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = ActivityNotePrintBinding.inflate(LayoutInflater.from(this))
        noteCreateButton = binding.navigation.navigationToolbar.notePrintButton
        setContentView(binding.root)

        ui.bindView(true)
        setupStatusBar()


        noteEditJson?.let{
            if(it.isNotEmpty()){
                noteDetail = gson.fromJson(it, NoteDetailBean::class.java)
                noteDetail?.let {
                    val images = arrayListOf<String>()
                    it.images?.let(images::addAll)
                    selectedTopic = it.topics?.firstOrNull()
                    // The snapshot uses the same fields that initViews copies into printData, so
                    // an untouched note compares equal and starts with publishing disabled.
                    originalPrintData = PrintDate(images, it.title.orEmpty(), it.content.orEmpty(), it.article?.id)
                }
            }
        }

        articleForwardJson?.let{
            if(it.isNotEmpty()){
                videoCard = gson.fromJson(it, VideoCardBean::class.java)
            }
        }


        printHelper = NotePrintHelperFactory.create(printType, this)
        printHelper?.let {
            titleView.setText(it.getTitleString())
        }

        printViewModel = ViewModelProvider(this)[NotePrintViewModel::class.java]
        // 图片选择器设置
        imagePicker = ImagePicker.create(this)?.apply {
            setCallback(object : ImagePickCallback {
                override fun onFetchMultipleImage(medias: List<PickImageData>) {
                    if (medias.isNotEmpty()) {
                        // New images go before the add row, and the total is capped at 9. For
                        // example, 7 existing images and 4 picked keep only the first 2 picked and
                        // show a toast.
                        val index = getCountImages()
                        var limitMedias = medias
                        val remaining = 9 - index
                        if (medias.size > remaining) {
                            limitMedias = medias.subList(0, remaining)
                            showToast("只能选择9张图片")
                        }

                        val mediaItem =  toPrintImageItems(limitMedias)
                        imageItems.addAll(index, mediaItem)
                        imageAdapter?.apply {
                            notifyItemRangeInserted(index, mediaItem.size)
                        }

                        updateAddImageItem()
                        updatePublishButton()
                        // Upload entries are separate objects from the adapter rows and are linked
                        // only by local path. Each starts pending (1), and onImageUpload then
                        // starts it.
                        limitMedias.forEach { media ->
                            if (media != null) {
                                // step 1: 待上传
                                val pickImage = PrintImageData(localUri = media.uri, localPath = media.path, localTitle = media.title, localMimeType = media.mimeType, localSize = media.size, localIsImage = true, step = 1)
                                printViewModel?.uploadImages?.add(pickImage)
                            }
                        }
                        onImageUpload()
                    }
                }
            })
        }
        noteCreateButton.setOnClickListener { view: View -> onSubmitClick(view) }
        initViews()
        registerObservers()
    }

    /**
     * Failed entries are reset so they are retried, then validation runs at once. If uploads are
     * still running, validation stops, and because uploading is now true, ImageUploadResolver
     * calls it again as each one ends.
     */
    private fun onSubmitClick(view: View) {
        printViewModel?.loadingState?.value = true
        uploading = true

        // 上传失败(4)的图片重置为待上传(1)
        printViewModel?.uploadImages?.forEach {
            if (4 == it.step) it.step = 1
        }
        onImageUpload()
        validateAndSubmit()
    }

    /**
     * Each return inside these inline forEach lambdas exits validateAndSubmit itself. A matching
     * entry that is pending or uploading halts the submit until the resolver calls again. A failed
     * one ends it with a toast giving its 1-based position, and a finished one has its local path
     * replaced by the server path.
     */
    internal fun validateAndSubmit(){
        printViewModel?.uploadImages?.forEach{ picture ->
            printData.images?.forEachIndexed { index, image ->
                if(image == picture.localPath){
                    when(picture.step){
                        // 待上传或上传中
                        1, 2 ->{
                            return
                        }

                        // 上传失败
                        4 ->{
                            showToast("第${index + 1}张图上传失败 ：" + picture.errorMessage)
                            uploading = false
                            printViewModel?.loadingState?.value = false
                            return
                        }

                        // 上传完成
                        3 ->{
                            // Replacing in place keeps the image order.
                            picture.image?.let { printData.images?.set(index, it) }
                        }

                        else -> { }
                    }
                }
            }
        }

        // Runs of two or more whitespace characters collapse to one space before the 20-character
        // check, so "a   b " becomes "a b".
        val title = printData.title.orEmpty().replace("\\s{2,}".toPattern().toRegex(), " ").trim()
        if (title.length > 20) {
            showToast("标题最多20字")
            uploading = false
            printViewModel?.loadingState?.value = false
            return
        }

        // Three or more newlines shrink to one blank line before the 1000-character check, so
        // "a\n\n\n\nb" becomes "a\n\nb".
        val content = printData.content.orEmpty().replace("\n{3,}".toPattern().toRegex(), "\n\n").trim()
        if (content.length > 1000) {
            showToast("正文最多1000字")
            uploading = false
            printViewModel?.loadingState?.value = false
            return
        }

        // The normalized text is written back so the helper works with it.
        printData.title = title
        printData.content = content



        // Reached only when every upload is done and both limits hold.
        printHelper?.onCompleteRequest()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        imagePicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Rebuilds printData.images in the new row order, using the local path for picked images and
     * the server path otherwise.
     */
    override fun onImageMoved() {
        val images = arrayListOf<String>()
        for(image in imageItems){
            if(image.viewType == 101){
                val printData = image.data as PrintImageData
                if(printData.localIsImage){
                    printData.localPath?.let { images.add(it) }
                }else{
                    printData.image?.let { images.add(it) }
                }
            }
        }
        printData.images = images
        updatePublishButton()
    }

    /**
     * Opens the full-screen viewer at the tapped position over all image sources, bound to the
     * strip through imageId.
     */
    override fun onImagePreview(position: Int, item: PrintImageData?, imageId: Int) {
        transferee?.apply(
            TransferConfig.builder()
                .setSourceUris(collectImageUris())
                .setMissPlaceHolder(NoteResources.drawable.ic_empty_photo)
                .setErrorPlaceHolder(NoteResources.drawable.ic_empty_photo)
                .setProgressIndicator(ImageProgressIndicator())
                .setIndexIndicator(NoteIndexIndicator())
                .setBackgroundColor(Color.parseColor("#000000"))
                .setDuration(200L)
                .setOffscreenPageLimit(2)
                .setNowThumbnailIndex(position)
                .setImageLoader(NoteImageLoader.create(AppContextHolder.getContext()))
                .enableJustLoadHitPage(true)
                .setOnLongClickListener { view, s, i -> showImageLongPress(view, s, i) }
                .bindRecyclerView(binding.imagesRecycleView, imageId)
        )?.show()
    }

    private fun showImageLongPress(view: ImageView, s: String, i: Int) {

    }

    /**
     * Removes the row and its path from the draft. If the local path is no longer listed because
     * validateAndSubmit swapped it, the matching upload entry's server path is removed instead.
     * The upload entry is dropped too, so a later submit no longer waits on it.
     */
    override fun onImageDelete(position: Int, item: PrintImageData?) {
        if(item != null){
            imageItems.removeAt(position)
            imageAdapter?.let {
                it.notifyItemRemoved(position)
            }
            if (item.localIsImage) {
                if (printData.images?.remove(item.localPath) != true) {
                    printData.images?.remove(printViewModel?.uploadImages?.firstOrNull { it.localPath == item.localPath }?.image)
                }
            } else {
                printData.images?.remove(item.image)
            }

            var printImageData: PrintImageData? = null
            printViewModel?.uploadImages?.forEach { data ->
                if ((item.localIsImage) && item.localPath == data.localPath) {
                    printImageData = data
                }

            }

            printImageData?.let {
                printViewModel?.uploadImages?.remove(it)
            }
            updateAddImageItem()
            updatePublishButton()
        }
    }

    override fun onImageAdd() {
        imagePicker?.pickMultipleImage("")
    }

    /**
     * Starts every entry that is neither done (3) nor in progress (2), which covers pending and
     * failed ones. The step is set to 2 before the request begins.
     */
    override fun onImageUpload() {
        // 上传尚未完成(3)且不在上传中(2)的图片
            printViewModel?.uploadImages?.forEach { image ->
                if (3 != image.step &&
                    2 != image.step){
                    image.step = 2
                    val uploadPromise: Promise<String> = printViewModel?.uploadImage(image.localPath, image.localTitle, image.localMimeType, image.localSize) ?: return@forEach
                    // The resolver updates this entry and, while a submit is running, re-runs
                    // validateAndSubmit.
                    uploadPromise.then(ImageUploadResolver(image, this))
                }
            }
    }

}
