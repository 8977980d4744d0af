package com.ns.module.common.bean;

/**
 * The title row of the report screen: a prefix and the content (HTML) after it.
 */
public class ReportTitleInfo {

    private String prefix;
    private String content;

    public ReportTitleInfo() {
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
