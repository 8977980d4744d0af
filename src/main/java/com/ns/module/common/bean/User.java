/*
 * Models the signed-in user's account fields and answers questions about verification, vip state
 * and group permissions. Most checks read only this object's fields, such as badge, vipFlag,
 * isVipExpired and userGroups. Others (the stock verify type and the edu or stock vip checks) read
 * the card cached by NsUserMemory.getNsUserMemoryOnly(), so their answers follow that shared
 * memory, not this instance. getVUIType combines both sources. It first picks a base author type
 * from the badge or the cached verify type, then raises it to an S-vip variant when
 * NSNameViewUtil.isSvip accepts vipFlag.
 */
package com.ns.module.common.bean;

import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.NsUserMemory;

import java.util.List;

/**
 * The information of the user
 */
public class User {
    /**
     * Group code strings matched against each UserGroupBean's group code by the permission checks
     * below.
     */
    public static final String GROUP_CODE_APP_UPLOAD_USERS = "APP_UPLOAD_USERS";  //资源上传权限
	public static final String GROUP_CODE_XPC_OFFICIAL = "XPC_OFFICIAL"; // 官方认证
	public static final String GROUP_CODE_NOTE_MANAGER = "XPC_NOTE_MANAGER"; //卡片管理员权限
	public static final String GROUP_CODE_IM_WHITE_LIST = "IM_WHITE_LIST";
	/**
	 * Return values of getVUIType, from plain (0) through the two badge colours (1 and 2) to their
	 * S-vip variants (3 and 4).
	 */
	public static final int AUTHOR_TYPE_NORMAL = 0;
	public static final int AUTHOR_TYPE_BLUE_V = 1;
	public static final int AUTHOR_TYPE_YELLOW_V = 2;
	public static final int AUTHOR_TYPE_BLUE_V_S_VIP = 3;
	public static final int AUTHOR_TYPE_YELLOW_V_S_VIP = 4;

	private String avatar;
	private int badge; //1:蓝v;2:黄v
	private int birthday;
	private String email;
	private int emailValidateState;
	private int gender;
	private long id;
	private String imSignature;
	private boolean isAdministrator;
	private String nickname;
	private String phone;
	private int realnameValidateState;
	private int vipFlag;
	private boolean isVipExpired;
	private int vipSubscribe; // 是否自动续费
	private long vipNextRenewTime;  // 下次续费时间
	private String vipPackageType;
	private long vipStartTime;
	private long vipEndTime;
	private String regionCode;

	private List<UserGroupBean> userGroups;

	private int realnameType;

	public String getAvatar() {
		return avatar;
	}

	public int getBadge() {
		return badge;
	}

	public int getBirthday() {
		return birthday;
	}

	public String getEmail() {
		return email;
	}

	public int getEmailValidateState() {
		return emailValidateState;
	}

	public int getGender() {
		return gender;
	}

	public long getId() {
		return id;
	}

