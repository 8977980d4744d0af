/*
 * Shows a bottom dialog for creating or editing a bookmark folder, with a name, a description,
 * public and submission switches and an optional cover image. The arguments choose the mode:
 * fromType picks an IInputBookmarkHelper that supplies the title and close icon and performs the
 * save, while a passed BookmarkBean, or a detail flow when fromType is 4, pre-fills the form. On
 * confirm the form is written into the InputBookmarkViewModel. A newly picked cover is first saved
 * to a file, checked for size and format and uploaded, and only then does the helper's request
 * run. The view model's savedId, saveSuccess and errorMessage streams decide the outcome: a create
 * or update action is published and the dialog is dismissed, or the loading indicator is hidden
 * and a toast is shown.
 */
package com.bralalix.newstudios.bookmark.input

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.events.BookmarkLiveData
import inputhelper.InputHelperFactory
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.upload.core.img.ImageUploader
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.FileUtil
import com.ns.module.common.views.BottomCornerDialogFragment
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.MutableDisposable
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.bookmark.input.helper.IInputBookmarkDelegate
import com.bralalix.newstudios.bookmark.input.helper.IInputBookmarkHelper
import com.bralalix.newstudios.databinding.CreateBookmarkDialogLayoutBinding
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener
import com.bralalix.newstudios.media.MediaPickerImpl
import com.bralalix.newstudios.userinfo.bookmark.detail.favoritesDetailFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver
import java.io.IOException

class InputBookmarkDialogFragment : BottomCornerDialogFragment(), IInputBookmarkDelegate {

    /**
     * Receives the path of the locally saved cover file on the main looper. A file no larger than
     * MAX_COVER_SIZE whose MIME type contains jpg, jpeg or png is uploaded. Every other case ends
     * in an errorMessage, so the save request is never sent.
     */
    private class CoverImageResolver(
        private val fragment: InputBookmarkDialogFragment,
        private val runnable: Runnable
    ) : DirectResolver<String?, String?> {

        /**
         * Handles the upload result. A non-null URL is stored in tag so the save can carry it as
         * the cover, and then runnable starts the helper's request. A null result or an exception
         * posts an error instead.
         */
        private class CoverUploadResolver(
            private val fragment: InputBookmarkDialogFragment,
            private val runnable: Runnable
        ) : DirectResolver<String, Void?> {

            override fun reject(e: Exception): Void? {
                // Each callback checks view first because the upload can finish after the dialog's
                // view is gone, and in that case the result is dropped without a message.
                if (fragment.view != null) {
                    fragment.inputViewModel.errorMessage.value = "上传封面图发生异常，请重试"
                }
                return null
            }

            override fun resolve(s: String?): Void? {
                if (fragment.view != null) {
                    if (s == null) {
                        fragment.inputViewModel.errorMessage.value = "上传封面图发生失败，请重试"
                    } else {
                        fragment.inputViewModel.tag.value = s
                        runnable.run()
                    }
                }
                return null
            }
        }

        override fun reject(e: Exception): String? {
            if (fragment.view == null) {
                return null
            }
            fragment.inputViewModel.errorMessage.value = "封面图存储发生异常"
            return null
        }

        override fun resolve(s: String?): String? {
            if (fragment.view == null) {
                return null
            }
            // Example: a 12,000,000-byte file is over the 10,485,760-byte limit, so it is rejected
            // with the formatted limit in the message before any upload starts.
            if (FileUtil.getFileSize(s) <= MAX_COVER_SIZE) {
                val extension = FileUtil.getMimeType(s)
                if (extension.contains("jpg") ||
                    extension.contains("jpeg") ||
                    extension.contains("png")
                ) {
                    // Cloning onto the main looper makes CoverUploadResolver run on the main
                    // thread, where LiveData values may be set directly.
                    ImageUploader.getInstance()
                        .uploadImage(s, "backdrop")
                        .clone(Looper.getMainLooper())
                        .then(CoverUploadResolver(fragment, runnable))
                } else {
                    fragment.inputViewModel.errorMessage.value = "封面图仅支持JPG/JPEG/PNG格式"
                }
            } else {
                fragment.inputViewModel.errorMessage.value =
                    "封面图需小于${CommonUtils.formatFileSize(MAX_COVER_SIZE)}"
            }
            return null
        }
    }

    /**
     * Passes the detail flow's results on to bindBookmark. Each emitted result binds the form
     * again, and applyBookmarkBean ignores a null one.
     */
    private class BookmarkDetailCollector(
        private val fragment: InputBookmarkDialogFragment
    ) : FlowCollector<BookmarkDetailListResult?> {

        override suspend fun emit(value: BookmarkDetailListResult?) {
            applyBookmarkBean(fragment, value)
        }
    }

