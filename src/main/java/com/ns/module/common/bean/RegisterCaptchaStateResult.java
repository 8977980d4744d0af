/*
 * Response wrapper that holds a string code and a nested data object carrying a captcha state
 * string. Nothing is checked here, so either one can be null when it is absent.
 */
package com.ns.module.common.bean;

public class RegisterCaptchaStateResult {

    private String code;
    private CaptchaState data;

    public String getCode() {
        return code;
    }

    public CaptchaState getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(CaptchaState data) {
        this.data = data;
    }

    /**
     * Static, so it can be created on its own without an enclosing result instance.
     */
    public static class CaptchaState {

        private String captchaState;

        public String getCaptchaState() {
            return captchaState;
        }

        public void setCaptchaState(String captchaState) {
            this.captchaState = captchaState;
        }
    }
}
