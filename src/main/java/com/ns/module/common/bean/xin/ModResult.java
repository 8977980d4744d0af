package com.ns.module.common.bean.xin;

import java.util.Collections;
import java.util.List;

/**
 * Carries a media resource with its status strings and per-quality transcode states, and derives
 * from them whether the resource can be used. isInvalid ORs four checks: an external target, a
 * transcoding status, a transcoded status with no progressive items, and any quality still
 * transcoding.
 */
public class ModResult {
    private List<ModTranscodeQualityBean> qualityTranscodeList;
    private ModResourceBean resource;
    /**
     * Neither resourceTarget nor status has a setter here; while they are null, isExternal,
     * isTranscoding and isReviewing all return false.
     */
    private String resourceTarget;
    private String status;
    /**
     * Transient, so Gson neither reads nor writes it and every parsed object starts at false;
     * setQualityTranscodeList does not reset it, so a list set after a reverse is never reversed.
     */
    private transient boolean qualityTranscodeListReversed;

    public List<ModTranscodeQualityBean> getQualityTranscodeList() {
        return this.qualityTranscodeList;
    }

    /**
     * Reverses the quality list in place, once per object: a shared result is not turned back.
     */
    public void reverseQualityTranscodeListOnce() {
        // The flag is set only when a list exists, so if the list is still null a list assigned
        // later can still be reversed once.
        if (!qualityTranscodeListReversed && qualityTranscodeList != null) {
            qualityTranscodeListReversed = true;
            Collections.reverse(qualityTranscodeList);
        }
    }

    public ModResourceBean getResource() {
        return this.resource;
    }

    public boolean hasTranscodingQuality() {
        List<ModTranscodeQualityBean> qualityTranscodeList = getQualityTranscodeList();
        // Null and empty both mean that no quality is still transcoding.
        if (qualityTranscodeList == null || qualityTranscodeList.isEmpty()) {
            return false;
        }
        for (ModTranscodeQualityBean next : qualityTranscodeList) {
            // Compares against the literal equal to ModTranscodeQualityBean.Status.TRANSCODING;
            // the first match ends the loop.
            if ("transcoding".equals(next.getTranscodeStatus())) {
                return true;
            }
        }
        return false;
    }

    public boolean isExternal() {
        return "external".equals(this.resourceTarget);
    }

    public boolean isInvalid() {
        // Short-circuits left to right. Example: with resourceTarget null and status
        // "transcoding", isTranscoding returns true before the resource or quality list is read.
        return isExternal() || isTranscoding() || isReviewing() || hasTranscodingQuality();
    }

    public boolean isReviewing() {
        ModResourceBean modResourceBean = this.resource;
        List<ModProgressiveBean> progressive = modResourceBean != null ? modResourceBean.getProgressive() : null;
        // Example: status "transcoded" with a null resource gives true, while the same status with
        // one progressive item gives false.
        return "transcoded".equals(this.status) && (progressive == null || progressive.isEmpty());
    }

    public boolean isTranscoding() {
        return "transcoding".equals(this.status);
    }

    public void setQualityTranscodeList(List<ModTranscodeQualityBean> list) {
        this.qualityTranscodeList = list;
    }

    public void setResource(ModResourceBean modResourceBean) {
        this.resource = modResourceBean;
    }
}