    /**
     * Gives the helper, which gets this fragment as its delegate, the view model instance this
     * fragment holds.
     */
    override fun getInputViewModel(): InputBookmarkViewModel = viewModel

    /**
     * Holds the cropped cover picked in this session. While it is null, confirm skips the
     * save-and-upload path.
     */
    private var coverBitmap: Bitmap? = null
    private var bookmarkHelper: IInputBookmarkHelper? = null
    private var mediaPicker: MediaPickerImpl? = null

    /**
     * Each argument is read on first access. When there are no arguments or no FROM_TYPE entry,
     * fromType falls back to 1.
     */
    private val bookmarkDataLazy =
        lazy { arguments?.getParcelable<BookmarkBean>(BOOKMARKS_DATA) }
    private val fromTypeLazy =
        lazy { arguments?.getInt(FROM_TYPE, 1) ?: 1 }
    private val articleLazy =
        lazy { arguments?.getParcelable<VideoCardBean>(ARTICLE) }
    private val fromLazy =
        lazy { arguments?.getString(FROM) }
    private val maxDescLengthLazy =
        lazy(::defaultMaxDescLength)

    /**
     * The JvmName renames keep these properties' generated getters from clashing on the JVM with
     * the explicitly written getArticle, getBookmarkData and similar functions.
     */
    @get:JvmName("getArticleData")
    private val article: VideoCardBean? by articleLazy

    @get:JvmName("getBookmarkBeanData")
    private val bookmarkData: BookmarkBean? by bookmarkDataLazy

    @get:JvmName("getMaxDescLengthValue")
    private val maxDescLength: Int by maxDescLengthLazy

    @get:JvmName("getFromValue")
    private val from: String? by fromLazy

    @get:JvmName("getFromTypeValue")
    private val fromType: Int by fromTypeLazy

    /**
     * The holder keeps the disposable combined over disposables in onCreateView, and onDestroyView
     * clears it. bindObservers later adds the removals for its observeForever registrations to
     * that list.
     */
    private val disposableHolder = MutableDisposable<IDisposable>()
    private val disposables = ArrayList<IDisposable>()

    /**
     * Runs when a save returns a new id. It publishes a create action built from the view model
     * values and the current user. For fromType 2 with an article argument, it passes that article
     * to BookmarkManager.selectBookmark, and then it dismisses the dialog.
     */
    private val submitObserver = Observer<Long> { bookmarkId ->
        BookmarkLiveData.getCreateBookmarkAction().setValue(
            BookmarkBean(
                id = bookmarkId,
                name = inputViewModel.content.value,
                permission = inputViewModel.type.value,
                userid = MagicSession.getInstance().user?.id,
                updated_time = System.currentTimeMillis(),
                allow_apply = inputViewModel.selected.value
            )
        )
        if (fromType == 2) {
            getArticle()?.also {
                BookmarkManager.selectBookmark(from, requireActivity(), it)
            }
        }
        dismiss()
    }

    /**
     * Runs on a successful edit. It publishes an update action carrying the id, the name, the
     * permission, the cover URL from tag and the submission flag, then dismisses the dialog. The
     * emitted Boolean itself is not read.
     */
    private val confirmObserver = Observer<Boolean> {
        BookmarkLiveData.getUpdateBookmarkAction().setValue(
            BookmarkBean(
                id = inputViewModel.bookmarkId.value,
                name = inputViewModel.content.value,
                permission = inputViewModel.type.value,
                pc_cover = inputViewModel.tag.value,
                allow_apply = inputViewModel.selected.value
            )
        )
        dismiss()
    }

    /**
     * Any error posted through errorMessage also clears the loading indicator that onConfirmClick
     * showed.
     */
    private val messageObserver = Observer<String> { errMsg ->
        BookmarkManager.showLoading(activity, false)
        toast(errMsg)
    }

    private lateinit var binding: CreateBookmarkDialogLayoutBinding
    private val viewModel: InputBookmarkViewModel = InputBookmarkViewModel()

