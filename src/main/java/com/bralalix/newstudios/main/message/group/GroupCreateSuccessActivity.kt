/*
 * Shows the screen after a group is created, using the id, name and intro passed in by start. Both
 * the "完成" action and the enter button open the group chat and close this screen. The invite
 * button opens the invite screen and keeps this one open. The avatar comes from the group's face
 * URL when it has one. Otherwise it is composed from up to four members, and if that fails it
 * falls back to a preview built from the name and member count.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ns.module.common.image.ImageLoader2
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.bralalix.newstudios.R

class GroupCreateSuccessActivity : GroupStateActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_create_success)
        ui.bindView(true)

        // A missing extra becomes an empty string instead of null.
        val groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        val groupName = intent.getStringExtra(EXTRA_GROUP_NAME).orEmpty()
        titleText.text = groupName
        rightText.visibility = View.VISIBLE
        rightText.text = "完成"
        rightText.setTextColor(resources.getColor(R.color.red6))

        findViewById<TextView>(R.id.success_group_name).text = groupName
        findViewById<TextView>(R.id.success_group_intro).text =
            intent.getStringExtra(EXTRA_GROUP_INTRO).orEmpty()
        // The default avatar shows a loading state until loadGroupInfo replaces it.
        findViewById<GroupAvatarView>(R.id.success_group_avatar_default).showLoading()

        loadGroupInfo(groupId, groupName)

        findViewById<View>(R.id.enter_group).setOnClickListener {
            GroupChatActivity.start(this, groupId, groupName)
            finish()
        }
        rightText.setOnClickListener {
            GroupChatActivity.start(this, groupId, groupName)
            finish()
        }
        findViewById<View>(R.id.invite_friend).setOnClickListener {
            startActivity(GroupInviteActivity.createIntent(this, groupId))
        }
    }

    private fun loadGroupInfo(groupId: String, groupName: String) {
        GroupChatService.getInstance().fetchGroupInfo(groupId) { info, error ->
            if (isFinishing) return@fetchGroupInfo

            // If the info fetch fails, the count defaults to 1 for the preview fallback.
            val count = info?.memberCount ?: 1
            val defaultAvatar = findViewById<GroupAvatarView>(R.id.success_group_avatar_default).apply {
                showLoading()
            }
            val avatarView = findViewById<ImageView>(R.id.success_group_avatar)

            if (!info?.faceUrl.isNullOrBlank()) {
                avatarView.visibility = View.VISIBLE
                ImageLoader2.loadAvatarWithPlaceholder(
                    this,
                    info?.faceUrl,
                    avatarView,
                    R.drawable.group_conversation_default_avatar
                )
            } else {
                avatarView.visibility = View.GONE
            }

            // When the group has its own image, the member lookup is skipped.
            if (!info?.faceUrl.isNullOrBlank()) {
                return@fetchGroupInfo
            }

            GroupChatService.getInstance().getAllMembers(groupId) { members, memberError ->
                if (isFinishing) return@getAllMembers
                // Owner first, at most four members for the composed avatar
                val list = (members ?: emptyList())
                    .sortedWith(compareByDescending<V2TIMGroupMemberFullInfo> { it.role == 400 })
                    .take(4)
                    .map {
                        // The label uses the name card, then the nickname, then the user id. A
                        // blank value counts as missing.
                        GroupAvatarView.Member(
                            it.nameCard?.takeIf { value -> value.isNotBlank() }
                                ?: it.nickName?.takeIf { value -> value.isNotBlank() }
                                ?: it.userID!!,
                            it.faceUrl
                        )
                    }
                // On an error or an empty member list, the preview uses the fetched group name or
                // the name passed in, along with the count.
                if (memberError == null && list.isNotEmpty()) {
                    defaultAvatar.setMembers(list)
                } else {
                    defaultAvatar.setPreview(info?.groupName ?: groupName, count)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_GROUP_NAME = "group_name"
        private const val EXTRA_GROUP_INTRO = "group_intro"

        /**
         * onCreate reads these three extras, so each caller must supply the id, name and intro.
         */
        fun start(context: Context, groupId: String, name: String, intro: String) {
            context.startActivity(Intent(context, GroupCreateSuccessActivity::class.java).apply {
                putExtra(EXTRA_GROUP_ID, groupId)
                putExtra(EXTRA_GROUP_NAME, name)
                putExtra(EXTRA_GROUP_INTRO, intro)
            })
        }
    }
}
