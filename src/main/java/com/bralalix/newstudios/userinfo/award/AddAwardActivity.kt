/*
 * Lets the user create or edit an award record. Each field is picked through a dialog fragment or
 * a year wheel, and proof images are picked, uploaded in the background, then sent with the other
 * fields in one POST. onCreate reads the intent extras; an id extra of -1, the default when it is
 * absent, means create mode, and any other id prefills the views for editing. Picked images are
 * tracked in three lists that must stay in step: imageItems feeds the grid adapter,
 * uploadInfo.images holds the paths or URLs that get submitted, and printViewModel.items holds
 * each local upload and its status. Tapping submit sets isSubmitWait, so every upload callback
 * re-runs submitAward until all images are uploaded or one has failed.
 */
package com.bralalix.newstudios.userinfo.award

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.AddAwardNameResult
import com.ns.module.note.image.pick.PickImageData
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.note.image.pick.EmptyImagePickFetchListener
import com.ns.module.note.image.pick.ImagePicker
import com.ns.module.note.print.NotePrintViewModel
import com.ns.module.note.print.PrintImageAdapter
import com.ns.module.note.print.PrintImageListener
import com.ns.module.note.print.PrintImageTouchCallback
import com.ns.module.transferee.transfer.Transferee
import com.dorrono.libs.disposable.Disposables
import com.wx.wheelview.widget.WheelViewDialog
import com.bralalix.newstudios.databinding.ActivityAddAwardBinding
import app.route.WebRouter
import printdata.PrintDate
import model.PrintImage
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver
import org.json.JSONArray

/**
 * Besides being the screen, the activity is the result listener for its own dialog fragments and
 * the listener for the image grid, so grid events come back through the override methods near the
 * end of the class.
 */
@StabilityInferred(parameters = 0)
class AddAwardActivity : ProgressBaseActivity(), IFragmentResultListener, PrintImageListener {

    /**
     * The value is computed once, on first read, and kept. onCreate assigns awardId before the
     * first read (the title text), so it follows the intent extra; a read before that would see
     * null and lock in edit mode.
     */
    private val isCreateMode: Boolean by lazy { awardId == -1L }

    /**
     * 获奖id
     */
    private var awardId: Long? = null

    /**
     * 获奖名称
     */
    private var awardName: String? = null

    /**
     * 获奖代码
     */
    private var awardCode: String? = null

    /**
     * 获奖类别
     */
    private var awardType: String? = null

    /**
     * 获奖者
     */
    private var awardAuthor: String? = null

    /**
     * 作品id
     */
    private var articleId: Long? = null

    /**
     * 作品名称
     */
    private var articleTitle: String? = null

    /**
     * 获奖时间
     */
    private var awardTime: Long? = null

    /**
     * 证明材料
     */
    private var imageList: List<String>? = null

    /**
     * Assigned first thing in onCreate; any view access before that throws because the property is
     * lateinit.
     */
    private lateinit var binding: ActivityAddAwardBinding

    /**
     * Receives the activity and permission results forwarded below, and hands picked images to the
     * listener set in onCreate.
     */
    private var pickImageHelper: ImagePicker? = null

    /**
     * 打印照片列表
     */
    private var printImageAdapter: PrintImageAdapter? = null

    /**
     * 上传照片
     */
    private var printViewModel: NotePrintViewModel? = null

    /**
     * 获奖称号列表
     */
    private var awardNameResult: AddAwardNameResult? = null

    /**
     * 等待提交
     */
    private var isSubmitWait = false

    /**
     * Created in onCreate and destroyed through the disposable registered on
     * destroyDisposableList.
     */
    private var transferee: Transferee? = null

    /**
     * 打印照片列表
     */
    private var imageItems: MutableList<AdapterData<*>> = arrayListOf()

    /**
     * 上传信息
     */
    private var uploadInfo = PrintDate(images = arrayListOf(), "", "", null)

