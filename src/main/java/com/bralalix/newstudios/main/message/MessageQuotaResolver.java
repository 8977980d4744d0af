/*
 * Turns an IM quota response, or a request error code, into a QuotaResult holding a type, a
 * balance and a quota, or into null when nothing applies. resolveQuotaAt checks in a fixed order.
 * A null or blocked response gives null. The whitelist reason gives UNLIMITED. Any other free
 * response gives null. Next come the branches for the contact-all, vip/svip and extend reasons. A
 * missing or empty reason gets fallback checks that all need an active VIP. VIP status comes from
 * the response's vip object when present, otherwise from the caller's session flag.
 * resolveErrorQuota maps three known error codes and returns null for every other code.
 */
package com.bralalix.newstudios.main.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.bean.IMQuotaBean;

public final class MessageQuotaResolver {
    /**
     * Values matched against IMQuotaBean.getFreeReason in resolveQuotaAt.
     */
    static final String REASON_IM_WHITE_LIST = "im_white_list";
    static final String REASON_VIP = "vip";
    static final String REASON_SVIP = "svip";
    static final String REASON_NO_VIP_CONTACT_ALL = "no_vip_contact_all";
    static final String REASON_EXTEND = "extend";

    public enum QuotaType {
        UNLIMITED, CONTACT_ALL, MEMBER_QUOTA, EXTEND_QUOTA, NOT_VIP, MEMBER_EXHAUSTED
    }

    /**
     * Immutable result; UNLIMITED, NOT_VIP and MEMBER_EXHAUSTED carry 0 for both numbers, and
     * EXTEND_QUOTA carries 0 for quota.
     */
    public static final class QuotaResult {
        @NonNull
        private final QuotaType type;
        private final int balance;
        private final int quota;

        QuotaResult(@NonNull QuotaType type, int balance, int quota) {
            this.type = type;
            this.balance = balance;
            this.quota = quota;
        }

        @NonNull
        public QuotaType getType() {
            return type;
        }

        public int getBalance() {
            return balance;
        }

        public int getQuota(){
            return quota;
        }
    }

    private MessageQuotaResolver() {
    }

    /**
     * Example: a vip object with type 1 and end time 1000, checked at time 2000, is inactive. The
     * session flag is used only when the response has no vip object.
     */
    static boolean isVipActive(@NonNull IMQuotaBean response, boolean sessionUserVip, long currentTime) {
        IMQuotaBean.IMVipBean vip = response.getVip();
        if (vip == null) {
            return sessionUserVip;
        }
        return vip.getVipType() > 0 && vip.getEndTime() > currentTime;
    }

    /**
     * True only when the general quota and balance exactly equal the contact-all ones and the VIP
     * balance is spent. Example: quota 10 and balance 3, matching contact-all 10 and 3, with VIP
     * balance 0.
     */
    private static boolean isContactAllQuotaActive(@NonNull IMQuotaBean response) {
        return response.getNoVipContactAllQuota() > 0
                && response.getNoVipContactAllBalance() > 0
                && response.getVipBalance() <= 0
                && response.getQuota() == response.getNoVipContactAllQuota()
                && response.getBalance() == response.getNoVipContactAllBalance();
    }

    @Nullable
    public static QuotaResult resolveQuota(@Nullable IMQuotaBean response, boolean isCurrentUserVip) {
        // Uses the wall-clock time in milliseconds for the VIP end-time comparison.
        return resolveQuotaAt(response, isCurrentUserVip, System.currentTimeMillis());
    }

    @Nullable
    static QuotaResult resolveQuotaAt(@Nullable IMQuotaBean response, boolean sessionUserVip, long currentTime) {
        if (response == null || response.isBlocked()) {
            return null;
        }

        boolean vipActive = isVipActive(response, sessionUserVip, currentTime);
        String reason = response.getFreeReason();
        // Checked before isFree, so a whitelisted response yields UNLIMITED even when it is also
        // marked free.
        if (REASON_IM_WHITE_LIST.equals(reason)) {
            return new QuotaResult(QuotaType.UNLIMITED, 0, 0);
        }
        if (response.isFree()) {
            return null;
        }

        if (REASON_NO_VIP_CONTACT_ALL.equals(reason)) {
            if (!vipActive || response.getNoVipContactAllBalance() <= 0) return null;
            return new QuotaResult(QuotaType.CONTACT_ALL, response.getNoVipContactAllBalance(), response.getNoVipContactAllQuota());
        }
        // This branch does not consult vipActive; it depends only on a positive quota and VIP
        // balance.
        if (REASON_VIP.equals(reason) || REASON_SVIP.equals(reason)) {
            if (response.getQuota() > 0 && response.getVipBalance() > 0) {
                return new QuotaResult(QuotaType.MEMBER_QUOTA, response.getVipBalance(), response.getQuota());
            }
            return null;
        }
        // An extend reason with a zero balance falls through and, since the reason is non-empty,
        // ends as null.
        if (REASON_EXTEND.equals(reason) && response.getBalance() > 0) {
            return new QuotaResult(QuotaType.EXTEND_QUOTA, response.getBalance(), 0);
        }

        // Fallbacks in priority order, each needing an active VIP: member quota first, then the
        // exact-match contact-all case, then extend balance when isUseImExtend is set.
        if (reason == null || reason.isEmpty()) {
            if (vipActive && response.getQuota() > 0 && response.getVipBalance() > 0) {
                return new QuotaResult(QuotaType.MEMBER_QUOTA, response.getVipBalance(), response.getQuota());
            }
            if (vipActive && isContactAllQuotaActive(response)) {
                return new QuotaResult(QuotaType.CONTACT_ALL, response.getNoVipContactAllBalance(), response.getNoVipContactAllQuota());
            }
            if (vipActive && response.isUseImExtend() && response.getBalance() > 0) {
                return new QuotaResult(QuotaType.EXTEND_QUOTA, response.getBalance(), 0);
            }
        }
        return null;
    }

    @Nullable
    public static QuotaResult resolveErrorQuota(@Nullable String errorCode, boolean currentUserVip) {
        if ("USER_NOT_VIP".equals(errorCode)) {
            return new QuotaResult(QuotaType.NOT_VIP, 0, 0);
        }
        if ("VIP_TIP".equals(errorCode)) {
            // The same code means exhausted for a current VIP and not VIP for anyone else.
            return new QuotaResult(currentUserVip ? QuotaType.MEMBER_EXHAUSTED : QuotaType.NOT_VIP, 0, 0);
        }
        if ("IM_EXTEND_TIP".equals(errorCode)) {
            return new QuotaResult(QuotaType.MEMBER_EXHAUSTED, 0, 0);
        }
        return null;
    }
}
