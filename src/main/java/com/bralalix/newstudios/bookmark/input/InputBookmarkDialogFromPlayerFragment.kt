/*
 * Bottom dialog for creating a bookmark folder from the player. The user picks a type from a radio
 * group and types a name, and confirming validates the name and asks the view model to create the
 * folder. Results come back through three view-model LiveData values observed with observeForever.
 * A saved id publishes a create event, a save-success flag publishes an update event, and an error
 * message hides the loading indicator and shows a toast. Both publishing paths end in dismiss,
 * which also hides the keyboard and the loading indicator. The keyboard is opened 200 ms after the
 * view is created.
 */
package com.bralalix.newstudios.bookmark.input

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
import androidx.lifecycle.Observer
import com.ns.module.common.NSApplication
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.BottomCornerDialogFragment
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.MutableDisposable
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.databinding.CreateBookmarkViewFromPlayerLayoutBinding
import app.events.BookmarkLiveData

class InputBookmarkDialogFromPlayerFragment : BottomCornerDialogFragment() {
    private val disposableContainer: MutableDisposable<IDisposable> by lazy {
        newDisposableContainer()
    }
    private val disposables: MutableList<IDisposable> by lazy { newDisposableList() }
    private lateinit var binding: CreateBookmarkViewFromPlayerLayoutBinding
    private val inputViewModel: InputBookmarkViewModel by lazy { createViewModel() }
    /**
     * The observers are fields so that the same instances passed to observeForever can later be
     * passed to removeObserver.
     */
    private val idObserver: Observer<Long> = Observer { publishBookmark(it) }
    private val dismissObserver: Observer<Boolean> = Observer { publishDismiss(it) }
    private val messageObserver: Observer<String> = Observer { showMessage(it) }

    private fun newDisposableList(): MutableList<IDisposable> {
        return ArrayList()
    }

    private fun newDisposableContainer(): MutableDisposable<IDisposable> {
        return MutableDisposable()
    }

    private fun publishBookmark(id: Long) {
        // Sent as the create event on the shared BookmarkLiveData. The id comes from the observed
        // savedId, content and type from the view model, the user id from the current session, and
        // the time from the system clock.
        BookmarkLiveData.getCreateBookmarkAction().value =BookmarkBean(id,
            inputViewModel.content.value,
            null,
            inputViewModel.type.value,
            MagicSession.getInstance().user?.id,
            false,
            System.currentTimeMillis(),
            0,
            null,
            null,
            null,
            null,
            null,
            1)

        dismiss()
    }

    private fun showMessage(message: String) {
        BookmarkManager.showLoading(activity, false)
        toast(message)
    }

    /**
     * observeForever is not tied to the fragment lifecycle, so each removal is wrapped as a
     * disposable and collected in disposables.
     */
    private fun bindObservers() {
        inputViewModel.savedId.observeForever(idObserver)
        disposables.add(Disposables.toDisposable {
            inputViewModel.savedId.removeObserver(idObserver)
        })
        inputViewModel.saveSuccess.observeForever(dismissObserver)
        disposables.add(Disposables.toDisposable {
            inputViewModel.saveSuccess.removeObserver(dismissObserver)
        })
        inputViewModel.errorMessage.observeForever(messageObserver)
        disposables.add(Disposables.toDisposable {
            inputViewModel.errorMessage.removeObserver(messageObserver)
        })
    }


    private fun createViewModel(): InputBookmarkViewModel {
        return InputBookmarkViewModel()
    }

