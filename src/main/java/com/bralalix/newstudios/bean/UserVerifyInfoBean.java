/*
 * Holds the verification records for a user's creator identity and company identity, and folds
 * their two status strings into one status for display. VerifyStatus lists the string values that
 * are compared, and each VerifyInfo carries one status.
 */
package com.bralalix.newstudios.bean;

public class UserVerifyInfoBean {
    private VerifyInfo company;
    private VerifyInfo creator;

    /**
	 * 将creator和company的认证状态合并成一个，按 MERGED、INREVIEW、REJECTED、EDITING、NORECORD 的优先级取其一
	 */
	public static String convertStatus(VerifyInfo creator, VerifyInfo company) {
		// A null record leaves its status null. Each check calls equals on the constant, so a null
		// status never matches.
		String creatorStatus = null;
		String companyStatus = null;
		if(creator!=null) {
			creatorStatus = creator.getStatus();
		}
		if(company!=null) {
			companyStatus = company.getStatus();
		}
		// Stays null when neither status equals any of the five constants, for example when both
		// records are missing. With creator REJECTED and company INREVIEW, the INREVIEW branch
		// wins.
		String result = null;
		if(VerifyStatus.MERGED.equals(creatorStatus) || VerifyStatus.MERGED.equals(companyStatus)) {
			result = VerifyStatus.MERGED;
		} else if(VerifyStatus.INREVIEW.equals(creatorStatus) || VerifyStatus.INREVIEW.equals(companyStatus)) {
			result = VerifyStatus.INREVIEW;
		} else if(VerifyStatus.REJECTED.equals(creatorStatus) || VerifyStatus.REJECTED.equals(companyStatus)) {
			result = VerifyStatus.REJECTED;
		} else if (VerifyStatus.EDITING.equals(creatorStatus) || VerifyStatus.EDITING.equals(companyStatus)) {
			// 编辑中有资料录入未提交
			result = VerifyStatus.EDITING;
		} else if (VerifyStatus.NORECORD.equals(creatorStatus) || VerifyStatus.NORECORD.equals(companyStatus)) {
			result = VerifyStatus.NORECORD;
		}
		return result;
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

	public static class VerifyStatus {
		public static final String EDITING = "EDITING";
		public static final String INREVIEW = "INREVIEW";
		public static final String MERGED = "MERGED";
		public static final String REJECTED = "REJECTED";
		public static final String NORECORD = "NORECORD";
	}

    public static class VerifyInfo {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
