package com.ns.module.common.bean;

/**
 * A user level from the app config: the score range it covers (both ends included) and the
 * badge style it is drawn with (1 to 7).
 */
public class UserLevelBean {

    private int minScore;
    private int maxScore;
    private int style;

    public UserLevelBean() {
    }

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

}
