// Stand-in for the carrier one-click sign-in SDK (not served here): the look of the SDK's auth page.
// The stand-in never shows that page, so the builder only accepts the settings callers make.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    private AuthUIConfig() {
    }

    public static class Builder {
        public Builder setScreenOrientation(int arg0) {
            return this;
        }

        public Builder setLogBtnTextColor(int arg0) {
            return this;
        }

        public Builder setLogBtnText(String arg0) {
            return this;
        }

        public Builder setLogBtnBackgroundPath(String arg0) {
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int arg0) {
            return this;
        }

        public Builder setLogoHeight(int arg0) {
            return this;
        }

        public Builder setLogBtnOffsetY(int arg0) {
            return this;
        }

        public Builder setLogBtnTextSizeDp(int arg0) {
            return this;
        }

        public Builder setLogBtnToastHidden(boolean arg0) {
            return this;
        }

        public Builder setPageBackgroundPath(String arg0) {
            return this;
        }

        public Builder setAppPrivacyColor(int arg0, int arg1) {
            return this;
        }

        public Builder setPrivacyBefore(String arg0) {
            return this;
        }

        public Builder setPrivacyEnd(String arg0) {
            return this;
        }

        public Builder setPrivacyMargin(int arg0) {
            return this;
        }

        public Builder setAppPrivacyOne(String arg0, String arg1) {
            return this;
        }

        public Builder setPrivacyOffsetY(int arg0) {
            return this;
        }

        public Builder setPrivacyState(boolean arg0) {
            return this;
        }

        public Builder setPrivacyTextSize(int arg0) {
            return this;
        }

        public Builder setCheckBoxHeight(int arg0) {
            return this;
        }

        public Builder setCheckBoxWidth(int arg0) {
            return this;
        }

        public Builder setCheckedImgPath(String arg0) {
            return this;
        }

        public Builder setUncheckedImgPath(String arg0) {
            return this;
        }

        public Builder setProtocolLayoutGravity(int arg0) {
            return this;
        }

        public Builder setProtocolGravity(int arg0) {
            return this;
        }

        public Builder setNumberColor(int arg0) {
            return this;
        }

        public Builder setNumberSizeDp(int arg0) {
            return this;
        }

        public Builder setNumFieldOffsetY(int arg0) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean arg0) {
            return this;
        }

        public Builder setNavColor(int arg0) {
            return this;
        }

        public Builder setNavText(String arg0) {
            return this;
        }

        public Builder setNavReturnImgPath(String arg0) {
            return this;
        }

        public Builder setStatusBarColor(int arg0) {
            return this;
        }

        public Builder setLightColor(boolean arg0) {
            return this;
        }

        public Builder setWebViewStatusBarColor(int arg0) {
            return this;
        }

        public Builder setWebNavColor(int arg0) {
            return this;
        }

        public Builder setWebNavTextColor(int arg0) {
            return this;
        }

        public Builder setSloganHidden(boolean arg0) {
            return this;
        }

        public Builder setAuthPageActOut(String arg0, String arg1) {
            return this;
        }

        public Builder setAuthPageActIn(String arg0, String arg1) {
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
