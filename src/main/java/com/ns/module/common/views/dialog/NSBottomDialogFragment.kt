/*
 * A base bottom-sheet dialog fragment that hands dialog setup to BaseDialogProxy and result
 * handling to FragmentResultProxy through interface delegation. It keeps two disposable scopes.
 * One is a list rebuilt in onViewCreated and released in onDestroyView; the other is rebuilt in
 * onResume and released in onPause. onStart makes the sheet full width at the bottom, keeps the
 * peek height equal to the view's height on every layout, and attaches a slide callback that fades
 * the dim. On dismiss, the result owner is told if it listens for it, and the lifecycle calls are
 * forwarded to FragmentTrackHelper.
 */
package com.ns.module.common.views.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ns.module.common.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.MutableDisposable

open class NSBottomDialogFragment(
    protected val baseProxy: BaseDialogProxy = BaseDialogProxy(),
    private val resultProxy: IResultFragment = FragmentResultProxy(),
) : BottomSheetDialogFragment(),
    IBaseDialogFragment by baseProxy,
    IResultFragment by resultProxy {

    /**
     * Read from the window in onStart, with 0.6 used when there is no window. onSlide scales the
     * dim from this value.
     */
    private var dimAmount = 0.6f

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * current is set in onViewCreated and set to null in onDestroyView. This ties
     * viewDisposableList to the view's lifetime.
     */
    private val viewLifecycleDisposable = MutableDisposable<IDisposable>()
    /**
     * Replaced by a new list on each onViewCreated, then passed to Disposables.combineList.
     */
    protected var viewDisposableList: MutableList<IDisposable> = mutableListOf()

    /**
     * Same pattern as the view scope, but bounded by onResume and onPause.
     */
    private val resumeDisposable = MutableDisposable<IDisposable>()
    protected var resumeDisposableList: List<IDisposable> = mutableListOf()

    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // Gives baseProxy this dialog, so its later setDialogAttr, setTransitionAnim and
            // hideInputMethod calls have a dialog to act on.
            baseProxy.setDialog(it)
        }
    }

    /**
     * 使用SensorsDataInstrumented注解，对该方法进行Hook埋点
     */
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDisposableList = mutableListOf()
        viewLifecycleDisposable.current = Disposables.combineList(viewDisposableList)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only notifies when the result owner implements OnFragmentDismissListener and a request
        // key is present. Otherwise dismissal is silent.
        val lifecycleOwner = resultProxy.lifecycleOwnerOrNull as? OnFragmentDismissListener
        val requestKey = resultProxy.requestKeyOrNull
        if (lifecycleOwner != null && requestKey != null) {
            lifecycleOwner.onFragmentDismiss(requestKey)
        }
    }

    // Only shows while the fragment manager has not saved its state yet
    override fun showForResult(owner: LifecycleOwner?, requestKey: Int, isChild: Boolean?) {
        // A null owner means nothing is shown.
        owner ?: return
        val fragmentManager = getFragmentManager(owner, isChild)
        // show() commits a fragment transaction, which FragmentManager rejects after state is
        // saved. In that case the call is dropped and resultProxy is not registered either.
        if (!fragmentManager.isStateSaved) {
            resultProxy.showForResult(owner, requestKey, isChild)
            show(fragmentManager, javaClass.name)
        }
    }

    override fun onStart() {
        super.onStart()
        // Stores the current window dim so onSlide can scale from it.
        dimAmount = dialog?.window?.attributes?.dimAmount ?: 0.6f
        // Full screen width, height wrapping the content, anchored to the bottom.
        baseProxy.setDialogAttr(DensityUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)

        val bottomSheetBehavior = (dialog as? BottomSheetDialog)?.behavior
        // This callback is removed again in onDestroyView.
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        // On each layout pass, the peek height is set to the view's height, so the collapsed sheet
        // shows all of its content.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            setPeekHeightToViewHeight(bottomSheetBehavior)
        }
        globalLayoutListener = listener
        view?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    override fun onStop() {
        // Detaches the listener added in onStart. Otherwise it would keep firing, and its
        // requireView call needs a live view.
        globalLayoutListener?.let { view?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        super.onStop()
    }

    /**
     * The dialog theme that BottomSheetDialogFragment uses when building the dialog.
     */
    override fun getTheme(): Int = R.style.MaterialDialogRounded

    override fun onDestroyView() {
        // Releases the view-scoped disposables before the view is torn down.
        viewLifecycleDisposable.current = null
        val bottomSheetBehavior = (dialog as? BottomSheetDialog)?.behavior
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)

        super.onDestroyView()
    }

    /**
     * 使用SensorsDataInstrumented注解，对该方法进行Hook埋点
     */
    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        resumeDisposableList = mutableListOf()
        resumeDisposable.current = Disposables.combineList(resumeDisposableList)
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * 使用SensorsDataInstrumented注解，对该方法进行Hook埋点
     */
    @SensorsDataInstrumented
    override fun onPause() {
        // Releases the resume-scoped disposables before the fragment leaves the resumed state.
        resumeDisposable.current = null
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    /**
     * 使用SensorsDataInstrumented注解，对该方法进行Hook埋点
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * 使用SensorsDataInstrumented注解，对该方法进行Hook埋点
     */
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    private fun setPeekHeightToViewHeight(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?) {
        bottomSheetBehavior ?: return
        // requireView throws if there is no view. The listener is only attached between onStart
        // and onStop, while the view exists.
        bottomSheetBehavior.peekHeight = requireView().height
    }

    protected val bottomSheetCallback: BottomSheetCallback = object : BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // With no window there is nothing to dim.
            val window = dialog?.window ?: return
            // Hides the keyboard as soon as the sheet is dragged.
            baseProxy.hideInputMethod()
            // Works on a copy of the attributes and assigns it back, so the window applies the new
            // dim.
            WindowManager.LayoutParams().run {
                copyFrom(window.attributes)
                // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), and 1 +
                // offset is capped at 1. With a dim of 0.6, an offset of -1 gives 0, -0.5 gives
                // 0.3, 0 gives 0.6, and 0.5 is capped to 0.6.
                this.dimAmount = this@NSBottomDialogFragment.dimAmount * (1 + slideOffset).coerceAtMost(1f)
                window.attributes = this
            }
        }
    }
}
