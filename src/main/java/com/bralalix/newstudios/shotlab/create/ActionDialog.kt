/*
 * Shows a list dialog of action titles in which disabled actions are dimmed, cannot be selected,
 * and do nothing if clicked. The adapter and the click handler both look up rows by position in
 * the same actions list.
 */
package com.bralalix.newstudios.shotlab.create

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

fun showActionDialog(context: Context, actions: List<ShotlabReferenceAction>) {
    val items  = actions.map { it.title }
    val adapter  = object : ArrayAdapter<String>(
        context,
        android.R.layout.simple_list_item_1,
        items
    ) {
        // Disabled rows are unclickable because this reads each action's own flag by the row's
        // position.
        override fun isEnabled(position: Int) = actions[position].enabled

        override fun areAllItemsEnabled() = actions.all { it.enabled }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            super.getView(position, convertView, parent).also {
                if (it is TextView) {
                    it.isEnabled = actions[position].enabled
                    // The 0.4 alpha marks a disabled row, since the list does not gray it out by
                    // itself.
                    it.alpha = if (it.isEnabled) 1f else 0.4f
                }
            }
    }
    AlertDialog.Builder(context)
        .setAdapter(adapter, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // Clicks on disabled actions are ignored here as well.
                val action = actions[which].takeIf { it.enabled }
                action?.action?.invoke()
            }
        })
        .show()
}
