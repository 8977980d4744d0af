package com.ns.module.common.utils

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.ns.module.common.bean.FollowRecommendCreatorsResult
import com.ns.module.common.views.follow_creator.FollowRecommendCreatorsDialog
import com.dorrono.libs.basiclib.Logger2

/**
 * Each failed precondition logs and returns false. True means the dialog was requested.
 */
class FollowCreatorRecommender(
    /**
     * 是否当前只展示一次
     */
    private val showOnce: Boolean
) {

    companion object {
        private const val TAG = "follow_creator"
    }

    /**
     * Only checked when showOnce is true. resetShown allows another display.
     */
    var shown = false

    fun resetShown() {
        shown = false
    }

    /** A show-once recommender that has shown its dialog hides further follow recommendations. */
    fun isFollowRecommendHidden(): Boolean = showOnce && shown

    fun showRecommendDialog(
        lifecycleOwner: LifecycleOwner?,
        targetUserId: Long?,
        expectState: Int? = null,
        fromPage: String? = null,
        recommend: FollowRecommendCreatorsResult? = null
    ): Boolean {
        if (showOnce && shown) {
            Logger2.log(TAG, "仅显示一次 + 已经展示")
            return false
        }
        if (lifecycleOwner == null) {
            Logger2.log(TAG, "lifecycleOwner == null")
            return false
        }
        if (targetUserId == null) {
            Logger2.log(TAG, "targetUserId == null")
            return false
        }
        // A null or 0 expectState both block the dialog.
        if (expectState == null) {
            Logger2.log(TAG, "expectState == null")
            return false
        }
        // 0 为未关注状态
        if (expectState == 0) {
            Logger2.log(TAG, "expectState == FollowButton.STATE_UNFOLLOW")
            return false
        }
        if (recommend == null || recommend.list.isNullOrEmpty()) {
            Logger2.log(TAG, "没有推荐人: recommend == null")
            return false
        }

        // 把推荐结果序列化成 JSON 传给弹框
        val recommendString =
            try {
                Gson().toJson(recommend, FollowRecommendCreatorsResult::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        // A serialization failure yields null and is treated the same as having no
        // recommendations.
        if (recommendString.isNullOrEmpty()) {
            Logger2.log(TAG, "没有推荐人: recommendString.isNullOrEmpty()")
            return false
        }

        // 标记已展示并显示推荐对话框
        shown = true
        // shown is already set here, so an exception thrown while showing still counts as shown.
        FollowRecommendCreatorsDialog().apply {
            arguments = Bundle().apply {
                putLong("key_target_user_id", targetUserId)
                putString("key_from", fromPage)
                putString("key_recommend", recommendString)
            }
        }.showForResult(
            lifecycleOwner,
            11,
            false
        )
        return true
    }

}