	public String getImSignature() {
		return imSignature;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public int getRealNameValidateState() {
		return realnameValidateState;
	}

	public int getRealnameType() {
		return realnameType;
	}

	public String getRegionCode() {
		return regionCode;
	}

	/**
	 * Not a field of this object: it returns the cached card's verify type, or null when no card
	 * is cached.
	 */
	public String getStock_verify_type() {
		CreatorCardBean userMemory = NsUserMemory.getNsUserMemoryOnly();
		if(userMemory != null){
			return userMemory.getStock_verify_type();
		}else{
			return null;
		}
	}

	public List<UserGroupBean> getUserGroups() {
		return userGroups;
	}

	/**
	 * A badge of 1 or 2 decides the base type directly. Only for other badges does the cached
	 * verify type count: "company" gives BLUE_V, "creator" gives YELLOW_V, and anything else, null
	 * included, gives NORMAL. Then, if isSvip(vipFlag) holds, BLUE_V becomes 3 and YELLOW_V
	 * becomes 4, while NORMAL stays 0. Example: badge 0 with verify type "creator" gives 2 at
	 * first, and becomes 4 when isSvip is true.
	 */
	public int getVUIType() {

		String verifyType = getStock_verify_type();

		int vuiType;

		switch (badge) {
		case 1:
			vuiType = AUTHOR_TYPE_BLUE_V;
			break;

		case 2:
			vuiType = AUTHOR_TYPE_YELLOW_V;
			break;

		default:
			if ("company".equals(verifyType)) {
				vuiType = AUTHOR_TYPE_BLUE_V;
			} else if ("creator".equals(verifyType)) {
				vuiType =  AUTHOR_TYPE_YELLOW_V;
			} else{
				vuiType = AUTHOR_TYPE_NORMAL;
			}
			break;
		}

		// The inner switch has no default, so a NORMAL base is left unchanged even for an S-vip.
		if (NSNameViewUtil.isSvip(vipFlag)) {
			switch (vuiType) {
			case AUTHOR_TYPE_BLUE_V:
				vuiType = AUTHOR_TYPE_BLUE_V_S_VIP;
				break;

			case AUTHOR_TYPE_YELLOW_V:
				vuiType = AUTHOR_TYPE_YELLOW_V_S_VIP;
				break;
			}
		}

		return vuiType;
	}

	public long getVipEndTime() {
		return vipEndTime;
	}

	public int getVipFlag() {
		return vipFlag;
	}

	public long getVipNextRenewTime() {
		return vipNextRenewTime;
	}

	public String getVipPackageType() {
		return vipPackageType;
	}

	public long getVipStartTime() {
		return vipStartTime;
	}

	public int getVipSubscribe() {
		return vipSubscribe;
	}

    /**
     * Null or empty group lists give false, and null entries are skipped. Any one entry whose code
     * equals APP_UPLOAD_USERS is enough to return true.
     */
    public boolean hasStockUploadPermission() {
        if (userGroups == null || userGroups.isEmpty()) {
            return false;
        }
        for (UserGroupBean groupBean : userGroups) {
            if (groupBean != null && GROUP_CODE_APP_UPLOAD_USERS.equals(groupBean.getGroupCode())) {
                return true;
            }
        }
        return false;
    }

	public boolean isAdministrator() {
		return isAdministrator;
	}

	public boolean isAutoVipSubscribe() {
		return vipSubscribe == 1;
	}

	public boolean isCompanyVerify() {
		return badge == 1;
	}

	public boolean isCreatorVerify() {
		return badge == 2;
	}

	/**
	 * Has the same value as isCompanyVerify, so it is true only when badge is 1.
	 */
	public boolean isESVip() {
		return isCompanyVerify();
	}

	/**
	 * Returns false when nothing is cached or the cached card has no vip groups; only then is
	 * isEduVip asked. The same guard appears in isStockVip and isStockVipExpired.
	 */
	public boolean isEduVip() {
		CreatorCardBean userMemory = NsUserMemory.getNsUserMemoryOnly();
		if(userMemory != null && userMemory.getVip_groups()!=null){
			return userMemory.isEduVip();
		}else{
			return false;
		}
	}

	public boolean isEmailValidate() {
		return emailValidateState == 1;
	}

	/**
	 * Same scan as hasStockUploadPermission, but it looks for the note manager group code.
	 */
	public boolean isNoteAdmin() {
		if(userGroups == null || userGroups.isEmpty()){
			return false;
		}
		for(UserGroupBean groupBean : userGroups){
			if(groupBean != null && GROUP_CODE_NOTE_MANAGER.equals(groupBean.getGroupCode())){
				return true;
			}
		}
		return false;
	}

	public boolean isRealNameValidate() {
		return realnameValidateState == 1;
	}

	/**
	 * Requires vipFlag above 1 and not expired. Example: vipFlag 2 with isVipExpired false gives
	 * true, while vipFlag 1 gives false here even though isVip would be true.
	 */
	public boolean isSVip() {
		return isSVipIgnoreExpired() && !isVipExpired;
	}

	public boolean isSVipIgnoreExpired() {
		return vipFlag > 1;
	}

	public boolean isStockVip() {
		CreatorCardBean userMemory = NsUserMemory.getNsUserMemoryOnly();
		if(userMemory != null && userMemory.getVip_groups() != null){
			return userMemory.isStockVip();
		}else{
			return false;
		}
	}

	public boolean isStockVipExpired() {
		CreatorCardBean userMemory = NsUserMemory.getNsUserMemoryOnly();
		if(userMemory != null && userMemory.getVip_groups() != null){
			return userMemory.isStockVipExpired();
		}else{
			return false;
		}
	}

	/**
	 * True if any one of three holds: badge 1, badge 2, or a real-name validate state of 1.
	 */
	public boolean isVerify() {
		return isCompanyVerify() || isCreatorVerify() || isRealNameValidate();
	}

	/**
	 * Any positive vipFlag counts, so S-vip users (flag above 1) also pass, unless the expired
	 * flag is set.
	 */
	public boolean isVip() {
		return vipFlag > 0 && !isVipExpired;
	}

	public boolean isVipExpired() {
		return isVipExpired;
	}

	public void setAdministrator(boolean administrator) {
		isAdministrator = administrator;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailValidateState(int emailValidateState) {
		this.emailValidateState = emailValidateState;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImSignature(String imSignature) {
		this.imSignature = imSignature;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRealNameValidateState(int realnameValidateState) {
		this.realnameValidateState = realnameValidateState;
	}

	public void setRealnameType(int realnameType) {
		this.realnameType = realnameType;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setUserGroups(List<UserGroupBean> userGroups) {
		this.userGroups = userGroups;
	}

	public void setVipEndTime(long vipEndTime) {
		this.vipEndTime = vipEndTime;
	}

	public void setVipExpired(boolean vipExpired) {
		isVipExpired = vipExpired;
	}

	public void setVipFlag(int vipFlag) {
		this.vipFlag = vipFlag;
	}

	public void setVipNextRenewTime(long vipNextRenewTime) {
		this.vipNextRenewTime = vipNextRenewTime;
	}

	public void setVipPackageType(String vipPackageType) {
		this.vipPackageType = vipPackageType;
	}

	public void setVipStartTime(long vipStartTime) {
		this.vipStartTime = vipStartTime;
	}

	public void setVipSubscribe(int vipSubscribe) {
		this.vipSubscribe = vipSubscribe;
	}
}
