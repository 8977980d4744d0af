/*
 * Holds one group's details as decoded from JSON by Gson, with each @SerializedName tying a
 * capitalised JSON key to a camelCase property. Nested member entries and custom data are mapped
 * by their own bean classes, while flag-like values such as MuteAllMember and ShutUpAllMember stay
 * raw strings.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can start from, and a key missing from the JSON keeps its default: null for strings and lists, 0
 * for counts and times, and -1 for errorCode, which thus differs from a returned 0.
 */
data class TencentImGroupInfo(
    @SerializedName("AppDefinedData")
    val appDefinedData: List<TencentImGroupCustomData>? = null,
    @SerializedName("Appid")
    val appId: Long = 0L,
    @SerializedName("ApplyJoinOption")
    val applyJoinOption: String? = null,
    @SerializedName("CreateTime")
    val createTime: Long = 0L,
    @SerializedName("ErrorCode")
    val errorCode: Int = -1,
    @SerializedName("FaceUrl")
    val faceUrl: String? = null,
    @SerializedName("GroupId")
    val groupId: String? = null,
    @SerializedName("HistoryMsgBeforeJoin")
    val historyMsgBeforeJoin: String? = null,
    @SerializedName("InfoSeq")
    val infoSeq: Long = 0L,
    @SerializedName("Introduction")
    val introduction: String? = null,
    @SerializedName("InviteJoinOption")
    val inviteJoinOption: String? = null,
    @SerializedName("LastInfoTime")
    val lastInfoTime: Long = 0L,
    @SerializedName("LastMsgTime")
    val lastMsgTime: Long = 0L,
    @SerializedName("MaxMemberNum")
    val maxMemberNum: Int = 0,
    @SerializedName("MemberList")
    val memberList: List<TencentImGroupMember>? = null,
    @SerializedName("MemberNum")
    val memberNum: Int = 0,
    @SerializedName("MuteAllMember")
    val muteAllMember: String? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("NextMsgSeq")
    val nextMsgSeq: Long = 0L,
    @SerializedName("Notification")
    val notification: String? = null,
    @SerializedName("OnlineMemberNum")
    val onlineMemberNum: Int = 0,
    @SerializedName("Owner_Account")
    val ownerAccount: String? = null,
    @SerializedName("ShutUpAllMember")
    val shutUpAllMember: String? = null,
    @SerializedName("Type")
    val type: String? = null,
)