    /**
     * Sets up the image grid over imageItems, then seeds imageItems and uploadInfo.images from any
     * URLs passed in for editing.
     */
    private fun prepareImagesRecycler() {
        val recyclerView = binding.officialContainer
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)

        this.printImageAdapter = PrintImageAdapter().also {
            it.setListener(this)
        }
        // The adapter is handed the activity's own imageItems; later inserts and removals in that
        // list are followed by notify calls with the same positions.
        this.printImageAdapter?.setData(this.imageItems)
        recyclerView.adapter = this.printImageAdapter

        // Drag reordering goes through this callback, and the new order is reported back through
        // onImageMoved.
        val touchHelper = ItemTouchHelper(PrintImageTouchCallback(printImageAdapter))
        touchHelper.attachToRecyclerView(recyclerView)

        // Passed-in URLs become both the submission list and remote-only grid items; with an empty
        // list, the grid and uploadInfo.images stay empty.
        this.imageList?.let {
            this.uploadInfo.images?.clear()
            this.uploadInfo.images?.addAll(it)
            if (it.isNotEmpty()) {
                this.imageItems.clear()
                this.imageItems.addAll(buildPrintItems(it))
            }
        }
    }

    /**
     * 生成年份选择数据
     */
    private fun buildYearOptions(): List<String> {
        // Builds the year wheel entries newest first, so index 0 is the fallback selection in
        // onPickTimeClick.
        val years = arrayListOf<String>()
        for (i in 2024 downTo 1920) {
            years += "${i}年"
        }
        return years
    }

    /**
     * 选择获奖名称
     */
    private fun onPickNameClick(view: View) {
        // The name list is fetched once and cached. On a failed request only a toast is shown and
        // awardNameResult stays null, so the next tap fetches again.
        val name = this.awardNameResult
        if (name != null) {
            showNameDialog()
        } else {
            lifecycleScope.launch {
                ApiRequests
                    .create(AddAwardNameResult::class.java)
                    .withGetUrl(ApiConfig.ADD_AWARD_NAME_LIST)
                    .asFlow()
                    .catch { value ->
                        showToast(HttpErrors.getErrorMessage(value))
                    }
                    .collect {
                        awardNameResult = it
                        showNameDialog()
                    }
            }
        }
    }

    /**
     * 显示获奖名称列表
     */
    private fun showNameDialog() {
        val list = awardNameResult?.list
        // With a null or empty list no dialog is shown, and the tap has no visible effect.
        if (list.isNullOrEmpty()) return
        val fragment = AddAwardNameDialogFragment()
        val args = Bundle()
        // putParcelableArrayList takes an ArrayList, hence the cast of the fetched list.
        args.putParcelableArrayList("name_list", list as ArrayList)
        args.putString("selected_code", awardCode)
        fragment.arguments = args
        // The pick comes back through onFragmentResult with request code ADD_NAME.
        fragment.showForResult(
            this@AddAwardActivity,
            ADD_NAME,
            false
        )
    }

    /**
     * 选择获奖类别
     */
    private fun onPickTypeClick(view: View) {
        // Passes the current type, null until one is set. The choice comes back under ADD_TYPE.
        val fragment = AddAwardTypeDialogFragment()
        val args = Bundle()
        args.putString("award_type", awardType)
        fragment.arguments = args
        fragment.showForResult(
            this@AddAwardActivity,
            ADD_TYPE,
            false
        )
    }

    /**
     * 选择获奖人/团队
     */
    private fun onPickAuthorClick(view: View) {
        // Passes the current author or team, and the choice comes back under ADD_AUTHOR.
        val fragment = AddAwardAuthorDialogFragment()
        val args = Bundle()
        args.putString("award_author", awardAuthor)
        fragment.arguments = args
        fragment.showForResult(
            this@AddAwardActivity,
            ADD_AUTHOR,
            false
        )
    }

    /**
     * 选择获奖作品
     */
    private fun onPickArticleClick(view: View) {
        val fragment = AddAwardArticleDialogFragment()
        val args = Bundle()
        // -1 stands for no article, the same default onCreate uses for a missing extra.
        args.putLong("article_id", articleId ?: -1)
        args.putString("article_title", articleTitle)
        fragment.arguments = args
        fragment.showForResult(
            this@AddAwardActivity,
            ADD_ARTICLE,
            false
        )
    }

    /**
     * 选择获奖时间
     */
    private fun onPickTimeClick(view: View) {
        // Preselects the entry whose text contains awardTime. In create mode awardTime is -1, the
        // text "-1" matches no entry, and index 0 is used.
        val years = this.buildYearOptions()
        var selectIndex = years.indexOfFirst {
            it.contains("$awardTime")
        }
        if (selectIndex == -1) selectIndex = 0

        val wheelDialog = WheelViewDialog<String>(this)
        wheelDialog
                .p("获奖时间")
                .i(years)
                .m(selectIndex)
                .f("确定")
                .h(Color.parseColor("#F0F0F0"))
                .g(5)
                .q()
        // The picked entry is a year followed by 年. It is shown as is, and the part before 年 is
        // parsed into awardTime, so awardTime holds a plain year number.
        wheelDialog.l { position, bean ->
            if (bean is String) {
                binding.date.text = bean
                this.awardTime = bean.split("年")[0].toLong()
            }
        }
    }

    /**
     * 增加图片
     */
    private fun onAddImageClick(view: View) {
        // Same path as the adapter's add tile: opens the multi-image picker.
        onImageAdd()
    }

    /**
     * 打开帮助
     */
    private fun onOpenHelpClick(view: View) {
        // Opens a fixed help page through WebRouter.
        WebRouter.openNormalWeb("https://forms.example/share/form/award-help")
    }

    /**
     * 提交
     */
    private fun onSubmitClick(view: View) {
        // Set before uploads restart so that each upload callback runs submitAward again once it
        // finishes.
        this.isSubmitWait = true
        // 上传失败(4)的图片重新置为等待上传(1)
        printViewModel?.items?.forEach {
            if (it.status == 4) {
                it.status = 1
            }
        }
        // submitAward runs right away. If any upload is still pending it returns early and is run
        // again from the upload callbacks.
        onImageUpload()
        submitAward()
    }

    private fun closeTransferee() {
        transferee?.destroy()
    }

    /**
     * Checks the fields in a fixed order and toasts about the first missing one. It then makes
     * sure every local image has uploaded, swaps local paths for remote URLs, and posts to the add
     * or edit endpoint depending on isCreateMode.
     */
    private fun submitAward() {
        if (awardCode.isNullOrEmpty()) {
            showToast("选择获奖名称")
            return
        }

        if (awardType.isNullOrEmpty()) {
            showToast("请输入获奖类别")
            return
        }

        if (articleTitle.isNullOrEmpty()) {
            showToast("请选择获奖作品")
            return
        }

        val time = awardTime
        // Long extras default to -1, so any time of 0 or less means no year was picked.
        if (time == null || time <= 0L) {
            showToast("请选择获奖时间")
            return
        }

        if (awardAuthor.isNullOrEmpty()) {
            showToast("请选择获奖人/团队")
            return
        }

        // 检查图片是否全部上传完成
        printViewModel?.items?.forEach { imageItem ->
            uploadInfo.images?.forEachIndexed { index, s ->
                if (s == imageItem.path) {
                    // 1：等待上传，2：上传中，3：已上传，4：上传失败
                    when (imageItem.status) {
                        // This return leaves submitAward itself, because forEach is inline.
                        // isSubmitWait stays true, so the resolve or reject callback for this
                        // upload calls submitAward again.
                        1, 2 -> {
                            return
                        }

                        // index + 1 is the 1-based position in uploadInfo.images. Clearing
                        // isSubmitWait stops later callbacks from resubmitting, so the user has to
                        // tap submit again, and that resets failed items to 1.
                        4 -> {
                            showToast("第${index + 1}张图上传失败 ：${imageItem.error}")
                            isSubmitWait = false
                            return
                        }

                        // The local path is replaced in place by its URL, so on a later run this
                        // entry no longer equals imageItem.path and is not checked again.
                        3 -> {
                            imageItem.remotePath?.let {
                                uploadInfo.images?.set(index, it)
                            }
                        }
                    }
                }
            }
        }

        // 全部上传完成，检查是哪种模式
        val imageArray = JSONArray()
        // Follows the order of uploadInfo.images, which onImageMoved keeps in line with the grid
        // order.
        uploadInfo.images?.forEach {
            imageArray.put(it)
        }

        if (!uploadInfo.images.isNullOrEmpty()) {
            // The flag is cleared before launching so that upload callbacks arriving during the
            // request do not start a second POST. The button stays disabled until the flow
            // completes.
            isSubmitWait = false
            binding.ok.isEnabled = false
            lifecycleScope.launch {
                // Create mode posts to the add URL with every field, article_id included even when
                // it is -1.
                if (isCreateMode) {
                    val addRequest = ApiRequests
                        .create(JsonElement::class.java)
                        .withPostUrl(ApiConfig.ADD_AWARD_ADD)
                        .withJsonField("award_code", awardCode)
                        .withJsonField("award_type", awardType)
                        .withJsonField("award_team", awardAuthor)
                        .withJsonField("award_title", articleTitle)
                        .withJsonField("article_id", articleId)
                        .withJsonField("award_time", awardTime)
                        .withJsonField("award_evidence", imageArray)
                    addRequest
                        .asFlow()
                        .onCompletion { binding.ok.isEnabled = true }
                        .catch { value ->
                            handleSubmitError(value)
                        }
                        .collect {
                            // 成功
                            AwardAddState.setIsAdd(true)
                            // Sets the shared AwardAddState flag, then closes the screen.
                            finish()
                        }
                } else {
                    val createRequest = ApiRequests
                        .create(JsonElement::class.java)
                        .withPostUrl(String.format(ApiConfig.ADD_AWARD_EDIT, awardId))
                        .withJsonField("award_code", awardCode)
                        .withJsonField("award_type", awardType)
                        .withJsonField("award_team", awardAuthor)
                        .withJsonField("award_title", articleTitle)

                    // In edit mode, article_id is sent only when an article is set.
                    if (articleId != -1L) {
                        createRequest.withJsonField("article_id", articleId)
                    }

                    createRequest
                        .withJsonField("award_time", awardTime)
                        .withJsonField("award_evidence", imageArray)
                        .asFlow()
                        .onCompletion { binding.ok.isEnabled = true }
                        .catch { value ->
                            handleSubmitError(value)
                        }
                        .collect {
                            AwardAddState.setIsAdd(true)
                            finish()
                        }
                }
            }
        } else {
            // 没图片
            showToast("请选择获奖材料")
        }
    }

    /**
     * Lets ApiErrorHandler try first, passing err as a MagicException or null if it is another
     * type. If it reports the error as handled, nothing more happens; otherwise the HTTP error
     * message is toasted.
     */
    private fun handleSubmitError(err: Throwable) {
        if (ApiErrorHandler.handleError(err as? MagicException, this))
            return
        showToast(HttpErrors.getErrorMessage(err))
    }

    /**
     * 生成照片的item对象
     */
    private fun buildPrintItems(list: List<String>?): List<AdapterData<*>> {
        // Builds remote-only grid items for images that already exist: only remotePath is set and
        // isLocal keeps its default. A null list gives an empty result.
        val items = arrayListOf<AdapterData<*>>()
        list?.forEach {
            val printImage = PrintImage()
            printImage.remotePath = it
            items += AdapterData(103, printImage)
        }
        return items
    }

    /**
     * 生成照片的item对象
     */
    private fun buildImageItems(list: List<PickImageData?>): List<AdapterData<*>> {
        // Skips null picks. Each path is also appended to uploadInfo.images, so the submission
        // list grows in pick order along with the grid.
        val items = arrayListOf<AdapterData<*>>()
        list.forEach { img ->
            img ?: return@forEach
            val printImage = PrintImage()
            printImage.path = img.getPath()
            printImage.isLocal = true
            items += AdapterData(103, printImage)
            uploadInfo.images?.add(img.getPath())
        }
        return items
    }

    /**
     * 收集图片的本地路径和远程路径
     */
    private fun collectImagePaths(): List<String> {
        // Adds both path and remotePath when both are set, so a local image that has finished
        // uploading adds two entries.
        return arrayListOf<String>().apply {
            this@AddAwardActivity.imageItems.forEach {
                if (it.getType() == 103) {
                    val image = it.getData() as PrintImage
                    image.path?.let { path -> add(path) }
                    image.remotePath?.let { path -> add(path) }
                }
            }
        }
    }

    /**
     * 统计图片数量（类型 103 为图片）
     */
    private fun countPrintImages(): Int {
        // Used by the pick listener as both the insert position for new picks and the base for the
        // image limit.
        return imageItems.count { it.getType() == 103 }
    }

    /**
     * The order matters. The binding comes before any view access, the extras before the first
     * read of isCreateMode, and imageList before prepareImagesRecycler seeds the grid from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddAwardBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.getRoot())
        ui.bindView(true)

        // Both Long extras default to -1 when absent, and -1 is what the rest of the class tests
        // for.
        awardId = intent.getLongExtra(INTENT_ID, -1)
        awardName = intent.getStringExtra(INTENT_NAME)
        awardCode = intent.getStringExtra(INTENT_CODE)
        awardType = intent.getStringExtra(INTENT_TYPE)
        awardAuthor = intent.getStringExtra(INTENT_AUTHOR)
        articleId = intent.getLongExtra(INTENT_ARTICLE_ID, -1)
        articleTitle = intent.getStringExtra(INTENT_ARTICLE_TITLE)
        awardTime = intent.getLongExtra(INTENT_TIME, -1)
        imageList = intent.getStringArrayListExtra(INTENT_IMAGE_LIST)

        titleText.setText(if (isCreateMode) "添加获奖信息" else "编辑获奖信息")
        binding.ok.setText(if (isCreateMode) "确认添加" else "确认编辑")

        // Scoped to this activity through ViewModelProvider, so the upload items live as long as
        // the ViewModel does.
        this.printViewModel = ViewModelProvider(this)[NotePrintViewModel::class.java]

        binding.name.setOnClickListener {
            onPickNameClick(it)
        }

        binding.type.setOnClickListener {
            onPickTypeClick(it)
        }

        binding.author.setOnClickListener {
            onPickAuthorClick(it)
        }

        binding.article.setOnClickListener {
            onPickArticleClick(it)
        }

        binding.date.setOnClickListener {
            onPickTimeClick(it)
        }

        this.pickImageHelper = ImagePicker.fromActivity(this)
        this.pickImageHelper?.setOnImagePickFetchListener(
            object : EmptyImagePickFetchListener() {
                override fun onFetchMultipleImage(dataList: MutableList<PickImageData?>) {
                    if (dataList.isNotEmpty()) {
                        // New picks are capped by the room left. With 4 images already shown,
                        // imageCount is 6 - 4 = 2: a pick of 5 shows a toast, keeps the first 2,
                        // and inserts them at position 4.
                        val insertPosition = countPrintImages()
                        val imageCount = MAX_IMAGE_COUNT - insertPosition
                        (if (dataList.size > imageCount) {
                            showToast("只能选择${MAX_IMAGE_COUNT}张图片")
                            dataList.subList(0, imageCount)
                        } else {
                            dataList
                        }).apply {
                            // buildImageItems also appends the paths to uploadInfo.images.
                            val newItems = this@AddAwardActivity.buildImageItems(this)
                            this@AddAwardActivity.imageItems.addAll(insertPosition, newItems)
                            printImageAdapter?.notifyItemRangeInserted(insertPosition, newItems.size)

                            // Each non-null pick also gets its own PrintImage in the ViewModel
                            // with status 1. resolve matches it to its grid item by local path.
                            forEach {
                                if (it != null) {
                                    val image = PrintImage()
                                    image.isLocal = true
                                    image.path = it.getPath()
                                    image.mime = it.mimeType
                                    image.title = it.getTitle()
                                    image.size = it.getSize()
                                    image.status = 1
                                    printViewModel?.items?.add(image)
                                }
                            }

                            // Uploads start right away instead of waiting for submit.
                            onImageUpload()
                        }
                    }
                }
            })

        binding.officialAdd.setOnClickListener {
            onAddImageClick(it)
        }

        binding.guide.setOnClickListener {
            onOpenHelpClick(it)
        }

        binding.ok.setOnClickListener {
            onSubmitClick(it)
        }

        this.prepareImagesRecycler()

        this.transferee = Transferee.getDefault(this)
        // Destroys transferee when destroyDisposableList is disposed.
        destroyDisposableList.add(Disposables.onDispose { closeTransferee() })

        // 编辑模式，显示已有信息
        if (!isCreateMode) {
            binding.name.setText(awardName)
            binding.type.setText(awardType)
            binding.author.setText(awardAuthor)
            binding.article.setText(articleTitle)
            binding.date.setText("${awardTime}年")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before super so the picker sees its own request codes.
        this.pickImageHelper?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        this.pickImageHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, bundle: Bundle?) {
        // Cancelled dialogs change nothing. Each request code matches the dialog that the pick
        // methods opened.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                ADD_NAME -> {
                    // The name dialog returns a Pair: first is the display name, second is the
                    // award code that gets submitted.
                    val result = bundle?.getSerializable("back") as? Pair<*, *>
                    binding.name.text = result?.first as String?
                    awardCode = result?.second as String?
                }
                ADD_TYPE -> {
                    val result = bundle?.getString("back")
                    binding.type.text = result
                    awardType = result
                }
                ADD_AUTHOR -> {
                    val result = bundle?.getString("back")
                    binding.author.text = result
                    awardAuthor = result
                }
                ADD_ARTICLE -> {
                    // getLong gives 0 if the key is missing, and that is not the -1 used for no
                    // article.
                    val id = bundle?.getLong("id")
                    val title = bundle?.getString("title")
                    binding.article.text = title
                    articleId = id
                    articleTitle = title
                }
            }
        }
    }

    /**
     * Previewing does nothing on this screen.
     */
    override fun onImagePreview(selected: Int, image: PrintImage?, y: Int) {
    }

    override fun onImageAdd() {
        // Opens the multi-image picker. Results come back through the listener set in onCreate.
        this.pickImageHelper?.pickMultipleImage("")
    }

    /**
     * Rebuilds uploadInfo.images in the grid's new order, keyed by path for local images and by
     * remotePath for remote ones. These are the same keys the delete and submit code look for.
     */
    override fun onImageMoved() {
        val list = arrayListOf<String>()
        this.imageItems.forEach { item ->
            if (item.getType() == 103) {
                (item.getData() as PrintImage).also {
                    if (it.isLocal) it.path?.let { path -> list += path } else it.remotePath?.let { path -> list += path }
                }
            }
        }
        this.uploadInfo.images = list
    }

    override fun onImageDelete(position: Int, image: PrintImage?) {
        image?.let {
            // Removes the grid item at the adapter's position and notifies with that same
            // position.
            this@AddAwardActivity.imageItems.removeAt(position)
            printImageAdapter?.notifyItemRemoved(position)
            // Local images are tracked by path until submitAward swaps in their remotePath, and
            // loaded ones by remotePath, so the matching key is removed from uploadInfo.images.
            if (!it.isLocal || this@AddAwardActivity.uploadInfo.images?.remove(it.path) != true) this@AddAwardActivity.uploadInfo.images?.remove(
                    it.remotePath)
            // The matching ViewModel entry is found first and removed after the loop, not during
            // the iteration. Only local images are looked for, since only they are added to the
            // ViewModel here.
            var found: PrintImage? = null
            printViewModel?.items?.forEach { item ->
                if (it.isLocal && it.path == item.path) {
                    found = item
                }
            }
            found?.let { item ->
                printViewModel?.items?.remove(item)
            }
        }
    }

    /**
     * Starts an upload for every item whose status is neither 2 nor 3, which means new items (1)
     * and failed ones (4). Setting 2 first keeps a second call from uploading the same item twice.
     */
    override fun onImageUpload() {
        printViewModel?.items?.forEach { item ->
            if (item.status != 3 && item.status != 2) {
                item.status = 2
                printViewModel?.uploadImage(item.path,
                        item.title,
                        item.mime,
                        item.size)?.then(object : DirectResolver<String?, Void?> {
                    // Saves the URL, marks the item 3, and copies the URL onto the grid item with
                    // the same local path. It then re-runs submitAward if a submit is waiting.
                    override fun resolve(f: String?): Void? {
                        item.remotePath = f
                        item.status = 3
                        this@AddAwardActivity.imageItems.forEach {
                            if (it.getType() == 103) {
                                (it.getData() as PrintImage).also { i ->
                                    if (i.isLocal) {
                                        if (item.path == i.path) {
                                            i.remotePath = f
                                        }
                                    }
                                }
                            }
                        }
                        if (isSubmitWait) {
                            submitAward()
                        }
                        return null;
                    }

                    // Marks the item failed and keeps the message. If a submit is waiting,
                    // submitAward then shows the failure toast for it.
                    override fun reject(error: Exception?): Void? {
                        item.status = 4
                        item.error = HttpErrors.getErrorMessage(error)
                        if (isSubmitWait) {
                            submitAward()
                        }
                        return null
                    }
                })
            }
        }
    }

    /**
     * ADD_NAME to ADD_ARTICLE tell the dialog results apart in onFragmentResult. MAX_IMAGE_COUNT
     * caps the grid, and the INTENT_ keys are the extras onCreate reads.
     */
    companion object {

        /**
         * 添加获奖名称
         */
        const val ADD_NAME = 1

        /**
         * 添加获奖类别
         */
        const val ADD_TYPE = 2

        /**
         * 添加获奖人/团队
         */
        const val ADD_AUTHOR = 3

        /**
         * 添加获奖作品
         */
        const val ADD_ARTICLE = 4

        /**
         * 最大图片数量
         */
        const val MAX_IMAGE_COUNT = 6

        /**
         * 获奖id
         */
        const val INTENT_ID = "id"

        /**
         * 获奖名称
         */
        const val INTENT_NAME = "name"

        /**
         * 获奖代码
         */
        const val INTENT_CODE = "code"

        /**
         * 获奖类别
         */
        const val INTENT_TYPE = "type"

        /**
         * 获奖者
         */
        const val INTENT_AUTHOR = "author"

        /**
         * 作品id
         */
        const val INTENT_ARTICLE_ID = "article_id"

        /**
         * 作品名称
         */
        const val INTENT_ARTICLE_TITLE = "article_title"

        /**
         * 获奖时间
         */
        const val INTENT_TIME = "time"

        /**
         * 证明材料
         */
        const val INTENT_IMAGE_LIST = "image_list"
    }
}
