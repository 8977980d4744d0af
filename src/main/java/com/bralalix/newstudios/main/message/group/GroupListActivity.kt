/*
 * Lists the groups the current user has joined and reloads them on every resume, so groups created
 * or joined on other screens appear when the user returns. Tapping a row opens that group's chat
 * with its ID and name. The toolbar buttons open group creation and the applications screen. The
 * adapter holds the same list object as the activity, so loadGroups changes that list in place and
 * then notifies the adapter.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.image.ImageLoader2
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.bralalix.newstudios.R

class GroupListActivity : BaseMagicActivity() {
    /**
     * Shared by reference with the adapter; it must be cleared and refilled, never reassigned, or
     * the adapter would keep showing the old list.
     */
    private val groups = ArrayList<V2TIMGroupInfo>()
    /**
     * The lambda captures the activity but runs only on a click, after onCreate has finished.
     */
    private val adapter = GroupAdapter(groups) { group ->
        GroupChatActivity.start(this, group.groupID, group.groupName)
    }
    private lateinit var listView: RecyclerView
    private lateinit var emptyView: TextView

    override fun shouldUseDarkTheme(): Boolean = true
    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_list)
        ui.bindView(true)
        titleText.text = "群聊"
        listView = findViewById(R.id.group_list)
        emptyView = findViewById(R.id.empty_text)
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = adapter
        findViewById<View>(R.id.create_group).setOnClickListener {
            startActivity(Intent(this, GroupCreateActivity::class.java))
        }
        findViewById<View>(R.id.group_notices).setOnClickListener {
            startActivity(GroupApplicationsActivity.createIntent(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not just the first start.
        loadGroups()
    }

    private fun loadGroups() {
        GroupChatService.getInstance().getJoinedGroups { list, e ->
            if (isFinishing) return@getJoinedGroups
            if (e != null) {
                // On error the previously shown list and empty state stay as they were.
                showGroupError(e, "群聊加载失败")
                return@getJoinedGroups
            }
            groups.clear()
            // A null list is treated as empty, which then shows the empty text.
            groups.addAll(list.orEmpty())
            // A full refresh, since the whole list is replaced.
            adapter.notifyDataSetChanged()
            emptyView.isVisible = groups.isEmpty()
        }
    }

    private class GroupAdapter(
        private val data: List<V2TIMGroupInfo>, private val click: (V2TIMGroupInfo) -> Unit
    ) : RecyclerView.Adapter<GroupViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_group_conversation, parent, false)
            return GroupViewHolder(view, click)
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            holder.bind(data[position])
        }

        override fun getItemCount(): Int = data.size
    }

    private class GroupViewHolder(
        itemView: View, private val click: (V2TIMGroupInfo) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val avatar: ImageView = itemView.findViewById(R.id.avatar)
        private val defaultAvatarView: GroupAvatarView = itemView.findViewById(R.id.avatar_default)
        private val nameView: TextView = itemView.findViewById(R.id.name)
        private val summaryView: TextView = itemView.findViewById(R.id.summary)
        /**
         * Set on each bind, so the one listener from init always reports the row's current group
         * after recycling; before the first bind a click does nothing.
         */
        private var group: V2TIMGroupInfo? = null

        init {
            itemView.setOnClickListener { group?.let(click) }
        }

        fun bind(group: V2TIMGroupInfo) {
            this.group = group
            // A null or blank group name falls back to the group ID.
            nameView.text = group.groupName?.takeIf { it.isNotBlank() } ?: group.groupID
            val introduction = group.introduction?.takeIf { it.isNotBlank() } ?: "暂无群介绍"
            // Shows the member count, then the introduction or a placeholder when it is blank.
            summaryView.text = "${group.memberCount} 人 · $introduction"
            defaultAvatarView.setPreview(group.groupName, group.memberCount)
            // The image view is hidden and no load starts when faceUrl is null or blank; the
            // default avatar preview above is set in every case.
            avatar.isVisible = !group.faceUrl.isNullOrBlank()
            if (avatar.isVisible) {
                ImageLoader2.loadAvatarWithPlaceholder(
                    itemView.context, group.faceUrl, avatar, R.drawable.group_conversation_default_avatar
                )
            }
        }
    }
}
