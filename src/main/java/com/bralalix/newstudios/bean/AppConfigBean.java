/*
 * Holds application settings as plain fields with getters and setters: the nested AndroidConfig,
 * autoplay limits and default bitrate, agreement text and version, whether the film tab shows, and
 * two vip strings. No value is checked or converted, so unset numbers read 0, booleans false and
 * objects null.
 */
package com.bralalix.newstudios.bean;

/**
 * 应用配置Bean
 */
public class AppConfigBean {
    /**
     * Android-only settings; right now just the useSnapshot flag, which is false until set.
     */
    public static class AndroidConfig{
        private boolean useSnapshot;

        public boolean isUseSnapshot() {
            return useSnapshot;
        }

        public void setUseSnapshot(boolean useSnapshot) {
            this.useSnapshot = useSnapshot;
        }
    }
    /**
     * Null until set, so code calling getAndroid must handle null before reading isUseSnapshot.
     */
    private AndroidConfig android;
    /**
     * Boolean getters use the is prefix, so this one reads as
     * isAutoplay_capability_disable_android.
     */
    private boolean autoplay_capability_disable_android;
    private int autoplay_default_bitrate;//默认自动播放码率
    private String eula_content;//用户协议
    private String eula_version;//用户协议最新版本号
    /**
     * Plain int with no range check; it reads 0 when never set.
     */
    private int maximum_autoplay;
    private boolean show_film_tab;//是否展示影片频道
    /**
     * The two vip strings are stored and returned unchanged, with no parsing of the version.
     */
    private String vip_image;
    private String vip_version;

    public AndroidConfig getAndroid() {
        return android;
    }

    public int getAutoplay_default_bitrate() {
        return autoplay_default_bitrate;
    }

    public String getEula_content() {
        return eula_content;
    }

    public String getEula_version() {
        return eula_version;
    }

    public int getMaximum_autoplay() {
        return maximum_autoplay;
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

    public void setEula_content(String eula_content) {
        this.eula_content = eula_content;
    }

    public void setEula_version(String eula_version) {
        this.eula_version = eula_version;
    }

    public void setMaximum_autoplay(int maximum_autoplay) {
        this.maximum_autoplay = maximum_autoplay;
    }

    public void setShow_film_tab(boolean show_film_tab) {
        this.show_film_tab = show_film_tab;
    }

    public void setVip_image(String vip_image) {
        this.vip_image = vip_image;
    }

    public void setVip_version(String vip_version) {
        this.vip_version = vip_version;
    }
}
