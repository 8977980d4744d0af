/*
 * Response wrapper pairing a result code with a nested CaptchaState whose only content is a
 * captchaState string; data stays null until setData runs.
 */
package com.bralalix.newstudios.bean;

public class RegisterCaptchaStateResult {

    private String code;

    private CaptchaState data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CaptchaState getData() {
        return this.data;
    }

    public void setData(CaptchaState data) {
        this.data = data;
    }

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
