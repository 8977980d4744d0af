// Stand-in for the CC (bokecc) video SDK (not served here): a front (pre-roll) ad. The stand-in never delivers one.
package com.bokecc.sdk.mobile.ad;

import java.util.List;

public class FrontADInfo {
    private boolean video;
    private int canskip;
    private int skipTime;
    private int time;
    private int canclick;
    private List<AdBean> ad;

    public boolean isVideo() {
        return video;
    }

    public int getCanskip() {
        return canskip;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getTime() {
        return time;
    }

    public int getCanclick() {
        return canclick;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    public static class AdBean {
        private String material;
        private String clickurl;

        public String getMaterial() {
            return material;
        }

        public String getClickurl() {
            return clickurl;
        }
    }
}
