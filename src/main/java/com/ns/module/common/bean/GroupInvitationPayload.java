package com.ns.module.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 「邀请加群」业务通知的 JSON 载体。
 */
public final class GroupInvitationPayload {
    /** 邀请所在群组的唯一 ID。*/
    public String groupID;
    /** 群名称，用于卡片展示。*/
    public String groupName;
    /** 群头像 URL，可为空。*/
    public String faceURL;
    /** 群介绍 / 邀请语，用于卡片副标题。*/
    public String introduction;
    /** 群成员数量，供 UI 展示「x 个成员」。*/
    public int memberCount;
    /** 是否需要管理员审批后才能入群。*/
    public boolean requiresAdminApproval;
    /** 邀请人的用户 ID，可选。*/
    public String inviterUserID;
    /** 邀请人昵称，可选。*/
    public String inviterName;
    /** 邀请人头像 URL，可选。*/
    public String inviterFaceURL;
    /** 群成员头像集合。*/
    public List<String> memberFaceURLs = new ArrayList<>();

    /** 业务标识。*/
    public String businessID = "NSGroupChatInvitation";

    /** 协议版本号。*/
    public int version = 1;
}
