/*
 * One page of article results: a list of ArticleResourceDataBean wrappers plus a more_scheme
 * string, both null until set.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

public class ArticleListResult {
    private List<ArticleResourceDataBean> list;
    private String more_scheme;

    public List<ArticleResourceDataBean> getList() {
        return list;
    }

    public String getMore_scheme() {
        return more_scheme;
    }

    public void setList(List<ArticleResourceDataBean> list) {
        this.list = list;
    }

    public void setMore_scheme(String more_scheme) {
        this.more_scheme = more_scheme;
    }
}
