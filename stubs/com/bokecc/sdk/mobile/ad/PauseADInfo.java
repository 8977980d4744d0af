// Stand-in for the CC (bokecc) video SDK (not served here): a pause ad. The stand-in never delivers one.
package com.bokecc.sdk.mobile.ad;

import java.util.List;

public class PauseADInfo {
    private boolean video;
    private List<AdBean> ad;

    public boolean isVideo() {
        return video;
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
