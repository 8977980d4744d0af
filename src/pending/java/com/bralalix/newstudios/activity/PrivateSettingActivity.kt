package com.bralalix.newstudios.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.databinding.ActivityPrivateSettingBinding
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 隐私设置页面
 */
class PrivateSettingActivity : BaseMagicActivity() {
    private lateinit var binding: ActivityPrivateSettingBinding

    override fun shouldSetFullScreenMode(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityPrivateSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        initView()
        handleListener()
    }


    private fun initView() {
        setViewFromRemote()
    }

    /**
     * 根据类型同步对应的隐私开关
     */
    @SuppressLint("CheckResult")
    private fun getRequest(requestType: Int, listener: Boolean) {
        // requestType 1 to 4 selects cooperateEnable, allowContactRecommend, cooperationBrands and
        // cooperatorCanComment; any other value sends no request.
        if (requestType == 1) {
            updateCooperateEnable(listener)
        } else if (requestType == 2) {
            updateAllowContactRecommend(listener)
        } else if (requestType == 3) {
            updateCooperationBrands(listener)
        } else if (requestType == 4) {
            updateCooperateComment(listener)
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setViewFromRemote() {
        // Each call posts the cached value back to the server. With no cached user info,
        // cooperateEnable defaults to true and the other three default to false.
        getRequest(2, SKLoginUserUtil.getUserExtraInfo()?.isAllowContactRecommend ?: false)
        getRequest(1, SKLoginUserUtil.getUserExtraInfo()?.isCooperateEnable ?: true)
        getRequest(3, SKLoginUserUtil.getUserExtraInfo()?.isCooperationBrands ?: false)
        getRequest(4, SKLoginUserUtil.getUserExtraInfo()?.isCooperatorCanComment ?: false)

        binding.apply {
            // This runs as soon as the four requests are launched, not when they finish. Each
            // switch first takes the inverse of its current state, and a later successful response
            // overwrites it with the posted value.
            setCooperateEnable(!cooperateCreatorSwitch.isChecked)
            setAllowContactRecommend(!allowContactSwitch.isChecked)
            setCooperationBrands(!cooperateBrandSwitch.isChecked)
            setCooperatorCanComment(!cooperateCommentSwitch.isChecked)

        }

    }

    /**
     * 同步创作者开关，（关闭创作邀请）
     */
    private fun updateCooperateEnable(enabled: Boolean) {
        // The setStatus value is inverted for this setting: enabled true sends "off" and false
        // sends "on". The switch changes only after the request succeeds.
        lifecycleScope.launch {
            ApiRequests.post<JsonElement>(ApiConfig.USER_PRIVACY_SETTING)
                .withJsonField("privacyName", "cooperateEnable")
                .withJsonField("setStatus", if (!enabled) "on" else "off")
                .asFlow()
                .catch { throwable ->
                    if (ApiErrorHandler.handleError(throwable as? MagicException,this@PrivateSettingActivity)) return@catch
                    // A toast is shown only when ApiErrorHandler did not handle the error. Either
                    // way, the switch keeps its previous state.
                    showToast(HttpErrors.getErrorMessage(throwable))
                }
                .collect { response ->
                    binding.cooperateCreatorSwitch.isChecked = enabled
                    // Runs only on success, so the cached user info is never changed by a failed
                    // request.
                    setCommentPrivate(enabled)
                }
        }
    }
    /**
     * 是否允许将我作为通讯录好友推荐给别人
     */
    private fun updateAllowContactRecommend(enabled: Boolean) {
        lifecycleScope.launch {
            // The setStatus value follows enabled directly: true sends "on" and false sends "off".
            ApiRequests.post<JsonElement>(ApiConfig.USER_PRIVACY_SETTING)
                .withJsonField("privacyName", "allowContactRecommend")
                .withJsonField("setStatus", if (enabled) "on" else "off")
                .asFlow()
                .catch { throwable ->
                    if (ApiErrorHandler.handleError(throwable as? MagicException,this@PrivateSettingActivity)) return@catch
                    showToast(HttpErrors.getErrorMessage(throwable))
                }
                .collect { response ->
                    binding.allowContactSwitch.isChecked = enabled
                    setProfileVisibility(enabled)
                }
        }
    }
    /**
     * 创作者作品中被品牌/机构合作（关闭隐藏）
     */
    private fun updateCooperationBrands(enabled: Boolean) {
        lifecycleScope.launch {
            // The setStatus value is inverted here, as for cooperateEnable: enabled true sends
            // "off".
            ApiRequests.post<JsonElement>(ApiConfig.USER_PRIVACY_SETTING)
                .withJsonField("privacyName", "cooperationBrands")
                .withJsonField("setStatus", if (!enabled) "on" else "off")
                .asFlow()
                .catch { throwable ->
                    if (ApiErrorHandler.handleError(throwable as? MagicException,this@PrivateSettingActivity)) return@catch
                    showToast(HttpErrors.getErrorMessage(throwable))
                }
                .collect { response ->
                   binding.cooperateBrandSwitch.isChecked = enabled
                    setMessagePrivate(enabled)
                }
        }
    }
    /**
     * 合作者可以评论作品 (开启隐藏)
     */
    private fun updateCooperateComment(enabled: Boolean) {
        lifecycleScope.launch {
            // The setStatus value follows enabled directly here, unlike cooperateEnable and
            // cooperationBrands.
            ApiRequests.post<JsonElement>(ApiConfig.USER_PRIVACY_SETTING)
                .withJsonField("privacyName", "cooperatorCanComment")
                .withJsonField("setStatus", if (enabled) "on" else "off")
                .asFlow()
                .catch { throwable ->
                    if (ApiErrorHandler.handleError(throwable as? MagicException,this@PrivateSettingActivity)) return@catch
                    showToast(HttpErrors.getErrorMessage(throwable))
                }
                .collect { response ->
                    binding.cooperateCommentSwitch.isChecked = enabled
                    setWorksPrivate(enabled)
                }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleListener() {
        binding.apply {
            // Each click requests the opposite of the switch's current state. The switch itself
            // flips only in the success collect, so repeated taps before a response all request
            // the same value.
            cooperateEnableView.setOnClickListener {
                updateCooperateEnable(!cooperateCreatorSwitch.isChecked)
            }
            allowContactRecommendView.setOnClickListener { //false 关闭/true开启
                updateAllowContactRecommend(!allowContactSwitch.isChecked)
            }
            cooperateView.setOnClickListener {
                updateCooperationBrands(!cooperateBrandSwitch.isChecked)
            }

            cooperatorCanCommentView.setOnClickListener {
                updateCooperateComment(!cooperateCommentSwitch.isChecked)
            }
        }
    }

   private fun setCooperateEnable(isEnable: Boolean) {
        binding.apply {
            // This replaces the listener set in handleListener with one that behaves the same way.
            cooperateEnableView.setOnClickListener {
                updateCooperateEnable(!cooperateCreatorSwitch.isChecked)
            }
            cooperateCreatorSwitch.isChecked = isEnable
        }
    }


   private fun setAllowContactRecommend(isEnable: Boolean) {
        binding.apply {
            allowContactRecommendView.setOnClickListener { //false 关闭/true开启
                updateAllowContactRecommend(!allowContactSwitch.isChecked)
            }
            allowContactSwitch.isChecked = isEnable
        }
    }

    private fun setCooperationBrands(isEnable: Boolean) {
        binding.apply {
            cooperateView.setOnClickListener {
                updateCooperationBrands(!cooperateBrandSwitch.isChecked)
            }
            cooperateBrandSwitch.isChecked = isEnable
        }
    }

   private fun setCooperatorCanComment(isEnable: Boolean) {
        binding.apply {
            cooperatorCanCommentView.setOnClickListener {
                updateCooperateComment(!cooperateCommentSwitch.isChecked)
            }
            cooperateCommentSwitch.isChecked = isEnable

        }
    }

   private fun setCommentPrivate(isEnable: Boolean) {
        if (isEnable) {
            SKLoginUserUtil.updateUserExtraInfo{
                this.isCooperateEnable = isEnable
            }
        }
    }

   private fun setProfileVisibility(isEnable: Boolean) {
        if (isEnable) {
            SKLoginUserUtil.updateUserExtraInfo {
                isAllowContactRecommend = isEnable
            }
        } else {
            SKLoginUserUtil.updateUserExtraInfo {
                isFollowPrivate = isEnable
            }
        }
    }

   private fun setMessagePrivate(isEnable: Boolean) {
        if (isEnable) {
            SKLoginUserUtil.updateUserExtraInfo {
                isCooperationBrands = isEnable
            }
        }
    }

    private fun setWorksPrivate(isEnable: Boolean) {
        if (isEnable) {
            SKLoginUserUtil.updateUserExtraInfo {
                isCooperatorCanComment = isEnable
            }
        }
    }

}
