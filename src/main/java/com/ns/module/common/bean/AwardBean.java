/*
 * Holds one award given to an article: its time, team, title, type, evidence strings, and a nested
 * AwardInfo.
 */
package com.ns.module.common.bean;

import java.util.List;

public class AwardBean {

    /**
     * id is a boxed Long, so it stays null when absent. article_id and award_time are primitives,
     * so they fall back to 0 instead.
     */
    private Long id;
    private long article_id;
    private long award_time;
    private String award_team;

    private String award_title;
    private String award_type;
    /**
     * The getter returns this same list reference, so a caller that changes it changes the bean.
     * It can be null if never set.
     */
    private List<String> award_evidence;

    private AwardInfo award_info;

    public long getArticle_id() {
        return article_id;
    }

    public void setArticle_id(long article_id) {
        this.article_id = article_id;
    }

    public List<String> getAward_evidence() {
        return award_evidence;
    }

    public void setAward_evidence(List<String> award_evidence) {
        this.award_evidence = award_evidence;
    }

    public AwardInfo getAward_info() {
        return award_info;
    }

    public void setAward_info(AwardInfo award_info) {
        this.award_info = award_info;
    }

    public String getAward_team() {
        return award_team;
    }

    public void setAward_team(String award_team) {
        this.award_team = award_team;
    }

    public long getAward_time() {
        return award_time;
    }

    public void setAward_time(long award_time) {
        this.award_time = award_time;
    }

    public String getAward_title() {
        return award_title;
    }

    public void setAward_title(String award_title) {
        this.award_title = award_title;
    }

    public String getAward_type() {
        return award_type;
    }

    public void setAward_type(String award_type) {
        this.award_type = award_type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
