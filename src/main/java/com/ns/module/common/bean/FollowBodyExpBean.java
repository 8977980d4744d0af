/*
 * Holds one shared item with its ids, text, share info, counters and the current user's status,
 * and can toggle the like state locally. changeLike keeps count_like and the approval flag in
 * step.
 */
package com.ns.module.common.bean;

public class FollowBodyExpBean {

    private long id;
    private long user_id;
    private String url;
    private String title;
    private String content;
    private String cover;
    private ShareVideoInfo share_info;
    private FollowCountBean count;
    private VideoDetailUserStatusBean user_status;

    /**
     * If user_status is null, it is created first. When the item is approved, count_like drops by
     * one and is clamped at 0; otherwise count_like rises by one. The approval flag is then
     * flipped. Example: approved with 5 likes gives 4 likes and not approved. Approved with 0
     * likes goes to -1 and is clamped back to 0. If count is null, only the flag flips.
     */
    public void changeLike() {
        if (user_status == null) {
            user_status = new VideoDetailUserStatusBean();
        }
        // This local variable hides the field of the same name, but both refer to the same object,
        // so the updates reach the stored counts.
        FollowCountBean count = getCount();
        if (count != null) {
            if (user_status.isIs_approved()) {
                count.setCount_like(count.getCount_like() - 1);
                if (count.getCount_like() < 0) {
                    count.setCount_like(0);
                }
            } else {
                count.setCount_like(count.getCount_like() + 1);
            }
        }
        // The flag is flipped after the count changes, because the branch above has to read the
        // old approval state.
        user_status.setIs_approved(!user_status.isIs_approved());
    }

    public String getContent() {
        return content;
    }

    public FollowCountBean getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public long getId() {
        return id;
    }

    public ShareVideoInfo getShare_info() {
        return share_info;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getUser_id() {
        return user_id;
    }

    public VideoDetailUserStatusBean getUser_status() {
        return user_status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(FollowCountBean count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setShare_info(ShareVideoInfo share_info) {
        this.share_info = share_info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_status(VideoDetailUserStatusBean user_status) {
        this.user_status = user_status;
    }
}
