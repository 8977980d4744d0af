package com.ns.module.common.utils

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.ns.module.common.bean.ChatTipMessageResult
import com.ns.module.common.bean.ChatTipResult
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.views.dialog.MessageChatSettingDialog
import kotlin.jvm.JvmStatic

object ChatTipDialogHelper {

    /**
     * Returns true only when the dialog is shown. Other exception types, parse errors, other
     * statuses or a missing tip message all give false.
     */
    @JvmStatic
    fun showChatTipDialog(
        exception: Exception?,
        lifecycleOwner: LifecycleOwner,
        positionFrom: String?
    ): Boolean {
        if (exception is MagicException) {
            try {
                val json = MagicApiResponse.parseContent(exception.networkResponse)
                val resultBean = Gson().fromJson(json, ChatTipResult::class.java)
                if (null != resultBean) {
                    // 状态码 1034 时弹出私信设置提示框
                    if (resultBean.status == 1034) {
                        // data of any other type gives null and no dialog.
                        val messageTipBean = (resultBean.data as? ChatTipMessageResult)?.privateLetterTipMessage
                        if (null != messageTipBean) {
                            MessageChatSettingDialog().apply {
                                arguments = Bundle().apply {
                                    putParcelable("data", messageTipBean)
                                    putString("position_from", positionFrom)
                                }
                            }.showForResult(lifecycleOwner, 5, false)
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

}
