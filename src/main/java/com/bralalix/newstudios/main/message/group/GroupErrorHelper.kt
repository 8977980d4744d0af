/*
 * Turns failures from group operations into text the user sees. toErrorMessage checks one exact
 * message first, then maps IMException codes to fixed texts, and otherwise falls back to the
 * exception's message or the caller's fallback. The is…Error predicates sort IMException codes
 * using the private code sets. showGroupError uses isGroupFullError to pick a dialog or a toast.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bralalix.newstudios.main.message.instantmsg.IMException

/**
 * Public single code. The classification below goes through GROUP_FULL_ERROR_CODES, which also
 * contains this value.
 */
const val GROUP_FULL_ERROR_CODE = 10038

/**
 * Both toErrorMessage and isGroupFullError read this set, so editing it changes the message text
 * and also whether showGroupError opens a dialog.
 */
private val GROUP_FULL_ERROR_CODES = setOf(8507, 10014, 10038)
private val GROUP_DISMISSED_ERROR_CODES = setOf(10010, 10015)
/**
 * Only isJoinForbiddenError reads this set. Its codes 8508 and 10007 still get their own separate
 * texts in toErrorMessage.
 */
private val GROUP_JOIN_FORBIDDEN_ERROR_CODES = setOf(8508, 10007)

const val GROUP_FULL_MESSAGE = "群聊已满，无法添加新用户"

// Maps IM group error codes to user-facing messages; unknown codes use the fallback.
fun toErrorMessage(error: Exception?, fallback: String): String = when {
    // This branch is tested before any code lookup and compares the message on any exception type.
    // An IMException with this exact message returns this text whatever its code.
    error?.message == "您已被系统禁言" -> "您已被系统禁言"
    error is IMException -> when (error.errorCode) {
        80001, 80004 -> "当前消息暂时无法发送，请修改内容后重试。"
        // The server message wins, and the default text is used only when the message is null.
        120001 -> error.message ?: "完成实名认证后才能在群聊中发送消息"
        8501 -> "群聊 ID 无效"
        8502 -> "群名称格式不正确，请修改后重试"
        8503 -> "群介绍格式不正确，请修改后重试"
        8504 -> "群公告格式不正确，请修改后重试"
        8505 -> "群头像地址无效，请重新上传"
        8506 -> "群昵称格式不正确，请修改后重试"
        in GROUP_FULL_ERROR_CODES -> GROUP_FULL_MESSAGE
        8508 -> "当前群聊不支持申请加入"
        8509 -> "不能邀请群主身份的成员"
        8510 -> "请选择要邀请的成员"
        8511, 8512, 8513, 8514, 10006, 10023, 10049 -> "操作过于频繁，请稍后重试"
        10002 -> "服务开小差了，请稍后重试"
        10003, 10004, 10005, 10011, 10012 -> "请求参数有误，请稍后重试"
        10007 -> "你没有权限执行此操作"
        10009 -> "群主不能直接退出群聊，请先转让群主"
        in GROUP_DISMISSED_ERROR_CODES -> "该群聊已解散"
        10013 -> "该用户已在群聊中"
        10016 -> "操作未通过，请稍后重试"
        10017 -> "你已被禁言，暂时无法发送消息"
        10018 -> "请求内容过多，请减少后重试"
        10019 -> "该用户不存在"
        10021, 10025 -> "群聊 ID 已被使用"
        10024 -> "该申请已处理，请刷新列表"
        10026 -> "当前功能暂不可用"
        10030 -> "消息不存在或已被删除"
        10031 -> "消息已超过可撤回时间"
        10032, 10033, 10041 -> "该消息无法撤回"
        10034, 10035 -> "该消息无法删除"
        10036, 10037, 10058 -> "群聊数量已达上限"
        10044 -> "该群聊不支持查看历史消息"
        10045 -> "群属性名称过长"
        10046, 10048 -> "群属性内容过长"
        10047 -> "群属性数量已达上限"
        10050 -> "该群属性不存在"
        10051 -> "删除的消息范围过大"
        10052 -> "没有可删除的群消息"
        10053 -> "一次最多可提醒 30 位群成员"
        10054 -> "群成员过多，请稍后重试"
        10056 -> "数据已更新，请刷新后重试"
        10059, 11000 -> "当前功能暂不可用"
        10060 -> "群人数超过已读回执支持上限"
        10061 -> "在线消息不支持已读回执"
        10062 -> "未找到已读回执信息"
        10063 -> "群计数器数量已达上限"
        10070 -> "置顶消息数量已达上限"
        10090 -> "请勿重复发送相同消息"
        else -> fallback
    }
    else -> error?.message ?: fallback
}

fun isGroupDismissedError(error: Exception?): Boolean {
    return error is IMException && error.errorCode in GROUP_DISMISSED_ERROR_CODES
}

fun isGroupFullError(error: Exception?): Boolean {
    return error is IMException && error.errorCode in GROUP_FULL_ERROR_CODES
}

fun isJoinForbiddenError(error: Exception?): Boolean {
    return error is IMException && error.errorCode in GROUP_JOIN_FORBIDDEN_ERROR_CODES
}

/**
 * For example, an IMException with code 10014 opens a modal dialog with the fixed full-group text.
 * A code of 8501 or a non-IM error shows a short toast instead.
 */
fun Context.showGroupError(error: Exception?, fallback: String) {
    if (isGroupFullError(error)) {
        AlertDialog.Builder(this)
            .setMessage(GROUP_FULL_MESSAGE)
            .setPositiveButton("知道了", null)
            .show()
    } else {
        Toast.makeText(this, toErrorMessage(error, fallback), Toast.LENGTH_SHORT).show()
    }
}