    /**
     * Forwards results to the media picker created in onViewCreated. Before that point mediaPicker
     * is null and nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mediaPicker?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun getArticle(): VideoCardBean? {
        return article
    }

    private fun getBookmarkData(): BookmarkBean? {
        return bookmarkData
    }

    private fun getMaxDescLength(): Int {
        return maxDescLength
    }

    private fun getFrom(): String? {
        return from
    }

    private fun getFromType(): Int {
        return fromType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CreateBookmarkDialogLayoutBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        // Keeps the soft keyboard hidden when the dialog first shows.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        disposableHolder.current = Disposables.combineList(disposables)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposableHolder.current = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the helper and any pre-filled data are set up.
        // bindBookmark writes only bookmarkId, folder and tag, and none of those is observed here.
        bindObservers()
        // The helper is chosen by fromType, and its close image and title replace the layout's
        // defaults.
        bookmarkHelper = InputHelperFactory.create(fromType, this)
        bookmarkHelper?.also {
            binding.close.setImageResource(it.closeImage)
            binding.titleText.text = it.titleString
        }

        getBookmarkData()?.also {
            bindBookmark(it)
        }

        binding.complete.setOnClickListener(::onConfirmClick)
        binding.close.setOnClickListener(::onCancelClick)
        // Updates the counter under the description. With the default limit of 300, a length of
        // 305 shows 305 in red through Html.fromHtml, while a length of 120 uses the plain
        // formatted string. Typing past the limit is allowed, and onConfirmClick is what blocks
        // the save.
        binding.createFavoritesDescriptionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val descLength = s?.length ?: 0
                if (descLength > getMaxDescLength()) {
                    val str = "<font color=#E74B3B>${descLength}</font>"
                    getBindingOf(this@InputBookmarkDialogFragment).limit.text =
                        Html.fromHtml(getString(R.string.video_detail_form_input_num)
                            .format(str, getMaxDescLength()))
                }
                else {
                    getBindingOf(this@InputBookmarkDialogFragment).limit.text =
                        getString(R.string.video_detail_form_input_num).format("$descLength", getMaxDescLength())
                }

            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // The listener first receives the picked image and asks for a crop. Only the cropped
        // result is loaded into coverBitmap and shown.
        mediaPicker = MediaPickerImpl.fromFragment(this).also {
            it.setListener(object : EmptyMediaPickFetchListener() {

                @Suppress("DEPRECATION")
                override fun onFetchCropThumbnailImage(cropImageUri: Uri) {
                    // When decoding fails, any earlier coverBitmap stays in place and only a toast
                    // is shown.
                    try {
                        val fragment = this@InputBookmarkDialogFragment
                        fragment.coverBitmap = MediaStore.Images.Media.getBitmap(
                            fragment.activity?.contentResolver,
                            cropImageUri
                        )
                        getBindingOf(this@InputBookmarkDialogFragment).cover.setImageResource(0)
                        getBindingOf(this@InputBookmarkDialogFragment).cover.setImageBitmap(fragment.coverBitmap)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        this@InputBookmarkDialogFragment.toast("设置背景失败")
                    }
                }

                override fun onFetchThumbnailImage(imageUri: Uri) {
                    MediaPickerImpl.fromFragment(this@InputBookmarkDialogFragment)
                        .cropThumbnailImage(imageUri, 3200, 480)
                }
            })
        }

        binding.cover.setOnClickListener(::onPickImageClick)

        // In mode 4 the form is refreshed from a detail flow for the passed bookmark's id. The
        // flow is collected in the fragment's lifecycleScope, so collection stops when the
        // fragment is destroyed.
        if (fromType == 4) {
            lifecycleScope.launch {
                favoritesDetailFlow(bookmarkId = getBookmarkData()?.id)
                    .collect(BookmarkDetailCollector(this@InputBookmarkDialogFragment))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        mediaPicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * observeForever is not tied to a lifecycle, so each registration is paired with a disposable
     * that removes it.
     */
    private fun bindObservers() {
        inputViewModel.savedId.observeForever(submitObserver)
        disposables.add(Disposables.onDispose { inputViewModel.savedId.removeObserver(submitObserver) })
        inputViewModel.saveSuccess.observeForever(confirmObserver)
        disposables.add(Disposables.onDispose { inputViewModel.saveSuccess.removeObserver(confirmObserver) })
        inputViewModel.errorMessage.observeForever(messageObserver)
        disposables.add(Disposables.onDispose { inputViewModel.errorMessage.removeObserver(messageObserver) })
    }

    @JvmName("onPickImageClick")
    private fun onPickImageClick(v: View) {
        mediaPicker?.pickThumbnailImage()
    }

