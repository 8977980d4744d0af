/*
 * Holds one messaging-quota snapshot between two parties (point balances and daily allowances,
 * status flags, a validity window, a free reason, an optional nested VIP record and a tip object)
 * and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must walk the fields in the same order, because a Parcel stores values by position
 * and not by name. The nested IMVipBean repeats that pattern for its own four fields. equals and
 * hashCode cover all seventeen fields, including isLoading, so two snapshots that differ only in
 * loading state are unequal.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class IMQuotaBean implements Parcelable {

    private int balance;//普通点数余额,
    private int vipBalance;//vip点数余额（vip对所有人发消息几乎无限制）,
    private int quota;//每天的信使点数,
    private int noVipContactAllBalance;//非vip对所有人发放点数
    private int noVipContactAllQuota;
    /**
     * from and to are plain strings with no format check; a null value survives the parcel round
     * trip because writeString and readString carry null.
     */
    private String from;
    private String to;
    private boolean free;//信使是否免费,
    private boolean blocked;//对方是否把我加入了黑名单,
    private boolean inGreeting;//是否正在预热中,
    private boolean useImExtend;

    private long quotaStartTime;//非vip对关注的人当天有效时间开始时间
    private long quotaEndTime;//非vip对关注的人当天有效时间结束时间
    private String freeReason;
    private IMVipBean vip;
    /**
     * Counted in equals, hashCode and the parcel like every other field, so flipping it changes
     * the bean's hash; do not flip it while the bean sits in a hash-based collection.
     */
    private boolean isLoading;
    /**
     * Written with writeParcelable, so IMTipBean has to implement Parcelable; a null tip is
     * written as a null marker and read back as null.
     */
    private IMTipBean tipMessage;

    /**
     * Leaves every counter and time at 0, every flag false and every reference null until the
     * setters fill them.
     */
    public IMQuotaBean() {
    }

    public int getBalance() {
        return balance;
    }

    public int getVipBalance() {
        return vipBalance;
    }

    public int getQuota() {
        return quota;
    }

    public int getNoVipContactAllBalance() {
        return noVipContactAllBalance;
    }

    public int getNoVipContactAllQuota() {
        return noVipContactAllQuota;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isInGreeting() {
        return inGreeting;
    }

    public boolean isUseImExtend() {
        return useImExtend;
    }

    public long getQuotaStartTime() {
        return quotaStartTime;
    }

    public long getQuotaEndTime() {
        return quotaEndTime;
    }

    public String getFreeReason() {
        return freeReason;
    }

    public IMVipBean getVip() {
        return vip;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public IMTipBean getTipMessage() {
        return tipMessage;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setVipBalance(int vipBalance) {
        this.vipBalance = vipBalance;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setNoVipContactAllBalance(int noVipContactAllBalance) {
        this.noVipContactAllBalance = noVipContactAllBalance;
    }

    public void setNoVipContactAllQuota(int noVipContactAllQuota) {
        this.noVipContactAllQuota = noVipContactAllQuota;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setInGreeting(boolean inGreeting) {
        this.inGreeting = inGreeting;
    }

    public void setUseImExtend(boolean useImExtend) {
        this.useImExtend = useImExtend;
    }

    public void setQuotaStartTime(long quotaStartTime) {
        this.quotaStartTime = quotaStartTime;
    }

    public void setQuotaEndTime(long quotaEndTime) {
        this.quotaEndTime = quotaEndTime;
    }

    public void setFreeReason(String freeReason) {
        this.freeReason = freeReason;
    }

    public void setVip(IMVipBean vip) {
        this.vip = vip;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setTipMessage(IMTipBean tipMessage) {
        this.tipMessage = tipMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, and it lets a subclass instance compare equal to a base
        // instance.
        if (!(o instanceof IMQuotaBean)) return false;
        IMQuotaBean that = (IMQuotaBean) o;
        // Primitives are compared with == and references with Objects.equals, so two null from,
        // to, freeReason, vip or tipMessage values count as equal; vip equality delegates to
        // IMVipBean.equals.
        return getBalance() == that.getBalance() && getVipBalance() == that.getVipBalance() && getQuota() == that.getQuota() && getNoVipContactAllBalance() == that.getNoVipContactAllBalance() && getNoVipContactAllQuota() == that.getNoVipContactAllQuota() && isFree() == that.isFree() && isBlocked() == that.isBlocked() && isInGreeting() == that.isInGreeting() && isUseImExtend() == that.isUseImExtend() && getQuotaStartTime() == that.getQuotaStartTime() && getQuotaEndTime() == that.getQuotaEndTime() && isLoading() == that.isLoading() && Objects.equals(getFrom(), that.getFrom()) && Objects.equals(getTo(), that.getTo()) && Objects.equals(getFreeReason(), that.getFreeReason()) && Objects.equals(getVip(), that.getVip()) && Objects.equals(getTipMessage(), that.getTipMessage());
    }

    @Override
    public int hashCode() {
        // Uses the same field set as equals, which keeps equal beans hashing alike; a field added
        // to one method has to be added to the other.
        return Objects.hash(getBalance(), getVipBalance(), getQuota(), getNoVipContactAllBalance(), getNoVipContactAllQuota(), getFrom(), getTo(), isFree(), isBlocked(), isInGreeting(), isUseImExtend(), getQuotaStartTime(), getQuotaEndTime(), getFreeReason(), getVip(), isLoading(), getTipMessage());
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire layout: five ints, from and to, four flag bytes, the two
        // times, freeReason, vip, the isLoading byte, then tipMessage. Inserting, removing or
        // reordering a write without the same change in the Parcel constructor makes every later
        // read take the wrong bytes.
        dest.writeInt(this.balance);
        dest.writeInt(this.vipBalance);
        dest.writeInt(this.quota);
        dest.writeInt(this.noVipContactAllBalance);
        dest.writeInt(this.noVipContactAllQuota);
        dest.writeString(this.from);
        dest.writeString(this.to);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (this.free ? 1 : 0));
        dest.writeByte((byte) (this.blocked ? 1 : 0));
        dest.writeByte((byte) (this.inGreeting ? 1 : 0));
        dest.writeByte((byte) (this.useImExtend ? 1 : 0));
        dest.writeLong(this.quotaStartTime);
        dest.writeLong(this.quotaEndTime);
        dest.writeString(this.freeReason);
        dest.writeParcelable(this.vip, flags);
        // isLoading sits between vip and tipMessage rather than beside the other flags, and the
        // reader mirrors that position.
        dest.writeByte((byte) (this.isLoading ? 1 : 0));
        dest.writeParcelable(this.tipMessage, flags);
    }

    /**
     * Used by CREATOR; reads each value in exactly the order writeToParcel wrote it.
     */
    protected IMQuotaBean(Parcel in) {
        this.balance = in.readInt();
        this.vipBalance = in.readInt();
        this.quota = in.readInt();
        this.noVipContactAllBalance = in.readInt();
        this.noVipContactAllQuota = in.readInt();
        this.from = in.readString();
        this.to = in.readString();
        this.free = in.readByte() != 0;
        this.blocked = in.readByte() != 0;
        this.inGreeting = in.readByte() != 0;
        this.useImExtend = in.readByte() != 0;
        this.quotaStartTime = in.readLong();
        this.quotaEndTime = in.readLong();
        this.freeReason = in.readString();
        // The class loader of IMVipBean resolves the class name that writeParcelable stored; a
        // null vip comes back as null.
        this.vip = in.readParcelable(IMVipBean.class.getClassLoader());
        this.isLoading = in.readByte() != 0;
        this.tipMessage = in.readParcelable(IMTipBean.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR; the framework uses
     * it to rebuild single beans and arrays of beans.
     */
    public static final Creator<IMQuotaBean> CREATOR = new Creator<IMQuotaBean>() {
        @Override
        public IMQuotaBean createFromParcel(Parcel source) {
            return new IMQuotaBean(source);
        }

        @Override
        public IMQuotaBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new IMQuotaBean[size];
        }
    };

    /**
     * Records a VIP type code, a start time, an end time and a package type string. It is parceled
     * inside IMQuotaBean through writeParcelable, so it carries its own CREATOR.
     */
    public static class IMVipBean implements Parcelable {

        private int vipType;
        private long startTime;
        private long endTime;
        private String vipPackageType;

        public IMVipBean() {
        }

        public int getVipType() {
            return vipType;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getVipPackageType() {
            return vipPackageType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setVipPackageType(String vipPackageType) {
            this.vipPackageType = vipPackageType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof IMVipBean)) return false;
            IMVipBean imVipBean = (IMVipBean) o;
            // Equal only when all four fields match; Objects.equals lets two null package types
            // match.
            return getVipType() == imVipBean.getVipType() && getStartTime() == imVipBean.getStartTime() && getEndTime() == imVipBean.getEndTime() && Objects.equals(getVipPackageType(), imVipBean.getVipPackageType());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getVipType(), getStartTime(), getEndTime(), getVipPackageType());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The layout is int, long, long, string; the constructor below must read the same four
            // values in the same order.
            dest.writeInt(this.vipType);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeString(this.vipPackageType);
        }

        protected IMVipBean(Parcel in) {
            this.vipType = in.readInt();
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            this.vipPackageType = in.readString();
        }

        public static final Creator<IMVipBean> CREATOR = new Creator<IMVipBean>() {
            @Override
            public IMVipBean createFromParcel(Parcel source) {
                return new IMVipBean(source);
            }

            @Override
            public IMVipBean[] newArray(int size) {
                return new IMVipBean[size];
            }
        };
    }
}
