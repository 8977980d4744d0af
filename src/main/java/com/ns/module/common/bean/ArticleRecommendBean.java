/*
 * Carries an article's recommendation state: a numeric quality, a submission status string, and
 * one boolean flag.
 */
package com.ns.module.common.bean;

public class ArticleRecommendBean {
    public static final String APPROVED = "APPROVED";
    public static final String SUBMITTING = "SUBMITTING";
    /**
     * A quality that was never set is left at the int default of 0, which equals this constant.
     */
    public static final int INVALID_QUALITY = 0;

    private int quality;
    // 投稿中 = SUBMITTING ， 投稿成功 = APPROVED
    private String status;
    /**
     * The name is used as it stands, since it matches the accessor pair isIs_zpt_free and
     * setIs_zpt_free.
     */
    private boolean is_zpt_free;

    public int getQuality() {
        return quality;
    }

    public String getStatus() {
        return status;
    }

    public boolean isIs_zpt_free() {
        return is_zpt_free;
    }

    public void setIs_zpt_free(boolean is_zpt_free) {
        this.is_zpt_free = is_zpt_free;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
