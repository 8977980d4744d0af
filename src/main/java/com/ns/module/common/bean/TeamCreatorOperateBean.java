/*
 * Groups two lists of TeamCreatorBean, applying and inviting, into one Parcelable. writeToParcel
 * writes applying, then inviting, as typed lists. The protected constructor rebuilds them in that
 * order through TeamCreatorBean.CREATOR.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeamCreatorOperateBean implements Parcelable {
	private List<TeamCreatorBean> applying;
	private List<TeamCreatorBean> inviting;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(applying);
		dest.writeTypedList(inviting);
	}

	public static final Parcelable.Creator<TeamCreatorOperateBean> CREATOR = new Parcelable.Creator<TeamCreatorOperateBean>() {
		public TeamCreatorOperateBean createFromParcel(Parcel in) {
			return new TeamCreatorOperateBean(in);
		}

		public TeamCreatorOperateBean[] newArray(int size) {
			return new TeamCreatorOperateBean[size];
		}
	};

	/**
	 * Order must match writeToParcel; a list written as null comes back as null rather than empty.
	 */
	protected TeamCreatorOperateBean(Parcel in) {
		applying = in.createTypedArrayList(TeamCreatorBean.CREATOR);
		inviting = in.createTypedArrayList(TeamCreatorBean.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<TeamCreatorBean> getApplying() {
		return applying;
	}

	public List<TeamCreatorBean> getInviting() {
		return inviting;
	}

	public void setApplying(List<TeamCreatorBean> applying) {
		this.applying = applying;
	}

	public void setInviting(List<TeamCreatorBean> inviting) {
		this.inviting = inviting;
	}
}
