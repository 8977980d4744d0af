/*
 * Extends CreatorCardBean with profile fields: about text, app background, birthday, entry year,
 * graduation, sex, is_realname_auth, share info and two URLs. It overrides equals and hashCode to
 * compare a chosen subset: those fields except is_realname_auth, plus the inherited
 * verify_description. Two instances that differ only in is_realname_auth or in other inherited
 * fields therefore compare equal. hashCode hashes the same ten values, so equal objects hash
 * alike.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.ShareCreatorInfo;
import java.util.Objects;

public class FetchUserInfo extends CreatorCardBean {

    private String about;

    private String app_background;

    private String birthday;

    private String entry_year;

    private String graduation;

    private boolean is_realname_auth;

    private int sex;

    private ShareCreatorInfo share_info;

    private String url;

    private String web_url;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof lets a subclass instance equal a FetchUserInfo, and a null argument fails
        // this test and returns false.
        if (!(obj instanceof FetchUserInfo)) {
            return false;
        }
        FetchUserInfo other = (FetchUserInfo) obj;
        // Negated OR chain: any single difference makes the result false. Objects.equals treats
        // two nulls as equal, so a field unset on both sides matches.
        return !(this.getSex() != other.getSex() ||
                !Objects.equals(this.getUrl(), other.getUrl()) ||
                !Objects.equals(this.getWeb_url(), other.getWeb_url()) ||
                !Objects.equals(this.getAbout(), other.getAbout()) ||
                !Objects.equals(this.getBirthday(), other.getBirthday()) ||
                !Objects.equals(this.getGraduation(), other.getGraduation()) ||
                !Objects.equals(this.getVerify_description(), other.getVerify_description()) ||
                !Objects.equals(this.getApp_background(),other.getApp_background()) ||
                !Objects.equals(this.getEntry_year(),other.getEntry_year()) ||
                !Objects.equals(this.getShare_info(), other.getShare_info()));
    }

    public String getAbout() {
        return about;
    }

    public String getApp_background() {
        return app_background;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEntry_year() {
        return entry_year;
    }

    public String getGraduation() {
        return graduation;
    }

    public int getSex() {
        return sex;
    }

    public ShareCreatorInfo getShare_info() {
        return share_info;
    }

    public String getUrl() {
        return url;
    }

    public String getWeb_url() {
        return web_url;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes sex into an Integer. This field list must stay in step with equals,
        // or equal objects could hash differently and break HashMap and HashSet lookups.
        return Objects.hash(this.getUrl(), this.getWeb_url(), this.getAbout(), this.getSex(),
                this.getBirthday(), this.getGraduation(), this.getVerify_description(), this.getApp_background(),
                this.getEntry_year(), this.getShare_info());
    }

    public boolean isIs_realname_auth() {
        return is_realname_auth;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setApp_background(String app_background) {
        this.app_background = app_background;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEntry_year(String entry_year) {
        this.entry_year = entry_year;
    }

    public void setGraduation(String graduation) {
        this.graduation = graduation;
    }

    public void setIs_realname_auth(boolean is_realname_auth) {
        this.is_realname_auth = is_realname_auth;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShare_info(ShareCreatorInfo share_info) {
        this.share_info = share_info;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
