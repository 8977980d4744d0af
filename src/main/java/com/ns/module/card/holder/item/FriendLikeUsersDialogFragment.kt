/*
 * Bottom dialog listing the friends passed to it, with a title showing the friend count. All of
 * its data comes from the arguments bundle that newInstance fills. The getters read the bundle
 * again on each access. Each row shows the user's avatar and name. A click on the row, the avatar,
 * the name or the VIP icon opens that user's profile, tagged with the same from source.
 */
package com.ns.module.card.holder.item

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.card.CardResources
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.NSCustomNameView
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import app.route.ActionRouter

class FriendLikeUsersDialogFragment : NSBottomDialogFragment() {
    /**
     * Null arguments or a missing key give an empty list, so the dialog then shows no rows.
     */
    private val users: List<CreatorCardBean>
        get() = arguments?.getParcelableArrayList(KEY_USERS) ?: emptyList()

    /**
     * If the count key is missing, the list length is used. newInstance always stores the count it
     * is given, so a count of 12 with 3 users shows "12个朋友" above three rows.
     */
    private val count: Int
        get() = arguments?.getInt(KEY_COUNT, users.size) ?: users.size

    private val from: String
        get() = arguments?.getString(KEY_FROM) ?: ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(CardResources.LayoutRes2.dialog_friend_like_users, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismissing with state loss allowed avoids an exception when the state has already been
        // saved.
        view.findViewById<View>(CardResources.IdRes2.close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Each lookup uses ?., so a layout missing a view skips that step instead of crashing.
        view.findViewById<TextView>(CardResources.IdRes2.title)?.text = "${count}个朋友"

        view.findViewById<RecyclerView>(CardResources.IdRes2.recycler_view)?.apply {
            layoutManager = LinearLayoutManager(context)
            // The users getter is read once here, and the adapter keeps that list.
            adapter = UserListAdapter(users, from)
        }
    }

    private class UserListAdapter(
        private val users: List<CreatorCardBean>,
        private val from: String
    ) : RecyclerView.Adapter<UserViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                CardResources.LayoutRes2.item_friend_like_user, parent, false
            )
            return UserViewHolder(view, from)
        }

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            holder.bind(users[position])
        }

        override fun getItemCount(): Int = users.size
    }

    /**
     * Views are looked up once per holder, and bind only fills them in.
     */
    private class UserViewHolder(itemView: View, private val from: String) :
        RecyclerView.ViewHolder(itemView) {
        private val avatarView: AvatarWithVView = itemView.findViewById(CardResources.IdRes2.avatar)
        private val nameView: NSCustomNameView = itemView.findViewById(CardResources.IdRes2.user_name)

        fun bind(user: CreatorCardBean) {
            // The avatar mode combines the 40-size avatar style with flags derived from the user's
            // vuiType.
            avatarView.setMode(AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_40_V_12,
                UserInfoFormatter.getFlagsForLevel(user.vuiType)
            ))
            // The 1 dp stroke is converted to pixels for the current screen density.
            avatarView.setAvatarStrokeWidth(DensityUtil2.dpToPx(itemView.context, 1f))
            avatarView.setAvatarStrokeColor(Color.parseColor("#33F3F4F6"))
            ImageLoader2.loadAvatar(itemView.context, user.avatar, avatarView.avatar)

            // Listeners are set again on every bind, so a recycled row always opens the user it
            // currently shows.
            itemView.setOnClickListener {
                ActionRouter.openUserInfo(user.id, user.author_type, from)
            }
            avatarView.setOnClickListener {
                ActionRouter.openUserInfo(user.id, user.author_type, from)
            }
            nameView.bindNameLabel(
                user.uiUsername,
                NSNameViewUtil.toVipType(user.vip_flag),
                null,
                NSNameViewUtil.findCardGroupBadge(user),
                object : NSNameViewUtil.OnNameLabelClickListener {
                    override fun onNameLabelClick() {
                        ActionRouter.openUserInfo(user.id, user.author_type, from)
                    }
                },
                object : NSNameViewUtil.OnNameVipIconClickListener {
                    override fun onNameIconClick() {
                        ActionRouter.openUserInfo(user.id, user.author_type, from)
                    }
                },
                false,
                null,
                false,
                user.isWithVipColor,
                user.vip_icon_code
            )
        }
    }

    companion object {
        private const val KEY_USERS = "users"
        private const val KEY_COUNT = "count"
        private const val KEY_FROM = "from"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList only accepts an
         * ArrayList.
         */
        fun newInstance(users: List<CreatorCardBean>, count: Int, from: String) =
            FriendLikeUsersDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(KEY_USERS, ArrayList(users))
                    putInt(KEY_COUNT, count)
                    putString(KEY_FROM, from)
                }
            }
    }
}
