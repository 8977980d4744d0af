package com.bralalix.newstudios.bean;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

/**
 * What AutoValue generates for VideoDetailParcelData (the processor does not run here): the
 * properties as final fields, their accessors and value equality. The constructor takes them in the
 * order AutoValue_VideoDetailParcelData passes them.
 */
abstract class $AutoValue_VideoDetailParcelData extends VideoDetailParcelData {
    private final long id;
    @Nullable private final String vid;
    private final boolean is_private;
    @Nullable private final String cover;
    @Nullable private final String badge;
    @Nullable private final String title;
    @Nullable private final List<CategoryBean> categories;
    private final long publish_time;
    @Nullable private final VideoCountBean count;
    @Nullable private final String content;
    private final boolean isCollapsed;
    @Nullable private final VideoDetailUserStatusBean user_status;
    @Nullable private final String recommendedRequestId;
    private final boolean isShowDownloadView;
    private final boolean isShowDownloadVipView;

    $AutoValue_VideoDetailParcelData(long id, @Nullable String vid, boolean is_private, @Nullable String cover, @Nullable String badge, @Nullable String title, @Nullable List<CategoryBean> categories, long publish_time, @Nullable VideoCountBean count, @Nullable String content, boolean isCollapsed, @Nullable VideoDetailUserStatusBean user_status, @Nullable String recommendedRequestId, boolean isShowDownloadView, boolean isShowDownloadVipView) {
        this.id = id;
        this.vid = vid;
        this.is_private = is_private;
        this.cover = cover;
        this.badge = badge;
        this.title = title;
        this.categories = categories;
        this.publish_time = publish_time;
        this.count = count;
        this.content = content;
        this.isCollapsed = isCollapsed;
        this.user_status = user_status;
        this.recommendedRequestId = recommendedRequestId;
        this.isShowDownloadView = isShowDownloadView;
        this.isShowDownloadVipView = isShowDownloadVipView;
    }

    @Override
    public long id() {
        return id;
    }

    @Nullable
    @Override
    public String vid() {
        return vid;
    }

    @Override
    public boolean is_private() {
        return is_private;
    }

    @Nullable
    @Override
    public String cover() {
        return cover;
    }

    @Nullable
    @Override
    public String badge() {
        return badge;
    }

    @Nullable
    @Override
    public String title() {
        return title;
    }

    @Nullable
    @Override
    public List<CategoryBean> categories() {
        return categories;
    }

    @Override
    public long publish_time() {
        return publish_time;
    }

    @Nullable
    @Override
    public VideoCountBean count() {
        return count;
    }

    @Nullable
    @Override
    public String content() {
        return content;
    }

    @Override
    public boolean isCollapsed() {
        return isCollapsed;
    }

    @Nullable
    @Override
    public VideoDetailUserStatusBean user_status() {
        return user_status;
    }

    @Nullable
    @Override
    public String recommendedRequestId() {
        return recommendedRequestId;
    }

    @Override
    public boolean isShowDownloadView() {
        return isShowDownloadView;
    }

    @Override
    public boolean isShowDownloadVipView() {
        return isShowDownloadVipView;
    }

    @Override
    public String toString() {
        return "VideoDetailParcelData{"
                + "id=" + id
                + ", vid=" + vid
                + ", is_private=" + is_private
                + ", cover=" + cover
                + ", badge=" + badge
                + ", title=" + title
                + ", categories=" + categories
                + ", publish_time=" + publish_time
                + ", count=" + count
                + ", content=" + content
                + ", isCollapsed=" + isCollapsed
                + ", user_status=" + user_status
                + ", recommendedRequestId=" + recommendedRequestId
                + ", isShowDownloadView=" + isShowDownloadView
                + ", isShowDownloadVipView=" + isShowDownloadVipView
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VideoDetailParcelData)) {
            return false;
        }
        VideoDetailParcelData that = (VideoDetailParcelData) o;
        return this.id == that.id()
                && Objects.equals(this.vid, that.vid())
                && this.is_private == that.is_private()
                && Objects.equals(this.cover, that.cover())
                && Objects.equals(this.badge, that.badge())
                && Objects.equals(this.title, that.title())
                && Objects.equals(this.categories, that.categories())
                && this.publish_time == that.publish_time()
                && Objects.equals(this.count, that.count())
                && Objects.equals(this.content, that.content())
                && this.isCollapsed == that.isCollapsed()
                && Objects.equals(this.user_status, that.user_status())
                && Objects.equals(this.recommendedRequestId, that.recommendedRequestId())
                && this.isShowDownloadView == that.isShowDownloadView()
                && this.isShowDownloadVipView == that.isShowDownloadVipView();
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, vid, is_private, cover, badge, title, categories, publish_time, count, content, isCollapsed, user_status, recommendedRequestId, isShowDownloadView, isShowDownloadVipView);
    }
}
