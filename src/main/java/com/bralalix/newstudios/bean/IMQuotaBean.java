package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * im 聊天配额类
 */
public class IMQuotaBean implements Parcelable {

    private int balance;        //	优惠券剩余发送数
    private boolean free;
    private boolean blocked;
    private IMVipBean vip;
    private boolean isLoading;

    /**
     * Equality covers all five fields, isLoading included, so the same quota seen while loading
     * and after loading is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IMQuotaBean)) {
            return false;
        }
        IMQuotaBean that = (IMQuotaBean) o;
        return getBalance() == that.getBalance() &&
                isFree() == that.isFree() &&
                isBlocked() == that.isBlocked() &&
                isLoading() == that.isLoading() &&
                Objects.equals(getVip(), that.getVip());
    }

    public int getBalance() {
        return balance;
    }

    public IMVipBean getVip() {
        return vip;
    }

    /**
     * Hashes the same five fields as equals; a field added to one must be added to the other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getBalance(), isFree(), isBlocked(), getVip(), isLoading());
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setVip(IMVipBean vip) {
        this.vip = vip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor below, or every later field is read into the
     * wrong slot. Each boolean goes out as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.balance);
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.blocked ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.vip, flags);
        dest.writeByte(this.isLoading ? (byte) 1 : (byte) 0);
    }

    public IMQuotaBean() {
    }

    /**
     * Reads in the order writeToParcel writes. Any nonzero byte counts as true.
     */
    protected IMQuotaBean(Parcel in) {
        this.balance = in.readInt();
        this.free = in.readByte() != 0;
        this.blocked = in.readByte() != 0;
        // The IMVipBean class loader is needed to rebuild the nested type. A null vip comes back
        // as null.
        this.vip = in.readParcelable(IMVipBean.class.getClassLoader());
        this.isLoading = in.readByte() != 0;
    }

    public static final Creator<IMQuotaBean> CREATOR = new Creator<IMQuotaBean>() {
        @Override
        public IMQuotaBean createFromParcel(Parcel source) {
            return new IMQuotaBean(source);
        }

        @Override
        public IMQuotaBean[] newArray(int size) {
            return new IMQuotaBean[size];
        }
    };

    /**
     * Two instances are equal when vipType matches.
     */
    public static class IMVipBean implements Parcelable {

        private int vipType;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IMVipBean)) {
                return false;
            }
            IMVipBean imVipBean = (IMVipBean) o;
            return getVipType() == imVipBean.getVipType();
        }

        public int getVipType() {
            return vipType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getVipType());
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.vipType);
        }

        /**
         * Reads the single int written by writeToParcel.
         */
        protected IMVipBean(Parcel in) {
            this.vipType = in.readInt();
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
