/*
 * Holds verification states for a company record and a creator record, each a VerifyInfo wrapping
 * one status string. convertStatus folds the two into a single status by comparing both against
 * the VerifyStatus constants and returning the first match in a fixed precedence, so callers see
 * one combined state instead of two.
 */
package com.ns.module.common.bean;

public class UserVerifyInfoBean {


    /**
     * company : {"status":"EDITING"}
     * creator : {"status":"EDITING"}
     */

    private VerifyInfo company;
    private VerifyInfo creator;

    /**
     * Precedence is MERGED, then INREVIEW, REJECTED, EDITING, NORECORD, and a status found in
     * either record wins over any lower one; for example creator EDITING with company REJECTED
     * returns REJECTED. Comparisons call constant.equals(value), so null records or null statuses
     * never throw.
     */
    public static String convertStatus(VerifyInfo creator, VerifyInfo company) {
        String creatorStatus = creator != null ? creator.getStatus() : null;
        String companyStatus = company != null ? company.getStatus() : null;
        if (UserVerifyInfoBean.VerifyStatus.MERGED.equals(creatorStatus)
                || UserVerifyInfoBean.VerifyStatus.MERGED.equals(companyStatus)) {
            creatorStatus = UserVerifyInfoBean.VerifyStatus.MERGED;
        } else if (UserVerifyInfoBean.VerifyStatus.INREVIEW.equals(creatorStatus)
                || UserVerifyInfoBean.VerifyStatus.INREVIEW.equals(companyStatus)) {
            creatorStatus = UserVerifyInfoBean.VerifyStatus.INREVIEW;
        } else if (UserVerifyInfoBean.VerifyStatus.REJECTED.equals(creatorStatus)
                || UserVerifyInfoBean.VerifyStatus.REJECTED.equals(companyStatus)) {
            creatorStatus = UserVerifyInfoBean.VerifyStatus.REJECTED;
        } else if (UserVerifyInfoBean.VerifyStatus.EDITING.equals(creatorStatus)
                || UserVerifyInfoBean.VerifyStatus.EDITING.equals(companyStatus)) {
            creatorStatus = UserVerifyInfoBean.VerifyStatus.EDITING;
        } else if (UserVerifyInfoBean.VerifyStatus.NORECORD.equals(creatorStatus)
                || UserVerifyInfoBean.VerifyStatus.NORECORD.equals(companyStatus)) {
            creatorStatus = UserVerifyInfoBean.VerifyStatus.NORECORD;
        } else {
            // Reached when neither status matches a known constant, which includes both being null
            // or both being unknown strings.
            creatorStatus = null;
        }
        return creatorStatus;
    }

    public static class VerifyInfo {
        /**
         * status : EDITING
         */

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class VerifyStatus {

        public final static String EDITING = "EDITING";
        public final static String REJECTED = "REJECTED";
        public final static String INREVIEW = "INREVIEW";
        public final static String MERGED = "MERGED";
        public final static String NORECORD = "NORECORD";
    }

    public VerifyInfo getCompany() {
        return company;
    }

    public VerifyInfo getCreator() {
        return creator;
    }

    public void setCompany(VerifyInfo company) {
        this.company = company;
    }

    public void setCreator(VerifyInfo creator) {
        this.creator = creator;
    }
}
