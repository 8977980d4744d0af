/*
 * Account model for a user: identity and contact fields, email validation state, VIP subscription
 * data and an administrator flag, all with plain getters and setters. Two derived checks read
 * stored fields. isEmailValidate tests the validation state against 1, and isVip combines vipFlag
 * with the expired flag. The AUTHOR_TYPE constants name three author type codes, 0 to 2, for
 * callers.
 */
package com.bralalix.newstudios.bean;

public class User {

    public static final int AUTHOR_TYPE_NORMAL = 0;//普通的用户

    public static final int AUTHOR_TYPE_BLUE_V = 1;//蓝色v

    public static final int AUTHOR_TYPE_YELLOW_V = 2;//黄色v

    private String avatar;

    private int badge;

    private int birthday;

    private String email;

    private int emailValidateState;

    private int gender;

    private long id;

    private String imSignature;

    private String nickname;

    /**
     * Because the field keeps its is prefix, the accessors are isAdministrator and
     * setAdministrator.
     */
    private boolean isAdministrator;

    private String phone;

    private String regionCode;

    /**
     * The VIP time fields are kept as raw longs. isVip never reads them, so changing a time alone
     * does not change isVip.
     */
    private long vipEndTime;

    /**
     * Defaults to false, so a new User with a positive vipFlag counts as VIP until this flag is
     * set.
     */
    private boolean isVipExpired;

    private int vipFlag;

    private long vipNextRenewTime;

    private String vipPackageType;

    private long vipStartTime;

    private int vipSubscribe;

    public boolean isAdministrator() {
        return isAdministrator;
    }

    public void setAdministrator(boolean administrator) {
        isAdministrator = administrator;
    }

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

    public String getRegionCode() {
        return regionCode;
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
     * True only when emailValidateState is exactly 1; 0, 2 or any other value counts as not
     * validated.
     */
    public boolean isEmailValidate() {
        return emailValidateState == 1;
    }

    /**
     * Needs both a positive vipFlag and isVipExpired false. vipFlag 1 with isVipExpired false
     * gives true, and vipFlag 1 with isVipExpired true gives false. A vipFlag of 0 or below gives
     * false regardless.
     */
    public boolean isVip() {
        return vipFlag > 0 && !isVipExpired;
    }

    public boolean isVipExpired() {
        return isVipExpired;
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

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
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
