package com.bralalix.newstudios.main.message.more

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R

/**
 * Rows of a chat history search: the sender's avatar and name, the message text with every
 * occurrence of the keyword coloured, and the send time. A tap hands the message to the click
 * listener.
 */
class MessageHistorySearchAdapter : RecyclerView.Adapter<MessageHistorySearchAdapter.Holder>() {

    private val messages = ArrayList<V2TIMMessage>()
    private var keyword: String = ""
    private var clickListener: ((V2TIMMessage) -> Unit)? = null

    fun setClickListener(listener: (V2TIMMessage) -> Unit) {
        clickListener = listener
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<V2TIMMessage>) {
        messages.clear()
        messages.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message_history_search, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = messages[position]
        holder.bind(message, keyword)
        holder.itemView.setOnClickListener { clickListener?.invoke(message) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val name: TextView = itemView.findViewById(R.id.tv_name)
        private val content: TextView = itemView.findViewById(R.id.tv_content)
        private val time: TextView = itemView.findViewById(R.id.tv_time)

        fun bind(message: V2TIMMessage, keyword: String) {
            ImageLoader2.loadAvatar(itemView.context, message.faceUrl, avatar)
            name.text = message.friendRemark?.takeIf { it.isNotBlank() }
                ?: message.nameCard?.takeIf { it.isNotBlank() }
                ?: message.nickName?.takeIf { it.isNotBlank() }
                ?: message.sender.orEmpty()
            content.text = highlight(message.textElem?.text.orEmpty(), keyword)
            // The IM timestamp is in seconds, as formatDateTimeCn expects.
            time.text = CommonUtils.formatDateTimeCn(message.timestamp)
        }

        private fun highlight(text: String, keyword: String): CharSequence {
            if (keyword.isEmpty() || text.isEmpty()) return text
            val spannable = SpannableString(text)
            val color = ContextCompat.getColor(itemView.context, R.color.rich_text_blue500)
            var start = text.indexOf(keyword, ignoreCase = true)
            while (start >= 0) {
                val end = start + keyword.length
                spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(keyword, end, ignoreCase = true)
            }
            return spannable
        }
    }
}
