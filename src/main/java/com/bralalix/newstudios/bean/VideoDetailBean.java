/*
 * Extends a video card with detail-page data: award, web link, tags, activities, the video
 * resource, other videos, a collapsed flag and an ad banner. These fields are appended after the
 * card's own fields in the Parcel form. copyVideoCard seeds a detail object from a card's fields,
 * and the detail-only fields start empty.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.ActivityBean;
import com.ns.module.common.bean.KeywordBean;
import com.ns.module.common.bean.VideoDetailResource;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.ActivityBean;
import com.ns.module.common.bean.KeywordBean;
import com.ns.module.common.bean.VideoDetailResource;

import java.util.List;

public class VideoDetailBean extends VideoCardBean implements Parcelable {

	public VideoDetailBean() {
	}

	/**
	 * Copies only the fields listed here. Team, url, share_info, the follow fields,
	 * resolution_type, vr, filesize and status keep their defaults. The count, author, user
	 * status, categories and user permission objects are passed by reference, so calling
	 * changeLike or changeCollect on the copy also changes the original card's counters and flags.
	 */
	public static VideoDetailBean copyVideoCard(@NonNull VideoCardBean videoCard) {
		VideoDetailBean videoDetail = new VideoDetailBean();
		videoDetail.setId(videoCard.getId());
		videoDetail.setVid(videoCard.getVid());
		videoDetail.setIs_private(videoCard.isIs_private());
		videoDetail.setBadge(videoCard.getBadge());
		videoDetail.setTitle(videoCard.getTitle());
		videoDetail.setCover(videoCard.getCover());
		videoDetail.setCategories(videoCard.getCategories());
		videoDetail.setPublish_time(videoCard.getPublish_time());
		videoDetail.setCount(videoCard.getCount());
		videoDetail.setContent(videoCard.getContent());
		videoDetail.setAuthor(videoCard.getAuthor());
		videoDetail.setUser_status(videoCard.getUser_status());
		videoDetail.setAttr(videoCard.getAttr());
		videoDetail.setAllow_download_type(videoCard.getAllow_download_type());
		videoDetail.setUser_permission(videoCard.getUser_permission());
		return videoDetail;
	}

	private String award;// 奖项
	private String web_url;
	private List<KeywordBean> tags;
	private List<ActivityBean> activities;
	private VideoDetailResource video;
	private VideoDetailOtherVideos others;
	private boolean isCollapsed; // 折叠状态
	private VideoDetailAdBean banner;

	public List<ActivityBean> getActivities() {
		return activities;
	}

	public String getAward() {
		return award;
	}

	public VideoDetailAdBean getBanner() {
		return banner;
	}

	public VideoDetailOtherVideos getOthers() {
		return others;
	}

	public List<KeywordBean> getTags() {
		return tags;
	}

	public VideoDetailResource getVideo() {
		return video;
	}

	public String getWeb_url() {
		return web_url;
	}

	public boolean isCollapsed() {
		return isCollapsed;
	}

	public void setActivities(List<ActivityBean> activities) {
		this.activities = activities;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public void setBanner(VideoDetailAdBean banner) {
		this.banner = banner;
	}

	public void setCollapsed(boolean collapsed) {
		isCollapsed = collapsed;
	}

	public void setOthers(VideoDetailOtherVideos others) {
		this.others = others;
	}

	public void setTags(List<KeywordBean> tags) {
		this.tags = tags;
	}

	public void setVideo(VideoDetailResource video) {
		this.video = video;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}

	/**
	 * Appends the detail fields after everything VideoCardBean writes. The Parcel constructor
	 * reads them back in the same order, video first and banner last.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.video, flags);
		dest.writeString(this.award);
		dest.writeTypedList(this.activities);
		dest.writeParcelable(this.others, flags);
		dest.writeString(this.web_url);
		dest.writeTypedList(this.tags);
		dest.writeByte(this.isCollapsed ? (byte) 1 : (byte) 0);
		dest.writeParcelable(this.banner, flags);
	}

	/**
	 * super(in) consumes the card's fields first, which leaves the Parcel positioned at video.
	 */
	protected VideoDetailBean(Parcel in) {
		super(in);
		this.video = in.readParcelable(VideoInfoBean.class.getClassLoader());
		this.award = in.readString();
		this.activities = in.createTypedArrayList(ActivityBean.CREATOR);
		this.others = in.readParcelable(VideoDetailOtherVideos.class.getClassLoader());
		this.web_url = in.readString();
		this.tags = in.createTypedArrayList(KeywordBean.CREATOR);
		// A nonzero byte means collapsed; writeToParcel writes 1 or 0.
		this.isCollapsed = in.readByte() != 0;
		this.banner = in.readParcelable(VideoDetailAdBean.class.getClassLoader());
	}

	/**
	 * Hides VideoCardBean.CREATOR. readParcelable looks up CREATOR on the class whose name was
	 * written, so a VideoDetailBean comes back with its extra fields.
	 */
	public static final Creator<VideoDetailBean> CREATOR = new Creator<VideoDetailBean>() {
		@Override
		public VideoDetailBean createFromParcel(Parcel source) {
			return new VideoDetailBean(source);
		}

		@Override
		public VideoDetailBean[] newArray(int size) {
			return new VideoDetailBean[size];
		}
	};
}
