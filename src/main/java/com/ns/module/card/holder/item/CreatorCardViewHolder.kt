/*
 * Connects a creator card's follow state to a shared status bus and to user actions. Construction
 * registers two forever observers on the creator LiveData; when the bus reports a change, they
 * update the card's own follow status and the author's. onViewRecycled removes both observers. The
 * follow button sets a temporary status, calls the follow API and sets the final status from the
 * result. The other listeners route clicks through ItemClickHandler or ActionRouter and report
 * follows to StatisticsManager.
 */
package com.ns.module.card.holder.item

import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.ns.module.card.holder.data.AuthorCardData
import com.ns.module.card.holder.handler.ItemClickHandler
import com.ns.module.common.base.holder.ViewHolderLifecycle
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.UserStatusBean
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.CreatorHelperProvider
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.IFollowVM
import me.galterix.utils.async.resolver.DirectResolver
import app.route.ActionRouter
import app.route.ClickTracker
import app.status.StatusBus

/**
 * Creator card ViewHolder.
 */
class CreatorCardViewHolder(
    val dataModel: AuthorCardData,
    private val itemClickHandler: ItemClickHandler,
    private val from: String,
) : ViewHolderLifecycle {

    /**
     * Created on first access and reused afterwards, like the other lazy listeners here.
     */
    val userLabelClickListener by lazy {
        NSNameViewUtil.OnNameLabelClickListener {
            toUserInfoActivity()
        }
    }

    val vipIconClickListener by lazy {
        NSNameViewUtil.OnNameVipIconClickListener {
            ClickTracker.trackVipClick(source = "\u6635\u79f0\u540e\u4f1a\u5458icon")
        }
    }

    val authorFollowStateListener by lazy {
        IFollowVM.OnFollowStateChangedListener { userId, isFollow, _ ->
            StatisticsManager.trackCreatorFollow(dataModel.author?.userinfo, isFollow, from)
        }
    }

    /**
     * Besides tracking, it posts a TryShowParams for this follow change to
     * CreatorHelperProvider.tryShowLiveData.
     */
    val authorFollowStateListenerV2 by lazy {
        IFollowVM.OnFollowStateChangedListenerV2 { userId, isFollow, _, result ->
            StatisticsManager.trackCreatorFollow(dataModel.author?.userinfo, isFollow, from)
            CreatorHelperProvider.tryShowLiveData.value =
                CreatorHelperProvider.TryShowParams(userId, isFollow, from, result, true)
        }
    }

    val contentClickListener by lazy {
        NSNameViewUtil.OnNameLabelClickListener {
            handleContentClick()
        }
    }

    private val followStatusObserver by lazy {
        Observer<UserStatusBean?> { bean ->
            updateFollowStatus(bean)
        }
    }

    private val authorFollowStatusObserver by lazy {
        Observer<UserStatusBean?> { bean ->
            updateAuthorFollowStatus(bean)
        }
    }

    fun showUserAction(actStyle: Int) {
        itemClickHandler.showUserAction(actStyle)
    }


    /**
     * observeForever ties these observers to no lifecycle, so only the removal in onViewRecycled
     * stops the LiveData from holding on to this holder.
     */
    init {
        // Register creator follow-status observers.
        StatusBus.getCreatorLiveData().observeForever(followStatusObserver)
        StatusBus.getCreatorLiveData().observeForever(authorFollowStatusObserver)
    }

    /**
     * Update follow status for the creator card itself.
     */
    private fun updateFollowStatus(bean: UserStatusBean?) {
        val oldStatus = dataModel.followStatus.get()
        // Compares against currentUserId and the current followStatus. The status is written only
        // when the bus reports a change and the bean is non-null.
        val needUpdate = StatusBus.isFollowChanged(
            dataModel.currentUserId,
            oldStatus,
            bean
        )

        if (needUpdate && bean != null) {
            val newStatus = bean.follow_status
            dataModel.updateFollowStatus(newStatus)
        }
    }

    /**
     * Update follow status for the creator author.
     */
    private fun updateAuthorFollowStatus(bean: UserStatusBean?) {
        val oldStatus = dataModel.authorFollowStatus.get()
        // Same check as updateFollowStatus, but keyed by userInfoId and authorFollowStatus, and
        // applied through updateZptFollowStatus.
        val needUpdate = StatusBus.isFollowChanged(
            dataModel.userInfoId,
            oldStatus,
            bean
        )

        if (needUpdate && bean != null) {
            val newStatus = bean.follow_status
            dataModel.updateZptFollowStatus(newStatus)
        }
    }

    /**
     * Open the detail page.
     */
    fun toDetailActivity() {
        itemClickHandler.toDetailActivity()
    }

    /**
     *  Open the user info page.
     */
    fun toUserInfoActivity() {
        itemClickHandler.toUserInfoActivity()
    }
    /**
     * Handle card content clicks, including migrated cards.
     */
    fun handleContentClick() {
        // Migrated cards open the detail page; all others open the user page for userInfoId.
        if (dataModel.isMigrated) {
            toDetailActivity()
        } else {
            ActionRouter.openUserPage(dataModel.userInfoId, from = from)
        }
    }

    override fun onBindData(binding: ViewBinding) {
        super.onBindData(binding)
    }

    override fun onViewHolderAttached() {
        super.onViewHolderAttached()
    }

    override fun onViewHolderDetached() {
        super.onViewHolderDetached()
    }

    /**
     * After this runs, the observers are gone, so this instance receives no further bus updates.
     */
    override fun onViewRecycled() {
        super.onViewRecycled()
        // Remove creator-related observers.
        StatusBus.getCreatorLiveData().removeObserver(followStatusObserver)
        StatusBus.getCreatorLiveData().removeObserver(authorFollowStatusObserver)
    }

    val followClickListener by lazy {
        NSNameViewUtil.OnFollowClickListener {
            // Follow when the creator is not followed yet, otherwise unfollow.
            val isFollow = dataModel.followStatus.get() != 1

            // Any status other than 1 makes a click a follow, including the 2 set here, which
            // stays until reject or resolve overwrites it. Example: from 1, isFollow is false,
            // status reads 2 during the call, then 0 on success or 1 on failure. From 0, it ends
            // at 1 on success and 0 on failure.
            dataModel.followStatus.set(2)

            // Invoke API.
            val followRequest = FollowRequests.setFollowCreator(
                dataModel.currentUserId,
                isFollow,
                null,
                null
            )

            followRequest.then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Boolean> {
                // Restores the value that matches the pre-click side of isFollow, not necessarily
                // the exact old status: a click made while status was 2 falls back to 0.
                override fun reject(ex: Exception): Boolean {
                    // Reset the follow state on failure.
                    dataModel.followStatus.set(if (isFollow) 0 else 1)
                    return true
                }

                override fun resolve(res: MagicApiResponse<CreatorCardBean>): Boolean {
                    dataModel.followStatus.set(if (isFollow) 1 else 0)
                    return true
                }
            })
        }
    }

    /**
     * Unlike the author listeners above, these report dataModel.creatorCard rather than the
     * author's userinfo.
     */
    val followStateListener by lazy {
        IFollowVM.OnFollowStateChangedListener { _, isFollow, _ ->
            StatisticsManager.trackCreatorFollow(dataModel.creatorCard, isFollow, from)
        }
    }

    val followStateListenerV2 by lazy {
        IFollowVM.OnFollowStateChangedListenerV2 { userId, isFollow, _, result ->
            StatisticsManager.trackCreatorFollow(dataModel.creatorCard, isFollow, from)
            CreatorHelperProvider.tryShowLiveData.value =
                CreatorHelperProvider.TryShowParams(userId, isFollow, from, result, true)
        }
    }
}
