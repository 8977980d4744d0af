/*
 * Locks an editor and its mention button together and remembers their prior enabled states, so
 * unlocking puts each back as it was.
 */
package com.bralalix.newstudios.ai.chat

import android.view.View
import android.widget.EditText

// Disables the editor and mention button while locked and restores their previous enabled states on unlock.
class EditorMentionLock(
    private val editor: EditText,
    private val mentionButton: View,
    private val hideKeyboard: () -> Unit
) {
    private var savedState: Pair<Boolean, Boolean>? = null

    fun setInputLocked(locked: Boolean) {
        if (locked) {
            // Repeated lock calls keep the first snapshot; otherwise a second lock would record
            // false and unlock would leave both disabled.
            if (savedState == null) {
                savedState = editor.isEnabled to mentionButton.isEnabled
                editor.isEnabled = false
                mentionButton.isEnabled = false
                editor.clearFocus()
                hideKeyboard.invoke()
            }
            return
        }
        // Unlocking while not locked finds no snapshot and changes nothing.
        savedState?.let { (editorEnabled, mentionEnabled) ->
            savedState = null
            editor.isEnabled = editorEnabled
            mentionButton.isEnabled = mentionEnabled
        }
    }
}
