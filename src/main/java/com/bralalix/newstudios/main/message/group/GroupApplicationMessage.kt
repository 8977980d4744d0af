package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupApplication

/**
 * 群申请消息，封装 V2 申请模型与展示字段。
 */
data class GroupApplicationMessage(
    val application: V2TIMGroupApplication,
    val identity: String = GroupApplicationUtils.buildIdentityKey(application),
    val timestamp: Long = GroupApplicationUtils.getApplicationTimeSeconds(application),
    val senderName: String = GroupApplicationUtils.getApplicantName(application),
    val sourceText: String = GroupApplicationUtils.resolveRequestText(
        application.applicationType,
        application.requestMsg
    ),
    val contentVersion: String = GroupApplicationUtils.buildStateKey(application)
)
