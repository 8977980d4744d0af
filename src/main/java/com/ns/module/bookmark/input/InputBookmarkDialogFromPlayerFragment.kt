/*
 * Shows a bottom-anchored dialog where the user names a new bookmark folder, picks an option from
 * a radio group and submits it through InputBookmarkViewModel. On submit, the name is validated, a
 * loading indicator is shown and save() is called. The outcome comes back through three LiveData
 * observers that are registered forever and whose removal callbacks are collected as disposables.
 * A new id or an update success is published on BookmarkEventHub and closes the dialog. An error
 * clears the loading indicator and shows a toast. The soft keyboard is opened after a short delay
 * and hidden on every dismiss or cancel path.
 */
package com.ns.module.bookmark.input

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import androidx.core.view.forEach
import androidx.lifecycle.Observer
import com.ns.module.bookmark.BookmarkEventHub
import com.ns.module.bookmark.BookmarkDialogHelper
import com.ns.module.bookmark.R
import com.ns.module.bookmark.databinding.CreateBookmarkViewFromPlayerLayoutBinding
import com.ns.module.common.NSApplication as CommonConfig
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.BottomCornerDialogFragment
import com.dorrono.libs.disposable.SerialDisposable
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable

class InputBookmarkDialogFromPlayerFragment : BottomCornerDialogFragment() {
    private lateinit var binding: CreateBookmarkViewFromPlayerLayoutBinding
    /**
     * Holds the callbacks that remove each forever-observer, added in observeViewModel.
     */
    private val disposables by lazy { mutableListOf<IDisposable>() }
    private val disposableGroup by lazy { SerialDisposable<IDisposable>() }
    private val viewModelLazy by lazy { InputBookmarkViewModel() }
    /**
     * Fires when save() reports a new id. It builds the created bookmark from the view model's
     * name and folderId (stored as permission), the session user's id, the current time and zero
     * articles, then broadcasts it.
     */
    private val idObserver = Observer<Long> {
        val bookmarkBean = BookmarkBean(
            id = it, name = inputViewModel.name.value, permission = inputViewModel.folderId.value,
            userid = MagicSession.getInstance().user?.id,
            selected = false, updated_time = System.currentTimeMillis(), article_count = 0,
            folder_type = 1,
        )
        BookmarkEventHub.bookmarkCreated().value = bookmarkBean
        dismiss()
    }
    /**
     * The emitted Boolean is ignored. Any emission publishes the edited bookmark's id, name and
     * folderId as an update.
     */
    private val succeedObserver = Observer<Boolean> {
        val bookmarkBean = BookmarkBean(
            id = inputViewModel.bookmarkId.value, name = inputViewModel.name.value,
            permission = inputViewModel.folderId.value
        )
        BookmarkEventHub.bookmarkUpdated().value = bookmarkBean
        dismiss()
    }
    /**
     * Leaves the dialog open after the toast, so the user can correct the input and submit again.
     */
    private val errorObserver = Observer<String> {
        BookmarkDialogHelper.showLoading(activity, false)
        toast(it)
    }

    private fun observeViewModel() {

        inputViewModel.savedId.observeForever(idObserver)
        disposables.add(Disposables.toDisposable { inputViewModel.savedId.removeObserver(idObserver) })

        inputViewModel.saveSuccess.observeForever(succeedObserver)
        disposables.add(Disposables.toDisposable { inputViewModel.saveSuccess.removeObserver(succeedObserver) })

        inputViewModel.errorMessage.observeForever(errorObserver)
        disposables.add(Disposables.toDisposable { inputViewModel.errorMessage.removeObserver(errorObserver) })
    }

    /**
     * Hides the keyboard and loading indicator before closing, so neither outlives the dialog.
     */
    override fun dismiss() {
        hideInputMethod()
        BookmarkDialogHelper.showLoading(activity, false)
        super.dismiss()
    }

    /**
     * The cancel path also hides the keyboard.
     */
    override fun onCancel(dialog: DialogInterface) {
        hideInputMethod()
        super.onCancel(dialog)
    }

    /**
     * Copies the window's current attributes so that only size, gravity and a 0.4 dim change. The
     * transparent window background lets the view's own rounded background show.
     */
    override fun setDialogLayout(width: Int, height: Int, gravity: Int) {
        dialog?.let {
            val layoutParams = WindowManager.LayoutParams()
            val w =it.window
            w?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            layoutParams.copyFrom(w?.attributes)
            layoutParams.width = width
            layoutParams.height = height
            layoutParams.gravity = gravity
            layoutParams.dimAmount = 0.4f
            w?.attributes = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            CreateBookmarkViewFromPlayerLayoutBinding.inflate(LayoutInflater.from(context),container,false)
        val w = dialog?.window
        // Keeps the keyboard from opening by itself. onViewCreated opens it explicitly after 200
        // ms.
        w?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        disposableGroup.setCurrent(Disposables.combineList(disposables))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Replaces the group set in onCreateView with null.
        disposableGroup.setCurrent(null)
    }

    override fun onStart() {
        super.onStart()
        setTransitionAnim(R.style.InputDialogFragmentBottom)
        setViewBackground(view, R.drawable.bottom_show_corner_input_bg)
        // Full width, content height, pinned to the bottom. The dialog's window exists by onStart,
        // which setDialogLayout needs.
        setDialogLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        binding.complete.setOnClickListener {
            val radioGroup = binding.createRadioGroup
            // Each radio button's tag holds the numeric value of its option
            radioGroup.forEach { view ->
                if (view is RadioButton && view.isChecked) {
                    // Throws if a checked button's tag is not an integer string. If nothing is
                    // checked, folderId keeps its previous value.
                    inputViewModel.folderId.value=view.tag.toString().toInt()
                }
            }
            // Surrounding whitespace is trimmed first, so "  abc  " is checked as "abc" with
            // length 3.
            val name = binding.createFavoritesEditText.text.trim().toString()
            if (name.isEmpty()) {
                toast("请输入收藏夹名称")
                return@setOnClickListener
            }
            if (name.length>20){
                toast("收藏夹名称最多20字")
                return@setOnClickListener
            }
            inputViewModel.name.value=name
            // The loading indicator is cleared by errorObserver or by dismiss() after success.
            BookmarkDialogHelper.showLoading(activity, true)
            inputViewModel.save()
        }
        binding.createFavoritesEditText.postDelayed(
            { showInputMethod(binding.createFavoritesEditText) }, 200)

    }

    /**
     * The view model is created directly rather than through a provider, so it lives only as long
     * as this fragment instance.
     */
    private val inputViewModel: InputBookmarkViewModel
        get() = viewModelLazy

    private fun showInputMethod(view: View) {
        if (view.isFocusable) {
            val imm = view.context
                    .applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Focus is requested after the toggle so the edit text receives the input.
            imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT)
            view.requestFocus()
        }
    }

    private fun hideInputMethod() {
        var focusView: View? = null

        binding.createFavoritesEditText.clearFocus()

        // Uses the window's focused view for the token. With no focused view, nothing is hidden.
        focusView = dialog?.window?.currentFocus
        if (focusView != null) {
            val imm = CommonConfig.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
