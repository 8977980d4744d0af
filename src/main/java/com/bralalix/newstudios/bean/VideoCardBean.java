/*
 * Describes one video card: its author and team, its counters, the viewer's like and collect
 * state, permissions and sharing data. It moves through a Parcel after the fields of
 * BaseVideoCardBean. The static checks compare the logged-in user from MagicSession against the
 * author, or against the author plus the team, by id. The change methods update the viewer state
 * and the counters in place, on the objects this card holds. Anything else holding the same
 * VideoCountBean or status object sees the change too.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralalix.newstudios.http.MagicSession;
import com.ns.module.common.bean.ShareVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoCardBean extends BaseVideoCardBean implements Parcelable {

	public static final String BADGE_RECOMMEND = "recommend";
	public static final String BADGE_DORRONO = "dorrono";

	/**
	 * These match the examples in the resolution_type field comment, so a caller can compare
	 * resolution_type against them with equals.
	 */
	public static final String k_2 = "2K";
	public static final String k_4 = "4K";

	/**
	 * Returns true only when a user is logged in and the card's author has userinfo whose id
	 * equals that user's id. A null card, no session user, no author or no userinfo all give
	 * false. Team members are not checked here; isInAuthorTeam covers them.
	 */
	public static boolean isAuthor(VideoCardBean item) {
		if(item==null) {
			return false;
		}

		User user = MagicSession.getInstance().getUser();
		if(user==null) {
			return false;
		}

		AuthorBean authorUser = item.getAuthor();
		if(authorUser != null) {
			CreatorCardBean userInfo = authorUser.getUserinfo();
			if(userInfo != null && userInfo.getId() == user.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Works like isAuthor but also accepts any member of team. The author, if present, goes first
	 * in a temporary list and the team entries are appended. The first userinfo carrying the
	 * logged-in user's id returns true.
	 */
	public static boolean isInAuthorTeam(VideoCardBean item) {
		if(item==null) {
			return false;
		}
		User user = MagicSession.getInstance().getUser();
		if(user==null) {
			return false;
		}
		List<AuthorBean> authors = new ArrayList<>();
		AuthorBean authorUser = item.getAuthor();
		if(authorUser != null) {
			authors.add(authorUser);
		}
		List<AuthorBean> teamAuthors = item.getTeam();
		if(teamAuthors != null && !teamAuthors.isEmpty()) {
			authors.addAll(teamAuthors);
		}

		for(AuthorBean author: authors) {
			CreatorCardBean userInfo = author.getUserinfo();
			if(userInfo != null && user.getId() == userInfo.getId()) {
				return true;
			}
		}

		return false;
	}

	private List<CategoryBean> categories;//分类
	private AuthorBean author;//作者
	private List<AuthorBean> team;//作者团队
	private long team_user_count;//共同作者数量
	private String content;//描述
	private long publish_time;
	private int status;
	private boolean showUnLike;//是否显示"不喜欢"按钮
	private VideoDetailUserStatusBean user_status;//视频用户状态（点赞等）

	private String url;

	/**
	 * 是否是私密分享的视频
	 */
	private boolean is_private;

	/**
	 * The change methods edit this object in place. When it is null, they skip the counter update.
	 */
	private VideoCountBean count;

	private String badge;//角标

	private String resolution_type;//分辨率类型，如2K、4K

	private boolean vr;//是否是vr视频

	private CreatorCardBean followUser;//关注的用户
	private long followTime;//关注的时间
	private String followType;//关注的类型

	private VideoDetailUserPermissionBean user_permission;//用户处于视频页面相关的权限

	private ShareVideoInfo share_info;

	private String zpt_web_url;//视频页网页版地址

	private String vid;

	private long filesize;

	/**
	 * 私密分享url的状态
	 */
	private String private_share_status;

	private boolean allow_comment;

	private int allow_download_type;

	/**
	 * Every field keeps its Java default here (null, 0 or false) until a setter or the Parcel
	 * constructor fills it.
	 */
	public VideoCardBean() {
	}

	/**
	 * Toggles the viewer's collected flag and moves count_collect by one in the same direction,
	 * creating user_status first if it is missing. Example: collected with count 5 becomes not
	 * collected with 4; not collected with 0 becomes collected with 1.
	 */
	public void changeCollect() {
		if (user_status == null) {
			user_status = new VideoDetailUserStatusBean();
		}
		VideoCountBean count = getCount();
		if (count != null) {
			if (user_status.isIs_collected()) {
				count.setCount_collect(count.getCount_collect() - 1);
				// Clamps at zero, so a count of 0 cannot become -1 when un-collecting.
				if (count.getCount_collect() < 0) {
					count.setCount_collect(0);
				}
			} else {
				count.setCount_collect(count.getCount_collect() + 1);
			}
		}
		// The flag flips even when count is null, so the viewer state changes without any counter
		// update.
		user_status.setIs_collected(!user_status.isIs_collected());
	}

	/**
	 * Writes status into the author's user status. It creates a missing CreatorCardBean or
	 * UserStatusBean, so with an author present the value is always stored. With no author,
	 * nothing happens.
	 */
	public void changeFollowStatus(int status) {
		AuthorBean author = getAuthor();
		if(author != null) {
			CreatorCardBean createUserInfo = author.getUserinfo();
			if(createUserInfo != null) {
				UserStatusBean userInfo = createUserInfo.getUser_status();
                if(userInfo != null) {
                    userInfo.setFollow_status(status);
                } else {
                    userInfo = new UserStatusBean();
                    userInfo.setFollow_status(status);
                    createUserInfo.setUser_status(userInfo);
                }
			} else {
                createUserInfo = new CreatorCardBean();
                UserStatusBean userInfo = new UserStatusBean();
                userInfo.setFollow_status(status);
                createUserInfo.setUser_status(userInfo);
                author.setUserinfo(createUserInfo);
            }
		}
	}

	/**
	 * Passes the given UserStatusBean to the author's CreatorCardBean, creating that
	 * CreatorCardBean if it is absent. Without an author, nothing happens.
	 */
	public void changeFollowUserStatus(UserStatusBean userStatus) {
		AuthorBean author = getAuthor();
		if(author != null) {
			CreatorCardBean createUserInfo = author.getUserinfo();
			if(createUserInfo != null) {
				createUserInfo.setUser_status(userStatus);
			} else {
                createUserInfo = new CreatorCardBean();
                createUserInfo.setUser_status(userStatus);
                author.setUserinfo(createUserInfo);
            }
		}
	}

	/**
	 * Toggles is_approved and moves count_like by one, clamping at zero the same way changeCollect
	 * does. Unlike changeCollect, when count is null neither the flag nor the counter changes.
	 */
	public void changeLike() {
		if (user_status == null) {
			user_status = new VideoDetailUserStatusBean();
		}
		// This is the same object as user_status, which the step above made non-null.
		VideoDetailUserStatusBean userStatus = getUser_status();
		VideoCountBean count = getCount();
		if (userStatus != null && count != null) {
			if (userStatus.isIs_approved()) {
				userStatus.setIs_approved(false);
				count.setCount_like(count.getCount_like() - 1);
				if (count.getCount_like() < 0) {
					count.setCount_like(0);
				}
			} else {
				userStatus.setIs_approved(true);
				count.setCount_like(count.getCount_like() + 1);
			}
		}
	}

	/**
	 * Only increments count_share, with no matching decrement. A null count is left untouched.
	 */
	public void changeShare() {
		VideoCountBean count = getCount();
		if (count != null) {
			count.setCount_share(count.getCount_share() + 1);
		}
	}

	public int getAllow_download_type() {
		return allow_download_type;
	}

	public AuthorBean getAuthor() {
		return author;
	}

	public String getBadge() {
		return badge;
	}

	public List<CategoryBean> getCategories() {
		return categories;
	}

	public String getContent() {
		return content;
	}

	public VideoCountBean getCount() {
		return count;
	}

	public long getFilesize() {
		return filesize;
	}

	public long getFollowTime() {
		return followTime;
	}

	public String getFollowType() {
		return followType;
	}

	public CreatorCardBean getFollowUser() {
		return followUser;
	}

	public String getPrivate_share_status() {
		return private_share_status;
	}

	public long getPublish_time() {
		return publish_time;
	}

	public String getResolution_type() {
		return resolution_type;
	}

	public ShareVideoInfo getShare_info() {
		return share_info;
	}

	public int getStatus() {
		return status;
	}

	public List<AuthorBean> getTeam() {
		return team;
	}

	public long getTeam_user_count() {
		return team_user_count;
	}

	public String getUrl() {
		return url;
	}


	public VideoDetailUserPermissionBean getUser_permission() {
		return user_permission;
	}

	public VideoDetailUserStatusBean getUser_status() {
		return user_status;
	}

	public String getVid() {
		return vid;
	}

	public String getZpt_web_url() {
		return zpt_web_url;
	}

	public boolean isAllow_comment() {
		return allow_comment;
	}

	public boolean isIs_private() {
		return is_private;
	}

	public boolean isShowUnLike() {
		return showUnLike;
	}

	public boolean isVr() {
		return vr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setAllow_comment(boolean allow_comment) {
		this.allow_comment = allow_comment;
	}

	public void setAllow_download_type(int allow_download_type) {
		this.allow_download_type = allow_download_type;
	}

	public void setAuthor(AuthorBean author) {
		this.author = author;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setCategories(List<CategoryBean> categories) {
		this.categories = categories;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCount(VideoCountBean count) {
		this.count = count;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public void setFollowTime(long followTime) {
		this.followTime = followTime;
	}

	public void setFollowType(String followType) {
		this.followType = followType;
	}

	public void setFollowUser(CreatorCardBean followUser) {
		this.followUser = followUser;
	}

	public void setIs_private(boolean is_private) {
		this.is_private = is_private;
	}

	public void setPrivate_share_status(String private_share_status) {
		this.private_share_status = private_share_status;
	}

	public void setPublish_time(long publish_time) {
		this.publish_time = publish_time;
	}

	public void setResolution_type(String resolution_type) {
		this.resolution_type = resolution_type;
	}

	public void setShare_info(ShareVideoInfo share_info) {
		this.share_info = share_info;
	}

	public void setShowUnLike(boolean showUnLike) {
		this.showUnLike = showUnLike;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTeam(List<AuthorBean> team) {
		this.team = team;
	}

	public void setTeam_user_count(long team_user_count) {
		this.team_user_count = team_user_count;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUser_permission(VideoDetailUserPermissionBean user_permission) {
		this.user_permission = user_permission;
	}

	public void setUser_status(VideoDetailUserStatusBean user_status) {
		this.user_status = user_status;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setVr(boolean vr) {
		this.vr = vr;
	}

	public void setZpt_web_url(String zpt_web_url) {
		this.zpt_web_url = zpt_web_url;
	}

	/**
	 * Writes the base class first, then each field in a fixed order that the Parcel constructor
	 * must read back exactly. Adding, removing or reordering a field here without the same edit
	 * there shifts every later read. Each boolean goes as one byte, 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.url);
		// writeParcelable also records the class name, so readParcelable can rebuild the right
		// type. A null count is written as null and read back as null.
		dest.writeParcelable(this.count, flags);
		dest.writeString(this.badge);
		dest.writeString(this.resolution_type);
		dest.writeByte(this.vr ? (byte) 1 : (byte) 0);
		// writeTypedList stores the list size, or -1 for a null list, which createTypedArrayList
		// turns back into null.
		dest.writeTypedList(this.categories);
		dest.writeParcelable(this.author, flags);
		dest.writeTypedList(this.team);
		dest.writeLong(this.team_user_count);
		dest.writeString(this.content);
		dest.writeLong(this.publish_time);
		dest.writeInt(this.status);
		dest.writeParcelable(this.followUser, flags);
		dest.writeLong(this.followTime);
		dest.writeString(this.followType);
		dest.writeByte(this.showUnLike ? (byte) 1 : (byte) 0);
		dest.writeByte(this.is_private ? (byte) 1 : (byte) 0);
		dest.writeParcelable(this.user_status, flags);
		dest.writeParcelable(this.user_permission, flags);
		dest.writeParcelable(this.share_info, flags);
		dest.writeString(this.zpt_web_url);
		dest.writeString(this.vid);
		dest.writeLong(this.filesize);
		dest.writeString(this.private_share_status);
		dest.writeByte(this.allow_comment ? (byte) 1 : (byte) 0);
		dest.writeInt(this.allow_download_type);
	}

	/**
	 * Mirrors writeToParcel step for step. super(in) must run first because the base class's
	 * fields come first in the Parcel.
	 */
	protected VideoCardBean(Parcel in) {
		super(in);
		this.url = in.readString();
		this.count = in.readParcelable(VideoCountBean.class.getClassLoader());
		this.badge = in.readString();
		this.resolution_type = in.readString();
		// Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
		this.vr = in.readByte() != 0;
		this.categories = in.createTypedArrayList(CategoryBean.CREATOR);
		this.author = in.readParcelable(AuthorBean.class.getClassLoader());
		this.team = in.createTypedArrayList(AuthorBean.CREATOR);
		this.team_user_count = in.readLong();
		this.content = in.readString();
		this.publish_time = in.readLong();
		this.status = in.readInt();
		this.followUser = in.readParcelable(CreatorCardBean.class.getClassLoader());
		this.followTime = in.readLong();
		this.followType = in.readString();
		this.showUnLike = in.readByte() != 0;
		this.is_private = in.readByte() != 0;
		this.user_status = in.readParcelable(VideoDetailUserStatusBean.class.getClassLoader());
		this.user_permission = in.readParcelable(VideoDetailUserPermissionBean.class.getClassLoader());
		this.share_info = in.readParcelable(ShareVideoInfo.class.getClassLoader());
		this.zpt_web_url = in.readString();
		this.vid = in.readString();
		this.filesize = in.readLong();
		this.private_share_status = in.readString();
		this.allow_comment = in.readByte() != 0;
		this.allow_download_type = in.readInt();
	}

	/**
	 * Used by Parcel readers to rebuild a VideoCardBean. VideoDetailBean defines its own CREATOR
	 * so that its extra fields are read as well.
	 */
	public static final Creator<VideoCardBean> CREATOR = new Creator<VideoCardBean>() {
		@Override
		public VideoCardBean createFromParcel(Parcel source) {
			return new VideoCardBean(source);
		}

		@Override
		public VideoCardBean[] newArray(int size) {
			return new VideoCardBean[size];
		}
	};
}
