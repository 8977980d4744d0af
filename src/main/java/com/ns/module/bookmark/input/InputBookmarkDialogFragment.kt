/*
 * A bottom dialog lets the user enter a bookmark folder name and choose private or public, then
 * passes the save to a helper that InputHelperFactory picks from the from-type argument. Arguments
 * are read lazily from the fragment Bundle, and an existing bookmark pre-fills the form. Results
 * come back through three view-model LiveData streams observed in onViewCreated; each registration
 * queues a matching removal in pendingDisposables. A new id or a success is published to
 * BookmarkEventHub before the dialog dismisses, while an error clears loading and shows a toast.
 */
package com.ns.module.bookmark.input

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import androidx.lifecycle.Observer
import com.ns.module.bookmark.BookmarkDialogHelper
import com.ns.module.bookmark.BookmarkEventHub
import com.ns.module.bookmark.R
import com.ns.module.bookmark.databinding.CreateBookmarkDialogLayoutBinding
import com.ns.module.bookmark.input.helper.IInputBookmarkDelegate
import com.ns.module.bookmark.input.helper.IInputBookmarkHelper
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.BottomCornerDialogFragment
import com.dorrono.libs.disposable.SerialDisposable
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import inputhelper.InputHelperFactory

class InputBookmarkDialogFragment : BottomCornerDialogFragment(), IInputBookmarkDelegate {

    companion object {
        const val BOOKMARKS_DATA = "bookmarks_data"
        const val FROM_TYPE = "from_type"
        const val ARTICLE = "article"
        const val FROM = "from"
    }

    /**
     * Lazy, so the Bundle is read on first use; with no arguments or no entry the value is null.
     */
    private val bookmarkArg: BookmarkBean? by lazy { arguments?.getParcelable(BOOKMARKS_DATA) }
    /**
     * Falls back to 1 both when the key is absent and when there are no arguments; value 2 also
     * makes onIdReady collect the article.
     */
    private val fromTypeArg: Int by lazy { arguments?.getInt(FROM_TYPE, 1) ?: 1 }
    private val articleArg: VideoCardBean? by lazy { arguments?.getParcelable(ARTICLE) }
    private val fromArg: String? by lazy {arguments?.getString(FROM) }
    private lateinit var binding: CreateBookmarkDialogLayoutBinding
    private var inputHelper: IInputBookmarkHelper? = null
    /**
     * Holds the combined removal callbacks set in onCreateView; onDestroyView sets its current
     * value to null.
     */
    private val disposables = SerialDisposable<IDisposable>()
    private val pendingDisposables = mutableListOf<IDisposable>()
    /**
     * Observers are kept as fields so removeObserver receives the same instances that
     * observeForever registered.
     */
    private val createSucceedObserver: Observer<Long> = Observer { onIdReady(it) }
    private val succeedObserver: Observer<Boolean> = Observer { onSucceed(it) }
    private val errorObserver: Observer<String> = Observer { onErrorMessage(it) }

    /**
     * Built directly with the fragment, so its LiveData values last as long as this fragment
     * object.
     */
    private val viewModel: InputBookmarkViewModel = InputBookmarkViewModel()

    private fun getArticle(): VideoCardBean? {
        return articleArg
    }

    private fun getBookmark(): BookmarkBean? {
        return bookmarkArg
    }

    private fun getFrom(): String? {
        return fromArg
    }

    private fun getFromType(): Int {
        return fromTypeArg
    }

    /**
     * observeForever ignores lifecycle, so each observer stays registered until its unobserve
     * function runs.
     */
    private fun observeViewModel() {
        inputViewModel.savedId
                .observeForever(createSucceedObserver)
        pendingDisposables.add(Disposables.toDisposable { unobserveId() })
        inputViewModel.saveSuccess
                .observeForever(succeedObserver)
        pendingDisposables.add(Disposables.toDisposable { unobserveSucceed() })
        inputViewModel.errorMessage
                .observeForever(errorObserver)
        pendingDisposables.add(Disposables.toDisposable { unobserveError() })
    }

    private fun unobserveId() {
        inputViewModel.savedId
                .removeObserver(createSucceedObserver)
    }

    private fun unobserveSucceed() {
        inputViewModel.saveSuccess
                .removeObserver(succeedObserver)
    }

    private fun unobserveError() {
        inputViewModel.errorMessage
                .removeObserver(errorObserver)
    }

