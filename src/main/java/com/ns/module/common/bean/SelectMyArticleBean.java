/*
 * Pairs a VideoCardBean with a selection flag for a list where the user picks their own works. The
 * flag starts as false.
 */
package com.ns.module.common.bean;

public class SelectMyArticleBean {
    private boolean select; //是否选中
    private VideoCardBean video;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public VideoCardBean getVideo() {
        return video;
    }

    public void setVideo(VideoCardBean video) {
        this.video = video;
    }
}
