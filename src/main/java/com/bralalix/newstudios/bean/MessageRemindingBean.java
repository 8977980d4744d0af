/*
 * Mutable record for one reminder entry: an id, two user ids, a timestamp, a read flag, and a
 * nested content object that carries the message type and its payload. isLoading is a separate
 * flag with its own accessor pair.
 */
package com.bralalix.newstudios.bean;

public class MessageRemindingBean {
    private long id;
    private long userid;
    private long to_userid;
    /**
     * Holds the type string and the payload; getAdapterType on this object gives the view code for
     * the entry.
     */
    private MessageRemindingContentBean content;
    private long addtime;
    private boolean is_readed;
    private boolean isLoading;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getTo_userid() {
        return to_userid;
    }

    public void setTo_userid(long to_userid) {
        this.to_userid = to_userid;
    }

    public MessageRemindingContentBean getContent() {
        return content;
    }

    public void setContent(MessageRemindingContentBean content) {
        this.content = content;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public boolean isIs_readed() {
        return is_readed;
    }

    public void setIs_readed(boolean is_readed) {
        this.is_readed = is_readed;
    }

    /**
     * Follows the isX getter pattern for booleans, while is_readed ends up with the getter
     * isIs_readed.
     */
    public boolean isLoading() {

        return isLoading;
    }

    public void setLoading(boolean loading) {

        isLoading = loading;
    }
}
