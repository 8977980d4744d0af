package com.bralalix.newstudios.bean;

/**
 * code is kept as a string, and data may be null when absent.
 */
public class LoginNeedRegResult {
    private String code;
    private LoginNeedRegData data;

    public String getCode() {
        return code;
    }

    public LoginNeedRegData getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(LoginNeedRegData data) {
        this.data = data;
    }

    /**
     * Carries the default nickname and thirdTempToken for the registration step.
     */
    public static class LoginNeedRegData {
        private String registerDefaultNickname;

        private String thirdTempToken;

        public String getRegisterDefaultNickname() {
            return registerDefaultNickname;
        }

        public String getThirdTempToken() {
            return thirdTempToken;
        }

        public void setRegisterDefaultNickname(String registerDefaultNickname) {
            this.registerDefaultNickname = registerDefaultNickname;
        }

        public void setThirdTempToken(String thirdTempToken) {
            this.thirdTempToken = thirdTempToken;
        }
    }
}