    /**
     * Copies the checked radio button's tag (0 private, 1 public, set in onViewCreated) into
     * folderId; with nothing checked, folderId keeps its previous value.
     */
    private fun onConfirmClick(v: View) {
        binding.createRadioGroup.apply {
            for (i in 0..childCount) {
                (getChildAt(i) as? RadioButton)?.let {
                    if (it.isChecked) {
                        inputViewModel.folderId.value = it.tag.toString().toInt()
                    }
                }
            }
        }

        // The name is trimmed before checks, e.g. "  abc  " becomes "abc" of length 3; empty or
        // over 20 characters shows a toast and sends nothing.
        val name = binding.createFavoritesEditText.text.trim().toString()
        if (name.isEmpty()) {
            toast("请输入收藏夹名称")
            return
        } else if (name.length > 20) {
            toast("收藏夹名称最多%d字".format(20))
            return
        } else {
            inputViewModel.name.value = name
            BookmarkDialogHelper.setLoading(activity, true)
            // Loading is turned on before the helper sends the request; dismiss and onErrorMessage
            // turn it off again.
            inputHelper?.onCompleteRequest()
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun focusInput() {
        showInputMethod(binding.createFavoritesEditText)
    }

    /**
     * The boolean is not read; the edited bookmark is built only from the view model's id, name
     * and folderId.
     */
    private fun onSucceed(b:Boolean?){
        BookmarkEventHub.editedBookmark().value = BookmarkBean(
                id = inputViewModel.bookmarkId.value,
                name = inputViewModel.name.value,
                permission = inputViewModel.folderId.value
        )

        dismiss()
    }

    /**
     * 隐藏软键盘
     */
    private fun hideInputMethod() {
        // The keyboard is hidden only when some view in the dialog window holds focus.
        dialog?.window?.currentFocus?.let { view ->
            val imm =
                    view.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 弹出软键盘
     */
    private fun showInputMethod(view: View) {
        // A view that is not focusable gets neither the keyboard nor focus.
        if (view.isFocusable) {
            val imm =
                    view.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, 1)
            view.requestFocus()
        }
    }

    /**
     * Builds a new folder entry with zero articles, folder_type 1, the current time and the
     * session user's id, then broadcasts it.
     */
    private fun onIdReady(id: Long?){
        val info = BookmarkBean(
                id = id,
                name = inputViewModel.name.value,
                permission = inputViewModel.folderId.value,
                userid = MagicSession.getInstance().user?.id,
                selected = false,
                updated_time = System.currentTimeMillis(),
                article_count = 0L,
                folder_type = 1
        )

        BookmarkEventHub.createdBookmark().value = info

        // Only when opened with from-type 2 and an article argument does the new folder also
        // collect that article.
        if (getFromType() == 2) {
            getArticle()?.let { article ->
                BookmarkDialogHelper.collectArticle(getFrom(), requireActivity(), article)
            }
        }
        dismiss()
    }

    /**
     * Cancel, success and a new id all close through here, so the keyboard is hidden and loading
     * cleared on each path.
     */
    override fun dismiss() {
        hideInputMethod()
        BookmarkDialogHelper.setLoading(activity, false)
        super.dismiss()
    }
    /**
     * The dialog stays open after an error, so the user can edit the name and confirm again.
     */
    private fun onErrorMessage(message: String?) {
        BookmarkDialogHelper.setLoading(activity, false)
        toast(message)
    }

    override val inputViewModel: InputBookmarkViewModel
        get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CreateBookmarkDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        // Keeps the keyboard hidden when the window first appears; focusInput opens it later.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Combines the removal callbacks that pendingDisposables holds at this point.
        disposables.setCurrent(Disposables.combineList(pendingDisposables))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.setCurrent(null)
    }

    override fun onStart() {
        super.onStart()
        setTransitionAnim(R.style.InputDialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        // If the factory returns null, the close icon and title keep their layout defaults and
        // confirm sends no request.
        inputHelper = InputHelperFactory.create(
                getFromType(),
                this
        )?.apply {
            binding.close.setImageResource(this.closeImage)
            binding.titleText.text = this.titleString
        }

        // These tags are what onConfirmClick parses into folderId.
        binding.privateRadio.tag = 0
        binding.publicRadio.tag = 1

        // Edit mode: the name is filled in with the cursor at its end, the radio matching
        // isPrivate is checked, and the id is stored for onSucceed to report.
        getBookmark()?.let {
            it.name?.let {
                val name = it
                binding.createFavoritesEditText.apply {
                    setText(name)
                    setSelection(name.length)
                }
            }
            if (it.isPrivate()) {
                binding.privateRadio.isChecked = true
                binding.publicRadio.isChecked = false
            } else {
                binding.privateRadio.isChecked = false
                binding.publicRadio.isChecked = true
            }
            inputViewModel.bookmarkId.value = it.id
        }

        binding.complete.setOnClickListener(this::onConfirmClick)
        binding.close.setOnClickListener(this::onCancelClick)
        // Focus and the keyboard are requested 200 ms later, posted through the edit text.
        binding.createFavoritesEditText.postDelayed({ focusInput() }, 200)
    }

}
