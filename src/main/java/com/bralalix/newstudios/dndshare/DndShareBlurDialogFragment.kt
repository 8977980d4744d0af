/*
 * Builds a bottom sheet dialog whose content view comes from each subclass: onCreateDialog creates
 * a DndShareBlurBottomSheetDialog from the overridable blurRadius and backgroundAlpha, inflates
 * the subclass content with that dialog's inflater, and passes it to setBlurContent.
 */
package com.bralalix.newstudios.dndshare

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class DndShareBlurDialogFragment : BottomSheetDialogFragment() {
    protected abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    protected open val blurRadius: Float = 20f
    protected open val backgroundAlpha: Float = 0.85f

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DndShareBlurBottomSheetDialog(
            requireContext(),
            blurRadius,
            backgroundAlpha
        )
        val inflater = dialog.layoutInflater
        // No container is passed, so the content view gets no parent layout params at inflation.
        val contentView = createContentView(inflater, null)
        dialog.setBlurContent(contentView)
        return dialog
    }
}
