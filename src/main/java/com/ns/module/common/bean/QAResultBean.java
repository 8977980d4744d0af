package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What submitting the questionnaire returns: three lines of text for the result header and the
 * coupons the user received, each described by four lines.
 */
public class QAResultBean implements Parcelable {
    private String title1;
    private String title2;
    private String title3;
    private List<CouponsBean> coupons;

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title1);
        dest.writeString(title2);
        dest.writeString(title3);
        dest.writeTypedList(coupons);
    }

    protected QAResultBean(Parcel in) {
        title1 = in.readString();
        title2 = in.readString();
        title3 = in.readString();
        coupons = in.createTypedArrayList(CouponsBean.CREATOR);
    }

    public static final Creator<QAResultBean> CREATOR = new Creator<QAResultBean>() {
        @Override
        public QAResultBean createFromParcel(Parcel source) {
            return new QAResultBean(source);
        }

        @Override
        public QAResultBean[] newArray(int size) {
            return new QAResultBean[size];
        }
    };

    /** One coupon card: amount, title, tip and subtitle lines. */
    public static class CouponsBean implements Parcelable {
        private String title1;
        private String title2;
        private String title3;
        private String title4;

        public String getTitle1() {
            return title1;
        }

        public String getTitle2() {
            return title2;
        }

        public String getTitle3() {
            return title3;
        }

        public String getTitle4() {
            return title4;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title1);
            dest.writeString(title2);
            dest.writeString(title3);
            dest.writeString(title4);
        }

        protected CouponsBean(Parcel in) {
            title1 = in.readString();
            title2 = in.readString();
            title3 = in.readString();
            title4 = in.readString();
        }

        public static final Creator<CouponsBean> CREATOR = new Creator<CouponsBean>() {
            @Override
            public CouponsBean createFromParcel(Parcel source) {
                return new CouponsBean(source);
            }

            @Override
            public CouponsBean[] newArray(int size) {
                return new CouponsBean[size];
            }
        };
    }
}
