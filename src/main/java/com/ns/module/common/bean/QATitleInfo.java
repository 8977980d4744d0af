package com.ns.module.common.bean;

/**
 * The title row of the questionnaire: a main title and a subtitle.
 */
public class QATitleInfo {

    private String mainTitle;
    private String subTitle;

    public QATitleInfo() {
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

}
