/*
 * Two strings, cover then url, are carried through a Parcel. The read order in the Parcel
 * constructor must match writeToParcel.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频详情页广告图数据实体
 */
public class VideoDetailAdBean implements Parcelable {

	private String cover; // 封面

	private String url; // 跳转链接地址

	public VideoDetailAdBean() {
	}

	public String getCover() {
		return cover;
	}

	public String getUrl() {
		return url;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.cover);
		dest.writeString(this.url);
	}

	/**
	 * This constructor is package-private, so code outside this package gets instances from the
	 * public no-arg constructor or from CREATOR.
	 */
	VideoDetailAdBean(Parcel in) {
		this.cover = in.readString();
		this.url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<VideoDetailAdBean> CREATOR = new Creator<VideoDetailAdBean>() {
		@Override
		public VideoDetailAdBean createFromParcel(Parcel source) {
			return new VideoDetailAdBean(source);
		}

		@Override
		public VideoDetailAdBean[] newArray(int size) {
			return new VideoDetailAdBean[size];
		}
	};

}
