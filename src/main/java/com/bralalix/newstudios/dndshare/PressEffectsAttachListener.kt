package com.bralalix.newstudios.dndshare

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Applies press effects to each child view attached to a RecyclerView. */
internal class PressEffectsAttachListener : RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Runs on every attach, so recycled views get the effects again. Detach needs no undo.
     */
    override fun onChildViewAttachedToWindow(view: View) {
        DndShareUi.bindPressEffects(view)
    }

    override fun onChildViewDetachedFromWindow(view: View) {
    }
}
