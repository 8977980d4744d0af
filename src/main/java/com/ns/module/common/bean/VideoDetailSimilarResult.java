/*
 * Holds one list of VideoCardBean entries and a next-page URL string. No paging is done here; both
 * come back exactly as set.
 */
package com.ns.module.common.bean;

import java.util.List;

public class VideoDetailSimilarResult {


    private String next_page_url;
    private List<VideoCardBean> similar_articles;

    public String getNext_page_url() {
        return next_page_url;
    }

    public List<VideoCardBean> getSimilar_articles() {
        return similar_articles;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setSimilar_articles(List<VideoCardBean> similar_articles) {
        this.similar_articles = similar_articles;
    }
}
