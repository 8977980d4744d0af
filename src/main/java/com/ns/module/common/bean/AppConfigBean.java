/*
 * App-wide configuration holder: autoplay settings, a category list, end-user agreement text and
 * version, promotion strings, VIP image and version, a film-tab flag and a nested AndroidConfig.
 * Every field has a plain getter and setter and no value is checked or derived. Nothing is filled
 * in by default, so each reader must cope with unset fields.
 */
package com.ns.module.common.bean;

import java.util.List;

public class AppConfigBean {
    /**
     * Null until setAndroid runs, so getAndroid().isUseSnapshot() needs a null check first.
     */
    private AndroidConfig android;
    private boolean autoplay_capability_disable_android;
    /**
     * Int and boolean fields read 0 and false when never set, so a missing value looks like zero
     * or off rather than absent.
     */
    private int autoplay_default_bitrate;
    private List<CategoryBean> categories;
    /**
     * Two separate text fields share one eula_version; changing the text without the version
     * leaves them out of step.
     */
    private String eula_content;
    private String eula_content_second;
    private String eula_version;
    private int maximum_autoplay;
    private String promote_agent_qrcode;
    private String promote_agent_wechat_id;
    private boolean show_film_tab;
    private String vip_image;
    private String vip_version;

    public AndroidConfig getAndroid() {
        return android;
    }

    public int getAutoplay_default_bitrate() {
        return autoplay_default_bitrate;
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it show up in this bean.
     */
    public List<CategoryBean> getCategories() {
        return this.categories;
    }

    public String getEula_content() {
        return eula_content;
    }

    public String getEula_content_second() {
        return eula_content_second;
    }

    public String getEula_version() {
        return eula_version;
    }

    public int getMaximum_autoplay() {
        return maximum_autoplay;
    }

    public String getPromote_agent_qrcode() {
        return promote_agent_qrcode;
    }

    public String getPromote_agent_wechat_id() {
        return promote_agent_wechat_id;
    }

    public String getVip_image() {
        return vip_image;
    }

    public String getVip_version() {
        return vip_version;
    }

    public boolean isAutoplay_capability_disable_android() {
        return autoplay_capability_disable_android;
    }

    public boolean isShow_film_tab() {
        return show_film_tab;
    }

    public void setAndroid(AndroidConfig android) {
        this.android = android;
    }

    public void setAutoplay_capability_disable_android(boolean autoplay_capability_disable_android) {
        this.autoplay_capability_disable_android = autoplay_capability_disable_android;
    }

    public void setAutoplay_default_bitrate(int autoplay_default_bitrate) {
        this.autoplay_default_bitrate = autoplay_default_bitrate;
    }

    public void setCategories(List<CategoryBean> categories) {
        this.categories = categories;
    }

    public void setEula_content(String eula_content) {
        this.eula_content = eula_content;
    }

    public void setEula_content_second(String eula_content_second) {
        this.eula_content_second = eula_content_second;
    }

    public void setEula_version(String eula_version) {
        this.eula_version = eula_version;
    }

    public void setMaximum_autoplay(int maximum_autoplay) {
        this.maximum_autoplay = maximum_autoplay;
    }

    public void setPromote_agent_qrcode(String promote_agent_qrcode) {
        this.promote_agent_qrcode = promote_agent_qrcode;
    }

    public void setPromote_agent_wechat_id(String promote_agent_wechat_id) {
        this.promote_agent_wechat_id = promote_agent_wechat_id;
    }

    public void setShow_film_tab(boolean show_film_tab) {
        this.show_film_tab = show_film_tab;
    }

    public void setVip_image(String str) {
        this.vip_image = str;
    }

    public void setVip_version(String str) {
        this.vip_version = str;
    }

    /**
     * Static nested, so it can be built without an AppConfigBean; holds one useSnapshot flag that
     * defaults to false.
     */
    public static class AndroidConfig {
        private boolean useSnapshot;

        public boolean isUseSnapshot() {
            return useSnapshot;
        }

        public void setUseSnapshot(boolean useSnapshot) {
            this.useSnapshot = useSnapshot;
        }

    }
}
