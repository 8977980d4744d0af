/*
 * Holds a video's like, view, comment, share and collect counts as longs and moves them through a
 * Parcel. writeToParcel and the Parcel constructor must keep the same five-field order, because a
 * Parcel stores no field names.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCountBean implements Parcelable {
	public static final Creator<VideoCountBean> CREATOR = new Creator<VideoCountBean>() {
		@Override
		public VideoCountBean createFromParcel(Parcel source) {
			return new VideoCountBean(source);
		}

		@Override
		public VideoCountBean[] newArray(int size) {
			return new VideoCountBean[size];
		}
	};
	private long count_like;// 赞的数量
	private long count_view;
	private long count_comment;// 评论的数量
	private long count_share;// 分享的数量
	private long count_collect; // 收藏的数量

	public long getCount_collect() {
		return count_collect;
	}

	public long getCount_comment() {
		return count_comment;
	}

	public long getCount_like() {
		return count_like;
	}

	public long getCount_share() {
		return count_share;
	}

	public long getCount_view() {
		return count_view;
	}

	/**
	 * The setters accept any value, including negatives. Clamping to zero happens in
	 * VideoCardBean's changeLike and changeCollect.
	 */
	public void setCount_collect(long count_collect) {
		this.count_collect = count_collect;
	}

	public void setCount_comment(long count_comment) {
		this.count_comment = count_comment;
	}

	public void setCount_like(long count_like) {
		this.count_like = count_like;
	}

	public void setCount_share(long count_share) {
		this.count_share = count_share;
	}

	public void setCount_view(long count_view) {
		this.count_view = count_view;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.count_like);
		dest.writeLong(this.count_view);
		dest.writeLong(this.count_comment);
		dest.writeLong(this.count_share);
		dest.writeLong(this.count_collect);
	}

	/**
	 * This is the only constructor, so every instance is built from a Parcel through CREATOR.
	 */
	protected VideoCountBean(Parcel in) {
		this.count_like = in.readLong();
		this.count_view = in.readLong();
		this.count_comment = in.readLong();
		this.count_share = in.readLong();
		this.count_collect = in.readLong();
	}
}
