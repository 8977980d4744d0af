package com.ns.module.common.bean.xin;

/**
 * A video hosted elsewhere: the link to it.
 */
public class ModExternalBean {

    private String link;

    public ModExternalBean() {
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
