/*
 * Shows the current character count over a fixed 30, such as "12/30", on each text change. A null
 * sequence counts as 0, and the other callbacks do nothing.
 */
package com.bralalix.newstudios.dndshare

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

internal class CounterTextWatcher(
    private val textView: TextView
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        textView.text = "${s?.length ?: 0}/30"
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
