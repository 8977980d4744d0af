/*
 * Connects the account cancellation layouts to their view models through data binding attributes.
 * LiveData controls whether the input is shown, and typed text flows back into a SingleLiveData.
 * The agreement text is rendered from HTML. The reason list gets its layout manager from the
 * cancellationReason attribute and its items from refresh, which pushes item view models into the
 * adapter from adapterOf.
 */
package com.ns.module.account.cancellation

import adapter.adapterOf
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.common.utils.SpannableContentParseUtil

object CancellationBindingAdapters {

    /**
     * 控制输入框是否可见
     */
    @JvmStatic
    @BindingAdapter("inputVisibility")
    fun bindInputVisibility(input: View, inputVisibility: MutableLiveData<Boolean>) {
        // Observes with no lifecycle owner, so the view follows every later value, and each call
        // of this adapter adds one more observer.
        inputVisibility.observeForever { input.setVisibilityFromBoolean(it) }
    }

    @JvmStatic
    @BindingAdapter("input")
    fun bindInput(input: EditText, event: SingleLiveData<String>) {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends the whole current text on each change, not just the changed range.
                event.value = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    private fun View.setVisibilityFromBoolean(value: Boolean) {
        // False hides the view with GONE, so it also gives up its layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("userCloseProtocol")
    fun bindUserCloseProtocol(input: TextView, text: SingleLiveData<String>) {
        // Reads the value once at bind time, so later values do not change the shown text.
        input.text = SpannableContentParseUtil.fromHtmlDefault(input.context, text.value, null)
    }

    @JvmStatic
    @BindingAdapter("selected")
    fun bindSelected(imageView: ImageView, isSelected: Boolean) {
        imageView.isSelected = isSelected
    }

    @JvmStatic
    @BindingAdapter("cancellationReason")
    fun bindCancellationReason(recyclerView: RecyclerView, @Suppress("UNUSED_PARAMETER") reason: Int) {
        // The reason value is ignored; binding this attribute only prepares the adapter and gives
        // the list a vertical linear layout.
        recyclerView.adapterOf().also {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    @JvmStatic
    @BindingAdapter("refresh")
    fun bindRefresh(recyclerView: RecyclerView, items: List<ItemViewModel<*>>?) {
        // A null list leaves the current items unchanged.
        items ?: return
        recyclerView.adapterOf().replaceItems(items)
    }
}