    private fun onConfirmClick(v: View) {
        // Each child that is a checked RadioButton sets type from its tag, so tags must be numeric
        // strings or toInt throws NumberFormatException. The safe cast skips other children and
        // null.
        binding.createRadioGroup.apply {
            (0..childCount).forEach {
                (getChildAt(it) as? RadioButton)?.let { radio: RadioButton ->
                    if (radio.isChecked) {
                        inputViewModel.type.value = radio.tag.toString().toInt()
                    }
                }
            }
        }

        binding.createFavoritesEditText.run {
            val contentCompile =
                text.trim().toString()


            // The name is trimmed first. Empty input and anything over 20 characters are rejected
            // with a toast: 21 characters fails, while exactly 20 passes.
            if (contentCompile.isEmpty()) {
                toast("请输入收藏夹名称")
            } else if (contentCompile.length > 20) {
                toast("收藏夹名称最多20字")
            } else {
                inputViewModel.content.value = contentCompile
                // The loading indicator stays up until showMessage or dismiss turns it off.
                BookmarkManager.showLoading(activity, true)
                inputViewModel.createBookmark()
            }
        }

    }

    private fun showKeyboardDelayed(fragment: InputBookmarkDialogFromPlayerFragment) {
        binding.createFavoritesEditText.run {
            showInputMethod(this)
        }
    }

    private fun publishDismiss(success: Boolean) {
        // Posts the update event with bookmarkId, content and type from the view model, leaving
        // the other fields null.
        BookmarkLiveData.getUpdateBookmarkAction().value = BookmarkBean(inputViewModel.bookmarkId.value,inputViewModel.content.value,null,inputViewModel.type.value,null,null,null,null,null)

        dismiss()

    }


    override fun setDialogLayout(dialogWidth: Int, dialogHeight: Int, gravity: Int) {
        // The existing window attributes are copied first, so only width, height, gravity and dim
        // (0.4) are overridden. The transparent background lets the rounded drawable set in
        // onStart show through.
        val dialogLayout = dialog
        if (dialogLayout != null) {
            val lp = WindowManager.LayoutParams()
            dialogLayout.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lp.copyFrom(dialogLayout.window?.attributes)
            lp.width = dialogWidth
            lp.height = dialogHeight
            lp.gravity = gravity
            lp.dimAmount = 0.4f

            dialogLayout.window?.attributes = (lp)
        }
    }

    override fun dismiss() {
        // The keyboard and loading indicator are cleared here, so both publishBookmark and
        // publishDismiss leave neither behind.
        hideInputMethod()
        BookmarkManager.showLoading(activity, false)
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        hideInputMethod()
        super.onCancel(dialog)
    }


    private fun hideInputMethod() {


        // Focus is cleared first, and the keyboard is then hidden through the dialog window's
        // currently focused view. Nothing happens if no view has focus. HIDE_NOT_ALWAYS leaves a
        // keyboard that was shown with SHOW_FORCED open.
        binding.createFavoritesEditText.run {
            clearFocus()
            val view = dialog?.window?.currentFocus
            if (view != null) {
                val inputMethodManager =
                    NSApplication.application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager//隐藏软键盘
                inputMethodManager
                    .hideSoftInputFromWindow(
                        view.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
            }

        }

    }

    private fun showInputMethod(view: View) {

        // Unfocusable views get no keyboard. Otherwise the soft input is toggled with
        // SHOW_IMPLICIT and the view takes focus.
        if (view.isFocusable) {
            val inputMethodManager =
                view.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT)
            view.requestFocus()
        }



    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CreateBookmarkViewFromPlayerLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        // The keyboard starts hidden and is opened later by the delayed post in onViewCreated.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )

        // The list is combined here, before onViewCreated runs bindObservers and fills it.
        disposableContainer.current =Disposables.combineList(disposables)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposableContainer.current = null
    }

    override fun onStart() {
        super.onStart()
        setTransitionAnim(R.style.InputDialogFragmentBottom)
        setViewBackground(view, R.drawable.bottom_show_corner_input_bg)
        // The dialog's window exists by onStart, so the full-width, content-height,
        // bottom-anchored layout is applied here.
        setDialogLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindObservers()
        binding.complete.setOnClickListener {
            onConfirmClick(it)
        }
        // Runs 200 ms after the view is created, opening the keyboard on the name field.
        binding.createFavoritesEditText.postDelayed({
            showKeyboardDelayed(this)
        }, 200)
    }
}
