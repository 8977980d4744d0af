/*
 * Represents a team creator entry, with two long ids, a role string and a creator card, as a
 * Parcelable. The public no-arg constructor leaves every field at its default. writeToParcel and
 * the protected Parcel constructor handle the four fields in the same order, and CREATOR ties
 * reading and writing together.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamCreatorBean implements Parcelable {
	private long id;
	private long userid;
	private String role_str;
	private CreatorCardBean user_info;

	/**
	 * Leaves ids at 0 and both references null, so callers fill the bean through the setters.
	 */
	public TeamCreatorBean() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(userid);
		dest.writeString(role_str);
		dest.writeParcelable(user_info, flags);
	}

	public static final Parcelable.Creator<TeamCreatorBean> CREATOR = new Parcelable.Creator<TeamCreatorBean>() {
		public TeamCreatorBean createFromParcel(Parcel in) {
			return new TeamCreatorBean(in);
		}

		public TeamCreatorBean[] newArray(int size) {
			return new TeamCreatorBean[size];
		}
	};

	/**
	 * Reads id, userid, role_str, then user_info, mirroring writeToParcel. The card is read with
	 * CreatorCardBean's class loader so the nested Parcelable can be found.
	 */
	protected TeamCreatorBean(Parcel in) {
		id = in.readLong();
		userid = in.readLong();
		role_str = in.readString();
		user_info = in.readParcelable(CreatorCardBean.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public long getId() {
		return id;
	}

	public String getRole_str() {
		return role_str;
	}

	public CreatorCardBean getUser_info() {
		return user_info;
	}

	public long getUserid() {
		return userid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setRole_str(String role_str) {
		this.role_str = role_str;
	}

	public void setUser_info(CreatorCardBean user_info) {
		this.user_info = user_info;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}
}
