package com.ns.module.common.bean;

import java.util.List;

/**
 * Groups seven emoji lists: common holds plain strings, and the other six hold XpcEmojiBean
 * entries. Each setter stores the given list reference and each getter returns that same
 * reference. No list is copied, so a caller's later change to a list shows through here.
 */
public class XpcEmojiResult {
    /**
     * The only list typed as String rather than XpcEmojiBean; every list is null until set.
     */
    private List<String> common;
    private List<XpcEmojiBean> xpc_all;
    private List<XpcEmojiBean> xpc_big;
    private List<XpcEmojiBean> xpc_im_recommend;
    private List<XpcEmojiBean> xpc_quick_comment;
    private List<XpcEmojiBean> xpc_recommend;
    private List<XpcEmojiBean> xpc_small;

    public List<String> getCommon() {
        return this.common;
    }

    public List<XpcEmojiBean> getXpc_all() {
        return this.xpc_all;
    }

    public List<XpcEmojiBean> getXpc_big() {
        return this.xpc_big;
    }

    public List<XpcEmojiBean> getXpc_im_recommend() {
        return this.xpc_im_recommend;
    }

    public List<XpcEmojiBean> getXpc_quick_comment() {
        return this.xpc_quick_comment;
    }

    public List<XpcEmojiBean> getXpc_recommend() {
        return this.xpc_recommend;
    }

    public List<XpcEmojiBean> getXpc_small() {
        return this.xpc_small;
    }

    public void setCommon(List<String> list) {
        this.common = list;
    }

    public void setXpc_all(List<XpcEmojiBean> list) {
        this.xpc_all = list;
    }

    public void setXpc_big(List<XpcEmojiBean> list) {
        this.xpc_big = list;
    }

    public void setXpc_im_recommend(List<XpcEmojiBean> list) {
        this.xpc_im_recommend = list;
    }

    public void setXpc_quick_comment(List<XpcEmojiBean> list) {
        this.xpc_quick_comment = list;
    }

    public void setXpc_recommend(List<XpcEmojiBean> list) {
        this.xpc_recommend = list;
    }

    public void setXpc_small(List<XpcEmojiBean> list) {
        this.xpc_small = list;
    }
}
