/*
 * Serves as the base dialog fragment. It delegates IBaseDialogFragment to a BaseDialogProxy and
 * IResultFragment to a result proxy, and overrides only the members it needs. onCreateDialog hands
 * the created dialog to the proxy, which lets its window helpers work. showForResult registers for
 * a result and then shows, and onDismiss reports back to the same owner. onStart sizes the window
 * from width() and height(). Disposable lists are rebuilt in onViewCreated and onResume and
 * released in onDestroyView and onPause.
 */
package com.ns.module.common.views.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.ns.module.common.AppResources
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.MutableDisposable
import com.bralalix.newstudios.videodetail.description.NSTracker
import com.bralalix.newstudios.videodetail.description.ViewLifeScope

open class NSNormalDialogFragment(
    protected val baseProxy: BaseDialogProxy = BaseDialogProxy(),
    private val resultProxy: IResultFragment = FragmentResultProxy()
) : AppCompatDialogFragment(), IBaseDialogFragment by baseProxy, IResultFragment by resultProxy {

    // 在 onDestroyView 中销毁，一般和 view 生命周期一致
    private val viewLifecycleDisposables = MutableDisposable<IDisposable>()

    protected var viewDisposables: List<IDisposable> = mutableListOf()

    // 在onPause中销毁，一般和Resume生命周期一致
    private val resumeDisposables = MutableDisposable<IDisposable>()
    protected var resumeDisposableList: List<IDisposable> = mutableListOf()

    override fun getTheme(): Int {
        return AppResources.TransitionAnim.MaterialDialogRounded
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Handing the dialog over here is what makes the delegated proxy methods usable from
        // onCreateView onward.
        val dialog = super.onCreateDialog(savedInstanceState)
        baseProxy.setDialog(dialog)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val ownerOrNull = resultProxy.getLifecycleOwnerOrNull()
        // Only an owner that also implements OnFragmentDismissListener is told about the
        // dismissal.
        val ownerNic = ownerOrNull as? OnFragmentDismissListener
        val requestKey = resultProxy.getRequestKeyOrNull()

        // The key is non-null only after showForResult, so a dialog shown with plain show()
        // notifies no one. With request code 7, the owner gets onFragmentDismiss(7).
        if (ownerNic != null && requestKey != null) {
            ownerNic.onFragmentDismiss(requestKey)
        }
    }

    override fun showForResult(
        lifecycleOwner: LifecycleOwner?,
        requestCode: Int,
        useChildFragmentManager: Boolean?
    ) {
        val owner = lifecycleOwner ?: return
        // Resolves the manager with the same rule the result proxy uses, so the dialog shows on
        // the manager that holds the listener.
        val fragmentManager = getFragmentManager(owner, useChildFragmentManager)
        // 仅在 FragmentManager 未保存状态时显示
        if (!fragmentManager.isStateSaved) {
            // When the state is already saved, neither the listener nor the dialog is set up, and
            // the request is dropped silently.
            resultProxy.showForResult(owner, requestCode, useChildFragmentManager)
            show(fragmentManager, javaClass.name)
        }
    }

    override fun onDestroyView() {
        viewLifecycleDisposables.current = null
        super.onDestroyView()
    }

    open override fun onStart() {
        super.onStart()
        // Runs after super.onStart so that the dialog window exists. Subclasses change the size by
        // overriding width() and height().
        DialogAttrHelper.setDialogAttr(
            this,
            width(),
            height()
        )
    }

    /** The window width onStart sets: the screen minus the margin on both sides. */
    open fun width(): Int =
        DensityUtil2.getScreenWidth(context) - resources.getDimensionPixelOffset(AppResources.DimenIds.dialog_fragment_margin) * 2

    /** The window height onStart sets. */
    open fun height(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /** The dialog's layout, for subclasses that name it; 0 when the subclass builds its view itself. */
    open fun layoutId(): Int = 0

    /** The dialog's tracking identity, if it has one. */
    open fun selfTracker(): NSTracker? = null

    /** Which lifetime the dialog's view-bound work follows. */
    open fun viewLifeScope(): ViewLifeScope = ViewLifeScope.DIALOG

    /** Whether the dialog reports its exposure as soon as it shows. */
    open fun exposeWhenShow(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh list for each view, combined into the holder that onDestroyView clears.
        viewDisposables = mutableListOf()
        viewLifecycleDisposables.current = Disposables.combineList(viewDisposables)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on each resume, to match the clearing in onPause.
        resumeDisposableList = mutableListOf()
        resumeDisposables.current = Disposables.combineList(resumeDisposableList)
    }

    override fun onPause() {
        resumeDisposables.current = null
        super.onPause()
    }

}
