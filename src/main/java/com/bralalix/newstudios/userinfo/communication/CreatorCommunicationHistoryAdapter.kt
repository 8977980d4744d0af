/*
 * A RecyclerView adapter for communication history rows, each showing the creator's avatar and
 * name, a status label derived from handle_result, a time and optional content text. The adapter
 * owns a mutable list. submitList replaces the whole list, and appendItems adds to the end,
 * notifying only the new range. Each view holder receives the two optional callbacks when it is
 * created, sets its click listeners once in init, and remembers the bound item. Clicks therefore
 * act on whatever row a recycled holder currently shows: avatar and name clicks go to onUserClick,
 * and whole-row clicks go to onItemClick.
 */
package com.bralalix.newstudios.userinfo.communication

import aspect.ClickAspect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.CreatorCommunicationHistoryBean
import com.ns.module.common.image.ImageModels
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.databinding.ItemCreatorCommunicationHistoryBinding

@StabilityInferred(parameters = 0)
class CreatorCommunicationHistoryAdapter(
    private val onUserClick: ((CreatorCommunicationHistoryBean) -> Unit)? = null,
    private val onItemClick: ((CreatorCommunicationHistoryBean) -> Unit)? = null
) : RecyclerView.Adapter<CreatorCommunicationHistoryAdapter.IntentViewHolder>() {

    /**
     * Holds copies of the callers' elements, so later changes to a caller's list do not reach the
     * adapter.
     */
    private val items = mutableListOf<CreatorCommunicationHistoryBean>()

    fun submitList(newItems: List<CreatorCommunicationHistoryBean>) {
        // Clears and then refills the list, then redraws every row; an empty input leaves the
        // adapter empty.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun appendItems(newItems: List<CreatorCommunicationHistoryBean>) {
        // Empty input returns early, so no zero-length insert is announced. Example: with 20
        // items, appending 10 notifies positions 20 to 29.
        if (newItems.isEmpty()) return
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntentViewHolder {
        val binding = ItemCreatorCommunicationHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return IntentViewHolder(binding, onUserClick, onItemClick)
    }

    override fun onBindViewHolder(holder: IntentViewHolder, position: Int) {
        // isLast is true only when position equals items.lastIndex.
        holder.bind(items[position], isLast = position == items.lastIndex)
    }

    override fun getItemCount(): Int = items.size

    class IntentViewHolder(
        private val binding: ItemCreatorCommunicationHistoryBinding,
        private val onUserClick: ((CreatorCommunicationHistoryBean) -> Unit)?,
        private val onItemClick: ((CreatorCommunicationHistoryBean) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bind and read by the click handlers; it stays null until the first bind.
         */
        private var item: CreatorCommunicationHistoryBean? = null

        init {
            // The avatar and the name share one listener, so both take the same id-checked path.
            val userClickListener = View.OnClickListener { onUserClicked(this, it) }
            binding.avatar.setOnClickListener(userClickListener)
            binding.creatorName.setOnClickListener(userClickListener)
            binding.root.setOnClickListener { onItemClicked(this, it) }
        }

        fun bind(item: CreatorCommunicationHistoryBean, isLast: Boolean) {
            this.item = item
            bindUser(item.user)
            binding.status.text = getStatusLabel(item.handle_result)
            // The status view is selected only when handle_result is "wanted"; any other code, or
            // null, leaves it unselected.
            binding.status.isSelected = item.handle_result == "wanted"
            binding.time.text = item.created_at.orEmpty()
            // The content row is shown only when name has non-whitespace text; otherwise it is
            // hidden and its text is set to empty.
            val hasContent = !item.name.isNullOrBlank()
            binding.content.isVisible = hasContent
            binding.content.text = item.name.orEmpty()
            setResultExpanded(hasResult = hasContent)
        }

        private fun getStatusLabel(name: String?): String {
            // Maps the four known handle_result codes to labels; an unknown code is shown as it
            // is, and null becomes an empty string.
            return when (name) {
                "wanted" -> "有意向"
                "init" -> "待沟通"
                "untouched" -> "未取得联系"
                "no_wanted" -> "无意向"
                else -> name.orEmpty()
            }
        }

        private fun setResultExpanded(hasResult: Boolean) {
        }

        private fun bindUser(user: CreatorCardBean?) {
            // A missing user gets an avatar mode with no badge. Any Glide request on the recycled
            // image view is cleared so an earlier row's avatar does not stay, and the name is
            // reset.
            if (user == null) {
                binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, AvatarWithVView.V_NONE))
                Glide.with(binding.avatar).clear(binding.avatar.avatar)
                binding.creatorName.bindCreatorCard(null)
                return
            }

            // Badge flags come from the user's V type through UserInfoFormatter.
            binding.avatar.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_40_V_12,
                    UserInfoFormatter.getFlagsForLevel(user.getVUIType())
                )
            )
            ImageModels.loadAvatar(binding.avatar.context, user.avatar, binding.avatar.avatar)
            binding.creatorName.bindCreatorCardWithType(
                user,
                { onNameClicked(this) },
                null,
                false,
                false
            )
        }

        companion object {
            @SensorsDataInstrumented
            private fun onUserClicked(holder: IntentViewHolder, view: View) {
                ClickAspect.onViewClick(view)
                // Only creators with a valid id can be opened
                if (holder.item?.user?.id?.takeIf { it > 0L } != null) {
                    // Example: an id of 0, a negative id or a null id skips the callback, while an
                    // id of 7 invokes it; tracking below runs in every case.
                    holder.item?.let { item -> holder.onUserClick?.invoke(item) }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            @SensorsDataInstrumented
            private fun onItemClicked(holder: IntentViewHolder, view: View) {
                ClickAspect.onViewClick(view)
                val item = holder.item
                if (item == null) {
                    // An unbound holder still records the click for tracking before returning.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                holder.onItemClick?.invoke(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            private fun onNameClicked(holder: IntentViewHolder) {
                // Adds no click hook or tracking call, unlike the other two handlers.
                holder.item?.let { item -> holder.onUserClick?.invoke(item) }
            }
        }
    }

}