    @JvmName("onConfirmClick")
    private fun onConfirmClick(v: View) {
        // The switch states go into the view model before validation, so they are updated even
        // when the name or description check then returns early. Public maps to 1 and private to
        // 0.
        inputViewModel.type.value = if (binding.publicTitleSwitch.isChecked) 1 else 0
        inputViewModel.selected.value = binding.allowSubmitSwitch.isChecked
        val creator = binding.createFavoritesEditText.text.toString().trim()
        // A name that is empty after trimming shows a toast and stops. The trimmed description
        // must not exceed getMaxDescLength(), so 301 characters against 300 is refused.
        if (creator.isEmpty()) {
            toast("请输入收藏夹名称")
            return
        }
        val desc = binding.createFavoritesDescriptionEditText.text.toString().trim()
        if (desc.length > getMaxDescLength()) {
            toast(String.format("收藏夹简介，最多%d字", getMaxDescLength()))
            return
        }
        inputViewModel.folder.value = desc
        inputViewModel.content.value = creator

        // Loading stays visible until dismiss or an errorMessage clears it, which is why the local
        // file failure below clears it itself.
        BookmarkManager.showLoading(activity, true)

        // Both paths end in this runnable: it runs directly when no new cover was picked, or after
        // a successful upload. When a cover was chosen, the helper therefore finds its URL in tag.
        val runnable = Runnable { bookmarkHelper?.onCompleteRequest() }
        val bitmap = coverBitmap
        if (bitmap == null) {
            runnable.run()
            return
        }

        val file = FileUtil.createImageFile(context)
        if (file == null) {
            BookmarkManager.showLoading(activity, false)
            toast("媒体库发生异常")
            return
        }

        // Saves a mutable ARGB_8888 copy of the bitmap to the new file. The resulting path goes to
        // CoverImageResolver on the main looper.
        FileUtil.saveBitmap(
            activity,
            file,
            bitmap.copy(Bitmap.Config.ARGB_8888, true)
        ).clone(Looper.getMainLooper()).then(CoverImageResolver(this, runnable))

    }

    /**
     * Fills the form from an existing bookmark and seeds the view model with its id, description
     * and cover URL. An edit therefore keeps the old cover unless a new one is uploaded.
     */
    private fun bindBookmark(bookmark: BookmarkBean) {
        bookmark.run {
            name?.also {
                binding.createFavoritesEditText.apply {
                    setText(it)
                    setSelection(it.length)
                }
            }
            // The public switch is on unless the bean reports private, and a null allow_apply
            // leaves submissions off.
            binding.publicTitleSwitch.isChecked = !isPrivate()
            binding.allowSubmitSwitch.isChecked = allow_apply ?: false
            inputViewModel.bookmarkId.value = id
            val descString = desc_detail
            // A null description counts as 0 characters for the counter.
            val count = descString.orEmpty().length
            binding.createFavoritesDescriptionEditText.setText(descString)
            binding.limit.text = getString(R.string.video_detail_form_input_num)
                .format("$count", getMaxDescLength())
            inputViewModel.folder.value = descString
            val cover = pc_cover
            // Without a cover URL the placeholder image is shown and tag is left unchanged.
            if (cover != null) {
                ImageLoader2.loadCover(
                    context,
                    cover, binding.cover
                )
                inputViewModel.tag.value = cover
            } else {
                binding.cover.setImageResource(R.mipmap.create_bookmark_dialog_add_bg)
            }
        }
    }

    @JvmName("onCancelClick")
    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun getBindingOf(fragment: InputBookmarkDialogFragment): CreateBookmarkDialogLayoutBinding {
        return fragment.binding
    }

    override fun onStart() {
        super.onStart()
        setTransitionAnim(R.style.InputDialogFragmentBottom)
    }

    /**
     * Every dismissal, including those from the observers and the close button, hides the keyboard
     * and the loading indicator first.
     */
    override fun dismiss() {
        hideInputMethod()
        BookmarkManager.showLoading(activity, false)
        super.dismiss()
    }

    /**
     * Acts only when the dialog window has a focused view, because the window token comes from
     * that view.
     */
    private fun hideInputMethod() {
        val view = dialog?.window?.currentFocus
        if (view != null) {
            val imm = view.context.applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun showInputMethod(view: View) {
        // Only focusable views get the keyboard toggled and focus requested.
        if (view.isFocusable) {
            val imm = view.context.applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT)
            view.requestFocus()
        }
    }

    companion object {

        private fun defaultMaxDescLength(): Int {
            return 300
        }

        /**
         * 10 MiB, that is 10,485,760 bytes, the largest cover file CoverImageResolver will upload.
         */
        const val MAX_COVER_SIZE = 1024L * 1024 * 10
        /**
         * These are the argument keys that the lazy properties read.
         */
        const val BOOKMARKS_DATA = "bookmarks_data"
        const val FROM_TYPE = "from_type"
        const val ARTICLE = "article"
        const val FROM = "from"

        /**
         * A null result returns before binding. A non-null result is bound as a BookmarkBean, so
         * each emission overwrites the form, including any text typed so far.
         */
        private fun applyBookmarkBean(
            fragment: InputBookmarkDialogFragment,
            result: BookmarkDetailListResult?
        ) {
            fragment.bindBookmark(result ?: return)
        }
    }

}
