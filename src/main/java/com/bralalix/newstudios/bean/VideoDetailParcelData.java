/*
 * Immutable value type with the data handed to the video detail page: ids, text, cover,
 * categories, counts, the user's like and collect status, and display flags. This abstract class
 * declares Parcelable without implementing it, so the AutoValue-generated subclass supplies the
 * parcel methods along with fields, equals and hashCode. Instances are built through create.
 * Properties marked @Nullable may be null. id, publish_time and the boolean flags are primitives,
 * so they always hold a value.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

/**
 * 该类用来包装视频详情页面传值用的数据
 */
@AutoValue
public abstract class VideoDetailParcelData implements Parcelable {

    /**
     * 视频id
     */
    public abstract long id();

    /**
     * 徽章
     */
    @Nullable
    public abstract String badge();

    /**
     * 是否Private
     */
    public abstract boolean is_private();

    /**
     * 视频描述
     */
    @Nullable
    public abstract String content();

    /**
     * 视频封面
     */
    @Nullable
    public abstract String cover();

    /**
     * 视频标题
     */
    @Nullable
    public abstract String title();

    /**
     * 视频分类信息
     */
    @Nullable
    public abstract List<CategoryBean> categories();

    /**
     * 视频发布时间
     */
    public abstract long publish_time();

    /**
     * 视频数量信息
     */
    @Nullable
    public abstract VideoCountBean count();

    /**
     * 视频vid
     */
    @Nullable
    public abstract String vid();

    public abstract boolean isShowDownloadVipView();

    /**
     * 用户操作状态信息（比如是否点赞过）
     */
    @Nullable
    public abstract VideoDetailUserStatusBean user_status();
    /**
     * 推荐请求id
     */
    @Nullable
    public abstract String recommendedRequestId();

    /**
     * 是否折叠
     */
    public abstract boolean isCollapsed();

    /**
     * 是否显示下载入口
     */
    public abstract boolean isShowDownloadView();

    public static VideoDetailParcelData create(long id,
                                                       String badge,
                                                       boolean is_private,
                                                       String content,
                                                       String cover,
                                                       String title,
                                                       List<CategoryBean> categories,
                                                       long publish_time,
                                                       VideoCountBean count,
                                                       String vid,
                                                       VideoDetailUserStatusBean user_status,
                                                       String recommendedRequestId,
                                               boolean isCollapsed,
                                               boolean isShowDownloadView) {
        // The generated constructor takes one argument per abstract property, fifteen in all, so
        // the fourteen parameters plus one literal fill it.
        return new AutoValue_VideoDetailParcelData(id, vid, is_private, cover, badge, title, categories, publish_time, count, content, isCollapsed, user_status, recommendedRequestId, isShowDownloadView, true);
    }
}
