/*
 * Tracks one outgoing group message. Progress updates are written to the bean and redrawn. The
 * final result either commits the returned message to the bean or reports the failure. Picture
 * beans take their own path, which acts only if the bean is not marked failed and is still in the
 * activity's list. A result that arrives while the chat is inactive produces only the optional
 * share log.
 */
package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMMessage
import com.ns.module.common.utils.LogUtils
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.main.message.instantmsg.IMException
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager

internal class SendMessageResult(
    private val bean: IMMessageBean,
    private val activity: GroupChatActivity,
    private val trace: GroupChatActivity.ShareArticleTrace?,
    private val onDone: Function0<Unit>?,
    private val pendingMessage: V2TIMMessage,
    private val senderKey: String?,
) : GroupChatService.ProgressResult<V2TIMMessage?> {
    override fun onProgress(progress: Int) {
        bean.setSendProgress(progress)
        // Picture rows are refreshed as a whole item; other rows go through updateMessageOnUi.
        if (bean is IMPictureMessageBean) {
            activity.refreshMessageItem(bean)
        } else {
            activity.updateMessageOnUi(bean)
        }
    }

    override fun onResult(message: V2TIMMessage?, e: Exception?) {
        val imException = e as? IMException
        // The log line is written whenever a trace exists, before the inactive check, so it also
        // records results that arrive for inactive chats.
        if (trace != null) {
            LogUtils.log(
                "ShareArticleSend",
                "group callback ${trace.logText()} success=${e == null && message != null} errorCode=${imException?.errorCode} errorMessage=${e?.message.orEmpty()}"
            )
        }
        if (!activity.isChatInactive()) {
            if (bean is IMPictureMessageBean) {
                if (bean.sendFailed) {
                    return
                }
                val beans =
                    activity.messageBeans
                if (beans.isEmpty()) {
                    return
                }
                // The loop matches by identity, so the result applies only while this exact bean
                // is still listed; otherwise nothing is updated or shown.
                for (item in beans) {
                    if (item !== bean) {
                        continue
                    }
                    if (e == null && message != null) {
                        // Both maps link back to the local UUID: the first from the returned
                        // message, the second from its ID when that ID is not blank.
                        activity.localIdsByMessage.put(message, bean.localUuid)
                        val messageId = message.getMsgID()
                        if (!messageId.isNullOrBlank()) {
                            activity.idToTextMap[messageId] = bean.localUuid
                        }
                        bean.setTimMessage(message)
                        bean.setSendProgress(100)
                        onDone?.invoke()
                    } else {
                        val errorCode =
                            (e as? IMException)?.errorCode
                        // These two error codes get a fixed toast. Any other failure, including an
                        // exception that is not an IMException, goes to showGroupError with a
                        // fallback text.
                        if (errorCode == 80001 || errorCode == 80004) {
                            activity.showToast("当前消息暂时无法发送，请修改内容后重试。")
                        } else {
                            activity.showGroupError(
                                e,
                                "发送失败"
                            )
                        }
                        // isGroupDismissedError is checked separately, so the group info is
                        // reloaded after whichever message was shown.
                        if (isGroupDismissedError(e)) {
                            activity.reloadGroupInfo()
                        }
                    }
                    activity.refreshMessageItem(bean)
                    break
                }
                return
            }
            if (e == null && message != null) {
                // keepLocalId runs first, linking the pending message and sender key to the
                // returned message before the bean is updated.
                activity.keepLocalId(pendingMessage, message, senderKey)
                val parsed =
                    TencentIMManager.toMessageBean(message)
                bean.setTimMessage(message)
                // Content type and video size are copied from a bean parsed from the returned
                // message; a null parse throws here.
                bean.setContentType(parsed!!.getContentType())
                bean.setVideoWidth(parsed!!.getVideoWidth())
                bean.setVideoHeight(parsed!!.getVideoHeight())
                bean.setSendProgress(100)
                activity.updateMessageOnUi(bean, true)
                if (onDone != null) {
                    onDone.invoke()
                    return
                }
            } else {
                // On failure, the item list is rebuilt before the bean is redrawn. The picture
                // path, by contrast, only refreshes its own row.
                activity.rebuildItems()
                activity.updateMessageOnUi(bean)
                val errorCode =
                    (e as? IMException)?.errorCode
                if (errorCode == 80001 || errorCode == 80004) {
                    activity.showToast("当前消息暂时无法发送，请修改内容后重试。")
                } else {
                    activity.showGroupError(
                        e,
                        "发送失败"
                    )
                }
                if (isGroupDismissedError(e)) {
                    activity.reloadGroupInfo()
                }
            }
        }
    }
}
