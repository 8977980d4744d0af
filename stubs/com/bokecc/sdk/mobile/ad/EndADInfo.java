// Stand-in for the CC (bokecc) video SDK (not served here): an end (post-roll) ad. The stand-in never delivers one.
package com.bokecc.sdk.mobile.ad;

public class EndADInfo {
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
