package com.ns.module.common.bean;

/**
 * One emoji or sticker of the configured packs: the text it stands for and its image.
 */
public class XpcEmojiBean {

    private String text;
    private String img;

    public XpcEmojiBean() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

}
