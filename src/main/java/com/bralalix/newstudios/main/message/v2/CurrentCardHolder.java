/*
 * Mutable per-message bind state: parsed form data, the message bean, a session id, a flag, and
 * the group sender's name and role. RevokeMessageChatViewHolder reads its message bean and form
 * data when binding. Setters store values as given with no checks. Any field may therefore be
 * null, or keep its default, until it is set.
 */
package com.bralalix.newstudios.main.message.v2;

import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;

public class CurrentCardHolder {
    private IMMessageFormData formData;
    private String sessionId;
    private boolean isFlagged;
    private IMMessageBean messageBean;
    private String groupSenderName;
    private String groupSenderRole;

    public IMMessageFormData getFormData() {
        return formData;
    }

    public String getGroupSenderName() {
        return groupSenderName;
    }

    public String getGroupSenderRole() {
        return groupSenderRole;
    }

    public IMMessageBean getMessageBean() {
        return messageBean;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public void setFormData(IMMessageFormData formData) {
        this.formData = formData;
    }

    public void setGroupSenderName(String groupSenderName) {
        this.groupSenderName = groupSenderName;
    }

    public void setGroupSenderRole(String groupSenderRole) {
        this.groupSenderRole = groupSenderRole;
    }

    public void setMessageBean(IMMessageBean messageBean) {
        this.messageBean = messageBean;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Writes the same field that isFlagged reads, even though the parameter has a different name.
     */
    public void setFlagged(boolean target) {
        isFlagged = target;
    }
}
